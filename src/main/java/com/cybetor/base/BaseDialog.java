/*
 * Builds dialogs flagged full screen, with content set from a layout resource or a view, then
 * sizes and places the window through its LayoutParams. The bind overloads that take a gravity and
 * percentages set the content first and then call setWindowParams, so the layout attributes apply
 * to a window that already has content. bindCentered adds showAtLocation, which shows the dialog
 * and only then rewrites gravity and offsets through update. The final position therefore comes
 * from update, not from setWindowParams.
 */
package com.cybetor.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.cybetor.utils.DisplayMetricsUtils;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		// Both arguments are the same flag, so only that bit is turned on and other window flags
		// keep their values.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected void bind(View view) {
		setContentView(view);
		// ButterKnife binding runs only after setContentView, because it looks up views in the
		// content just set.
		bind();
	}

	private void bind() {

		ButterKnife.bind(this);

	}

	protected void bind(int resId) {
		setContentView(resId);
	}


	protected void bindCentered(@LayoutRes int contentView) {
		// Small screens get a smaller height share and top offset: 85 percent and 60 dp, against
		// 88 percent and 65 dp otherwise. Width is 100 percent in both cases.
		if (DisplayMetricsUtils.isSmallScreen()) {
			float offSetY = 60f;
			bind(contentView, Gravity.CENTER, 100, 85);
			// update sets gravity to top-left, which replaces the centred gravity from
			// setWindowParams. The window ends up at x 0 and offSetY dp, converted to pixels, from
			// the top.
			showAtLocation(0, DisplayMetricsUtils.dpToPixel(getContext().getResources(), offSetY));

		} else {
			float offSetY = 65f;
			bind(contentView, Gravity.CENTER, 100, 88);
			showAtLocation(0, DisplayMetricsUtils.dpToPixel(getContext().getResources(), offSetY));
		}
	}

	protected void bindCentered(View contentView) {
		if (DisplayMetricsUtils.isSmallScreen()) {
			float offSetY = 60f;
			bind(contentView, Gravity.CENTER, 100, 85);
			showAtLocation(0, DisplayMetricsUtils.dpToPixel(getContext().getResources(), offSetY));

		} else {
			float offSetY = 65f;
			bind(contentView, Gravity.CENTER, 100, 88);
			showAtLocation(0, DisplayMetricsUtils.dpToPixel(getContext().getResources(), offSetY));
		}
	}


	protected void bind(View contentView, int gravity, int widthPercentage, int heightPercentage) {
		bind(contentView);
		setWindowParams(gravity, widthPercentage, heightPercentage);
	}

	protected void bind(int resId, int gravity, int widthPercentage, int heightPercentage) {
		bind(resId);
		setWindowParams(gravity, widthPercentage, heightPercentage);
	}

	protected void setWindowParams(int gravity, int widthPercentage, int heightPercentage) {
		Window window = this.getWindow();
		WindowManager.LayoutParams wlp;
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		wlp = window.getAttributes();
		wlp.gravity = gravity;
		wlp.x = 0;
		wlp.y = 0;
		// A percentage of 0 or less leaves the WRAP_CONTENT size set above for that dimension.
		if (widthPercentage > 0) {
			wlp.width = DisplayMetricsUtils.getWidthPercentage(widthPercentage);
		}

		if (heightPercentage > 0) {
			wlp.height = DisplayMetricsUtils.getHeightPercentage(heightPercentage);
		}

		window.setAttributes(wlp);
	}

	public void update(int x, int y) {
		Window window = this.getWindow();
		WindowManager.LayoutParams wlp;
		wlp = window.getAttributes();
		wlp.gravity = Gravity.TOP | Gravity.LEFT;
		wlp.x = x;
		wlp.y = y;

		window.setAttributes(wlp);
	}

	public void showAtLocation(int x, int y) {
		show();
		update(x, y);
	}
}
