/*
 * Runs the whole app under Robolectric on the shipped config.json, with feed URLs rewritten to
 * local files so no network is used. Each test starts MainActivity afresh and waits through list()
 * for the background load to post its adapter. The tests then check tabs, rows, search, category
 * switching, the detail screen and sharing. Because Config.jsonRoot is static, start() sets it
 * before building the activity, so MainActivity skips its own load.
 */
package com.pelrano.arkaysell;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrano.arkaysell.activity.CategoryInDetailNewsActivity;
import com.pelrano.arkaysell.activity.MainActivity;
import com.pelrano.arkaysell.adapter.PageAdapter;
import com.pelrano.arkaysell.base.Config;
import com.pelrano.arkaysell.beans.RecentNews;
import com.pelrano.arkaysell.fragment.FragmentCategory;
import com.pelrano.arkaysell.fragment.FragmentRecentNews;
import com.wInshortNewsGeeks.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    MainActivity main;

    /** Starts the app on the shipped config, its feeds read from stubs/feeds as files. */
    @Before
    public void start() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/config.json")), "UTF-8");
        // Each URL that starts with the localhost prefix becomes a file URI under stubs/feeds,
        // which URL.openStream reads from disk.
        Config.jsonRoot = new JSONObject(config.replace("http://localhost:8000/", new File("stubs/feeds").toURI().toString()));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The list under the search field or the category chooser, once its adapter is not {@code old} (10 s at most). */
    static ListView list(MainActivity main, int header, ListAdapter old) throws InterruptedException {
        // header is the search field or the spinner, so searching its parent for listNews finds
        // the list of that tab among the pager's pages.
        ListView list = (ListView) ((View) main.findViewById(header).getParent()).findViewById(R.id.listNews);
        // Polls up to 1000 times, 10 ms apart, and runs the posted main-thread tasks each time,
        // until the adapter differs from old. On timeout it returns the list as it is instead of
        // failing.
        for (int i = 0; i < 1000 && list.getAdapter() == old; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    static String row(ListView list, int position, int field) {
        // Builds a fresh row view for the position and reads one TextView from it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(field)).getText().toString();
    }

    @Test
    public void startsWithTwoTabsInStepWithThePager() {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(2, tabs.getTabCount());
        PageAdapter pages = (PageAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof FragmentRecentNews);
        assertTrue(pages.getItem(1) instanceof FragmentCategory);
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void recentListShowsTheFeed() throws Exception {
        ListView list = list(main, R.id.editSearch, null);
        // The recent feed has three items; item 2 has neither guid nor enclosure, so its id equals
        // its link and its image path is empty.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Markets rally", row(list, 0, R.id.txtTitle));
        assertTrue(row(list, 0, R.id.txtTimeAgo).length() > 0);
        RecentNews noGuid = (RecentNews) list.getItemAtPosition(2);
        assertEquals(noGuid.getSource_link(), noGuid.getNewsid());
        assertEquals("", noGuid.getImagepath());
    }

    @Test
    public void searchNarrowsAndClearingRestores() throws Exception {
        ListView list = list(main, R.id.editSearch, null);
        EditText search = (EditText) main.findViewById(R.id.editSearch);
        // STORM in upper case matching Storm hits the coast shows that matching ignores case. The
        // second round calls the Filter directly to check the same restore.
        search.setText("STORM");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Storm hits the coast", row(list, 0, R.id.txtTitle));
        search.setText("");
        assertEquals(3, list.getAdapter().getCount());
        Filter filter = ((Filterable) list.getAdapter()).getFilter();
        filter.filter("STORM");
        filter.filter("");
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void choosingACategoryShowsItsFeedAndTapsCarryItsId() throws Exception {
        // The spinner is never touched here, so its initial selection has already loaded the first
        // category.
        ListView list = list(main, R.id.spinnerCategory, null);
        assertEquals("Summit ends", row(list, 0, R.id.txtTitle));
        ((Spinner) main.findViewById(R.id.spinnerCategory)).setSelection(1);
        // Passing the old adapter makes the wait last until the second category's load replaces
        // it.
        list(main, R.id.spinnerCategory, list.getAdapter());
        assertEquals("Home side wins", row(list, 0, R.id.txtTitle));
        list.performItemClick(null, 1, 1);
        // A row from a category load carries that category's cat_id, here 2.
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("cat_id"));
    }

    CategoryInDetailNewsActivity openFirstRecentRow() throws Exception {
        list(main, R.id.editSearch, null).performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A recent row carries the item but no cat_id, because that load passed null.
        assertEquals("r1", ((RecentNews) intent.getSerializableExtra("news_id")).getNewsid());
        assertFalse(intent.hasExtra("cat_id"));
        return Robolectric.buildActivity(CategoryInDetailNewsActivity.class, intent).setup().get();
    }

    @Test
    public void tappedRowOpensItsDetailAndAd() throws Exception {
        CategoryInDetailNewsActivity detail = openFirstRecentRow();
        // The WebView gets the item's link. Idling the looper runs the banner's posted load
        // callbacks, after which one FullScreenBanner log entry is expected.
        assertEquals("http://localhost:8000/r1.html", shadowOf((WebView) detail.findViewById(R.id.webViewCategory)).getLastLoadedUrl());
        assertEquals(0xFF3F51B5, ((ColorDrawable) detail.findViewById(R.id.detail_toolbar).getBackground()).getColor());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("FullScreenBanner").size());
        Config.jsonRoot = null; // as when the app restarts on this screen
        // The detail screen must still build while Config.jsonRoot is null.
        openFirstRecentRow();
    }

    @Test
    public void shareSendsTheLinkOnlyWhenOnline() throws Exception {
        CategoryInDetailNewsActivity detail = openFirstRecentRow();
        detail.findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://localhost:8000/r1.html", share.getStringExtra(Intent.EXTRA_TEXT));
        // With no active network, a second tap must start nothing.
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        detail.findViewById(R.id.imgShare).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
