/*
 * Fills a grid with one image cell per path in imagePaths, reusing recycled cells and loading each
 * image with Glide. The list is held by reference, so any change to it must be followed by
 * notifyDataSetChanged.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss.Imagecapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Grid of saved screenshots: each cell the image at that path. */
public class GalleryAdapter extends BaseAdapter {

    public final Activity context;
    public final ArrayList<String> imagePaths;

    public GalleryAdapter(Activity context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    public int getCount() {
        return imagePaths.size();
    }

    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to ImageView, since this adapter only ever creates
        // ImageViews.
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            // Each cell has a fixed height of 320 pixels, and its width fills the grid column.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 320));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide replaces any load still pending on a reused cell, so a recycled cell never ends up
        // showing the previous path's image.
        Glide.with(context).load(imagePaths.get(position)).into(cell);
        return cell;
    }
}
