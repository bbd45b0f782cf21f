/*
 * Retry for a failed HDActivity load-more that repeats the request with the stored keyword.
 */
package com.velroza.activity;

import android.view.View;

class HDLoadMoreRetryListener implements View.OnClickListener {
	final HDLoadMoreCallback owner;

	HDLoadMoreRetryListener(HDLoadMoreCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.dismissNoNetDialog();
		// page drops by one first, for example 4 to 3, before loading again.
		owner.activity.page--;
		owner.activity.loadMoreProducts(owner.activity.keyword);
	}
}
