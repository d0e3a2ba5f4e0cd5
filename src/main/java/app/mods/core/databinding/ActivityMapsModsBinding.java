/*
 * Binds the mods list screen: the included toolbar and the RecyclerView that ModsAdapter fills,
 * under a LinearLayout root.
 */
package app.mods.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cars.modsmine.transport.R;

/**
 * Binding of res/layout/activity_maps_mods.xml, in the form that view binding generates.
 */
public final class ActivityMapsModsBinding {

    private final LinearLayout rootView;
    public final ToolbarBinding toolbar;
    public final RecyclerView modsList;

    private ActivityMapsModsBinding(View rootView){
        this.rootView = (LinearLayout) rootView;
        // The toolbar is bound through its include id, so its back button and title are looked up
        // inside the toolbar only.
        toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        modsList = rootView.findViewById(R.id.modsList);
    }

    public LinearLayout getRoot(){
        return rootView;
    }

    public static ActivityMapsModsBinding inflate(LayoutInflater inflater){
        // The views are created without a parent, so they get no layout params until the screen
        // sets them as its content.
        return bind(inflater.inflate(R.layout.activity_maps_mods, null, false));
    }

    public static ActivityMapsModsBinding bind(View rootView){
        return new ActivityMapsModsBinding(rootView);
    }
}
