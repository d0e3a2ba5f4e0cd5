/*
 * Binds the guide layout: inflate creates it with no parent, and the constructor keeps the
 * LinearLayout root and binds the included toolbar.
 */
package app.mods.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cars.modsmine.transport.R;

/**
 * Binding of res/layout/activity_guide.xml, in the form that view binding generates.
 */
public final class ActivityGuideBinding {

    private final LinearLayout rootView;
    public final ToolbarBinding toolbar;

    private ActivityGuideBinding(View rootView){
        this.rootView = (LinearLayout) rootView;
        // If the layout lacks this id, findViewById returns null and ToolbarBinding then fails
        // with a NullPointerException.
        toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
    }

    public LinearLayout getRoot(){
        return rootView;
    }

    public static ActivityGuideBinding inflate(LayoutInflater inflater){
        return bind(inflater.inflate(R.layout.activity_guide, null, false));
    }

    public static ActivityGuideBinding bind(View rootView){
        return new ActivityGuideBinding(rootView);
    }
}
