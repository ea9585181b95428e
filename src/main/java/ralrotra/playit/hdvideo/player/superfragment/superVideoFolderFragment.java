/*
 * Shows video folders in a linear RecyclerView. onCreateView clears VIDEO_ALBUM_LIST and
 * VideoList, refetches them on the main thread and calls loadData to attach a
 * superVideoAlbumAdapter. onResume and pull-to-refresh both run FetchAlbumData, so the first
 * display fetches twice: once in onCreateView and once on a worker thread. The task's
 * onPostExecute rebuilds the adapter and stops the progress bar and the refresh spinner.
 */
package ralrotra.playit.hdvideo.player.superfragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superadapter.superVideoAlbumAdapter;
import ralrotra.playit.hdvideo.player.superutils.superAppUtils;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superwidget.CustomLinearlayoutManager;

public class superVideoFolderFragment extends Fragment {
    /**
     * Static, so shared across instances; replaced by each loadData call that runs while the
     * fragment is attached.
     */
    public static superVideoAlbumAdapter dAdapterNew;
    public RecyclerView dGridView;
    /**
     * Handed to the adapter in loadData and hidden by onCreateView.
     */
    LinearLayout llNomedia;
    DotProgressBar progress;
    SwipeRefreshLayout swipeTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.superfragment_album2, container, false);
        this.dGridView = rootView.findViewById(R.id.gvAlbum);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.dGridView.setNestedScrollingEnabled(true);
        }
        this.progress = rootView.findViewById(R.id.progress);
        this.llNomedia = rootView.findViewById(R.id.llNomedia);
        this.progress.setVisibility(View.VISIBLE);
        this.swipeTime = rootView.findViewById(R.id.swipeAlbum);
        this.swipeTime.setEnabled(true);
        // Each pull starts a new task; the spinner it raises is stopped in onPostExecute.
        this.swipeTime.setOnRefreshListener(() -> new FetchAlbumData().execute());
        // A failed clear or fetch is printed, and loadData still runs with whatever the lists
        // hold.
        try {
            superConstants.VIDEO_ALBUM_LIST.clear();
            superConstants.VideoList.clear();
            superAppUtils.fetchVideoData(getActivity());
            superAppUtils.fetchVideoAlbum(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadData();
        // Hidden here directly, since loadData in this class never touches the progress bar.
        if (this.progress.getVisibility() == View.VISIBLE) {
            this.progress.setVisibility(View.GONE);
        }
        if (this.swipeTime.isRefreshing()) {
            this.swipeTime.setRefreshing(false);
        }
        // Only null is tested, not size, so once VideoList has been cleared above, llNomedia is
        // hidden even with no videos found.
        if (superConstants.VideoList != null) {
            this.llNomedia.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Always uses a linear layout and adapter mode 1, whatever the saved view type. It does
     * nothing while detached and swallows any exception.
     */
    public void loadData() {
        try {
            if (getActivity() != null) {
                this.dGridView.setLayoutManager(new CustomLinearlayoutManager(getContext(), 1, false));
                dAdapterNew = new superVideoAlbumAdapter(getActivity(), 1, this.llNomedia);
                this.dGridView.setAdapter(dAdapterNew);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, right after onCreateView's own fetch.
        new FetchAlbumData().execute();
    }

    private class FetchAlbumData extends AsyncTask<Void, Void, Void> {
        private FetchAlbumData() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Same clear-then-fetch order as onCreateView, but off the main thread; errors are printed
         * and null is returned, so onPostExecute still runs.
         */
        @Override
        public Void doInBackground(Void... params) {
            try {
                superConstants.VIDEO_ALBUM_LIST.clear();
                superConstants.VideoList.clear();
                superAppUtils.fetchVideoData(superVideoFolderFragment.this.getActivity());
                superAppUtils.fetchVideoAlbum(superVideoFolderFragment.this.getActivity());
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A new adapter replaces the one attached earlier, so the list shows the refetched
            // data.
            superVideoFolderFragment.this.loadData();
            if (superVideoFolderFragment.this.progress.getVisibility() == View.VISIBLE) {
                superVideoFolderFragment.this.progress.setVisibility(View.GONE);
            }
            if (superVideoFolderFragment.this.swipeTime.isRefreshing()) {
                superVideoFolderFragment.this.swipeTime.setRefreshing(false);
            }
        }
    }
}
