package pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import unnamed.SecondAppGridAdapter;

/**
 * Click handler for one slot of SecondAppGridAdapter; opens that slot's link with a VIEW intent.
 */
public class AppList_Adapter_splash_hor$1 implements View.OnClickListener {

    public final SecondAppGridAdapter adapter;
    public final int position;

    public AppList_Adapter_splash_hor$1(SecondAppGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Uri parse = Uri.parse(adapter.links.get(position));
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // If no installed app can handle the link, startActivity throws ActivityNotFoundException;
        // the toast is shown instead of a crash.
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
} //end class
