/*
 * Lists mods in a two-column grid. A tap logs an event, stores the mod id in ModPreferences and
 * opens the detail screen, sometimes behind an interstitial. The detail screen gets no extras and
 * finds the chosen mod from that stored id, so setSelectedModId must run before it opens.
 */
package cars.modsmine.transport.tekkje_act;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import cars.modsmine.transport.R;

import app.mods.core.adapter.ModsAdapter;
import app.mods.core.data.ModPreferences;
import app.mods.core.databinding.ActivityMapsModsBinding;

public class tekkjeMapsModsA extends tekkjeBaseA implements ModsAdapter.OnModClickListener {

//Views/
    public ActivityMapsModsBinding binding;
//Views//

//Adapter//
    public ModsAdapter adapter;
//Adapter//

//Ads realization//
    @Override
    public void onAdFinished(String action) {
        // The base handler is empty, so only the action "next", set by openModWithAd, leads
        // anywhere.
        super.onAdFinished(action);
        if (action.equals("next")){
            openModActivity();
        }
    }
//Ads realization//

    public final void initList(){

        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        binding.modsList.setLayoutManager(layoutManager);

        adapter = new ModsAdapter(this, this);
        binding.modsList.setAdapter(adapter);
    }

    public final void openModActivity(){
        openActivity(tekkjeModA.class);
    }

    public final void openModWithAd(){
        // Same fallback as the main screen: a loaded ad that shows defers the detail screen to
        // onAdFinished, and any other case opens it at once.
        if (isInterstitialLoaded()){
            if (!showInterstitial("next")){
                openModActivity();
            }
        } else {
            openModActivity();
        }
    }

//Realization Click Listener//
    @Override
    public void onModClick(int modId) {
        // Joins screen, action and id with colons, for example MapsModsActivity:ModClick:7 for mod
        // id 7.
        reportEvent("MapsModsActivity" + ":" + "ModClick" + ":" + modId);
        // Stored before any navigation because the detail screen reads this value in
        // findCurrentItem.
        ModPreferences.setSelectedModId(this, modId);
        openModWithAd();
    }
//Realization Click Listener//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMapsModsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar, getString(R.string.e2));
        initMetrica();
        reportEvent("MapsModsActivity");
        initAds();
        onAdsReady();
        showBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, building a new layout manager and adapter each time, so the list
        // is rebuilt after returning from the detail screen.
        initList();
        showBanner();

    }
}
