package mods.app.common.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import cars.modsmine.transport.R;

/**
 * Store pages, and the game: whether it is installed, and opening an installed mod file in it.
 */
public class AppActions {

    private static final String MCPE_PACKAGE = "com.mojang.minecraftpe";

    public static void rateApp(Context context){
        openStorePage(context, context.getPackageName());
    }

    public static void installMcpe(Context context){
        openStorePage(context, MCPE_PACKAGE);
    }

    public static void openMoreApps(Context context){
        openLink(context, context.getString(R.string.more_apps_url));
    }

    public static boolean isMcpeInstalled(Context context){
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is turned into false.
            context.getPackageManager().getPackageInfo(MCPE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e){
            return false;
        }
    }

    /**
     * Opens the copy that ModInstaller made, shared with the game through the FileProvider.
     */
    public static void openMod(Context context, String file){
        // The authority has to match the app's FileProvider, which is the package name plus
        // ".provider". For file "mods/mod2.mcaddon" the URI points at Download/mods/mod2.mcaddon,
        // and getUriForFile throws IllegalArgumentException if the provider's paths do not cover
        // that folder.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", ModInstaller.getFile(file));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits the intent to the game, so no other viewer is offered.
        intent.setPackage(MCPE_PACKAGE);
        // Without this read grant the game could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static void openStorePage(Context context, String packageName){
        openLink(context, "market://details?id=" + packageName);
    }

    private static void openLink(Context context, String link){
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
