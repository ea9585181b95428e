/*
 * Turns a two-finger gesture into a change of one column. The span between the fingers is recorded
 * when the second finger lands and compared when one lifts. The new count goes through
 * setNumColumns, which also records it, and then to the column listener; the pinch listener learns
 * only the direction. Every event still reaches GridView afterwards, so scrolling and taps keep
 * working.
 */
package ralrotra.playit.hdvideo.player.superutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView whose column count a two-finger pinch changes: spreading the fingers shows fewer,
 * larger columns, closing them more, and never fewer than one.
 */
public class ResizableGridView extends GridView {
    /**
     * The spans must differ by more than this factor. From a start span of 100 px, an end above
     * 120 removes a column, one below about 83.3 adds one, and anything in between changes
     * nothing.
     */
    private static final float PINCH_RATIO = 1.2f;
    /**
     * Holds the last value given to setNumColumns; changeColumns steps from it.
     */
    private int columns;
    private float startSpan;
    private ResizableGridViewListener pinchListener;
    private ChangeColumCountListner columnListener;

    public interface ResizableGridViewListener {
        void onPinchIn();

        void onPinchOut();
    }

    public interface ChangeColumCountListner {
        void onColumnCountChange(int columns);
    }

    public ResizableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ResizableGridViewListener pinchListener, ChangeColumCountListner columnListener) {
        this.pinchListener = pinchListener;
        this.columnListener = columnListener;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.columns = numColumns;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                this.startSpan = span(event);
            } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && this.startSpan > 0) {
                float endSpan = span(event);
                if (endSpan > this.startSpan * PINCH_RATIO) {
                    changeColumns(-1);
                    if (this.pinchListener != null) {
                        this.pinchListener.onPinchOut();
                    }
                } else if (endSpan * PINCH_RATIO < this.startSpan) {
                    changeColumns(1);
                    if (this.pinchListener != null) {
                        this.pinchListener.onPinchIn();
                    }
                }
                // Cleared so that a later pointer-up without a fresh two-finger down does nothing.
                this.startSpan = 0;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void changeColumns(int step) {
        // A stored count below 1, such as 0, is treated as 1 first: from 0, a pinch in gives 2
        // columns and a pinch out stays at 1.
        setNumColumns(Math.max(1, Math.max(1, this.columns) + step));
        if (this.columnListener != null) {
            this.columnListener.onColumnCountChange(this.columns);
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
