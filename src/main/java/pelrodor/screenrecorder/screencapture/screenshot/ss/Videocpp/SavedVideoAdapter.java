/*
 * Builds each row of the video album: file name, size, duration, a Glide thumbnail, and play,
 * share and delete buttons. videoPaths is the list the grid shows. Deleting removes from it and
 * calls notifyDataSetChanged so the grid rebuilds. One MediaMetadataRetriever serves all rows and
 * is pointed at each row's file in getView; MyAlbumActivity releases it on destroy. Delete takes
 * two steps: DeleteClickListener shows a confirmation dialog, and its yes button runs
 * ConfirmDeleteListener, which removes the file and the list entry.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

import unnamed.AppLinks;
import unnamed.ScanCompletedListener;

public class SavedVideoAdapter extends BaseAdapter {

    /**
     * Inflater of the activity that created this adapter.
     */
    public LayoutInflater inflater;
    public Context context;
    /**
     * Shared with the confirm-delete listener, which removes entries from it by position.
     */
    public ArrayList<String> videoPaths;
    /**
     * A single instance reused by every row; once released by the activity it must not be used
     * again.
     */
    public MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public SavedVideoAdapter(Activity context, ArrayList<String> videoList) {
        this.videoPaths = videoList;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return videoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is never reused.
        View vi = inflater.inflate(R.layout.item_album_video_list, null);
        TextView txt_title = vi.findViewById(R.id.txttitle);
        TextView txt_time = vi.findViewById(R.id.txtTime);
        TextView txt_size = vi.findViewById(R.id.txtSize);
        ImageView videoIcon = vi.findViewById(R.id.imageView1);
        ImageView share = vi.findViewById(R.id.btnShare);
        ImageView delete = vi.findViewById(R.id.btnDelete);
        ImageView play = vi.findViewById(R.id.btnPlay);

        String path = videoPaths.get(position);
        String videoName = null;
        String DirectoryName = AppLinks.videoDirectory + "/";
        // Video name is the part between the directory and the ".mp4" extension
        if (path != null) {
            if (DirectoryName != null) {
                int strIndex = path.indexOf(DirectoryName);
                if (strIndex != -1) {
                    // Searches for .mp4 only after the directory; with directory /x/Videos and
                    // path /x/Videos/clip1.mp4 the name is clip1, otherwise it stays null and is
                    // only logged.
                    int endIndex = path.indexOf(".mp4", strIndex + DirectoryName.length());
                    if (endIndex != -1) {
                        videoName = path.substring(strIndex + DirectoryName.length(), endIndex);
                    }
                }
            }
        }
        System.out.println("okko--" + videoName);
        File filename = new File(path);
        // Integer division truncates: 5,000,000 bytes gives 4882 KB, which passes the test and
        // shows 4MB; exactly 1,048,576 bytes shows 1024KB.
        int size1 = (int) (filename.length() / 1024);

        if (size1 > 1024) {
            size1 = (size1 / 1024);
            txt_size.setText(size1 + "MB");
        } else {
            txt_size.setText(size1 + "KB");

        }

        txt_title.setText(new SpannableString(new File(videoPaths
                .get(position)).getName()));

        try {
            // Any failure here or below, including a missing duration that Long.parseLong rejects,
            // shows unknown instead.
            retriever.setDataSource(context, Uri.parse(videoPaths.get(position)));

            // The duration metadata is a string of milliseconds, formatted by AppLinks.
            String duration = AppLinks.formatDuration(Long.parseLong(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            txt_time.setText(duration);

        } catch (Exception e1) {
            txt_time.setText("unknown");
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Lists the directory again on each tap and takes the entry at this row's
                // position, instead of reading videoPaths.
                String FilePath = AppLinks.getFileList(AppLinks.videoDirectory).get(position);
                Intent mIntent = new Intent(context, Videoview.class);
                mIntent.putExtra("url", FilePath);
                context.startActivity(mIntent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String savedPath = videoPaths.get(position);
                // The file is handed to the media scanner first; ScanCompletedListener receives
                // this adapter and the Share tag for when the scan ends.
                MediaScannerConnection.scanFile(context,
                        new String[]{savedPath}, null,

                        new ScanCompletedListener(SavedVideoAdapter.this, "Share"));
            }
        });

        // Delete first asks for confirmation; see DeleteClickListener.
        delete.setOnClickListener(new DeleteClickListener(this, position));

        Glide.with(context).load(videoPaths.get(position)).into(videoIcon);
        // Requests a garbage collection after every row is built.
        System.gc();
        return vi;

    }

    /**
     * Holds the row position captured when getView ran; the confirm step deletes at that index.
     */
    public static class DeleteClickListener implements View.OnClickListener {

        public final SavedVideoAdapter adapter;
        public final int position;

        public DeleteClickListener(SavedVideoAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            final Dialog dialog = new Dialog(adapter.context, android.R.style.Theme_Translucent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.delete_confirmation);
            // A transparent background, so only the layout's own content shows over the
            // translucent theme.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Tapping outside the dialog closes it, the same as No.
            dialog.setCanceledOnTouchOutside(true);

            dialog.findViewById(
                    R.id.delete_yes).setOnClickListener(
                    new ConfirmDeleteListener(this, dialog));

            dialog.findViewById(R.id.delete_no).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });

            dialog.show();

        }
    }

    /**
     * Runs only from the dialog's yes button and reaches the adapter through the
     * DeleteClickListener it was given.
     */
    public static class ConfirmDeleteListener implements View.OnClickListener {

        public final DeleteClickListener listener;
        public final Dialog dialog;

        public ConfirmDeleteListener(DeleteClickListener listener, Dialog dialog) {
            this.listener = listener;
            this.dialog = dialog;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            // The File is built before the list entry goes, so its path is still there for the
            // scan broadcast.
            File file = new File(listener.adapter.videoPaths.get(listener.position));
            if (file.exists()) {
                file.delete();
            }
            // The entry is removed whether or not the file existed or delete succeeded.
            listener.adapter.videoPaths.remove(listener.position);
            // Asks the media scanner to rescan the now-missing file so media listings drop it.
            listener.adapter.context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // Rebuilds the rows, so the remaining items get fresh positions and listeners.
            listener.adapter.notifyDataSetChanged();
            // Shows a notice once the last video is gone.
            if (listener.adapter.videoPaths.size() == 0) {

                Toast.makeText(listener.adapter.context,
                        "No Video Found..", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }
    }
} // end class
