/*
 * Draws one dot per page of the attached ViewPager, sized from the screen density, and repaints on
 * each page change so the current page's dot takes the selected color. The dot count is read from
 * the pager's adapter at measure and draw time. With no pager or adapter the view measures to its
 * padding and draws nothing.
 */
package org.alsator.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager的圆点指示器：每页一个圆点，当前页的圆点为实心主题色，其余为浅灰。
 */
public class CircleIndicator extends View {

    private static final int COLOR_SELECTED = Color.parseColor("#FF5A8C");
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");

    private ViewPager viewPager;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float spacing;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 12 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another listener to the pager. requestLayout follows because the width
        // depends on the page count.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The width is 2 * radius plus one spacing per extra dot, plus one pixel against
        // truncation. At density 2, radius is 8 and spacing 24, so three pages give 48 + 2 * 8 =
        // 64, or 65 plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * (spacing - 2 * radius)) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        int current = viewPager.getCurrentItem();
        // 圆点整体在视图中居中
        float totalWidth = (count - 1) * spacing;
        // Dot centers lie one spacing apart around the view's middle, and padding is ignored. A
        // width of 65 with three dots gives centers at 8.5, 32.5 and 56.5.
        float startX = getWidth() / 2f - totalWidth / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(startX + i * spacing, cy, radius, paint);
        }
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }
}
