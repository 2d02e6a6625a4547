/*
 * Runs the normal launch path with no assertions. It starts a local server for the sample
 * backgrounds and fonts, routes HTTPS to it, and grants storage permission before building the
 * splash. It then polls until the splash starts its next screen and builds MainActivity from that
 * exact intent. `shot` renders each screen to a PNG in target/.
 */
package com.jallavik.addtextonphoto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jallavik.addtextonphoto.posterdesigner.main.MainActivity;
import com.jallavik.addtextonphoto.posterdesigner.main.SplashScreen;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backgrounds.BackgroundsServer;

/**
 * The app's start (README), not a test: serves stubs/sample through the stand-in server, launches the splash
 * with storage permission granted, follows it to the main screen and writes target/SCREEN.png of each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = BackgroundsServer.start(new File("stubs/sample/backgrounds"), new File("stubs/sample/fonts"));
        BackgroundsServer.routeHttpsHere();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shot(splash);
        // A one-element array because the lambda can only capture effectively final locals. The
        // condition both stores the intent and tests it for null.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Activity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        shot(main);
        System.out.println("Ended on " + main.getClass().getSimpleName());
        server.stop(0);
    }

    private static void shot(Activity activity) throws Exception {
        // The decor view is measured and laid out at exactly 480×800, so every screenshot has the
        // same fixed size. The target directory must already exist, since FileOutputStream does
        // not create it.
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
