/*
 * Contact screen whose send button passes the typed subject and message to an email app the user
 * picks, addressed to a recipient taken from a string resource. onCreate inflates the binding
 * first because both the toolbar setup and init read it, then logs a screen event.
 */
package cars.modsmine.transport.tekkje_act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cars.modsmine.transport.R;

import app.mods.core.databinding.ActivityContactUsBinding;

public class tekkjeContactUsA extends tekkjeBaseA {

//Views//
    public ActivityContactUsBinding binding;
//Views//

//Click Listeners//
    private void onSendClicked(View view){
        sendEmail();
    }
//Click Listeners//

    public final void sendEmail(){
        // Any exception is caught and ignored, so a failure leaves the screen unchanged with no
        // message.
        try {
            Uri emailData = Uri.fromParts("mailto", getString(R.string.da), null);
            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto, and
            // the subject and body travel as extras rather than in the URI.
            Intent i = new Intent(Intent.ACTION_SENDTO, emailData);
            i.putExtra(Intent.EXTRA_SUBJECT, binding.subjectInput.getText().toString());
            i.putExtra(Intent.EXTRA_TEXT, binding.messageInput.getText().toString());
            Intent chooserIntent = Intent.createChooser(i, null);
            startActivity(chooserIntent);
        } catch (Exception e){

        }
    }

    public final void init(){
        binding.sendButton.setOnClickListener(view -> onSendClicked(view));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setupToolbar and init, which read binding fields.
        binding = ActivityContactUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar, getString(R.string.dz));

        init();
        initMetrica();
        reportEvent("ContactUsActivity");
    }
}
