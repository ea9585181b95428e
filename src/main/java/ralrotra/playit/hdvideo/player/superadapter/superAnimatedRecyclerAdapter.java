/*
 * Base adapter that brings its stored list in line with a new list through single remove, insert
 * and move notifications, so RecyclerView can animate each change instead of redrawing everything.
 * Items are matched with contains and indexOf, that is, by equals.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class superAnimatedRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> models;

    protected superAnimatedRecyclerAdapter(List<T> list) {
        this.models = list;
    }

    /**
     * The pass order matters. For example, with models [A,B,C] and new [C,A,D], removal gives
     * [A,C], additions give [A,C,D], and the moves pass walking from the end shifts A from index 0
     * to 1, giving [C,A,D].
     */
    public void setModels(List<T> list) {
        applyAndAnimateRemovals(list);
        applyAndAnimateAdditions(list);
        applyAndAnimateMovedItems(list);
    }

    private T removeItem(int i) {
        T remove = this.models.remove(i);
        notifyItemRemoved(i);
        return remove;
    }

    private void addItem(int i, T t) {
        this.models.add(i, t);
        notifyItemInserted(i);
    }

    private void moveItem(int fromPosition, int toPosition) {
        // Removing first and then inserting at toPosition gives the same order that
        // notifyItemMoved describes.
        this.models.add(toPosition, this.models.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(List<T> list) {
        for (int i = this.models.size() - 1; i >= 0; i--) {
            if (!list.contains(this.models.get(i))) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<T> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            T t = list.get(i);
            if (!this.models.contains(t)) {
                addItem(i, t);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<T> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            int fromPosition = this.models.indexOf(list.get(i));
            if (fromPosition >= 0 && fromPosition != i) {
                moveItem(fromPosition, i);
            }
        }
    }
}
