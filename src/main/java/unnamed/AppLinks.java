/*
 * Holds static settings that the screens and fetchers read, plus two helpers for recordings.
 * getFileList lists a folder's .mp4 files in a stable order, and formatDuration turns a length in
 * milliseconds into a clock string.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Store pages, feed addresses and the recordings folder, with the helpers that list and time
 * recordings.
 */
public class AppLinks {

    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String rateAppUrl = "https://play.google.com/store/apps/details?id=pelrodor.screenrecorder.screencapture.screenshot.ss";
    /** The app feeds; they point at this machine's feed stand-in (stubs/feed). */
    public static String splashFeedUrl = "http://localhost:8000/splash_apps.json";
    public static String exitFeedUrl = "http://localhost:8000/exit_apps.json";
    /**
     * Built once, when the class loads, from the external storage root.
     */
    public static String videoDirectory = Environment.getExternalStorageDirectory().getPath() + "/GPvideos";

    /**
     * The .mp4 files in dir, newest first (then by name), so that every call gives the same order;
     * empty when the folder is missing.
     */
    public static ArrayList<String> getFileList(String dir) {
        ArrayList<String> paths = new ArrayList<String>();
        // listFiles returns null when dir is missing, is not a directory or cannot be read.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                // The arguments are swapped to sort newest first: a file modified at 2000 comes
                // before one modified at 1000, and equal times fall back to name order.
                int byAge = Long.compare(b.lastModified(), a.lastModified());
                return byAge != 0 ? byAge : a.getName().compareTo(b.getName());
            }
        });
        for (File file : files) {
            // Sorting runs before filtering, so dropping folders and non-.mp4 files keeps the
            // order intact; the suffix check is case-sensitive.
            if (file.isFile() && file.getName().endsWith(".mp4")) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long millis) {
        // Integer division truncates to whole seconds.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Example: 3,725,000 ms is 3725 s, which gives 1 hour, 62 % 60 = 2 minutes and 5
            // seconds, so "1:02:05".
            return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Example: 125,000 ms gives "02:05"; minutes never exceed 59 here, because an hour or more
        // takes the branch above.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
