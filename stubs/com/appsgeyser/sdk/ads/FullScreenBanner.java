// Stand-in for the ad SDK's full-screen banner: reaches no ad network, and show() only logs.
package com.appsgeyser.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class FullScreenBanner {
    private IFullScreenBannerListener listener;

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadStarted();
                    listener.onLoadFinished();
                }
            }
        });
    }

    public void setListener(IFullScreenBannerListener listener) {
        this.listener = listener;
    }

    public void show() {
        Log.d("FullScreenBanner", "show: a stand-in, no ad is shown");
    }
}
