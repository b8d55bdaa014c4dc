/*
 * Holds the shared entry path used by the editor tests as well as the menu tests. launch resolves
 * and starts the manifest's launcher activity, and openEditor drives a photo pick through it with
 * Robolectric's recorded intents. It then builds the editor from the intent the menu started,
 * while writePng and shown write and read bitmaps. The tests check the launcher, the pick, a
 * cancelled pick and the grid refresh on resume.
 */
package calnozo.indianpremierleague.ipl.photo.editor.cricket.sports.games.iplgames.photo.frames.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {

    /**
     * Blue lets pixel checks tell the photo apart from overlay art.
     */
    static final int PHOTO_COLOR = Color.BLUE;

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, as the host does. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app, and get(0) takes the first launcher activity
        // found.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> screen =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so it is showing.
        return Robolectric.buildActivity(screen, main).setup();
    }

    /** Chooses a blue photo on the start screen and opens the editor that the pick starts. */
    static BodyBuilderActivity openEditor() throws Exception {
        Activity menu = launch().get();
        File photo = new File(menu.getCacheDir(), "photo.png");
        // Written to the cache dir as a PNG, so the pick returns a file URI that the content
        // resolver can open.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        writePng(bitmap, photo);
        menu.findViewById(R.id.choose_photo).performClick();
        // The pick intent is only recorded; receiveResult then feeds onActivityResult the result
        // under that call's request code.
        Intent pick = shadowOf(menu).getNextStartedActivity();
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(BodyBuilderActivity.class.getName(), editor.getComponent().getClassName());
        // Built from the intent the menu started, so the editor reads the statics the pick just
        // set.
        return Robolectric.buildActivity(BodyBuilderActivity.class, editor).setup().get();
    }

    static void writePng(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void launcherOpensMainMenuScreen() throws Exception {
        Activity screen = launch().get();
        System.out.println("Reached screen: " + screen.getClass().getSimpleName());
        assertTrue(screen instanceof MainMenuScreen);
    }

    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        BodyBuilderActivity editor = openEditor();
        Bitmap photo = shown((ImageView) editor.findViewById(R.id.selected_image));
        assertEquals(200, photo.getWidth());
        // (100, 75) is the centre of the 200 by 150 photo.
        assertEquals(PHOTO_COLOR, photo.getPixel(100, 75));
        assertEquals(PHOTO_COLOR, MainMenuScreen.image.getPixel(0, 0));
    }

    @Test
    public void cancelledPickStaysOnTheMenu() throws Exception {
        Activity menu = launch().get();
        menu.findViewById(R.id.choose_photo).performClick();
        Intent pick = shadowOf(menu).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        // A cancel with no data must start nothing and leave the menu open.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(!menu.isFinishing());
    }

    @Test
    public void gridShowsSavedPicturesAgainOnResume() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        GridView grid = (GridView) controller.get().findViewById(R.id.saved_pictures);
        // With no folder yet, the grid has no cells.
        assertEquals(0, grid.getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), "Ipl Photo Editor");
        folder.mkdirs();
        writePng(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), new File(folder, "IMG_1.png"));
        // Named like a saved picture but not decodable as one.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "IMG_2.png"))) {
            out.write("not a picture".getBytes());
        }
        // Pause and resume run onResume again, which re-lists the folder.
        controller.pause().resume();

        assertEquals(2, grid.getAdapter().getCount());
        int blank = 0;
        for (int i = 0; i < 2; i++) {
            ViewGroup cell = (ViewGroup) grid.getAdapter().getView(i, null, grid);
            if (shown((ImageView) cell.getChildAt(0)) == null) {
                blank++;
            }
        }
        // Both files get cells, but only the undecodable one shows no bitmap.
        assertEquals(1, blank);
    }
}
