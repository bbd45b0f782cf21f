/*
 * Reacts to taps in the popup's colorList, reading and writing the popup's lists, adapters and
 * indexes directly: rows whose getHas is false are ignored, others are toggled through
 * selectSingle or selectLinked, and selectedColorIndex is set from the row's resulting state
 * before updateSelection runs with both indexes.
 */
package com.velroza.myselfview;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.StringUtils2;
import com.velroza.beans.AttBean;

import java.util.ArrayList;

class ColorItemClickListener implements AdapterView.OnItemClickListener
{
    ColorItemClickListener(GoodsAttPopup goodsAttPopup)
    {
        popup = goodsAttPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Taps on rows that are not available leave the selection and both indexes unchanged.
        if(popup.colorList.get(i).getHas())
        {
            if(popup.goodsAtt.getAttName1().equals(""))
                popup.selectSingle(popup.colorAdapter, popup.colorList, i);
            else
            {
                // Only the values of the other attribute that can be combined with this one
                ArrayList<String> pairedValues = StringUtils2.findPairedValues(popup.goodsAtt.getAttAdd(), popup.colorList.get(i).getAttName());
                popup.selectLinked(popup.colorAdapter, popup.colorList, i, pairedValues, popup.sizeList, popup.sizeAdapter);
            }
            // Read after the select call, so a tap that leaves the row unselected stores -1 rather
            // than the tapped position.
            if(popup.colorList.get(i).getIsSelect())
                popup.selectedColorIndex = i;
            else
                popup.selectedColorIndex = -1;
            popup.updateSelection(popup.selectedSizeIndex, popup.selectedColorIndex);
        }
    }

    final GoodsAttPopup popup;
}
