// Stand-in for the AppMetrica analytics SDK, which no package registry serves: only the members
// that this app calls. Activation, events and errors are written to the log, tag "YandexMetrica".
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class YandexMetrica {

    private static final String TAG = "YandexMetrica";

    public static void activate(Context context, YandexMetricaConfig config) {
        Log.i(TAG, "activate " + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "activity auto tracking");
    }

    /**
     * Nothing is queued or sent, unlike AppMetrica, which uploads events to its servers.
     */
    public static void reportEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }

    public static void reportError(String message, Throwable error) {
        Log.e(TAG, "error " + message, error);
    }
}
