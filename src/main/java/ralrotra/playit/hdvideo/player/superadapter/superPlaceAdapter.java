/*
 * Shows place albums, each labeled with a city, in a RecyclerView. Entries that are AdLocation get
 * the ad view type, and all other entries are cast to PlacesAlbum. A place row shows the city, an
 * item count, a cover image and a selection overlay. The click listener from the caller is
 * attached to the card and the overlay, each tagged with the row position so one listener can tell
 * the rows apart. filterNewData replaces the list that counting and binding read, switching to the
 * UI thread first.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.supermodel.AdLocation;
import ralrotra.playit.hdvideo.player.supermodel.PlacesAlbum;
import ralrotra.playit.hdvideo.player.supermodel.PlacesAlbums;
import ralrotra.playit.hdvideo.player.superwidget.superSquareFrameLayout;
import ralrotra.playit.hdvideo.player.superwidget.superSquareImageView;

public class superPlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder compares against
     * TYPE_AD.
     */
    public int TYPE_AD = 1;
    public int TYPE_PLACE = 0;
    Activity context;
    ArrayList<PlacesAlbums> placeItem;
    /**
     * Every count, type check and binding reads this list. placeItem starts as the same object but
     * is not replaced by filterNewData.
     */
    ArrayList<PlacesAlbums> placesAlbums;
    View.OnClickListener listener;
    View.OnLongClickListener longClickListener;

    public class superPllaceHolder extends RecyclerView.ViewHolder {
        superSquareImageView ivSplash;
        ImageView imgVideo;
        RelativeLayout llCreate;
        RelativeLayout llSelected;
        LinearLayout llBucket;
        superSquareFrameLayout frmAlbum;
        TextView tvFolder;
        TextView tvCount;

        public superPllaceHolder(View view) {
            super(view);
            this.ivSplash = view.findViewById(R.id.ivSplash);
            this.imgVideo = view.findViewById(R.id.imgVideo);
            this.llSelected = view.findViewById(R.id.llSelected);
            this.llCreate = view.findViewById(R.id.llCreat);
            this.llBucket = view.findViewById(R.id.llBucket);
            this.tvFolder = view.findViewById(R.id.tvFolderName);
            this.tvCount = view.findViewById(R.id.tvCount);
            this.frmAlbum = view.findViewById(R.id.frmAlbum);
        }
    }

    class VHAd extends RecyclerView.ViewHolder {
        CardView frmAlbum;
        ImageView ivAppIcon;

        public VHAd(View view) {
            super(view);
            this.ivAppIcon = view.findViewById(R.id.ivAppIcon);
            this.frmAlbum = view.findViewById(R.id.frmAlbum);
        }
    }

    public long getItemId(int i) {
        return i;
    }

    public superPlaceAdapter(List<PlacesAlbums> list, Activity activity, View.OnClickListener onClickListener) {
        this.context = activity;
        // The raw casts need the caller to pass an ArrayList. Any other List implementation throws
        // ClassCastException here.
        this.placesAlbums = (ArrayList) list;
        this.placeItem = (ArrayList) list;
        this.listener = onClickListener;
    }

    public superPlaceAdapter(List<PlacesAlbums> list, Activity activity, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = activity;
        this.placesAlbums = (ArrayList) list;
        this.placeItem = (ArrayList) list;
        this.listener = onClickListener;
        this.longClickListener = onLongClickListener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any type other than TYPE_AD, including unexpected values, gets the place layout.
        if (i != this.TYPE_AD) {
            return new superPllaceHolder(layoutInflater.inflate(R.layout.placeadapter_time_line, viewGroup, false));
        }
        return new VHAd(layoutInflater.inflate(R.layout.placead_item_main, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The holder's class, chosen from the view type, decides the branch, so the PlacesAlbum
        // cast below is only reached for entries that are not AdLocation.
        if (viewHolder instanceof superPllaceHolder) {
            PlacesAlbum placesAlbum = (PlacesAlbum) this.placesAlbums.get(i);
            superPllaceHolder holder = (superPllaceHolder) viewHolder;
            // All visibilities are reset on every bind because holders are recycled and may still
            // show the state of another album.
            holder.llCreate.setVisibility(View.GONE);
            holder.ivSplash.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.imgVideo.setVisibility(View.GONE);
            if (placesAlbum.isChecked) {
                holder.llSelected.setVisibility(View.VISIBLE);
            } else {
                holder.llSelected.setVisibility(View.GONE);
            }
            holder.tvFolder.setText(placesAlbum.getdCity());
            String dCover = "";
            // With no image list, the stored count and stored cover are used. With a non-empty
            // list, its size and the first image's path are used. With an empty list, tvCount
            // keeps its earlier text and Glide receives the empty string, with the placeholder
            // configured.
            if (placesAlbum.getPlacesImages() == null) {
                holder.tvCount.setText("(" + placesAlbum.getCount() + " items)");
                dCover = placesAlbum.getdCover();
            } else if (placesAlbum.getPlacesImages().size() != 0) {
                holder.tvCount.setText("(" + placesAlbum.getPlacesImages().size() + " items)");
                dCover = placesAlbum.getPlacesImages().get(0).getPath();
            }
            Glide.with(this.context).load(dCover).apply(new RequestOptions().centerCrop().placeholder(R.drawable.placeholder)).into(holder.ivSplash);
            // The tag holds the position as an Integer, so the shared listener can find which
            // album was tapped.
            holder.frmAlbum.setTag(i);
            holder.frmAlbum.setOnClickListener(this.listener);
            holder.llSelected.setTag(i);
            holder.llSelected.setOnClickListener(this.listener);
        } else if (viewHolder instanceof VHAd) {
            ((VHAd) viewHolder).frmAlbum.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        return this.placesAlbums.size();
    }

    public int getItemViewType(int i) {
        if (isPositionAd(i)) {
            return this.TYPE_AD;
        }
        return this.TYPE_PLACE;
    }

    private boolean isPositionAd(int i) {
        // An entry counts as an ad purely because it is an instance of AdLocation. The position
        // must be within placesAlbums, or get() throws.
        return this.placesAlbums.get(i) instanceof AdLocation;
    }

    /**
     * Swaps only the displayed list, together with the refresh, on the UI thread, so this can be
     * called from a background thread.
     */
    public void filterNewData(ArrayList<PlacesAlbums> arrayList) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it. Either way the list is replaced and notified together on that thread.
        this.context.runOnUiThread(new Runnable() {
            public void run() {
                superPlaceAdapter.this.placesAlbums = arrayList;
                superPlaceAdapter.this.notifyDataSetChanged();
            }
        });
    }
}
