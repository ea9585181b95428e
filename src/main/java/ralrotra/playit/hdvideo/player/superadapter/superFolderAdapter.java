/*
 * Adapter for an Android AdapterView that shows one row per album, holding only the folder name:
 * the last path segment of the album's bucket name.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.supermodel.superAlbum;

public class superFolderAdapter extends BaseAdapter {
    private Context dContext;
    private ArrayList<superAlbum> superAlbumArrayList;

    public long getItemId(int i) {
        return i;
    }

    public superFolderAdapter(Context context, ArrayList<superAlbum> arrayList) {
        this.dContext = context;
        this.superAlbumArrayList = arrayList;
    }

    public int getCount() {
        return this.superAlbumArrayList.size();
    }

    public Object getItem(int i) {
        // Returns the position itself, the same value getItemId gives, not the album at that
        // position.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the recycled view passed in is not reused.
        View inflate = LayoutInflater.from(this.dContext).inflate(R.layout.superadapter_folder, viewGroup, false);
        // If the lookup or name extraction throws, the row is returned with its name left as the
        // layout's default.
        try {
            ((TextView) inflate.findViewById(R.id.txtFolderName)).setText(new File(this.superAlbumArrayList.get(i).getMediaBucketName()).getName());
        } catch (Exception unused) {
        }
        return inflate;
    }
}
