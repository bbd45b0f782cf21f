/*
 * Handles the two buttons of the clear-cache dialog: OK empties the bitmap loader cache and the
 * app cache, sets the size label and closes the dialog; cancel only closes it.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.Toast;

import com.velroza.bean.CacheUtils;

class SettingClearCacheListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingClearCacheListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_button_ok:
                settingActivity.bitmapLoader.clearCache();
                if (CacheUtils.clearAppCache(settingActivity.context)) {
                    Toast.makeText(settingActivity.context, "缓存清理完成！", Toast.LENGTH_SHORT).show();
                }
                // The label reads 0.00MB even when clearAppCache returns false; only the toast
                // depends on success.
                settingActivity.cacheSizeView.setText("0.00MB");
                settingActivity.clearCacheDialog.cancel();
                break;
            case R.id.dialog_button_cancel:
                settingActivity.clearCacheDialog.cancel();
                break;
        }
    }
}
