/*
 * MediaScannerConnection calls this back when a file scan ends; it builds a SEND intent for the
 * scanned file's uri and opens a chooser titled title from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp.SavedVideoAdapter;

/** Shares a video once the media scanner has given it a uri. */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final SavedVideoAdapter adapter;
    public final String title;

    public ScanCompletedListener(SavedVideoAdapter adapter, String title) {
        this.adapter = adapter;
        this.title = title;
    }

    public void onScanCompleted(String path, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        adapter.context.startActivity(Intent.createChooser(share, title));
    }
}
