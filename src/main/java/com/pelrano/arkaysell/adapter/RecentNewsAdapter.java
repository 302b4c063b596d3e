/*
 * Binds RecentNews items to card rows that show a title, an HTML description, a date, a relative
 * "time ago" label and a remote image, and filters those rows by title. The adapter keeps three
 * lists. recentNewsList is what getCount and getView read. arraylistData is the very list object
 * the caller passed in. arraylist is a private copy of the starting items and is the source for
 * every filter. filter() rebuilds arraylistData in place, while the Filter from getFilter() builds
 * a new list and points recentNewsList at it.
 */
package com.pelrano.arkaysell.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrano.arkaysell.beans.RecentNews;
import com.squareup.picasso.Picasso;
import com.wInshortNewsGeeks.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentNewsAdapter extends BaseAdapter implements Filterable {
    /**
     * Last successfully parsed publish time in ms. When a row's date fails to parse, its label
     * falls back to this value; before any success it is 0, which getTimeAgo turns into null.
     */
    long startDate;
    private static final int MINUTE_MILLIS = 60 * 1000; // 60 * 1000;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS; // 60 * 60 * 1000;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS; //24 * 60 * 60 * 1000;
    private static final int SECOND_MILLIS = 1000; //1000
    private List<RecentNews> recentNewsList = new ArrayList<RecentNews>();
    private String[] bgColors;
    /**
     * Position of the last row handed out, used to tell scrolling down from scrolling up.
     */
    private int lastPosition = -1;
    /**
     * Snapshot copy of the constructor's items. Both filters read only this list, so clearing or
     * swapping the shown list never loses items.
     */
    private List<RecentNews> arraylist;
    /**
     * Same object as recentNewsList at construction. filter() edits it in place, which changes the
     * shown rows only while recentNewsList still refers to it.
     */
    public List<RecentNews> arraylistData = null;
    Context context;

    LayoutInflater inflater;
    ValueFilter valueFilter;

    /**
     * Cached child views, stored as the row's tag so recycled rows skip findViewById.
     */
    static class CardViewHolder {
        TextView txtTitle, txtDesc, txtDate, txtTimeAgo;
        ImageView imgnews;
    }

    public RecentNewsAdapter(Context context, List<RecentNews> recentNewsList) {
        this.context = context;
        this.recentNewsList = recentNewsList;
        this.arraylistData = recentNewsList;
        arraylist = new ArrayList<RecentNews>();
        arraylist.addAll(recentNewsList);
        bgColors = context.getApplicationContext().getResources().getStringArray(R.array.app_serial_bg);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return recentNewsList.size();
    }

    @Override
    public RecentNews getItem(int position) {
        return recentNewsList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CardViewHolder viewHolder;
        View v = convertView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder attached.
        if (convertView == null) {
            v = inflater.inflate(R.layout.single_list_recent_news, parent, false);
            viewHolder = new CardViewHolder();
            viewHolder.txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            viewHolder.txtDesc = (TextView) v.findViewById(R.id.txtDesc);
            viewHolder.txtDate = (TextView) v.findViewById(R.id.txtDate);
            viewHolder.imgnews = (ImageView) v.findViewById(R.id.imgnews);
            viewHolder.txtTimeAgo = (TextView) v.findViewById(R.id.txtTimeAgo);
            v.setTag(viewHolder);
        } else {
            viewHolder = (CardViewHolder) v.getTag();
        }
        viewHolder.txtTitle.setText(recentNewsList.get(position).getTitle());
        // Descriptions may contain HTML markup; Html.fromHtml renders it as styled text instead of
        // showing the tags.
        viewHolder.txtDesc.setText(Html.fromHtml(recentNewsList.get(position).getDesc()));
        viewHolder.txtDate.setText(recentNewsList.get(position).getDate());
        viewHolder.txtTimeAgo.setText(getTimeString(recentNewsList.get(position).getTime()));
        String imageURL = recentNewsList.get(position).getImagepath();
        try {
            // If loading fails, Picasso shows the news4 drawable instead; the catch only logs
            // arguments that Picasso rejects.
            Picasso.with(context)
                    .load(imageURL)
                    .error(R.drawable.news4)
                    .into(viewHolder.imgnews);
        } catch (IllegalArgumentException e) {
            Log.e("Picasso except", e.getMessage());
        }
        // Colors cycle through the app_serial_bg array: with 5 colors, row 7 uses index 7 % 5 = 2.
        String color = bgColors[position % bgColors.length];
        viewHolder.txtDate.setBackgroundColor(Color.parseColor(color));
        // A row with a higher position than the last one slides up from the bottom, as when
        // scrolling down; otherwise it drops down from the top.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom
                : R.anim.down_from_top);
        v.startAnimation(animation);
        lastPosition = position;
        return v;
    }

    /**
     * Parses the item's date text and turns it into a relative label; text in another format
     * reuses the previously parsed time.
     */
    private String getTimeString(String startDateStr) {
        Date startDate = null;
        // Expects dates like "Mon, 05 Jun 2017 13:15:00 GMT" (a 24-hour clock, English names).
        DateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        try {
            startDate = simpleDateFormat.parse(startDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startDate != null) {
            this.startDate = startDate.getTime();
        }
        return getTimeAgo(this.startDate, context);
    }

    /**
     * Turns a timestamp into a coarse English label, or null for future or non-positive times.
     */
    private static String getTimeAgo(long time, Context ctx) {
        // Values below 10^12 are taken as seconds, so 1,500,000,000 becomes 1,500,000,000,000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return null;
        }

        // TODO: localize
        final long diff = now - time;
        // Buckets use integer division. A 130-minute gap falls in the under-24-hours case:
        // 130*60000/3600000 = 2, giving "2 hours ago". A 75-minute gap gives "an hour ago" and a
        // 30-hour gap gives "yesterday".
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }


    @Override
    public Filter getFilter() {
        // Created on first request and reused, so repeated getFilter calls share one Filter.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    // Filters the shown items by title, case-insensitively
    public void filter(String charText) {
        // Lowercasing both the query and each title makes the match case-insensitive; an empty
        // query restores every item from the snapshot.
        charText = charText.toLowerCase();
        arraylistData.clear();
        if (charText.length() == 0) {
            arraylistData.addAll(arraylist);
        } else {
            for (RecentNews news : arraylist) {
                if (news.getTitle().toLowerCase().contains(charText)) {
                    arraylistData.add(news);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Uppercases the query and each title for a case-insensitive substring match against the
     * snapshot; an empty constraint yields the whole snapshot.
     */
    private class ValueFilter extends Filter {

        // Invoked in a worker thread to filter the data according to the constraint.

        @Override

        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toUpperCase();

            Log.e("constraint", filterString);
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<RecentNews> filterList = new ArrayList<RecentNews>();
                for (int i = 0; i < arraylist.size(); i++) {
                    if ((arraylist.get(i).getTitle().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(arraylist.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = arraylist.size();
                results.values = arraylist;
            }
            return results;

        }

        // Invoked in the UI thread to publish the filtering results in the user interface.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Points the shown list at the filter's result; after an empty query the adapter shows
            // the snapshot list itself.
            recentNewsList = (ArrayList<RecentNews>) results.values;
            notifyDataSetChanged();
            notifyDataSetInvalidated();

        }

    }
}
