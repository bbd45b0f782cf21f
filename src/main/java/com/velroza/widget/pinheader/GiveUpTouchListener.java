package com.velroza.widget.pinheader;

import android.view.MotionEvent;

/**
 * Asked by StickyLayout whether its content is scrolled to the top, so that a downward drag
 * opens the header instead of scrolling the content.
 */
public interface GiveUpTouchListener {

	boolean isAtTop(MotionEvent event);
}
