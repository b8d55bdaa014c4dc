/*
 * Drives BodyBuilderActivity through real clicks, touches, key presses and dialog buttons,
 * starting each test from an editor opened by a blue-photo pick on the menu. The helpers click,
 * answer and answerSave idle the main looper after each action, so posted work such as dialog
 * handlers and the stub ad's close callback has run before the asserts. touch builds multi-pointer
 * events. The tests cover tab strips, overlay art, drag and pinch, flattening with done, stepping
 * back, saving, sharing, the back-key dialog and ad replacement.
 */
package calnozo.indianpremierleague.ipl.photo.editor.cricket.sports.games.iplgames.photo.frames.free;

import static calnozo.indianpremierleague.ipl.photo.editor.cricket.sports.games.iplgames.photo.frames.free.MainMenuScreenTest.openEditor;
import static calnozo.indianpremierleague.ipl.photo.editor.cricket.sports.games.iplgames.photo.frames.free.MainMenuScreenTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class BodyBuilderActivityTest {

    /**
     * Every item button of the dress, hat and glass strips; eachItemPutsItsOwnArtInTheOverlay
     * clicks them in this order.
     */
    static final int[] ITEMS = {
            R.id.suit_dress_1, R.id.suit_dress_2, R.id.suit_dress_3, R.id.suit_dress_4, R.id.suit_dress_5,
            R.id.suit_dress_6, R.id.suit_dress_7, R.id.suit_dress_8, R.id.suit_dress_9, R.id.suit_dress_10,
            R.id.suit_dress_13, R.id.suit_dress_14, R.id.suit_dress_15, R.id.suit_dress_16, R.id.suit_dress_17,
            R.id.suit_dress_18, R.id.suit_dress_19, R.id.suit_dress_20, R.id.suit_dress_21, R.id.suit_dress_22,
            R.id.hats_1, R.id.hats_2, R.id.hats_3, R.id.hats_4, R.id.hats_5,
            R.id.hats_6, R.id.hats_7, R.id.hats_8, R.id.hats_9, R.id.hats_10,
            R.id.glass_1, R.id.glass_2, R.id.glass_3, R.id.glass_4, R.id.glass_5,
            R.id.glass_6, R.id.glass_7, R.id.glass_8, R.id.glass_9, R.id.glass_10};

    BodyBuilderActivity editor;
    ImageView photo;
    ImageView overlay;
    File folder;

    @Before
    public void setUp() throws Exception {
        // A fresh editor per test, so MainMenuScreen.image is the 200 by 150 blue photo and no
        // snapshot is pending.
        editor = openEditor();
        photo = (ImageView) editor.findViewById(R.id.selected_image);
        overlay = (ImageView) editor.findViewById(R.id.setimagemalitry);
        // The same folder that MainMenuScreen lists on resume.
        folder = new File(Environment.getExternalStorageDirectory(), "Ipl Photo Editor");
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void answerSave(int button) {
        click(R.id.save);
        answer(button);
    }

    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsOnlyItsOwnStrip() {
        int[] tabs = {R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4};
        int[] strips = {R.id.frames, R.id.dresses_2, R.id.frames_hats, R.id.frames_glass};
        for (int t = 0; t < tabs.length; t++) {
            click(tabs[t]);
            for (int s = 0; s < strips.length; s++) {
                // isShown is true only when the strip and all its parents are visible, so exactly
                // the strip with the tab's index may pass.
                assertEquals(s == t, editor.findViewById(strips[s]).isShown());
            }
        }
    }

    @Test
    public void eachItemPutsItsOwnArtInTheOverlay() {
        for (int id : ITEMS) {
            click(id);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            // sameAs compares pixels, so the overlay must show the very art drawn on the clicked
            // button.
            assertTrue(shown(overlay).sameAs(shown((ImageView) editor.findViewById(id))));
            assertNotNull(editor.findViewById(R.id.done).getAnimation());
        }
    }

    @Test
    public void oneFingerDragsAndTwoFingersScaleTheOverlay() {
        click(R.id.suit_dress_1);
        View area = editor.findViewById(R.id.ral1);
        float x = overlay.getLeft() + overlay.getWidth() / 2f;
        float y = overlay.getTop() + overlay.getHeight() / 2f;
        // Events go to the container ral1 and reach the overlay by hit testing, so the drag starts
        // at the overlay's centre.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 15, y + 10));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y + 20));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 30, y + 20));
        // Two moves of (15, 10) at scale 1 add up to (30, 20).
        assertEquals(30f, overlay.getTranslationX(), 0.01f);
        assertEquals(20f, overlay.getTranslationY(), 0.01f);

        // Follows the overlay's centre to where the drag left it.
        x += 30;
        y += 20;
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 10, y));
        // Second finger down as pointer index 1, packed into the action's index bits; the fingers
        // start 20 apart.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                x - 10, y, x + 10, y));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 15, y, x + 15, y));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 20, y, x + 20, y));
        // The spread goes 20, 30, 40, so the scale goes 1, 1.5, 2.
        assertEquals(2f, overlay.getScaleX(), 0.01f);
        assertEquals(2f, overlay.getScaleY(), 0.01f);
    }

    /**
     * Takes x, y pairs, one per pointer, and gives each pointer the id equal to its index.
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now, and meta state, buttons, device, edge flags, source
        // and flags are all 0, with precision 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void doneFlattensTheOverlayIntoThePhoto() {
        click(R.id.suit_dress_1);
        // Read before done, because done hides the overlay.
        int art = shown(overlay).getPixel(48, 48);
        int x = overlay.getLeft() + overlay.getWidth() / 2;
        int y = overlay.getTop() + overlay.getHeight() / 2;
        click(R.id.done);

        Bitmap snapshot = shown(photo);
        assertEquals(art, snapshot.getPixel(x, y));
        // Column 2 lies outside the overlay, so the photo's own colour must survive the
        // flattening.
        assertEquals(MainMenuScreenTest.PHOTO_COLOR, snapshot.getPixel(2, y));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.done).getVisibility());
        // Each done pushes one snapshot onto imgs.
        assertEquals(1, editor.imgs.size());

        click(R.id.suit_dress_2);
        // Picking another item brings the hidden done button back.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.done).getVisibility());
    }

    @Test
    public void stepBackHidesThePendingOverlayThenWalksTheSnapshots() {
        click(R.id.suit_dress_1);
        // With an overlay pending, step back only hides it and removes no snapshot.
        click(R.id.change_back);
        assertEquals(View.GONE, overlay.getVisibility());

        click(R.id.suit_dress_2);
        click(R.id.done);
        Bitmap first = shown(photo);
        click(R.id.hats_1);
        click(R.id.done);
        assertNotSame(first, shown(photo));

        // Snapshots come back newest first, then the picked photo itself, leaving imgs empty.
        click(R.id.change_back);
        assertSame(first, shown(photo));
        click(R.id.change_back);
        assertSame(MainMenuScreen.image, shown(photo));
        assertTrue(editor.imgs.isEmpty());
    }

    @Test
    public void saveWritesOnlyOnYes() throws Exception {
        answerSave(DialogInterface.BUTTON_NEGATIVE);
        // A declined save must not create the folder, so list() gives null rather than an empty
        // array.
        assertNull(folder.list());

        answerSave(DialogInterface.BUTTON_POSITIVE);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.png"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        byte[] signature = new byte[8];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            in.read(signature);
        }
        // The eight-byte signature that every PNG file starts with.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, signature);
        assertEquals("saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedPicture() {
        answerSave(DialogInterface.BUTTON_POSITIVE);
        click(R.id.share);
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Shared as a content URI from the app's own provider, not as a file path.
        assertEquals(editor.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(folder.listFiles()[0].getName()));
    }

    @Test
    public void shareBeforeASaveOnlyToasts() {
        click(R.id.share);
        // Sharing before a save starts no activity, and declined saves still leave nothing to
        // share.
        assertNull(shadowOf(editor).getNextStartedActivity());
        answerSave(DialogInterface.BUTTON_NEGATIVE);
        answerSave(DialogInterface.BUTTON_NEGATIVE);
        click(R.id.share);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("First save picture then click to share !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAsksBeforeClosing() {
        pressBack();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        pressBack();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    void pressBack() {
        // Activity acts on back at the key-up that follows a key-down, so both events are sent.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void shownAdIsReplacedAndTheReplacementLoadsWhenItCloses() {
        InterstitialAd loaded = editor.mInterstitialAd;
        assertTrue(loaded.isLoaded());
        // No looper idle here, so the stub's posted close has not yet run when the next two
        // asserts look.
        editor.findViewById(R.id.suit_dress_1).performClick();
        assertNotSame(loaded, editor.mInterstitialAd);
        assertFalse(editor.mInterstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        // The replacement reports loaded only once the posted close callback has run.
        assertTrue(editor.mInterstitialAd.isLoaded());
    }
}
