/*
 * Shows the user's favourite images and videos as a list, reloading them from the database into
 * the shared superGlobal.FAVOURITE_LIST whenever the fragment resumes or the list is pulled to
 * refresh. FetchAlbumItem reads the favourites off the main thread and then builds a fresh
 * FavouriteAdapter. That adapter keeps no copy of its own and reads the global list by position.
 * Each row shows a Glide thumbnail, the file size, the file name and a duration that a
 * getvideoduration task fills in later. Tapping a row opens the image viewer or the video player.
 * Rows at even positions first show a dialog that cannot be cancelled for 1.5 seconds and then
 * call into AdManager.
 */
package ralrotra.playit.hdvideo.player.superactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ralrotra.playit.hdvideo.player.AdManager;
import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;
import ralrotra.playit.hdvideo.player.superutils.superGlobal;
import ralrotra.playit.hdvideo.player.vplayer.ActivityPlayer;

public class Fav_frag extends Fragment {

    /**
     * Static, so it holds the adapter built most recently by onCreateView or a load, whichever
     * fragment instance built it.
     */
    public static FavouriteAdapter adapterFav;
    /**
     * While this is null, every row hides its selection overlay. When it is set, each row shows or
     * hides the overlay by its flag in dItemChecked.
     */
    public ActionMode dActionMode;
    public Activity dContext;
    /**
     * Each FavouriteAdapter constructor assigns this, so the click handlers show whichever dialog
     * the newest adapter made.
     */
    ProgressDialog dialog;
    LinearLayout llNomedia;
    SwipeRefreshLayout swipeFav;
    private RecyclerView recyclerview;

