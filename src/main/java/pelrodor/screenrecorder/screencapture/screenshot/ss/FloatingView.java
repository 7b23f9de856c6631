/*
 * Puts a tappable text button in a system overlay window when the service is created, and takes it
 * out when the service is destroyed; tapping the button opens Menu_Activity. The window manager,
 * the view and its layout params sit in static fields, so other screens can reach the same overlay
 * while the service runs. For these window types, addView needs the app to hold the
 * draw-over-other-apps permission.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A small button over other apps that opens Menu_Activity. The galleries take it off while they
 * are open and put it back through the static fields.
 */
public class FloatingView extends Service {

    /**
     * The three statics are set in onCreate, so they stay null until the service has been created
     * once.
     */
    public static WindowManager windowManager;
    public static View overlayView;
    public static WindowManager.LayoutParams layoutParams;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView button = new TextView(this);
        button.setText(R.string.app_name);
        button.setTextColor(Color.WHITE);
        button.setPadding(24, 24, 24, 24);
        button.setBackgroundResource(R.drawable.button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A service is not an activity context, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                startActivity(new Intent(FloatingView.this, Menu_Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and WRAP_CONTENT sizes the
        // window to the padded label.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        overlayView = button;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlayView, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same view that onCreate added, reached through the static fields.
        windowManager.removeView(overlayView);
    }
}
