/*
 * Finishes an info edit: message 0 shows the server text as a toast, hides the progress bar and
 * closes the screen.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ChangeInfoHandler extends Handler{

	final ChangeInfoActivity activity;
	
	ChangeInfoHandler(ChangeInfoActivity activity) {
		this.activity = activity;
	}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// msg.obj must be non-null, because its text becomes the long toast.
				Toast.makeText(activity, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				activity.progressBar.setVisibility(View.INVISIBLE);
				activity.finish();
				break;

			default:
				break;
			}
		}
	}
