/*
 * Shows a layout whose back image is handled by MenDianZitiClickListener. The hardware back key
 * becomes a jump to the order list filtered by readyStatus.
 */
package com.velroza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.velroza.ui.MainActivity;
import com.velroza.ui.OrderListActivity;
import com.velroza.ui.main.UserActivity;

public class MenDianZitiActivity extends BaseActivity{
    private ImageView backView;

    final void openOrderList(){
        Intent intent = new Intent(MenDianZitiActivity.this, OrderListActivity.class);
        intent.putExtra(UserActivity.statusKey, UserActivity.readyStatus);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_men_dian_ziti);
        backView = (ImageView) findViewById(R.id.ziti_back);
        backView.setOnClickListener(new MenDianZitiClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the category and market screens if they are still open, opens the order
        // list, switches the main screen to page 3 and finishes this screen. It returns true so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (CategoryActivity.instance != null){
                CategoryActivity.instance.finish();
            }
            if (LiAnSuperMarketActivity.instance != null){
                LiAnSuperMarketActivity.instance.finish();
            }
            openOrderList();
            MainActivity.selectPage(3);
            finish();
        }else{
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
