/*
 * Shows photo albums from the shared static list superConstants.superAlbumListNew as grid cells or
 * list rows, picked by the viewType fixed at construction. Tapping a row opens
 * superAlbumItemActivity for that album's bucket. The overflow menu either starts one of two
 * AsyncTasks or shows album details. DeleteAlbum and AddToPrivateAlbum follow the same sequence:
 * onPreExecute opens a non-cancelable progress dialog and a database helper, and doInBackground
 * walks superConstants.PHOTO_ARRAY_LIST for photos whose bucket id matches the album.
 * onPostExecute then closes both and, on success, rebinds every row.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superactivity.superAlbumItemActivity;
import ralrotra.playit.hdvideo.player.supermodel.superAlbum;
import ralrotra.playit.hdvideo.player.superutils.superAppUtils;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;
import ralrotra.playit.hdvideo.player.superutils.superDialogDismiss;
import ralrotra.playit.hdvideo.player.superutils.superRandomStringGenerator;

public class superAlbumAdapter extends RecyclerView.Adapter<superAlbumAdapter.ViewHolder> {
    public Context context;
    /**
     * Set only in the constructor. onBindViewHolder uses the grid text format for 0 and the list
     * text format for any other value.
     */
    int viewType;

    public superAlbumAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAlbum;
        ImageView imgMore;
        ImageView imgVideo;
        LinearLayout llMain;
        TextView txtAlbum;
        TextView txtCount;

        public ViewHolder(View view) {
            super(view);
            this.imgAlbum = view.findViewById(R.id.imgAlbum);
            this.txtAlbum = view.findViewById(R.id.txtAlbum);
            this.imgVideo = view.findViewById(R.id.imgVideo);
            // Hidden once when the holder is created and never made visible again by this adapter,
            // so no album row shows this icon.
            this.imgVideo.setVisibility(View.GONE);
            this.txtCount = view.findViewById(R.id.txtCount);
            this.imgMore = view.findViewById(R.id.imgMore);
            this.llMain = view.findViewById(R.id.llMain);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // viewType 1 uses the list layout. 0 and any other value fall back to the grid layout
        // superadapter_album.
        int type = this.viewType;
        if (type == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.superadapter_album, viewGroup, false);
        } else if (type == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.superadapter_album_list, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.superadapter_album, viewGroup, false);
        }
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        try {
            // The File is built only so getName() can take the last path segment of the bucket
            // name, for example "DCIM/Camera" gives "Camera".
            File file = new File(superConstants.superAlbumListNew.get(i).getMediaBucketName());
            if (this.viewType == 0) {
                viewHolder.txtAlbum.setText(file.getName());
                // The grid branch makes Glide decode the cover at 200x200. The list branch below
                // sets no override and lets Glide size to the view.
                Glide.with(this.context).load(superConstants.superAlbumListNew.get(i).getMediaPath()).placeholder(R.drawable.placeholder).override(200, 200).into(viewHolder.imgAlbum);
                // A count of 12 shows as "12 images".
                viewHolder.txtCount.setText(superConstants.superAlbumListNew.get(i).getCount() + " images");
            } else {
                Glide.with(this.context).load(superConstants.superAlbumListNew.get(i).getMediaPath()).placeholder(R.drawable.placeholder).into(viewHolder.imgAlbum);
                // In the list format the title carries the count, for example "Camera (12
                // images)", and the second line shows the cover's file path.
                viewHolder.txtAlbum.setText(file.getName() + " (" + superConstants.superAlbumListNew.get(i).getCount() + " images)");
                viewHolder.txtCount.setText(superConstants.superAlbumListNew.get(i).getMediaPath());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The position i is captured at bind time, but the list is read again when the click
        // happens. This relies on every change to the list being followed by a rebind.
        viewHolder.llMain.setOnClickListener((view) -> {
            try {
                Intent intent = new Intent(context, superAlbumItemActivity.class);
                // The folder name comes from the cover file's parent directory, for example
                // ".../Camera/a.jpg" gives "Camera". It is sent along with the bucket name and
                // bucket id.
                String name = new File(superConstants.superAlbumListNew.get(i).getMediaPath()).getParentFile().getName();
                intent.putExtra(superConstants.INT_albumName, superConstants.superAlbumListNew.get(i).getMediaBucketName());
                intent.putExtra(superConstants.INT_bucketId, superConstants.superAlbumListNew.get(i).getMediaBucketId());
                intent.putExtra("folderName", name);
                // Any exception, such as getParentFile() returning null for a path with no parent,
                // is swallowed, so the tap simply does nothing.
                context.startActivity(intent);
            } catch (Exception exception) {
            }
        });
        viewHolder.imgMore.setOnClickListener((view) -> {
            PopupMenu popUp = new PopupMenu(context, viewHolder.imgMore);
            popUp.getMenuInflater().inflate(R.menu.menu_album_adapter, popUp.getMenu());
            popUp.setOnMenuItemClickListener((item) -> {
                int id = item.getItemId();
                if (id == R.id.add_to_private) {
                    // The album object itself is passed to the task, and the task later removes
                    // that same object from superAlbumListNew.
                    new AddToPrivateAlbum().execute(superConstants.superAlbumListNew.get(i));
                } else if (id == R.id.delete) {
                    Dialog dialog = new Dialog(context, R.style.CustomDialog);
                    dialog.setContentView(R.layout.superdialog_delete);
                    ((TextView) dialog.findViewById(R.id.txtWarning)).setText("This will delete your " + superConstants.superAlbumListNew.get(i).getCount() + " file from storage. You won't be able to recover this file. Are you sure?");
                    dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            superDialogDismiss.dismissWithCheck(dialog);
                        }
                    });
                    dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // The confirm dialog is dismissed before the task starts, so the
                            // task's progress dialog does not open on top of it.
                            superDialogDismiss.dismissWithCheck(dialog);
                            new DeleteAlbum().execute(superConstants.superAlbumListNew.get(i));
                        }
                    });
                    dialog.show();
                } else if (id == R.id.detail) {
                    superAppUtils.getAlbumDetail(context, superConstants.superAlbumListNew.get(i), superConstants.PHOTO_ARRAY_LIST);
                }
                // Returning true marks every menu item as handled, including ids that match none
                // of the branches.
                return true;
            });
            popUp.show();
        });
    }

    public int getItemCount() {
        // The count follows the shared static list, so any code that changes that list must notify
        // this adapter before the next layout.
        return superConstants.superAlbumListNew.size();
    }

    /**
     * Deletes each photo in PHOTO_ARRAY_LIST whose bucket id matches the album, then drops the
     * album from superAlbumListNew. PHOTO_ARRAY_LIST is changed from the background thread and
     * superAlbumListNew, which the rows read, on the UI thread.
     */
    class DeleteAlbum extends AsyncTask<superAlbum, Void, String> {
        /**
         * Both are created in onPreExecute on the UI thread, used or kept during doInBackground,
         * and released in onPostExecute.
         */
        Dialog dDialog;
        superDBHelper superDbHelper;

        DeleteAlbum() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.superDbHelper = new superDBHelper(superAlbumAdapter.this.context);
            this.dDialog = new Dialog(superAlbumAdapter.this.context, R.style.CustomDialog);
            this.dDialog.setContentView(R.layout.superdialog_progress);
            this.dDialog.setCancelable(false);
            this.dDialog.show();
        }

        public String doInBackground(superAlbum... superAlbumArr) {
            // "success" is the only non-null result. Null means an exception was caught, and
            // onPostExecute then skips the refresh and the toast.
            String str = "success";
            try {
                // Walks backwards so remove(i) does not shift indexes still to be visited.
                for (int i = superConstants.PHOTO_ARRAY_LIST.size() - 1; i >= 0; i--) {
                    if (superConstants.PHOTO_ARRAY_LIST.get(i).getMediaBucketId().equals(superAlbumArr[0].getMediaBucketId())) {
                        // A photo leaves the favorites table and PHOTO_ARRAY_LIST only when
                        // deleteFile returns true. Photos that fail to delete stay listed.
                        if (superAppUtils.deleteFile(superAlbumAdapter.this.context, superConstants.PHOTO_ARRAY_LIST.get(i))) {
                            this.superDbHelper.removeFromFavorite(superConstants.PHOTO_ARRAY_LIST.get(i).getMediaId());
                            superConstants.PHOTO_ARRAY_LIST.remove(i);
                        }
                    }
                }
                // The album is removed even if some of its photos failed to delete. This post is
                // queued on the main looper before doInBackground returns, so it runs ahead of
                // onPostExecute, and notifyDataSetChanged already sees the shorter list.
                new Handler(Looper.getMainLooper()).post(() -> superConstants.superAlbumListNew.remove(superAlbumArr[0]));
                return str;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // The dialog is dismissed outside the try, so it closes even when the result is null
            // or closing the helper throws.
            superDialogDismiss.dismissWithCheck(this.dDialog);
            try {
                this.superDbHelper.close();
                if (str != null && str.equals("success")) {
                    superAlbumAdapter.this.notifyDataSetChanged();
                    Toast.makeText(superAlbumAdapter.this.context, "Delete successful", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renames each photo of the album by copying it to a random 30-character name in its own
     * folder and deleting the original. It records the entry through addToPrivate and drops the
     * photo from favorites and from PHOTO_ARRAY_LIST. The thread split and the album removal match
     * DeleteAlbum.
     */
    private class AddToPrivateAlbum extends AsyncTask<superAlbum, Void, String> {
        Dialog dDialog;
        superDBHelper superDbHelper;

        private AddToPrivateAlbum() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.superDbHelper = new superDBHelper(superAlbumAdapter.this.context);
            this.dDialog = new Dialog(superAlbumAdapter.this.context, R.style.CustomDialog);
            this.dDialog.setContentView(R.layout.superdialog_progress);
            this.dDialog.setCancelable(false);
            this.dDialog.show();
        }

        public String doInBackground(superAlbum... superAlbumArr) {
            String str = "success";
            try {
                // Walks backwards for the same reason as DeleteAlbum: remove(i) must not shift
                // indexes still to be visited.
                for (int i = superConstants.PHOTO_ARRAY_LIST.size() - 1; i >= 0; i--) {
                    if (superConstants.PHOTO_ARRAY_LIST.get(i).getMediaBucketId().equals(superAlbumArr[0].getMediaBucketId())) {
                        File file = new File(superConstants.PHOTO_ARRAY_LIST.get(i).getMediaPath());
                        // copy under a random name in the same folder, then remove the original
                        File file2 = new File(file.getParent() + File.separator + new superRandomStringGenerator(30).nextString());
                        // The photo is handled only if the copy reports success and the new file
                        // exists. Otherwise the original stays in place and stays listed.
                        if (superAppUtils.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath()) && file2.exists()) {
                            // An original that could not be deleted stays listed, and its copy is
                            // dropped.
                            if (!superAppUtils.deleteFile(superAlbumAdapter.this.context, superConstants.PHOTO_ARRAY_LIST.get(i))) {
                                file2.delete();
                                continue;
                            }
                            // addToPrivate receives the old media record together with the new
                            // path.
                            this.superDbHelper.addToPrivate(superConstants.PHOTO_ARRAY_LIST.get(i), file2.getAbsolutePath());
                            this.superDbHelper.removeFromFavorite(superConstants.PHOTO_ARRAY_LIST.get(i).getMediaId());
                            // Removal comes last because addToPrivate and removeFromFavorite still
                            // read entry i.
                            superConstants.PHOTO_ARRAY_LIST.remove(i);
                        }
                    }
                }
                // As in DeleteAlbum, the album leaves superAlbumListNew even when some photos
                // could not be moved. The post reaches the main queue before onPostExecute.
                new Handler(Looper.getMainLooper()).post(() -> superConstants.superAlbumListNew.remove(superAlbumArr[0]));
                return str;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            superDialogDismiss.dismissWithCheck(this.dDialog);
            try {
                this.superDbHelper.close();
                // The refresh and the "Added to private" toast appear only for the "success"
                // result. An exception leaves the rows unchanged apart from the dismissed dialog.
                if (str != null && str.equals("success")) {
                    superAlbumAdapter.this.notifyDataSetChanged();
                    Toast.makeText(superAlbumAdapter.this.context, "Added to private", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
