// Stand-in for the SlidingMenu library's open listener (SlidingMenu.OnOpenListener, shortened to p).
package com.jeremyfeinstein.slidingmenu.lib;

public interface p {

	/** Called when the menu is opened. */
	void a();
}
