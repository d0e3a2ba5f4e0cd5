/*
 * Maps a mod's asset path to the same relative path under the external Download directory and
 * copies the asset there in 8 KB chunks. openMod in AppActions reads the copy from the path that
 * getFile returns, so install must run first.
 */
package mods.app.common.actions;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a mod file out of assets into the public Download folder, where the game can open it.
 */
public class ModInstaller {

    public static File getFile(String file){
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        // Subfolders in the name are kept: "mods/mod2.mcaddon" maps to Download/mods/mod2.mcaddon.
        return new File(downloads, file);
    }

    /**
     * Throws when the asset is missing or the copy cannot be written.
     */
    public static void install(Context context, String file) throws IOException {
        File target = getFile(file);
        // This creates any subfolders before the file is written. mkdirs' result is ignored, so a
        // failure shows up as FileOutputStream throwing.
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(file);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1){
                out.write(buffer, 0, read);
            }
        }
    }
}
