// Stand-in for the SlidingMenu library's close listener (SlidingMenu.OnCloseListener, shortened to n).
package com.jeremyfeinstein.slidingmenu.lib;

public interface n {

	/** Called when the menu is closed. */
	void a();
}
