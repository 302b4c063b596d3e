/*
 * Starts the app: when no config is loaded yet, it parses the bundled config.json into the static
 * Config.jsonRoot, then adds two tabs and a pager whose pages PageAdapter supplies, linking the
 * two both ways. Loading comes before the layout because the tab fragments read the shared root
 * when they build their views.
 */
package com.pelrano.arkaysell.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.pelrano.arkaysell.adapter.PageAdapter;
import com.pelrano.arkaysell.base.Config;
import com.wInshortNewsGeeks.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Scanner;

/**
 * Launcher: loads the config and shows the recent news and categories tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is loaded once per process and reused by later instances; after a read or parse
        // failure it stays null, so the next creation tries again.
        if (Config.jsonRoot == null) {
            try {
                // The \\A delimiter matches only at the start of input, so next() returns the
                // whole stream as one token.
                Config.jsonRoot = new JSONObject(new Scanner(getAssets().open("config.json"), "UTF-8").useDelimiter("\\A").next());
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_main);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_recent));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_categories));
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
