/*
 * Provides one text field whose title and hint depend on the "flag" extra, and returns the entered
 * text under "info" with RESULT_OK when confirmed. Empty input shows a centred toast and keeps the
 * screen open. The back icon finishes without setting a result, so the caller gets a null Intent.
 */
package com.velroza.suning;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.R;

/**
 * 通用输入类，通过传递int类型值动态更改或者设置
 */
public class SingleInputActivity extends BaseActivity2 implements View.OnClickListener {
	private ImageView backButton;
	private Button sureButton;
	private TextView titleText;
	private EditText inputText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.singleInputBack:
			finish();
			break;
		case R.id.sureSingleInfo:
			String text = inputText.getText().toString();
			// isEmpty rejects only zero-length text, so input made only of spaces is accepted.
			if (TextUtils.isEmpty(text)) {
				Toast t = Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			} else {
				Intent i = new Intent();
				i.putExtra("info", text);
				setResult(RESULT_OK, i);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singleinput);
		backButton = (ImageView) findViewById(R.id.singleInputBack);
		sureButton = (Button) findViewById(R.id.sureSingleInfo);
		titleText = (TextView) findViewById(R.id.singleInput_title);
		inputText = (EditText) findViewById(R.id.single_text);

		Bundle b = this.getIntent().getExtras();
		// 利用flag动态更改使用效果,0为门店号,1为备注
		if (b != null) {
			// A missing flag reads as 0 and gets the shop-number texts; any other value keeps the
			// layout's texts.
			switch (b.getInt("flag")) {
			case 0:
				titleText.setText("门店编号");
				inputText.setHint("请输入示例门店编号(例如：HSXXXXXX)");
				break;
			case 1:
				titleText.setText("备注");
				inputText.setHint("请输入备注信息");
				break;
			default:
				break;
			}
		}

		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}
}
