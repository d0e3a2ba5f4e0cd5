/*
 * Detail screen for the mod whose id is stored in ModPreferences. It shows that mod's image, title
 * and description, up to four other mods in random order, and a download panel. Tapping another
 * mod stores its id and replaces this screen with a fresh instance, sometimes after an
 * interstitial. The download panel runs checkRequirements, which needs MCPE installed and then
 * storage write permission before opening the loading screen. Request code 911 routes both the
 * permission result and the return from app settings back into that check.
 */
package cars.modsmine.transport.tekkje_act;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cars.modsmine.transport.R;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import app.mods.core.data.ModPreferences;

import mods.app.common.actions.AppActions;
import mods.app.common.databinding.ActivityModBinding;
import mods.app.common.databinding.ItemModBinding;
import mods.app.common.model.ModItem;
import mods.app.common.storage.ConfigStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class tekkjeModA extends tekkjeBaseA {

//Views//
    public ActivityModBinding binding;
//Views//

//Fields//
    public ModItem currentMod;
//Fields//

//Click Listeners//
    private void onItemClicked(ModItem mod, View view){
        onModClicked(mod.getId());
    }

    private void onDownloadClicked(View view){
        checkRequirements();
    }

    private void onNoMcpeInstall(DialogInterface dialog, int which){
        reportEvent("ModActivity" + ":" + "NoMcpe" + ":" + "Install");
        AppActions.installMcpe(this);
    }

    private void onOpenSettingsClicked(View view){
        openAppSettings();
        // The toast is shown right after the settings screen is launched, so it appears over the
        // settings screen.
        Toast.makeText(this, getString(R.string.ew), Toast.LENGTH_SHORT).show();
    }
//Click Listeners//

//Ads realization//
    @Override
    public void onAdFinished(String action) {
        // Only "startItem" from openItemAfterAd is handled. It reloads this screen for the newly
        // stored mod.
        if (action.equals("startItem")){
            restartActivity();
        }
    }
//Ads realization//

    public final void hideAllItems(){
        // Hides all four panels so the caller can then reveal a single one.
        binding.downloadPanel.setVisibility(View.GONE);
        binding.loadingPanel.setVisibility(View.GONE);
        binding.nextPanel.setVisibility(View.GONE);
        binding.guidePanel.setVisibility(View.GONE);
    }

    public void loadRandomMods(){

        // The list is copied so removing and shuffling leave the loaded list unchanged. remove
        // uses ModItem equality with currentMod and removes nothing when no element matches.
        List<ModItem> modsList = ConfigStorage.load(this).getMods();
        List<ModItem> randomMods = new ArrayList<>(modsList);
        randomMods.remove(currentMod);

        Collections.shuffle(randomMods);

        // Each slot is filled only if enough mods remain. With two other mods, for example, slots
        // one and two are bound, slots three and four turn invisible, and the second row is
        // removed because fewer than three remain.
        if (randomMods.size() > 0){
            bindModItem(binding.firstMod, randomMods.get(0));
        } else {
            binding.firstMod.card.setVisibility(View.INVISIBLE);
        }

        if (randomMods.size() > 1) {
            bindModItem(binding.secondMod, randomMods.get(1));
        } else {
            binding.secondMod.card.setVisibility(View.INVISIBLE);
        }

        if (randomMods.size() > 2) {
            bindModItem(binding.thirdMod, randomMods.get(2));
        } else {
            binding.thirdMod.card.setVisibility(View.INVISIBLE);
            binding.secondRow.setVisibility(View.GONE);
        }

        if (randomMods.size() > 3) {
            bindModItem(binding.fourthMod, randomMods.get(3));
        } else {
            binding.fourthMod.card.setVisibility(View.INVISIBLE);
        }
    }

    public final boolean hasStoragePermission(){
        // Only WRITE_EXTERNAL_STORAGE is checked.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public final void onModClicked(int modId) {
        reportEvent("BaseModActivity" + ":" + "ModClick" + ":" + modId);
        // Stored before navigation because the new instance reads the id in findCurrentItem rather
        // than from intent extras.
        ModPreferences.setSelectedModId(this, modId);
        openItemAfterAd();
    }

    public final void bindModItem(ItemModBinding modItem, ModItem mod){
        // Image paths are relative to the APK assets folder.
        String imagePath = "file:///android_asset/" + mod.getImage();
        Uri imageUri = Uri.parse(imagePath);
        Glide.with(this)
                .load(imageUri)
                .into(modItem.image);

        modItem.title.setText(mod.getTitle());

        // The lambda captures this mod, so each card reports its own id.
        modItem.card.setOnClickListener(view -> onItemClicked(mod, view));
    }

    public final void openModLoad(){
        openActivity(tekkjeModLoadA.class);
    }

    public void openAppSettings(){
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName())
        );
        // Uses 911, the same code as the permission request, so onActivityResult runs
        // checkRequirements again when the user comes back from settings.
        startActivityForResult(intent, 911);
    }

    public final void requestStoragePermission(){

        boolean shouldShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );

        // The rationale flag is true after an earlier denial, so the user is offered a settings
        // shortcut instead of being asked again. Otherwise the system permission dialog is
        // requested.
        if (shouldShowRequest){
            showPermissionSnackbar();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    911
            );
        }
    }

    public final void showDownloadButton(){
        hideAllItems();
        binding.downloadPanel.setVisibility(View.VISIBLE);
        // The listener is set on the panel itself, so the whole panel acts as the download button.
        binding.downloadPanel.setOnClickListener(view -> onDownloadClicked(view));
    }

    public final void showNoMcpeDialog(){
        reportEvent("ModActivity" + ":" + "NoMcpe");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.eq));
        builder.setMessage(R.string.ep);
        builder.setPositiveButton(getString(R.string.eo), (d, i) -> onNoMcpeInstall(d,i));
        builder.setNegativeButton(getString(R.string.en), null);
        builder.create().show();
    }

    public void showPermissionSnackbar(){
        Snackbar snackbar = Snackbar.make(binding.rootLayout, getString(R.string.ex), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.ev), view -> onOpenSettingsClicked(view));
        snackbar.show();
    }

    public final void restartActivity(){
        // Starts a new copy of this activity and finishes the current one, so the back stack holds
        // one detail screen, which shows the mod now stored in preferences.
        openActivity(tekkjeModA.class);
        finish();
    }

    public final void openItemAfterAd() {
        if (isInterstitialLoaded()){
            if (!showInterstitial("startItem")){
                restartActivity();
            }
        } else {
            restartActivity();
        }
    }

    /**
     * The order matters. A missing MCPE shows the install dialog and stops before any permission
     * prompt, and the loading screen opens only when both checks pass. Every path that comes back
     * here, whether a granted permission or a return from settings, runs the full check again.
     */
    public final void checkRequirements(){

        boolean hasMcpe = AppActions.isMcpeInstalled(this);
        if (!hasMcpe){
            showNoMcpeDialog();
            return;
        }

        boolean hasStoragePermission = hasStoragePermission();
        if (!hasStoragePermission){
            requestStoragePermission();
            return;
        }

        openModLoad();
    }

    public final void init(){
        // Needs currentMod to be non-null, and findCurrentItem returns null when no stored mod
        // matches the selected id. This also replaces the toolbar title set in onCreate.
        setupToolbar(binding.toolbar, currentMod.getTitle());
        binding.description.setText(currentMod.getDescription());

        String pathImage = "file:///android_asset/" + currentMod.getImage();
        Uri uriImage = Uri.parse(pathImage);
        Glide.with(this)
                .load(uriImage)
                .into(binding.image);

        // Runs after currentMod is set, because loadRandomMods removes it from the random picks.
        loadRandomMods();
        showDownloadButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The permission may or may not have been granted in settings, so the full check runs
        // again.
        if (requestCode == 911){
            checkRequirements();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityModBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar, getString(R.string.e1));

        // Must come before init, which reads currentMod to fill the views.
        currentMod = findCurrentItem();
        init();

        initMetrica();
        reportEvent("ModActivity");
        initAds();
        onAdsReady();
        showBannerAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 911){
            // An empty grantResults, which Android delivers when the request is interrupted,
            // counts as a denial and shows the same message as the snackbar.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkRequirements();
            } else {
                Toast.makeText(this, getString(R.string.ex), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showBanner();
    }
}
