/*
 * Binds the layout used by all the mod screens. It holds a FrameLayout root and the included
 * toolbar, then the selected mod's image and description. Four included item cards are each bound
 * as an ItemModBinding. Next come the download, loading, next and guide panels. Last is a popup
 * with close, rate, more and maps buttons. Every field is looked up once in the constructor, so a
 * screen that does not use a panel still holds a reference to it.
 */
package mods.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.mods.core.databinding.ToolbarBinding;

import cars.modsmine.transport.R;

/**
 * Binding of res/layout/activity_mod.xml, the layout of all four mod screens, in the form that
 * view binding generates.
 */
public final class ActivityModBinding {

    private final FrameLayout rootView;
    public final FrameLayout rootLayout;
    public final ToolbarBinding toolbar;
    public final ImageView image;
    public final TextView description;
    public final ItemModBinding firstMod;
    public final ItemModBinding secondMod;
    public final LinearLayout secondRow;
    public final ItemModBinding thirdMod;
    public final ItemModBinding fourthMod;
    public final Button downloadPanel;
    public final ProgressBar loadingPanel;
    public final Button nextPanel;
    public final Button guidePanel;
    public final LinearLayout popup;
    public final Button popupClose;
    public final Button rateButton;
    public final Button moreButton;
    public final Button mapsButton;

    private ActivityModBinding(View rootView){
        this.rootView = (FrameLayout) rootView;
        // rootLayout is the root itself, not a separate child: both names refer to the same
        // FrameLayout.
        rootLayout = this.rootView;
        // The toolbar include is bound separately, so its title is a different view from any
        // card's title.
        toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        image = rootView.findViewById(R.id.image);
        description = rootView.findViewById(R.id.description);
        // Each card binding looks up its image and title only inside its own card, so the four
        // cards share view ids without clashing.
        firstMod = ItemModBinding.bind(rootView.findViewById(R.id.firstMod));
        secondMod = ItemModBinding.bind(rootView.findViewById(R.id.secondMod));
        secondRow = rootView.findViewById(R.id.secondRow);
        thirdMod = ItemModBinding.bind(rootView.findViewById(R.id.thirdMod));
        fourthMod = ItemModBinding.bind(rootView.findViewById(R.id.fourthMod));
        downloadPanel = rootView.findViewById(R.id.downloadPanel);
        loadingPanel = rootView.findViewById(R.id.loadingPanel);
        nextPanel = rootView.findViewById(R.id.nextPanel);
        guidePanel = rootView.findViewById(R.id.guidePanel);
        popup = rootView.findViewById(R.id.popup);
        popupClose = rootView.findViewById(R.id.popupClose);
        rateButton = rootView.findViewById(R.id.rateButton);
        moreButton = rootView.findViewById(R.id.moreButton);
        mapsButton = rootView.findViewById(R.id.mapsButton);
    }

    public FrameLayout getRoot(){
        return rootView;
    }

    public static ActivityModBinding inflate(LayoutInflater inflater){
        // The null parent leaves the root without layout params until it becomes the screen's
        // content view.
        return bind(inflater.inflate(R.layout.activity_mod, null, false));
    }

    public static ActivityModBinding bind(View rootView){
        return new ActivityModBinding(rootView);
    }
}
