/*
 * Binds the contact screen layout. inflate creates the views without a parent, and the constructor
 * looks up the included toolbar, the subject and message fields and the send button once, by id.
 */
package app.mods.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cars.modsmine.transport.R;

/**
 * Binding of res/layout/activity_contact_us.xml, in the form that view binding generates.
 */
public final class ActivityContactUsBinding {

    private final LinearLayout rootView;
    public final ToolbarBinding toolbar;
    public final EditText subjectInput;
    public final EditText messageInput;
    public final Button sendButton;

    private ActivityContactUsBinding(View rootView){
        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        this.rootView = (LinearLayout) rootView;
        // The included toolbar is found by its include id and wrapped in its own ToolbarBinding.
        toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        subjectInput = rootView.findViewById(R.id.subjectInput);
        messageInput = rootView.findViewById(R.id.messageInput);
        sendButton = rootView.findViewById(R.id.sendButton);
    }

    public LinearLayout getRoot(){
        return rootView;
    }

    public static ActivityContactUsBinding inflate(LayoutInflater inflater){
        // With a null parent, the root gets no container layout params until the screen sets it as
        // its content view.
        return bind(inflater.inflate(R.layout.activity_contact_us, null, false));
    }

    public static ActivityContactUsBinding bind(View rootView){
        return new ActivityContactUsBinding(rootView);
    }
}
