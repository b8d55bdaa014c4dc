/*
 * The pick button sends an ACTION_GET_CONTENT request for any image type. onActivityResult decodes
 * the returned URI into the static image and imgUri, and only then starts BodyBuilderActivity,
 * which reads those statics. Separately, every onResume lists the files in the "Ipl Photo Editor"
 * folder of external storage and hands their paths and names to a new GridViewAdapter.
 */
package calnozo.indianpremierleague.ipl.photo.editor.cricket.sports.games.iplgames.photo.frames.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Start screen: picks a photo from the gallery for the editor, and shows the pictures the editor
 * saved.
 */
public class MainMenuScreen extends Activity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult; onActivityResult acts only on results that
     * carry it.
     */
    private static final int PICK_IMAGE = 1;

    /** The chosen photo and its URI, read by BodyBuilderActivity when it opens. */
    static Bitmap image;
    /**
     * Every accepted pick overwrites imgUri, but image changes only when the URI's stream opens.
     */
    static Uri imgUri;

    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu_screen);
        findViewById(R.id.choose_photo).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.saved_pictures);
    }

    /**
     * Fills the grid each time the screen shows, so a picture saved in the editor is there on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        File[] files = new File(Environment.getExternalStorageDirectory()
                + "/Ipl Photo Editor/").listFiles();
        // listFiles gives null when the folder does not exist, as before the first save; the empty
        // array then gives an empty grid.
        if (files == null) {
            files = new File[0];
        }
        // Parallel arrays: index i of each describes files[i].
        String[] filepath = new String[files.length];
        String[] filename = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            filepath[i] = files[i].getAbsolutePath();
            filename[i] = files[i].getName();
        }
        gridView.setAdapter(new GridViewAdapter(this, filepath, filename));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no result intent, changes nothing and leaves the menu
        // showing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            imgUri = data.getData();
            try {
                image = BitmapFactory.decodeStream(getContentResolver().openInputStream(imgUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // When the URI cannot be opened, the editor is not started.
                return;
            }
            startActivity(new Intent(this, BodyBuilderActivity.class));
        }
    }
}
