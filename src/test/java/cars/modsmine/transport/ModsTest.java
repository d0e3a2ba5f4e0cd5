/*
 * Robolectric tests for the mod list screen, the mod detail screen and its Download flow, driven
 * through view bindings, taps and shadowed system services. Before each test, saveMods passes "{}"
 * to the inherited saveConfig and selects mod id 2. The detail tests read that selection back as
 * "City bus", with the other four mods on its cards. The Download tests take two paths. Without
 * the game package, a dialog offers the store. With the game package, the screen asks for storage
 * with request code 911, and a refusal goes through the app settings screen. The app, saveConfig,
 * waitFor, waitForScreen and nextStarted members come from AppTest.
 */
package cars.modsmine.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mods.core.data.ModPreferences;

import cars.modsmine.transport.tekkje_act.tekkjeMapsModsA;
import cars.modsmine.transport.tekkje_act.tekkjeModA;
import cars.modsmine.transport.tekkje_act.tekkjeModLoadA;

import java.util.HashSet;
import java.util.Set;

import mods.app.common.databinding.ActivityModBinding;
import mods.app.common.databinding.ItemModBinding;
import mods.app.common.model.AppConfig;
import mods.app.common.storage.ConfigStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ModsTest extends AppTest {

    /**
     * The permission the Download flow asks for. The tests grant it on the shadow app themselves,
     * because calling onRequestPermissionsResult by hand does not change what later permission
     * checks report.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Runs before every test, so each test starts from the same config and the same selected mod,
     * whatever an earlier test changed.
     */
    @Before
    public void saveMods() {
        saveConfig("{}");
        // Id 2 is the mod the detail tests expect to see: "City bus", with the description
        // asserted below.
        ModPreferences.setSelectedModId(app, 2);
    }

    private tekkjeModA openMod() {
        // setup() runs create, start, resume and makes the activity visible, so its binding is
        // filled and its click listeners are set before a test taps anything.
        return Robolectric.buildActivity(tekkjeModA.class).setup().get();
    }

    /**
     * Registers a package with the shadow PackageManager so the app finds the game as installed.
     * Only the package name is set, and it is the same id that the store link in the no-game test
     * must carry.
     */
    private void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    /** A two-column grid with a card per mod; a tap saves the selection and opens the mod screen. */
    @Test
    public void listShowsEveryModAndOpensTheTappedOne() throws Exception {
        RecyclerView list = Robolectric.buildActivity(tekkjeMapsModsA.class).setup().get().binding.modsList;
        // Runs the tasks queued on the paused main looper. This lets the grid create its view
        // holders; without it, findViewHolderForAdapterPosition could return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(5, list.getAdapter().getItemCount());
        View card = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Helicopter", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // The image is polled through waitFor rather than checked once, since the drawable may be
        // set after the card is bound.
        waitFor(() -> ((ImageView) card.findViewById(R.id.image)).getDrawable() != null);

        card.performClick();
        assertEquals(3, ModPreferences.getSelectedModId(app));
        waitForScreen(tekkjeModA.class);
    }

    /** The selected mod with the four others, each of which opens its own screen. */
    @Test
    public void modScreenShowsTheSelectedModAndTheOthers() throws Exception {
        tekkjeModA screen = openMod();
        ActivityModBinding binding = screen.binding;
        assertEquals("City bus", binding.toolbar.title.getText().toString());
        assertEquals("A bus with seats for the whole village.", binding.description.getText().toString());
        waitFor(() -> binding.image.getDrawable() != null);
        // A set is used because the test fixes which four mods appear on the other cards, not
        // their order.
        Set<String> others = new HashSet<>();
        for (ItemModBinding card : new ItemModBinding[]{binding.firstMod, binding.secondMod, binding.thirdMod, binding.fourthMod}) {
            others.add(card.title.getText().toString());
        }
        assertEquals(Set.of("Sports car", "Tractor", "Helicopter", "Dump truck"), others);

        binding.firstMod.card.performClick();
        // Only the change away from id 2 is checked, since the test does not fix which mod the
        // first card shows.
        assertNotEquals(2, ModPreferences.getSelectedModId(app));
        waitForScreen(tekkjeModA.class);
        // The tap opens a new detail screen for the new mod and finishes the old one, so the back
        // stack does not keep a screen for each mod visited.
        assertTrue(screen.isFinishing());
    }

    /** With no other mod the cards are hidden and the second row is gone. */
    @Test
    public void aLoneModHasNoOtherCards() {
        AppConfig config = ConfigStorage.load(app);
        // subList(2, 3) keeps only the element at index 2, the selected mod. It is saved before
        // openMod so the screen reads the one-mod list when it is created.
        config.setMods(config.getMods().subList(2, 3));
        ConfigStorage.save(app, config);
        ActivityModBinding binding = openMod().binding;
        for (ItemModBinding card : new ItemModBinding[]{binding.firstMod, binding.secondMod, binding.thirdMod, binding.fourthMod}) {
            // The cards are INVISIBLE, keeping their space, while the second row is GONE and takes
            // no space.
            assertEquals(View.INVISIBLE, card.card.getVisibility());
        }
        assertEquals(View.GONE, binding.secondRow.getVisibility());
    }

    /** Download without the game offers the game's store page. */
    @Test
    public void downloadWithoutTheGameOffersItsStorePage() {
        // installGame is not called, so the game package is absent and Download shows a dialog
        // instead of asking for storage.
        openMod().binding.downloadPanel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's start request be processed before nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.mojang.minecraftpe", nextStarted().getDataString());
    }

    /** With the game, Download asks for storage, and the granted answer opens the load screen. */
    @Test
    public void downloadAsksForStorageThenOpensTheLoadScreen() throws Exception {
        installGame();
        tekkjeModA screen = openMod();
        screen.binding.downloadPanel.performClick();
        // The request code the screen uses; the same value must be passed back to
        // onRequestPermissionsResult below for the screen to act on the answer.
        assertEquals(911, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(911, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitForScreen(tekkjeModLoadA.class);
    }

    /** Once refused, the snackbar leads to the app's settings, and coming back checks again. */
    @Test
    public void refusedStorageLeadsToSettingsAndBack() throws Exception {
        installGame();
        // With a rationale due, the screen shows a snackbar whose action opens the app's details
        // settings, instead of the plain permission request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        tekkjeModA screen = openMod();
        screen.binding.downloadPanel.performClick();
        // Idles the looper so the snackbar is shown before its action view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(app).grantPermissions(STORAGE);
        // Returning from settings gives RESULT_CANCELED. The load screen can only follow because
        // the screen checks the now granted permission again, not the result code.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitForScreen(tekkjeModLoadA.class);
    }

    /** The toolbar's back button leaves the screen. */
    @Test
    public void toolbarBackLeavesTheScreen() {
        tekkjeModA screen = openMod();
        screen.binding.toolbar.backButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
