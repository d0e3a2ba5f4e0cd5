/*
 * Tests the mod install flow. The load screen must copy the selected mod's file to Download and
 * move on to the install screen, and a missing asset must bring up a failure dialog. The done
 * screen's guide panel, its delayed opening in the game and its popup buttons are checked too.
 * Leaving the done screen early must cancel the delayed open. Every test starts with ads off, the
 * bundled mods saved and mod id 1 selected, and copies are compared with the bytes read straight
 * from assets.
 */
package cars.modsmine.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.mods.core.data.ModPreferences;

import cars.modsmine.transport.tekkje_act.tekkjeGuideA;
import cars.modsmine.transport.tekkje_act.tekkjeMapsModsA;
import cars.modsmine.transport.tekkje_act.tekkjeModDoneA;
import cars.modsmine.transport.tekkje_act.tekkjeModInstallA;
import cars.modsmine.transport.tekkje_act.tekkjeModLoadA;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import mods.app.common.actions.ModInstaller;
import mods.app.common.model.AppConfig;
import mods.app.common.storage.ConfigStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class InstallTest extends AppTest {

    /**
     * The tests expect mod id 1 of data.json to use this file. The same relative path names its
     * copy under Download.
     */
    private static final String FILE = "mods/mod2.mcaddon";

    @Before
    public void selectMod() {
        // The JSON "{}" leaves adsEnabled false, and saveConfig adds the mods from data.json.
        saveConfig("{}");
        ModPreferences.setSelectedModId(app, 1);
    }

    /**
     * These reference bytes come straight from assets, for comparison with the copy the app made.
     */
    private byte[] asset() throws IOException {
        try (InputStream in = app.getAssets().open(FILE)) {
            return in.readAllBytes();
        }
    }

    /** The load screen copies the mod file out of assets; the install screen's Next leads on. */
    @Test
    public void loadCopiesTheModThenNextLeadsToDone() throws Exception {
        tekkjeModLoadA load = Robolectric.buildActivity(tekkjeModLoadA.class).setup().get();
        // waitForScreen keeps pumping the looper until the load screen starts the install screen,
        // and by then the copy must be complete.
        waitForScreen(tekkjeModInstallA.class);
        // The load screen must finish once it has moved on.
        assertTrue(load.isFinishing());
        assertArrayEquals(asset(), Files.readAllBytes(ModInstaller.getFile(FILE).toPath()));

        tekkjeModInstallA install = Robolectric.buildActivity(tekkjeModInstallA.class).setup().get();
        // The install screen uses the mod layout with the download panel hidden.
        assertEquals(View.GONE, install.binding.downloadPanel.getVisibility());
        install.binding.nextPanel.performClick();
        waitForScreen(tekkjeModDoneA.class);
    }

    /** A mod file missing from assets is reported and offers Retry, which tries again, and Back. */
    @Test
    public void missingModFileOffersRetryAndBack() {
        // This replaces the saved config with a single mod, id 1, whose file is not in assets, so
        // the selected id now points at it.
        ConfigStorage.save(app, new Gson().fromJson("{\"mods\":[{\"id\":1,\"title\":\"Lost\",\"file\":\"mods/lost.mcaddon\"}]}", AppConfig.class));
        tekkjeModLoadA load = Robolectric.buildActivity(tekkjeModLoadA.class).setup().get();
        // The failed open must be logged under the metrics tag with the FileNotFoundException that
        // AssetManager throws for a missing asset.
        assertTrue(ShadowLog.getLogsForTag("YandexMetrica").stream().anyMatch(log -> log.throwable instanceof FileNotFoundException));
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is not cancelable, so the user has to pick Retry or Back.
        assertFalse(shadowOf(failed).isCancelable());

        // Retry fails again on the same missing file, so a new dialog appears and the screen stays
        // open.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(failed, again);
        assertFalse(load.isFinishing());

        // The negative button is Back, which finishes the load screen.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(load.isFinishing());
    }

    /** The guide panel opens the guide; after the pause the game opens the copy and the popup offers more. */
    @Test
    public void doneScreenOpensTheModInTheGameAndOffersMore() throws Exception {
        // The copy has to exist before the done screen hands it to the game.
        ModInstaller.install(app, FILE);
        tekkjeModDoneA done = Robolectric.buildActivity(tekkjeModDoneA.class).setup().get();
        done.binding.guidePanel.performClick();
        waitForScreen(tekkjeGuideA.class);

        // The popup showing marks the end of the pause, and the game intent must have been started
        // by then.
        waitFor(() -> done.binding.popup.getVisibility() == View.VISIBLE);
        // waitForScreen already took the guide intent, so the next queued intent is the game's.
        Intent game = nextStarted();
        assertEquals("com.mojang.minecraftpe", game.getPackage());
        // Reading the content URI through the resolver goes through the FileProvider, which checks
        // that it serves the copied bytes.
        try (InputStream in = app.getContentResolver().openInputStream(game.getData())) {
            assertArrayEquals(asset(), in.readAllBytes());
        }
        done.binding.rateButton.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        done.binding.moreButton.performClick();
        assertEquals(app.getString(R.string.more_apps_url), nextStarted().getDataString());
        done.binding.mapsButton.performClick();
        waitForScreen(tekkjeMapsModsA.class);
        // Maps finishes the done screen as it opens the list.
        assertTrue(done.isFinishing());
    }

    /** A done screen that is left before the pause opens nothing later. */
    @Test
    public void leftDoneScreenOpensNothingAfterThePause() throws Exception {
        ModInstaller.install(app, FILE);
        ActivityController<tekkjeModDoneA> done = Robolectric.buildActivity(tekkjeModDoneA.class).setup();
        // The activity goes through its whole teardown before the pause can end.
        done.pause().stop().destroy();
        // The 5.5 s sleep assumes the pause is shorter than that, and idle then runs anything
        // still posted to the main looper.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing at all was started after destroy: not the game and not any screen.
        assertNull(nextStarted());
    }
}
