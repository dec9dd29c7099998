/*
 * Shows an option name as the hint of a read-only EditText beside a check mark, inside a bordered
 * white box, and toggles a checked flag on each click of the box. The layout takes every touch for
 * itself, so the EditText only shows the hint. refresh redraws the mark through
 * ImageTextCheckBox.showMark, and the border and hint color from the same flag.
 */
package org.alsator.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 外观像输入框的勾选项：输入框里以提示文字显示选项名，右侧是勾选标记，点一下切换选中。
 * 选中：绿色边框、深色文字、绿色实心圆内白勾；未选中：灰色边框、灰色文字、灰色空心圆。
 */
public class LickEditCheckBox extends LinearLayout {

    private static final int COLOR_CHECKED = ImageTextCheckBox.COLOR_CHECKED;
    private static final int COLOR_UNCHECKED = ImageTextCheckBox.COLOR_UNCHECKED;

    private EditText editText;
    private TextView markView;
    private boolean checked = false;

    public LickEditCheckBox(Context context) {
        this(context, null);
    }

    public LickEditCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int dp = dp();
        setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);

        editText = new EditText(context);
        // With focus, cursor and background all turned off, tapping it brings up no keyboard and
        // it reads as plain text inside the box.
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setBackgroundDrawable(null);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        markView = new TextView(context);
        markView.setGravity(Gravity.CENTER);
        markView.setTextColor(Color.WHITE);
        addView(markView, new LayoutParams(22 * dp, 22 * dp));

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeChecked();
            }
        });
        refresh();
    }

    /**
     * 点击落在输入框上也由本控件处理，用来切换选中
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event sends touches on the EditText or the mark to this
        // layout's click listener instead.
        return true;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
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

    private int dp() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    }

    private void refresh() {
        int dp = dp();
        ImageTextCheckBox.showMark(markView, checked);

        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setCornerRadius(4 * dp);
        // A 1 dp border, green when checked and gray when not, with corners rounded to 4 dp.
        border.setStroke(dp, checked ? COLOR_CHECKED : COLOR_UNCHECKED);
        setBackgroundDrawable(border);
        editText.setHintTextColor(checked ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }
}
