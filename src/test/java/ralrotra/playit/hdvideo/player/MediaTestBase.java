package ralrotra.playit.hdvideo.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;


import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import mediastore.MediaStoreProvider;
import ralrotra.playit.hdvideo.player.superutils.superAppUtils;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superGlobal;

/**
 * Each test starts with an empty media store stand-in, empty shared lists, and AsyncTasks whose
 * background work runs at once; their results arrive when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MediaTestBase {
    protected Context context;

    @Before
    public void resetApp() {
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        superConstants.EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
        superConstants.PHOTO_ARRAY_LIST.clear();
        superConstants.PHOTO_LIST.clear();
        superConstants.superAlbumListNew.clear();
        superConstants.VIDEO_ALBUM_LIST.clear();
        superConstants.VIDEO_LIST.clear();
        superConstants.VideoList.clear();
        superGlobal.FAVOURITE_LIST.clear();
        superGlobal.isUpdateAlbumList = false;
        // FileProvider keeps each authority's roots for the whole process; each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Writes a file of the given size under external storage, dated the given second, and
     * registers it in the store as the app does.
     */
    protected File addMedia(String folder, String name, int size, long second) throws IOException {
        File dir = new File(superConstants.EXTERNAL_DIRECTORY, folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(second * 1000);
        superAppUtils.refreshMediaStore(context, file);
        return file;
    }

    /** From here on, AsyncTasks run their background work on a worker thread, waited for at once. */
    protected static void onWorkerThread() {
        ShadowPausedAsyncTask.overrideExecutor(MediaTestBase::runOnWorker);
    }

    /** Runs the work on a new thread and waits for it to end. */
    protected static void runOnWorker(Runnable work) {
        Thread worker = new Thread(work);
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
