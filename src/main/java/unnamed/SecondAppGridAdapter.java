package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Adapter.AppList_Adapter_splash_hor$1;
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
        return names.size();
    }

    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context.getLayoutInflater().inflate(R.layout.item_app, parent, false));
    }

    public void onBindViewHolder(Holder holder, int position) {
        AppGridAdapter.bind(holder.itemView, icons.get(position), names.get(position));
        holder.itemView.setOnClickListener(new AppList_Adapter_splash_hor$1(this, position));
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
