/*
 * Renders each YHQBean in vouchers as a yhq_list_item card showing the reduction, the spend
 * threshold, the validity period and an action label. One status string and one hideLimit flag
 * apply to the whole list, so every card shares the same label and background. Rows are recycled
 * through VoucherHolder.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.beans.YHQBean;

import java.util.ArrayList;

public class VoucherAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<YHQBean> vouchers;
	
	private String status;
	private boolean hideLimit;
	
	public VoucherAdapter(Context context,ArrayList<YHQBean> vouchers,String status,boolean hideLimit){
		this.context = context;
		this.vouchers = vouchers;
		this.status = status;
		this.hideLimit = hideLimit;
	}

	@Override
	public int getCount() {
		return vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		VoucherHolder holder;
		
		if(convertView == null){
			holder = new VoucherHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.yhq_list_item, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.yhq_info_layout);
			holder.limitView = (TextView) convertView.findViewById(R.id.use_limit_tv);
			holder.priceView = (TextView) convertView.findViewById(R.id.yhq_price_tv);
			holder.descView = (TextView) convertView.findViewById(R.id.descrp_tv);
			holder.dateView = (TextView) convertView.findViewById(R.id.use_limit_date_tv);
			holder.typeView = (TextView) convertView.findViewById(R.id.yhq_use_type_tv);
			convertView.setTag(holder);
		}else{
			holder = (VoucherHolder) convertView.getTag();
		}
		
		YHQBean bean = new YHQBean();
		bean = vouchers.get(position);
		
		// hideLimit is fixed per adapter, so in one list either every row has both views hidden or
		// every row keeps the layout's own visibility; the texts below are set either way.
		if(hideLimit){
			holder.limitView.setVisibility(View.GONE);
			holder.descView.setVisibility(View.GONE);
		}
		holder.limitView.setText("适用范围：不限");
		holder.priceView.setText(bean.getreduction());
		// Built around getachieve, so a value of 100 yields the text for spending 100 yuan to use
		// the voucher.
		holder.descView.setText("满"+bean.getachieve()+"元使用");
		holder.dateView.setText("有效时间："+bean.getstartTime()+"-"+bean.getexpireTime());
		
		//判断有效状态
		if(status.equals("unused")){
			// "unused", "used" and "expire" each pick a label and background. Any other status
			// leaves whatever the inflated or recycled row already shows, and a null status throws
			// at the first equals.
			holder.typeView.setText("立即\n使用");
			holder.layout.setBackgroundResource(R.drawable.bg_yhq);
		}
		if(status.equals("used")){
			holder.typeView.setText("已使用");
			holder.layout.setBackgroundResource(R.drawable.bg_yhq_un);
		}
		if(status.equals("expire")){
			holder.typeView.setText("已过期");
			holder.layout.setBackgroundResource(R.drawable.bg_yhq_un);
		}
		
		return convertView;
	}

}
