/*
 * Shows the photos of one album in a resizable grid and runs bulk actions on a multi-selection:
 * share, make private, delete, copy and move. onCreate filters the shared
 * superConstants.PHOTO_ARRAY_LIST by the bucket id from the intent into the shared
 * superConstants.PHOTO_LIST, which the adapter and every background task index by grid position.
 * The selection lives in the adapter's dItemChecked array, and each task walks that array and
 * reads PHOTO_LIST at the same index. A copy or move that changes files sets dChanges, so leaving
 * the screen, or emptying it, runs FetchAlbumData to reload the shared lists before finishing.
 */
package ralrotra.playit.hdvideo.player.superactivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import java.io.File;
import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superadapter.AdapterAlbumItem;
import ralrotra.playit.hdvideo.player.superadapter.superFolderAdapter;
import ralrotra.playit.hdvideo.player.superfragment.superAlbumFragment;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;
import ralrotra.playit.hdvideo.player.superutils.ResizableGridView;
import ralrotra.playit.hdvideo.player.superutils.superAppUtils;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;
import ralrotra.playit.hdvideo.player.superutils.superDialogDismiss;
import ralrotra.playit.hdvideo.player.superutils.superGlobal;
import ralrotra.playit.hdvideo.player.superutils.superRandomStringGenerator;

/**
 * Implements the pinch callbacks of ResizableGridView as empty methods; the column count the grid
 * reports is saved through a ChangeColumCountListner instead and applied in onResume.
 */
public class superAlbumItemActivity extends AppCompatActivity implements ResizableGridView.ResizableGridViewListener{

    private Toolbar dToolbar;
    private String dAlbumName;
    /**
     * Static so it outlives this instance; compared against each media item's bucket id when
     * PHOTO_LIST is rebuilt, and passed to the full-screen viewer.
     */
    public static String dBucketId;
    public Activity dActivity = this;
    /**
     * The open selection action mode, or null when none is open; set in onCreateActionMode,
     * cleared in onDestroyActionMode, finished by each task once its work is done and checked by
     * onResume before it refreshes or leaves.
     */
    public static ActionMode dActionMode;
    /**
     * Replaced whenever PHOTO_LIST is rebuilt with items, in onCreate and in onResume; the tasks
     * read its dItemChecked flags by position.
     */
    public static AdapterAlbumItem dAdapterAlbumItem;

    public ResizableGridView dGvAlbumItem;
    /**
     * True means the next tap on the select item checks every cell, false means it clears them;
     * reset to true each time an action mode opens.
     */
    public boolean dCanAddItem;
    /**
     * Target directory for CopyMultiple and MoveMultiple; the copy and move dialogs set it just
     * before starting the task.
     */
    public String dParentName;
    /**
     * Set only by a copy or move that produced a file; when true, going back or emptying the album
     * reloads the shared lists through FetchAlbumData instead of finishing at once.
     */
    public boolean dChanges = false;
    int dCurrentPosition;

    DotProgressBar progress;



