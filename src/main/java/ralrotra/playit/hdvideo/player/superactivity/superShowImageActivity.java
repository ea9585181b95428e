package ralrotra.playit.hdvideo.player.superactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superadapter.SlideAdapter;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;
import ralrotra.playit.hdvideo.player.superutils.ZoomInPageTransformer;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superGlobal;
import ralrotra.playit.hdvideo.player.vplayer.ActivityPlayer;

/**
 * Full-screen pager over the album's photos (image_type "album") or the favourites ("fav"),
 * opened at the INT_position extra. A video page's play icon plays it.
 */
public class superShowImageActivity extends AppCompatActivity {
    ArrayList<superCustomMedia> dImages;
    ViewPager dViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        this.dImages = "fav".equals(getIntent().getStringExtra("image_type")) ? superGlobal.FAVOURITE_LIST : superConstants.PHOTO_LIST;
        this.dViewPager = findViewById(R.id.viewPager);
        this.dViewPager.setPageTransformer(true, new ZoomInPageTransformer());
        this.dViewPager.setAdapter(new SlideAdapter(this, this.dImages, this::onPageClick));
        this.dViewPager.setCurrentItem(getIntent().getIntExtra(superConstants.INT_position, 0));
    }

    /**
     * The play icon's parent is the page root, which SlideAdapter tags with the page position.
     */
    private void onPageClick(View view) {
        if (view.getId() == R.id.ivVideo) {
            int position = (Integer) ((View) view.getParent()).getTag();
            Intent intent = new Intent(this, ActivityPlayer.class);
            intent.putExtra("video_path", this.dImages.get(position).getMediaPath());
            intent.putExtra("FROM", "SINGAL");
            startActivity(intent);
        }
    }
}
