/*
 * Binds the stores in the static PayOffActivity.nearStores list to address rows in one of two
 * modes. Mode 1 picks an address: each bind rewrites every store's selection flag from
 * selectedIndex and shows a label on the default store. Mode 2 manages addresses: each row is
 * titled by its default flag and its icon gets a delete listener. Every checkbox gets a
 * SetDefaultClickListener, which reads this adapter's mode, host activity and refreshAdapter, so
 * setRefreshAdapter must be called before mode-1 rows are drawn or any checkbox is clicked.
 */
package com.velroza.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.AddressMangerActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.R;
import com.velroza.beans.NearStoresBean;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<NearStoresBean> stores;
	// mode:1 为选择模式
	// 		2 为地址管理模式(删除、设为默认)
	int mode;
	// 选中的位置
	private int selectedIndex;
	// 数据变化后需要刷新的适配器
	AddressAdapter refreshAdapter;
	// 处理删除、选中、设为默认等操作的界面
	AddressMangerActivity addressActivity;

	
	public void setRefreshAdapter(AddressAdapter refreshAdapter) {
		this.refreshAdapter = refreshAdapter;
	}


	/*
	 * activity 界面 
	 * stores 适配器使用的店铺 
	 * mode 模式,为1,2
	 * selectIndex 选中的位置
	 */
	public AddressAdapter(Activity activity, ArrayList<NearStoresBean> stores,
			int mode, int selectIndex) {
		super();
		this.activity = activity;
		this.stores = stores;
		this.mode = mode;
		this.selectedIndex = selectIndex;
	}

	@Override
	public int getCount() {
		// The count comes from the shared static list, so that list must already hold every store
		// to show when the view asks for rows.
		return PayOffActivity.nearStores.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		// 复用条目视图
		if (convertView == null) {
			holder = new AddressViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.address_detail_list_item, null);
			// 设置默认或删除或不显示
			holder.image = (ImageView) convertView
					.findViewById(R.id.defaultOrDelImg);
			// 顶部标题
			holder.title = (TextView) convertView.findViewById(R.id.addItemTopTV);
			// 默认那个图标
			holder.defaultLabel = (TextView) convertView
					.findViewById(R.id.defaultTV);
			// 地址和店铺名
			holder.address = (TextView) convertView.findViewById(R.id.addressDetail);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.setDefault);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		
		// 宿主界面须为AddressMangerActivity
		addressActivity = (AddressMangerActivity) activity;
		
		// The cast just above throws ClassCastException unless the adapter was built with an
		// AddressMangerActivity; the field is set on each bind so the click listeners can reach
		// the host. A mode other than 1 or 2 only sets the address text.
		switch (mode) {
		case 1:
			// 不删除和设置选中动作
			// 1.隐藏标题
			holder.title.setVisibility(View.INVISIBLE);
			// 2.隐藏删除按钮
			holder.image.setVisibility(View.GONE);
			// 3.设置选中样式
			holder.checkBox.setButtonDrawable(R.drawable.icon_radio_2);
			
			// 4.根据选中位置更新每一项的选中标志
			for(int i = 0 ; i < PayOffActivity.nearStores.size() ; i++){
				// Example: with four stores and selectedIndex 2 the flags become 0, 0, 1, 0; an
				// index outside the list leaves every flag at 0.
				if (i == selectedIndex) {
					PayOffActivity.nearStores.get(i).setIsSel("1");
				}
				else{
					PayOffActivity.nearStores.get(i).setIsSel("0");
				}
			}
			// The selected row is checked and made unclickable, so tapping it again fires no
			// listener.
			if(PayOffActivity.nearStores.get(position).getIsSel().equals("1")){
				holder.checkBox.setClickable(false);
				holder.checkBox.setChecked(true);
			}
			else{
				holder.checkBox.setClickable(true);
				holder.checkBox.setChecked(false);
			}
			if(PayOffActivity.nearStores.get(position).getIsDefault().equals("1")){
				holder.defaultLabel.setVisibility(View.VISIBLE);
			}
			else{
				holder.defaultLabel.setVisibility(View.GONE);
			}
			// Throws NullPointerException if setRefreshAdapter was never called.
			refreshAdapter.notifyDataSetChanged();
			break;
		// The delete listener is rebuilt with the current position on every bind, so a recycled
		// row acts on the store it now shows.
		case 2:
			// 不设置选中和显示默认标志
			// 1.隐藏默认标志
			holder.defaultLabel.setVisibility(View.GONE);
			// 2.设置标志样式
			holder.checkBox.setButtonDrawable(R.drawable.icon_radio_1);
			// 3.设置删除按钮动作
			holder.image.setOnClickListener(new DeleteAddressClickListener(this, position)
					);
			
			if(PayOffActivity.nearStores.get(position).getIsDefault().equals("1")){
				holder.checkBox.setClickable(false);
				holder.checkBox.setChecked(true);
				holder.title.setText("默认地址");
			}
			else{
				holder.checkBox.setClickable(true);
				holder.checkBox.setChecked(false);
				holder.title.setText("设为默认");
			}
			break;
		}
		// 地址设置
		holder.address.setText(PayOffActivity.nearStores.get(position).getAddress()
				+ "\n" + PayOffActivity.nearStores.get(position).getTname());
		
		// 复选框点击: 模式1为选中, 模式2为设为默认
		boolean checkBoxClickable = holder.checkBox.isClickable();
		// setOnClickListener makes the checkbox clickable, so the state saved just above is put
		// back on the next line; without that, the locked row would accept taps again.
		holder.checkBox.setOnClickListener(new SetDefaultClickListener(this, position));
		holder.checkBox.setClickable(checkBoxClickable);
			
		return convertView;
	
		
	}
	

}
