package ralrotra.playit.hdvideo.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ralrotra.playit.hdvideo.player.superactivity.superVideoItemActivity;
import ralrotra.playit.hdvideo.player.superutils.superConstants;

/** What the video tests share: the launcher's tabs, its folder menu, the store's video rows. */
public abstract class VideoBase extends MediaTestBase {
    protected MainActivity main;

    /** Shows the launcher's tab and returns its fragment's view. */
    protected View tab(int t) {
        if (main == null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(t, false);
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + t).getView();
    }

    protected static void advance(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a folder row of the video folders tab and opens the screen it starts. */
    protected superVideoItemActivity folder(int row) {
        ((RecyclerView) tab(1).findViewById(R.id.gvAlbum)).getChildAt(row).performClick();
        advance(1500);
        return Robolectric.buildActivity(superVideoItemActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Chooses an item of the popup menu that the row's "more" shows. */
    protected static void choose(View row, int item) {
        pick(row, item);
        idle();
    }

    /** Chooses the item without waiting for what it posts to the main thread. */
    protected static void pick(View row, int item) {
        row.findViewById(R.id.lout_more).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, item, 0);
    }

    protected static File file(String path) {
        return new File(superConstants.EXTERNAL_DIRECTORY, path);
    }

    protected static String texts(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() == 0 ? "" : " | ").append(((TextView) v.findViewById(id)).getText());
        }
        return s.toString();
    }

    /** The store's video rows as folder/name, in path order. */
    protected String store() {
        StringBuilder s = new StringBuilder();
        try (Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, "_data")) {
            while (c.moveToNext()) {
                s.append(c.getString(0).substring(superConstants.EXTERNAL_DIRECTORY.length() + 1)).append(' ');
            }
        }
        return s.toString().trim();
    }

    /** The last file names of the streams the latest started share chooser holds. */
    protected static List<String> shared(android.app.Activity a) {
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<String> names = new ArrayList<>();
        for (Uri u : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            names.add(u.getLastPathSegment());
        }
        return names;
    }
}
