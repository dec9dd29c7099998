// Stand-in for the com.baoyz.widget PullRefreshLayout library, which no registry here serves.
// Written from this app's calls only: a layout round one list that asks for a refresh when the list,
// already at its top, is pulled down.
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds one child (the list). Pulling the list down from its top moves it with the finger; let go
 * beyond the trigger distance, the layout shows its spinner and calls OnRefreshListener.onRefresh.
 * The owner ends the spinner with setRefreshing(false).
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar spinner;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated list, so it is drawn above it.
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        if (!refreshing && getTarget() != null) {
            getTarget().setTranslationY(0);
        }
    }

    private View getTarget() {
        return getChildCount() > 0 && getChildAt(0) != spinner ? getChildAt(0) : null;
    }

    /**
     * Starts a pull once the finger has gone down by more than the touch slop while the list
     * cannot scroll further up.
     */
    private void checkStartDrag(float y) {
        View target = getTarget();
        if (!dragging && !refreshing && target != null && y - downY > touchSlop
                && !target.canScrollVertically(-1)) {
            dragging = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                if (dragging) {
                    target.setTranslationY(Math.max(0, ev.getY() - downY - touchSlop) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean pulledFar = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && target.getTranslationY() >= triggerDistance;
                    target.setTranslationY(0);
                    if (pulledFar) {
                        setRefreshing(true);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
