/*
 * Handles taps inside a GoodsAttPopup. The confirm button checks that the needed attributes are
 * chosen and then adds the item to the cart, while the plus and minus icons change the popup's
 * quantity. The listener reads and writes the popup's package-visible fields directly (quantity,
 * selected indices, limitCount, stock and the icon and text views), so that state is shared with
 * the popup. After each plus or minus tap, both icons are re-tinted and quantityText is refreshed,
 * which keeps the display in step with the count.
 */
package com.velroza.myselfview;

import android.view.View;
import android.widget.Toast;

import com.velroza.activity.R;

class AttDialogClickListener
    implements View.OnClickListener
{
    AttDialogClickListener(GoodsAttPopup goodsAttPopup)
    {
        popup = goodsAttPopup;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.att_sure_bt:
            // Each of the three checks shows the same toast and leaves the popup open. A selection
            // index of -1 means nothing is picked. When both lists are empty, none of the checks
            // apply and the item goes straight to the cart.
            if(popup.sizeList.isEmpty() && !popup.colorList.isEmpty() && popup.selectedColorIndex == -1)
            {
                Toast.makeText(popup.activity, "\u8BF7\u9009\u62E9\u5546\u54C1\u5C5E\u6027", Toast.LENGTH_SHORT).show();
                break;
            }
            if(popup.colorList.isEmpty() && !popup.sizeList.isEmpty() && popup.selectedSizeIndex == -1)
            {
                Toast.makeText(popup.activity, "\u8BF7\u9009\u62E9\u5546\u54C1\u5C5E\u6027", Toast.LENGTH_SHORT).show();
                break;
            }
            // With both lists present, both must be chosen: a colour index of 0 with a size index
            // of -1 still fails here.
            if(!popup.colorList.isEmpty() && !popup.sizeList.isEmpty() && (popup.selectedColorIndex == -1 || popup.selectedSizeIndex == -1))
            {
                Toast.makeText(popup.activity, "\u8BF7\u9009\u62E9\u5546\u54C1\u5C5E\u6027", Toast.LENGTH_SHORT).show();
                break;
            }
            // The quantity is passed twice, once as a string and once as an int, together with
            // attrKey. The popup is dismissed only after addToCart returns.
            popup.activity.addToCart(popup.goodsInfo, popup.activity.getUserInfo().getUserId(), String.valueOf(popup.quantity), popup.attrKey, popup.quantity, "");
            popup.dismiss();
            break;

        case R.id.goods_att_add_img:
            // A limitCount of 0 means no limit, while stock always caps the quantity. At the
            // cap the plus icon is greyed and quantity stays the same. Example: with stock 3
            // and quantity 2, one tap makes 3 and greys the icon.
            if(popup.limitCount != 0 && popup.limitCount <= popup.quantity || popup.stock <= popup.quantity)
                popup.addImage.setImageResource(R.drawable.bg_goods_att_add_un);
            else
            {
                popup.quantity++;
                if(popup.quantity == popup.limitCount || popup.quantity == popup.stock)
                    popup.addImage.setImageResource(R.drawable.bg_goods_att_add_un);
                else
                    popup.addImage.setImageResource(R.drawable.bg_goods_att_add);
            }
            // Quantity 1 is the floor, so the minus icon is greyed at 1 and active above it.
            if(popup.quantity == 1)
                popup.reduceImage.setImageResource(R.drawable.bg_goods_att_reduce_un);
            else
                popup.reduceImage.setImageResource(R.drawable.bg_goods_att_reduce);
            popup.quantityText.setText(String.valueOf(popup.quantity));
            break;

        case R.id.goods_att_reduce_img:
            // At quantity 1 a tap changes nothing but the icon. Otherwise the quantity drops by
            // one; for example, 2 becomes 1 and greys the minus icon.
            if(popup.quantity == 1)
            {
                popup.reduceImage.setImageResource(R.drawable.bg_goods_att_reduce_un);
            } else
            {
                popup.quantity--;
                if(popup.quantity == 1)
                    popup.reduceImage.setImageResource(R.drawable.bg_goods_att_reduce_un);
                else
                    popup.reduceImage.setImageResource(R.drawable.bg_goods_att_reduce);
            }
            // This is the same cap test as in the plus branch. With stock 3, stepping from 3 down
            // to 2 makes the plus icon active again, unless limitCount is nonzero and 2 or less.
            if(popup.limitCount != 0 && popup.limitCount <= popup.quantity || popup.stock <= popup.quantity)
                popup.addImage.setImageResource(R.drawable.bg_goods_att_add_un);
            else
                popup.addImage.setImageResource(R.drawable.bg_goods_att_add);
            popup.quantityText.setText(String.valueOf(popup.quantity));
            break;
        }
    }

    /**
     * The popup whose fields this listener reads and changes; it is set once in the constructor.
     */
    final GoodsAttPopup popup;
}
