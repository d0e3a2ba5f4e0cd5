/*
 * Shows a mod's details and four random other mods, with only the next panel visible. Tapping the
 * next panel goes to tekkjeModDoneA, and tapping a mod card stores that card's id and opens
 * tekkjeModA. Both routes show a loaded interstitial first, tagged "next" or "startItem", and
 * onAdFinished maps those tags back to startDoneActivity and startModActivity. Without an ad, or
 * when showing fails, they navigate at once. Each navigation finishes this screen.
 */
package cars.modsmine.transport.tekkje_act;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cars.modsmine.transport.R;

import mods.app.common.databinding.ActivityModBinding;
import mods.app.common.databinding.ItemModBinding;
import mods.app.common.model.ModItem;
import mods.app.common.storage.ConfigStorage;

import app.mods.core.data.ModPreferences;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class tekkjeModInstallA extends tekkjeBaseA {

    public ActivityModBinding binding;
    public ModItem currentMod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar, getString(R.string.mod_title));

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
    public void onAdFinished(String event) {
        // The keys match those given to showInterstitial in continueToNext and continueToMod; any
        // other key is ignored.
        if (event.equals("next")) {
            startDoneActivity();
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

        // showNextPanel hides the download, loading and guide panels, so the next panel is the
        // only one shown.
        showNextPanel();
    }

    public final void hideAllPanels() {
        binding.downloadPanel.setVisibility(View.GONE);
        binding.loadingPanel.setVisibility(View.GONE);
        binding.nextPanel.setVisibility(View.GONE);
        binding.guidePanel.setVisibility(View.GONE);
    }

    public final void showNextPanel() {
        hideAllPanels();
        binding.nextPanel.setVisibility(View.VISIBLE);

        binding.nextPanel.setOnClickListener(view -> onNextClick(view));
    }

    private void onNextClick(View view) {
        continueToNext();
    }

    /**
     * A false return from showInterstitial falls back to direct navigation, so the next panel
     * still advances when the ad can't be shown.
     */
    public final void continueToNext() {
        if (!isInterstitialLoaded()) {
            startDoneActivity();
            return;
        }

        boolean result = showInterstitial("next");
        if (!result)
            startDoneActivity();
    }

    public final void startDoneActivity() {
        openActivity(tekkjeModDoneA.class);
        finish();
    }

    /**
     * Copies the stored mod list, removes the current mod and shuffles, so the cards can differ on
     * each visit. With fewer than three other mods the second row is hidden entirely; with exactly
     * three, only the fourth card is blank.
     */
    public void bindRandomMods() {
        List<ModItem> items = new ArrayList<>(ConfigStorage.load(this).getMods());
        items.remove(currentMod);
        Collections.shuffle(items);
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

        // Each listener captures its own ModItem, so tapping a card opens that card's mod.
        bindView.card.setOnClickListener(v -> onModItemClick(current, v));
    }

    private void onModItemClick(ModItem current, View v) {
        onModClicked(current.getId());
    }

    public final void onModClicked(int id) {
        // Event names carry this screen's prefix and the mod id, for example
        // ModInstallActivity:ModClick:7 for id 7.
        reportEvent("ModInstallActivity:ModClick:" + id);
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

    public final void startModActivity() {
        openActivity(tekkjeModA.class);
        finish();
    }
}
