/*
 * Feeds a list view from the shared static list superConstants.VIDEO_ALBUM_LIST, one row per
 * entry, each with a Glide thumbnail and a video icon for video entries. getCount and getView both
 * read that shared list directly, so the adapter holds no copy and any change to the list appears
 * once the view refreshes. Rows are recycled through a ViewHolder stored as each row's tag.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superutils.superConstants;

public class superRecentAdapter extends BaseAdapter {


    Context context;
    LinearLayout llNomedia;


    public superRecentAdapter(Context context, LinearLayout llNomedia) {
        this.context = context;
        this.llNomedia = llNomedia;
    }

    /**
     * Reports the shared list's size and makes the no-media layout visible when that size is zero;
     * this method only ever sets it visible.
     */
    public int getCount() {


        Log.v("getdsuij", superConstants.VIDEO_ALBUM_LIST.size() + "");
        if (superConstants.VIDEO_ALBUM_LIST.size() == 0)
            llNomedia.setVisibility(View.VISIBLE);
        return superConstants.VIDEO_ALBUM_LIST.size();


    }

    /**
     * Returns the position itself rather than the entry, so a caller that needs the media must
     * index VIDEO_ALBUM_LIST with it.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its two image
        // views are cached in a holder; otherwise the cached holder comes back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recentmain_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivVideoThumb = convertView.findViewById(R.id.imgView);
            viewHolder.ivVideoicon = convertView.findViewById(R.id.imgVideo);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (superConstants.VIDEO_ALBUM_LIST.size() > 0) {
            // An index past the list's end, for example if the shared list shrank after getCount,
            // is caught and printed, and the row keeps whatever it showed before.
            try {

                // Only video entries show the video icon. Both branches set visibility
                // because a recycled row may still show it.
                if (superConstants.VIDEO_ALBUM_LIST.get(position).getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    viewHolder.ivVideoicon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivVideoicon.setVisibility(View.GONE);
                }

                // override(250, 250) makes Glide decode the thumbnail at that size rather than at
                // full resolution, and the placeholder shows until the load completes.
                Glide.with(context)
                        .load(superConstants.VIDEO_ALBUM_LIST.get(position).getMediaPath())
                        .placeholder(R.drawable.placeholder)
                        .override(250, 250)
                        .into(viewHolder.ivVideoThumb);


            } catch (Exception e) {

                e.printStackTrace();

            }

        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView ivVideoThumb,ivVideoicon;

    }
}
