/*
 * Drives the background picker against a local HttpServer started by BackgroundsServer, which
 * serves the subfolders of a temporary bg folder as categories. `open` builds the images, starts
 * the server and the activity, and waits for both category rows. The helpers `started` and
 * `customSize` then read the intents the screen starts. A chosen colour, image, gallery pick or
 * camera photo, followed by a ratio button, opens PosterActivity; the extras "ratio", "hex" and
 * "profile" carry the choice. The fields `server` and `activity` are shared by the helpers, and
 * `stop` shuts the server down after every test.
 */
package com.jallavik.addtextonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.jallavik.addtextonphoto.posterdesigner.callApi.ApiClientPosterBG;
import com.jallavik.addtextonphoto.posterdesigner.main.CropActivity;
import com.jallavik.addtextonphoto.posterdesigner.main.PosterActivity;
import com.jallavik.addtextonphoto.posterdesigner.newClass.SelectBGActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backgrounds.BackgroundsServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectBGActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null in tests that never start a server, which is why `stop` checks it.
     */
    private HttpServer server;
    private SelectBGActivity activity;

    @After
    public void stop() {
        if (server != null) {
            // A delay of 0 stops the server at once, so the next test can start its own.
            server.stop(0);
        }
    }

    /** Serves two categories, "Blue" (two images) and "Red" (one), and opens the screen on them. */
    private RecyclerView open() throws Exception {
        // Each subfolder of bg is one category. The images are 60×40 solid colours: two under Blue
        // and one under Red.
        TestSupport.png(new File(folder.getRoot(), "bg/Blue/1.png"), 60, 40, Color.BLUE);
        TestSupport.png(new File(folder.getRoot(), "bg/Blue/2.png"), 60, 40, Color.CYAN);
        TestSupport.png(new File(folder.getRoot(), "bg/Red/1.png"), 60, 40, Color.RED);
        server = BackgroundsServer.start(new File(folder.getRoot(), "bg"), folder.getRoot());
        activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Waiting for the row at position 1 means both categories have arrived over the network
        // and been bound.
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(1) != null);
        return rows;
    }

    /**
     * Removes one intent from those the activity started and returns it, or null when none was
     * started. `customSize` relies on that null.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoriesShowInRowsAndSeeMoreOpensTheirGrid() throws Exception {
        RecyclerView rows = open();
        // Red is the second row. Its "see more" opens a dialog whose title is the name in upper
        // case, "RED", and whose list holds Red's single image.
        View red = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Blue", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_snap_name)).getText().toString());
        assertEquals("Red", ((TextView) red.findViewById(R.id.tv_snap_name)).getText().toString());
        red.findViewById(R.id.tv_see_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("RED", ((TextView) dialog.findViewById(R.id.tv_cat_name)).getText().toString());
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.rv_sub_list)).getAdapter().getItemCount());
    }

    @Test
    public void anUnreachableServerOrAnErrorStatusShowsTheMessage() throws Exception {
        // No server is running yet, so the request fails. The screen must show its message and
        // hide the progress view.
        activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        // The server now runs on an empty bg folder, and baseUrl points to a path under
        // "/missing/". This checks that an error status is handled the same way as an unreachable
        // host.
        server = BackgroundsServer.start(folder.newFolder("bg"), folder.getRoot());
        ApiClientPosterBG.baseUrl = "http://localhost:8089/missing/";
        try {
            activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
            TestSupport.waitFor(() -> activity.findViewById(R.id.msg).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        } finally {
            // baseUrl is static, so it is put back to the address the other tests use even if an
            // assertion fails.
            ApiClientPosterBG.baseUrl = "http://localhost:8089/";
        }
    }

    @Test
    public void aColourOrAnImageThenARatioOpensTheEditor() throws Exception {
        RecyclerView rows = open();
        // Picks the third entry of the colour dialog (idled first so its list is bound). This
        // opens the preview panel, and the 16:9 button then starts the editor with that colour as
        // "hex".
        activity.findViewById(R.id.ll_color).performClick();
        RecyclerView colours = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sub_list);
        shadowOf(Looper.getMainLooper()).idle();
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        View panel = activity.findViewById(R.id.image_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.image2).performClick();
        Intent intent = started();
        assertEquals(PosterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("16:9", intent.getStringExtra("ratio"));
        assertEquals("#32CD32", intent.getStringExtra("hex"));

        // Accepting the custom-colour picker without changing anything keeps the same colour. It
        // is now reported as "#ff32cd32": lower case with an alpha byte, unlike the list entry's
        // "#32CD32".
        activity.findViewById(R.id.ll_color).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custem).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.image3).performClick();
        intent = started();
        assertEquals("9:16", intent.getStringExtra("ratio"));
        assertEquals("#ff32cd32", intent.getStringExtra("hex"));

        // Choosing Blue's second image sets "profile" to its URL under /files/ and clears "hex".
        // The 1:1 button then passes ratio "1:1".
        RecyclerView images = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_snap_list);
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.image1).performClick();
        intent = started();
        assertEquals("http://localhost:8089/files/Blue/2.png", intent.getStringExtra("profile"));
        assertEquals("", intent.getStringExtra("hex"));
        assertEquals("1:1", intent.getStringExtra("ratio"));
    }

    /**
     * Opens the custom-size dialog from image6, types the two sides and presses continue. It
     * returns the started intent, or null if the input was refused.
     */
    private Intent customSize(String width, String height) {
        activity.findViewById(R.id.image6).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_width)).setText(width);
        ((EditText) dialog.findViewById(R.id.edit_hieght)).setText(height);
        dialog.findViewById(R.id.btn_conti).performClick();
        return started();
    }

    @Test
    public void theCustomSizeIsReducedToARatio() throws Exception {
        open();
        // 1920×1080 reduces exactly to 16:9 (both divided by 120). For 21×22 only the quotient is
        // checked: it must be within 0.05 of 21/22 ≈ 0.955.
        assertEquals("16:9", customSize("1920", "1080").getStringExtra("ratio"));
        String[] sides = customSize("21", "22").getStringExtra("ratio").split(":");
        assertEquals(21 / 22f, Float.parseFloat(sides[0]) / Float.parseFloat(sides[1]), 0.05f);
        // An empty width and a zero width must both start nothing, and the latest toast must be
        // the size_error string.
        assertNull(customSize("", "1080"));
        assertNull(customSize("0", "1080"));
        assertEquals(activity.getString(R.string.size_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGalleryPickIsCroppedThenOpensTheEditor() throws Exception {
        open();
        activity.findViewById(R.id.ll_gallary).performClick();
        Intent chooser = started();
        // The gallery result hands back a file Uri of a 400×300 PNG, and the screen must then
        // start CropActivity.
        Uri picked = Uri.fromFile(TestSupport.png(folder.newFile("picked.png"), 400, 300, Color.RED));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = started();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());

        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        ((CropImageView) cropActivity.findViewById(R.id.cropImageView)).setCropRect(new Rect(0, 0, 200, 100));
        cropActivity.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        Bitmap cropped = SelectBGActivity.bitmap;
        assertEquals(200, cropped.getWidth());
        assertEquals(100, cropped.getHeight());

        // Passing the crop result back to the picker starts the editor with the marker ratio
        // "cropImg" instead of a numeric ratio.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals("cropImg", started().getStringExtra("ratio"));
    }

    @Test
    public void aCameraPhotoIsCropped() throws Exception {
        open();
        activity.findViewById(R.id.ll_camera).performClick();
        Intent camera = started();
        // The camera intent's output Uri must use the app's FileProvider authority.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.jallavik.addtextonphoto.provider", output.getAuthority());
        // Writes a 400×300 PNG into the cache dir under the Uri's last path segment, where the
        // photo is then read from.
        TestSupport.png(new File(activity.getCacheDir(), output.getLastPathSegment()), 400, 300, Color.RED);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(CropActivity.class.getName(), started().getComponent().getClassName());
        // The loaded photo may be scaled but must keep its 4:3 shape. For example, at 200×150 the
        // check gives 200 × 300 / 150 = 400.
        assertEquals(400, SelectBGActivity.bitmap.getWidth() * 300 / SelectBGActivity.bitmap.getHeight());
    }

    @Test
    public void backClosesTheOpenPreviewFirst() throws Exception {
        open();
        // Setting a colour opens the preview panel. The first back press must only hide the panel;
        // the second one finishes the screen.
        activity.updateColor(Color.RED, 0);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.image_container).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
