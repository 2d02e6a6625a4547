/*
 * Tests the splash screen's start-up paths. With storage permission granted and every language
 * folder present in the cache dir, it opens MainActivity after about two seconds and finishes. If
 * the folders are missing, it downloads a font zip over HTTPS, unpacks one font.ttf per language,
 * removes the zip and then opens the main screen. A failed download shows a toast and the splash
 * stays. Having no network shows a dialog whose negative button finishes the screen. A refused
 * permission leads to a dialog that opens the app's details page in settings.
 */
package com.jallavik.addtextonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jallavik.addtextonphoto.posterdesigner.main.MainActivity;
import com.jallavik.addtextonphoto.posterdesigner.main.SplashScreen;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backgrounds.BackgroundsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * The cache subfolders the splash looks for. If all five exist, nothing is downloaded.
     */
    private final String[] languages = {"arabic", "farsi", "hindi", "pashto", "urdu"};

    /**
     * Permissions must be granted before the activity is built, because it checks them during
     * setup.
     */
    private SplashScreen start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    private static boolean opened(SplashScreen splash, Class<?> screen) {
        // Peeks without consuming, so this check can run repeatedly inside `waitFor`.
        android.content.Intent next = shadowOf(splash).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    @Test
    public void installedFontsOpenTheMainScreenAfterTwoSeconds() {
        for (String language : languages) {
            new File(RuntimeEnvironment.getApplication().getCacheDir(), language).mkdirs();
        }
        SplashScreen splash = start(true);
        // Nothing has started at 1.9 s, but MainActivity has started by 2.1 s, so the delay lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(opened(splash, MainActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingFontsAreDownloadedThenTheMainScreenOpens() throws Exception {
        // The fonts come from stubs/sample/fonts, and HTTPS requests are sent to this server so
        // the download stays local.
        HttpServer server = BackgroundsServer.start(new File("stubs/sample/backgrounds"), new File("stubs/sample/fonts"));
        BackgroundsServer.routeHttpsHere();
        try {
            SplashScreen splash = start(true);
            TestSupport.waitFor(() -> opened(splash, MainActivity.class));
            File dir = splash.getCacheDir();
            for (String language : languages) {
                assertTrue(language, new File(dir, language + "/font.ttf").isFile());
            }
            // Every language must end with its own font.ttf, and the downloaded zip must have been
            // removed.
            assertFalse(new File(dir, "fontsdownload.zip").exists());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedDownloadToastsAndStays() throws Exception {
        // HTTPS is routed here but no server is started, so the download fails. The splash shows
        // "Internet Connection Error!" and must not finish.
        BackgroundsServer.routeHttpsHere();
        SplashScreen splash = start(true);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Internet Connection Error!", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offlineShowsTheNoInternetDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the dialog is already showing
        // once setup returns.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreen splash = start(true);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeniedPermissionAsksForSettings() {
        SplashScreen splash = start(false);
        // Without granted permissions, the first permission requested is write access to external
        // storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(splash).clearNextStartedActivities();
        // Feeds back request code 45 with a result of -1 (PERMISSION_DENIED). The earlier started
        // intents are cleared so that the settings intent is the next one read.
        splash.onRequestPermissionsResult(45, new String[0], new int[]{-1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Required!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(splash).getNextStartedActivity().getAction());
    }
}
