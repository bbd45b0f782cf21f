/*
 * Collects a contact name and mobile number and returns them to the caller. Values passed in as
 * "name" and "phone" pre-fill the fields. Confirming checks that both fields are filled and that
 * the number passes StringUtils2.isMobileNumber. It then hides the keyboard and finishes with
 * RESULT_OK and the values under "NAME" and "PHONE".
 */
package com.velroza.carmanger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.R;
import com.velroza.bean.StringUtils2;

public class ContactActivity extends BaseActivity2 implements View.OnClickListener{

	private ImageView backButton;
	private Button sureButton;
	private EditText nameEdit, phoneEdit;
	private TextView titleText, tipsText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		
		backButton = (ImageView)findViewById(R.id.contactBack);
		sureButton = (Button)findViewById(R.id.sureContact);
		nameEdit = (EditText)findViewById(R.id.carUserNameEt);
		phoneEdit = (EditText)findViewById(R.id.carUserPhoneEt);
		titleText = (TextView)findViewById(R.id.contact_title);
		tipsText = (TextView)findViewById(R.id.carcheckTips);
		
		Bundle extras =getIntent().getExtras();
		if (extras != null) {
			nameEdit.setText(extras.getString("name"));
			phoneEdit.setText(extras.getString("phone"));
			// getInt returns 0 when "fapiao" is absent, so the tip is shown whenever any extras
			// exist, including the name and phone that CarQuickCheckActivity always sends.
			int from = extras.getInt("fapiao");
			switch (from) {
			case 0:
				tipsText.setText("请准确填写，提交信息并在线支付成功后，一个工作日内会有工作人员与您联系，请保持电话畅通!");
				break;
			}
		}
		
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contactBack:
			finish();
			break;
		case R.id.sureContact:
			String name = nameEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			// The name is compared only with the empty string, so a name of spaces passes this
			// check.
			if (name.equals("") || TextUtils.isEmpty(phone)) {
				Toast.makeText(ContactActivity.this, "姓名/手机号码不能为空", Toast.LENGTH_SHORT).show();
			}else {
				// Format is checked only after both fields are non-empty, so an empty phone gets
				// the empty-field message, not the format one.
				if (!StringUtils2.isMobileNumber(phone)) {
					Toast.makeText(ContactActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				}else{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					
					Intent intent = new Intent();
					// The uppercase keys are the ones CarQuickCheckActivity reads in
					// onActivityResult.
					intent.putExtra("NAME", name);
					intent.putExtra("PHONE", phone);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
}
