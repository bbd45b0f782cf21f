/*
 * Receives push SDK callbacks (pass-through messages, notification clicks, bind, unbind and tag
 * results), logs each as one readable line and hands it to showContent. showContent appends that
 * line with a timestamp to the static AppConfig.logText and then launches MainActivity, so every
 * callback brings the main screen forward. Bind and unbind results with error code 0 also store
 * the bind flag through AppConfig.saveBindFlag, so the flag follows the last successful operation.
 */
package com.velroza.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.velroza.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送的拦截器
 */
public class LianPushMessageReceiver extends FrontiaPushMessageReceiver {

    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message + "\" customContentString="
                + customContentString;
        Log.d("LianPushMessageReceiver", messageString);
        // json格式的字符串转json对象
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                // isNull covers both a missing key and a JSON null, giving null instead of
                // throwing.
                String myvalue = customJson.isNull("mykey") ? null : customJson.getString("mykey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showContent(context, messageString);

        // 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
    }

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
                + " channelId=" + channelId + " requestId=" + requestId;
        Log.d("LianPushMessageReceiver", responseString);

        // 绑定成功，设置已绑定flag
        if (errorCode == 0) {
            // A nonzero errorCode leaves the stored flag as it was.
            AppConfig.saveBindFlag(context, true);
        }

        showContent(context, responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags
                + " failTags=" + failTags + " requestId=" + requestId;
        Log.d("LianPushMessageReceiver", responseString);
        showContent(context, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        // Unlike the other tag callbacks, requestId is left out of the logged text.
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Log.d("LianPushMessageReceiver", responseString);
        showContent(context, responseString);

    }

    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description,
            String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description
                + "\" customContent=" + customContentString;
        Log.d("LianPushMessageReceiver", notifyString);

        // Same handling as onMessage: empty custom content skips parsing, and bad JSON is only
        // printed before the click is shown.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = customJson.isNull("mykey") ? null : customJson.getString("mykey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showContent(context, notifyString);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags
                + " failTags=" + failTags + " requestId=" + requestId;
        Log.d("LianPushMessageReceiver", responseString);
        showContent(context, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Log.d("LianPushMessageReceiver", responseString);

        // 解绑定成功，设置未绑定flag，
        if (errorCode == 0) {
            // A failed unbind keeps the flag at its earlier value.
            AppConfig.saveBindFlag(context, false);
        }

        showContent(context, responseString);
    }

    /**
     * Builds the new log as the old log, then a newline only when the old log is non-empty, then
     * "HH-mm-ss: " and the content. For example, an empty log becomes "14-03-09: onUnbind
     * errorCode=0 requestId = r1", and the next call adds a newline and a second line.
     */
    private void showContent(Context context, String content) {
        Log.d("LianPushMessageReceiver", "updateContent");

        String logText = "";

        logText += AppConfig.logText;
        if (!logText.equals("")) {
            logText += "\n";
        }
        // The pattern uses dashes, so 2:03:09 PM prints as 14-03-09.
        String time = new SimpleDateFormat("HH-mm-ss").format(new Date());

        logText += time + ": ";
        logText += content;

        // The whole text is written back to the static field shared through AppConfig.
        AppConfig.logText = logText;

        // 打开Main界面
        Intent secondIntent = new Intent();
        secondIntent.setClass(context.getApplicationContext(), MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the receiver's
        // application context, not from an Activity.
        secondIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(secondIntent);
    }

}
