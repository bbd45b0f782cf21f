/*
 * Back button of the password screen; clicking it finishes ChangePswActivity.
 */
package com.velroza.activity;

import android.view.View;

// 返回按钮的点击监听器
class ChangePswBackClickListener implements View.OnClickListener {
	
	final ChangePswActivity activity;
ChangePswBackClickListener(ChangePswActivity activity) {
	this.activity = activity;
}
  @Override
		public void onClick(View v) {
			activity.finish();
		}
	};
