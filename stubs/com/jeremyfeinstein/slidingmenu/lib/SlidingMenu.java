// Stand-in for the SlidingMenu library's SlidingMenu view: a content view above a menu view. The
// menu is hidden until it is opened; then the content moves aside, leaving behindOffset pixels of
// it in view, and the menu shows in the freed space. Opening and closing go through showMenu,
// showContent and toggle; this stand-in has no swipe gesture, fade or scroll scale.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** Hears that the menu was opened. */
	public interface OnOpenListener {
		void onOpen();
	}

	/** Hears that the menu was closed. */
	public interface OnCloseListener {
		void onClose();
	}

	/** The menu is on the left of the content. */
	public static final int LEFT = 0;
	/** The menu is on the right of the content. */
	public static final int RIGHT = 1;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int behindOffset;
	private boolean menuShowing;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.GONE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Puts this view in the place of the activity's content view, which becomes the content above
	 * the menu.
	 */
	public void attachToActivity(Activity activity) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContent(content);
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** LEFT or RIGHT. */
	public void setMode(int mode) {
		this.mode = mode;
		placeMenu();
	}

	/** The width of the content that stays in view while the menu is open. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		placeMenu();
	}

	/** Kept for the callers: the menu opens and closes only through the calls below. */
	public void setTouchModeAbove(int touchMode) {
	}

	/** Kept for the callers: the menu does not fade. */
	public void setFadeEnabled(boolean enabled) {
	}

	/** Kept for the callers: the menu does not scroll with the content. */
	public void setBehindScrollScale(float scale) {
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** Opens the menu; the open listener hears of it if the menu was closed. */
	public void showMenu() {
		if (menuShowing) {
			return;
		}
		menuShowing = true;
		behind.setVisibility(View.VISIBLE);
		placeContent();
		if (openListener != null) {
			openListener.onOpen();
		}
	}

	/** Closes the menu; the close listener hears of it if the menu was open. */
	public void showContent() {
		if (!menuShowing) {
			return;
		}
		menuShowing = false;
		behind.setVisibility(View.GONE);
		placeContent();
		if (closeListener != null) {
			closeListener.onClose();
		}
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placeContent();
	}

	/** The menu leaves behindOffset pixels free on the content's side. */
	private void placeMenu() {
		LayoutParams params = (LayoutParams) behind.getLayoutParams();
		params.leftMargin = mode == RIGHT ? behindOffset : 0;
		params.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behind.setLayoutParams(params);
		placeContent();
	}

	private void placeContent() {
		int shift = menuShowing ? Math.max(getWidth() - behindOffset, 0) : 0;
		above.setTranslationX(mode == RIGHT ? -shift : shift);
	}
}
