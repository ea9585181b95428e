package ralrotra.playit.hdvideo.player.superutils;

import android.content.Context;

public class superSharedPref {
    public static final String PREF_NAME = "view_type";
    public static final String KEY_VIEW_TYPE = "view_type";

    /**
     * The saved album view type, "grid" or "list"; "grid" when none was saved.
     */
    public static String getViewtype(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_VIEW_TYPE, "grid");
    }
}
