/*
 * Builds the "mine" tab. onCreateView inflates fragment_mine once and keeps it in rootView, then
 * looks up the menu rows and sends their clicks to onClick, which opens the matching activity by
 * view id. setData fills the phone label from the stored "mobile_no" preference. onResume calls
 * setData each time the tab comes back, so a number saved by the login screen shows up. The same
 * preference decides whether tapping the header opens LoginActivity. setData looks the label up
 * inside rootView, so onCreateView must have run before it.
 */
package com.cytatec.hutouben.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.activity.AddressManagerActivity;
import com.cytatec.hutouben.activity.CheckVersionActivity;
import com.cytatec.hutouben.activity.CustomerServiceActivity;
import com.cytatec.hutouben.activity.InspectionListActivity;
import com.cytatec.hutouben.activity.LoginActivity;
import com.cytatec.hutouben.activity.OrderActivity;
import com.cytatec.hutouben.camera.view.CircleImageView;
import com.cytatec.hutouben.utils.HTBSharedPreference;
import com.cytatec.hutouben.view.ItemImgView;

public class MineFragment extends LazyLoadFragment implements View.OnClickListener {

    private TextView tv_mine;
    private ImageView iv_mine;

    /**
     * Shared by the click cases; each case replaces it with a new Intent before starting the
     * activity.
     */
    private Intent intent;

    private LinearLayout ll_main_bottom;
    private TextView mine_tv_phone;
    private View rootView;

    @BindView(R.id.rlm_user_icon)
    CircleImageView rlmUserIcon;


    ItemImgView ll_inspection;//检测记录
    ItemImgView ll_address_manage;//地址管理
    ItemImgView ll_consumer_bill;//消费账单
    ItemImgView ll_customer_service;//客服中心
    ItemImgView ll_about_platform;//关于平台
    ItemImgView ll_feedback;//意见反馈


    /**
     * Filled by ButterKnife's binding rather than in onCreateView, so setListener needs that
     * binding to have run first.
     */
    @BindView(R.id.rl_mine_head)
    RelativeLayout rl_head;//头部


    //订单
    RelativeLayout rl_order;

    //用户钱包
    RelativeLayout rl_wallet;
    //我的收藏
    RelativeLayout rl_collect;
    ItemImgView ll_wallet;
    ItemImgView ll_my_collect;

    //售后保障
    ItemImgView ll_guarantee;
    //设备认证
    ItemImgView ll_authentication;
    //检查更新
    ItemImgView ll_check_version;

    @Override
    public View init(LayoutInflater inflater) {
        // Returns null; the view is built and cached in onCreateView instead.
        return null;
    }

    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    protected void finishCreateView(View view) {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void setListener() {
        // Only the header is wired here; the menu rows get this listener in onCreateView.
        rl_head.setOnClickListener(this);
    }

    @Override
    public void setData() {
        // Looked up on every call; rootView is set only by onCreateView, so setData must not run
        // before it.
        mine_tv_phone = rootView.findViewById(R.id.mine_tv_phone);
        // A null default stands for "not logged in"; in that case the label keeps whatever text it
        // already had.
        String userPhone = HTBSharedPreference.get("mobile_no",null,getActivity());
        if(userPhone!=null){
            mine_tv_phone.setText(userPhone);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // 从登录界面返回时显示登录的手机号
        setData();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, matched against the ids that onCreateView and setListener
        // registered with this listener.
        switch (view.getId()) {
            //未登录时进入登录界面
            case R.id.rl_mine_head:
                // Uses the same preference check as setData: when a number is stored, a header
                // click does nothing.
                if (HTBSharedPreference.get("mobile_no", null, getActivity()) == null) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            //地址管理
            case R.id.ll_address_manage:
                intent=new Intent(getActivity(), AddressManagerActivity.class);
                getActivity().startActivity(intent);
                break;

          //检测记录
            case R.id.ll_inspection:
                intent = new Intent(getActivity(), InspectionListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_customer_service:
                intent = new Intent(getActivity(), CustomerServiceActivity.class);
                getActivity().startActivity(intent);
                break;

            //检查更新
            case R.id.ll_check_version:
                intent = new Intent(getActivity(), CheckVersionActivity.class);
                getActivity().startActivity(intent);
                break;


            //进入到订单界面
            case R.id.rl_order:
                intent = new Intent(getActivity(), OrderActivity.class);
                getActivity().startActivity(intent);
                break;


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment's view can be requested again while the cached rootView is still attached
        // to its old container; a View may have only one parent, so it is removed from that parent
        // before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Runs only on the first call: the lookups and listener setup below happen once per
            // fragment instance. Inflating without a parent leaves the view unattached until it is
            // returned.
            rootView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_mine, null, false);

            //检测记录
            ll_inspection = rootView.findViewById(R.id.ll_inspection);
            //地址管理
            ll_address_manage = rootView.findViewById(R.id.ll_address_manage);
            //消费账单
            ll_consumer_bill = rootView.findViewById(R.id.ll_consumer_bill);
            //客服中心
            ll_customer_service = rootView.findViewById(R.id.ll_customer_service);
            //关于平台
            ll_about_platform = rootView.findViewById(R.id.ll_about_platform);
            //意见反馈
            ll_feedback = rootView.findViewById(R.id.ll_feedback);


            rl_order = rootView.findViewById(R.id.rl_order);
            rl_wallet = rootView.findViewById(R.id.rl_wallet);
            rl_collect = rootView.findViewById(R.id.rl_collect);

            //售后保障
            ll_guarantee = rootView.findViewById(R.id.ll_guarantee);
            //设备认证
            ll_authentication = rootView.findViewById(R.id.ll_authentication);

            //检查更新
            ll_check_version = rootView.findViewById(R.id.ll_check_version);


            //检测记录
            ll_inspection.setOnClickListener(this);
            //地址管理
            ll_address_manage.setOnClickListener(this);
            //消费账单
            ll_consumer_bill.setOnClickListener(this);
            //客服中心
            ll_customer_service.setOnClickListener(this);
            //关于平台
            ll_about_platform.setOnClickListener(this);
            //意见反馈
            ll_feedback.setOnClickListener(this);

            //订单
            rl_order.setOnClickListener(this);

            //用户钱包
            rl_wallet.setOnClickListener(this);
            //我的收藏
            rl_collect.setOnClickListener(this);

            //售后保障
            ll_guarantee.setOnClickListener(this);
            //设备认证
            ll_authentication.setOnClickListener(this);
            //检查更新
            ll_check_version.setOnClickListener(this);
        }

        // After the first call this returns the same view object every time, with its earlier
        // state and listeners.
        return rootView;
    }
}
