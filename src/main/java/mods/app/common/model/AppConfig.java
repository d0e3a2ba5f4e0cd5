/*
 * Holds the config Gson maps from JSON: when a field is missing, adsEnabled stays false and mods
 * stays an empty list, since Gson keeps the field initializers here.
 */
package mods.app.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The config that the server sends for this app, with the mods from assets added on saving.
 */
public class AppConfig {

    private boolean adsEnabled;
    private List<ModItem> mods = new ArrayList<>();

    public boolean isAdsEnabled(){
        return adsEnabled;
    }

    public List<ModItem> getMods(){
        return mods;
    }

    public void setMods(List<ModItem> mods){
        // The list is kept exactly as given, null included.
        this.mods = mods;
    }
}
