/*
 * Base activity that turns on AppMetrica analytics once per process, using a key from a string
 * resource, and sends named events. Screens call initMetrica and then reportEvent in onCreate.
 * Both skip work when the key is null or empty, and both catch and ignore any SDK exception.
 */
package cars.modsmine.transport.tekkje_act;

import androidx.appcompat.app.AppCompatActivity;

import cars.modsmine.transport.R;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class tekkjeBaseAppmetricaA extends AppCompatActivity {

//FIELDS//
    public static boolean metricaInitialized = false;
//FIELDS//

    public final String getMetricaKey() {
        return getString(R.string.d8);
    }

    public void initMetrica() {

        // metricaInitialized is static, so only the first activity to get here with a valid key
        // runs activation.
        if (metricaInitialized){
            return;
        }

        String key = getMetricaKey();
        if (!isValidKey(key)){
            return;
        }

        try {
            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(key).build();
            YandexMetrica.activate(getApplicationContext(), config);
            YandexMetrica.enableActivityAutoTracking(getApplication());
        } catch (Exception e){}

        // Set even when activation threw, so a failed activation is not tried again. It stays
        // false only when the key is invalid.
        metricaInitialized = true;
    }

    public final boolean isValidKey(String key){
        return (key != null && !key.equals(""));
    }

    public void reportEvent(String event){

        // Checks only the key, not metricaInitialized, so events still reach the SDK after a
        // failed activation.
        if (!isValidKey(getMetricaKey())){
            return;
        }

        try {
            YandexMetrica.reportEvent(event);
        } catch (Exception e){}
    }

}
