/*
 * The launcher screen: its layout holds a ViewPager that TabAdapter fills with four tabs, and each
 * tab's fragment loads its own media. Storage read permission is requested at start when it is not
 * yet granted. The tabs are set up before that check, so they are created whether or not
 * permission is granted.
 */
package ralrotra.playit.hdvideo.player;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ralrotra.playit.hdvideo.player.superactivity.Fav_frag;
import ralrotra.playit.hdvideo.player.superfragment.superAlbumFragment;
import ralrotra.playit.hdvideo.player.superfragment.superTimeLineFragment;
import ralrotra.playit.hdvideo.player.superfragment.superVideoFolderFragment;

/**
 * The launcher: one tab for photo albums, video folders, all videos and favourites.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Read and write are requested together, but the grant check looks at read alone.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 identifies this request in the permission result.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }

    /**
     * TITLES, the tab count and the getItem switch share one order: 0 photos, 1 folders, 2 videos,
     * 3 favourites.
     */
    static class TabAdapter extends FragmentPagerAdapter {
        private static final String[] TITLES = {"Photos", "Folders", "Videos", "Favourites"};

        TabAdapter(FragmentManager fragmentManager) {
            // Only the tab on screen is resumed, so each tab reloads when it is shown.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new superAlbumFragment();
                case 1:
                    return new superVideoFolderFragment();
                case 2:
                    return new superTimeLineFragment();
                // Position 3, and any position past it, gets the favourites fragment.
                default:
                    return new Fav_frag();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            return TITLES[position];
        }
    }
}
