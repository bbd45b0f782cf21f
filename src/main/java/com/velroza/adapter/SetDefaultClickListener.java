/*
 * Handles a tap on an address checkbox by making that row's store the only default in the shared
 * list, reporting the choice to the host activity by the adapter's mode, then refreshing the
 * adapter set through setRefreshAdapter.
 */
package com.velroza.adapter;

import android.view.View;

import com.velroza.activity.PayOffActivity;

// 复选框点击: 把当前条目设为默认, 并按模式通知界面
class SetDefaultClickListener implements View.OnClickListener {
	final AddressAdapter adapter;
	final int position;
	
	SetDefaultClickListener(AddressAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < PayOffActivity.nearStores.size(); i++) {
			if (i == position) {
				PayOffActivity.nearStores.get(i).setIsDefault("1");
				// The host is told partway through the loop, while stores after this position
				// still carry their old default flag.
				switch (adapter.mode) {
				case 1:
					adapter.addressActivity.returnSelected(position);
					break;
				case 2:
					adapter.addressActivity
							.setDefaultAddress(PayOffActivity.nearStores.get(i).getID());
					break;
				default:
					break;
				}
			}
			// 其余条目取消默认
			else {
				PayOffActivity.nearStores.get(i).setIsDefault("0");
			}
		}
		adapter.refreshAdapter.notifyDataSetChanged();
	}
	
}
