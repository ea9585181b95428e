/*
 * Pages through a list of image albums in a ViewPager, each page a zoomable PhotoView whose image
 * Glide loads from the entry's path with every disk-cache level enabled. filterNewData swaps in a
 * new list and notifies. Because getItemPosition answers POSITION_NONE, the pager then drops and
 * rebuilds every page, so the new images appear. Each page's click goes to the listener passed to
 * the constructor.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.supermodel.AllImageAlbum;

public class superSlideAdapter extends PagerAdapter {
    private ArrayList<AllImageAlbum> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    private int pos = 0;
    View.OnClickListener listener;

    public superSlideAdapter(Context context, ArrayList<AllImageAlbum> IMAGES, View.OnClickListener listener) {
        this.context = context;
        this.IMAGES = IMAGES;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        return this.IMAGES.size();
    }

    /**
     * Inflates a page without attaching it and then adds it to the container itself. The returned
     * view is also the page's key object, which isViewFromObject compares back by equality.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = this.inflater.inflate(R.layout.sliding_image, container, false);
        PhotoView imageView = imageLayout.findViewById(R.id.image);
        imageView.setOnClickListener(this.listener);

        Glide.with(this.context)
                .load(this.IMAGES.get(position).getPath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);


        container.addView(imageLayout, 0);
        // Tags the page with its position so that a click handler can tell which image was tapped.
        imageLayout.setTag(position);
        return imageLayout;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * No page state is kept across restores: saveState returns null and restoreState ignores its
     * input.
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }



    public void filterNewData(ArrayList<AllImageAlbum> newdata) {
        this.IMAGES = newdata;
        notifyDataSetChanged();
    }
    /**
     * Answering POSITION_NONE for every object means that after notifyDataSetChanged each live
     * page is destroyed and instantiateItem runs again, even when its image did not change.
     */
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }
}
