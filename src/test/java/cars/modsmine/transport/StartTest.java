/*
 * Robolectric tests of the launch screen. On a first start it shows a consent panel, then fetches
 * the config from a local ConfigServer, saves it and opens the main screen. On later starts it
 * fetches at once, and a failed fetch leaves only a non-cancelable Retry dialog. The server field
 * holds the one running server. startServer stops any earlier one before starting another on the
 * same port, and stopServer also runs after every test.
 */
package cars.modsmine.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cars.modsmine.transport.tekkje_act.tekkjeMainA;
import cars.modsmine.transport.tekkje_act.tekkjePpA;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.IOException;
import java.util.List;

import mods.app.common.model.AppConfig;
import mods.app.common.model.ModItem;
import mods.app.common.storage.ConfigStorage;
import mods.app.common.storage.PolicyStorage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    /**
     * Null until the first startServer. It keeps pointing at the last server started, even after
     * that server is stopped.
     */
    private HttpServer server;

    private void startServer(String configUrl) throws IOException {
        // Each server binds the port taken from R.string.db, so the previous one must be stopped
        // first or the new bind would fail.
        stopServer();
        server = ConfigServer.start(app.getString(R.string.db), configUrl);
    }

    @After
    public void stopServer() {
        if (server != null) {
            // stop(0) closes the listener without waiting for exchanges still in progress.
            server.stop(0);
        }
    }

    /** The launcher asks for consent, then fetches and saves the config and opens the menu. */
    @Test
    public void firstStartAsksConsentThenFetchesAndOpensMain() throws Exception {
        startServer(app.getString(R.string.config_url));
        // Checks that the app's launcher entry points at tekkjePpA. The screen is then built with
        // that same intent, as on a real launch.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(tekkjePpA.class.getName(), launch.getComponent().getClassName());
        tekkjePpA screen = Robolectric.buildActivity(tekkjePpA.class, launch).setup().get();

        assertEquals(View.VISIBLE, screen.binding.policyPanel.getVisibility());
        Spanned text = (Spanned) screen.binding.policyText.getText();
        // The policy text must carry a link span, and the first span's URL must be
        // R.string.policy_url.
        assertEquals(app.getString(R.string.policy_url), text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
        screen.binding.acceptButton.performClick();
        // Accepting stores the consent, so a later start skips the panel, as the second test
        // relies on.
        assertFalse(PolicyStorage.isPolicyNeeded(app));
        assertEquals(View.GONE, screen.binding.policyPanel.getVisibility());

        waitForScreen(tekkjeMainA.class);
        AppConfig config = ConfigStorage.load(app);
        // These values come from the server's answer, which was saved before the main screen
        // opened. There are five mods with ids 0 to 4 in list order, and the last one is "Dump
        // truck".
        assertTrue(config.isAdsEnabled());
        List<ModItem> mods = config.getMods();
        assertEquals(5, mods.size());
        for (int i = 0; i < mods.size(); i++) {
            assertEquals(i, mods.get(i).getId());
        }
        assertEquals("Dump truck", mods.get(4).getTitle());
    }

    /** A later start fetches at once; no answer, or a refusal, leaves only Retry. */
    @Test
    public void laterStartRetriesUntilTheConfigComes() throws Exception {
        // Consent is stored before the screen is built, so the panel stays hidden and the fetch
        // starts at once.
        PolicyStorage.setPolicyAccepted(app);
        tekkjePpA screen = Robolectric.buildActivity(tekkjePpA.class).setup().get();
        assertEquals(View.GONE, screen.binding.policyPanel.getVisibility());

        // No server is running yet, so the fetch fails; the dialog appears only after that
        // failure, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog noServer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Not cancelable, so Retry is the only way on.
        assertFalse(shadowOf(noServer).isCancelable());
        // The server's config path now resolves from "elsewhere", which differs from the path the
        // app asks for. The server answers 404, so this retry fails too and opens a second dialog.
        startServer("elsewhere");
        noServer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for a dialog other than the first one, which marks the second failure.
        waitFor(() -> ShadowDialog.getLatestDialog() != noServer);
        // Now the config path matches, so the next Retry gets the config and opens the main
        // screen.
        startServer(app.getString(R.string.config_url));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForScreen(tekkjeMainA.class);
        assertEquals(5, ConfigStorage.load(app).getMods().size());
    }
}