    public Fav_frag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fav_frag, container, false);
        dContext = getActivity();
        swipeFav = rootView.findViewById(R.id.swipeFav);
        llNomedia = rootView.findViewById(R.id.llNomedia);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        // Tells RecyclerView that changes to the list's content do not change the size of the
        // RecyclerView itself.
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterFav = new FavouriteAdapter(getActivity());
        // An AsyncTask instance can be executed only once, so each refresh builds a new
        // FetchAlbumItem.
        swipeFav.setOnRefreshListener(() -> new FetchAlbumItem().execute());

        NativeAdLayout customBannerAdContainer = rootView.findViewById(R.id.native_banner_ad_container);
        AdManager.initNativeBanner(getActivity(), customBannerAdContainer);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes to the stored favourites show up when the fragment
        // comes back into view.
        new FetchAlbumItem().execute();
    }

    /**
     * Loads in three steps. onPreExecute runs on the main thread, starts the spinner and opens the
     * helper. doInBackground runs the query on a worker thread. onPostExecute returns to the main
     * thread, closes the helper and rebuilds the list.
     */
    private class FetchAlbumItem extends AsyncTask<Void, Void, Void> {
        superDBHelper dbHelper;

        public void onPreExecute() {
            super.onPreExecute();
            swipeFav.setRefreshing(true);
            dbHelper = new superDBHelper(dContext);
        }

        public Void doInBackground(Void... params) {
            // Replaces the global list as a whole. The adapter reads from whatever the global
            // points to, so it sees the new list from here on.
            superGlobal.FAVOURITE_LIST = dbHelper.getFavoriteFile();
            return null;
        }

        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dbHelper.close();
            swipeFav.setRefreshing(false);
            // A null or empty result shows the empty-state view and puts an empty list in the
            // global, so getItemCount and later reads see size 0 rather than null.
            if (superGlobal.FAVOURITE_LIST != null && !superGlobal.FAVOURITE_LIST.isEmpty()) {
                llNomedia.setVisibility(View.GONE);
                adapterFav = null;
                // Each non-empty load builds and attaches a new adapter instead of notifying the
                // one already attached.
                adapterFav = new FavouriteAdapter(getActivity());
                adapterFav.notifyDataSetChanged();
                recyclerview.setAdapter(adapterFav);
                return;
            }
            llNomedia.setVisibility(View.VISIBLE);
            superGlobal.FAVOURITE_LIST = new ArrayList<superCustomMedia>();
            superGlobal.FAVOURITE_LIST.clear();
        }
    }

    /**
     * Binds rows straight from superGlobal.FAVOURITE_LIST. The position given to onBindViewHolder
     * indexes both that list and dItemChecked.
     */
    public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {
        Context dContext;
        /**
         * One flag per position, read only while dActionMode is non-null.
         */
        public boolean dItemChecked[];

        public FavouriteAdapter(Context con) {
            this.dContext = con;

            // The dialog cannot be cancelled, so it closes only through the dismiss in the click
            // timer's onFinish.
            dialog = new ProgressDialog(dContext);
            dialog.setCancelable(false);
            dialog.setMessage("Show Ads...");
        }

        @Override
        public FavouriteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(dContext).inflate(R.layout.superadapter_album_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * Returns the position itself, boxed as an Object, not the media item at that position.
         */
        public Object getItem(int i) {
            return i;
        }


        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {

                // With an empty list, no view in the row is set and no click listener is attached.
                if (superGlobal.FAVOURITE_LIST.size() > 0) {
                    if (dActionMode == null) {

                        holder.llSelected.setVisibility(View.GONE);

                    } else if (dItemChecked[position]) {
                        holder.llSelected.setVisibility(View.VISIBLE);

                    } else {


                        holder.llSelected.setVisibility(View.GONE);
                    }
                    // Videos and images are told apart by media type, both here and in the click
                    // handler.
                    if (superGlobal.FAVOURITE_LIST.get(position).getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        Glide.with(this.dContext).load(superGlobal.FAVOURITE_LIST.get(position).getMediaPath()).into(holder.imgView);
                        Glide.with(this.dContext).load(superGlobal.FAVOURITE_LIST.get(position).getMediaPath()).placeholder(R.drawable.placeholder).override(250, 250).into(holder.imgView);
                    } else {
                        Glide.with(this.dContext).load(superGlobal.FAVOURITE_LIST.get(position).getMediaPath()).placeholder(R.drawable.placeholder).override(250, 250).into(holder.imgView);
                    }
                    holder.more.setVisibility(View.GONE);
                    // File.length returns 0 for a file that does not exist, so such a row shows "0
                    // B".
                    long size = new File(superGlobal.FAVOURITE_LIST.get(position).getMediaPath()).length();
                    // kb uses integer division, so the branches below split at whole kilobytes.
                    // For example, 500 bytes gives kb 0 and shows "500 B". 1,600,000 bytes gives
                    // kb 1562 and mb 1.525390625, which "#.00" shows as "1.53 MB". 5,242,880 bytes
                    // gives mb exactly 5.0, so mb % 1 is 0 and "#" shows "5 MB".
                    long kb = size / 1024;
                    double mb = kb / 1024.0;
                    double gb = mb / 1024;
                    DecimalFormat df = new DecimalFormat("#.00");
                    DecimalFormat f = new DecimalFormat("#");
                    if (kb < 1) {
                        holder.vsize.setText(size + " B");
                        new getvideoduration(holder.v_duration, position).execute();
                        // The name is the text after the last slash in the path. A path with no
                        // slash gives lastIndexOf -1, so the whole path is shown.
                        holder.vname.setText(superGlobal.FAVOURITE_LIST.get(position).getMediaPath().substring(superGlobal.FAVOURITE_LIST.get(position).getMediaPath().lastIndexOf("/") + 1));
                    } else if (kb >= 1 && kb < 1024) {
                        holder.vsize.setText(kb + " KB");
                        new getvideoduration(holder.v_duration, position).execute();
                        holder.vname.setText(superGlobal.FAVOURITE_LIST.get(position).getMediaPath().substring(superGlobal.FAVOURITE_LIST.get(position).getMediaPath().lastIndexOf("/") + 1));
                    } else if (kb >= 1024 && mb < 1024) {
                        if (mb % 1 == 0) {
                            holder.vsize.setText(f.format(mb) + " MB");
                        } else {
                            holder.vsize.setText(df.format(mb) + " MB");
                        }
                        new getvideoduration(holder.v_duration, position).execute();
                        holder.vname.setText(superGlobal.FAVOURITE_LIST.get(position).getMediaPath().substring(superGlobal.FAVOURITE_LIST.get(position).getMediaPath().lastIndexOf("/") + 1));
                    } else {
                        // This branch handles sizes of at least 1024 MB. For example,
                        // 3,221,225,472 bytes gives kb 3,145,728, mb 3072 and gb 3.0, shown as "3
                        // GB".
                        if (mb >= 1024) {
                            if (gb % 1 == 0) {
                                holder.vsize.setText(f.format(gb) + " GB");
                            } else {
                                holder.vsize.setText(df.format(gb) + " GB");
                            }
                        }
                        try {
                            new getvideoduration(holder.v_duration, position).execute();
                            holder.vname.setText(superGlobal.FAVOURITE_LIST.get(position).getMediaPath().substring(superGlobal.FAVOURITE_LIST.get(position).getMediaPath().lastIndexOf("/") + 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hides the duration view when the item has no stored duration yet. The
                        // task's onPostExecute makes it visible again if the row is still tagged
                        // to that task.
                        if (superGlobal.FAVOURITE_LIST.get(position).getDuration() == null || superGlobal.FAVOURITE_LIST.get(position).getDuration().equalsIgnoreCase("")) {
                            holder.v_duration.setVisibility(View.GONE);
                        }
                        // This second task runs its onPreExecute after the first one's and retags
                        // the view. Only this task writes the row, though both store their result
                        // in the item.
                        new getvideoduration(holder.v_duration, position).execute();
                    }


                    // Captured at bind time, like position, so the click acts on the item this row
                    // was bound to.
                    final superCustomMedia media = superGlobal.FAVOURITE_LIST.get(position);


                    holder.itemView.setOnClickListener(view -> {
                        // Items at even positions show an interstitial ad before opening
                        if (position % 2 == 0) {

                            // The dialog stays up for the timer's 1.5 seconds. onTick does
                            // nothing, so all the work happens in onFinish.
                            dialog.show();
                            final CountDownTimer countDownTimer = new CountDownTimer(1500, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    dialog.dismiss();
                                    // Images go to superShowImageActivity with the position and
                                    // the "fav" type. Videos go to ActivityPlayer with the file
                                    // path. Any other media type opens nothing, but the ad calls
                                    // below still run.
                                    if (media.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                                        Intent intent = new Intent(getContext(), superShowImageActivity.class);
                                        intent.putExtra(superConstants.INT_position, position);
                                        intent.putExtra("image_type", "fav");
                                        startActivity(intent);
                                    } else if (media.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                                        Intent intent = new Intent(getContext(), ActivityPlayer.class);
                                        intent.putExtra("video_path", superGlobal.FAVOURITE_LIST.get(position).getMediaPath());
                                        intent.putExtra("FROM", "SINGAL");
                                        startActivity(intent);
                                    }
                                    // The ad calls come after the activity is started, with
                                    // showInter before initInter.
                                    AdManager.showInter();
                                    AdManager.initInter(getActivity());
                                }
                            }.start();
                        } else {
                            // Odd positions open the same screens at once, with no dialog and no
                            // ad calls.
                            if (media.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                                Intent intent = new Intent(getContext(), superShowImageActivity.class);
                                intent.putExtra(superConstants.INT_position, position);
                                intent.putExtra("image_type", "fav");
                                startActivity(intent);
                            } else if (media.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                                Intent intent = new Intent(getContext(), ActivityPlayer.class);
                                intent.putExtra("video_path", superGlobal.FAVOURITE_LIST.get(position).getMediaPath());
                                intent.putExtra("FROM", "SINGAL");
                                startActivity(intent);
                            }
                        }

                    });
                }
            } catch (Throwable th) {
                throw th;
            }
        }

        public int getItemCount() {
            try {
                // If the global list is still null, size() throws and the catch reports 0 rows.
                return superGlobal.FAVOURITE_LIST.size();
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * The id is just the position, so it does not follow an item when the list changes.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reads a media file's length with MediaMetadataRetriever on a worker thread and formats
         * it as mm:ss or hh:mm:ss. The result goes into the item and, while the tag still matches,
         * into the row's view.
         */
        public final class getvideoduration extends AsyncTask<Void, Void, String> {
            TextView v_duration;
            superCustomMedia media;

            public getvideoduration(TextView v_duration, int position) {
                this.v_duration = v_duration;
                this.media = superGlobal.FAVOURITE_LIST.get(position);
            }

            public String doInBackground(Void... params) {
                // The retriever is released in finally, on success and on failure alike.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    String duration = null;
                    retriever.setDataSource(media.getMediaPath());

                    // extractMetadata returns null when the file has no duration. parseLong then
                    // throws, and the catch turns that into a null result.
                    long dur = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                    // Durations above Integer.MAX_VALUE ms make parseInt throw, so the result is
                    // null.
                    long millis = Integer.parseInt(String.valueOf(dur));


                    // The hour form is used only from one hour up. For example, 3,725,000 ms gives
                    // 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown as
                    // "01:02:05". 125,000 ms has 0 hours and gives "02:05".
                    if (TimeUnit.MILLISECONDS.toHours(millis) > 0) {
                        duration = String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                                TimeUnit.MILLISECONDS.toMinutes(millis) -
                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                                TimeUnit.MILLISECONDS.toSeconds(millis) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                        );
                    } else {
                        duration = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                                TimeUnit.MILLISECONDS.toSeconds(millis) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                        );
                    }

                    return duration;

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            public void onPreExecute() {
                // Clears any text left over from a recycled row while the duration loads, and
                // marks the row as this task's.
                v_duration.setTag(this);
                v_duration.setText("");
                super.onPreExecute();
            }

            public void onPostExecute(String result) {
                // The result goes to the item the task was started for, even if the list was
                // reloaded since, and to the row only while the row still shows that item. A null
                // result is stored too, so the view ends up visible with empty text.
                media.setDuration(result);
                if (v_duration.getTag() == this) {
                    v_duration.setVisibility(View.VISIBLE);
                    v_duration.setText(result);
                }
            }
        }

        /**
         * Finds the row's views once, when the row is created, so binding only has to set their
         * content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgView;
            RelativeLayout llSelected;
            TextView vsize;
            TextView vname;
            TextView v_duration;
            public ImageView more;

            public ViewHolder(View itemView) {
                super(itemView);
                imgView = itemView.findViewById(R.id.imgView);
                llSelected = itemView.findViewById(R.id.llSelected);
                vsize = itemView.findViewById(R.id.vsize);
                vname = itemView.findViewById(R.id.vname);
                v_duration = itemView.findViewById(R.id.v_duration);
                more = itemView.findViewById(R.id.more);
            }
        }
    }


}
