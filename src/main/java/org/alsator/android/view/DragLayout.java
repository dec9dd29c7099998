/*
 * Lays the last child over the first and lets the user drag it right, between 0 and 60% of the
 * layout's width, with ViewDragHelper, settling it open or closed on release. Drags, settles, open
 * and close all report through dispatchDragEvent, which keeps status and contentLeft and tells the
 * listener. onLayout puts the content back at contentLeft. Gestures that start on the attached
 * ViewPager go to the pager, and a tap on the open content closes the menu.
 */
package org.alsator.android.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单布局：第一个子View是菜单（在后面），最后一个子View是内容（在前面）。
 * 内容向右拖出菜单，松手后停在打开或关闭位置；打开时点内容区域关闭菜单。
 * 子View可以在构造之后再加入（如NewDragLayout在构造方法中inflate）。
 */
public class DragLayout extends FrameLayout {

    /** 打开时内容右移的距离占宽度的比例 */
    private static final float RANGE_RATE = 0.6f;

    public enum Status {
        open, close, drag
    }

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    private ViewDragHelper dragHelper;
    private DragListener dragListener;
    private Status status = Status.close;
    private ViewPager viewPager;
    /**
     * Set only in onSizeChanged, so it stays 0 until the first size; open and close read 0 as the
     * view not yet being laid out.
     */
    private int range;
    private int contentLeft;
    private int touchSlop;
    private float downX, downY;
    private boolean downInPager;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, dragCallback);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getContent() {
        // With fewer than two children there is no content, and touch handling falls back to
        // FrameLayout.
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getContent();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return range;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, range));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchDragEvent(left);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling opens and a leftward one closes; with no velocity the halfway
            // point decides. A width of 1000 gives range 600, so a release at 350 opens and one at
            // 300 closes.
            boolean toOpen = xvel > 0 || (xvel == 0 && contentLeft > range / 2);
            if (dragHelper.settleCapturedViewAt(toOpen ? range : 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        }
    };

    /**
     * 内容位置变化后更新状态并通知监听器；状态只在真正改变时回调onOpen/onClose
     */
    private void dispatchDragEvent(int left) {
        contentLeft = left;
        Status last = status;
        if (left <= 0) {
            status = Status.close;
        } else if (left >= range) {
            status = Status.open;
        } else {
            status = Status.drag;
        }
        if (dragListener == null) {
            return;
        }
        // The fraction opened, e.g. left 150 of range 600 gives 0.25; range 0 before layout gives
        // 0.
        dragListener.onDrag(range == 0 ? 0 : left / (float) range);
        if (last != status) {
            if (status == Status.close) {
                dragListener.onClose();
            } else if (status == Status.open) {
                dragListener.onOpen();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        range = (int) (w * RANGE_RATE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getContent();
        if (content != null) {
            // 重新布局时保持菜单的开合位置
            if (status == Status.open) {
                // Before layout, open() only sets status, so the content is placed at the full
                // range once range is known.
                contentLeft = range;
            }
            content.layout(contentLeft, content.getTop(), contentLeft + content.getMeasuredWidth(), content.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Only a press that starts inside the pager while the menu is closed is left to the
            // pager. The choice is made on the down event, so it holds for the whole gesture.
            downInPager = status == Status.close && isInPager(ev);
            // 菜单打开时，按在内容上的手势都由本布局处理（点一下即关闭）
            if (status == Status.open && downX >= content.getLeft()) {
                dragHelper.shouldInterceptTouchEvent(ev);
                return true;
            }
        }
        // 在轮播图上横向拖动交给ViewPager，不拖出菜单
        if (downInPager) {
            // Drops any drag the helper may have started, so it cannot capture the content during
            // a pager gesture.
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getContent() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // A tap counts only when the press began on the content and moved less than the touch slop
        // on both axes; anything longer is left to the helper as a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && status == Status.open
                && downX >= contentLeft
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
            close();
        }
        return true;
    }

    private boolean isInPager(MotionEvent ev) {
        if (viewPager == null || !viewPager.isShown()) {
            return false;
        }
        int[] location = new int[2];
        viewPager.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Raw screen coordinates are compared with the pager's position on screen, so the test
        // works wherever the pager sits inside the content.
        return x >= location[0] && x < location[0] + viewPager.getWidth()
                && y >= location[1] && y < location[1] + viewPager.getHeight();
    }

    @Override
    public void computeScroll() {
        // Advances a settle started in onViewReleased one animation frame at a time until it
        // stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 打开菜单
     */
    public void open() {
        moveContentTo(range);
        if (range == 0) {
            // 尚未布局：记下状态，布局时内容停在打开位置
            status = Status.open;
        }
    }

    /**
     * 关闭菜单
     */
    public void close() {
        moveContentTo(0);
        if (range == 0) {
            status = Status.close;
        }
    }

    private void moveContentTo(int left) {
        View content = getContent();
        // Any running settle is stopped first so it cannot move the content back. If the content
        // is already at left, no event is sent.
        dragHelper.abort();
        if (content == null || content.getLeft() == left) {
            return;
        }
        ViewCompat.offsetLeftAndRight(content, left - content.getLeft());
        dispatchDragEvent(left);
        invalidate();
    }

    public Status getStatus() {
        return status;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
