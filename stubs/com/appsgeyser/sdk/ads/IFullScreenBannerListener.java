// Stand-in for the ad SDK's full-screen banner listener: the four callbacks the app implements.
package com.appsgeyser.sdk.ads;

public interface IFullScreenBannerListener {
    void onLoadFinished();

    void onAdFailedToLoad();

    void onAdHided();

    void onLoadStarted();
}
