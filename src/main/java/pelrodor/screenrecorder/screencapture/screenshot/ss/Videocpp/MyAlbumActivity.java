/*
 * Lists recorded videos in a grid through SavedVideoAdapter, hiding the floating overlay while
 * open and restoring it once destroyed.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Second_Main_Activity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.FloatingView;
import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

import unnamed.AppLinks;

public class MyAlbumActivity extends AppCompatActivity {

    public SavedVideoAdapter adapter;
    public GridView gridView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        try {
            // Fails quietly when the overlay is not attached or the window manager is null.
            FloatingView.windowManager.removeView(FloatingView.overlayView);
        } catch (Exception e) {
            e.toString();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gridView = findViewById(R.id.rvMyDownloads);

        // The adapter reads from, and deletes from, the list AppLinks returns for its video
        // directory.
        adapter = new SavedVideoAdapter(this,AppLinks.getFileList(AppLinks.videoDirectory));

        gridView.setAdapter(adapter);


    }

    @Override
    public void onBackPressed() {

        // No task flags are set, so activities below stay on the stack; this one then closes.
        startActivity(new Intent(
                this, Second_Main_Activity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the adapter's metadata retriever; a failed release is ignored.
        try {
            adapter.retriever.release();
        } catch (Exception e) {
            e.toString();
        }
        try {
            // Re-adds the overlay only when a window manager exists; a failed add is ignored.
            if (FloatingView.windowManager != null) {
                FloatingView.windowManager.addView(FloatingView.overlayView,
                        FloatingView.layoutParams);
            }

        } catch (RuntimeException e) {
            e.toString();

        }
    }
} //end class
