/*
 * Callbacks for a row tap, a long press and a bottom-sheet request, each given the row's position.
 */
package ralrotra.playit.hdvideo.player.superfragment;

public interface OnClickListnerMoment {
    void bottomSheetDialog(int position);

    void onRowClicked(int position);

    void onRowLongClicked(int position);
}
