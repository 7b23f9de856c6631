package pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Yes button of the delete dialog: removes the file and its list entry, rescans the path and
 * refreshes the grid.
 */
public class SavedVideoAdapter$3$1 implements View.OnClickListener {

    public final SavedVideoAdapter$3 listener;
    public final Dialog dialog;

    public SavedVideoAdapter$3$1(SavedVideoAdapter$3 listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // The path is read before the entry at the same position is removed below.
        File file = new File(listener.adapter.videoPaths.get(listener.position));
        if (file.exists()) {
            file.delete();
        }
        // The entry is removed even when the file was already gone or delete returned false.
        listener.adapter.videoPaths.remove(listener.position);
        // A scan broadcast for the deleted path lets the media store drop it.
        listener.adapter.context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .fromFile(new File(
                        String.valueOf(file)))));
        listener.adapter.notifyDataSetChanged();
        if (listener.adapter.videoPaths.size() == 0) {

            Toast.makeText(listener.adapter.context,
                    "No Video Found..", Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
} //end class
