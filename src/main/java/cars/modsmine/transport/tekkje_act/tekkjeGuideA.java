/*
 * Guide screen that shows a fixed layout under a toolbar, logs a screen event and shows a banner
 * ad when created and again on each resume.
 */
package cars.modsmine.transport.tekkje_act;

import android.os.Bundle;

import cars.modsmine.transport.R;

import app.mods.core.databinding.ActivityGuideBinding;

public class tekkjeGuideA extends tekkjeBaseA {

//Views//
    public ActivityGuideBinding binding;
//Views//


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar, getString(R.string.e1));

        initMetrica();
        reportEvent("GuideActivity");
        initAds();
        showBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Showing the banner again on resume brings it back after returning from another screen.
        showBanner();
    }
}
