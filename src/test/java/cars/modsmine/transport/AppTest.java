/*
 * Shared base for the Robolectric tests. It gives each test the Application and resets two static
 * flags before every test, so one test's setup does not carry into the next. Its helpers save a
 * config, pump the main looper until a condition holds, and take the next started activity intent
 * off Robolectric's queue.
 */
package cars.modsmine.transport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cars.modsmine.transport.tekkje_act.tekkjeBaseAdsA;
import cars.modsmine.transport.tekkje_act.tekkjeBaseAppmetricaA;
import cars.modsmine.transport.tekkje_act.tekkjePpA;

import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import mods.app.common.model.AppConfig;
import mods.app.common.storage.ConfigStorage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: a fresh process state, a saved config and waiting for the app's threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // These statics live as long as the class loader, not the activity; resetting them makes
        // each test start as a new process would.
        tekkjeBaseAdsA.adsInitialized = false;
        tekkjeBaseAppmetricaA.metricaInitialized = false;
    }

    /** Saves the given server answer with the mods of data.json, as the launcher does. */
    protected void saveConfig(String serverJson) {
        AppConfig config = new Gson().fromJson(serverJson, AppConfig.class);
        // The launch activity is only created, not set up, so its parseMods can be reused and the
        // saved mods match data.json.
        config.setMods(Robolectric.buildActivity(tekkjePpA.class).create().get().parseMods());
        ConfigStorage.save(app, config);
        // Creating that activity may have set the flags, so they are reset again after the save.
        newProcess();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms keep the wait near ten seconds. The sleep lets background threads
        // run, and idle then delivers whatever they posted to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false after the last round fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the next started screen and checks that it is the given one. */
    protected Intent waitForScreen(Class<?> screen) throws InterruptedException {
        // peek leaves the intent in the queue, so it can be taken and checked next.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent's string is the failure message, so a wrong screen shows what was started
        // instead.
        assertTrue(intent.toString(), intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    /**
     * This returns null when nothing has been started since the last intent was taken.
     */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
