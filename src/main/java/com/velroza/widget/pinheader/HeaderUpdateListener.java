package com.velroza.widget.pinheader;

import android.view.View;

/**
 * Supplies the pinned group header of a PinnedHeaderExpandableListView and fills it for the
 * first visible group.
 */
public interface HeaderUpdateListener {

	View getHeaderView();

	void bindGroupView(View header, int firstVisibleGroupPos);
}
