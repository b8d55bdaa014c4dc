/*
 * Supplies a grid with one tile per entry in the path array, decoding each image file into a
 * bitmap and framing it in a fixed-size transparent container. The path array's length sets the
 * tile count.
 */
package calnozo.indianpremierleague.ipl.photo.editor.cricket.sports.games.iplgames.photo.frames.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class GridViewAdapter extends BaseAdapter {
    private Activity activity;
    private String[] filepath;

    public GridViewAdapter(Activity activity, String[] filepath,
                           String[] filename) {
        this.activity = activity;
        this.filepath = filepath;
    }

    @Override
    public int getCount() {
        return filepath.length;
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as the item, so callers get an index rather than a path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call builds a new frame and image view instead of reusing convertView.
        ImageView imageView = new ImageView(activity);
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setBackgroundResource(R.color.transparent);
        relativeLayout.setLayoutParams(new AbsListView.LayoutParams(312, 312));
        // The file is decoded at full size; an undecodable file yields null, which leaves the tile
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(filepath[position]);
        // The 310-pixel view inside the 312-pixel frame, minus 10 pixels of padding per side,
        // leaves 290 pixels for the bitmap.
        imageView.setLayoutParams(new AbsListView.LayoutParams(310, 310));
        imageView.setPadding(10, 10, 10, 10);
        imageView.setImageBitmap(bitmap);

        relativeLayout.addView(imageView);
        return relativeLayout;
    }
}
