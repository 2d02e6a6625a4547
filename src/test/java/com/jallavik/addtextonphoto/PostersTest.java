/*
 * Covers saving a poster and the saved-posters list. `save` drives PosterActivity's save button,
 * which writes a full-size PNG to the ImageStore folder, a thumbnail file and a USER row through
 * DatabaseHandler. MyPosterActivity then lists those rows with the newest first, reopens one in
 * the editor by its id, and deletes one after a yes/no dialog. A further test stores a thumbnail
 * as a serialized BitmapDataObject and checks that both a readable file and a missing file render.
 * `freshDatabase` runs before each test so that no handler survives from an earlier one.
 */
package com.jallavik.addtextonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavik.addtextonphoto.posterdesigner.create.BitmapDataObject;
import com.jallavik.addtextonphoto.posterdesigner.create.DatabaseHandler;
import com.jallavik.addtextonphoto.posterdesigner.create.TemplateInfo;
import com.jallavik.addtextonphoto.posterdesigner.data.ImageStore;
import com.jallavik.addtextonphoto.posterdesigner.main.PosterActivity;
import com.jallavik.addtextonphoto.posterdesigner.newClass.MyPosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostersTest {
    /**
     * The application context that every database call in this class goes through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() throws Exception {
        // DatabaseHandler keeps its instance in the static field `dbHandler`. Setting it to null
        // through reflection means each test starts without an instance held over from a previous
        // test.
        Field shared = DatabaseHandler.class.getDeclaredField("dbHandler");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    /**
     * Opens the editor with the given ratio, an empty profile and a hex background colour, then
     * presses save. It advances the main looper clock by 10 ms so that work the save posts has run
     * before the caller looks at files or rows.
     */
    private static PosterActivity save(String ratio) {
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class,
                new Intent().putExtra("ratio", ratio).putExtra("profile", "").putExtra("hex", "#4682B4")).setup().get();
        poster.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return poster;
    }

    /**
     * The USER rows, in the order getTemplateListDes returns them. The list test shows that this
     * is newest first.
     */
    private List<TemplateInfo> templates() {
        return DatabaseHandler.getDbHandler(app).getTemplateListDes("USER");
    }

    /**
     * Returns null both for a non-bitmap drawable and for no drawable at all, because instanceof
     * is false for null. Callers can therefore poll it until an image appears.
     */
    private static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void savingWritesTheImageAThumbnailAndAUserRow() throws Exception {
        // A 16:9 save must be 1080 wide and 607 high (1080 × 9 / 16 = 607.5, truncated). The pixel
        // at (500, 300) lies inside the image and must be the plain background colour from the
        // intent.
        save("16:9");
        File[] images = ImageStore.getFolder().listFiles();
        assertEquals(1, images.length);
        byte[] png = Files.readAllBytes(images[0].toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(1080, image.getWidth());
        assertEquals(607, image.getHeight());
        assertEquals(Color.parseColor("#4682B4"), image.getPixel(500, 300));
        TemplateInfo row = templates().get(0);
        // The thumbnail path must contain "thumb" and point to an existing file, separate from the
        // full image.
        assertTrue(row.getTHUMB_URI().contains("thumb"));
        assertTrue(new File(row.getTHUMB_URI()).isFile());
    }

    @Test
    public void myPostersListsNewestFirstReopensAndDeletes() throws Exception {
        // Saved 1:1 first, then 16:9. Because the list is newest first, index 0 is the 16:9
        // poster, whose ratio is stored as its real size "1080:607".
        save("1:1");
        save("16:9");
        List<TemplateInfo> saved = templates();
        MyPosterActivity list = Robolectric.buildActivity(MyPosterActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.se_recycler);
        // Idling lets the adapter bind its rows before they are counted or clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("1080:607", saved.get(0).getRATIO());

        // Tapping a row's image reopens it: the intent carries that row's TEMPLATE_ID as "pos_id"
        // and "USER" as "Temp_Type".
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.kenBurnsView).performClick();
        Intent reopen = shadowOf(list).getNextStartedActivity();
        assertEquals(saved.get(0).getTEMPLATE_ID(), reopen.getIntExtra("pos_id", -1));
        assertEquals("USER", reopen.getStringExtra("Temp_Type"));
        // The editor loads the saved image asynchronously. A height of 607 shows that it opened
        // the 16:9 poster and not the 1:1 one.
        ImageView poster = Robolectric.buildActivity(PosterActivity.class, reopen).setup().get().findViewById(R.id.iv_poster);
        TestSupport.waitFor(() -> shown(poster) != null);
        assertEquals(607, shown(poster).getHeight());

        // Answering no must leave both rows. Answering yes removes row 0, so the only row left is
        // the older poster, and the adapter shrinks to one item.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btndel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals(2, templates().size());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btndel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(1, templates().size());
        assertEquals(saved.get(1).getTEMPLATE_ID(), templates().get(0).getTEMPLATE_ID());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.se_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void rawThumbnailsShowTheirImageOrNoImage() throws Exception {
        // The raw file holds a serialized BitmapDataObject whose imageByteArray is the bytes of a
        // 40×40 red PNG.
        File raw = new File(app.getFilesDir(), "red.raw");
        BitmapDataObject data = new BitmapDataObject();
        data.imageByteArray = Files.readAllBytes(TestSupport.png(new File(app.getFilesDir(), "red.png"), 40, 40, Color.RED).toPath());
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(raw))) {
            out.writeObject(data);
        }
        DatabaseHandler db = DatabaseHandler.getDbHandler(app);
        // One row points to the raw file and one to a path that was never written. Both are USER
        // rows, so both appear in the list.
        db.insertTemplateRow(new TemplateInfo(0, raw.getPath(), "1:1", "", "USER"));
        db.insertTemplateRow(new TemplateInfo(0, new File(app.getFilesDir(), "missing.raw").getPath(), "1:1", "", "USER"));
        RecyclerView rows = Robolectric.buildActivity(MyPosterActivity.class).setup().get().findViewById(R.id.se_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the row inserted last, the missing file. It must show exactly the no_image
        // resource (compared with sameAs). Position 1 must eventually decode to red at its centre.
        ImageView missing = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.kenBurnsView);
        assertTrue(BitmapFactory.decodeResource(app.getResources(), R.drawable.no_image).sameAs(shown(missing)));
        ImageView red = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.kenBurnsView);
        TestSupport.waitFor(() -> shown(red) != null && shown(red).getPixel(shown(red).getWidth() / 2, shown(red).getHeight() / 2) == Color.RED);
    }
}
