/*
 * Installs the current mod through ModInstaller on each onStart while showing the loading panel.
 * On success it moves to tekkjeModInstallA and finishes. A failure is logged, reported to
 * YandexMetrica and shown in a non-cancelable dialog whose Back button calls onBackPressed and
 * whose Retry button runs startLoad again. The errorDialog field holds the last dialog shown, so
 * onStart can dismiss it before the next attempt. The random mod cards lead to tekkjeModA, after
 * an interstitial when one is loaded.
 */
package cars.modsmine.transport.tekkje_act;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cars.modsmine.transport.R;

import com.yandex.metrica.YandexMetrica;

import mods.app.common.actions.ModInstaller;
import mods.app.common.databinding.ActivityModBinding;
import mods.app.common.databinding.ItemModBinding;
import mods.app.common.model.ModItem;
import mods.app.common.storage.ConfigStorage;

import app.mods.core.data.ModPreferences;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class tekkjeModLoadA extends tekkjeBaseA {

    public ActivityModBinding binding;
    public ModItem currentMod;
    private Dialog errorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar, getString(R.string.mod_title));

        // currentMod is needed both by init and by every install attempt started from onStart.
        currentMod = findCurrentItem();

        // init binds the details only and picks no panel; onStart, which follows onCreate,
        // switches to the loading panel when the install begins.
        init();

        initMetrica();
        reportEvent("ModLoadActivity");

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
    public void onStart() {
        super.onStart();

        // This runs on every onStart, not only the first, so returning to this screen after a
        // failure attempts the install again. The error dialog still open from that failure goes
        // first, so a new failure doesn't stack another one and a success leaks none.
        if (errorDialog != null) errorDialog.dismiss();
        startLoad();
    }

    @Override
    public void onAdFinished(String event) {
        // Only the mod-card route uses an interstitial on this screen; the install path navigates
        // without one.
        if (event.equals("startItem")) {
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
    }

    public final void hideAllPanels() {
        binding.downloadPanel.setVisibility(View.GONE);
        binding.loadingPanel.setVisibility(View.GONE);
        binding.nextPanel.setVisibility(View.GONE);
        binding.guidePanel.setVisibility(View.GONE);
    }

    public final void showLoadingPanel() {
        hideAllPanels();
        binding.loadingPanel.setVisibility(View.VISIBLE);
    }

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

        bindView.card.setOnClickListener(v -> onModItemClick(current, v));
    }

    private void onModItemClick(ModItem current, View v) {
        onModClicked(current.getId());
    }

    public final void onModClicked(int id) {
        reportEvent("ModLoadActivity:ModClick:" + id);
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

    /**
     * ModInstaller.install is called on the calling thread, and onFinishLoad runs only if it
     * returns without throwing, so any exception from it takes the error path.
     */
    public final void startLoad() {
        reportEvent("ModLoadActivity:StartLoad");
        showLoadingPanel();

        try {
            ModInstaller.install(this, currentMod.getFile());
            onFinishLoad();
        } catch (Exception e) {
            Log.d("max", "Error = " + e.toString());
            // Reporting has its own try, so an exception from YandexMetrica cannot stop
            // onErrorLoad from showing the dialog.
            try {
                YandexMetrica.reportError("Error", e);
            } catch (Exception ignored) { }
            onErrorLoad();
        }
    }

    public final void onErrorLoad() {
        reportEvent("ModLoadActivity:ErrorLoad");
        showErrorDialog();
    }

    public final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.load_error_title));
        builder.setMessage(getString(R.string.load_error_message));
        builder.setNegativeButton(getString(R.string.load_error_back), this::onCancelDialog);
        builder.setPositiveButton(getString(R.string.load_error_retry), this::onRetryDialog);

        Dialog dialog = builder.create();
        // Kept so onStart can dismiss this dialog before installing again.
        errorDialog = dialog;

        // Not cancelable, so the Back key or an outside tap can't close it; the user has to pick
        // Back or Retry.
        dialog.setCancelable(false);

        dialog.show();
    }

    private void onCancelDialog(DialogInterface dialog, int which) {
        onBackPressed();
    }

    private void onRetryDialog(DialogInterface dialog, int which) {
        // AlertDialog dismisses the button's own dialog after this listener returns, so a retry
        // that fails again leaves only the new dialog open.
        startLoad();
    }

    public final void onFinishLoad() {
        reportEvent("ModLoadActivity:FinishLoad");
        // Finishing after opening tekkjeModInstallA means back navigation from there does not
        // return here and start another install.
        startInstallActivity();
    }

    public final void startInstallActivity() {
        openActivity(tekkjeModInstallA.class);
        finish();
    }
}
