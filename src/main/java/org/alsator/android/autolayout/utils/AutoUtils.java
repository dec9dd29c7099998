/*
 * Resizes a view tree for the current screen. scale() turns the screen width into a factor against
 * the design width. The private auto then walks the view and every descendant, multiplying the
 * chosen pixel sizes by that factor. The attrs bit mask picks what is scaled, and the public entry
 * points differ only in that mask.
 */
package org.alsator.android.autolayout.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.alsator.android.autolayout.attr.Attrs;
import org.alsator.android.autolayout.config.UseLandscape;

/**
 * 把布局里的尺寸从设计稿（竖屏宽320dp，横屏宽480dp）按屏幕宽度等比缩放。
 * 缩放作用于传入的View及其全部子View，每个View只应缩放一次（刚inflate出来时）。
 */
public class AutoUtils {

	private static final int DESIGN_WIDTH = 320;
	private static final int DESIGN_HEIGHT = 480;

	/**
	 * 缩放宽高、外边距、内边距和字号
	 */
	public static void auto(View view) {
		auto(view, Attrs.WIDTH | Attrs.HEIGHT | Attrs.TEXTSIZE | Attrs.PADDING | Attrs.MARGIN, scale(view));
	}

	/**
	 * 只缩放宽高
	 */
	public static void autoSize(View view) {
		auto(view, Attrs.WIDTH | Attrs.HEIGHT, scale(view));
	}

	/**
	 * The factor is the screen width in dp divided by the design width. E.g. 1080 px at density
	 * 3.0 with the portrait design gives 1080 / (320 * 3.0) = 1.125, and 1920 px at 3.0 with the
	 * landscape design gives 1920 / (480 * 3.0) ≈ 1.33.
	 */
	private static float scale(View view) {
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		// 实现UseLandscape的界面按横屏设计稿计算
		int designWidth = view.getContext() instanceof UseLandscape ? DESIGN_HEIGHT : DESIGN_WIDTH;
		return dm.widthPixels / (designWidth * dm.density);
	}

	private static void auto(View view, int attrs, float scale) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			// MATCH_PARENT、WRAP_CONTENT为负数，不缩放
			if ((attrs & Attrs.WIDTH) != 0 && lp.width > 0) {
				lp.width = Math.round(lp.width * scale);
			}
			if ((attrs & Attrs.HEIGHT) != 0 && lp.height > 0) {
				lp.height = Math.round(lp.height * scale);
			}
			if ((attrs & Attrs.MARGIN) != 0 && lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				mlp.setMargins(Math.round(mlp.leftMargin * scale), Math.round(mlp.topMargin * scale),
						Math.round(mlp.rightMargin * scale), Math.round(mlp.bottomMargin * scale));
			}
			// Writing the params back makes the view take the new sizes on the next layout pass.
			view.setLayoutParams(lp);
		}
		// Padding is scaled even when the view has no layout params.
		if ((attrs & Attrs.PADDING) != 0) {
			view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
					Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
		}
		if ((attrs & Attrs.TEXTSIZE) != 0 && view instanceof TextView) {
			TextView textView = (TextView) view;
			// getTextSize returns pixels, so the result is set back in pixels to avoid a second
			// density conversion.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				auto(group.getChildAt(i), attrs, scale);
			}
		}
	}
}
