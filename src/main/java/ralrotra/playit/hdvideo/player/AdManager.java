package ralrotra.playit.hdvideo.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.NativeAdLayout;

/**
 * Stand-in for the ad network: no ad is loaded or shown. The native banner container is left
 * empty and hidden, and the interstitial calls do nothing.
 */
public class AdManager {
    public static void initNativeBanner(Activity activity, NativeAdLayout container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    public static void initInter(Context context) {
    }

    public static void showInter() {
    }
}
