/*
 * Runs the launch sequence. If PolicyStorage says the policy still needs accepting, a policy panel
 * is shown and its accept button records acceptance; then the app config is fetched with Retrofit.
 * A successful response gets its mod list replaced by the one parsed from the bundled data.json
 * asset and is saved to ConfigStorage. Ads are then initialized, and a background thread waits
 * three seconds before moving to tekkjeMainA, after an interstitial when one is loaded. A failed
 * fetch shows a retry dialog that can only fetch again.
 */
package cars.modsmine.transport.tekkje_act;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cars.modsmine.transport.R;
import cars.modsmine.transport.tekkjeA;

import mods.app.common.databinding.ActivityPpBinding;
import mods.app.common.model.AppConfig;
import mods.app.common.model.ModItem;
import mods.app.common.storage.ConfigStorage;
import mods.app.common.storage.PolicyStorage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class tekkjePpA extends tekkjeBaseA {

    public ActivityPpBinding binding;
    public Thread loaderThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initMetrica();
        reportEvent("PpActivity");

        if (PolicyStorage.isPolicyNeeded(this))
            showPolicyText();
        else
            fetchConfig();
    }

    public final void startLoading() {
        initAds();

        onAdsReady();

        // After 3000 ms, continueToMain checks isInterstitialLoaded, so an ad that finishes
        // loading within that window is shown.
        startDelayThread(3000);
    }

    public final void startDelayThread(int delay) {
        loaderThread = new Thread(() -> delayThenNext(delay));
        loaderThread.start();
    }

    private void delayThenNext(int delay) {

        // An interrupt ends the wait early but is otherwise ignored, so the screen still moves on.
        try { Thread.sleep(delay); } catch ( InterruptedException e ) { }

        // Navigation touches views and starts activities, so it is posted back to the UI thread.
        runOnUiThread(this::onNextDelayed);
    }

    private void onNextDelayed() {
        continueToMain();
    }

    @Override
    public void onAdFinished(String event) {
        if (event.equals("next")) {
            startMainActivity();
        }
    }

    public final String readAssetJson() {
        // If data.json can't be opened or read, the empty JSON array is returned, and parseMods
        // then produces an empty list.
        String json = "[]";
        try {
            InputStream is = getAssets().open("data.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded with the platform default charset.
            json = new String(buffer);

        } catch (IOException ignored) { }
        return json;
    }

    public List<ModItem> parseMods() {
        String json = readAssetJson();

        Gson gson = new Gson();
        List<ModItem> mods = gson.fromJson(json,new TypeToken<ArrayList<ModItem>>(){}.getType());

        for (int i = 0 ; i < mods.size(); ++i) {
            // Ids are the entries' positions in data.json and overwrite any id from the JSON, so
            // the third entry gets id 2. These are the ids the mod screens report and store when a
            // card is tapped.
            mods.get(i).setId(i);
        }

        return mods;
    }

    public final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.connection_error_title));
        builder.setMessage(getString(R.string.connection_error_message));
        builder.setPositiveButton(getString(R.string.connection_error_retry), this::retryLoad);

        Dialog dialog = builder.create();

        // With no cancel and only a retry button, the dialog stays open until a new fetch is
        // started.
        dialog.setCancelable(false);

        dialog.show();
    }

    private void retryLoad(DialogInterface dialog, int which) {
        fetchConfig();
    }

    public final void saveAndContinue(AppConfig config) {

        // The fetched config's own mod list is discarded here; the mods come from the bundled
        // asset instead.
        config.setMods(parseMods());

        ConfigStorage.save(this, config);

        startLoading();
    }

    public final void startMainActivity() {
        openActivity(tekkjeMainA.class);
        finish();
    }

    public final void continueToMain() {
        if (!isInterstitialLoaded()) {
            startMainActivity();
            return;
        }

        boolean result = showInterstitial("next");
        if (!result)
            startMainActivity();
    }

    public final void showPolicyText() {
        String text = getString(R.string.policy_text, getString(R.string.policy_url));
        binding.policyText.setText(Html.fromHtml(text));
        binding.policyText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.policyText.setLinkTextColor(Color.WHITE);

        binding.acceptButton.setOnClickListener(view -> onAcceptClick(view));

        binding.policyPanel.setVisibility(View.VISIBLE);
    }

    private void onAcceptClick(View view) {
        PolicyStorage.setPolicyAccepted(this);
        binding.policyPanel.setVisibility(View.GONE);

        // The fetch follows acceptance, so the config is requested only once the policy is
        // accepted or not needed.
        fetchConfig();
    }

    public final void fetchConfig() {
        binding.progress.setVisibility(View.VISIBLE);

        HashMap<String, String> headers = new HashMap<String, String>() {{
            put("X-BUNDLE", getPackageName());
        }};

        Call<AppConfig> call = tekkjeA.getApiService().getConfig(getString(R.string.config_url), headers);

        // A failed call, or a response where isSuccessful() is false, shows the retry dialog. Only a
        // successful response is saved.
        call.enqueue(new Callback<AppConfig>() {
            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
                // Retrofit on Android delivers these callbacks on the main thread, so the dialog
                // can be built here directly.
                showErrorDialog();
            }

            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                if (!response.isSuccessful()) {
                    showErrorDialog();
                    return;
                }

                saveAndContinue(response.body());
            }
        });
    }
}
