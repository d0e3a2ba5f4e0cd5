/*
 * Stores and reads the selected mod id as one int in a private SharedPreferences file, and reads
 * return 0 when nothing was stored.
 */
package app.mods.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The id of the mod that the user picked last, which the mod screens show.
 */
public class ModPreferences {

    private static final String PREFS = "mod_preferences";
    private static final String SELECTED_MOD_ID = "selected_mod_id";

    public static int getSelectedModId(Context context){
        return prefs(context).getInt(SELECTED_MOD_ID, 0);
    }

    public static void setSelectedModId(Context context, int modId){
        // apply writes to disk in the background, and a read made straight after it already sees
        // the new value.
        prefs(context).edit().putInt(SELECTED_MOD_ID, modId).apply();
    }

    private static SharedPreferences prefs(Context context){
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
