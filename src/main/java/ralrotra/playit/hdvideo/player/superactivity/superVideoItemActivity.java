/*
 * Shows the videos of one folder in a grid and lets the user play, share, copy, move, delete or
 * make private one video or a selection. onCreate fills the shared superConstants.VIDEO_LIST with
 * the entries of superConstants.VIDEO_ALBUM_LIST whose bucket id matches the intent's.
 * AdapterAlbumItem then appends a placeholder entry that getCount hides. The selection lives in
 * the adapter's dItemChecked array, indexed like VIDEO_LIST. The action-mode menu and each row's
 * popup set those flags and start one of the AsyncTask classes, which walk the flags, change files
 * and the list, then end the action mode and reload or close the screen. Copy and move runs set
 * dChanges, so leaving the screen goes through FetchAlbumData, which rebuilds the shared album
 * lists before finishing.
 */
package ralrotra.playit.hdvideo.player.superactivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ralrotra.playit.hdvideo.player.AdManager;
import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superadapter.superFolderAdapter;
import ralrotra.playit.hdvideo.player.superfragment.superVideoFolderFragment;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;
import ralrotra.playit.hdvideo.player.superutils.superAppUtils;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;
import ralrotra.playit.hdvideo.player.superutils.superDialogDismiss;
import ralrotra.playit.hdvideo.player.superutils.superRandomStringGenerator;
import ralrotra.playit.hdvideo.player.vplayer.ActivityPlayer;

public class superVideoItemActivity extends AppCompatActivity {
    /**
     * The activity itself, kept as a field so the inner tasks, listeners and adapter can pass it
     * where a Context or Activity is needed.
     */
    public Activity dActivity = this;
    private String dAlbumName;
    public GridView dGvAlbumItem;
    /**
     * Bucket id read from the intent; only VIDEO_ALBUM_LIST entries with an equal getMediaBucketId
     * join this screen's list.
     */
    public String dBucketId;
    /**
     * Stays null unless onCreate finds at least one video; onResume and onDestroy check for that
     * before using it.
     */
    public AdapterAlbumItem dAdapterAlbumItem;
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; getView shows selection
     * overlays only while it is set, onResume skips its refresh, and the tasks end the mode
     * through it.
     */
    public ActionMode dActionMode;
    /**
     * Decides what the select menu item does on its next press: true means check everything, false
     * means clear everything.
     */
    public boolean dCanAddItem;
    /**
     * Grid position of the last tapped video, sent to the player as its index into VIDEO_LIST.
     */
    int dCurrentPosition;
    /**
     * Target directory for CopyMultiple and MoveMultiple, set by openCopyMoveDialog just before
     * either task starts.
     */
    public String dParentName;
    /**
     * Set by the copy and move tasks; when true, back press and an emptied list reload the shared
     * album data through FetchAlbumData instead of closing directly.
     */
    public boolean dChanges = false;
    /**
     * Chooses copy (true) or move (false), both for the dialog title and for which task the chosen
     * folder starts.
     */
    public boolean dFlagCopy = true;
    /**
     * Loading indicator; the list is built synchronously in onCreate, so it is hidden again before
     * onCreate returns.
     */
    DotProgressBar progress;

