/*
 * Drives the first step of a service booking. It loads the service list from the server, lets the
 * user pick a service, a contact and extra details in three child screens (request codes 0, 1, 2),
 * and finally opens the order confirmation screen. Each child's result is copied into the
 * preserved string fields, and those fields are passed back when the child opens again.
 * ServiceLoadCallback resets services and calls loadServices, which stores the list in the app
 * object for the service screen to read. Next is refused until a service and a contact are chosen.
 */
package com.velroza.suning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velroza.activity.BaseActivity2;
import com.velroza.activity.GoodsDetailActivity;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.beans.SNBKBean;
import com.velroza.carmanger.ContactActivity;
import com.velroza.config.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

public class SNBKActivity extends BaseActivity2 implements View.OnClickListener {
    private ImageView backButton;
    private LinearLayout serviceLayout, contactLayout, otherLayout;
    private TextView serviceText, contactText, otherText;
    private Button nextButton;

    /**
     * Package-private so ServiceLoadCallback can reset it before loadServices parses the reply.
     */
    List<SNBKBean> services;

    // status
    private boolean serviceChosen = false, contactChosen = false;

    // preserve the following value
    private String username = "", phonenumber = "", snProject_id = "", addr_id = "", buytime = "",
            address = "", mendianno = "", remark = "", uid = "", gname = "", price = "";
    /**
     * Holds the list size after loading and the picked row index after a selection, and is sent to
     * the service screen as "pos"; for example, 5 loaded services give 5 until a row is picked.
     */
    private int servicePos;

    /**
     * Set in onCreate to the most recently created instance and not cleared here.
     */
    public static BaseActivity2 instance;

    /** load services from server */
    final void requestServices() {
        // The category action is appended as a raw query parameter to AppConfig.TOKEN_QUERY.
        String url = AppConfig.TOKEN_QUERY + "a=suNingCat";
        new FinalHttp().get(url, new ServiceLoadCallback(this));
    }

