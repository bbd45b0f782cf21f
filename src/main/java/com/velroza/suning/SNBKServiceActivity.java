/*
 * Shows the loaded service list so one item can be picked, and hands the caller's earlier position
 * to the adapter. The list comes from the app object filled by SNBKActivity.loadServices, the
 * position arrives as the "pos" extra, and taps are handled by SNBKServiceItemClickListener.
 */
package com.velroza.suning;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.R;
import com.velroza.adapter.BkServiceAdapter;
import com.velroza.beans.SNBKBean;

import java.util.List;

public class SNBKServiceActivity extends BaseActivity2 implements View.OnClickListener {
    private ImageView backButton;
    private ListView listView;

    private BkServiceAdapter adapter;
    List<SNBKBean> services;

    // preserve parameters
    int pos;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.snServiceBack:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snbk_service);
        backButton = (ImageView) findViewById(R.id.snServiceBack);
        listView = (ListView) findViewById(R.id.snbk_service_listview);
        // 获取上层界面传递的服务项目位置
        Bundle b = getIntent().getExtras();
        // Without extras, pos stays 0.
        if (b != null) {
            pos = b.getInt("pos");
        }
        // Read from the shared app object rather than the Intent, so it is whatever SNBKActivity
        // last stored.
        services = app.getServiceList();
        adapter = new BkServiceAdapter(this, services, pos);
        listView.setAdapter(adapter);

        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new SNBKServiceItemClickListener(this));
    }
}
