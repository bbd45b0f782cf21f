/*
 * Binds each gift into a list row as a prefixed, possibly shortened name and an "x"-prefixed
 * count.
 */
package com.velroza.ui.adapter;

import android.content.Context;

import com.velroza.activity.R;
import com.velroza.model.Gift;
import com.velroza.widget.adapter.BaseListAdapter;

import java.util.List;

public class GiftAdapter extends BaseListAdapter<Gift> {

    public GiftAdapter(Context context, List<Gift> items) {
        super(context, R.layout.layout_giftview, items);
    }

    @Override
    protected void bindItem(int position, Gift gift) {
        String str = gift.getGiftName();
        // Names over 18 characters keep their first 17 and gain "...", so a 20-character name
        // shows as 20 characters, while an 18-character name stays whole.
        if (str.length() > 18) {
            str = str.substring(0, 17) + "...";
        }
        getTextView(0).setText("[赠品]" + str);
        getTextView(1).setText("x" + gift.getGiftNum());
    }

    @Override
    protected int[] getViewIds() {
        return new int[] {
                R.id.tv_gift_name,
                R.id.tv_gift_num,
        };
    }
}
