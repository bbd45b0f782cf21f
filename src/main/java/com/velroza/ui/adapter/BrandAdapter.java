/*
 * Binds brand names into popup list rows and highlights the one row whose position matches the
 * stored selection, using its own text colour and a white background. Both branches set the colour
 * and background, so a recycled row never keeps an earlier highlight.
 */
package com.velroza.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.velroza.activity.R;
import com.velroza.model.Brands;
import com.velroza.widget.adapter.BaseListAdapter;

import java.util.List;

public class BrandAdapter extends BaseListAdapter<Brands> {

    /**
     * -1 matches no row, since positions start at 0, so no brand is highlighted until a selection
     * is set.
     */
    int selectedPosition = -1;

    public BrandAdapter(Context context, List<Brands> items) {
        super(context, R.layout.popup_list_item_brand, items);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void bindItem(int position, Brands item) {
        getTextView(0).setText(item.getbrandName());
        if (selectedPosition == position) {
            getTextView(0).setTextColor(Color.parseColor("#00AB84"));
            viewHolder.convertView.setBackgroundResource(R.color.white);
        } else {
            getTextView(0).setTextColor(Color.parseColor("#7d7d7d"));
            viewHolder.convertView.setBackgroundResource(R.color.fatherlistColor);
        }
    }

    @Override
    protected int[] getViewIds() {
        return new int[] {
                R.id.tv_brand_name,
        };
    }
}
