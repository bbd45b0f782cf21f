/*
 * Collects extra booking details (service date, address, shop number and remark), each edited in a
 * child screen or a date dialog and shown in text views. Leaving by the back icon or the back key
 * packs the current texts and the address id into a RESULT_OK Intent for SNBKActivity, under the
 * keys time, did, address, mdno and bz. The fields start from the values SNBKActivity passes in,
 * so repeated visits keep earlier choices.
 */
package com.velroza.suning;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.activity.AddHomeAddressActivity;
import com.velroza.activity.BaseActivity2;
import com.velroza.activity.R;
import com.velroza.myselfview.MinDateDatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SNBKMoreInfoActivity extends BaseActivity2 implements View.OnClickListener {
    private ImageView backButton;
    private LinearLayout timeLayout, addressLayout, shopNoLayout, remarkLayout;
    /**
     * Package-private so DateSetListener can write the picked date into it.
     */
    TextView timeText;
    private TextView addressText, shopNoText, remarkText;

    /**
     * Created with this during field initialization; it touches the activity only when a date is
     * set, after onCreate has found timeText.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DateSetListener(
            this);

    /**
     * Only the id travels in the result as "did"; the visible address text is sent separately.
     */
    private String addressId;
    /**
     * Set to today each time the date row is tapped, and used as the dialog's starting date.
     */
    private int year, month, day; // 日期选择器取得

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The codes match onClick: 0 is the address, 1 the shop number and 2 the remark, and both
        // SingleInputActivity results use the "info" key.
        switch (requestCode) {
        case 0:
            // Without a returned Intent the earlier address and its id stay.
            if (data != null) {
                addressId = data.getExtras().getString("did");
                addressText.setText(data.getExtras().getString("info"));
            }
            break;
        case 1:
            // 门店号返回
            if (data != null) {
                String shopNo;
                shopNo = data.getExtras().getString("info");
                shopNoText.setText(shopNo);
            }
            break;
        case 2:
            if (data != null) {
                String more;
                more = data.getExtras().getString("info");
                remarkText.setText(more);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.snmoreBack:
            // Builds the same result as the back key in onKeyDown; both must use the keys that
            // SNBKActivity reads in its case 2.
            Intent i = new Intent();
            i.putExtra("time", timeText.getText().toString());
            i.putExtra("did", addressId);
            i.putExtra("address", addressText.getText().toString());
            i.putExtra("mdno", shopNoText.getText().toString());
            i.putExtra("bz", remarkText.getText().toString());
            setResult(RESULT_OK, i);
            finish();
            break;
        case R.id.selsnServiceTimeLayout:
            Calendar cal = Calendar.getInstance(Locale.CHINA); // 获取一个本地化日历对象
            cal.setTime(new Date());
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
            // 以今天为初始日期弹出日期选择对话框
            new MinDateDatePickerDialog(SNBKMoreInfoActivity.this, dateListener,
                    year, month, day).show();
            break;
        case R.id.snaddressLayout:
            Intent j = new Intent(SNBKMoreInfoActivity.this,
                    AddHomeAddressActivity.class);
            j.putExtra("flag", 0);
            startActivityForResult(j, 0);
            break;
        case R.id.snmdnoLayout:
            Intent k = new Intent(SNBKMoreInfoActivity.this,
                    SingleInputActivity.class);
            // Flag 0 makes SingleInputActivity ask for a shop number; flag 1, in the next case,
            // asks for a remark.
            k.putExtra("flag", 0);
            startActivityForResult(k, 1);
            break;
        case R.id.snbzLayout:
            Intent l = new Intent(SNBKMoreInfoActivity.this,
                    SingleInputActivity.class);
            l.putExtra("flag", 1);
            startActivityForResult(l, 2);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snbk_more_info);
        backButton = (ImageView) findViewById(R.id.snmoreBack);
        timeLayout = (LinearLayout) findViewById(R.id.selsnServiceTimeLayout);
        addressLayout = (LinearLayout) findViewById(R.id.snaddressLayout);
        shopNoLayout = (LinearLayout) findViewById(R.id.snmdnoLayout);
        remarkLayout = (LinearLayout) findViewById(R.id.snbzLayout);
        timeText = (TextView) findViewById(R.id.selsnServiceTimeTv);
        addressText = (TextView) findViewById(R.id.snaddressTv);
        shopNoText = (TextView) findViewById(R.id.snmdnoTv);
        remarkText = (TextView) findViewById(R.id.snbzTv);
        // Reads the keys SNBKActivity sends; the remark arrives as "beizhu" and leaves as "bz".
        Bundle b = getIntent().getExtras();
        // Earlier picks come back in, so leaving again returns them unchanged.
        if (b != null) {
            timeText.setText(b.getString("time"));
            addressId = b.getString("did");
            shopNoText.setText(b.getString("mdno"));
            addressText.setText(b.getString("address"));
            remarkText.setText(b.getString("beizhu"));
        }
        backButton.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        shopNoLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
    }

    /**
     * 监听的是返回键，并且执行了逻辑功能代码，结束。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish without a result does not
        // run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            i.putExtra("time", timeText.getText().toString());
            i.putExtra("did", addressId);
            i.putExtra("address", addressText.getText().toString());
            i.putExtra("mdno", shopNoText.getText().toString());
            i.putExtra("bz", remarkText.getText().toString());
            setResult(RESULT_OK, i);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
