/*
 * Plays the video in a VideoView with a MediaController anchored to it. Only the list mode sets
 * the prev and next listeners, so dPosition moves only there.
 */
package ralrotra.playit.hdvideo.player.vplayer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.superutils.superConstants;

/**
 * Plays one video: FROM "SINGAL" plays the video_path extra; FROM "VIDEO_LIST" plays "medium",
 * and the controller's next and previous step through superConstants.VIDEO_LIST from
 * video_position, passing over the placeholder row whose path is "ad".
 */
public class ActivityPlayer extends AppCompatActivity {
    MediaController dController;
    /**
     * Index into VIDEO_LIST of the video now playing; it stays 0 when the screen is opened with a
     * single path.
     */
    int dPosition;
    VideoView dVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        this.dVideoView = findViewById(R.id.videoView);
        this.dController = new MediaController(this);
        this.dController.setAnchorView(this.dVideoView);
        this.dVideoView.setMediaController(this.dController);
        Intent intent = getIntent();
        if ("VIDEO_LIST".equals(intent.getStringExtra("FROM"))) {
            this.dPosition = intent.getIntExtra("video_position", 0);
            // The first listener serves next and moves forward; the second serves previous and
            // moves back.
            this.dController.setPrevNextListeners(v -> step(1), v -> step(-1));
            play(intent.getStringExtra("medium"));
        } else {
            play(intent.getStringExtra("video_path"));
        }
    }

    private void step(int direction) {
        // Walks from the neighbour in the given direction to the first row whose path is not "ad".
        // With rows [v0, ad, v2] at position 0, next skips index 1, plays v2 and sets dPosition to
        // 2. Past either end, nothing happens.
        for (int i = this.dPosition + direction; i >= 0 && i < superConstants.VIDEO_LIST.size(); i += direction) {
            if (!"ad".equals(superConstants.VIDEO_LIST.get(i).getMediaPath())) {
                this.dPosition = i;
                play(superConstants.VIDEO_LIST.get(i).getMediaPath());
                return;
            }
        }
    }

    private void play(String path) {
        this.dVideoView.setVideoPath(path);
        this.dVideoView.start();
    }
}
