/*
 * Runs the app's first start under Robolectric as a JUnit test. It serves the config over HTTP
 * from ConfigServer and builds the launch activity from the package's launch intent, then clicks
 * accept. It then takes the main screen's intent and draws that screen's decor view into a PNG.
 * The server is stopped in finally, so a failed step does not leave it running.
 */
package cars.modsmine.transport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cars.modsmine.transport.tekkje_act.tekkjeMainA;
import cars.modsmine.transport.tekkje_act.tekkjePpA;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this host (not one of the tests): starts the config server stand-in, opens
 * the launcher, accepts the policy, goes on to the main screen and saves a picture of it in
 * target/main-screen.png. Run it with: mvn -q test -Dtest=AppLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Test
    public void start() throws Exception {
        // The two string resources are passed to ConfigServer.start as given, and the returned
        // server must be stopped.
        HttpServer server = ConfigServer.start(app.getString(R.string.db), app.getString(R.string.config_url));
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup runs create, start and resume, so the binding exists before the click.
            Robolectric.buildActivity(tekkjePpA.class, launch).setup().get().binding.acceptButton.performClick();
            Intent next = waitForScreen(tekkjeMainA.class);
            // Robolectric does not start the next activity by itself, so the main screen is built
            // from the intent that was captured.
            View screen = Robolectric.buildActivity(tekkjeMainA.class, next).setup().get().getWindow().getDecorView();
            // The NATIVE graphics mode gives the decor view a real size and real drawing, and the
            // bitmap matches that size pixel for pixel.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop(0);
        }
    }
}
