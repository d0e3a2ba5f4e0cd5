// Stand-in for the Appodeal ad SDK, which no package registry serves: only the members that this
// app calls, showing no real ads. Once initialized, an interstitial counts as loaded, and showing
// it reports shown, then closed; a banner is the app's view with the banner id, made visible.
package com.appodeal.ads;

import android.app.Activity;
import android.view.View;

public class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;

    private static int initializedTypes;
    private static int bannerViewId;
    private static InterstitialCallbacks interstitialCallbacks;

    public static void disableWriteExternalStoragePermissionCheck() {}

    public static void disableLocationPermissionCheck() {}

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        initializedTypes = adTypes;
    }

    public static boolean isLoaded(int adTypes) {
        return (initializedTypes & adTypes) != 0;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static boolean show(Activity activity, int adTypes) {
        if (adTypes == BANNER_VIEW) {
            View banner = activity.findViewById(bannerViewId);
            if (initializedTypes == 0 || banner == null) {
                return false;
            }
            banner.setVisibility(View.VISIBLE);
            return true;
        }
        if (adTypes != INTERSTITIAL || !isLoaded(adTypes)) {
            return false;
        }
        // Shown and closed are reported at once, before show returns, and only if callbacks were
        // set. The real Appodeal SDK reports them as the ad appears and is later dismissed.
        if (interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        }
        return true;
    }
}
