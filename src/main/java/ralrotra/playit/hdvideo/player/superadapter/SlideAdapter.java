/*
 * Pages through a list of media entries in a ViewPager, one zoomable PhotoView per page. Video
 * entries also get a play icon on top. The image and the icon share one click listener, so the
 * caller has to tell them apart by the view it receives. Each page's root view serves as the page
 * key. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged, including the
 * one in filterNewData, tears down and rebuilds all live pages.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.content.Context;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;

public class SlideAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<superCustomMedia> IMAGES;
    View.OnClickListener listener;
    private LayoutInflater inflater;
    private int pos = 0;

    public SlideAdapter(Context context, ArrayList<superCustomMedia> IMAGES, View.OnClickListener listener) {

        this.context = context;
        this.IMAGES = IMAGES;
        this.listener = listener;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page's root view, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // Not attached here, because the view is added to the container below.
        View imageLayout = inflater.inflate(R.layout.item_slide_pager, view, false);

        assert imageLayout != null;
        final PhotoView imageView = imageLayout.findViewById(R.id.image);
        final ImageView ivPlay = imageLayout.findViewById(R.id.ivVideo);

        imageView.setOnClickListener(listener);
        // Only video entries get the play icon.
        if (IMAGES.get(position).getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }
        Glide.with(context).load(IMAGES.get(position).getMediaPath()).into(imageView);
        ivPlay.setOnClickListener(listener);
        // Inserted at child index 0. The pager arranges pages by its own records, not by child
        // order.
        view.addView(imageLayout, 0);

        // The position is stored on the root view, not on the image or icon that the listener
        // receives.
        imageLayout.setTag(position);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a page only when the view is the exact root that instantiateItem returned.
        return view.equals(object);
    }

    /**
     * Pager state is never restored, which pairs with saveState returning null.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Keeps the caller's list reference as given, then rebuilds all pages.
     */
    public void filterNewData(ArrayList<superCustomMedia> datum) {
        this.IMAGES = datum;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so the pager recreates each one on a data change.
        return POSITION_NONE;
    }
}
