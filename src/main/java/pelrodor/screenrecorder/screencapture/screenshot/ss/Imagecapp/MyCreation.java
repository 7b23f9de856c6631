/*
 * Shows a grid of saved screenshots from the GPscreenshots folder on external storage and opens a
 * tapped one in a full-screen dialog. onCreate takes the floating overlay, held in FloatingView's
 * static fields, off screen, and onDestroy adds it back, so the overlay is hidden only while this
 * screen exists. The static imagePaths list is rebuilt on each onCreate. It is handed to the grid
 * adapter and also read by the click handler through selectedIndex. Both the system back key and
 * the on-screen back button restart Second_Main_Activity in a fresh task.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss.Imagecapp;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Second_Main_Activity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.FloatingView;
import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

public class MyCreation extends AppCompatActivity {

    /**
     * Position of the last tapped cell; the click handler sets it just before reading the path at
     * that index.
     */
    public static int selectedIndex;
    /**
     * Static, so it outlives the activity; onCreate clears it before refilling, so paths from an
     * earlier visit do not linger.
     */
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    public ImageView backButton;
    public GalleryAdapter adapter;
    public GridView gridView;

    @Override
    public void onBackPressed() {
        Intent in = new Intent(getApplicationContext(), Second_Main_Activity.class);
        // NEW_TASK with CLEAR_TASK discards the current task, so Second_Main_Activity ends up
        // alone and back from there does not return here.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // If the overlay is not attached or the window manager is null, the exception is
            // swallowed and the screen still opens.
            FloatingView.windowManager.removeView(FloatingView.overlayView);
        } catch (Exception e) {
            e.toString();
        }

        gridView = findViewById(R.id.lv_my_creation);
        adapter = new GalleryAdapter(MyCreation.this, imagePaths);
        // The list handed to the adapter is cleared and refilled here, before setAdapter below.
        imagePaths.clear();
        String filepath = Environment.getExternalStorageDirectory().getPath() + "/GPscreenshots/";
        File f = new File(filepath);
        File[] files = f.listFiles();
        // listFiles returns null when the folder is missing or is not a readable directory; the
        // grid is then empty.
        if (files != null) {
            // Walks the listing backwards, so the grid shows files in the reverse of the order
            // listFiles returned.
            for (int i = files.length; --i >= 0; ) {
                String path = files[i].toString();
                File file = new File(path);
                // Only images larger than 1 KB are listed
                if (file.length() > 1024 && (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg") || file.toString().contains(".PNG"))) {
                    // The extension test is a substring match, so a name like shot.jpg.bak would
                    // also be listed.
                    imagePaths.add(path);
                }
                System.out.println(path);

            }
        } else {
            System.out.println("Empty Folder");
        }

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex = i;
                final Dialog dialog_full_screen = new Dialog(MyCreation.this, android.R.style.Theme_Translucent);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                final double height = displayMetrics.heightPixels;
                final double width = displayMetrics.widthPixels;
                dialog_full_screen.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_full_screen.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog_full_screen.setContentView(R.layout.activity_full_image_disply);
                // Sizes the dialog to the display's pixel size, for example 1080 by 2340; the 1.0
                // factor leaves it unscaled.
                dialog_full_screen.getWindow().setLayout((int) (1.0 * width), (int) (1.0 * height));
                dialog_full_screen.setCanceledOnTouchOutside(true);
                final ImageView imageView = dialog_full_screen.findViewById(R.id.iv_image);
                // The stored value is a plain file path, which Uri.parse turns into a scheme-less
                // URI for setImageURI.
                imageView.setImageURI(Uri.parse(imagePaths
                        .get(selectedIndex)));
                dialog_full_screen.show();
            }
        });

        backButton = findViewById(R.id.Iv_back_creation);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the back-key handling so both ways out behave the same.
                onBackPressed();

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Re-attaches the overlay with its saved layout params; a RuntimeException, such as
            // when it is already attached, is ignored.
            if (FloatingView.windowManager != null) {
                FloatingView.windowManager.addView(FloatingView.overlayView,
                        FloatingView.layoutParams);
            }

        } catch (RuntimeException e) {
            e.toString();

        }
    }
} //end class
