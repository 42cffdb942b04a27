/*
 * Lets the user browse mall orders by status, with one pager page per status. Each titles entry
 * labels the fragment at the same index. The order_fg extra picks the page shown first. The
 * adapter is set in initView, and the page is chosen in initData, which BaseActivity runs
 * afterwards.
 */
package com.cytatec.hutouben.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.fragment.OrderAllFragment;
import com.cytatec.hutouben.fragment.OrderFinishFragment;
import com.cytatec.hutouben.fragment.OrderWillGetFragment;
import com.cytatec.hutouben.fragment.OrderWillPayOrderFragment;
import com.cytatec.hutouben.fragment.OrderWillReceiveFragment;
import com.cytatec.hutouben.fragment.OrderWillSendFragment;
import com.cytatec.hutouben.view.HeadView;

/**
 * 商城订单：每种订单状态一页，order_fg 为打开时显示的页
 */
public class OrderActivity extends BaseActivity {
    /**
     * Index-aligned with fragments: titles[i] is the tab label for fragments[i]. getCount uses
     * fragments.length, so this array must be at least that long.
     */
    private final String[] titles = {"全部", "待付款", "待发货", "待收货", "已完成", "已取消"};
    /**
     * Created once per activity instance and returned by position; FragmentPagerAdapter then keeps
     * each one attached through its fragment manager.
     */
    private final Fragment[] fragments = {new OrderAllFragment(), new OrderWillPayOrderFragment(),
            new OrderWillSendFragment(), new OrderWillReceiveFragment(), new OrderFinishFragment(),
            new OrderWillGetFragment()};
    private ViewPager vpOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        ((HeadView) findViewById(R.id.hv_head)).setTitle("我的订单");
        vpOrder = findViewById(R.id.vp_order);
        vpOrder.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    protected void initData() {
        // Missing extra gives 0, the "全部" page; order_fg = 2 opens "待发货". ViewPager clamps indexes
        // outside 0 to count - 1.
        vpOrder.setCurrentItem(getIntent().getIntExtra("order_fg", 0));
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
