/*
 * Counts down after an even-position album tap in superVideoAlbumAdapter. When it finishes, it
 * dismisses the adapter's progress dialog, opens superVideoItemActivity for the stored position,
 * then shows an interstitial ad and loads the next one. It reads the adapter's dialog, context and
 * folder list directly, so those fields are state the two classes share.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.content.Intent;
import android.os.CountDownTimer;

import ralrotra.playit.hdvideo.player.AdManager;
import ralrotra.playit.hdvideo.player.superactivity.superVideoItemActivity;
import ralrotra.playit.hdvideo.player.superutils.superConstants;

class superVideoAlbumAdapterTimer extends CountDownTimer {
    final superVideoAlbumAdapter adapter;
    final int position;

    superVideoAlbumAdapterTimer(final superVideoAlbumAdapter videoAlbumAdapter, long millisInFuture, long countDownInterval, int position) {
        // 1500 ms in all and a tick each 1000 ms in the only call shown.
        super(millisInFuture, countDownInterval);
        this.adapter = videoAlbumAdapter;
        this.position = position;
    }

    /**
     * The folder is looked up only at finish time, at whatever entry then sits at the position. An
     * exception while starting the activity is swallowed, and the ad calls still run.
     */
    public void onFinish() {
        this.adapter.dialog.dismiss();
        try {
            Intent intent = new Intent(this.adapter.dContext, superVideoItemActivity.class);
            intent.putExtra(superConstants.INT_albumName, this.adapter.myvideofolderlist.get(this.position).getMediaBucketName());
            intent.putExtra(superConstants.INT_bucketId, this.adapter.myvideofolderlist.get(this.position).getMediaBucketId());
            this.adapter.dContext.startActivity(intent);
        } catch (Exception e) {

        }

        AdManager.showInter();
        AdManager.initInter(this.adapter.dContext);
    }

    /**
     * Ticks do nothing; only the end of the countdown acts.
     */
    public void onTick(long millisUntilFinished) {
    }
}