    /**
     * Builds the working list for the bucket and wires the grid. The intent must carry extras
     * holding the album name and the bucket id, which are read before any view is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.superactivity_album_item);

        AdManager.initNativeBanner(this, findViewById(R.id.native_banner_ad_container));
        this.dAlbumName = getIntent().getExtras().getString(superConstants.INT_albumName);
        this.dBucketId = getIntent().getExtras().getString(superConstants.INT_bucketId);

        bindToolbar();
        bindControl();
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        findViewById(R.id.tvBack).setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
            onBackPressed();
        });
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
        try {
            // VIDEO_LIST is shared static state; clearing it drops whatever list an earlier screen
            // left, so the filter below starts from empty.
            superConstants.VIDEO_LIST.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dAdapterAlbumItem = null;
        superDBHelper superDbHelper = new superDBHelper(this.dActivity);

        // Entries keep their VIDEO_ALBUM_LIST order until the sort below, and the same media
        // objects are added to VIDEO_LIST, not copies.
        for (superCustomMedia video : superConstants.VIDEO_ALBUM_LIST) {
            if (video.getMediaBucketId().equals(this.dBucketId)) {
                superConstants.VIDEO_LIST.add(video);
            }
        }
        // Sorting runs before the adapter is built, so the placeholder the adapter appends stays
        // after every video.
        superAppUtils.sortVideoAlbumList(this);
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
        }
        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        superDbHelper.close();
        if (superConstants.VIDEO_LIST == null) {
            finish();
        } else if (superConstants.VIDEO_LIST.size() > 0) {
            // Only a non-empty list gets an adapter and listeners. With no videos,
            // dAdapterAlbumItem stays null, the toast below is shown and the screen stays open.
            this.dAdapterAlbumItem = null;
            this.dAdapterAlbumItem = new AdapterAlbumItem(this, this.dActivity);
            this.dGvAlbumItem.setAdapter(this.dAdapterAlbumItem);

            // The player receives the tapped video's path, its index in the shared VIDEO_LIST and
            // a tag naming that list. The grid position equals the list index because the
            // placeholder sits after all visible rows.
            this.dGvAlbumItem.setOnItemClickListener((adapterView, view, position, id) -> {
                dCurrentPosition = position;
                Intent intent = new Intent(dActivity, ActivityPlayer.class);
                intent.putExtra("medium", superConstants.VIDEO_LIST.get(dCurrentPosition).getMediaPath());
                intent.putExtra("video_position", dCurrentPosition);
                intent.putExtra("FROM", "VIDEO_LIST");
                startActivity(intent);
            });
            this.dGvAlbumItem.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                // Each check change updates the title count and mirrors the flag into the adapter,
                // whose notifyDataSetChanged redraws the overlays.
                public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
                    actionMode.setTitle(dGvAlbumItem.getCheckedItemCount() + " Selected");
                    dAdapterAlbumItem.toggleSelection(position, checked);
                }

                // Entering the mode allocates fresh selection arrays sized to VIDEO_LIST with the
                // placeholder included, so every grid position fits in dItemChecked.
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    dActionMode = actionMode;
                    dCanAddItem = true;
                    dAdapterAlbumItem.resetData();
                    actionMode.getMenuInflater().inflate(R.menu.menu_select, menu);
                    return true;
                }

                // Returning false tells the framework the menu needs no update.
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                // Copy and move share the folder dialog and differ only in dFlagCopy, and delete
                // asks for confirmation first. The mode stays open while a task runs, because each
                // task reads dItemChecked in the background and ends the mode only in
                // onPostExecute.
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.menu_copy:
                            dFlagCopy = true;
                            openCopyMoveDialog();
                            break;
                        case R.id.menu_delete:
                            Dialog dialog = new Dialog(superVideoItemActivity.this);
                            dialog.setContentView(R.layout.superdialog_delete);
                            TextView tvWarning = dialog.findViewById(R.id.txtWarning);
                            tvWarning.setText("Are you sure to delete " + dGvAlbumItem.getCheckedItemCount() + " files?");
                            dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(v -> superDialogDismiss.dismissWithCheck(dialog));
                            dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(v -> {
                                superDialogDismiss.dismissWithCheck(dialog);
                                // DeleteMultiple starts only from the confirm button; cancel just
                                // closes the dialog.
                                new DeleteMultiple().execute();
                            });
                            dialog.show();
                            break;
                        case R.id.menu_move:
                            dFlagCopy = false;
                            openCopyMoveDialog();
                            break;
                        case R.id.menu_private:
                            // Making videos private starts at once, with no confirmation dialog.
                            new AddPrivateMultiple().execute();
                            break;
                        case R.id.menu_select:
                            // dCanAddItem is true right after onCreateActionMode, so the first
                            // press checks every video, not the placeholder, and switches the icon
                            // to cancel. The next press clears them all and shows "0 Selected".
                            if (!dCanAddItem) {
                                menuItem.setIcon(R.drawable.menu_checked);
                                dCanAddItem = true;
                                // Clearing walks the whole flag array, so the placeholder slot
                                // past getCount is reset as well.
                                for (int a = 0; a < dAdapterAlbumItem.dItemChecked.length; a++) {
                                    dAdapterAlbumItem.dItemChecked[a] = false;
                                    dGvAlbumItem.setItemChecked(a, false);
                                }
                                actionMode.setTitle("0 Selected");
                            } else {
                                menuItem.setIcon(R.drawable.menu_cancel);
                                dCanAddItem = false;

                                for (int a = 0; a < dAdapterAlbumItem.getCount(); a++) {
                                    dAdapterAlbumItem.dItemChecked[a] = true;
                                    dGvAlbumItem.setItemChecked(a, true);
                                }
                                actionMode.setTitle(dGvAlbumItem.getCheckedItemCount() + " Selected");
                            }
                            break;
                        case R.id.menu_share:
                            new ShareMultiple().execute();
                            break;
                    }
                    return false;
                }

                // Leaving the mode clears all flags and the id map, and nulling dActionMode makes
                // getView hide every overlay on the next redraw.
                @Override
                public void onDestroyActionMode(ActionMode actionMode) {
                    Arrays.fill(dAdapterAlbumItem.dItemChecked, false);
                    dAdapterAlbumItem.removeSelection();
                    dActionMode = null;
                }
            });

        } else {
            Toast.makeText(this.dActivity, "No Image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the album name from the intent in the toolbar's title view; onCreate reads dAlbumName
     * before calling this.
     */
    private void bindToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView tvTooltitle = mToolbar.findViewById(R.id.tvTooltitle);
        tvTooltitle.setText(this.dAlbumName);
    }

    /**
     * Caches the grid in dGvAlbumItem before onCreate uses it, and hides the no-data view.
     */
    private void bindControl() {
        this.dGvAlbumItem = findViewById(R.id.gvAlbumItem);
        findViewById(R.id.tvNodata).setVisibility(View.GONE);
        // MULTIPLE_MODAL makes a long press start the action mode. The real listener is attached
        // in onCreate, and only when the bucket has videos.
        this.dGvAlbumItem.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        this.dGvAlbumItem.setMultiChoiceModeListener(null);
        this.dGvAlbumItem.setTextFilterEnabled(true);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow closes the screen at once, unlike back, which first reloads the shared
        // data when dChanges is set.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onResume() {
        super.onResume();
        getSharedPreferences("colum_count", Context.MODE_PRIVATE);
        // Refreshes only outside an action mode, so a selection in progress is not redrawn. An
        // emptied list, the placeholder row aside, closes the screen.
        if (this.dActionMode == null && this.dAdapterAlbumItem != null) {
            if (this.dAdapterAlbumItem.getCount() > 0) {
                this.dAdapterAlbumItem.notifyDataSetChanged();
            } else {
                finish();
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // The adapter opens its own database helper in its constructor; it is closed here, and
        // only when onCreate built an adapter.
        if (this.dAdapterAlbumItem != null) {
            this.dAdapterAlbumItem.dSuperDBHelper.close();
        }
        System.gc();
    }

    /**
     * Lets the user pick a target folder from superConstants.VideoList or create a new one, stores
     * its path in dParentName, then starts CopyMultiple or MoveMultiple as dFlagCopy says at click
     * time. The checked flags must already be set, because the tasks read them when they run.
     */
    public void openCopyMoveDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.superdialog_move_copy1);
        if (this.dFlagCopy) {
            TextView tvCopyTitle = dialog.findViewById(R.id.tvCopyTitle);
            tvCopyTitle.setText("Copy To");
        } else {
            TextView tvCopyTitle = dialog.findViewById(R.id.tvCopyTitle);
            tvCopyTitle.setText("Move To");
        }
        dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(v -> superDialogDismiss.dismissWithCheck(dialog));
        GridView gvFolder = dialog.findViewById(R.id.lvFolder);
        gvFolder.setAdapter(new superFolderAdapter(this.dActivity, superConstants.VideoList));
        gvFolder.setOnItemClickListener((adapterView, view, position, id) -> {
            superDialogDismiss.dismissWithCheck(dialog);
            // A folder is taken as the parent directory of its entry's media path; for example
            // "/a/b/clip.mp4" gives "/a/b" as dParentName.
            this.dParentName = new File(superConstants.VideoList.get(position).getMediaPath()).getParent();
            if (this.dFlagCopy) {
                new CopyMultiple().execute();
            } else {
                new MoveMultiple().execute();
            }
        });
        dialog.findViewById(R.id.tvCreateNew).setOnClickListener(v -> {
            superDialogDismiss.dismissWithCheck(dialog);
            Dialog dialog2 = new Dialog(superVideoItemActivity.this);
            dialog2.setContentView(R.layout.superdialog_create_new1);
            EditText editText = dialog2.findViewById(R.id.txtNewAlbum);
            dialog2.findViewById(R.id.tvCopyCancel).setOnClickListener(v12 -> superDialogDismiss.dismissWithCheck(dialog2));
            dialog2.findViewById(R.id.txtDialogConfirm).setOnClickListener(v1 -> {
                String str = editText.getText().toString();
                // An empty name keeps the second dialog open with an error. A non-empty name
                // becomes a directory under superAppUtils.createGalleryDirectory(), and an
                // existing directory of that name is reused.
                if (!str.isEmpty()) {
                    File file = new File(superAppUtils.createGalleryDirectory(), str);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    superVideoItemActivity.this.dParentName = file.getAbsolutePath();
                    superDialogDismiss.dismissWithCheck(dialog2);
                    if (superVideoItemActivity.this.dFlagCopy) {
                        new CopyMultiple().execute();
                    } else {
                        new MoveMultiple().execute();
                    }
                } else {
                    editText.requestFocus();
                    editText.setError("Album name can not be empty!");
                }
            });
            dialog2.show();
        });
        dialog.show();
    }

    /**
     * A list with a video left keeps the screen open; the placeholder row alone counts as empty.
     * An empty list after copy or move reloads the global album data first, and FetchAlbumData
     * finishes the activity itself.
     */
    public void checkDataEmpty() {
        // The delete, move and private tasks call this after removing entries; copy leaves the
        // list as it is and does not call it.
        if (this.dAdapterAlbumItem.getCount() > 0) {
        } else if (this.dChanges) {
            new FetchAlbumData().execute();
        } else {
            finish();
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onRestart() {
        super.onRestart();
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * The toolbar's back text also lands here. With pending changes, FetchAlbumData finishes the
     * activity itself, so super.onBackPressed is skipped in that case.
     */
    public void onBackPressed() {
        if (this.dChanges) {
            new FetchAlbumData().execute();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds the shared VIDEO_ALBUM_LIST and VideoList off the UI thread behind a dialog that
     * cannot be cancelled, then refreshes the folder screen's adapter and finishes this activity.
     */
    private class FetchAlbumData extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;

        private FetchAlbumData() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.dialog = new ProgressDialog(superVideoItemActivity.this);
            this.dialog.setMessage("Update Changes....");
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                // Both lists are emptied before the fetch calls refill them; an exception in
                // between is only logged, and the task still goes on to onPostExecute.
                superConstants.VIDEO_ALBUM_LIST.clear();
                superConstants.VideoList.clear();
                superAppUtils.fetchVideoData(superVideoItemActivity.this);
                superAppUtils.fetchVideoAlbum(superVideoItemActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // superVideoFolderFragment.dAdapterNew is a static adapter of the folder screen;
            // notifying it on the UI thread lets that grid show the rebuilt lists.
            superVideoFolderFragment.dAdapterNew.notifyDataSetChanged();
            try {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The activity finishes whether or not the reload threw.
            superVideoItemActivity.this.finish();
        }
    }

    /**
     * Collects a Uri for each checked video, ends the action mode and hands the list to
     * superAppUtils.shareMultipleFile.
     */
    private class ShareMultiple extends AsyncTask<Void, Void, Void> {
        Dialog dialog;
        ArrayList shareList = new ArrayList();

        private ShareMultiple() {

        }

        public void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(superVideoItemActivity.this);
            dialog.setContentView(R.layout.superdialog_progress);
            dialog.setCancelable(false);
            dialog.show();
            this.shareList.clear();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            int a = 0;
            // Sharing removes nothing, so the loop can run upward and index a means the same entry
            // in dItemChecked and VIDEO_LIST.
            while (a < superVideoItemActivity.this.dAdapterAlbumItem.dItemChecked.length) {
                try {
                    if (superVideoItemActivity.this.dAdapterAlbumItem.dItemChecked[a]) {
                        File file = new File(superConstants.VIDEO_LIST.get(a).getMediaPath());
                        try {
                            // A content Uri from the app's FileProvider, with authority
                            // "<package>.provider", is tried first. If getUriForFile throws, for
                            // example for a path outside the provider's configured roots, a plain
                            // file Uri is added instead.
                            this.shareList.add(FileProvider.getUriForFile(superVideoItemActivity.this.dActivity, superVideoItemActivity.this.getPackageName() + ".provider", file));
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.shareList.add(Uri.fromFile(file));
                        }
                    }
                } catch (Exception e2) {
                    // A failure on one entry is logged and the loop moves on to the next index.
                    e2.printStackTrace();
                }
                a++;
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            superDialogDismiss.dismissWithCheck(dialog);
            if (superVideoItemActivity.this.dActionMode != null) {
                superVideoItemActivity.this.dActionMode.finish();
            }
            superAppUtils.shareMultipleFile(superVideoItemActivity.this.dActivity, this.shareList);
        }
    }

    /**
     * Deletes each checked video, drops it from favourites and from VIDEO_LIST, rebuilds the
     * shared album lists on the UI thread, and closes the screen when nothing is left.
     */
    private class DeleteMultiple extends AsyncTask<Void, Void, Void> {
        Dialog dDialog;
        superDBHelper dSuperDbHelper;

        private DeleteMultiple() {

        }

        public void onPreExecute() {
            super.onPreExecute();
            this.dSuperDbHelper = new superDBHelper(superVideoItemActivity.this.dActivity);
            dDialog = new Dialog(superVideoItemActivity.this);
            dDialog.setContentView(R.layout.super_dialog_delete);
            dDialog.setCancelable(false);
            dDialog.show();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                // Walking down from the last index keeps lower indexes valid after a remove. With
                // [A, B, C, placeholder] and flags 0 and 2, i=2 removes C, then i=0 still finds A,
                // leaving [B, placeholder].
                for (int i = superVideoItemActivity.this.dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                    // An entry leaves favourites and the list only when superAppUtils.deleteFile
                    // reports success, so a failed delete leaves the video listed.
                    if (superVideoItemActivity.this.dAdapterAlbumItem.dItemChecked[i] && superAppUtils.deleteFile(superVideoItemActivity.this.dActivity, superConstants.VIDEO_LIST.get(i))) {
                        this.dSuperDbHelper.removeFromFavorite(superConstants.VIDEO_LIST.get(i).getMediaId());
                        superConstants.VIDEO_LIST.remove(i);
                    }
                }
            } catch (Exception e) {
                // The try wraps the whole loop, so an exception stops it and the lower indexes not
                // yet reached stay untouched.
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            this.dSuperDbHelper.close();
            try {
                // This reload runs on the UI thread. A delete does not set dChanges, so
                // checkDataEmpty below finishes at once when the list is empty, unless an earlier
                // copy or move set it.
                superConstants.VIDEO_ALBUM_LIST.clear();
                superConstants.VideoList.clear();
                superAppUtils.fetchVideoData(superVideoItemActivity.this);
                superAppUtils.fetchVideoAlbum(superVideoItemActivity.this);
                superVideoFolderFragment.dAdapterNew.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(superVideoItemActivity.this.dActivity, "Delete successful", Toast.LENGTH_SHORT).show();
            superVideoItemActivity.this.dAdapterAlbumItem.notifyDataSetChanged();
            // The mode is ended only now because onDestroyActionMode clears dItemChecked, which
            // the background loop needed until it finished.
            if (superVideoItemActivity.this.dActionMode != null) {
                superVideoItemActivity.this.dActionMode.finish();
            }
            superDialogDismiss.dismissWithCheck(dDialog);
            superVideoItemActivity.this.checkDataEmpty();
        }
    }

    /**
     * Copies each checked video into dParentName under its own file name and registers each copy
     * with the media store. VIDEO_LIST is left as it is because the originals stay in this folder.
     */
    private class CopyMultiple extends AsyncTask<Void, Void, Void> {
        Dialog dialog;

        private CopyMultiple() {

        }

        public void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(superVideoItemActivity.this);
            dialog.setContentView(R.layout.superdialog_progress);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                for (int i = superVideoItemActivity.this.dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                    if (superVideoItemActivity.this.dAdapterAlbumItem.dItemChecked[i]) {
                        File file = new File(superConstants.VIDEO_LIST.get(i).getMediaPath());
                        File file2 = new File(superVideoItemActivity.this.dParentName, file.getName());
                        // dChanges is set only for a copy that the helper reports done and that
                        // exists afterwards; the success toast below is shown either way.
                        if (superAppUtils.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath()) && file2.exists()) {
                            superAppUtils.refreshMediaStore(superVideoItemActivity.this.dActivity, file2);
                            superVideoItemActivity.this.dChanges = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            if (superVideoItemActivity.this.dActionMode != null) {
                superVideoItemActivity.this.dActionMode.finish();
            }
            superVideoItemActivity.this.dAdapterAlbumItem.notifyDataSetChanged();
            superDialogDismiss.dismissWithCheck(dialog);
            Toast.makeText(superVideoItemActivity.this.getApplicationContext(), "Copy successful", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves by copy and then delete. Each checked video is copied into dParentName and registered
     * with the media store, and only after the original is deleted does it leave favourites and
     * VIDEO_LIST.
     */
    private class MoveMultiple extends AsyncTask<Void, Void, Void> {
        Dialog dialog;
        superDBHelper superDbHelper;

        private MoveMultiple() {

        }

        public void onPreExecute() {
            super.onPreExecute();
            this.superDbHelper = new superDBHelper(superVideoItemActivity.this.dActivity);
            dialog = new Dialog(superVideoItemActivity.this);
            dialog.setContentView(R.layout.superdialog_progress);
            dialog.setCancelable(false);
            dialog.show();
        }

@Override
public Void doInBackground(Void... voidArr) {
    try {
        int i = superVideoItemActivity.this.dAdapterAlbumItem.dItemChecked.length - 1;
        while (i >= 0) {
            if (superVideoItemActivity.this.dAdapterAlbumItem.dItemChecked[i]) {
                File file = new File(superConstants.VIDEO_LIST.get(i).getMediaPath());
                File file2 = new File(superVideoItemActivity.this.dParentName, file.getName());
                // A target equal to the source path is skipped, so the only copy is never deleted;
                // for example, moving "/a/b/clip.mp4" into "/a/b" gives the same absolute path and
                // nothing happens.
                if (!file2.getAbsolutePath().equals(file.getAbsolutePath()) && superAppUtils.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath()) && file2.exists()) {
                    superAppUtils.refreshMediaStore(superVideoItemActivity.this.dActivity, file2);
                    // If deleting the original fails, the copy stays at the target and the entry
                    // stays in the list, so the video ends up in both folders.
                    if (superAppUtils.deleteFile(superVideoItemActivity.this.dActivity, superConstants.VIDEO_LIST.get(i))) {
                        this.superDbHelper.removeFromFavorite(superConstants.VIDEO_LIST.get(i).getMediaId());
                        superConstants.VIDEO_LIST.remove(i);
                    }
                }
            }
            // dChanges is set on each pass of the loop, whether or not that index was moved, so a
            // move run marks the album data for reload on exit.
            superVideoItemActivity.this.dChanges = true;
            i--;
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return null;
}
        /**
         * Closes the task's helper and ends the mode, which also redraws the grid through
         * removeSelection. checkDataEmpty then reloads or closes when the list has run empty.
         */
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            this.superDbHelper.close();
            superDialogDismiss.dismissWithCheck(dialog);
            if (superVideoItemActivity.this.dActionMode != null) {
                superVideoItemActivity.this.dActionMode.finish();
            }
            Toast.makeText(superVideoItemActivity.this.dActivity, "Move successful", Toast.LENGTH_SHORT).show();
            superVideoItemActivity.this.checkDataEmpty();
        }
    }

    /**
     * Hides each checked video. The video is copied under a random name in the same folder, the
     * original is deleted, and the media is recorded with the copy's path through addToPrivate.
     */
    private class AddPrivateMultiple extends AsyncTask<Void, Void, Void> {
        Dialog dDialog;
        superDBHelper dSuperDbHelper;

        private AddPrivateMultiple() {

        }

        public void onPreExecute() {
            super.onPreExecute();
            this.dSuperDbHelper = new superDBHelper(superVideoItemActivity.this.dActivity);
            dDialog = new Dialog(superVideoItemActivity.this);
            dDialog.setContentView(R.layout.superdialog_progress);
            dDialog.setCancelable(false);
            dDialog.show();

        }

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                for (int i = superVideoItemActivity.this.dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                    if (superVideoItemActivity.this.dAdapterAlbumItem.dItemChecked[i]) {
                        File file = new File(superConstants.VIDEO_LIST.get(i).getMediaPath());
                        // The copy stays in the original's directory, and only the name is
                        // replaced by the generator's string, with no extension appended.
                        File file2 = new File(file.getParent() + File.separator + new superRandomStringGenerator(30).nextString());
                        if (superAppUtils.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath()) && file2.exists()) {
                            // An original that could not be deleted stays as it was, and its copy
                            // is dropped.
                            if (!superAppUtils.deleteFile(superVideoItemActivity.this.dActivity, superConstants.VIDEO_LIST.get(i))) {
                                file2.delete();
                                continue;
                            }
                            // The private record stores the copy's path, and favourites lose the
                            // original's id, before the entry leaves VIDEO_LIST.
                            this.dSuperDbHelper.addToPrivate(superConstants.VIDEO_LIST.get(i), file2.getAbsolutePath());
                            this.dSuperDbHelper.removeFromFavorite(superConstants.VIDEO_LIST.get(i).getMediaId());
                            Log.v("getlength", "" + i);
                            // The entry leaves the list once the original is gone; the grid is
                            // told on the UI thread.
                            superConstants.VIDEO_LIST.remove(i);
                            superVideoItemActivity.this.runOnUiThread(superVideoItemActivity.this.dAdapterAlbumItem::notifyDataSetChanged);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The shared album lists are rebuilt here as in DeleteMultiple. This task sets no
         * dChanges, so checkDataEmpty closes directly on an empty list unless an earlier copy or
         * move set it.
         */
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            this.dSuperDbHelper.close();
            if (superVideoItemActivity.this.dActionMode != null) {
                superVideoItemActivity.this.dActionMode.finish();
            }
            try {
                superConstants.VIDEO_ALBUM_LIST.clear();
                superConstants.VideoList.clear();
                superAppUtils.fetchVideoData(superVideoItemActivity.this);
                superAppUtils.fetchVideoAlbum(superVideoItemActivity.this);
                superVideoFolderFragment.dAdapterNew.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            superDialogDismiss.dismissWithCheck(dDialog);
            Toast.makeText(superVideoItemActivity.this.dActivity, "Added to private", Toast.LENGTH_SHORT).show();
            superVideoItemActivity.this.dAdapterAlbumItem.notifyDataSetChanged();
            superVideoItemActivity.this.checkDataEmpty();
        }
    }

    /**
     * Grid adapter over the shared VIDEO_LIST. It holds the selection state, as flags by index in
     * dItemChecked and as a sparse map, plus the database helper used by the row popups.
     */
    private class AdapterAlbumItem extends BaseAdapter {
        final superVideoItemActivity dOwner;
        Context dContext;
        /**
         * Null until resetData first runs, then sized to VIDEO_LIST.size(), one more than
         * getCount; the share, delete, copy, move and private tasks read it.
         */
        public boolean[] dItemChecked;
        private SparseBooleanArray dSelectedItemsIds;
        public superDBHelper dSuperDBHelper;

        public class ViewHolder {
            ImageView dImgView;
            RelativeLayout dLlSelected;
            ImageView more;
            TextView vname, vsize;
            TextView v_duration;

        }

        /**
         * Rebuilds VIDEO_LIST in place with the placeholder appended, so the list is one longer
         * than the grid; with three videos the list holds four entries and getCount returns 3.
         */
        public AdapterAlbumItem(superVideoItemActivity imgAlbumItemActivity, Context activity) {
            this.dOwner = imgAlbumItemActivity;
            this.dSuperDBHelper = new superDBHelper(this.dOwner);
            ArrayList<superCustomMedia> tempMedia = new ArrayList<>();
            for (int i = 0; i < superConstants.VIDEO_LIST.size(); i++) {
                tempMedia.add(superConstants.VIDEO_LIST.get(i));
                // an extra placeholder entry is appended after the last video; getCount() leaves it out
                if (i + 1 == superConstants.VIDEO_LIST.size()) {
                    tempMedia.add(new superCustomMedia(0, 0, 0L, "", "", "", "ad"));
                }
            }
            superConstants.VIDEO_LIST.clear();
            superConstants.VIDEO_LIST.addAll(tempMedia);

            this.dContext = activity;
        }

        public int getCount() {
            return superConstants.VIDEO_LIST.size() - 1;
        }

        /**
         * Returns the position itself as an Integer, not the media; rows read VIDEO_LIST directly.
         */
        public Object getItem(int i) {
            return i;
        }


        /**
         * Inflates a fresh row on each call and fills its overlay, popup, size text, name,
         * thumbnail and duration from VIDEO_LIST at index i.
         */
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(this.dOwner.dActivity).inflate(R.layout.superadapter_album_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.dImgView = inflate.findViewById(R.id.imgView);
            viewHolder.dLlSelected = inflate.findViewById(R.id.llSelected);
            viewHolder.vsize = inflate.findViewById(R.id.vsize);
            viewHolder.vname = inflate.findViewById(R.id.vname);
            viewHolder.v_duration = inflate.findViewById(R.id.v_duration);
            viewHolder.more = inflate.findViewById(R.id.more);
            inflate.setTag(viewHolder);
            if (superConstants.VIDEO_LIST.size() > 0) {

                // dItemChecked is read only while a mode is open, when onCreateActionMode has
                // already allocated it; outside the mode it may still be null.
                if (this.dOwner.dActionMode == null) {
                    viewHolder.dLlSelected.setVisibility(View.GONE);
                } else if (this.dItemChecked[i]) {
                    viewHolder.dLlSelected.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dLlSelected.setVisibility(View.GONE);
                }

                // The popup actions reuse the batch tasks by checking only this position first,
                // after clearing flags that an earlier popup action left set.
                // Copy sets dFlagCopy before the folder dialog, so it copies even after a move.
                viewHolder.more.setOnClickListener(v -> {

                    Dialog dialog = new Dialog(
                            superVideoItemActivity.this);
                    dialog.setCancelable(true);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.bottomsheet);
                    try {
                        TextView tvVideoName = dialog.findViewById(R.id.videoname);
                        // The sheet title is the part of the path after the last '/', so
                        // "/a/b/clip.mp4" shows "clip.mp4"; a failure leaves the title as laid
                        // out.
                        tvVideoName.setText(superConstants.VIDEO_LIST.get(i).getMediaPath().substring(
                                superConstants.VIDEO_LIST.get(i).getMediaPath().lastIndexOf("/") + 1));
                    } catch (Exception e) {

                    }

                    LinearLayout llFavourite = dialog.findViewById(R.id.lout_fav);
                    LinearLayout llPrivate = dialog.findViewById(R.id.bb1);
                    LinearLayout llShare = dialog.findViewById(R.id.bb2);
                    LinearLayout llCopy = dialog.findViewById(R.id.bb3);
                    LinearLayout llDelete = dialog.findViewById(R.id.bb4);
                    // getFavoriteData reports whether the id is stored. The video is added when it
                    // is not stored and removed when it is, and a constraint error is logged while
                    // the sheet still closes.
                    llFavourite.setOnClickListener(v3 -> {/*favorite*/
                        try {

                            if (!dSuperDBHelper.getFavoriteData(superConstants.VIDEO_LIST.get(i).getMediaId())) {//add
                                this.dSuperDBHelper.addToFavorite(superConstants.VIDEO_LIST.get(i));
                                Toast.makeText(superVideoItemActivity.this.getApplicationContext(), "Added Favourite Video", Toast.LENGTH_SHORT).show();
                            } else {//remove
                                this.dSuperDBHelper.removeFromFavorite(superConstants.VIDEO_LIST.get(i).getMediaId());
                                Toast.makeText(superVideoItemActivity.this.getApplicationContext(), "Remove Favourite Video", Toast.LENGTH_SHORT).show();

                            }
                        } catch (SQLiteConstraintException e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();
                    });

                    llPrivate.setOnClickListener(v2 -> {/*Private*/
                        resetData();
                        toggleSelection(i, true);
                        new AddPrivateMultiple().execute();
                        dialog.dismiss();
                    });

                    llShare.setOnClickListener(v3 -> {/*Share*/

                        resetData();
                        toggleSelection(i, true);
                        new ShareMultiple().execute();
                        dialog.dismiss();
                    });
                    // If the folder dialog is cancelled, this single flag stays set until the next
                    // resetData.
                    llCopy.setOnClickListener(v2 -> {/*Copy*/

                        resetData();
                        toggleSelection(i, true);
                        dOwner.dFlagCopy = true;
                        dOwner.openCopyMoveDialog();

                        dialog.dismiss();
                    });
                    // Delete from the popup runs at once, without the confirmation dialog used by
                    // the action-mode menu.
                    llDelete.setOnClickListener(v2 -> {/*Delete*/

                        resetData();
                        toggleSelection(i, true);
                        new DeleteMultiple().execute();
                        dialog.dismiss();
                    });

                    dialog.show();

                });

                // File.length() is 0 for an empty or missing file; that case reaches the last
                // branch and gets no size text.
                long fileSizeInBytes = new File(superConstants.VIDEO_LIST.get(i).getMediaPath()).length();
// Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                long fileSizeInKB = fileSizeInBytes / 1024;
// Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                double fileSizeInMB = fileSizeInKB / 1024.0;
                // GB comes from MB the same way; for example 3,221,225,472 bytes gives 3,145,728
                // KB, 3072.0 MB and 3.0 GB, shown as "3 GB".
                double fileSizeInGB = fileSizeInMB / 1024;
                // The branches use "#" only for whole values and "#.00" otherwise, so 1,048,576
                // bytes shows "1 MB" and 1,572,864 bytes (1536 KB) shows "1.50 MB".
                DecimalFormat df = new DecimalFormat("#.00");
                DecimalFormat dfk = new DecimalFormat("#");

                // Integer division makes KB 0 below 1024 bytes, so 500 bytes shows "500 B".
                if (fileSizeInKB < 1 && fileSizeInBytes != 0) {
                    viewHolder.vsize.setText((fileSizeInBytes) + " B");
                    new getvideoduration(viewHolder.v_duration, i).execute();
                    viewHolder.vname.setText(superConstants.VIDEO_LIST.get(i).getMediaPath().substring(
                            superConstants.VIDEO_LIST.get(i).getMediaPath().lastIndexOf("/") + 1));
                    Glide.with(this.dContext).load(superConstants.VIDEO_LIST.get(i).getMediaPath()).into(viewHolder.dImgView);
                } else if ((fileSizeInKB > 1 || fileSizeInKB == 1) && fileSizeInKB < 1024) {
                    viewHolder.vsize.setText((fileSizeInKB) + " KB");
                    new getvideoduration(viewHolder.v_duration, i).execute();
                    viewHolder.vname.setText(superConstants.VIDEO_LIST.get(i).getMediaPath().substring(
                            superConstants.VIDEO_LIST.get(i).getMediaPath().lastIndexOf("/") + 1));
                    Glide.with(this.dContext).load(superConstants.VIDEO_LIST.get(i).getMediaPath()).into(viewHolder.dImgView);
                } else if (fileSizeInKB >= 1024 && !(fileSizeInMB >= 1024)) {
                    if (fileSizeInMB % 1 == 0) {
                        viewHolder.vsize.setText((dfk.format(fileSizeInMB)) + " MB");
                    } else {
                        viewHolder.vsize.setText((df.format(fileSizeInMB)) + " MB");
                    }
                    new getvideoduration(viewHolder.v_duration, i).execute();
                    viewHolder.vname.setText(superConstants.VIDEO_LIST.get(i).getMediaPath().substring(
                            superConstants.VIDEO_LIST.get(i).getMediaPath().lastIndexOf("/") + 1));
                    Glide.with(this.dContext).load(superConstants.VIDEO_LIST.get(i).getMediaPath()).into(viewHolder.dImgView);
                } else {
                    // The last branch takes files of 1024 MB or more and zero-length files alike;
                    // only the first get a size text.
                    if (fileSizeInMB >= 1024) {
                        if (fileSizeInGB % 1 == 0) {
                            viewHolder.vsize.setText((dfk.format(fileSizeInGB)) + " GB");
                        } else {
                            viewHolder.vsize.setText((df.format(fileSizeInGB)) + " GB");
                        }
                    }
                    try {
                        new getvideoduration(viewHolder.v_duration, i).execute();
                        viewHolder.vname.setText(superConstants.VIDEO_LIST.get(i).getMediaPath().substring(
                                superConstants.VIDEO_LIST.get(i).getMediaPath().lastIndexOf("/") + 1));
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                    // An empty stored duration hides the label, but the duration task's
                    // onPostExecute makes it visible again when it finishes.
                    if (superConstants.VIDEO_LIST.get(i).getDuration() == null || superConstants.VIDEO_LIST.get(i).getDuration().equalsIgnoreCase("")) {
                        viewHolder.v_duration.setVisibility(View.GONE);
                    }
                    new getvideoduration(viewHolder.v_duration, i).execute();
                    Glide.with(this.dContext).load(superConstants.VIDEO_LIST.get(i).getMediaPath()).into(viewHolder.dImgView);
                }

            }
            return inflate;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * If the flag array is missing or too short, the catch rebuilds both structures from the
         * current VIDEO_LIST size and retries, dropping earlier flags; then the sparse map is kept
         * in step and the grid redrawn.
         */
        public void toggleSelection(int position, boolean checked) {
            try {
                this.dItemChecked[position] = checked;
            } catch (Exception e) {
                resetData();
                this.dItemChecked[position] = checked;
            }
            if (checked) {
                this.dSelectedItemsIds.put(position, true);
            } else {
                this.dSelectedItemsIds.delete(position);
            }
            notifyDataSetChanged();
        }

        /**
         * Clears only the sparse map; onDestroyActionMode clears dItemChecked itself before
         * calling this.
         */
        public void removeSelection() {
            this.dSelectedItemsIds.clear();
            notifyDataSetChanged();
        }

        /**
         * Replaces both structures with empty ones sized to VIDEO_LIST, placeholder included;
         * called when a mode starts and before a popup action checks its single row.
         */
        public void resetData() {
            this.dItemChecked = new boolean[superConstants.VIDEO_LIST.size()];
            this.dSelectedItemsIds = new SparseBooleanArray();
        }
    }


    /**
     * Reads the duration of the entry at a fixed VIDEO_LIST index in the background, formats it,
     * then writes it to the row's label and back into the entry with setDuration. The index is
     * fixed at construction, so it means whatever sits there when the task runs.
     */
    private static final class getvideoduration extends AsyncTask<Void, Void, String> {
        TextView v_duration;
        int position;

        public getvideoduration(TextView v_duration, int position) {
            this.v_duration = v_duration;
            this.position = position;

        }

        @Override
        public String doInBackground(Void... voids) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(superConstants.VIDEO_LIST.get(position).getMediaPath());
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The millisecond value also goes through Integer.parseInt, so a missing value, or
                // a duration above Integer.MAX_VALUE ms (about 24.8 days), throws and the task
                // returns null.
                long timeInmillisec = Long.parseLong(time);
                long duration = Integer.parseInt(String.valueOf(timeInmillisec));
                // Hours appear only from one hour up: 3,725,000 ms gives "01:02:05" (1 h, 62 − 60
                // = 2 min, 3725 − 3720 = 5 s), and 95,000 ms gives "01:35".
                if (TimeUnit.MILLISECONDS.toHours(duration) > 0) {
                    return String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
                            TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit
                                    .MILLISECONDS.toHours(duration)),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit
                                    .MILLISECONDS.toMinutes(duration)));

                } else {
                    return String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit
                                    .MILLISECONDS.toMinutes(duration)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Release sits in finally, so the retriever is freed on success and on failure
                // alike.
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            // Clearing first keeps a reused label from showing old text while the read runs.
            v_duration.setText("");
            super.onPreExecute();

        }

        @Override
        public void onPostExecute(String result) {
            try {
                superConstants.VIDEO_LIST.get(position).setDuration(result);
                v_duration.setVisibility(View.VISIBLE);
                v_duration.setText(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
