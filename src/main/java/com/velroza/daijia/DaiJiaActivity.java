/*
 * Intro screen that lays out a banner image scaled to the screen width, strikes through the
 * original-price text and routes taps: back finishes the screen, the pay button opens the info
 * form. It stores itself in the static instance so the pay handler can close it once an order is
 * placed.
 */
package com.velroza.daijia;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.R;

public class DaiJiaActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Set at the end of onCreate and read by DaiJiaPayHandler, which calls finish on it directly;
     * it stays null until this screen has been created.
     */
    public static BaseActivity2 instance = null;
    private ImageView backButton = null;
    private ImageView productImage = null;
    private Button payButton = null;
    private TextView originalPriceView = null;

    @Override
    public void onClick(View v) {
        // Only the back and pay views register this listener; any other id falls through to the
        // default and is ignored.
        switch (v.getId()) {
            case R.id.daiJiaBack:
                finish();
                return;
            case R.id.daijia_bt:
                startActivity(new Intent(this, DaiJiaInfoActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daijia);
        backButton = (ImageView) findViewById(R.id.daiJiaBack);
        productImage = (ImageView) findViewById(R.id.daijia_img);
        payButton = (Button) findViewById(R.id.daijia_bt);
        originalPriceView = (TextView) findViewById(R.id.daijiaYuanjia);
        // setFlags replaces the paint's existing flags rather than adding to them, so
        // anti-aliasing is set again alongside strike-through.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Full width and height at a 788:355 ratio. Multiplying first keeps precision: width
        // 1080 gives 383400 / 788 = 486 px.
        productImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth * 355) / 788));
        productImage.setBackgroundResource(R.drawable.bg_daijia);
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        instance = this;
    }

}
