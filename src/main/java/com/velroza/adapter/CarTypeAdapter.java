/*
 * Lists car types by name with an optional price, drawing one position in highlight colours. The
 * names and prices lists are parallel, and the selected position is fixed at construction with no
 * setter here.
 */
package com.velroza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroza.activity.R;

import java.util.ArrayList;

public class CarTypeAdapter extends BaseAdapter {
	//一个名字数组和一个价格数组

	private Context context;
    private ArrayList<String> names;
    private ArrayList<String> prices;
    private int selectedPosition;

	public CarTypeAdapter(Context context, ArrayList<String> names, ArrayList<String> prices, int selectedP) {
		this.context = context;
		this.names = names;
        this.prices = prices;
        this.selectedPosition = selectedP;
	}

	@Override
	public int getCount() {
		return names.size();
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
		CarTypeViewHolder holder;
		
		if (convertView == null) {
			holder = new CarTypeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.car_type_text, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.cartypeNameText);
            holder.priceText = (TextView) convertView.findViewById(R.id.cartypePriceText);
			convertView.setTag(holder);
		} else
			holder = (CarTypeViewHolder) convertView.getTag();

        holder.nameText.setText(names.get(position));
		// An empty price list leaves the price text untouched; a non-empty one needs an entry for
		// every name, otherwise prices.get throws for the later rows.
		if(!prices.isEmpty()) {
            holder.priceText.setText("￥" + prices.get(position));
        }
        // Both branches set both colours, so a reused row never keeps the highlight of the row it
        // showed before. Example: with selectedP 1, only the second row gets the highlight
        // colours.
        if (selectedPosition == position) {
            holder.nameText.setTextColor(Color.parseColor("#00AB84"));
            holder.priceText.setTextColor(Color.parseColor("#FE4E00"));
        }else{
            holder.nameText.setTextColor(Color.parseColor("#c1c1c1"));
            holder.priceText.setTextColor(Color.parseColor("#c1c1c1"));

        }
		return convertView;
	}

}
