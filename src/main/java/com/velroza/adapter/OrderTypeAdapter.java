/*
 * Adapter for order-type tiles, each with an icon, a label and an optional count badge, taken from
 * three parallel lists indexed by position. The row count follows icons, so labels, and counts
 * when it is non-empty, need at least that many entries. An empty counts list hides every badge.
 * Otherwise a zero count hides the badge, and any other count picks padding and text by range.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.R;

import java.util.List;

public class OrderTypeAdapter extends BaseAdapter {
	
	private Context context;
	private List<Integer> icons;
	private List<String> labels;
	private List<Integer> counts;
	
	public OrderTypeAdapter(Context context, List<Integer> icons, List<String> labels, List<Integer> counts){
		this.context = context;
		this.icons = icons;
		this.labels = labels;
		this.counts = counts;
	}

	@Override
	public int getCount() {
		return icons.size();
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
		OrderTypeHolder holder = null;
		
		if (convertView == null){
			holder = new OrderTypeHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.order_type_img_text_su, null);
			
			holder.icon = (ImageView)convertView.findViewById(R.id.orderimg);
			holder.icon.setAdjustViewBounds(true);
			holder.icon.setPadding(10, 10, 10, 10);
			holder.label = (TextView)convertView.findViewById(R.id.ordertext);
			holder.count = (TextView)convertView.findViewById(R.id.orderSu);
			
			convertView.setTag(holder);
		}else {
			holder = (OrderTypeHolder)convertView.getTag();
		}
		
		holder.icon.setImageResource(icons.get(position));
		holder.label.setText(labels.get(position));
		// An empty counts list means there is no badge data at all, and the else branch hides the
		// badge.
		if (!counts.isEmpty()){
			// equals(0) compares against a boxed Integer 0, so only a count of exactly zero hides
			// the badge here.
			if (counts.get(position).equals(0)){
				holder.count.setVisibility(View.GONE);
			}else {
				holder.count.setVisibility(View.VISIBLE);
				// The three ifs are separate, but their ranges do not overlap: 5 gets padding 8
				// and "5", 42 gets padding 4/2 and "42", and 150 gets no padding and "99+".
				if (counts.get(position) < 10){
					holder.count.setPadding(8, 0, 8, 0);
					holder.count.setText(counts.get(position).toString());
				}if (counts.get(position) >= 10 && 99 >= counts.get(position)){
					holder.count.setPadding(4, 2, 4, 2);
					holder.count.setText(counts.get(position).toString());
				}if (counts.get(position) > 99){
					holder.count.setPadding(0, 0, 0, 0);
					holder.count.setText("99+");
				}
				// The badge made visible above is hidden again for the "已完成" label, whatever its
				// count.
				if(labels.get(position).equals("已完成")){
					holder.count.setVisibility(View.GONE);
				}
			}
		}else {
			holder.count.setVisibility(View.GONE);
		}
		return convertView;
	}

}
