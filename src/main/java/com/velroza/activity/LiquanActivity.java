/*
 * Lets the user type a code and asks the server for the goods linked to it, turning the reply into
 * a list of LiQuanBean items for a list view. The back image and the submit button share one
 * LiquanClickListener. loadCashInfo sends the request, and the reply goes to LiquanCallBack.
 * parseGoods turns a reply string into goodsList and signals handler with what 0 on success. The
 * list view starts hidden.
 */
package com.velroza.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.adapter.CouponGoodsAdapter;
import com.velroza.beans.LiQuanBean;
import com.velroza.config.AppConfig;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiquanActivity extends BaseActivity2{

    private ImageView backView;
    TextView titleView;
    EditText codeInput;
    Button submitButton;
    ListView goodsListView;
    boolean goodsLoaded = false;
    ArrayList<LiQuanBean> goodsList;
    CouponGoodsAdapter adapter;

    /**
     * Holds the most recently created instance. It is set in onCreate and never cleared here.
     */
    public static BaseActivity instance;
    String code;

    Handler handler = new LiquanHandler(this);
    View.OnClickListener clickListener = new LiquanClickListener(this);

    /**
     * Sends an asynchronous GET with the logged-in user's uid and the code. Uri.encode escapes
     * characters such as spaces or & so the code cannot break the query string.
     */
    final void loadCashInfo(String code){
        String loadingUrl = AppConfig.TOKEN_QUERY+"a=getCashInfo&uid="+ getUserInfo().getUid()+"&code="+Uri.encode(code);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.get(loadingUrl, new LiquanCallBack(this));
    }

    /**
     * goodsList is replaced on every call, so a new code drops earlier goods. If a JSONException
     * hits partway through the loop, the beans read so far stay in the list, no message is sent
     * and only the loading dialog is closed.
     */
    final void parseGoods(String result){
        JSONArray jsonArr = null;
        try {
            goodsList = new ArrayList<LiQuanBean>();
            Object status = new JSONObject(result).get("status");
            Object info = new JSONObject(result).get("info");
            // This is a boxed comparison, so only an integer 1 in status matches. A string "1" or
            // a 1.0 falls into the error branch and shows info as a toast.
            if (status.equals(1)){
                // "data" holds the goods object as a JSON string
                jsonArr = new JSONObject(new JSONObject(result).getString("data")).getJSONArray("goods");
                for (int i=0;i<jsonArr.length();i++){
                    JSONObject o = jsonArr.optJSONObject(i);
                    LiQuanBean bean = new LiQuanBean();
                    bean.setId(o.getString("id"));
                    bean.setname(o.getString("name"));
                    bean.setimg(o.getString("img"));
                    bean.setbuynum(o.getString("buynum"));
                    goodsList.add(bean);
                }
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }else{
                dismissLoadingDialog();
                Toast.makeText(LiquanActivity.this, info.toString(), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquan);
        instance = this;
        backView = (ImageView) findViewById(R.id.liquan_back);
        titleView = (TextView) findViewById(R.id.liquan_title);
        codeInput = (EditText) findViewById(R.id.liquan_code);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        submitButton = (Button) findViewById(R.id.liquan_bt);
        goodsListView = (ListView) findViewById(R.id.liquan_listview);
        // GONE hides the list and also removes it from the layout, so it takes no space.
        goodsListView.setVisibility(View.GONE);

        backView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }
}
