/*
 * Updates PayOffActivity according to msg.what. Case 0 hides the progress bar, 1 acts on an order
 * result, 2 applies the default saved address, 3 and 4 open PayOverActivity, 5 fills the points
 * offer and 6 shows the balance. Every case reads or writes fields of the one activity it holds,
 * so a message only makes sense once the values it reads are set, such as nearStores for case 2 or
 * userCreditsValue for case 5. Unlisted what values are ignored.
 */
package com.velroza.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velroza.ui.CartFragment;
import com.velroza.ui.main.CarsActivity;

/**
 *Handler class for updating UI and quick jump to Next page
 */
class PayOffHandler extends Handler {

    /**
     * The screen this handler updates; AddressPickClickListener also reaches the activity through
     * this field.
     */
    final PayOffActivity activity;


    PayOffHandler(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 0:
                activity.progressBar.setVisibility(View.INVISIBLE);
                break;

            // Case 1 compares msg.obj's text with "1" as the success status.
            case 1:
                if(msg.obj.toString().equals("1")){

                    // While CartFragment.isActive, the static CarsActivity.currentActivity is
                    // finished as well.
                    if(CartFragment.isActive)
                        CarsActivity.currentActivity.finish();

                    // When isPaid is "1", PayOverActivity opens with orderSum as orderFee and
                    // orderOverType 0, and this screen closes.
                    if (activity.isPaid.equals("1")) {
                        Intent i = new Intent(activity, PayOverActivity.class);
                        i.putExtra("orderFee", activity.orderSum);
                        i.putExtra("orderOverType", 0);
                        activity.startActivity(i);
                        activity.dismissSubmitDialog();
                        activity.finish();
                        // This break skips dismissSubmitDialog below, so it is called above; the
                        // other success and failure paths reach it.
                        break;
                    } else {
                        // Otherwise the payment radio decides: online payment goes to
                        // OnlinePayActivity with type 0 plus fee, payId and payIdKey, and anything
                        // else goes to MenDianZitiActivity with no extras.
                        if (activity.onlinePayRadio.isChecked()) {
                            Intent i = new Intent(activity, OnlinePayActivity.class);
                            i.putExtra("type", 0);
                            i.putExtra(PayOffActivity.ORDER_FEE_KEY, activity.orderSum);
                            i.putExtra(PayOffActivity.ORDER_ID_KEY, activity.payId);
                            i.putExtra(PayOffActivity.IS_ORDER_ID_KEY, activity.payIdKey);
                            activity.startActivity(i);
                            activity.finish();
                        } else {
                            Intent i = new Intent(activity, MenDianZitiActivity.class);
                            activity.startActivity(i);
                            activity.finish();
                        }
                    }
                }else{
                    // Any status other than "1" only shows activity.info as a long toast before
                    // the dialog is dismissed.
                    Toast.makeText(activity, activity.info, Toast.LENGTH_LONG)
                            .show();
                }

                activity.dismissSubmitDialog();

                break;

            // Case 2 walks nearStores until the first entry whose isDefault is "1". That entry
            // sets the delivery radio by its type ("1" or "2") and fills phone, name and address.
            case 2:
                for (int i = 0; i < PayOffActivity.nearStores.size(); i++) {
                    if (PayOffActivity.nearStores.get(i).getIsDefault()
                            .equals("1")) {
                        if (PayOffActivity.nearStores.get(i).gettype().equals("1"))
                            activity.goodsLianRadio.setChecked(true);
                        if (PayOffActivity.nearStores.get(i).gettype()
                                .equals("2"))
                            activity.goodsHomeRadio.setChecked(true);
                        // addressPos and revPos both record the default's index; addressPos is
                        // what the address pickers send as "theSEL".
                        activity.addressPos = i;
                        activity.phoneEdit.setText(PayOffActivity.nearStores.get(i).getTel());
                        activity.nameEdit.setText(PayOffActivity.nearStores.get(i)
                                .getName());
                        activity.addressTipText.setText("收货地址");
                        activity.addressText.setVisibility(View.VISIBLE);
                        activity.revPos = i;

                        // The address text depends on which radio is checked now: goodsLian shows
                        // the address and Tname on two lines, goodsHome the address only.
                        if (activity.goodsLianRadio.isChecked())
                            activity.addressText.setText(PayOffActivity.nearStores.get(i).getAddress()
                                    + "\n"
                                    + PayOffActivity.nearStores.get(i).getTname());
                        if (activity.goodsHomeRadio.isChecked())
                            activity.addressText.setText(PayOffActivity.nearStores.get(i).getAddress());

                        activity.addressButton.setVisibility(View.VISIBLE);
                        activity.addressButton.setOnClickListener(activity.addressClickListener);
                        if (activity.goodsLianRadio.isChecked())
                            activity.addressButton.setText("添加新门店地址");
                        if (activity.goodsHomeRadio.isChecked())
                            activity.addressButton.setText("添加新地址");

                        activity.addressLayout.setVisibility(View.VISIBLE);
                        activity.addressLayout
                                .setOnClickListener(new AddressPickClickListener(PayOffHandler.this));
                        activity.progressBar.setVisibility(View.INVISIBLE);
                        // Returning here instead of breaking skips the progress-bar step after the
                        // loop, so the bar is hidden just above.
                        return;
                    } else {
                        // Each non-default entry met before a default hides addressLayout and sets
                        // the prompt text and chooser listener. With no default, the last entry's
                        // settings remain; with an empty list none of this runs and only the bar
                        // is hidden.
                        activity.addressLayout.setVisibility(View.GONE);
                        if (activity.goodsLianRadio.isChecked())
                            activity.addressButton.setText("请选择收货门店地址");
                        if (activity.goodsHomeRadio.isChecked())
                            activity.addressButton.setText("请选择收货地址");
                        activity.addressButton
                                .setOnClickListener(new AddressChooseClickListener(PayOffHandler.this));
                    }
                }
                activity.progressBar.setVisibility(View.INVISIBLE);
                break;

            // Case 3 first finishes the static LiquanActivity.instance, then opens PayOverActivity
            // with orderOverType 3 and closes this screen; case 4 does the same with type 4 and
            // does not touch LiquanActivity.
            case 3:
                LiquanActivity.instance.finish();
                Intent i = new Intent(activity, PayOverActivity.class);
                i.putExtra("orderOverType", 3);
                activity.startActivity(i);
                activity.dismissSubmitDialog();
                activity.finish();
                break;

            case 4:
                Intent j = new Intent(activity, PayOverActivity.class);
                j.putExtra("orderOverType", 4);
                activity.startActivity(j);
                activity.dismissSubmitDialog();
                activity.finish();
                break;

            // Case 5 sets the points offer at 100 credits per unit of money, capped at half the
            // subtotal.
            case 5:
                activity.dismissInfoLoading();
                // Example: subtotal 80 with 5000 credits gives 50 ≥ 40, so the text offers 4000
                // for 40 and jfUsable is 40. With 2000 credits, 20 < 40, so it offers 2000 for 20
                // and jfUsable is 20.
                if ((activity.userCreditsValue / 100) >= (activity.goodsSubtotalValue / 2.0)) {
                    activity.jfAvailableText.setText("可用"
                            + (int) (activity.goodsSubtotalValue / 2.0) * 100 + "积分抵"
                            + (int) (activity.goodsSubtotalValue / 2.0) + "元");
                    activity.jfUsable = (int) (activity.goodsSubtotalValue / 2.0);
                }

                // With no usable credits the checkbox is hidden and made unclickable; jfUsable
                // keeps its earlier value.
                if ((activity.userCreditsValue / 100) <= 0) {
                    activity.jfAvailableText.setText("当前暂无可用积分");
                    activity.jfUseCheck.setClickable(false);
                    activity.jfUseCheck.setVisibility(View.GONE);
                }

                if (((activity.userCreditsValue / 100) > 0)
                        && ((activity.userCreditsValue / 100) < activity.goodsSubtotalValue / 2.0)) {
                    activity.jfAvailableText.setText("可用" + activity.userCreditsValue / 100
                            * 100 + "积分抵" + activity.userCreditsValue / 100
                            + "元");
                    activity.jfUsable = activity.userCreditsValue / 100;
                }

                // Points earned are half of subtotal minus yhqAmount and discountAmountValue,
                // truncated to int; e.g. 80 − 10 − 0 gives 35. CreditCheckedListener shows the
                // same figure when toggled.
                activity.jfEarnText.setText("本单可获得"
                        + (int) ((activity.goodsSubtotalValue - activity.yhqAmount - activity.discountAmountValue) / 2.0)
                        + "积分");

                break;

            // Case 6 shows userBalance concatenated as is, so 12.5 shows as ￥12.5, and makes the
            // balance checkbox visible and clickable.
            case 6:
                activity.balanceText.setText("当前余额￥" + activity.userBalance);
                activity.balanceUseCheck.setClickable(true);
                activity.balanceUseCheck.setVisibility(View.VISIBLE);
                break;
        }


    }

}
