/*
 * Shows a grid of thumbnails for the entries in the shared static list superConstants.PHOTO_LIST,
 * and reads both the count and each cell's image path from that list on every call. Selection is
 * held in two places: a boolean array indexed by position, which getView reads to draw the
 * overlay, and a sparse map holding only the checked positions. resetData creates both, sized to
 * the list as it is at that moment. It has to run before toggleSelection, and before any getView
 * while an action mode is open.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superactivity.superAlbumItemActivity;
import ralrotra.playit.hdvideo.player.superutils.superConstants;

public class AdapterAlbumItem extends BaseAdapter {
    Context dContext;
    /**
     * One flag per position of PHOTO_LIST. It is null until resetData runs, and it keeps the
     * length it was given at that reset.
     */
    public boolean[] dItemChecked;
    private SparseBooleanArray dSelectedItemsIds;

    /**
     * Caches the child views on the row's tag so that a recycled row skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        ImageView dImgVideo;
        ImageView dImgView;
        RelativeLayout dLlSelected;

        public ViewHolder() {
        }
    }

    public int getCount() {
        return superConstants.PHOTO_LIST.size();
    }

    /**
     * Returns the boxed position itself rather than the list entry.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public AdapterAlbumItem(Context context) {
        this.dContext = context;
    }

    /**
     * resetData must have run first, and position must lie within the array sized at that reset.
     * The map keeps only checked positions; unchecking removes the entry.
     */
    public void toggleSelection(int position, boolean checked) {
        this.dItemChecked[position] = checked;
        if (checked) {
            this.dSelectedItemsIds.put(position, checked);
        } else {
            this.dSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties only the map. The array that drives the overlays keeps its flags until resetData
     * replaces it.
     */
    public void removeSelection() {
        this.dSelectedItemsIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Call this again whenever PHOTO_LIST changes size, because toggleSelection and getView index
     * the array by list position.
     */
    public void resetData() {
        this.dItemChecked = new boolean[superConstants.PHOTO_LIST.size()];
        this.dSelectedItemsIds = new SparseBooleanArray();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with no parent, so the layout's root params are not applied against the
            // grid.
            view = LayoutInflater.from(this.dContext).inflate(R.layout.superadapter_album_item, null);
            holder = new ViewHolder();
            holder.dImgView = view.findViewById(R.id.imgView);
            holder.dImgVideo = view.findViewById(R.id.imgVideo);
            holder.dLlSelected = view.findViewById(R.id.llSelected);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (superConstants.PHOTO_LIST.size() > 0) {
            // The overlay appears only while the activity's action mode is open and this
            // position's flag is set, so closing the mode hides every overlay without clearing the
            // flags.
            if (superAlbumItemActivity.dActionMode == null) {
                holder.dLlSelected.setVisibility(View.GONE);
            } else if (this.dItemChecked[i]) {
                holder.dLlSelected.setVisibility(View.VISIBLE);
            } else {
                holder.dLlSelected.setVisibility(View.GONE);
            }
            // Every entry here is drawn as a photo, so the video badge is always hidden.
            holder.dImgVideo.setVisibility(View.GONE);
            // Decoding at 300 by 300 keeps grid memory low, and the placeholder shows until the
            // load finishes.
            Glide.with(this.dContext).load(superConstants.PHOTO_LIST.get(i).getMediaPath()).placeholder(R.drawable.placeholder).override(300, 300).into(holder.dImgView);
        }
        return view;
    }
}
