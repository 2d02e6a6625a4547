/*
 * Exercises the saved-image collection from end to end: PNGs placed in the ImageStore folder fill
 * the grid screen, a clicked cell opens the single-image screen, and that screen can share, page
 * and delete the image it shows. The helpers `shared` and `answerDelete` press that screen's
 * buttons and return or settle the outcome, so each test step reads as a single assertion. Native
 * graphics mode is on so the PNGs really encode, decode and draw. Two smaller tests cover an empty
 * folder and the static `deleteRecursively`.
 */
package com.jallavik.addtextonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.jallavik.addtextonphoto.posterdesigner.data.ImageStore;
import com.jallavik.addtextonphoto.posterdesigner.main.GpsMapCollection;
import com.jallavik.addtextonphoto.posterdesigner.main.GpsMapMyCollectionSingle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import io.brotherjing.galleryview.GalleryView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Presses share, takes the chooser intent the screen started, and unwraps its inner intent's
     * EXTRA_STREAM. The result is the file Uri of the image currently on show.
     * `getNextStartedActivity` consumes the intent, so a second call reads only the next share.
     */
    private static Uri shared(GpsMapMyCollectionSingle single) {
        single.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(single).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Opens the delete confirmation and presses the given button. It then idles the main looper so
     * that work the button posts, such as deleting the file or finishing, has run before the
     * caller asserts.
     */
    private static void answerDelete(GpsMapMyCollectionSingle single, int button) {
        single.findViewById(R.id.buttonDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGridOpensAnImageThatCanBePagedSharedAndDeleted() throws Exception {
        // Three same-size red posters named poster_0 to poster_2, so the grid count of 3 can come
        // only from these files.
        File[] images = new File[3];
        for (int i = 0; i < 3; i++) {
            images[i] = TestSupport.png(new File(ImageStore.getFolder(), "poster_" + i + ".png"), 30, 20, Color.RED);
        }
        GpsMapCollection collection = Robolectric.buildActivity(GpsMapCollection.class).setup().get();
        GridView grid = collection.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());
        // Image loading is asynchronous, so the test waits until the first cell has a drawable
        // before it clicks anything.
        TestSupport.waitFor(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        // Position 1 opens the second file, which is why the first share must return images[1].
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(collection).getNextStartedActivity();
        GpsMapMyCollectionSingle single = Robolectric.buildActivity(GpsMapMyCollectionSingle.class, open).setup().get();
        assertEquals(Uri.fromFile(images[1]), shared(single));

        GalleryView gallery = single.findViewById(R.id.gallery);
        // A down event at x=300 and an up event at x=50, 100 ms later with no move events between
        // them, turns the page. After it the shown image must be images[0].
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(Uri.fromFile(images[0]), shared(single));

        // A negative answer must keep both the file and the screen. Only a positive answer deletes
        // the file and finishes the screen.
        answerDelete(single, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(images[0].exists());
        assertFalse(single.isFinishing());
        answerDelete(single, DialogInterface.BUTTON_POSITIVE);
        assertFalse(images[0].exists());
        assertTrue(single.isFinishing());
        // A newly built grid screen lists the folder again, so the count drops from 3 to 2.
        collection = Robolectric.buildActivity(GpsMapCollection.class).setup().get();
        assertEquals(2, ((GridView) collection.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void anEmptyCollectionLeaves() {
        // When the folder holds no images, the grid screen finishes during setup.
        assertTrue(Robolectric.buildActivity(GpsMapCollection.class).setup().get().isFinishing());
    }

    @Test
    public void deleteRecursivelyRemovesAFolderTreeAndRefusesAMissingPath() throws Exception {
        // A nested tree (a subfolder with a file, plus a file at the top) must be removed whole,
        // and the method returns true. A path that does not exist returns false.
        File tree = folder.newFolder("tree");
        new File(tree, "sub").mkdir();
        assertTrue(new File(tree, "sub/a.png").createNewFile());
        assertTrue(new File(tree, "b.png").createNewFile());
        assertTrue(GpsMapMyCollectionSingle.deleteRecursively(tree));
        assertFalse(tree.exists());
        assertFalse(GpsMapMyCollectionSingle.deleteRecursively(new File(tree, "missing")));
    }
}
