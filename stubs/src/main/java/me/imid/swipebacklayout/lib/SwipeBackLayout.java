// Stand-in for SwipeBackLayout: a layer put between an activity's decor view and its content. A
// drag from the left edge slides the content; let go past the threshold, the content slides out
// and the activity finishes, else it slides back. Listeners hear of state changes and edge touches.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    /**
     * Only the left edge exists here, unlike the library, which also offers right and bottom
     * edges.
     */
    public static final int EDGE_LEFT = 1;
    private static final float SCROLL_THRESHOLD = 0.3f;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int edgeSize;
    private Activity activity;
    private View content;
    private boolean gestureEnabled = true;
    private boolean tracking;
    private boolean overThreshold;
    private float downX;
    private int state = STATE_IDLE;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!gestureEnabled || content == null || state == STATE_SETTLING) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = event.getX() <= edgeSize;
                downX = event.getX();
                if (tracking) {
                    for (SwipeListener l : new ArrayList<>(listeners)) l.onEdgeTouch(EDGE_LEFT);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return tracking && event.getX() > downX;
            default:
                tracking = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!tracking) return super.onTouchEvent(event);
        float percent = getWidth() == 0 ? 0 : Math.max(0, event.getX() - downX) / getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(percent * getWidth());
                setState(STATE_DRAGGING, percent);
                if (!overThreshold && percent >= SCROLL_THRESHOLD) {
                    overThreshold = true;
                    for (SwipeListener l : new ArrayList<>(listeners)) l.onScrollOverThreshold();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Closing here depends only on where the finger is released. For example, on a
                // layout 1080 px wide, a release 324 px right of the down point reaches 0.3 and
                // closes, while 300 px slides back. The library also closes on a fast rightward
                // fling; that case is ignored here.
                boolean close = percent >= SCROLL_THRESHOLD && event.getActionMasked() == MotionEvent.ACTION_UP;
                overThreshold = false;
                setState(STATE_SETTLING, percent);
                // A fixed 200 ms animation replaces the library's drag-helper settling.
                content.animate().translationX(close ? getWidth() : 0).setDuration(200).withEndAction(() -> {
                    setState(STATE_IDLE, close ? 1 : 0);
                    if (close) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                });
                break;
        }
        return true;
    }

    private void setState(int newState, float percent) {
        if (state == newState) return;
        state = newState;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onScrollStateChange(newState, percent);
    }
}
