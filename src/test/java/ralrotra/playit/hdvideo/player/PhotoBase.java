package ralrotra.playit.hdvideo.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ralrotra.playit.hdvideo.player.superactivity.superAlbumItemActivity;
import ralrotra.playit.hdvideo.player.superfragment.superAlbumFragment;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;

/** Three photos (Camera/a.jpg, Camera/b.png, Pictures/c.jpg, oldest first) and the user's steps over them. */
abstract class PhotoBase extends MediaTestBase {
    MainActivity main;
    private final List<ActivityController<?>> shown = new ArrayList<>();

    void photos() throws Exception {
        addMedia("Camera", "a.jpg", 10, 100);
        addMedia("Camera", "b.png", 20, 200);
        addMedia("Pictures", "c.jpg", 30, 300);
    }

    void launch() {
        main = show(MainActivity.class, null);
        idle();
    }

    <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        shown.add(screen);
        return screen.get();
    }

    /** Closes the screens, whose views would otherwise read the lists the next test refills. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : shown) {
            screen.pause().stop().destroy();
        }
    }

    /** Binds album row i of the photo albums tab. */
    View row(int i) {
        RecyclerView.Adapter a = superAlbumFragment.adapterNew;
        RecyclerView.ViewHolder h = a.createViewHolder(new FrameLayout(main), 0);
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** Chooses the item of the shown popup menu with this title. */
    void choose(String title) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().equals(title)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** Launches and opens album row i as its tap does. */
    superAlbumItemActivity open(int i) {
        launch();
        row(i).performClick();
        return show(superAlbumItemActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Checks the positions, then chooses the selection action. */
    static void act(superAlbumItemActivity a, int action, int... checked) {
        for (int i : checked) {
            a.dGvAlbumItem.setItemChecked(i, true);
        }
        superAlbumItemActivity.dActionMode.getMenu().performIdentifierAction(action, 0);
        idle();
    }

    static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static void click(int id) {
        dialog(id).performClick();
        idle();
    }

    /** The store's image paths below external storage, in path order. */
    List<String> store() {
        return rows(context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, "_data"));
    }

    /** The hide table's original paths with their copies', the copies' random names as "*". */
    List<String> hidden() {
        return rows(new superDBHelper(context).getReadableDatabase().rawQuery("SELECT _data || ' > ' || new_data FROM hide ORDER BY _data", null));
    }

    /** The files below external storage, random names as "*". */
    static List<String> disk() throws Exception {
        Path root = Paths.get(superConstants.EXTERNAL_DIRECTORY);
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(Files::isRegularFile).map(f -> root.relativize(f).toString()).map(PhotoBase::name).sorted().collect(Collectors.toList());
        }
    }

    /** The open album's photos, in the order its grid shows them. */
    static List<String> paths() {
        return superConstants.PHOTO_LIST.stream().map(m -> name(m.getMediaPath())).collect(Collectors.toList());
    }

    static String name(String path) {
        return path.replace(superConstants.EXTERNAL_DIRECTORY + "/", "").replaceAll("\\w{30}$", "*");
    }

    private static List<String> rows(Cursor c) {
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) {
            out.add(name(c.getString(0)));
        }
        c.close();
        return out;
    }
}
