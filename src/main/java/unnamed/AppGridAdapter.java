/*
 * Backs a grid with three parallel lists holding one entry per app. names sets the count, icons
 * and names fill each cell, and links is what getItem hands to the tap handler. The static bind
 * fills one item_app view and is shared with SecondAppGridAdapter.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

/** Grid of feed apps on MainActivity and the exit screen: each cell the app's icon and name. */
public class AppGridAdapter extends BaseAdapter {

    public final Activity context;
    public final ArrayList<String> links;
    public final ArrayList<String> icons;
    public final ArrayList<String> names;

    public AppGridAdapter(Activity context, ArrayList<String> links, ArrayList<String> icons, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.icons = icons;
        this.names = names;
    }

    public int getCount() {
        // The count comes from names alone, so links and icons must be at least as long, or
        // getView and getItem throw IndexOutOfBoundsException.
        return names.size();
    }

    public Object getItem(int position) {
        // Returns the link rather than the name, so a click handler can open it directly.
        return links.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates against parent with attachToRoot false, so the item keeps its layout params and
        // the grid attaches it itself.
        View cell = convertView != null ? convertView
                : context.getLayoutInflater().inflate(R.layout.item_app, parent, false);
        bind(cell, icons.get(position), names.get(position));
        return cell;
    }

    /** Shows one app's icon and name in an item_app view. */
    static void bind(View item, String icon, String name) {
        // Relies on item_app having an ImageView with id app_icon and a TextView with id
        // app_title; the casts fail on any other view type.
        Glide.with(item.getContext()).load(icon).into((ImageView) item.findViewById(R.id.app_icon));
        ((TextView) item.findViewById(R.id.app_title)).setText(name);
    }
}
