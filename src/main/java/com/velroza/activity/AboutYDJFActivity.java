package com.velroza.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutYDJFActivity extends BaseActivity2 {
	private TextView aboutText;
	private ImageView backImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_ydjf);
		aboutText = (TextView) findViewById2(R.id.aboutjf);
		// 为控件赋值
		Bundle data = this.getIntent().getExtras();
		// Without extras the layout text stays. Any extras passed must include payChannel, because
		// its value is dereferenced.
		if (data != null) {
			if (data.getString(BXSHTActivity.payChannel).equals("ydjfpay")) {

			}
			// Only "ltjfpay" changes the text; "ydjfpay" keeps the layout's text.
			if (data.getString(BXSHTActivity.payChannel).equals("ltjfpay")) {
				aboutText.setText("获取联通积分券号");
			}
		}
		this.backImage = (ImageView) findViewById(R.id.aboutydjfBack);
		this.backImage.setOnClickListener(new FinishClickListener(this));

	};

}
