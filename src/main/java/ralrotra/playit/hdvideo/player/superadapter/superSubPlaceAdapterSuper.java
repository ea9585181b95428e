/*
 * Shows a timeline grid of media grouped under headers that carry a date and a location, with
 * Header and ContentItem entries mixed in one list. getItemViewType picks the header or item
 * layout from the entry's class. onBindViewHolder then casts the entry at the same position to
 * match, so each entry's class must agree with its holder type. Item rows show a Glide thumbnail,
 * a video badge for .mp4 paths and a selected overlay taken from the entry's checked flag, and
 * they report taps to listeners given to the constructor. placeFilter and filterNewData hand their
 * lists to the base class's setModels.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.supermodel.ContentItem;
import ralrotra.playit.hdvideo.player.supermodel.Header;
import ralrotra.playit.hdvideo.player.supermodel.ListItems;
import ralrotra.playit.hdvideo.player.superwidget.superSquareFrameLayout;
import ralrotra.playit.hdvideo.player.superwidget.superSquareImageView;

public class superSubPlaceAdapterSuper extends superAnimatedRecyclerAdapter<ListItems, RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to choose the
     * layout.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    ArrayList<ListItems> items;
    Context context;
    ArrayList<ListItems> images;
    View.OnClickListener listener;
    View.OnLongClickListener longClickListener;

    public superSubPlaceAdapterSuper(Context context, ArrayList<ListItems> items, View.OnLongClickListener longClickListener, View.OnClickListener listener) {
        super(items);
        this.context = context;
        this.items = items;
        // items and images are the same list object, which setModels edits in place.
        this.images = items;
        this.longClickListener = longClickListener;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_HEADER) {
            vh = new VHHeader(inflater.inflate(R.layout.placeadapter_time_line_header, parent, false));
        } else {
            vh = new VHItem(inflater.inflate(R.layout.placesubadapter_time_line, parent, false));
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VHHeader) {
            final Header currentItem = (Header) images.get(position);
            final VHHeader vhHeader = (VHHeader) holder;

            vhHeader.txtTitle.setText(currentItem.getDate());
            vhHeader.tvLocate.setText(currentItem.getLocation());
        } else if (holder instanceof VHItem) {
            final VHItem vhItem = (VHItem) holder;

            // The bucket area is hidden in every item row.
            vhItem.llBucket.setVisibility(View.GONE);

            final ContentItem currentItem = (ContentItem) images.get(position);

            // Only a path ending in ".mp4", ignoring case, counts as video; any other extension is
            // loaded as an image and its badge is hidden.
            if (currentItem.getAl_imagepath().toLowerCase().endsWith(".mp4")) {


                // Videos load with no size override, and thumbnail(0.5f) shows a half-size version
                // of the same load first.
                Glide.with(context)
                        .load(currentItem.getAl_imagepath()).thumbnail(0.5f)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .into(vhItem.ivSplash);

                vhItem.imgVideo.setVisibility(View.VISIBLE);
            } else {


                // Images are decoded at 200 by 200 rather than at full size.
                Glide.with(context)
                        .load(currentItem.getAl_imagepath()).thumbnail(0.5f)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).override(200, 200))
                        .into(vhItem.ivSplash);

                vhItem.imgVideo.setVisibility(View.GONE);
            }

            // Both branches set the overlay's visibility because a recycled row would otherwise
            // keep the previous entry's selection.
            if (currentItem.isChecked()) {
                vhItem.llSelected.setVisibility(View.VISIBLE);
            } else {
                vhItem.llSelected.setVisibility(View.GONE);
            }



            // The adapter position goes into the tags so the shared listeners can find which entry
            // was tapped or long-pressed. The overlay gets the same click listener, so tapping a
            // selected tile reaches the same handler.
            vhItem.frmAlbum.setTag(position);
            vhItem.frmAlbum.setOnLongClickListener(longClickListener);
            vhItem.frmAlbum.setOnClickListener(listener);

            vhItem.llSelected.setTag(position);
            vhItem.llSelected.setOnClickListener(listener);
        }

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return images.get(position) instanceof Header;
    }

    class VHItem extends RecyclerView.ViewHolder {

        superSquareImageView ivSplash;
        ImageView imgVideo;
        superSquareFrameLayout frmAlbum;
        RelativeLayout llSelected;
        LinearLayout llBucket;

        public VHItem(View itemView) {
            super(itemView);
            this.ivSplash = itemView.findViewById(R.id.ivSplash);
            this.imgVideo = itemView.findViewById(R.id.imgVideo);
            this.llSelected = itemView.findViewById(R.id.llSelected);
            this.llBucket = itemView.findViewById(R.id.llBucket);
            this.frmAlbum = itemView.findViewById(R.id.frmAlbum);
        }

    }

    class VHHeader extends RecyclerView.ViewHolder {


        TextView txtTitle, tvLocate;

        public VHHeader(View itemView) {
            super(itemView);
            this.txtTitle = itemView.findViewById(R.id.txtHeader);
            this.tvLocate = itemView.findViewById(R.id.tvLocate);
        }
    }

    /**
     * Hands the new list to setModels, which edits the list that getItemCount and binding read.
     */
    public void filterNewData(ArrayList<ListItems> arrayList) {
        setModels(arrayList);
    }

    /**
     * An empty text restores the given list unchanged. Otherwise the result keeps each ContentItem
     * whose path contains the text, ignoring case, led by the nearest Header above it; a header is
     * added only when its date differs from the header of the previously kept item. For "cat",
     * [H(d1), a/cat.jpg, a/dog.jpg, H(d2), b/cat2.mp4, b/cat3.jpg] becomes [H(d1), cat.jpg, H(d2),
     * cat2.mp4, cat3.jpg]. Headers with no matching item are dropped.
     */
    public void placeFilter(ArrayList<ListItems> arrayList, String text) {

        if (text.isEmpty()) {

            setModels(arrayList);
        } else {
            ArrayList<ListItems> temp = new ArrayList();
            Header tmpHeader = null;

            for (int i = 0; i < arrayList.size(); i++) {

                if(arrayList.get(i) instanceof ContentItem) {


                    if (((ContentItem) arrayList.get(i)).getAl_imagepath().toLowerCase().contains(text.toLowerCase())) {
                        // nearest header that precedes this item
                        Header header = null;

                        // Scans every index but keeps only the last Header before i, so each match
                        // costs a full pass over the list.
                        for (int j = 0; j < arrayList.size(); j++) {
                            if ((j < i) && arrayList.get(j) instanceof Header) {
                                header = (Header) arrayList.get(j);
                            }
                        }

                        // Headers are compared by date, not by identity, so two separate headers
                        // with the same date collapse into one in the result.
                        if (tmpHeader == null) {
                            temp.add(header);
                        } else if (!tmpHeader.getDate().equals(header.getDate())) {
                            temp.add(header);
                        }

                        temp.add(arrayList.get(i));

                        tmpHeader = header;
                    }
                }
            }

            setModels(temp);
        }

    }

}
