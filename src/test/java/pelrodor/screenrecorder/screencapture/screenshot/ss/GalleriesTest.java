/*
 * Tests the menu, the screenshot gallery, the video album and the AppLinks helpers against real
 * files written under Robolectric's external storage. `file` makes a file with a chosen size and
 * modification time. `overlayShown` checks whether the floating overlay is attached to the window
 * manager, and `row` builds a fresh album row. The first test walks from the hub through the menu
 * to each gallery and the service, and checks that the overlay hides while a gallery is open. The
 * others check which files are listed, and in what order and sizes. They also check playing,
 * sharing through the media scanner, and deleting through a confirm dialog.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Activity.Second_Main_Activity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Imagecapp.MyCreation;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp.MyAlbumActivity;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp.SavedVideoAdapter;
import pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp.Videoview;
import unnamed.AppLinks;
import unnamed.ScanCompletedListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleriesTest extends AppTest {

    /**
     * Creates missing parent folders, then writes `size` zero bytes, replacing any file already
     * there; `modified` is in milliseconds since the epoch.
     */
    public static File file(String folder, String name, int size, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // Set after writing, since writing updates the modification time.
        file.setLastModified(modified);
        return file;
    }

    public static boolean overlayShown(Context context) {
        // `Shadow.extract` gives Robolectric's window manager, which lists the views added to it;
        // the overlay is matched by the static `FloatingView.overlayView`.
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().contains(FloatingView.overlayView);
    }

    @Test
    public void hubStartOpensTheMenuWhoseButtonsOpenGalleriesAndTheOverlay() throws Exception {
        Second_Main_Activity hub = Robolectric.buildActivity(Second_Main_Activity.class).setup().get();
        hub.startButton.performClick();
        assertEquals(Menu_Activity.class, nextStarted(hub));

        // Robolectric only records started activities, so each one the test checks is built by
        // hand.
        Menu_Activity menu = Robolectric.buildActivity(Menu_Activity.class).setup().get();
        menu.findViewById(R.id.btn_screenshots).performClick();
        assertEquals(MyCreation.class, nextStarted(menu));
        menu.findViewById(R.id.btn_videos).performClick();
        assertEquals(MyAlbumActivity.class, nextStarted(menu));
        menu.findViewById(R.id.btn_floating).performClick();
        // The floating button starts a service, not an activity, so it is read from the started
        // services.
        assertEquals(FloatingView.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());

        FloatingView service = Robolectric.setupService(FloatingView.class);
        assertTrue(overlayShown(service));
        FloatingView.overlayView.performClick();
        Intent toMenu = shadowOf(service).getNextStartedActivity();
        assertEquals(Menu_Activity.class.getName(), toMenu.getComponent().getClassName());
        // A service has no task of its own, so an activity it starts needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((toMenu.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // While a gallery is open the overlay is removed, and destroying the gallery adds it back.
        ActivityController<MyCreation> creation = Robolectric.buildActivity(MyCreation.class).setup();
        assertFalse(overlayShown(service));
        creation.destroy();
        assertTrue(overlayShown(service));
    }

    @Test
    public void screenshotsListOnlyImagesOverOneKbAndOpenFullScreen() throws Exception {
        // Random pixels barely compress: 64 × 64 × 4 = 16384 raw bytes give a PNG well over 1 KB
        // that also decodes. The fixed seed 1 keeps its size the same on every run.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int i = 0; i < 64 * 64; i++) {
            bitmap.setPixel(i % 64, i / 64, random.nextInt());
        }
        // Created empty first only to make the folder; the PNG then overwrites it.
        File shot = file("GPscreenshots", "shot.png", 0, 0);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Of these three, photo.jpg (2048 bytes) passes; tiny.png (1000 bytes) is under 1 KB and
        // notes.txt is not an image, so the test expects both left out.
        File photo = file("GPscreenshots", "photo.jpg", 2048, 0);
        file("GPscreenshots", "tiny.png", 1000, 0);
        file("GPscreenshots", "notes.txt", 2048, 0);

        MyCreation creation = Robolectric.buildActivity(MyCreation.class).setup().get();
        // Compared as sets because this test does not fix the listing order; `imagePaths` is
        // static on MyCreation.
        assertEquals(new HashSet<>(Arrays.asList(shot.getPath(), photo.getPath())), new HashSet<>(MyCreation.imagePaths));
        assertEquals(2, creation.gridView.getAdapter().getCount());

        // A grid position equals the index in `imagePaths`.
        int index = MyCreation.imagePaths.indexOf(shot.getPath());
        creation.gridView.performItemClick(null, index, index);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // A drawable appears only for a file that decodes, which is why `shot` is a real PNG and
        // not zero bytes.
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_image)).getDrawable());

        // Back opens the hub and finishes the gallery.
        creation.backButton.performClick();
        Intent back = shadowOf(creation).getNextStartedActivity();
        assertEquals(Second_Main_Activity.class.getName(), back.getComponent().getClassName());
        assertTrue(creation.isFinishing());
    }

    public View row(MyAlbumActivity album, int position) {
        // A null convertView makes the adapter build a new row each time, so each click acts on
        // current data.
        return album.adapter.getView(position, null, album.gridView);
    }

    @Test
    public void albumListsVideosAndPlaysSharesAndDeletesThem() throws Exception {
        // The album reads its videos from `AppLinks.videoDirectory`.
        AppLinks.videoDirectory = Environment.getExternalStorageDirectory() + "/GPvideos";
        File older = file("GPvideos", "older.mp4", 2048, 1000000L);
        // 3 MiB plus 10 bytes must still show as "3MB", and 2048 bytes as "2KB", so the shown size
        // drops the remainder.
        File newer = file("GPvideos", "newer.mp4", 3 * 1024 * 1024 + 10, 2000000L);
        // Newest of all but not a video, so the count of 2 shows it is skipped.
        file("GPvideos", "cover.jpg", 2048, 3000000L);
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        assertEquals(2, album.adapter.getCount());
        // Newest first: `newer` (2000000) is row 0 and `older` (1000000) is row 1.
        assertEquals("newer.mp4", ((TextView) row(album, 0).findViewById(R.id.txttitle)).getText().toString());
        assertEquals("3MB", ((TextView) row(album, 0).findViewById(R.id.txtSize)).getText().toString());
        assertEquals("2KB", ((TextView) row(album, 1).findViewById(R.id.txtSize)).getText().toString());

        row(album, 1).findViewById(R.id.btnPlay).performClick();
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(Videoview.class.getName(), play.getComponent().getClassName());
        // The path goes to the player in the "url" extra.
        assertEquals(older.getPath(), play.getStringExtra("url"));
        Videoview player = Robolectric.buildActivity(Videoview.class, play).setup().get();
        assertEquals(older.getPath(), shadowOf(player.videoView).getVideoURIString());

        row(album, 0).findViewById(R.id.btnShare).performClick();
        // Sharing first asks the media scanner for the file; Robolectric's scanner records the
        // path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(newer.getPath()));
        Uri scanned = Uri.parse("content://media/external/video/media/1");
        // Robolectric's scanner never calls back, so the test calls the listener itself with a
        // content Uri and the "Share" action.
        new ScanCompletedListener((SavedVideoAdapter) album.gridView.getAdapter(), "Share").onScanCompleted(newer.getPath(), scanned);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose stream must be the Uri the scan returned.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(scanned, share.getParcelableExtra(Intent.EXTRA_STREAM));

        row(album, 0).findViewById(R.id.btnDelete).performClick();
        // Answering "No" keeps the file and the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_no).performClick();
        assertTrue(newer.exists());
        assertEquals(2, album.adapter.getCount());
        // Each delete shifts the list up, so row 0 is always the next newest: `newer`, then
        // `older`.
        for (File video : new File[]{newer, older}) {
            row(album, 0).findViewById(R.id.btnDelete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
            assertFalse(video.exists());
        }
        assertEquals(0, album.adapter.getCount());
        // The empty list brings up this toast.
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void durationsShowMinutesAndSecondsAndHoursOnlyWhenThereAreSome() {
        // 999 ms shows as 0 seconds, so part seconds are dropped. Hours appear only when there are
        // some, and they are not padded: 3605000 ms is 1 h 0 min 5 s, and 43380000 ms is 12 h 3
        // min.
        assertEquals("00:00", AppLinks.formatDuration(999));
        assertEquals("59:59", AppLinks.formatDuration(3599000));
        assertEquals("1:00:05", AppLinks.formatDuration(3605000));
        assertEquals("12:03:00", AppLinks.formatDuration(43380000));
    }

    @Test
    public void videosAreListedNewestFirstInTheSameOrderEachTime() throws Exception {
        // `a` and `c` share a time, and the expected order a, c, b puts equal times in name order.
        // "d.mp4.txt" is the newest, but it must not be listed because it does not end in .mp4.
        File a = file("order", "a.mp4", 1, 3000000L);
        File b = file("order", "b.mp4", 1, 1000000L);
        File c = file("order", "c.mp4", 1, 3000000L);
        file("order", "d.mp4.txt", 1, 4000000L);
        String dir = a.getParent();
        assertEquals(Arrays.asList(a.getPath(), c.getPath(), b.getPath()), AppLinks.getFileList(dir));
        // A missing folder gives an empty list, not null or an exception.
        assertTrue(AppLinks.getFileList(dir + "/missing").isEmpty());
    }
}
