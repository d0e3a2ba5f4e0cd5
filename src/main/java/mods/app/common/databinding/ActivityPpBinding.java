/*
 * Binds the policy screen: a FrameLayout root holding a progress bar and a panel with the policy
 * text and the accept button. The launcher test clicks acceptButton on this binding to move on to
 * the main screen.
 */
package mods.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cars.modsmine.transport.R;

/**
 * Binding of res/layout/activity_pp.xml, in the form that view binding generates.
 */
public final class ActivityPpBinding {

    private final FrameLayout rootView;
    public final ProgressBar progress;
    public final LinearLayout policyPanel;
    public final TextView policyText;
    public final Button acceptButton;

    private ActivityPpBinding(View rootView){
        // The cast requires a FrameLayout at the root of the layout, or it throws
        // ClassCastException.
        this.rootView = (FrameLayout) rootView;
        progress = rootView.findViewById(R.id.progress);
        policyPanel = rootView.findViewById(R.id.policyPanel);
        policyText = rootView.findViewById(R.id.policyText);
        acceptButton = rootView.findViewById(R.id.acceptButton);
    }

    public FrameLayout getRoot(){
        return rootView;
    }

    public static ActivityPpBinding inflate(LayoutInflater inflater){
        // The views are created without a parent, and layout params come only when the screen sets
        // them as its content.
        return bind(inflater.inflate(R.layout.activity_pp, null, false));
    }

    public static ActivityPpBinding bind(View rootView){
        return new ActivityPpBinding(rootView);
    }
}
