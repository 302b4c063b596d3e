/*
 * Shows one news story's source page in a WebView under a themed toolbar, with a share button and
 * a full-screen ad. onCreate does all the setup in order. It first colors the toolbar, status bar
 * and progress bar from the theme colors in Config.jsonRoot, when that root exists. It then reads
 * the RecentNews item and category id from the launching Intent's extras and loads the item's
 * source link. The inner MyWebViewClient shows the progress bar while a page loads and hides it
 * when loading ends, through setValue. The share button sends that same source link.
 */
package com.pelrano.arkaysell.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.appsgeyser.sdk.AppsgeyserSDK;
import com.appsgeyser.sdk.ads.FullScreenBanner;
import com.appsgeyser.sdk.ads.IFullScreenBannerListener;
import com.pelrano.arkaysell.adapter.ViewPagerAdapter;
import com.pelrano.arkaysell.base.Config;
import com.pelrano.arkaysell.beans.RecentNews;
import com.pelrano.arkaysell.util.ConnectionDetector;
import com.wInshortNewsGeeks.R;

import org.json.JSONException;

public class CategoryInDetailNewsActivity extends AppCompatActivity {
    ViewPager viewPagerBanner;
    ViewPagerAdapter adapter;
    Bitmap bmpSectop;
    ImageView imgShare;
    ConnectionDetector conn;
    Bundle bundle;
    String catid;
    /**
     * Starts hidden; only MyWebViewClient makes it visible, and only while a page is loading.
     */
    private ProgressBar progressBar; // 进度条
    /**
     * Arrives in the Intent extras as a Serializable under the key "news_id", even though the key
     * names an id. Its source link feeds both the WebView and the share text.
     */
    private RecentNews newsItem;
    String news_id;
    int id1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_category_news_in_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);

        // With no jsonRoot the layout's own colors stay, and a JSON lookup error is only logged,
        // so the screen still opens.
        try {
            if (Config.jsonRoot != null) {
                toolbar.setBackgroundColor(Color.parseColor(Config.jsonRoot.getJSONObject("themeColors").getString("colorPrimary")));
                // Window.setStatusBarColor exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setStatusBarColor(Color.parseColor(Config.jsonRoot.getJSONObject("themeColors").getString("colorPrimaryDark")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The toolbar's navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        try {
            // setIndeterminateTintList also needs API 21, so older devices keep the default tint.
            if (Config.jsonRoot != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(Config.jsonRoot.getJSONObject("themeColors").getString("colorAccent"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);

        imgShare = (ImageView) findViewById(R.id.imgShare);
        bundle = getIntent().getExtras();
        newsItem = (RecentNews) bundle.getSerializable("news_id");
        if (newsItem != null) {
            // news_id is filled only when the extra holds an item.
            news_id = newsItem.getNewsid();
        }
        catid = bundle.getString("cat_id");
        conn = new ConnectionDetector(CategoryInDetailNewsActivity.this);
        WebView myWebView = (WebView) findViewById(R.id.webViewCategory);

        // With a client set, links tapped in the page load inside this WebView, and page start and
        // finish events reach the progress bar.
        myWebView.setWebViewClient(new MyWebViewClient());

        myWebView.loadUrl(newsItem.getSource_link());
        progressBar.setProgress(0);

        // onCreate already runs on the UI thread, so runOnUiThread runs this block at once rather
        // than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FullScreenBanner fullScreenBanner = AppsgeyserSDK.getFullScreenBanner();
                fullScreenBanner.load();
                // The banner is shown as soon as it reports loaded; a failed load is only logged
                // and the page stays usable.
                fullScreenBanner.setListener(new IFullScreenBannerListener() {

                    @Override
                    public void onLoadFinished() {
                        fullScreenBanner.show();
                    }

                    @Override
                    public void onAdFailedToLoad() {
                        Log.e("Fullscreen", "failed");
                    }

                    @Override
                    public void onAdHided() {
                        //ad is hidden.
                    }

                    @Override
                    public void onLoadStarted() {
                        Log.d("Fullscreen", "started");
                    }

                });
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection a tap does nothing and shows no message.
                if (conn.isConnectingToInternet()) {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, newsItem.getSource_link());
                    sharingIntent.setType("text/plain");
                    // The chooser title is the app_name string from the ad SDK's resource class,
                    // not from this app's R.
                    startActivity(Intent.createChooser(sharingIntent, getResources().getText(com.silvermob.sdk.R.string.app_name)));
                }
            }
        });
    }


    /**
     * Only MyWebViewClient calls this, with 0 at page start and 100 at page finish, so the bar
     * shows no values in between.
     */
    public void setValue(int progress) {
        this.progressBar.setProgress(progress);
    }

    public void fetchCategoryNews() {

    }

    /**
     * These callbacks fire for every page the WebView loads, including links followed inside it,
     * so the bar reappears on each navigation.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            setValue(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            setValue(0);
            super.onPageStarted(view, url, favicon);
        }

    }
}
