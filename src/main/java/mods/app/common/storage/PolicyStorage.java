/*
 * Keeps one boolean in private preferences. isPolicyNeeded is true until setPolicyAccepted stores
 * true, and nothing here clears it again.
 */
package mods.app.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has accepted the privacy policy; until then it is needed at every start.
 */
public class PolicyStorage {

    private static final String PREFS = "policy";
    private static final String ACCEPTED = "accepted";

    public static boolean isPolicyNeeded(Context context){
        // A missing key reads as false, so a fresh install still needs the policy.
        return !prefs(context).getBoolean(ACCEPTED, false);
    }

    public static void setPolicyAccepted(Context context){
        prefs(context).edit().putBoolean(ACCEPTED, true).apply();
    }

    private static SharedPreferences prefs(Context context){
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
