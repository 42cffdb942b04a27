/*
 * Shows the shop: a vertical column of category tabs next to a ViewPager with one page per
 * category. onCreateView inflates the layout, looks up the scroll view and pager, and creates
 * MallService. setData then checks the network and requests the categories. The callback parses
 * the JSON with Gson, fills list with category names, builds the tabs and only afterwards sets up
 * the pager, so the tab arrays exist before any page-change callback. Tabs and pages stay in step:
 * tapping tab i selects page i, and each page change restyles the tabs and scrolls the chosen one
 * into view.
 */
package com.cytatec.hutouben.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.adapter.ShopAdapter;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.bean.MallCategoriesBean;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * description：商城主页面
 */
public class MallFragment extends LazyLoadFragment implements View.OnClickListener {

    private View view;
    private ViewPager viewPager;
    private ScrollView scrollView;
    private LayoutInflater inflater;
    /**
     * Category names in server order; index i is both tab i and page i. Names are only appended,
     * so the list is empty until the first successful load.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * views and textList are sized to list when the tabs are built and are indexed by page
     * position.
     */
    private View[] views;
    private TextView[] textList;
    /**
     * Last selected page; it starts at 0 to match the tab that showTools highlights first.
     */
    private int currentItem = 0;
    private MallService mallService;
    private MallCategoriesBean mCategoriesBean;
    private List<MallCategoriesBean.CategoriesBean.ListBean> categoryOneArray;
    private ShopAdapter shopAdapter;

    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mall, container, false);
        initView();
        // The hosting activity must implement Viewable, or this cast throws ClassCastException.
        mallService = new MallService((Viewable) getActivity());
        return view;
    }

    private void initView() {
        scrollView = view.findViewById(R.id.tools_scrollView);
        viewPager = view.findViewById(R.id.goods);
        inflater = LayoutInflater.from(getActivity());
    }


    /**
     * Builds one tab row per category name and must run after list is filled, since the arrays are
     * sized from it.
     */
    private void showTools() {
        views = new View[list.size()];
        textList = new TextView[list.size()];
        LinearLayout toolsLayout = (LinearLayout) this.view.findViewById(R.id.tools);

        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.toolslist_layout, null);
            // Each row's view id is its index, which the click listener turns back into a page
            // number.
            view.setId(i);
            view.setOnClickListener(toolsItemClickListener);
            TextView textView = view.findViewById(R.id.textView);

            textView.setText(list.get(i));

            toolsLayout.addView(view);
            textList[i] = textView;
            views[i] = view;

        }
        // Highlights the first tab, if there is one.
        if (list.size() > 0) changeTextColor(0);
    }

    private void initViewPager() {
        shopAdapter = new ShopAdapter(getActivity().getSupportFragmentManager(), mCategoriesBean);
        viewPager.setAdapter(shopAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // The limit equals the category count, so with 5 categories all pages stay alive while
        // swiping.
        viewPager.setOffscreenPageLimit(list.size());
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setData() {
        //判断网络状态
        boolean isNetwork = Tools.isNetworkAvailable(getActivity());
        if (isNetwork) {
            getNetworkData();
        } else {
            Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void getNetworkData() {
        try {
            mallService.getShopCategories(new CommonResultListener<String>((Viewable) getActivity()) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    mCategoriesBean = gson.fromJson(result, MallCategoriesBean.class);
                    categoryOneArray = mCategoriesBean.getCategories().getList();
                    // Categories A, B and C give list [A, B, C] and three tabs with ids 0, 1 and
                    // 2.
                    for (int i = 0; i < categoryOneArray.size(); i++) {
                        list.add(categoryOneArray.get(i).getCategories_name());
                    }
                    // Tabs are built before the pager is set up, so textList exists when
                    // page-change callbacks start calling changeTextColor.
                    showTools();
                    initViewPager();

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View init(LayoutInflater inflater) {
        return null;
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the pager in step if the selection arrives from elsewhere; normally the pager
            // already shows this page and no call is made.
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
            // Restyles and scrolls only on a real change; going from page 0 to page 2 highlights
            // tab 2 and scrolls its top into view.
            if (currentItem != position) {
                changeTextColor(position);
                changeTextLocation(position);
            }
            currentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    /**
     * toolsItem的点击事件
     */
    private View.OnClickListener toolsItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the third tab (id 2) selects page 2, and onPageSelected then updates the
            // tabs.
            viewPager.setCurrentItem(v.getId());
        }
    };

    /**
     * 修改字体颜色
     *
     * @param id
     */
    private void changeTextColor(int id) {
        // Other tabs get a transparent background and black text, and the selected tab gets a
        // white background and a fully opaque accent color; id must be below list.size().
        for (int i = 0; i < list.size(); i++) {
            if (id != i) {
                textList[i].setBackgroundColor(Color.TRANSPARENT);
                textList[i].setTextColor(Color.BLACK);
            }
        }
        textList[id].setBackgroundColor(Color.WHITE);
        textList[id].setTextColor(0xFFFF5D5E);
    }

    /**
     * 改变TextView位置
     *
     * @param clickPosition
     */
    private void changeTextLocation(int clickPosition) {

        // getTop is relative to the tab container, so scrolling to it brings the selected tab to
        // the top of the visible column when enough tabs lie below it.
        int y = views[clickPosition].getTop();
        scrollView.smoothScrollTo(0, y);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void finishCreateView(View view) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // Refetches only when no category has loaded yet, because list is only appended to and a
        // second load would duplicate every tab.
        if (list.size() <= 0) {
            getNetworkData();
        }
    }

    @Override
    protected void onNetworkDisConnected() {
        // Warns the user each time connectivity drops, while the tabs and pages already shown stay
        // in place.
        Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {

    }
}
