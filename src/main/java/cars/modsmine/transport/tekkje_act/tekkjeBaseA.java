package cars.modsmine.transport.tekkje_act;

import android.content.Intent;
import android.view.View;

import app.mods.core.data.ModPreferences;
import app.mods.core.data.ModsRepository;
import app.mods.core.databinding.ToolbarBinding;
import app.mods.core.model.Mod;

import java.util.List;

public class tekkjeBaseA extends tekkjeBaseAdsA {

//Click Listeners//
    private void onBackButtonClick(View view){
        onBackPressed();
    }
//Click Listeners//

    public Mod findCurrentItem(){
        List<Mod> modsList = ModsRepository.getInstance(this).getMods();
        for (Mod mod : modsList){
            if (mod.getId() == ModPreferences.getSelectedModId(this)){
                return mod;
            }
        }
        return null;
    }

    public void setupToolbar(ToolbarBinding toolbar, String title){
        // The back button goes through onBackPressed, so a subclass override of it, such as the
        // main screen's exit dialog, applies here too.
        toolbar.backButton.setOnClickListener(view -> onBackButtonClick(view));
        toolbar.title.setText(title);
    }

    public void openActivity(Class<?> cls){
        Intent i = new Intent(this, cls);
        startActivity(i);
    }

}
