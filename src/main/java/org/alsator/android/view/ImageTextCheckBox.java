/*
 * Builds a horizontal row in code from an image, a text that takes the spare width and a round
 * check mark, and recolors the mark and background from one checked flag. The row is clickable,
 * but a click does not flip the flag; only changeChecked does. The mark drawing and both colors
 * are shared with LickEditCheckBox, so changing them changes both views.
 */
package org.alsator.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图标+文字+勾选标记的选择项。点击不自动切换，由使用者调用changeChecked。
 * 选中：浅绿底色、绿色实心圆内白勾；未选中：白底、灰色空心圆。
 */
public class ImageTextCheckBox extends LinearLayout {

    static final int COLOR_CHECKED = Color.parseColor("#2E9E5B");
    static final int COLOR_UNCHECKED = Color.parseColor("#BBBBBB");

    private ImageView imageView;
    private TextView textView;
    private TextView markView;
    private boolean checked = false;

    public ImageTextCheckBox(Context context) {
        this(context, null);
    }

    public ImageTextCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // The pixel size of one dp, truncated to a whole number. At a density of 2.75 it is 2, so
        // the 10 dp padding becomes 20 pixels.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(40 * dp, 40 * dp));

        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setPadding(10 * dp, 0, 10 * dp, 0);
        // A width of 0 with weight 1 lets the text fill whatever the 40 dp image and the 22 dp
        // mark leave.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        markView = new TextView(context);
        markView.setGravity(Gravity.CENTER);
        markView.setTextColor(Color.WHITE);
        addView(markView, new LayoutParams(22 * dp, 22 * dp));
        // Draws the unchecked look at once, since checked starts false and nothing is drawn until
        // refresh runs.
        refresh();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * 切换选中状态
     */
    public void changeChecked() {
        checked = !checked;
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    private void refresh() {
        showMark(markView, checked);
        setBackgroundColor(checked ? Color.parseColor("#E8F5E9") : Color.WHITE);
    }

    /**
     * 勾选标记：选中为绿色实心圆内白勾，未选中为灰色空心圆（LickEditCheckBox也用）
     */
    static void showMark(TextView markView, boolean checked) {
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, markView.getResources().getDisplayMetrics());
        // A new drawable is made on each call, so no two views share one. When checked, fill and
        // stroke use the same green and the mark looks solid; when unchecked, it is a white disc
        // with a gray 2 dp ring.
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(checked ? COLOR_CHECKED : Color.WHITE);
        mark.setStroke(2 * dp, checked ? COLOR_CHECKED : COLOR_UNCHECKED);
        markView.setBackgroundDrawable(mark);
        markView.setText(checked ? "✓" : "");
    }
}
