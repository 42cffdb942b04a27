/*
 * Shows the home tab: a scrolling page with a grid of service tiles and an image banner loaded
 * from the server. The inflated root view is cached across onCreateView calls, and setListener and
 * setData look their views up in that root, so both depend on onCreateView having run first.
 * setData builds the tiles and, when a network is available, asks HomePageService for banner JSON.
 * The callback parses it with Gson, collects the image URLs into netImages and only then builds
 * the banner, whose clicks are handled by banner type. A later reconnect refetches only if no
 * image has been collected yet.
 */
package com.cytatec.hutouben.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.activity.GasStationActivity;
import com.cytatec.hutouben.activity.InspectionActivity;
import com.cytatec.hutouben.activity.InsuranceActivity;
import com.cytatec.hutouben.activity.ParkingActivity;
import com.cytatec.hutouben.activity.WebViewActivity;
import com.cytatec.hutouben.adapter.MainViewRecyclerAdapter;
import com.cytatec.hutouben.adapter.ModelMainItem;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.bean.home.HomeBannerBean;
import com.cytatec.hutouben.listener.OnItemClickListener;
import com.cytatec.hutouben.rxtool.RxImageTool;
import com.cytatec.hutouben.rxtool.RxRecyclerViewDividerTool;
import com.cytatec.hutouben.service.impl.HomePageService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.view.ConvenientBanner;
import com.cytatec.hutouben.view.HomeScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * description：首页
 */

public class HomePageFragment extends LazyLoadFragment implements HomeScrollView.onScrollChangedListener {

    @BindView(R.id.home_banner)
    ConvenientBanner cbBanner;

    private View rootView;

    /**
     * Last parsed banner response; banner clicks index into its list, which lines up with
     * netImages position for position because the URLs are added in the same order.
     */
    private HomeBannerBean homeBannerBean;

    @BindView(R.id.home_ll_insurance)
    LinearLayout home_ll_insurance;             //保险
    @BindView(R.id.home_ll_inspection)
    LinearLayout home_ll_inspection;            // 一键验车
    @BindView(R.id.home_ll_parking)
    LinearLayout home_ll_parking;               // 停车场
    @BindView(R.id.home_ll_rescue)
    LinearLayout home_ll_rescue;                 // 救援
    @BindView(R.id.home_ll_mall)
    LinearLayout home_ll_mall;                  // 商城
    @BindView(R.id.home_ll_order)
    LinearLayout home_ll_order;                 // 预约
    @BindView(R.id.home_scorll_view)
    HomeScrollView scrollView;
    @BindView(R.id.home_parent)
    LinearLayout parent;


    private HomePageService homeService;

    /**
     * 列表布局的列数，用于设置列表和网格的切换
     */
    private int mColumnCount = 2;
    RecyclerView recyclerview;
    private List<ModelMainItem> mData;
    private Intent intent;

    /**
     * Banner image URLs in response order; entries are only ever appended, so an empty list means
     * no banner has loaded yet, which onNetworkConnected relies on.
     */
    private final List<String> netImages = new ArrayList<>();

    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    public View init(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void setListener() {
        // Needs rootView from onCreateView; the scroll is reset to the top both smoothly and with
        // fullScroll, and this fragment is registered for scroll callbacks.
        scrollView = rootView.findViewById(R.id.home_scorll_view);
        scrollView.smoothScrollTo(0, 0);
        scrollView.addOnScrollChangedListener(this);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        parent = rootView.findViewById(R.id.home_parent);
        // The listener removes itself on the first layout pass, so it runs at most once per
        // registration.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        parent.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                    }
                });

    }

    @Override
    public void setData() {
        mData = new ArrayList<>();
        mData.add(new ModelMainItem("保险", R.drawable.home_con_insurance, InsuranceActivity.class));
        mData.add(new ModelMainItem("一键验车", R.drawable.home_con_inspection, InspectionActivity.class));
        mData.add(new ModelMainItem("停车场", R.drawable.home_con_parking, ParkingActivity.class));
        mData.add(new ModelMainItem("加油站", R.drawable.home_con_gas_station, GasStationActivity.class));
        // With the default of 2 columns a two-column grid is used; a value of 1 or less switches
        // to a single vertical list.
        if (mColumnCount <= 1) {
            recyclerview = rootView.findViewById(R.id.recyclerview);
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerview = rootView.findViewById(R.id.recyclerview);
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), mColumnCount));
        }

        // The decoration size is 5dp, converted to pixels for the device density.
        recyclerview.addItemDecoration(new RxRecyclerViewDividerTool(RxImageTool.dp2px(5f)));
        MainViewRecyclerAdapter recyclerViewMain = new MainViewRecyclerAdapter(mData);
        recyclerview.setAdapter(recyclerViewMain);
        //        获取首页轮播图
        homeService = new HomePageService((Viewable) getActivity());
        boolean isNetwork = Tools.isNetworkAvailable(getActivity());
        if (isNetwork) {
            getNetworkData();
        } else {
            Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root is reused, but it must first be detached from its old parent, because a
        // view that already has a parent cannot be added to another container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated once and kept in rootView, so later calls return the same hierarchy instead
            // of rebuilding it.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_page, recyclerview, false);
            recyclerview = rootView.findViewById(R.id.recyclerview);
        }
        return rootView;
    }

    @Override
    protected void finishCreateView(View view) {

    }

    @Override
    public void onScrollChanged(int scrollY) {


    }

    /**
     * 获取首页轮播图
     */
    private void getNetworkData() {
        // The catch only covers exceptions thrown while issuing the request; the success callback
        // runs later with the response body.
        try {
            homeService.getHomeBanner(new CommonResultListener<String>((Viewable) getActivity()) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    homeBannerBean = gson.fromJson(result, HomeBannerBean.class);
                    // A response with three banners adds three URLs; since netImages is never
                    // cleared, a second successful call would append three more.
                    for (HomeBannerBean.BannersBean bannersBean : homeBannerBean.getBanners()) {
                        netImages.add(bannersBean.getImage());
                    }
                    initBanner();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 实例化中间滚动的广告条
     */
    private void initBanner() {
        cbBanner = rootView.findViewById(R.id.home_banner);
        // The banner receives the collected URL list together with two mipmap resources.
        cbBanner.setData(cbBanner, netImages, null, new Integer[]{R.mipmap.banner_small, R.mipmap.banner_big});
        cbBanner.setCanLoop(true);
        cbBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeBannerBean.BannersBean bean = homeBannerBean.getBanners().get(position);
                // Type 2 opens the banner's value in WebViewActivity under the "webViewUrl" extra.
                switch (bean.getType()) {
                    case 1:


                        break;
                    case 2:        //网页

                        intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("webViewUrl", homeBannerBean.getBanners().get(position).getValue());
                        startActivity(intent);


                        break;
                }
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // Refetches only while no image has been collected, so reconnecting after a successful
        // load does not append duplicate URLs.
        if (netImages.size() <= 0) {
            getNetworkData();
        }

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
