/*
 * Fills a ListView from an RSS feed. load sets the row click handler at once, then reads and
 * parses the feed on a new thread and posts a RecentNewsAdapter back to the main thread, since
 * views may be touched only there. Each call starts its own thread and none is cancelled, so when
 * loads overlap, the one that finishes last sets the list.
 */
package com.pelrano.arkaysell.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrano.arkaysell.activity.CategoryInDetailNewsActivity;
import com.pelrano.arkaysell.adapter.RecentNewsAdapter;
import com.pelrano.arkaysell.beans.RecentNews;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows an RSS 2.0 feed, read on a background thread, in a list whose rows open their detail.
 */
public class NewsLoader {

    public static void load(final ListView listView, final String url, final String catId) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(parent.getContext(), CategoryInDetailNewsActivity.class);
                // The whole RecentNews goes in under the key news_id, so the detail screen gets
                // the full item and not only its id.
                intent.putExtra("news_id", (RecentNews) parent.getItemAtPosition(position));
                if (catId != null) {
                    intent.putExtra("cat_id", catId);
                }
                parent.getContext().startActivity(intent);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<RecentNews> news = new ArrayList<RecentNews>();
                try {
                    // On any failure the items parsed before the error are kept, so a broken feed
                    // shows those items or an empty list.
                    read(url, news);
                } catch (Exception e) {
                    Log.e("NewsLoader", "cannot read " + url, e);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(new RecentNewsAdapter(listView.getContext(), news));
                    }
                });
            }
        }).start();
    }

    /** Adds the feed's items to news; a missing field is "", a missing guid the link. */
    private static void read(String url, List<RecentNews> news) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            Map<String, String> item = null;
            // item is non-null only between an item's start and end tags, so channel-level
            // elements such as its title or link are skipped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG && "item".equals(tag)) {
                    item = new HashMap<String, String>();
                } else if (event == XmlPullParser.START_TAG && item != null) {
                    // Children of item are stored by tag name, and a repeated tag keeps its last
                    // value. enclosure keeps its url attribute; other tags keep their text through
                    // nextText, which leaves the parser on the matching end tag.
                    item.put(tag, "enclosure".equals(tag) ? parser.getAttributeValue(null, "url") : parser.nextText());
                } else if (event == XmlPullParser.END_TAG && "item".equals(tag)) {
                    String link = text(item, "link");
                    String pubDate = text(item, "pubDate");
                    // Example: an item with link L and no guid gets newsid L, but an empty guid
                    // element still adds the key, so its newsid is "".
                    news.add(new RecentNews(item.containsKey("guid") ? text(item, "guid") : link, text(item, "title"),
                            text(item, "description"), pubDate, pubDate, link, text(item, "enclosure")));
                    item = null;
                }
            }
        } finally {
            in.close();
        }
    }

    private static String text(Map<String, String> item, String tag) {
        String value = item.get(tag);
        return value == null ? "" : value;
    }
}
