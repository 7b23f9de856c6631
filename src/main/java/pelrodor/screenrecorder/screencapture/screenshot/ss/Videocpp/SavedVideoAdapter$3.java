package pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

/**
 * Delete button handler: shows a confirmation dialog for the row at the given position.
 */
public class SavedVideoAdapter$3 implements View.OnClickListener {

    public final SavedVideoAdapter adapter;
    public final int position;

    public SavedVideoAdapter$3(SavedVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(adapter.context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_confirmation);
        // Color 0 is fully transparent, so only the layout's own content shows over the
        // translucent theme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Touching outside closes the dialog without deleting anything.
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(
                R.id.delete_yes).setOnClickListener(
                new SavedVideoAdapter$3$1(this, dialog));

        // No closes the dialog and leaves the file and the list unchanged.
        dialog.findViewById(R.id.delete_no).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });

        dialog.show();

    }
} //end class
