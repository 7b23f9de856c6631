/*
 * Shows three buttons and routes each click by view id: to the screenshot gallery, to the video
 * album, or to starting FloatingView to put up the overlay. The activity is itself the click
 * listener for all three buttons.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Imagecapp.MyCreation;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp.MyAlbumActivity;

/**
 * Opened by Start on the hub and by the floating overlay: the saved screenshots, the recorded
 * videos, or the floating overlay itself.
 */
public class Menu_Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViewById(R.id.btn_screenshots).setOnClickListener(this);
        findViewById(R.id.btn_videos).setOnClickListener(this);
        findViewById(R.id.btn_floating).setOnClickListener(this);
    }

    public void onClick(View clickedView) {
        // An id other than the three falls through and does nothing.
        switch (clickedView.getId()) {
            case R.id.btn_screenshots:
                startActivity(new Intent(this, MyCreation.class));
                break;
            case R.id.btn_videos:
                startActivity(new Intent(this, MyAlbumActivity.class));
                break;
            case R.id.btn_floating:
                // If FloatingView is already running, startService does not call its onCreate
                // again, so repeated taps never add a second overlay.
                startService(new Intent(this, FloatingView.class));
                break;
        }
    }
}