    /**
     * Expects the album name and bucket id extras; both must be read before bindToolbar, which
     * shows the name as the title.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_album_item);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle extras = getIntent().getExtras();
        dAlbumName = extras.getString(superConstants.INT_albumName);
        dBucketId = extras.getString(superConstants.INT_bucketId);
        bindToolbar();
        bindControl();
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        if(progress.getVisibility() == View.GONE){
            progress.setVisibility(View.VISIBLE);
        }
        try{
            // PHOTO_LIST is shared and still holds the previous album's items, so it is emptied
            // before being filled for this bucket.
            superConstants.PHOTO_LIST.clear();
        }catch (Exception e){

        }
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                onBackPressed();
            }
        });
        // Keeps only media whose bucket id equals dBucketId, in the order of PHOTO_ARRAY_LIST,
        // until sortAlbumList reorders them.
        for(superCustomMedia customMedia : superConstants.PHOTO_ARRAY_LIST){
            if(customMedia.getMediaBucketId().equals(dBucketId))
                superConstants.PHOTO_LIST.add(customMedia);
        }

        // sort the album items
        superAppUtils.sortAlbumList(this);

        // The filtering above runs on the UI thread, so the progress bar is hidden again before
        // the screen is drawn.
        if(progress.getVisibility() == View.VISIBLE){
            progress.setVisibility(View.GONE);
        }
        if (superConstants.PHOTO_LIST == null) {
            finish();
        } else {
            // With no matching items the grid gets no adapter and no selection listener, so long
            // press starts no action mode; only the toast is shown.
            if (superConstants.PHOTO_LIST.size() > 0) {
                dAdapterAlbumItem = null;
                dAdapterAlbumItem = new AdapterAlbumItem(dActivity);
                dGvAlbumItem.setAdapter(dAdapterAlbumItem);
                // Each column count the grid reports is stored under "colum_count_image", and
                // onResume applies it on the next visit, defaulting to 3.
                dGvAlbumItem.setListener(superAlbumItemActivity.this, new ResizableGridView.ChangeColumCountListner() {
                    @Override
                    public void onColumnCountChange(int columns) {
                        getSharedPreferences("colum_count", Context.MODE_PRIVATE).edit()
                                .putInt("colum_count_image", columns)
                                .apply();
                    }
                });
                //open fullscreeen
                dGvAlbumItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position indexes PHOTO_LIST, so the viewer receives it with
                        // the "album" type and the bucket id to find the same item.
                        dCurrentPosition = position;
                        Intent intent = new Intent(dActivity, superShowImageActivity.class);
                        intent.putExtra("image_type", "album");
                        intent.putExtra("bucket_id", dBucketId);
                        intent.putExtra(superConstants.INT_position, dCurrentPosition);
                        startActivity(intent);
                    }
                });

                // Installed only when items exist, replacing the null listener that bindControl
                // set.
                djChoiceModeListener();

            } else {
                Toast.makeText(dActivity, "No Image", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Uses the custom title view inside the toolbar for the album name; the up arrow is handled in
     * onOptionsItemSelected.
     */
    private void bindToolbar() {
        dToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(dToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = dToolbar.findViewById(R.id.tvTooltitle);
        tvTitle.setText(dAlbumName);
    }
    /**
     * MULTIPLE_MODAL makes a long press open an action mode; until djChoiceModeListener runs there
     * is no listener to build it.
     */
    private void bindControl() {
        dGvAlbumItem = findViewById(R.id.gvAlbumItem);
        findViewById(R.id.tvNodata).setVisibility(View.GONE);
        dGvAlbumItem.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        this.dGvAlbumItem.setMultiChoiceModeListener(null);
        this.dGvAlbumItem.setTextFilterEnabled(true);
    }
    public void onDestroy() {
        super.onDestroy();
        // System.gc only asks the runtime for a collection; nothing here depends on it running.
        System.gc();
    }

    /**
     * Links the grid's checked state to the adapter's dItemChecked flags and dispatches the action
     * mode's menu items to the dialogs and background tasks below.
     */
    private void djChoiceModeListener(){
        dGvAlbumItem.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            // Clears every flag and the adapter's selection when the mode ends, including when a
            // task calls finish, so a later mode starts empty; nulling dActionMode lets onResume
            // refresh again.
            public void onDestroyActionMode(ActionMode mode) {
                for(int i=0; i<dAdapterAlbumItem.dItemChecked.length; i++){
                    dAdapterAlbumItem.dItemChecked[i] = false;
                }
                dAdapterAlbumItem.removeSelection();
                dActionMode = null;
            }


            // The title uses the grid's own count, while toggleSelection mirrors the single change
            // into the adapter.
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                mode.setTitle(dGvAlbumItem.getCheckedItemCount() + " Selected");
                dAdapterAlbumItem.toggleSelection(position,checked);
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                // dActionMode is kept so the background tasks can close the mode when they finish.
                dActionMode = actionMode;
                dCanAddItem = true;
                dAdapterAlbumItem.resetData();
                actionMode.getMenuInflater().inflate(R.menu.menu_select, menu);
                return true;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed here.
                return false;
            }


            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // A toggle: with 12 photos the first tap checks all 12 cells, shows "12
                    // Selected" and the cancel icon; the next tap unchecks all, shows "0 Selected"
                    // and restores the checked icon.
                    case R.id.menu_select: {
                        if(dCanAddItem){
                            menuItem.setIcon(R.drawable.menu_cancel);
                            dCanAddItem = false;
                            for(int i=0; i<dAdapterAlbumItem.dItemChecked.length; i++){
                                dAdapterAlbumItem.dItemChecked[i] = true;
                                dGvAlbumItem.setItemChecked(i,true);
                            }
                            actionMode.setTitle(dGvAlbumItem.getCheckedItemCount() + " Selected");
                        }else{
                            menuItem.setIcon(R.drawable.menu_checked);
                            dCanAddItem = true;
                            for(int i=0; i<dAdapterAlbumItem.dItemChecked.length; i++){
                                dAdapterAlbumItem.dItemChecked[i] = false;
                                dGvAlbumItem.setItemChecked(i,false);
                            }
                            actionMode.setTitle(0 + " Selected");
                        }
                        break;
                    }
                    case R.id.menu_share: {
                        new ShareMultiple().execute();
                        break;
                    }

                    case R.id.menu_private: {
                        new AddPrivateMultiple().execute();
                        break;
                    }

                    case R.id.menu_delete: {
                        final Dialog customDialog = new Dialog(dActivity, R.style.CustomDialog);
                        customDialog.setContentView(R.layout.superdialog_delete);
                        TextView txtWarning = customDialog.findViewById(R.id.txtWarning);
                        // The count is read from the grid when the dialog is built, before
                        // anything is deleted.
                        txtWarning.setText("Are you sure to delete " + dGvAlbumItem.getCheckedItemCount() + " files?");
                        TextView txtCancel = customDialog.findViewById(R.id.tvCopyCancel);
                        txtCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                superDialogDismiss.dismissWithCheck(customDialog);
                            }
                        });

                        TextView txtOk = customDialog.findViewById(R.id.txtDialogConfirm);
                        txtOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                superDialogDismiss.dismissWithCheck(customDialog);
                                // The confirm dialog closes first, then DeleteMultiple shows its
                                // own non-cancelable progress dialog.
                                new DeleteMultiple().execute();
                            }
                        });

                        customDialog.show();
                        break;
                    }

                    case R.id.menu_copy: {
                        openCopyDialog();
                        break;
                    }


                    case R.id.menu_move: {
                        openMoveDialog();
                        break;
                    }
                }

                // Returning false leaves the mode open; each task finishes it in onPostExecute.
                return false;
            }

        });
    }

    /**
     * Picking a listed album moves into the parent folder of that album's entry path; "create new"
     * opens a second dialog that makes a folder under the gallery directory and moves there.
     */
    public void openMoveDialog(){

        final Dialog customDialog = new Dialog(dActivity, R.style.CustomDialog);
        customDialog.setContentView(R.layout.superdialog_move_copy);
        // Not cancelable, so only the cancel text, an album or "create new" closes it.
        customDialog.setCancelable(false);
        TextView txtTitle = customDialog.findViewById(R.id.tvCopyTitle);
        txtTitle.setText("Move To");

        TextView txtCancel = customDialog.findViewById(R.id.tvCopyCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                superDialogDismiss.dismissWithCheck(customDialog);
            }
        });

        GridView gvFolder = customDialog.findViewById(R.id.lvFolder);
        gvFolder.setAdapter(new superFolderAdapter(dActivity, superConstants.superAlbumListNew));
        gvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                superDialogDismiss.dismissWithCheck(customDialog);
                // The folder is derived from the album entry's media path: an entry at
                // Pictures/Trip/a.jpg gives Pictures/Trip as dParentName.
                File file = new File(superConstants.superAlbumListNew.get(position).getMediaPath());
                dParentName = file.getParent();
                new MoveMultiple().execute();
            }
        });

        TextView txtNewAlbum = customDialog.findViewById(R.id.tvCreateNew);
        txtNewAlbum.setOnClickListener(view -> {
            // The chooser closes before the name dialog opens, so cancelling the name dialog ends
            // the whole move.
            superDialogDismiss.dismissWithCheck(customDialog);
            final Dialog customDialog1 = new Dialog(dActivity, R.style.CustomDialog);
            customDialog1.setContentView(R.layout.superdialog_create_new);
            EditText edtAlbumName = customDialog1.findViewById(R.id.txtNewAlbum);
            TextView txtCancel1 = customDialog1.findViewById(R.id.tvCopyCancel);
            txtCancel1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    superDialogDismiss.dismissWithCheck(customDialog1);
                }
            });
            TextView txtOk1 = customDialog1.findViewById(R.id.txtDialogConfirm);
            txtOk1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String albumName = edtAlbumName.getText().toString();
                    if (!albumName.isEmpty()) {
                        // An existing folder with the same name is reused; the moved files keep
                        // their own names inside it.
                        File newalbum = new File(superAppUtils.createGalleryDirectory(), albumName);
                        if (!newalbum.exists()) {
                            newalbum.mkdir();
                        }
                        dParentName = newalbum.getAbsolutePath();
                        superDialogDismiss.dismissWithCheck(customDialog1);
                        new MoveMultiple().execute();
                    } else {
                        // An empty name keeps the dialog open and marks the field with an error.
                        edtAlbumName.requestFocus();
                        edtAlbumName.setError("Album name can not be empty!");
                    }
                }
            });

            customDialog1.show();
        });

        customDialog.show();
    }

    /**
     * Mirrors openMoveDialog, but each path ends by starting CopyMultiple instead of MoveMultiple.
     */
    public void openCopyDialog(){

        final Dialog customDialog = new Dialog(dActivity, R.style.CustomDialog);
        customDialog.setContentView(R.layout.superdialog_move_copy);
        customDialog.setCancelable(false);
        TextView txtTitle = customDialog.findViewById(R.id.tvCopyTitle);
        txtTitle.setText("Copy To");

        TextView txtCancel = customDialog.findViewById(R.id.tvCopyCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                superDialogDismiss.dismissWithCheck(customDialog);
            }
        });

        GridView gvFolder = customDialog.findViewById(R.id.lvFolder);
        gvFolder.setAdapter(new superFolderAdapter(dActivity, superConstants.superAlbumListNew));
        gvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                superDialogDismiss.dismissWithCheck(customDialog);
                File file = new File(superConstants.superAlbumListNew.get(position).getMediaPath());
                dParentName = file.getParent();
                new CopyMultiple().execute();
            }
        });

        TextView txtNewAlbum = customDialog.findViewById(R.id.tvCreateNew);
        txtNewAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                superDialogDismiss.dismissWithCheck(customDialog);
                // This local dialog shadows the chooser dialog of the same name, so the handlers
                // below close the name dialog only.
                final Dialog customDialog = new Dialog(dActivity, R.style.CustomDialog);
                customDialog.setContentView(R.layout.superdialog_create_new);
                EditText edtAlbumName = customDialog.findViewById(R.id.txtNewAlbum);
                TextView txtCancel = customDialog.findViewById(R.id.tvCopyCancel);
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        superDialogDismiss.dismissWithCheck(customDialog);
                    }
                });
                TextView txtOk = customDialog.findViewById(R.id.txtDialogConfirm);
                txtOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String albumName = edtAlbumName.getText().toString();
                        if (!albumName.isEmpty()) {
                            // Same folder rule as the move dialog: the name is created under the
                            // gallery directory if it does not exist yet.
                            File newalbum = new File(superAppUtils.createGalleryDirectory(), albumName);
                            if (!newalbum.exists()) {
                                newalbum.mkdir();

                            }
                            dParentName = newalbum.getAbsolutePath();
                            superDialogDismiss.dismissWithCheck(customDialog);
                            new CopyMultiple().execute();
                        } else {
                            edtAlbumName.requestFocus();
                            edtAlbumName.setError("Album name can not be empty!");
                        }
                    }
                });

                customDialog.show();
            }
        });

        customDialog.show();
    }


    /**
     * Acts only when PHOTO_LIST is empty: after a copy or move it reloads the shared lists, and
     * FetchAlbumData then finishes; otherwise it finishes at once.
     */
    public void checkDataEmpty(){
        if(superConstants.PHOTO_LIST.size()<=0){
            if(dChanges){
                new FetchAlbumData().execute();
            }else{
                finish();
            }
        }
    }


    /******AsyncTask***********/
    private class DeleteMultiple extends AsyncTask<Void, Void, Void> {

        /**
         * The delete progress dialog shows for the whole background run and is dismissed in
         * onPostExecute.
         */
        Dialog dDialog;
        superDBHelper dSuperDbHelper;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The database helper opens here and is closed in onPostExecute after the loop has
            // used it.
            dSuperDbHelper = new superDBHelper(dActivity);
            dDialog = new Dialog(dActivity, R.style.CustomDialog);
            dDialog.setContentView(R.layout.super_dialog_delete);
            dDialog.setCancelable(false);
            dDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Walks from the last index down so remove(i) never shifts an item that still has
                // to be checked: with indices 1 and 3 of 5 checked, 3 is removed first and index 1
                // still names the same photo.
                for (int i = dAdapterAlbumItem.dItemChecked.length-1; i >= 0; i--) {
                    if(dAdapterAlbumItem.dItemChecked[i]){
                        // The favorite entry is dropped and the item removed only when deleteFile
                        // reports success; an exception stops the loop for the remaining items.
                        if(superAppUtils.deleteFile(dActivity, superConstants.PHOTO_LIST.get(i))){
                            dSuperDbHelper.removeFromFavorite(superConstants.PHOTO_LIST.get(i).getMediaId());
                            superConstants.PHOTO_LIST.remove(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            dSuperDbHelper.close();
            // Ending the mode clears the flags through onDestroyActionMode; the remaining lines
            // then refresh the shared photo and album lists and both grids.
            if(dActionMode!=null){
                dActionMode.finish();
            }
            superAppUtils.fetchPhotoData(superAlbumItemActivity.this);
            superAppUtils.fetchAlbum(superAlbumItemActivity.this);
            superAlbumFragment.adapterNew.notifyDataSetChanged();
            dAdapterAlbumItem.notifyDataSetChanged();
            superDialogDismiss.dismissWithCheck(dDialog);
            Toast.makeText(dActivity,"Delete successful",Toast.LENGTH_SHORT).show();
            // An album whose every photo was deleted closes the screen.
            checkDataEmpty();
        }
    }


    /**
     * Copies each checked photo into dParentName under the same file name; PHOTO_LIST is not
     * changed, since the originals stay.
     */
    private class CopyMultiple extends AsyncTask<Void, Void, Void> {

        Dialog dialog;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(dActivity, R.style.CustomDialog);
            dialog.setContentView(R.layout.superdialog_progress);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Nothing is removed, so the descending order here does not affect which items are
                // read.
                for (int i = dAdapterAlbumItem.dItemChecked.length-1; i >= 0; i--) {
                    if(dAdapterAlbumItem.dItemChecked[i]){
                        File file = new File(superConstants.PHOTO_LIST.get(i).getMediaPath());
                        File target = new File(dParentName, file.getName());
                        if(superAppUtils.copyFileToOther(file.getAbsolutePath(),target.getAbsolutePath())){
                            // dChanges is set and the media store told of the new file only when
                            // the copy reports success and the target exists.
                            if (target.exists()) {
                                superAppUtils.refreshMediaStore(dActivity, target);
                                dChanges = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // No checkDataEmpty call here, because a copy leaves this album's items in place.
            if(dActionMode!=null){
                dActionMode.finish();
            }
            dAdapterAlbumItem.notifyDataSetChanged();
            Toast.makeText(dActivity,"Copy successful",Toast.LENGTH_SHORT).show();
            superDialogDismiss.dismissWithCheck(dialog);
        }
    }

    /**
     * Moves each checked photo to a randomly named file in its own folder, records it as private
     * with the new path and removes it from the album.
     */
    private class AddPrivateMultiple extends AsyncTask<Void, Void, Void> {

        Dialog dDialog;
        superDBHelper dSuperDbHelper;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dSuperDbHelper = new superDBHelper(dActivity);
            dDialog = new Dialog(dActivity, R.style.CustomDialog);
            dDialog.setContentView(R.layout.superdialog_progress);
            dDialog.setCancelable(false);
            dDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Descending for the same reason as in DeleteMultiple: remove(i) must not shift
                // unvisited checked items.
                for (int i = dAdapterAlbumItem.dItemChecked.length-1; i >= 0; i--) {
                    if(dAdapterAlbumItem.dItemChecked[i]){
                        File old = new File(superConstants.PHOTO_LIST.get(i).getMediaPath());
                        // The new name is a 30-character string from superRandomStringGenerator;
                        // the original name and extension are not kept in the new path.
                        String newname = new superRandomStringGenerator(30).nextString();
                        File newfile = new File(old.getParent() + File.separator + newname);
                        // The original is deleted, recorded as private and dropped from the list
                        // only when the copy succeeded and the new file exists. Otherwise the item
                        // stays as it was, as it does, without the copy, when the original could
                        // not be deleted.
                        if(superAppUtils.copyFileToOther(old.getAbsolutePath(),newfile.getAbsolutePath())){
                            if (newfile.exists()) {
                                if(!superAppUtils.deleteFile(dActivity, superConstants.PHOTO_LIST.get(i))){
                                    newfile.delete();
                                    continue;
                                }
                                // Both database calls read PHOTO_LIST.get(i), so they must run
                                // before the item is removed.
                                dSuperDbHelper.addToPrivate(superConstants.PHOTO_LIST.get(i),newfile.getAbsolutePath());
                                dSuperDbHelper.removeFromFavorite(superConstants.PHOTO_LIST.get(i).getMediaId());
                                superConstants.PHOTO_LIST.remove(i);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            dSuperDbHelper.close();
            if(dActionMode!=null){
                dActionMode.finish();
            }
            superAppUtils.fetchPhotoData(superAlbumItemActivity.this);
            superAppUtils.fetchAlbum(superAlbumItemActivity.this);
            superAlbumFragment.adapterNew.notifyDataSetChanged();
            dAdapterAlbumItem.notifyDataSetChanged();
            superDialogDismiss.dismissWithCheck(dDialog);
            Toast.makeText(dActivity,"Added to private",Toast.LENGTH_SHORT).show();
            checkDataEmpty();
        }
    }


    /**
     * Copies each checked photo into dParentName, then deletes the original; the item leaves
     * PHOTO_LIST only after both steps succeed.
     */
    class MoveMultiple extends AsyncTask<Void, Void, Void> {

        Dialog dialog;
        superDBHelper superDbHelper;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            superDbHelper = new superDBHelper(dActivity);
            dialog = new Dialog(dActivity, R.style.CustomDialog);
            dialog.setContentView(R.layout.superdialog_progress);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Descending so remove(i) does not shift items still to be visited.
                for (int i = dAdapterAlbumItem.dItemChecked.length-1; i >= 0; i--) {
                    if(dAdapterAlbumItem.dItemChecked[i]){
                        File file = new File(superConstants.PHOTO_LIST.get(i).getMediaPath());
                        File target = new File(dParentName, file.getName());
                        // A photo already in the target folder would resolve to its own path and
                        // is skipped, so moving into the current album changes nothing.
                        if(!target.getAbsolutePath().equals(file.getAbsolutePath())) {
                            if (superAppUtils.copyFileToOther(file.getAbsolutePath(),target.getAbsolutePath())) {
                                if (target.exists()) {
                                    // The new file is registered before the original is deleted;
                                    // if the delete fails, the copy stays, the item remains in the
                                    // list and dChanges is not set.
                                    superAppUtils.refreshMediaStore(dActivity, target);
                                    if(superAppUtils.deleteFile(dActivity,superConstants.PHOTO_LIST.get(i))){
                                        superDbHelper.removeFromFavorite(superConstants.PHOTO_LIST.get(i).getMediaId());
                                        superConstants.PHOTO_LIST.remove(i);
                                        dChanges = true;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The shared lists are not refetched here; dChanges makes checkDataEmpty or a later
            // back press reload them.
            superDbHelper.close();
            if(dActionMode!=null){
                dActionMode.finish();
            }
            dAdapterAlbumItem.notifyDataSetChanged();
            superDialogDismiss.dismissWithCheck(dialog);
            Toast.makeText(dActivity,"Move successful",Toast.LENGTH_SHORT).show();
            checkDataEmpty();
        }
    }

    /**
     * Collects content URIs for every checked photo and hands them to
     * superAppUtils.shareMultipleFile in one call.
     */
    private class ShareMultiple extends AsyncTask<Void, Void, Void> {
        Dialog dialog;
        /**
         * Raw list of Uri objects, filled in doInBackground and read on the UI thread in
         * onPostExecute.
         */
        ArrayList shareList = new ArrayList();


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(dActivity, R.style.CustomDialog);
            dialog.setContentView(R.layout.superdialog_progress);
            dialog.setCancelable(false);
            dialog.show();
            shareList.clear();

        }

        @Override
        public Void doInBackground(Void... params) {
            // a failing item is skipped, the rest are still shared
            for (int i = 0; i < dAdapterAlbumItem.dItemChecked.length; i++) {
                try {
                    if(dAdapterAlbumItem.dItemChecked[i]){
                        File file = new File(superConstants.PHOTO_LIST.get(i).getMediaPath());
                        try {
                            // The authority is the package name plus ".provider"; when
                            // FileProvider throws for this file, a file Uri is used instead.
                            Uri uriForFile = FileProvider.getUriForFile(dActivity, dActivity.getPackageName()+".provider" , file);
                            shareList.add(uriForFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            shareList.add(Uri.fromFile(file));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The list is complete before the mode is finished, so clearing the checked flags
            // there does not affect what is shared.
            superDialogDismiss.dismissWithCheck(dialog);
            if(dActionMode!=null){
                dActionMode.finish();
            }
            superAppUtils.shareMultipleFile(dActivity,shareList);
        }
    }

    /**
     * Rebuilds the shared photo and album lists from storage, refreshes the album fragment's
     * adapter and always finishes this screen.
     */
    private class FetchAlbumData extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(superAlbumItemActivity.this);
            dialog.setMessage("Update Changes....");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // All three shared lists are cleared first so the fetches start from empty.
                superConstants.PHOTO_ARRAY_LIST.clear();
                superConstants.PHOTO_LIST.clear();
                superConstants.superAlbumListNew.clear();
                superAppUtils.fetchPhotoData(superAlbumItemActivity.this);
                superAppUtils.fetchAlbum(superAlbumItemActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // The album fragment's static adapter is notified so its grid shows the reloaded
            // albums once this screen closes.
            superAlbumFragment.adapterNew.notifyDataSetChanged();
            finish();
        }
    }


    /*****END AsyncTask**********/


    @Override
    public void onResume(){
        // Applies the column count saved by the grid's listener, 3 if none was saved.
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("colum_count", Context.MODE_PRIVATE);
        int columnCount = preferences.getInt("colum_count_image", 3);
        dGvAlbumItem.setNumColumns(columnCount);
        try {
            if (dAdapterAlbumItem != null) {
                dAdapterAlbumItem.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

        // Only outside an action mode: a non-empty list is redrawn, an empty one leaves through
        // onBackPressed, which still reloads if dChanges is set.
        if (dActionMode == null && dAdapterAlbumItem!=null) {
            if (superConstants.PHOTO_LIST.size() > 0) {
                dAdapterAlbumItem.notifyDataSetChanged();
            }else{
                onBackPressed();
            }
        }
        // The flag is reset before rebuilding so the rebuild happens once per request; PHOTO_LIST
        // is filtered and sorted again as in onCreate.
        if(superGlobal.isUpdateAlbumList){
            superGlobal.isUpdateAlbumList = false;
            progress.setVisibility(View.VISIBLE);
            superConstants.PHOTO_LIST.clear();
            for(superCustomMedia customMedia : superConstants.PHOTO_ARRAY_LIST){
                if(customMedia.getMediaBucketId().equals(dBucketId))
                    superConstants.PHOTO_LIST.add(customMedia);
            }

            // sort the album items
            superAppUtils.sortAlbumList(this);

            if(progress.getVisibility() == View.VISIBLE){
                progress.setVisibility(View.GONE);
            }
            if (superConstants.PHOTO_LIST == null) {
                finish();
            } else {
                // When the rebuilt list is empty the old adapter stays attached and nothing else
                // changes.
                if (superConstants.PHOTO_LIST.size() > 0) {
                    dAdapterAlbumItem = null;
                    dAdapterAlbumItem = new AdapterAlbumItem(dActivity);
                    dGvAlbumItem.setAdapter(dAdapterAlbumItem);
                }
            }
        }
    }
    /**
     * Left empty; column changes come through the ChangeColumCountListner passed in onCreate.
     */
    public void onPinchIn() {

    }

    public void onPinchOut() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow leaves as Back does, so a copy or move is reloaded first.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // After a copy or move the shared lists are stale, so FetchAlbumData reloads them and
        // finishes the screen instead of the default back action.
        if(dChanges){
            new superAlbumItemActivity.FetchAlbumData().execute();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
