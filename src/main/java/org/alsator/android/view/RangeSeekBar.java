/*
 * A two-thumb range bar. Each thumb's position is kept as a fraction from 0 to 1, and the selected
 * values are worked out from those fractions and the absolute range only when they are read or
 * drawn. Touch events map the finger's x to a fraction, choose a thumb on press and move only that
 * thumb, clamped so the left never passes the right. Every change calls invalidate, so onDraw
 * repaints the track, the selected span, both thumbs and their value labels.
 */
package org.alsator.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围选择条：在[最小值, 最大值]之间拖动左右两个滑块选出一个区间，滑块上方显示所选的值。
 * 未设置范围时为0到100。
 */
public class RangeSeekBar<T extends Number> extends View {

    private static final int COLOR_LINE = Color.parseColor("#DDDDDD");
    private static final int COLOR_RANGE = Color.parseColor("#FF5A8C");
    private static final int COLOR_TEXT = Color.parseColor("#666666");

    /**
     * A single Paint serves every draw call, so onDraw sets the style, colour and stroke width
     * before each shape it draws.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * The thumb radius is 10 dp in pixels; it also insets the track ends and feeds the measured
     * height.
     */
    private final float thumbRadius;

    private T absoluteMinValue, absoluteMaxValue;
    /** 两个滑块的位置，0到1 */
    private double normalizedMinValue = 0d, normalizedMaxValue = 1d;
    /** 正在拖动的滑块：0无，1左，2右 */
    private int pressedThumb = 0;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        paint.setTextSize(12 * density);
        absoluteMinValue = (T) Integer.valueOf(0);
        absoluteMaxValue = (T) Integer.valueOf(100);
    }

    /**
     * 设置可选范围，两个滑块回到两端
     */
    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        // The fractions are reset rather than kept, so the thumbs sit at the new ends and the
        // selected values equal minValue and maxValue right after this call.
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    /**
     * 左滑块所选的值
     */
    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    /**
     * 右滑块所选的值
     */
    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Maps the fraction linearly onto the absolute range and rounds to the nearest whole
        // number, returned as an Integer. Example: a range of 6200 to 15500 and a fraction of 0.1
        // give 6200 + 0.1 * 9300 = 7130.
        double min = absoluteMinValue.doubleValue();
        double v = min + normalized * (absoluteMaxValue.doubleValue() - min);
        return (T) Integer.valueOf((int) Math.round(v));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (200 * density);
        // The desired height is two text sizes for the labels, plus one thumb diameter, plus
        // vertical padding. Example at density 2: 24 * 2 + 20 * 2 = 88 pixels before padding.
        // resolveSize lets an exact or at-most spec override it.
        int height = (int) (paint.getTextSize() * 2 + thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float lineLeft() {
        // The track is inset by the thumb radius plus 2 dp on each side, so a thumb at fraction 0
        // or 1 is drawn whole.
        return getPaddingLeft() + thumbRadius + 2 * density;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius - 2 * density;
    }

    private float normalizedToScreen(double normalized) {
        return (float) (lineLeft() + normalized * (lineRight() - lineLeft()));
    }

    private double screenToNormalized(float x) {
        float width = lineRight() - lineLeft();
        // Before layout, or when padding leaves no room, the width is zero or negative; returning
        // 0 avoids dividing by it.
        if (width <= 0) {
            return 0d;
        }
        // Clamped to [0, 1], so a touch beyond either end pins the thumb to that end.
        return Math.min(1d, Math.max(0d, (x - lineLeft()) / width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the vertical centre of the track and thumbs, one thumb radius plus 2 dp above
        // the bottom padding; the labels are drawn above it.
        float cy = getHeight() - getPaddingBottom() - thumbRadius - 2 * density;
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4 * density);
        paint.setColor(COLOR_LINE);
        canvas.drawLine(lineLeft(), cy, lineRight(), cy, paint);
        paint.setColor(COLOR_RANGE);
        canvas.drawLine(minX, cy, maxX, cy, paint);

        // 滑块：白色实心圆，主题色边框；拖动中的滑块整体填充主题色
        for (int i = 1; i <= 2; i++) {
            float x = i == 1 ? minX : maxX;
            // Set back to FILL on each pass because the ring drawn at the end of the previous pass
            // left the paint on STROKE.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pressedThumb == i ? COLOR_RANGE : Color.WHITE);
            canvas.drawCircle(x, cy, thumbRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(COLOR_RANGE);
            canvas.drawCircle(x, cy, thumbRadius, paint);
        }

        // Set back to FILL so the text is not drawn as outlines after the thumb rings.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_TEXT);
        paint.setTextAlign(Paint.Align.CENTER);
        float textY = cy - thumbRadius - 4 * density;
        canvas.drawText(String.valueOf(getSelectedMinValue()), minX, textY, paint);
        canvas.drawText(String.valueOf(getSelectedMaxValue()), maxX, textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view returns false, so the events are not consumed.
            return false;
        }
        double value = screenToNormalized(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时取离得近的滑块；两滑块重合时按在右侧拖右滑块
                double toMin = Math.abs(value - normalizedMinValue);
                double toMax = Math.abs(value - normalizedMaxValue);
                // Ties are settled by side. With both thumbs at 0.5, a touch at 0.4 picks the left
                // thumb and a touch at 0.6 picks the right one. With the thumbs at 0 and 1, a
                // touch at 0.5 is equally far from both and not left of the left thumb, so the
                // right thumb moves.
                pressedThumb = toMin < toMax || (toMin == toMax && value < normalizedMinValue) ? 1 : 2;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(value);
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                // Cleared after the final move, so the redraw requested below paints both thumbs
                // white again.
                pressedThumb = 0;
                invalidate();
                break;
        }
        // Every action is consumed, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    private void moveThumb(double value) {
        if (pressedThumb == 1) {
            // Each thumb is clamped to the other, so the left value never exceeds the right and
            // crossing thumbs stop where they meet. With no thumb pressed, nothing moves but the
            // view still redraws.
            normalizedMinValue = Math.min(value, normalizedMaxValue);
        } else if (pressedThumb == 2) {
            normalizedMaxValue = Math.max(value, normalizedMinValue);
        }
        invalidate();
    }
}
