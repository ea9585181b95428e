package ralrotra.playit.hdvideo.player.superfragment;

/**
 * Row callbacks keyed by adapter position; each method receives the index of the row acted on.
 */
public interface OnClickListnerMoment {
    void bottoomsheetdialog(int i);

    void onRowClicked(int i);

    void onRowLongClicked(int i);
}
