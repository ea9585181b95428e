/*
 * Lists videos in a single-column grid through VideoListAdapter. superAppUtils.fetchVideoData
 * fills the shared video data when the view is created and again on every resume, and each resume
 * then redraws the adapter. A tap rebuilds superConstants.VIDEO_LIST and opens ActivityPlayer with
 * the tapped path and index. The OnClickListnerMoment callbacks it implements have empty bodies.
 */
package ralrotra.playit.hdvideo.player.superfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superadapter.VideoListAdapter;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;
import ralrotra.playit.hdvideo.player.superutils.superAppUtils;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.vplayer.ActivityPlayer;

public class superTimeLineFragment extends Fragment implements OnClickListnerMoment {
    private RecyclerView rvMoments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.superfragment_time_line, container, false);
        // Runs before the adapter is created, so the shared lists are filled at first bind.
        superAppUtils.fetchVideoData(getActivity());
        rvMoments = rootView.findViewById(R.id.recyclerview);
        // A span count of 1 makes the grid lay out as a vertical list.
        rvMoments.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));
        rvMoments.setAdapter(new VideoListAdapter(getActivity(), new VideoListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Refills VIDEO_LIST with every VIDEO_ALBUM_LIST entry, dropping what a folder
                // screen left there, so the tapped position indexes the video shown.
                superConstants.VIDEO_LIST.clear();
                Iterator<superCustomMedia> it = superConstants.VIDEO_ALBUM_LIST.iterator();
                while (it.hasNext()) {
                    superConstants.VIDEO_LIST.add(it.next());
                }
                Intent intent = new Intent(superTimeLineFragment.this.getActivity(), ActivityPlayer.class);
                // position must be below VIDEO_LIST's size after the copy, or get throws
                // IndexOutOfBoundsException.
                intent.putExtra("medium", superConstants.VIDEO_LIST.get(position).getMediaPath());
                // The index sent here points into the freshly copied VIDEO_LIST, matching the path
                // sent as "medium".
                intent.putExtra("video_position", position);
                intent.putExtra("FROM", "VIDEO_LIST");
                superTimeLineFragment.this.startActivity(intent);
            }
        }));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab reads the store again each time it is shown, so its rows match VIDEO_ALBUM_LIST.
        superAppUtils.fetchVideoData(getActivity());
        // getAdapter is non-null here because onCreateView, which sets it, runs before onResume.
        rvMoments.getAdapter().notifyDataSetChanged();
    }

    /**
     * The three interface methods do nothing; taps reach this fragment through the
     * VideoListAdapter listener instead.
     */
    @Override
    public void onRowClicked(int position) {
    }

    @Override
    public void onRowLongClicked(int position) {
    }

    @Override
    public void bottomSheetDialog(int position) {
    }
}
