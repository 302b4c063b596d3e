// Stand-in for the ad SDK, which is an ad service and is not rebuilt: only the member the app calls.
package com.appsgeyser.sdk;

import com.appsgeyser.sdk.ads.FullScreenBanner;

public class AppsgeyserSDK {

    public static FullScreenBanner getFullScreenBanner() {
        return new FullScreenBanner();
    }
}
