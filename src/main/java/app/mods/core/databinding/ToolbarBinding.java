/*
 * Binds the toolbar included by the other screen layouts, giving them its back button and title.
 * It has bind but no inflate, so it wraps a toolbar already inflated inside another layout.
 */
package app.mods.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cars.modsmine.transport.R;

/**
 * Binding of res/layout/toolbar.xml, in the form that view binding generates.
 */
public final class ToolbarBinding {

    private final LinearLayout rootView;
    public final Button backButton;
    public final TextView title;

    private ToolbarBinding(View rootView){
        // The view passed in is the include's root, which must be a LinearLayout, or the cast
        // throws.
        this.rootView = (LinearLayout) rootView;
        backButton = rootView.findViewById(R.id.backButton);
        title = rootView.findViewById(R.id.title);
    }

    public LinearLayout getRoot(){
        return rootView;
    }

    public static ToolbarBinding bind(View rootView){
        return new ToolbarBinding(rootView);
    }
}
