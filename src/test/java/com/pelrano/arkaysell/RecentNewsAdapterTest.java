/*
 * Checks how the adapter draws its rows. pubDates are set at fixed distances before now. Each
 * row's time-ago text must equal the matching SHOWN entry. Each date label's background must take
 * the app_serial_bg colours in turn, wrapping at the array's length. A future date, minus one
 * hour, must show an empty string.
 */
package com.pelrano.arkaysell;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelrano.arkaysell.adapter.RecentNewsAdapter;
import com.pelrano.arkaysell.beans.RecentNews;
import com.wInshortNewsGeeks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecentNewsAdapterTest {
    static final long MINUTE = 60 * 1000, HOUR = 60 * MINUTE;
    // How long ago each item was published, and the "time ago" that its row shows.
    static final long[] AGO = {10 * 1000, 5 * MINUTE, 60 * MINUTE, 3 * HOUR, 30 * HOUR, 71 * HOUR, -HOUR};
    static final String[] SHOWN = {"just now", "5 minutes ago", "an hour ago", "3 hours ago", "yesterday", "2 days ago", ""};

    /** pubDates in GMT, but the 3-hour one in a zone whose clock reads 12:xx then, on a French device. */
    @Test
    public void rowsShowTimeAgoOnCyclingDateColours() {
        // The pubDates are written with Locale.US, so under a French default the adapter must
        // still read English day and month names.
        Locale.setDefault(Locale.FRANCE);
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<RecentNews> news = new ArrayList<RecentNews>();
        for (int i = 0; i < AGO.length; i++) {
            Date date = new Date(System.currentTimeMillis() - AGO[i]);
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            // The offset is 12 minus the date's GMT hour, so that zone's clock reads 12. Example:
            // at 09:xx GMT the zone is GMT+03:00 and the pubDate reads 12:xx, yet the row must
            // still say 3 hours ago.
            format.setTimeZone(TimeZone.getTimeZone(i == 3 ? String.format("GMT%+03d:00", 12 - date.getTime() / HOUR % 24) : "GMT"));
            String pubDate = format.format(date);
            news.add(new RecentNews("", "", "", pubDate, pubDate, "", ""));
        }
        RecentNewsAdapter adapter = new RecentNewsAdapter(app, news);
        String[] colours = app.getResources().getStringArray(R.array.app_serial_bg);
        for (int i = 0; i < AGO.length; i++) {
            View row = adapter.getView(i, null, new FrameLayout(app));
            assertEquals(SHOWN[i], ((TextView) row.findViewById(R.id.txtTimeAgo)).getText().toString());
            // i % colours.length reuses the colours from the start when there are more rows than
            // colours.
            assertEquals(Color.parseColor(colours[i % colours.length]), ((ColorDrawable) row.findViewById(R.id.txtDate).getBackground()).getColor());
        }
    }
}
