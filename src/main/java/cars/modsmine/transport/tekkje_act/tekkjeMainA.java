/*
 * Home screen whose buttons open the mods list, the guide, the contact form, the rating action or
 * an exit dialog. The guide and mods list may open behind an interstitial, and the action string
 * passed to showInterstitial returns through onAdFinished, which maps it to the matching screen.
 * The back key is redirected to the exit dialog, and only the dialog's confirm button reaches the
 * real back handling, through finishApp.
 */
package cars.modsmine.transport.tekkje_act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cars.modsmine.transport.R;

import app.mods.core.databinding.ActivityMainBinding;
import mods.app.common.actions.AppActions;

public class tekkjeMainA extends tekkjeBaseA {

//Views//
    public ActivityMainBinding binding;
//Views//

//Click Listeners//
    private void onMapsClicked(View view){
        openMapsModsWithAd();
    }

    private void onGuideClicked(View view){
        openGuideWithAd();
    }

    private void onRateClicked(View view){
        rateApp();
    }

    private void onContactUsClicked(View view){
        openContactUs();
    }

    private void onExitClicked(View view){
        onBackPressed();
    }

    private void onExitConfirmed(DialogInterface dialog, int which){
        finishApp();
    }
//Click Listeners//


//Ads realization//
    @Override
    public void onAdFinished(String action) {
        // Handles only the two action strings used by the WithAd methods below; any other string
        // does nothing.
        if (action.equals("startGuide")){
            openGuide();
        } else if (action.equals("startMapsMods")){
            openMapsMods();
        }
    }
//Ads realization//

    public final void finishApp(){
        // Calls the superclass directly because this class overrides onBackPressed to show the
        // dialog, and calling it here would reopen the dialog instead of leaving.
        super.onBackPressed();
    }

    public final void showExitDialog(){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getString(R.string.ec));
        alertBuilder.setMessage(R.string.eb);
        // The negative button confirms exit. The positive button has a null listener, so it only
        // closes the dialog.
        alertBuilder.setNegativeButton(getString(R.string.ed), (d, i) -> onExitConfirmed(d,i));
        alertBuilder.setPositiveButton(getString(R.string.ea), null);
        alertBuilder.create().show();
    }

    public final void openContactUs(){
        openActivity(tekkjeContactUsA.class);
    }

    public final void openGuide(){
        openActivity(tekkjeGuideA.class);
    }

    public final void openGuideWithAd() {
        // With a loaded ad that shows, the guide opens later from onAdFinished. With no loaded ad,
        // or a failed show, it opens at once.
        if (isInterstitialLoaded()){
            if (!showInterstitial("startGuide")){
                openGuide();
            }
        } else {
            openGuide();
        }
    }

    public final void openMapsMods(){
        openActivity(tekkjeMapsModsA.class);
    }

    public final void openMapsModsWithAd(){
        // Math.random returns a value in [0, 1), so a loaded ad is tried on about half of the
        // taps. Otherwise the list opens directly.
        if (isInterstitialLoaded() && Math.random() >= 0.5){
            if (!showInterstitial("startMapsMods")){
                openMapsMods();
            }
        } else {
            openMapsMods();
        }
    }

    public final void rateApp(){
        AppActions.rateApp(this);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.mapsModsButton.setOnClickListener(view -> onMapsClicked(view));
        binding.guideButton.setOnClickListener(view -> onGuideClicked(view));
        binding.rateButton.setOnClickListener(view -> onRateClicked(view));
        binding.contactUsButton.setOnClickListener(view -> onContactUsClicked(view));
        binding.exitButton.setOnClickListener(view -> onExitClicked(view));

        // Metrica is set up before the first reportEvent, and ads are set up before the first
        // banner show.
        initMetrica();
        reportEvent("MainActivity");
        initAds();
        onAdsReady();
        showBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        showBanner();
    }
}
