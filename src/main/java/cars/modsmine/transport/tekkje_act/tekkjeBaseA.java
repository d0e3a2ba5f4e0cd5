/*
 * Common base for the app's screens, layered on the ads and analytics bases. It adds toolbar
 * wiring, plain activity launching and lookup of the selected mod. Screens pass no extras to each
 * other: the chosen mod travels through ModPreferences, and findCurrentItem reads it back from the
 * config list.
 */
package cars.modsmine.transport.tekkje_act;

import android.content.Intent;
import android.view.View;

import app.mods.core.data.ModPreferences;
import app.mods.core.databinding.ToolbarBinding;

import mods.app.common.model.ModItem;
import mods.app.common.storage.ConfigStorage;

import java.util.List;

public class tekkjeBaseA extends tekkjeBaseAdsA {

//Click Listeners//
    private void onBackButtonClick(View view){
        // onBackPressed is virtual, so on a screen that overrides it, such as the main screen's
        // exit dialog, the toolbar back button follows that override.
        onBackPressed();
    }
//Click Listeners//

    public ModItem findCurrentItem(){
        // Reloads the config on every call and returns the first mod whose id equals the stored
        // selected id. It returns null when the list has no match.
        List<ModItem> modsList = ConfigStorage.load(this).getMods();
        for (ModItem mod : modsList){
            if (mod.getId() == ModPreferences.getSelectedModId(this)){
                return mod;
            }
        }
        return null;
    }

    public void setupToolbar(ToolbarBinding toolbar, String title){
        toolbar.backButton.setOnClickListener(view -> onBackButtonClick(view));
        toolbar.title.setText(title);
    }

    /**
     * Starts the target with no extras, so the target must read any state it needs from
     * preferences.
     */
    public void openActivity(Class<?> cls){
        Intent i = new Intent(this, cls);
        startActivity(i);
    }

}
