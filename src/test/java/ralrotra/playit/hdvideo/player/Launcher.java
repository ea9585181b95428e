/*
 * Test helpers. registerFolder walks a folder tree and hands each media file to
 * superAppUtils.refreshMediaStore. tabRows switches MainActivity's pager to a tab, finds that
 * tab's RecyclerView and renders every adapter row into a text. Rows are built from fresh view
 * holders rather than views on screen, so rows out of view count as well.
 */
package ralrotra.playit.hdvideo.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ralrotra.playit.hdvideo.player.superutils.superAppUtils;

/**
 * What the start command and its test share: filling the store from a folder, and reading the
 * rows each launcher tab shows.
 */
public class Launcher {
    /**
     * Case-insensitive, and String.matches needs the whole name to fit, so "IMG.JPG" matches but
     * "a.mp4.txt" does not.
     */
    static final String MEDIA_NAME = "(?i).*\\.(jpe?g|png|gif|webp|bmp|mp4|3gp|mkv|webm|avi|mov|m4v)";

    /**
     * Registers every image and video file under the folder, as the app registers a new file.
     */
    static void registerFolder(Context context, File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for a path that is not a readable directory, and that folder is
        // skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                registerFolder(context, file);
            } else if (file.getName().matches(MEDIA_NAME)) {
                superAppUtils.refreshMediaStore(context, file);
            }
        }
    }

    /**
     * Opens the tab and returns the texts of each of its rows, or an empty list when it shows
     * none.
     */
    static List<String> tabRows(MainActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id and
        // position, so this finds the fragment created for the tab.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        RecyclerView list = findList(fragment.getView());
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Idling after each bind lets work the adapter posts for the row, such as filling in a
            // duration, finish before its text is read.
            shadowOf(Looper.getMainLooper()).idle();
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    /**
     * Searches depth-first and returns the first RecyclerView found, or null when the tree has
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Only the TextView's own visibility counts. Hidden or empty texts are dropped, and
            // the rest are joined with " | ", as in "a.jpg | 10 B".
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder joined = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : " | ").append(text);
            }
        }
        return joined.toString();
    }
}
