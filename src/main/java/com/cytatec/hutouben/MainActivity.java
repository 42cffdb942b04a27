/*
 * Hosts a four-tab bottom bar that swaps fragments inside R.id.content. initView looks up each
 * tab's icon, label and clickable row through parallel id arrays. initData takes back any tab
 * fragments the fragment manager restored and shows the home tab. onClick creates the tapped tab's
 * fragment on first use and adds it, then calls showFragment, which hides every known tab and
 * shows the chosen one. onClick then recolours all icons and labels. The back key goes to a
 * twice-confirm exit helper, and a result with request code 9 opens OrderActivity.
 */
package com.cytatec.hutouben;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.activity.OrderActivity;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.fragment.HomePageFragment;
import com.cytatec.hutouben.fragment.MallFragment;
import com.cytatec.hutouben.fragment.MineFragment;
import com.cytatec.hutouben.fragment.RescueFragment;
import com.cytatec.hutouben.utils.TwiceConfirmExitUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private HomePageFragment mHomePageFragment;
    private MallFragment mMallFragment;
    private RescueFragment mRescueFragment;
    private MineFragment mMineFragment;

    /**
     * These arrays are parallel: index i in each one refers to the same tab. Each holds four
     * entries, and the loops below rely on all of them having equal lengths.
     */
    private ImageView[] bt_menu=new ImageView[4];
    private int[] bt_menu_id=new int[]{R.id.iv_menu_0,R.id.iv_menu_1,R.id.iv_menu_2,R.id.iv_menu_3};
    private LinearLayout[] bt_ll=new LinearLayout[4];
    private int[] bt_ll_id=new int[]{R.id.ll_menu_0,R.id.ll_menu_1,R.id.ll_menu_2,R.id.ll_menu_3};
    /**
     * For tab i, select_off[i] is the icon shown when that tab is not selected and select_on[i] is
     * the icon shown when it is; onClick swaps between them.
     */
    private int[] select_off =new int[]{R.mipmap.home_tab, R.mipmap.shopcar_grey1,R.mipmap.shopper_grey, R.mipmap.my_grey};
    private int[] select_on =new int[]{R.mipmap.select_home_tab,R.mipmap.shopcar_red, R.mipmap.shopper_red,R.mipmap.my_red};
    private TextView[] bt_tv=new TextView[4];
    private int[] bt_tv_id=new int[]{R.id.tv_menu_0, R.id.tv_menu_1, R.id.tv_menu_2,R.id.tv_menu_3};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        // With ADJUST_PAN, the window pans to keep the focused field visible instead of resizing
        // the layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        for (int i=0;i<bt_tv_id.length;i++){
            bt_tv[i]=findViewById(bt_tv_id[i]);
        }
        for (int i=0;i<bt_menu.length;i++){
            bt_menu[i]=findViewById(bt_menu_id[i]);
        }
        for (int i=0;i<bt_ll.length;i++){
            bt_ll[i]=findViewById(bt_ll_id[i]);
            //添加监听事件
            bt_ll[i].setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // When the activity is recreated, the fragment manager has already restored the tabs added
        // before; they are taken back here so they are hidden and shown, not added a second time.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                mHomePageFragment = (HomePageFragment) fragment;
            } else if (fragment instanceof MallFragment) {
                mMallFragment = (MallFragment) fragment;
            } else if (fragment instanceof RescueFragment) {
                mRescueFragment = (RescueFragment) fragment;
            } else if (fragment instanceof MineFragment) {
                mMineFragment = (MineFragment) fragment;
            }
        }
        // The add commit is queued before the show commit, and queued transactions run in order,
        // so the fragment is already added when show runs.
        if (mHomePageFragment == null) {
            mHomePageFragment = new HomePageFragment();
            addFragment(mHomePageFragment);
            showFragment(mHomePageFragment);
        } else {
            showFragment(mHomePageFragment);
        }
        // Only the home icon is marked selected here, and its label colour is left alone. After
        // recreation the home tab is shown even if another tab was visible before: a restored Mall
        // fragment is now in mMallFragment, so showFragment hides it.
        bt_menu[0].setImageResource(R.mipmap.select_home_tab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the Umeng share SDK, which needs it to finish its share and
        // login callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Request code 9 opens OrderActivity whatever resultCode and data hold, so a cancelled
        // result also opens it.
        if (9==requestCode){
            Intent intent=new Intent();
            intent.setClass(MainActivity.this, OrderActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * commit() throws IllegalStateException if the activity state has already been saved, unlike
     * the commitAllowingStateLoss used by showFragment, so call this only while the activity is
     * active.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content, fragment);
        ft.commit();
    }

    /**
     * Removes the fragment from the manager only; the matching m...Fragment field still holds its
     * reference.
     */
    public void removeFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * Hides every non-null tab and then shows the target in one transaction, so only the target
     * stays visible; because show comes after hide, the target ends up shown even though it is
     * also hidden. The target must already be added or have an add already queued. With
     * commitAllowingStateLoss, a switch made after the state is saved does not throw, but it can
     * be lost if the activity is recreated.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mHomePageFragment != null) {
            ft.hide(mHomePageFragment);
        }
        if (mMallFragment != null) {
            ft.hide(mMallFragment);
        }
        if(mRescueFragment!=null){
            ft.hide(mRescueFragment);
        }
        if(mMineFragment!=null){
            ft.hide(mMineFragment);
        }

        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed here and handed to TwiceConfirmExitUtil with a list that
        // holds only this activity; the default back handling never runs for it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            List<Activity> activities = new ArrayList<>();
            activities.add(this);
            TwiceConfirmExitUtil.getInstance().showToast(this, activities);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_menu_0:
                // The home fragment is created at most once. Once it exists, it is shown only when
                // hidden, so tapping the tab that is already active changes no fragments.
                if (mHomePageFragment == null) {
                    mHomePageFragment = new HomePageFragment();
                    addFragment(mHomePageFragment);
                    showFragment(mHomePageFragment);
                } else {
                    if (mHomePageFragment.isHidden()) {
                        showFragment(mHomePageFragment);
                    }
                }
                break;
            case R.id.ll_menu_1:
                if (mMallFragment == null) {
                    mMallFragment = new MallFragment();
                    // A fragment that was just constructed has never been hidden, so isHidden() is
                    // false and it is always added and shown here. The same holds for the Rescue
                    // and Mine cases.
                    if (!mMallFragment.isHidden()) {
                        addFragment(mMallFragment);
                        showFragment(mMallFragment);
                    }
                } else {
                    if (mMallFragment.isHidden()) {
                        showFragment(mMallFragment);
                    }
                }
                break;
            case R.id.ll_menu_2:
                if (mRescueFragment == null) {
                    mRescueFragment = new RescueFragment();
                    if (!mRescueFragment.isHidden()) {
                        addFragment(mRescueFragment);
                        showFragment(mRescueFragment);
                    }
                } else {
                    if (mRescueFragment.isHidden()) {
                        showFragment(mRescueFragment);
                    }
                }
                break;
            case R.id.ll_menu_3:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    if (!mMineFragment.isHidden()) {
                        addFragment(mMineFragment);
                        showFragment(mMineFragment);
                    }
                } else {
                    if (mMineFragment.isHidden()) {
                        showFragment(mMineFragment);
                    }
                }
                break;
            default:
                break;
        }

        // Every tab is reset to its off icon and grey label, then the tab whose row id matches is
        // set to on. For example, tapping ll_menu_2 gives index 2 shopper_red and text_red. An
        // unmatched id leaves all tabs off.
        for (int i = 0; i < bt_menu.length; i++) {
            bt_menu[i].setImageResource(select_off[i]);
            bt_tv[i].setTextColor(getResources().getColor(R.color.text_black_light));
            if (v.getId() == bt_ll_id[i]) {
                bt_menu[i].setImageResource(select_on[i]);
                bt_tv[i].setTextColor(getResources().getColor(R.color.text_red));
            }
        }
    }
}
