/*
 * Shows one mod's title, description and asset image, plus up to four other mods picked at random,
 * and five seconds after init opens a popup with rate, more-apps and maps buttons while handing
 * the mod file to AppActions.openMod. Onward navigation to the guide, the maps-and-mods list or
 * another mod follows one pattern. If an interstitial is loaded, it is shown with an event key,
 * and onAdFinished maps that key back to the matching start method. If none is loaded or showing
 * fails, the start method runs directly. The popupTimer field is created in init and cancelled in
 * onDestroy.
 */
package cars.modsmine.transport.tekkje_act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cars.modsmine.transport.R;

import mods.app.common.actions.AppActions;
import mods.app.common.databinding.ActivityModBinding;
import mods.app.common.databinding.ItemModBinding;
import mods.app.common.model.ModItem;
import mods.app.common.storage.ConfigStorage;

import app.mods.core.data.ModPreferences;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class tekkjeModDoneA extends tekkjeBaseA {

    public ActivityModBinding binding;
    public ModItem currentMod;
    private Timer popupTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // init replaces this generic title with the mod's own title a few steps later.
        setupToolbar(binding.toolbar, getString(R.string.mod_title));

        // currentMod must be set before init, which reads it for the title, description and image,
        // and to leave it out of the random list.
        currentMod = findCurrentItem();

        init();

        initMetrica();
        reportEvent("ModActivity");

        initAds();

        onAdsReady();

        showBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        showBanner();
    }

    @Override
    public void onDestroy() {
        // ends the popup timer's thread, so a screen left within five seconds opens nothing
        popupTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onAdFinished(String event) {
        // Each key is the one passed to showInterstitial by openGuideOrNext, continueToMapsAndMods
        // or continueToMod, so the destination chosen before the ad is the one opened after it; an
        // unknown key does nothing.
        if (event.equals("startMapsAndMods")) {
            startMapsAndModsActivity();
        } else if (event.equals("startGuide")) {
            startGuideActivity();
        } else if (event.equals("startItem")) {
            startModActivity();
        }
    }

    public final void init() {
        setupToolbar(binding.toolbar, currentMod.getTitle());

        binding.description.setText(currentMod.getDescription());

        Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + currentMod.getImage()))
                .into(binding.image);

        bindRandomMods();

        showGuideButton();

        // the popup with extra actions appears after five seconds
        popupTimer = new Timer();
        popupTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread, so the view changes
                // in setupButtons are posted to the UI thread.
                runOnUiThread(() -> setupButtons());
            }
        }, 5000);
    }

    /**
     * Besides showing the popup, this is also where the mod file is opened, so that happens once,
     * 5000 ms after init, unless the screen is destroyed before.
     */
    public final void setupButtons() {
        binding.popup.setVisibility(View.VISIBLE);
        binding.popupClose.setOnClickListener(view -> onCloseClick(view));
        binding.rateButton.setOnClickListener(view -> onRateClick(view));
        binding.moreButton.setOnClickListener(view -> onMoreClick(view));
        binding.mapsButton.setOnClickListener(view -> onMapsClick(view));

        // failures while opening the mod are ignored
        try {
            AppActions.openMod(this, currentMod.getFile());
        } catch (Exception ignored) {}
    }

    private void onCloseClick(View view) {
        binding.popup.setVisibility(View.GONE);
    }

    private void onRateClick(View view) {
        openRateApp();
    }

    private void onMoreClick(View view) {
        openMoreApps();
    }

    private void onMapsClick(View view) {
        continueToMapsAndMods();
    }

    /**
     * Clearing all four panels first leaves only the panel that a show method turns on afterwards.
     */
    public final void hideAllPanels() {
        binding.downloadPanel.setVisibility(View.GONE);
        binding.loadingPanel.setVisibility(View.GONE);
        binding.nextPanel.setVisibility(View.GONE);
        binding.guidePanel.setVisibility(View.GONE);
    }

    public final void showGuideButton() {
        hideAllPanels();
        binding.guidePanel.setVisibility(View.VISIBLE);

        binding.guidePanel.setOnClickListener(view -> onGuideClick(view));
    }

    private void onGuideClick(View view) {
        openGuideOrNext();
    }

    /**
     * A false return from showInterstitial falls back to opening the guide directly, so a failed
     * ad does not leave the guide button without effect.
     */
    public final void openGuideOrNext() {
        if (!isInterstitialLoaded()) {
            startGuideActivity();
            return;
        }

        boolean result = showInterstitial("startGuide");
        if (!result)
            startGuideActivity();
    }

    public final void startGuideActivity() {
        openActivity(tekkjeGuideA.class);
    }

    public final void openMoreApps() {
        reportEvent("ModDoneActivity:BtnMore");
        AppActions.openMoreApps(this);
    }

    public void openRateApp() {
        reportEvent("ModDoneActivity:BtnRate");
        AppActions.rateApp(this);
    }

    public final void startMapsAndModsActivity() {
        reportEvent("ModDoneActivity:BtnMapsAndMods");
        Intent intent = new Intent(this, tekkjeMapsModsA.class);
        // CLEAR_TOP removes any screens stacked above an existing tekkjeMapsModsA, and finish then
        // removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        startActivity(intent);
        finish();
    }

    public final void continueToMapsAndMods() {
        if (!isInterstitialLoaded()) {
            startMapsAndModsActivity();
            return;
        }

        boolean result = showInterstitial("startMapsAndMods");
        if (!result)
            startMapsAndModsActivity();
    }

    public void bindRandomMods() {
        // Works on a copy, so removing and shuffling leave the stored list untouched;
        // remove(Object) drops currentMod by equality, and the first four shuffled entries fill
        // the cards.
        List<ModItem> items = new ArrayList<>(ConfigStorage.load(this).getMods());
        items.remove(currentMod);
        Collections.shuffle(items);
        // With two other mods, the first two cards are bound, the third is made invisible, the
        // whole second row is removed, and the fourth is also set invisible inside that hidden
        // row; with three, only the fourth card is blank and the row stays. INVISIBLE keeps a
        // card's space, so a half-filled row keeps its layout.
        if (items.size() > 0) bindModCard(binding.firstMod, items.get(0));
        else binding.firstMod.card.setVisibility(View.INVISIBLE);
        if (items.size() > 1) bindModCard(binding.secondMod, items.get(1));
        else binding.secondMod.card.setVisibility(View.INVISIBLE);
        if (items.size() > 2) bindModCard(binding.thirdMod, items.get(2));
        else {
            binding.thirdMod.card.setVisibility(View.INVISIBLE);
            binding.secondRow.setVisibility(View.GONE);
        }
        if (items.size() > 3) bindModCard(binding.fourthMod, items.get(3));
        else binding.fourthMod.card.setVisibility(View.INVISIBLE);
    }

    public final void bindModCard(ItemModBinding bindView, ModItem current) {
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + current.getImage()))
                .into(bindView.image);
        bindView.title.setText(current.getTitle());

        // The lambda captures this card's own ModItem, so each card reports its own id.
        bindView.card.setOnClickListener(v -> onModItemClick(current, v));
    }

    private void onModItemClick(ModItem current, View v) {
        onModClicked(current.getId());
    }

    public final void onModClicked(int id) {
        reportEvent("BaseModActivity:ModClick:" + id);
        // The selected id is stored before navigating, whether or not an ad is shown first.
        ModPreferences.setSelectedModId(this, id);

        continueToMod();
    }

    public final void continueToMod() {
        if (!isInterstitialLoaded()) {
            startModActivity();
            return;
        }

        boolean result = showInterstitial("startItem");
        if (!result)
            startModActivity();
    }

    /**
     * finish drops this screen, so the next mod's screen replaces it instead of stacking on top of
     * it.
     */
    public final void startModActivity() {
        openActivity(tekkjeModA.class);
        finish();
    }
}
