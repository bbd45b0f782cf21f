/*
 * Hosts the four main tabs in a ViewPager with a row of icon indicators that cross-fade as the
 * user swipes. onCreate sets the layout, builds the fragments and indicators, starts push and then
 * attaches the adapter, with this activity as page listener. The indicators and pager are static,
 * so selectPage can switch tabs without an instance. Selecting the cart tab reloads it, and a
 * second back press within two seconds closes the activity.
 */
package com.velroza.ui;

import android.app.Notification;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.velroza.activity.R;
import com.velroza.bean.ToastUtils;
import com.velroza.push.AppConfig;
import com.velroza.ui.view.ChangeColorIconWithTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements OnPageChangeListener {

    private BaseFragment homeFragment, serviceFragment, cartFragment, mineFragment;
    /**
     * The order in which fragments are added here fixes each tab's page index, from home at 0 to
     * user center at 3.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Static so the static selectPage can reach it; indices match the fragments list.
     */
    private static List<ChangeColorIconWithTextView> indicators = new ArrayList<ChangeColorIconWithTextView>();

    /**
     * Written by onPageSelected and compared in onPageChanged.
     */
    int currentPage = 0;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and shows the toast.
     */
    private long lastBackPressTime;

    private static ViewPager viewPager;

    private MainPagerAdapter pagerAdapter;

    /**
     * Push work starts with the api_key read from app metadata. Notification builder 1 looks up
     * its layout and view ids by name at runtime; any name missing from the package resolves to id
     * 0.
     */
    private void initPush() {
        String api_key = AppConfig.getMetaData(this, "api_key");
        final Resources resource = this.getResources();
        final String pkgName = this.getPackageName();
        PushManager.startWork(getApplicationContext(),
                0,
                api_key);
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                getApplicationContext(),
                resource.getIdentifier("notification_custom_builder",
                        "layout", pkgName),
                resource.getIdentifier("notification_icon", "id", pkgName),
                resource.getIdentifier("notification_title", "id", pkgName),
                resource.getIdentifier("notification_text", "id", pkgName)
        );
        // Tapped notifications dismiss themselves and play the default sound and vibration.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(resource.getIdentifier(
                "simple_notification_icon", "drawable", pkgName));
        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }

    /**
     * Dims every indicator, lights only the chosen one and moves the pager there without
     * animation. pageIndex must lie between 0 and 3, and an activity must already have filled
     * indicators and viewPager.
     */
    public static void selectPage(int pageIndex) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setIconAlpha(0);
        }
        indicators.get(pageIndex).setIconAlpha(1.0f);
        viewPager.setCurrentItem(pageIndex, false);
    }

    private void initFragments() {
        homeFragment = new HomeFragment();
        serviceFragment = new ServiceFragment();
        cartFragment = new CartFragment();
        mineFragment = new UserCenterFragment();
        fragments.add(homeFragment);
        fragments.add(serviceFragment);
        fragments.add(cartFragment);
        fragments.add(mineFragment);

        // initIndicators finds its views in the content view, so setContentView must already have
        // run.
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), fragments);
        initIndicators();
    }

    /**
     * 选择分页
     */
    final void selectPageAt(int pageIndex) {
        // Same steps as the static selectPage, for callers holding the activity.
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setIconAlpha(0);
        }
        indicators.get(pageIndex).setIconAlpha(1.0f);
        viewPager.setCurrentItem(pageIndex, false);
    }

    // 初始化指示器
    private void initIndicators() {
        ChangeColorIconWithTextView one = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_one);
        ChangeColorIconWithTextView two = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_two);
        ChangeColorIconWithTextView three = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_three);
        ChangeColorIconWithTextView four = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_four);

        // A fresh list each time, so views from an earlier instance of the activity are not kept
        // next to the new ones.
        indicators = new ArrayList<ChangeColorIconWithTextView>();

        indicators.add(one);
        indicators.add(two);
        indicators.add(three);
        indicators.add(four);

        one.setOnClickListener(tabClickListener);
        two.setOnClickListener(tabClickListener);
        three.setOnClickListener(tabClickListener);
        four.setOnClickListener(tabClickListener);

        // Only the first tab starts lit, matching the pager's initial page 0.
        one.setIconAlpha(1.0f);
    }

    /**
     * Created during construction, before onCreate runs initIndicators, so the listener exists
     * when the tabs are wired.
     */
    public View.OnClickListener tabClickListener = new IndicatorClickListener(this);

    final void onPageChanged(int position) {
        if (currentPage != position) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView; calling
        // this afterwards throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.id_viewpager);
        // Must follow setContentView because initIndicators looks up the indicator views in that
        // layout.
        initFragments();
        initPush();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // 一下开始滑动相关的逻辑
        viewPager.setOffscreenPageLimit(3); // 左右预加载3下个个View
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 10000 ms and 11500 ms are 1500 apart, so the second finishes the
            // activity. A second press at 13000 ms would instead show the toast again and reset
            // the time.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.showShort("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            // Back is consumed on both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 注意滑速过快，例如：由A快速滑到C，这个时候只obtain A与B的onPageScolled,这里
        // 对positionOffset > 0来判断，因为positionOffset一旦大于0，position便加到1即指向B而不是A
        if (positionOffset > 0) {
            // Fades the two indicators that share the swipe. At position 1 with offset 0.25, tab
            // two gets alpha 0.75 and tab three gets 0.25.
            ChangeColorIconWithTextView left = indicators.get(position);
            ChangeColorIconWithTextView right = indicators.get(position + 1);
            left.setIconAlpha(1 - positionOffset);
            right.setIconAlpha(positionOffset);
        }

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Index 2 is the cart in the fragments list, so the cart reloads every time that tab
        // becomes current.
        if (position == 2) {
            CartFragment fragment = (CartFragment) cartFragment;
            fragment.reloadCart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics agent gets a pause here and a matching resume in onResume on each cycle of
        // this activity.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
