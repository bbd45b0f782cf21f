/*
 * Validates and submits the edited value. Empty input only shows a toast; otherwise the progress
 * bar appears and the field chosen by changeFlag is sent for the logged-in user.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.Toast;

class ChangeInfoSaveClickListener implements View.OnClickListener {
	
	final ChangeInfoActivity activity;
ChangeInfoSaveClickListener(ChangeInfoActivity activity) {
	this.activity = activity;
}
  @Override
		public void onClick(View v) {
			// The value travels in inputValue, not as an argument to submitEdit.
			activity.inputValue = activity.inputEdit.getText().toString();
			// Only the exact empty string is rejected, so whitespace-only input passes.
			if (activity.inputValue.equals("")) {
				Toast.makeText(activity, "信息不能为空", Toast.LENGTH_SHORT)
						.show();
			} else {
				activity.progressBar.setVisibility(View.VISIBLE);
				// changeFlag 0 to 3 picks the field name, and pendingFieldKey keeps it so a retry
				// resends the same field. Other flags show the progress bar but send nothing.
				switch (activity.changeFlag) {
				case 0:
					activity.pendingFieldKey = "nickname";
					activity.submitEdit(activity.getLoginInfo()
							.getId(), activity.pendingFieldKey);
					break;
				case 1:
					activity.pendingFieldKey = "name";
					activity.submitEdit(activity.getLoginInfo()
							.getId(), activity.pendingFieldKey);
					break;
				case 2:
					activity.pendingFieldKey = "email";
					activity.submitEdit(activity.getLoginInfo()
							.getId(), activity.pendingFieldKey);
					break;
				case 3:
					activity.pendingFieldKey = "tel";
					activity.submitEdit(activity.getLoginInfo()
							.getId(), activity.pendingFieldKey);
					break;
				default:
					break;
				}
			}
		}
	}
