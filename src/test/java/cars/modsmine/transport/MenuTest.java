/*
 * Tests the main menu and the simpler screens. It checks each menu button's target, the exit and
 * back confirmations, the guide text and the contact email intent. It also checks that ads follow
 * adsEnabled in the saved config, and reads the log to confirm metrics activate once with an event
 * for each screen.
 */
package cars.modsmine.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cars.modsmine.transport.tekkje_act.tekkjeContactUsA;
import cars.modsmine.transport.tekkje_act.tekkjeGuideA;
import cars.modsmine.transport.tekkje_act.tekkjeMainA;
import cars.modsmine.transport.tekkje_act.tekkjeMapsModsA;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MenuTest extends AppTest {

    /**
     * setup runs create, start and resume, so the binding and its listeners are ready.
     */
    private tekkjeMainA openMain() {
        return Robolectric.buildActivity(tekkjeMainA.class).setup().get();
    }

    /**
     * A dialog button click posts work to the main looper, and idle runs that work before the test
     * checks the result.
     */
    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each button reaches its screen or page; Exit and Back ask first, and only confirming leaves. */
    @Test
    public void menuButtonsAndExit() throws Exception {
        tekkjeMainA main = openMain();
        main.binding.mapsModsButton.performClick();
        // Each waitForScreen takes its intent off the queue, so the next check sees only the next
        // start.
        waitForScreen(tekkjeMapsModsA.class);
        main.binding.guideButton.performClick();
        waitForScreen(tekkjeGuideA.class);
        main.binding.rateButton.performClick();
        // The rate button starts a VIEW intent rather than a screen, so nextStarted reads it
        // without a class check.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        main.binding.contactUsButton.performClick();
        waitForScreen(tekkjeContactUsA.class);

        main.binding.exitButton.performClick();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the exit dialog the positive button keeps the user in the app, so the screen is not
        // finishing.
        press(exit, DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.isFinishing());
        // Back builds a new dialog of its own instead of reusing the exit one.
        main.onBackPressed();
        AlertDialog back = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(exit, back);
        // In the back dialog the negative button is the one that finishes the screen.
        press(back, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    /** The guide shows its title and text. */
    @Test
    public void guideShowsItsText() {
        tekkjeGuideA guide = Robolectric.buildActivity(tekkjeGuideA.class).setup().get();
        // The toolbar title must equal string resource e1.
        assertEquals(app.getString(R.string.e1), guide.binding.toolbar.title.getText().toString());
        // The text is found by position, as the root's second child right after the toolbar, so
        // reordering the layout breaks this check.
        TextView text = (TextView) guide.binding.getRoot().getChildAt(1);
        assertEquals(app.getString(R.string.guide_text), text.getText().toString());
    }

    /** The typed subject and message go to the contact address through a chooser. */
    @Test
    public void contactSendsTheTypedTextByEmail() {
        tekkjeContactUsA contact = Robolectric.buildActivity(tekkjeContactUsA.class).setup().get();
        contact.binding.subjectInput.setText("Bus mod");
        contact.binding.messageInput.setText("The doors do not open.");
        contact.binding.sendButton.performClick();
        Intent chooser = nextStarted();
        // The email intent is wrapped in a chooser, and the test reads it back from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The recipient goes in the mailto URI built from string resource da, not in an extra.
        assertEquals(Uri.fromParts("mailto", app.getString(R.string.da), null), email.getData());
        assertEquals("Bus mod", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The doors do not open.", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Ads follow the saved config: off, no banner and no interstitial; on, both, and the screen still opens. */
    @Test
    public void adsFollowTheSavedConfig() throws Exception {
        // Saving also resets the static flags, so the next main screen starts up as on a fresh
        // start.
        saveConfig("{\"adsEnabled\":false}");
        tekkjeMainA main = openMain();
        // With ads off, the bx view is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.bx).getVisibility());
        main.binding.guideButton.performClick();
        // pendingAction stays empty because no action was held back, and the guide starts straight
        // away.
        assertEquals("", main.pendingAction);
        waitForScreen(tekkjeGuideA.class);

        // The second save replaces the first and resets the flags again before a new main screen
        // is built.
        saveConfig("{\"adsEnabled\":true}");
        main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bx).getVisibility());
        main.binding.guideButton.performClick();
        // With ads on, the click stores "startGuide" as the pending action, and the guide must
        // still start after that.
        assertEquals("startGuide", main.pendingAction);
        waitForScreen(tekkjeGuideA.class);
    }

    /** Metrics are activated once with the key, and each screen reports its event. */
    @Test
    public void metricsActivateOnceAndEachScreenReports() {
        // Opening two screens lets the test count activations across both.
        openMain();
        Robolectric.buildActivity(tekkjeGuideA.class).setup();
        // This collects the messages logged under the metrics tag.
        List<String> logs = ShadowLog.getLogsForTag("YandexMetrica").stream().map(log -> log.msg).collect(Collectors.toList());
        // There must be exactly one "activate" line, with string resource d8, however many screens
        // are opened.
        assertEquals(1, logs.stream().filter(("activate " + app.getString(R.string.d8))::equals).count());
        assertTrue(logs.containsAll(List.of("event MainActivity", "event GuideActivity")));
    }
}
