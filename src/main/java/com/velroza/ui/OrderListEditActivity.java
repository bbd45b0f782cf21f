/*
 * Extends the order list with an edit mode: an edit toggle and a select-all box in the title bar,
 * plus a check box in the pinned header. Its own initList runs after the parent's onCreate has
 * built the list and adapter. bindGroupView adds check-box and status handling on top of the
 * parent's label binding.
 */
package com.velroza.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.model.Orders;

public class OrderListEditActivity extends OrderListActivity {

	protected CheckBox selectAllBox;
	protected TextView editText;
	boolean editMode = false;
	boolean allSelected = false;
	int lastPosition = -1;
	Orders lastOrder;

	/**
	 * Private, so it does not override the parent's private initList; both run, the parent's
	 * first.
	 */
	private void initList() {
		adapter.setEditMode(true);
		selectAllBox = (CheckBox) findView(R.id.checkbox_order_all);
		editText = (TextView) findView(R.id.titlebar_tv_edit);
		editText.setVisibility(View.VISIBLE);
		selectAllBox.setVisibility(View.VISIBLE);
		editText.setOnClickListener(new OrderEditToggleClickListener(this));
		selectAllBox
				.setOnCheckedChangeListener(new SelectAllCheckedListener(this));
	}

	@Override
	public void bindGroupView(View v, int position) {
		super.bindGroupView(v, position);
		if (position > -1 && position < orders.size()) {
			Orders order = orders.get(position);
			CheckBox checkBox = (CheckBox) findViewIn(v, R.id.orderCheck);
			TextView statusText = (TextView) findViewIn(v, R.id.statusText);
			// Orders with status "1" hide the status label.
			if (order.getOstatus().equals("1")) {
				statusText.setVisibility(View.GONE);
			} else {
				statusText.setVisibility(View.VISIBLE);
			}
			// The pinned header is one shared view, so its click listener is rebuilt only when the
			// bound position or the order there changes.
			if (lastPosition != position || lastOrder != order) {
				lastPosition = position;
				lastOrder = order;
				headerView.setClickable(true);
				headerView.setOnClickListener(new OrderCheckClickListener(
						this, order, position, checkBox));
			}
			if (editMode) {
				checkBox.setVisibility(View.VISIBLE);
			} else {
				checkBox.setVisibility(View.GONE);
			}
			// allSelected sets the default state, but a non-null isCheck on the order at this
			// position overrides it.
			if (allSelected) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			// 订单删除时的选中状态
			Orders orderss = adapter.getOrders().get(position);
			if (orderss.getIsCheck() != null) {
				Orders mGroups = (Orders) adapter.getGroup(position);
				checkBox.setChecked(mGroups.getIsCheck().equals("true"));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList();
	}

}
