/*
 * Binds the main menu layout, looking up its five buttons once, by id, under a LinearLayout root.
 * inflate creates the views with no parent, and bind wraps views that already exist.
 */
package app.mods.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cars.modsmine.transport.R;

/**
 * Binding of res/layout/activity_main.xml, in the form that view binding generates.
 */
public final class ActivityMainBinding {

    private final LinearLayout rootView;
    public final Button mapsModsButton;
    public final Button guideButton;
    public final Button rateButton;
    public final Button contactUsButton;
    public final Button exitButton;

    private ActivityMainBinding(View rootView){
        this.rootView = (LinearLayout) rootView;
        // Each lookup yields null if the layout lacks that id, and the error surfaces only when
        // the field is first used.
        mapsModsButton = rootView.findViewById(R.id.mapsModsButton);
        guideButton = rootView.findViewById(R.id.guideButton);
        rateButton = rootView.findViewById(R.id.rateButton);
        contactUsButton = rootView.findViewById(R.id.contactUsButton);
        exitButton = rootView.findViewById(R.id.exitButton);
    }

    public LinearLayout getRoot(){
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater){
        // The null parent means the root's layout params are set only once the screen uses it as
        // its content view.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View rootView){
        return new ActivityMainBinding(rootView);
    }
}
