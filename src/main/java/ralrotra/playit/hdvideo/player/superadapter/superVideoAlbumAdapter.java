/*
 * Lists video folders in a RecyclerView, each row naming the folder and its video count and
 * offering a menu to move its videos into a private album, delete them, or show details. The rows
 * come from superAlbum entries taken from superConstants.VideoList when the adapter is built,
 * while the file operations walk the shared superConstants.VIDEO_ALBUM_LIST of single videos by
 * bucket id. The two AsyncTask classes show a blocking progress dialog and change files, database
 * and shared list off the UI thread. They then drop the folder from the adapter's list and
 * refresh. Tapping a row opens superVideoItemActivity; for even positions this happens only after
 * superVideoAlbumAdapterTimer finishes.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superactivity.superVideoItemActivity;
import ralrotra.playit.hdvideo.player.supermodel.superAlbum;
import ralrotra.playit.hdvideo.player.superutils.superAppUtils;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;
import ralrotra.playit.hdvideo.player.superutils.superDialogDismiss;
import ralrotra.playit.hdvideo.player.superutils.superRandomStringGenerator;

public class superVideoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity dContext;
    /**
     * Folder rows shown by this adapter; the constructor fills it once and afterwards only the two
     * tasks shrink it.
     */
    ArrayList<superAlbum> myvideofolderlist = new ArrayList<>();

    LinearLayout llNomedia;
    int viewType;
    /**
     * Non-cancelable progress dialog that stays up while an even-position tap waits for the timer;
     * the timer dismisses it.
     */
    final ProgressDialog dialog;

    public superVideoAlbumAdapter(Activity context, int type, LinearLayout llNomedia){
        this.dialog = new ProgressDialog(context);
        this.dialog.setCancelable(false);
        this.dialog.setMessage("Show Ads...");
        this.dContext = context;
        this.llNomedia = llNomedia;
        this.viewType = type;
        // Copies each entry of superConstants.VideoList into a list the adapter owns, so folders
        // added to VideoList later appear only in a newly built adapter.
        for (int i = 0; i < superConstants.VideoList.size(); i++) {
            this.myvideofolderlist.add(superConstants.VideoList.get(i));
            Log.e("mk", "list:-" + this.myvideofolderlist.size());
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(this.dContext).inflate(R.layout.superadapter_album_list2, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Viewholder) {
            final Viewholder viewholder = (Viewholder) holder;
            try {
                // The row title is the last path segment of the bucket name, so "Movies/Trips"
                // shows "Trips". The two view types differ only in the capital letter of "videos".
                File file = new File(this.myvideofolderlist.get(position).getMediaBucketName());
                if (viewType == 0) {
                    viewholder.textView.setText(file.getName());
                    viewholder.textView2.setText(this.myvideofolderlist.get(position).getCount() + " videos");
                } else {
                    viewholder.textView.setText(file.getName());
                    viewholder.textView2.setText(this.myvideofolderlist.get(position).getCount() + " Videos");
                }
            } catch (ArrayIndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The menu actions use the position captured when this row was bound.
            viewholder.lout_more.setOnClickListener(view -> {

                PopupMenu popupMenu = new PopupMenu(dContext, viewholder.lout_more);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.menu_album_adapter, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(item -> {
                    int id = item.getItemId();
                    if (id == R.id.add_to_private) {

                        new AddToPrivateAlbum().execute(myvideofolderlist.get(position));

                    } else if (id == R.id.delete) {
                        final Dialog dialogDelete = new Dialog(dContext, R.style.CustomDialog);
                        dialogDelete.setContentView(R.layout.superdialog_delete);

                        final TextView txtWarning = dialogDelete.findViewById(R.id.txtWarning);
                        // The warning states the folder's file count as stored in its superAlbum
                        // entry.
                        txtWarning.setText("Are you sure to delete " + myvideofolderlist.get(position).getCount() + " files?");

                        dialogDelete.findViewById(R.id.tvCopyCancel).setOnClickListener(v -> {
                            superDialogDismiss.dismissWithCheck(dialogDelete);
                        });

                        // Confirming closes the dialog first and then starts the delete task with
                        // this row's folder.
                        dialogDelete.findViewById(R.id.txtDialogConfirm).setOnClickListener(v -> {
                            superDialogDismiss.dismissWithCheck(dialogDelete);
                            new DeleteAlbum().execute(myvideofolderlist.get(position));
                        });

                        dialogDelete.show();

                    } else if (id == R.id.detail) {

                        superAppUtils.getAlbumDetail(dContext, myvideofolderlist.get(position), superConstants.VIDEO_ALBUM_LIST);
                    }

                    return true;
                });

                popupMenu.show();
            });


            viewholder.itemView.setOnClickListener(view -> {

                // every other album opens after an interstitial ad
                if (position%2==0){
                    dialog.show();

                    new superVideoAlbumAdapterTimer(this, 1500L, 1000L, position).start();
                }else {
                    // Any exception while starting the activity is swallowed, so the tap then does
                    // nothing.
                    try {
                        Intent intent = new Intent(dContext, superVideoItemActivity.class);
                        intent.putExtra(superConstants.INT_albumName, myvideofolderlist.get(position).getMediaBucketName());
                        intent.putExtra(superConstants.INT_bucketId, myvideofolderlist.get(position).getMediaBucketId());
                        dContext.startActivity(intent);
                    }catch (Exception e){
                    }
                }



            });

        }
    }

    public int getItemCount() {

        // Counting also shows the no-media layout for an empty list and hides it otherwise.
        this.llNomedia.setVisibility(this.myvideofolderlist.size() == 0 ? View.VISIBLE : View.GONE);
        return this.myvideofolderlist.size();
    }

    static class Viewholder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView textView2;
        RelativeLayout lout_more;

        public Viewholder(View view) {
            super(view);


            this.imageView = view.findViewById(R.id.imgAlbum);
            this.textView = view.findViewById(R.id.txtAlbum);
            this.textView2 = view.findViewById(R.id.txtCount);
            this.lout_more = view.findViewById(R.id.lout_more);


        }
    }



    private class DeleteAlbum extends AsyncTask<superAlbum, Void, String> {

        superDBHelper superDbHelper;
        Dialog dDialog;

        /**
         * Runs on the UI thread before the background work: it opens the database helper and shows
         * a non-cancelable progress dialog that onPostExecute dismisses.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            superDbHelper = new superDBHelper(dContext);
            dDialog = new Dialog(dContext, R.style.CustomDialog);
            dDialog.setContentView(R.layout.superdialog_progress);
            dDialog.setCancelable(false);
            dDialog.show();
        }

        @Override
        public String doInBackground(superAlbum... superAlbums) {

            try {

                // Walks the shared list from its end so that removing index i leaves the indices
                // still to be visited unchanged; with a size of 5, removing index 3 keeps 0 to 2
                // in place.
                for (int i = superConstants.VIDEO_ALBUM_LIST.size() - 1; i >= 0; i--) {
                    if (superConstants.VIDEO_ALBUM_LIST.get(i).getMediaBucketId().equals(superAlbums[0].getMediaBucketId())) {
                        boolean isDeleted = superAppUtils.deleteFile(dContext, superConstants.VIDEO_ALBUM_LIST.get(i));
                        // A video whose file could not be deleted stays in the shared list and in
                        // favourites.
                        if (isDeleted) {
                            superDbHelper.removeFromFavorite(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaId());
                            superConstants.VIDEO_ALBUM_LIST.remove(i);
                        }
                    }
                }

                // Removes the same object passed to execute, an element of this list, even if some
                // files failed, on the UI thread that reads the list.
                dContext.runOnUiThread(() -> myvideofolderlist.remove(superAlbums[0]));

                return "success";
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread and dismisses the dialog and closes the helper for any result.
         * Only "success" refreshes the rows and shows the toast; after an exception in the loop,
         * the shared list may be partly changed while the folder row stays.
         */
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            superDialogDismiss.dismissWithCheck(dDialog);

            try {

                superDbHelper.close();

                if (response != null && response.equals("success")) {

                    superVideoAlbumAdapter.this.notifyDataSetChanged();

                    Toast.makeText(dContext, "Delete successful", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class AddToPrivateAlbum extends AsyncTask<superAlbum, Void, String> {

        superDBHelper superDbHelper;
        Dialog dDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            superDbHelper = new superDBHelper(dContext);
            dDialog = new Dialog(dContext, R.style.CustomDialog);
            dDialog.setContentView(R.layout.superdialog_progress);
            dDialog.setCancelable(false);
            dDialog.show();
        }

        @Override
        public String doInBackground(superAlbum... superAlbums) {

            try {

                // Uses the same backward walk as the delete task. Each matching video is copied
                // into its own directory under a random name 30 characters long.
                for (int i = superConstants.VIDEO_ALBUM_LIST.size() - 1; i >= 0; i--) {
                    if (superConstants.VIDEO_ALBUM_LIST.get(i).getMediaBucketId().equals(superAlbums[0].getMediaBucketId())) {
                        File temp = new File(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaPath());
                        File temp2 = new File(temp.getParent() + File.separator + new superRandomStringGenerator(30).nextString());

                        boolean isCopied = superAppUtils.copyFileToOther(temp.getAbsolutePath(), temp2.getAbsolutePath());

                        // If the copy failed or the new file is missing, the video stays where it
                        // is and stays listed.
                        if (isCopied && temp2.exists()) {

                            // An original that could not be deleted stays listed, and its copy is
                            // dropped.
                            if (!superAppUtils.deleteFile(dContext, superConstants.VIDEO_ALBUM_LIST.get(i))) {
                                temp2.delete();
                                continue;
                            }
                            // The database records the entry with the path of its copy before the
                            // entry leaves the shared list.
                            superDbHelper.addToPrivate(superConstants.VIDEO_ALBUM_LIST.get(i), temp2.getAbsolutePath());
                            superDbHelper.removeFromFavorite(superConstants.VIDEO_ALBUM_LIST.get(i).getMediaId());
                            superConstants.VIDEO_ALBUM_LIST.remove(i);
                        }

                    }
                }

                // The folder row is dropped even when some of its videos stayed behind.
                dContext.runOnUiThread(() -> myvideofolderlist.remove(superAlbums[0]));

                return "success";
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            superDialogDismiss.dismissWithCheck(dDialog);

            try {

                superDbHelper.close();

                if (response != null && response.equals("success")) {

                    superVideoAlbumAdapter.this.notifyDataSetChanged();

                    Toast.makeText(dContext, "Added to private", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
