package pelrodor.screenrecorder.screencapture.screenshot.ss.Videocpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import pelrodor.screenrecorder.screencapture.screenshot.ss.R;

import unnamed.AppLinks;
import unnamed.ScanCompletedListener;

/**
 * Grid adapter for saved videos. Each row shows the name, size, duration and thumbnail, with play,
 * share and delete buttons.
 */
public class SavedVideoAdapter extends BaseAdapter {

    /**
     * Inflater of the activity that created this adapter.
     */
    public LayoutInflater inflater;
    public Context context;
    public ArrayList<String> videoPaths;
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

    /**
     * Returns the position itself, not the path.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each listener below is bound only to this
        // position.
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
        // videoName stays null if the path lacks the directory or has no ".mp4" after it; it is
        // only logged.
        String DirectoryName = AppLinks.videoDirectory + "/";
        // Video name is the part between the directory and the ".mp4" extension
        if (path != null) {
            if (DirectoryName != null) {
                int strIndex = path.indexOf(DirectoryName);
                if (strIndex != -1) {
                    int endIndex = path.indexOf(".mp4", strIndex + DirectoryName.length());
                    if (endIndex != -1) {
                        videoName = path.substring(strIndex + DirectoryName.length(), endIndex);
                    }
                }
            }
        }
        System.out.println("okko--" + videoName);
        File filename = new File(path);
        // Size is shown in whole KB, or in whole MB above 1024 KB. For example, 5,242,880 bytes is
        // 5120 KB, shown as "5MB"; integer division drops the fractions.
        int size1 = (int) (filename.length() / 1024);

        if (size1 > 1024) {
            size1 = (size1 / 1024);
            String temp1 = String.valueOf(size1);
            txt_size.setText(temp1 + "MB");
        } else {
            String temp1 = String.valueOf(size1);
            txt_size.setText(temp1 + "KB");

        }

        txt_title.setText(new SpannableString(new File(videoPaths
                .get(position)).getName()));

        // A failed setDataSource, or duration metadata that is missing or not a number, leaves the
        // text "unknown".
        try {
            // One retriever is shared by all rows and reused on each call.
            retriever.setDataSource(context, Uri.parse(videoPaths.get(position)));

            String praThat = AppLinks.formatDuration(Long.parseLong(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            txt_time.setText(praThat);

        } catch (Exception e1) {
            txt_time.setText("unknown");
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Play reads the path from a fresh AppLinks.getFileList call, not from videoPaths.
                // Both lists must be in the same order for the tapped file to play.
                String FilePath = (String) AppLinks.getFileList(AppLinks.videoDirectory).get(position);
                Bundle bundle = new Bundle();
                bundle.putString("key", FilePath);
                Intent mIntent = new Intent(context, Videoview.class);
                mIntent.putExtra("url", FilePath);
                context.startActivity(mIntent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String savedPath = videoPaths.get(position);
                MediaScannerConnection.scanFile(context,
                        new String[]{savedPath}, null,

                        new ScanCompletedListener(SavedVideoAdapter.this, "Share"));
            }
        });

        // Delete first asks for confirmation; see SavedVideoAdapter$3.
        delete.setOnClickListener(new SavedVideoAdapter$3(this, position));

        Glide.with(context).load(videoPaths.get(position)).into(videoIcon);
        System.gc();
        return vi;

    }
} // end class
