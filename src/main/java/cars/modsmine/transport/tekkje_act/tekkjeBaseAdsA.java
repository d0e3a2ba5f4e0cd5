/*
 * Adds Appodeal banner and interstitial ads on top of the analytics base, and each public call
 * first checks the ads flag in ConfigStorage. A screen calls initAds once, then showBanner or
 * showInterstitial. When an interstitial closes, the action string given to showInterstitial comes
 * back through onAdFinished, which subclasses override to continue navigation.
 */
package cars.modsmine.transport.tekkje_act;

import cars.modsmine.transport.R;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;

import mods.app.common.storage.ConfigStorage;

public class tekkjeBaseAdsA extends tekkjeBaseAppmetricaA {

//FIELDS//
    public static boolean adsInitialized = false;
    /**
     * Holds the action from the latest showInterstitial call. The close callback reads this field,
     * not the argument, so a newer call replaces the action that gets delivered.
     */
    public String pendingAction = "";
//FIELDS//

//Realizations//
    public void onAdFinished(String action){}
    public void onAdsReady(){}
//Realizations//

    public final String getAdsKey() {
        return getString(R.string.d9);
    }

    public void initAds() {
        // adsInitialized is static, so the first initAds call in any activity counts for the whole
        // process.
        if (adsInitialized){
            return;
        }
        setupAds();
        // Set even when setupAds returned early because ads are off or the key is empty, so setup
        // is not tried again in this process.
        adsInitialized = true;
    }

    public final void setupAds(){

        if (!ConfigStorage.load(this).isAdsEnabled()){
            return;
        }

        String key = getAdsKey();
        if (!isValidAdsKey(key)){
            return;
        }

        // Banners are bound to the view with id bx, so each layout that shows banners needs a view
        // with that id. Interstitial and banner types are both initialized in one call.
        Appodeal.disableWriteExternalStoragePermissionCheck();
        Appodeal.disableLocationPermissionCheck();
        Appodeal.setBannerViewId(R.id.bx);
        Appodeal.initialize(this, key, Appodeal.INTERSTITIAL | Appodeal.BANNER);
    }

    public final boolean isValidAdsKey(String key){
        return (key != null && !key.equals(""));
    }


    public void showBanner(){

        if (!ConfigStorage.load(this).isAdsEnabled()){
            return;
        }

        // Does the same check and show call as showBannerAd below.
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    public void showBannerAd(){

        if (!ConfigStorage.load(this).isAdsEnabled()){
            return;
        }

        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    public boolean isInterstitialLoaded(){

        if (!ConfigStorage.load(this).isAdsEnabled()){
            return false;
        }

        return Appodeal.isLoaded(Appodeal.INTERSTITIAL);
    }

    public boolean showInterstitial(final String pendingAction){

        if (!ConfigStorage.load(this).isAdsEnabled()){
            return false;
        }

        this.pendingAction = pendingAction;
        // Only the close event acts. When a show fails, callers fall back on the false return of
        // Appodeal.show instead.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {}

            @Override
            public void onInterstitialFailedToLoad() {}

            @Override
            public void onInterstitialShown() {}

            @Override
            public void onInterstitialShowFailed() {}

            @Override
            public void onInterstitialClicked() {}

            @Override
            public void onInterstitialClosed() {
                onAdFinished(tekkjeBaseAdsA.this.pendingAction);
            }

            @Override
            public void onInterstitialExpired() {}
        });
        // Callers in this code open the next screen at once when this returns false, and otherwise
        // wait for onAdFinished.
        return Appodeal.show(this, Appodeal.INTERSTITIAL);
    }

}
