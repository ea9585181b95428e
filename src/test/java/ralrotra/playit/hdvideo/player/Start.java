package ralrotra.playit.hdvideo.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.List;

import mediastore.MediaStoreProvider;

/**
 * The start command: mvn test -Dtest=Start -Dmedia=DIR registers the images and videos under DIR
 * in the media store stand-in, opens the launcher and prints what each tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Launcher.registerFolder(RuntimeEnvironment.getApplication(), new File(System.getProperty("media", ".")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String[] tabs = {"Photo albums", "Video folders", "All videos", "Favourites"};
        for (int tab = 0; tab < tabs.length; tab++) {
            System.out.println(tabs[tab] + ":");
            List<String> rows = Launcher.tabRows(activity, tab);
            System.out.println(rows.isEmpty() ? "  (none)" : "  " + String.join("\n  ", rows));
        }
    }
}
