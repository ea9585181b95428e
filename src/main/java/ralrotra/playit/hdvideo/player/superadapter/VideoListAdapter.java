/*
 * Lists the videos in the shared static list superConstants.VIDEO_ALBUM_LIST as RecyclerView rows.
 * Each row shows a Glide thumbnail, the file name, a size in B, KB, MB or GB, and a duration read
 * off the main thread. Each bind starts getvideoduration tasks. A task tags the duration TextView
 * with itself on start, always stores its result on the entry when it finishes, and writes to the
 * view only if its tag is still on it. Row clicks go through a static listener that the
 * constructor sets.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;
import ralrotra.playit.hdvideo.player.superutils.superConstants;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    /**
     * Static, so each newly built adapter replaces the listener that all existing holders call.
     */
    static OnItemClickListener onItemClickListener;
    Context activity;

    public VideoListAdapter(Context context, OnItemClickListener listener) {
        this.activity = context;
        onItemClickListener = listener;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.superadapter_time_line, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        Glide.with(this.activity).load(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath()).into(viewHolder.ivSplash);
        // Each task keeps this holder's TextView and the entry, and writes the duration there when
        // it finishes, unless the row was bound again since.
        new getvideoduration(viewHolder.v_duration, i).execute();
        // Name after the last '/'. A path with no slash gives lastIndexOf of -1, so the whole path
        // is used.
        viewHolder.vname.setText(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath().substring(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath().lastIndexOf("/") + 1));
        // A missing or empty file gives 0 here. It matches none of the first three branches and
        // falls to the last, where d is 0, so no size text is set.
        long length = new File(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath()).length();
        // j is whole kilobytes. For example, 1,572,864 bytes gives j = 1536, d = 1.5 and d2 of
        // about 0.0015.
        long j = length / 1024;
        // megabytes with their fraction
        double d = (double) j / 1024;
        // Gigabytes, used only once d reaches 1024.
        double d2 = d / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        DecimalFormat decimalFormat2 = new DecimalFormat("#");
        // Under one kilobyte, for example 500 bytes gives j = 0 and shows "500 B".
        if (j < 1 && length != 0) {
            viewHolder.vsize.setText(length + " B");
            // Stays hidden until the task's onPostExecute makes it visible.
            viewHolder.v_duration.setVisibility(View.GONE);
            new getvideoduration(viewHolder.v_duration, i).execute();
            viewHolder.vname.setText(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath().substring(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath().lastIndexOf("/") + 1));
        } else if (j >= 1 && j < 1024) {
            viewHolder.vsize.setText(j + " KB");
            viewHolder.v_duration.setVisibility(View.GONE);
            new getvideoduration(viewHolder.v_duration, i).execute();
        } else if (j >= 1024 && d < 1024.0d) {
            // Whole values use the "#" format, so 1024 KB shows as "1 MB" and 1536 KB as "1.50 MB".
            viewHolder.vsize.setText((d % 1.0d == 0.0d ? decimalFormat2.format(d) : decimalFormat.format(d)) + " MB");
        } else {
            // For example, 2,147,483,648 bytes gives j = 2,097,152, d = 2048 and d2 = 2, which
            // shows "2 GB".
            if (d >= 1024.0d) {
                viewHolder.vsize.setText((d2 % 1.0d == 0.0d ? decimalFormat2.format(d2) : decimalFormat.format(d2)) + " GB");
            }
            // A duration that an earlier task stored on the entry is written first. Then the view
            // is hidden, and the new task clears its text in onPreExecute.
            if (superConstants.VIDEO_ALBUM_LIST.get(i).getDuration() != null && !superConstants.VIDEO_ALBUM_LIST.get(i).getDuration().equalsIgnoreCase("")) {
                viewHolder.v_duration.setText(superConstants.VIDEO_ALBUM_LIST.get(i).getDuration());
                viewHolder.vname.setText(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath().substring(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath().lastIndexOf("/") + 1));
            }
            viewHolder.v_duration.setVisibility(View.GONE);
            new getvideoduration(viewHolder.v_duration, i).execute();
            try {
                viewHolder.vname.setText(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath().substring(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath().lastIndexOf("/") + 1));
            } catch (Exception unused) {
            }
        }
        // The click listener captures the position as bound now.
        viewHolder.bind(i);
    }

    public int getItemCount() {
        return superConstants.VIDEO_ALBUM_LIST.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSplash;
        TextView v_duration;
        ImageView more;
        TextView vname;
        TextView vsize;

        public ViewHolder(View view) {
            super(view);
            this.ivSplash = view.findViewById(R.id.ivSplash);
            this.v_duration = view.findViewById(R.id.v_duration);
            this.more = view.findViewById(R.id.more);
            this.vname = view.findViewById(R.id.vname);
            this.vsize = view.findViewById(R.id.vsize);
        }

        public void bind(final int i) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    VideoListAdapter.onItemClickListener.onItemClick(i);
                }
            });
        }
    }

    /**
     * An AsyncTask that reads a video's length with MediaMetadataRetriever and formats it as mm:ss
     * or hh:mm:ss.
     */
    public static final class getvideoduration extends AsyncTask<Void, Void, String> {
        TextView v_duration;
        superCustomMedia media;

        public getvideoduration(TextView textView, int i) {
            this.v_duration = textView;
            // Holds the entry object itself, so the result lands on that entry even if the list
            // shifts later.
            this.media = superConstants.VIDEO_ALBUM_LIST.get(i);
        }

        /**
         * Clears any text left from a previous bind before the lookup starts, and marks the row as
         * this task's.
         */
        public void onPreExecute() {
            this.v_duration.setTag(this);
            this.v_duration.setText("");
            super.onPreExecute();
        }

        public String doInBackground(Void... voidArr) {
            String format;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(this.media.getMediaPath());
                // Missing metadata makes parseLong throw, and a length above Integer.MAX_VALUE
                // milliseconds makes parseInt throw. Both reach the catch and return null.
                long millis = Integer.parseInt(String.valueOf(Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
                // For example, 3,725,000 ms is 1 hour, so it shows "01:02:05". 125,000 ms is under
                // an hour and shows "02:05".
                if (TimeUnit.MILLISECONDS.toHours(millis) > 0) {
                    format = String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                } else {
                    format = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                }
                return format;
            } catch (Exception unused) {
                return null;
            } finally {
                try {
                    // Released in finally, on success or failure. The catch is there because
                    // release declares IOException.
                    mediaMetadataRetriever.release();
                } catch (IOException unused) {
                }
            }
        }

        /**
         * On failure, null is stored on the entry and the view shows empty text. The text goes to
         * the row only while the row still shows the entry the task was started for.
         */
        public void onPostExecute(String str) {
            // Stored even when the row has moved on, so a later bind can read it through
            // getDuration.
            this.media.setDuration(str);
            if (this.v_duration.getTag() == this) {
                this.v_duration.setVisibility(View.VISIBLE);
                this.v_duration.setText(str);
            }
        }
    }

    /**
     * Receives the adapter position captured in bind.
     */
    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
