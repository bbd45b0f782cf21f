/*
 * Handles taps in the popup's sizeList the same way as the colour listener: available rows are
 * toggled alone when getAttName2 is empty, or linked to colorList through the paired values
 * otherwise, then selectedSizeIndex is set and updateSelection runs with both indexes.
 */
package com.velroza.myselfview;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.StringUtils2;
import com.velroza.beans.AttBean;

import java.util.ArrayList;

/**
 * 尺寸列表点击监听
 */
class SizeItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsAttPopup popup;

	SizeItemClickListener(GoodsAttPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (popup.sizeList.get(position).getHas()) {
			if (popup.goodsAtt.getAttName2().equals("")) {
				popup.selectSingle(popup.sizeAdapter, popup.sizeList, position);
			} else {
				ArrayList<String> pairedValues = StringUtils2
						.findPairedValues(popup.goodsAtt.getAttAdd(), popup.sizeList.get(position).getAttName());
				// The list order is swapped from the colour listener: sizeList and its adapter are
				// the tapped pair, colorList and its adapter the linked pair.
				popup.selectLinked(popup.sizeAdapter, popup.sizeList, position, pairedValues, popup.colorList, popup.colorAdapter);
			}

			if (popup.sizeList.get(position).getIsSelect()) {
				popup.selectedSizeIndex = position;
			} else {
				popup.selectedSizeIndex = -1;
			}
			popup.updateSelection(popup.selectedSizeIndex, popup.selectedColorIndex);
		}
	}
}
