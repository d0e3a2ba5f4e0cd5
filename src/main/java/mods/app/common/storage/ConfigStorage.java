/*
 * Saves AppConfig as a single Gson JSON string in a private preferences file. load parses that
 * string back, or returns a new empty AppConfig when nothing is stored.
 */
package mods.app.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import mods.app.common.model.AppConfig;

/**
 * The fetched config with the bundled mods, kept as JSON. Before the first save it is an empty
 * config: no mods and no ads.
 */
public class ConfigStorage {

    private static final String PREFS = "config";
    private static final String CONFIG = "config";

    public static AppConfig load(Context context){
        String json = prefs(context).getString(CONFIG, null);
        if (json == null){
            return new AppConfig();
        }
        // Each load builds a new object, so changes to it are not kept until save is called.
        return new Gson().fromJson(json, AppConfig.class);
    }

    public static void save(Context context, AppConfig config){
        // apply writes in the background, replacing the whole stored JSON.
        prefs(context).edit().putString(CONFIG, new Gson().toJson(config)).apply();
    }

    private static SharedPreferences prefs(Context context){
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
