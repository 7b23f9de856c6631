/*
 * Plays one video full screen: the url extra, a file path sent by the album's play button, is
 * parsed into a Uri and handed to the layout's VideoView.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

public class Videoview extends AppCompatActivity {

    public VideoView videoView;
    public Uri videoUri;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        videoUri = Uri.parse(intent.getStringExtra("url"));
        videoView = findViewById(R.id.videoplays);
        videoView.setVideoURI(videoUri);
        // Called right after the URI is set; VideoView prepares the media asynchronously and plays
        // once it is ready.
        videoView.start();

    }
}