    final void loadServices(String response) {
        try {
            // The list is parsed only when status equals AppConfig.SUCCESS_STATUS; otherwise services
            // stays the empty list the callback set, so servicePos becomes 0 and an empty list is
            // stored.
            if (new JSONObject(response).get("status").equals(AppConfig.SUCCESS_STATUS)) {
                Gson gson = new Gson();
                services = new ArrayList<SNBKBean>();
                // The TypeToken subclass carries the full generic type ArrayList<SNBKBean>, which
                // Gson needs because a plain List class loses the element type.
                Type type = new ServiceListTypeToken(this).getType();
                // Any parse failure here jumps to the catch, which leaves servicePos and the app's
                // list unchanged and only closes the loading dialog.
                services = gson.fromJson(new JSONObject(response).getString("data"), type);
            }
            servicePos = services.size();// 存入全局list
            // Stored in the shared app object; SNBKServiceActivity reads the list from there
            // rather than from an Intent.
            app.setServiceList(services);
            dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {

        super.onActivityResult(req, res, data);
        // Request codes match the startActivityForResult calls in onClick. A null Intent, as when
        // a child finishes without setResult, keeps the earlier choices and flags.
        switch (req) {
            case 0:
                if (data != null) {
                    servicePos = data.getExtras().getInt("pos");
                    snProject_id = data.getExtras().getString("id");
                    gname = data.getExtras().getString("name");
                    price = data.getExtras().getString("price");
                    // For name A and price 30 this shows "A  ￥30", with two spaces before the
                    // sign.
                    serviceText.setText(gname + "  ￥" + price);
                    serviceChosen = true;
                }
                break;
            case 1:
                if (data != null) {
                    // The keys come back upper-case, unlike the lower-case "name" and "phone" sent
                    // to ContactActivity.
                    username = data.getExtras().getString("NAME");
                    phonenumber = data.getExtras().getString("PHONE");
                    contactText.setText(username + "  " + phonenumber);
                    contactChosen = true;
                }
                break;
            case 2:
                if (data != null) {
                    // The more-info screen returns the remark under "bz" but receives it as
                    // "beizhu"; only the remark is displayed on this screen.
                    addr_id = data.getExtras().getString("did");
                    buytime = data.getExtras().getString("time");
                    address = data.getExtras().getString("address");
                    mendianno = data.getExtras().getString("mdno");
                    remark = data.getExtras().getString("bz");
                    otherText.setText(remark);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.snBack:
                finish();
                break;
            case R.id.selsnServiceLayout:
                Intent servicesActivity = new Intent(this, SNBKServiceActivity.class);
                servicesActivity.putExtra("pos", servicePos);// 将用户服务标记参数传递到子界面
                startActivityForResult(servicesActivity, 0);
                break;
            case R.id.sncontactLayout:
                Intent cActivity = new Intent(this, ContactActivity.class);
                cActivity.putExtra("fapiao", 0);// 不使用发票内容
                cActivity.putExtra("name", username);// 传递用户上次输入数据
                cActivity.putExtra("phone", phonenumber);
                startActivityForResult(cActivity, 1);
                break;
            case R.id.snotherLayout:
                Intent moreainfoActivity = new Intent(this, SNBKMoreInfoActivity.class);
                moreainfoActivity.putExtra("time", buytime);
                moreainfoActivity.putExtra("did", addr_id);
                moreainfoActivity.putExtra("address", address);
                moreainfoActivity.putExtra("mdno", mendianno);
                moreainfoActivity.putExtra("beizhu", remark);
                startActivityForResult(moreainfoActivity, 2);
                break;
            case R.id.sn_next_bt:
                // uid is read again on each tap, so a login done after onCreate is picked up; null
                // sends the user to login instead of the order.
                uid = this.getLoginInfo().getUserId();
                // The checks run in order (service, then contact, then login), and only the first
                // missing item is reported, with its row shown pressed.
                if (!serviceChosen) {
                    serviceLayout.setPressed(true);
                    Toast.makeText(this, "请选择服务项目", Toast.LENGTH_LONG).show();
                } else if (!contactChosen) {
                    contactLayout.setPressed(true);
                    Toast.makeText(this, "请填写姓名和电话", Toast.LENGTH_LONG).show();
                } else if (uid == null) {
                    Intent i = new Intent(this, LoginActivity.class);
                    i.putExtra(GoodsDetailActivity.fromDetailTag, GoodsDetailActivity.fromDetailTag);
                    startActivity(i);
                } else {
                    // The confirmation screen reads these extras; for example, catId becomes the
                    // order's serverId, and price is only displayed there.
                    Intent i = new Intent(this, SNBKSureOrderActivity.class);
                    i.putExtra("uid", uid);
                    i.putExtra("tel", phonenumber);
                    i.putExtra("name", username);
                    i.putExtra("time", buytime);
                    i.putExtra("address", address);
                    i.putExtra("did", addr_id);
                    i.putExtra("tno", mendianno);
                    i.putExtra("catId", snProject_id);
                    i.putExtra("gname", gname);
                    i.putExtra("price", price);
                    i.putExtra("beizhu", remark);
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snbk);
        backButton = (ImageView) findViewById(R.id.snBack);
        serviceLayout = (LinearLayout) findViewById(R.id.selsnServiceLayout);
        serviceText = (TextView) findViewById(R.id.selsnServiceTv);
        contactLayout = (LinearLayout) findViewById(R.id.sncontactLayout);
        contactText = (TextView) findViewById(R.id.sncontacttv);
        otherLayout = (LinearLayout) findViewById(R.id.snotherLayout);
        otherText = (TextView) findViewById(R.id.snbeizhutv);
        nextButton = (Button) findViewById(R.id.sn_next_bt);

        backButton.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Read here for the first time and again each time Next is tapped.
        uid = getLoginInfo().getUserId();
        // loadServices closes this dialog after a reply; on a network failure the callback shows
        // the no-network dialog instead.
        showLoadingDialog("");
        requestServices();

        // 保持该实例
        instance = this;

    }
}
