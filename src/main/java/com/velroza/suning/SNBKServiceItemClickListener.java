/*
 * Sends the tapped service back as this activity's result: its position, id, name and price go
 * into an Intent with RESULT_OK, and the picker then finishes.
 */
package com.velroza.suning;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velroza.beans.SNBKBean;

class SNBKServiceItemClickListener implements AdapterView.OnItemClickListener {
    final SNBKServiceActivity activity;

    SNBKServiceItemClickListener(SNBKServiceActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        Intent intent = new Intent();
        intent.putExtra("pos", position);
        // position indexes services directly, so the list must have no header rows; the first row
        // maps to services.get(0).
        intent.putExtra("id", activity.services.get(position).getid());
        intent.putExtra("name", activity.services.get(position).getname());
        intent.putExtra("price", activity.services.get(position).getprice());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
