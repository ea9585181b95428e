/*
 * Shows photo albums in a RecyclerView whose layout follows the saved view type. onCreateView
 * empties three shared static lists in superConstants, refills them on the main thread through
 * superAppUtils, then calls loadData to build a fresh adapter. A pull-to-refresh runs
 * FetchAlbumData, which repeats the clear-and-fetch on a worker thread. Its onPostExecute then
 * rebuilds the adapter on the main thread and stops both the progress bar and the refresh spinner.
 * The adapter lives in a static field, so it is shared by every instance of this fragment.
 */
package ralrotra.playit.hdvideo.player.superfragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superadapter.superAlbumAdapter;
import ralrotra.playit.hdvideo.player.superutils.superAppUtils;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superSharedPref;
import ralrotra.playit.hdvideo.player.superwidget.CustomGridlayoutManager;
import ralrotra.playit.hdvideo.player.superwidget.CustomLinearlayoutManager;

public class superAlbumFragment extends Fragment {
    /**
     * Replaced by each loadData call that takes the grid or list branch; otherwise it keeps the
     * previous instance, or null.
     */
    public static superAlbumAdapter adapterNew;
    public RecyclerView albumGrid;
    DotProgressBar progress;
    SwipeRefreshLayout swipeTime;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.superfragment_album, container, false);
        this.albumGrid = inflate.findViewById(R.id.gvAlbum);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.albumGrid.setNestedScrollingEnabled(true);
        }
        this.progress = inflate.findViewById(R.id.progress);
        // Shown during the fetch below; loadData hides it once the adapter is set.
        this.progress.setVisibility(View.VISIBLE);
        this.swipeTime = inflate.findViewById(R.id.swipeAlbum);
        // Each pull starts a new task; the spinner it raises is cleared only in
        // FetchAlbumData.onPostExecute.
        this.swipeTime.setOnRefreshListener(() -> new FetchAlbumData().execute());
        // The lists are emptied before the two fetch calls, so they hold only what those calls put
        // in them when loadData runs.
        superConstants.PHOTO_ARRAY_LIST.clear();
        superConstants.PHOTO_LIST.clear();
        superConstants.superAlbumListNew.clear();
        superAppUtils.fetchPhotoData(getActivity());
        superAppUtils.fetchAlbum(getActivity());
        // Runs after the fetches, so the adapter is built once the lists are filled.
        loadData();
        return inflate;
    }

    /**
     * Chooses a layout from the saved view type: "grid" gives two columns and adapter mode 0,
     * "list" gives a linear manager and mode 1. Any other value leaves the layout and adapter
     * unchanged. Any exception is swallowed, and if it is thrown before the progress check the bar
     * stays visible.
     */
    public void loadData() {
        try {
            // When the fragment is detached, no adapter is built, but the progress bar is still
            // hidden.
            if (getActivity() != null) {
                if (superSharedPref.getViewtype(getActivity()).equals("grid")) {
                    this.albumGrid.setLayoutManager(new CustomGridlayoutManager(getActivity(), 2));
                    adapterNew = new superAlbumAdapter(getActivity(), 0);
                    this.albumGrid.setAdapter(adapterNew);
                } else if (superSharedPref.getViewtype(getContext()).equals("list")) {
                    this.albumGrid.setLayoutManager(new CustomLinearlayoutManager(getContext(), 1, false));
                    adapterNew = new superAlbumAdapter(getActivity(), 1);
                    this.albumGrid.setAdapter(adapterNew);
                }
            }
            if (this.progress.getVisibility() == View.VISIBLE) {
                this.progress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Background refresh: doInBackground clears and refetches the shared lists off the main
     * thread, and onPostExecute applies the result on the main thread.
     */
    private class FetchAlbumData extends AsyncTask<Void, Void, Void> {
        private FetchAlbumData() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Exceptions are printed and the task returns null, so onPostExecute still runs and
            // the spinner is stopped.
            try {
                superConstants.PHOTO_ARRAY_LIST.clear();
                superConstants.PHOTO_LIST.clear();
                superConstants.superAlbumListNew.clear();
                // getActivity is read on the worker thread and returns null if the fragment has
                // been detached by then.
                superAppUtils.fetchPhotoData(superAlbumFragment.this.getActivity());
                superAppUtils.fetchAlbum(superAlbumFragment.this.getActivity());
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Rebuilds the adapter from the refilled lists before the indicators are turned off.
            superAlbumFragment.this.loadData();
            if (superAlbumFragment.this.progress.getVisibility() == View.VISIBLE) {
                superAlbumFragment.this.progress.setVisibility(View.GONE);
            }
            // Ends the pull-to-refresh animation begun by the swipe gesture.
            if (superAlbumFragment.this.swipeTime.isRefreshing()) {
                superAlbumFragment.this.swipeTime.setRefreshing(false);
            }
        }
    }
}
