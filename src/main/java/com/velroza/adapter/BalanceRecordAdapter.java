/*
 * List adapter for balance records that fills the jf_record_list row with each BalanceBean's
 * create time, description and signed cost.
 */
package com.velroza.adapter;

import android.content.Context;

import com.velroza.activity.R;
import com.velroza.model.BalanceBean;
import com.velroza.widget.adapter.BaseListAdapter;

import java.util.List;

/**
 * 积分记录适配器
 */
public class BalanceRecordAdapter extends BaseListAdapter<BalanceBean>{

	public BalanceRecordAdapter(Context context,
			List<BalanceBean> list) {
		super(context, R.layout.jf_record_list, list);
	}

	@Override
	protected void bindItem(int position, BalanceBean item) {
		getTextView(0).setText(item.getCreate_time());
		getTextView(1).setText(item.getDescription());
		//设置显示金额符号，类型2显示-，其余显示+
		if(item.getType().equals("1")){
			// Type "1" gets a plus sign, for example cost 20 shows "+20".
			getTextView(2).setText("+"+item.getCost());
		}else if(item.getType().equals("2")){
			// Type "2" gets a minus sign, for example cost 50 shows "-50".
			getTextView(2).setText("-"+item.getCost());
		}else{
			// Any other type, such as "3", also shows "+".
			getTextView(2).setText("+"+item.getCost());
		}
	}

	@Override
	protected int[] getViewIds() {
		// The order matches the getTextView indexes bindItem uses: date, description, then amount.
		return new int[]{R.id.jf_record_date,R.id.jf_record_desp,R.id.jf_record_count};
	}


}
