/*
 * RecyclerView version of the feed app list. It uses the same three parallel lists as
 * AppGridAdapter and the same item_app layout, filled through AppGridAdapter.bind. Each bind
 * attaches a LinkClickListener for that slot, which opens the slot's link with a VIEW intent and
 * shows a toast if no app can open it.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

/** The hub's strip of feed apps: each item the app's icon and name, opening its link on a tap. */
public class SecondAppGridAdapter extends RecyclerView.Adapter<SecondAppGridAdapter.Holder> {

    public final Activity context;
    public final ArrayList<String> links;
    public final ArrayList<String> icons;
    public final ArrayList<String> names;

    public SecondAppGridAdapter(Activity context, ArrayList<String> links, ArrayList<String> icons, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.icons = icons;
        this.names = names;
    }

    public int getItemCount() {
        // names sets the count, so links and icons must be at least as long.
        return names.size();
    }

    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context.getLayoutInflater().inflate(R.layout.item_app, parent, false));
    }

    public void onBindViewHolder(Holder holder, int position) {
        AppGridAdapter.bind(holder.itemView, icons.get(position), names.get(position));
        // A new listener on every bind replaces the one from the holder's previous position, so a
        // recycled item never opens an old link.
        holder.itemView.setOnClickListener(new LinkClickListener(this, position));
    }

    public static class Holder extends RecyclerView.ViewHolder {

        /**
         * The holder caches no child views, so bind looks them up by id each time.
         */
        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Click handler for one slot of SecondAppGridAdapter; opens that slot's link with a VIEW intent.
     */
    public static class LinkClickListener implements View.OnClickListener {

        public final SecondAppGridAdapter adapter;
        /**
         * The position is fixed at bind time, while the link itself is read from adapter.links at
         * click time.
         */
        public final int position;

        public LinkClickListener(SecondAppGridAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        public void onClick(View view) {
            Uri uri = Uri.parse(adapter.links.get(position));
            // A plain VIEW intent, so whichever app handles the link's scheme opens it.
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // If no installed app can handle the link, startActivity throws ActivityNotFoundException;
            // the toast is shown instead of a crash.
            try {
                adapter.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
