/*
 * Shows a repair-report form and submits it: a plate number typed on a popup vehicle keyboard,
 * name, phone, vehicle type, address, description and picked images. onCreateView finds the views,
 * and setData, which needs those views, fills the spinner, pre-fills the phone, attaches the
 * keyboard and image grid, and starts a Baidu location request. MyLocationListener writes the
 * coordinates, auto-fills the address and builds the nearby-place list that the title-bar popup
 * shows. On publish, validate() copies the trimmed inputs into fields and returns the first error.
 * If there is none and images exist, each image is sent as Base64 inside a JSON array through
 * ReportService.
 */
package com.cytatec.hutouben.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.parkingwang.vehiclekeyboard.OnInputChangedListener;
import com.parkingwang.vehiclekeyboard.PopupKeyboard;
import com.parkingwang.vehiclekeyboard.core.KeyboardType;
import com.parkingwang.vehiclekeyboard.view.InputView;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.activity.RepairRecordsActivity;
import com.cytatec.hutouben.activity.SelectorActivity;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.bean.LocationPoiBean;
import com.cytatec.hutouben.nicespinner.NiceSpinner;
import com.cytatec.hutouben.popupwindow.HomeCategoryPopupWindow;
import com.cytatec.hutouben.service.impl.ReportService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.BitmapUtil;
import com.cytatec.hutouben.utils.HTBSharedPreference;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.utils.ValidateUtil;
import com.cytatec.hutouben.view.GridImageView;
import com.cytatec.hutouben.view.GridImageViewAdapter;
import com.cytatec.hutouben.view.RoundCornerButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class ReportFragment extends LazyLoadFragment{

    /**
     * Kept across onCreateView calls, so the inflated views and whatever the user typed survive
     * when the fragment's view is rebuilt.
     */
    private View rootView;

    private Context context;
    // 封装的上传事件请求框
    private ReportService reportService;
    // button
    private RoundCornerButton rcb_report_publish;
    private TextView tv_repair_records;

    /**
     * These strings are filled only by validate() and read by the publish handler right after it,
     * so they always hold the values from the latest publish attempt.
     */
    private String eTCarNumber;
    private String eTName;
    private String etTPhoneNumber;
    private String tVVehicleType;
    private String eTAddress;
    private String eTResponsibility;
    private String text;

    //手动输入车牌键盘
    private InputView inputView;
    private EditText et_requestName;
    private EditText et_requestPhoneNumber;
    private TextView tv_requestVehicleType;
    private EditText et_responsibility;
    private EditText et_requestAddress;

    private NiceSpinner niceSpinner;
    private ArrayList<String> dataset;
    private PopupKeyboard mPopupKeyboard;



    private BGATitleBar mTitleBar;
    private HomeCategoryPopupWindow mCategoryPw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A View can have only one parent, so the cached root is detached from its old container
        // before being returned again. On the first call it is inflated, its views are looked up
        // and the title bar is wired.
        if (rootView !=null){
            ViewGroup parent= (ViewGroup) rootView.getParent();
            if (parent !=null){
                parent.removeView(rootView);
            }
        }else{
            rootView=inflater.inflate(R.layout.fragment_report,container,false);
            niceSpinner = rootView.findViewById(R.id.nice_spinner);
            tv_requestVehicleType = rootView.findViewById(R.id.tv_requestVehicleType);
            et_requestName = rootView.findViewById(R.id.et_requestName);
            et_requestPhoneNumber = rootView.findViewById(R.id.et_requestPhoneNumber);
            et_requestAddress = rootView.findViewById(R.id.et_requestAddress);
            et_responsibility = rootView.findViewById(R.id.et_responsibility);
            inputView = rootView.findViewById(R.id.inputView);
            mGridImageView = rootView.findViewById(R.id.gridImageView);
            mTitleBar = rootView.findViewById(R.id.titlebar);
            mTitleBar.setDelegate(new BGATitleBar.Delegate() {


                @Override
                public void onClickLeftCtv() {

                }

                @Override
                public void onClickTitleCtv() {
                    // Tapping the title opens the popup of nearby places found by the last
                    // location fix.
                    showCategoryPw();
                }

                @Override
                public void onClickRightCtv() {

                }

                @Override
                public void onClickRightSecondaryCtv() {


                }
            });
        }
        return rootView;
    }

    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    protected void finishCreateView(View view) {
        // context is used by setData when it reads the saved phone number.
        context=getActivity();
    }

    @Override
    public View init(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setData() {
        // Creates the service before the publish button can use it.
        reportService = new ReportService((Viewable) getActivity());
        /*niceSpinner*/
        dataset = new ArrayList<>(Arrays.asList("重卡", "中卡", "轻卡", "巴士", "轿车"));
        // The TextView mirrors the spinner selection, and validate() maps its text to a code. The
        // labels here must therefore match the strings checked there, e.g. index 2 shows 轻卡, which
        // becomes QK3.
        tv_requestVehicleType.setText(dataset.get(0));
        niceSpinner.setSelectedIndex(0);
        niceSpinner.attachDataSource(dataset);
        niceSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_requestVehicleType.setText(dataset.get(position));
                niceSpinner.setSelectedIndex(position);
            }
        });

        //手机号
        String userPhone= HTBSharedPreference.get("mobile_no", null, context);
        // The phone is pre-filled only when a value is stored under "mobile_no"; otherwise the
        // field stays empty.
        if (userPhone!=null){
            et_requestPhoneNumber.setText(userPhone);
        }

        //判断网络是否可用
        boolean isNetwork=Tools.isNetworkAvailable(getActivity());
        // getNetworkData only starts a location request. The unconditional getLocationInfo call
        // below stops that client and starts a new one, so a location is requested whether or not
        // the network is up.
        if (isNetwork){
            //初始化数据
            getNetworkData();
        }else {
            Toast.makeText(getActivity(),"请连接网络",Toast.LENGTH_SHORT).show();
        }


        /*获取位置信息*/
        getLocationInfo();

        /*键盘处理*/
        mPopupKeyboard = new PopupKeyboard(getActivity());
        mPopupKeyboard.attach(inputView, getActivity());
        // Uses the civil plate layout.
        mPopupKeyboard.getKeyboardView().setKeyboardType(KeyboardType.CIVIL);
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // Each time the input reports complete, the popup keyboard's visibility is
                // toggled: it is hidden if shown and shown if hidden.
                if (isCompleted) {
                    if (mPopupKeyboard.isShown()) {
                        mPopupKeyboard.dismiss(getActivity());
                    } else {
                        mPopupKeyboard.show(getActivity());
                    }
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {

            }
        });

        //通用图片选择
        mGridImageView.setAdapter(new GridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String string) {
                Glide.with(context)
                        .load("file://"+string)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .thumbnail(0.5f)
                        .override(400, 400)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.app_dawnload)
                        .error(R.drawable.app_dawnload)
                        .fallback(R.drawable.app_dawnload)
                        .into(imageView);
            }

            @Override
            protected void onAddClick(Context context, List<String> data) {
                Intent intent = new Intent(context, SelectorActivity.class);
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult, where request code 1234 is matched.
                startActivityForResult(intent, 1234);
            }

            @Override
            protected int getShowStyle() {
                return 0;
            }

            @Override
            protected void onItemImageClick(Context context, int index, List<String> list) {
                super.onItemImageClick(context, index, list);
            }
        });
    }

    private GridImageView<String> mGridImageView;

    /**
     * list holds the picked image paths and is replaced wholesale by each picker result.
     * base64List is rebuilt from it on every publish.
     */
    private List<String> list = new ArrayList<>();
    private List<String> base64List = new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1234:
                    // The picker's list replaces the earlier selection rather than adding to it.
                    list = data.getStringArrayListExtra("list");
                    mGridImageView.setImageData(list, true);
                    mGridImageView.getImgDataList();
                    break;
                default:break;
            }
        }
    }

    /*位置和地址*/
    private String location_lat;
    /**
     * Both stay null until the first usable fix arrives, and they are sent as they are.
     */
    private String location_lng;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * After a fix with places, this refers to the same list object as locationPoiBeen. Because
     * later fixes clear and refill that list in place, the popup then shows whatever the latest
     * fix left in it.
     */
    private List<LocationPoiBean> mHomeCategorys;
    private List<LocationPoiBean> locationPoiBeen = new ArrayList<>();
    //判断搜索附近得到的是否点击了
    private boolean IS_CHECK = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on rootView having been inflated in onCreateView.
        rcb_report_publish = rootView.findViewById(R.id.rcb_report_publish);
        rcb_report_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //得到上传参数
                String msg = validate();
                // A non-null message means some check failed. Only that first failure is shown,
                // and nothing is sent.
                if (msg != null) {
                    showToast(msg);
                } else {
                    //得到可以上传的List
                    if (list.size()!=0){
                        base64List.clear();
                        // Each path is decoded at full size and Base64-encoded in selection order.
                        // Two picked files, for example, become a JSON array of two strings, which
                        // is sent as a single parameter.
                        for(String filePatch:list){
                            Bitmap bitMap = BitmapFactory.decodeFile(filePatch);
                            String imageBase64 = BitmapUtil.bitmapToBase64(bitMap);
                            base64List.add(imageBase64);
                        }
                        String imgJson = new Gson().toJson(base64List);
                        //调用上传接口
                        try {
                            // Sends the fields validate() just set, plus the coordinates of the
                            // last fix.
                            reportService.postReportAdd(eTCarNumber,eTName,etTPhoneNumber,tVVehicleType,
                                    location_lng,location_lat, eTAddress,eTResponsibility,imgJson,new CommonResultListener<String>((Viewable) getActivity()) {
                                        @Override
                                        public void successHandle(String s) throws JSONException {
                                            // On success, the records screen opens so the user can
                                            // follow the report.
                                            showToast("发布成功，请等待。。。");
                                            Intent intent = new Intent(getActivity(), RepairRecordsActivity.class);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("请选择图片");
                    }
                }
            }
        });

        tv_repair_records = rootView.findViewById(R.id.tv_repair_records);
        tv_repair_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RepairRecordsActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        },1000);
    }

    @Override
    protected void onNetworkConnected(final NetUtils.NetType type) {
        //网络有效调用请求数据接口
        getNetworkData();
    }

    @Override
    protected void onNetworkDisConnected() {
        Toast.makeText(getActivity(),"请连接网络",Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    private void getNetworkData() {
        // Only refreshes the location, which also refreshes the address and the nearby places.
        getLocationInfo();
    }

    /**
     * Each call stops the previous LocationClient, creates a new one and registers the shared
     * myListener on it.
     */
    private void getLocationInfo() {
        /*获取位置信息第一步*/
        if (mLocationClient != null) {
            // Stopping first means only one client at a time delivers fixes to the shared
            // listener.
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getActivity());
        /*获取位置信息第二步*/
        mLocationClient.registerLocationListener( myListener );    //注册监听函数
        /*获取位置信息第三步*/
        initLocation();
        /*获取位置信息第四步*/
        mLocationClient.start();
    }

    /*获取位置信息第五步*/
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server-error fixes are ignored entirely; they change neither the
            // coordinates, the address nor the place list.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            if (location!=null){
                // Concatenation with "" turns the double into its decimal string, e.g. 30.5
                // becomes "30.5".
                location_lat="" + location.getLatitude();
                location_lng="" + location.getLongitude();
            }
            // The address is auto-filled only until the user picks a nearby place;
            // onSelectCategory sets IS_CHECK, so later fixes stop overwriting it. A fix without an
            // address leaves the field as it is.
            if (!IS_CHECK && location.getAddrStr() != null){
                if (location.getAddrStr().startsWith("中国")){
                    // Drops the first two characters, the leading "中国".
                    et_requestAddress.setText(location.getAddrStr().substring(2));
                }else {
                    et_requestAddress.setText(location.getAddrStr());
                }
            }
            if (locationPoiBeen != null) {
                // Cleared on every usable fix, even when the new fix carries no places.
                locationPoiBeen.clear();
            }
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                // Each place becomes a bean titled with the place name and both flags false.
                // mHomeCategorys is assigned only when the fix has at least one place.
                for(int i=0; i<location.getPoiList().size(); i++){
                    Poi poi = location.getPoiList().get(i);
                    locationPoiBeen.add(new LocationPoiBean(null, poi.getName(), false, false));
                }
                mHomeCategorys = locationPoiBeen;
            }
        }

    }

    /*获取位置信息第六步*/
    private void initLocation(){
        // Requests a single fix (scan span 0) in bd09ll coordinates, with address and nearby
        // places. It must run after mLocationClient is created, since it configures that client.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        );
        //设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll"
        );
        //设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        option.setScanSpan(0
        );
        //设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次
        option.setIsNeedAddress(true
        );
        //设置是否需要地址信息
        option.setOpenGps(true
        );
        //设置是否使用gps
        option.setLocationNotify(true
        );
        //设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true
        );
        //设置是否需要位置语义化描述
        option.setIsNeedLocationPoiList(true
        );
        //设置是否需要周边POI信息
        option.setIgnoreKillProcess(false
        );
        //设置是否在stop的时候杀死定位SDK所在的进程
        option.SetIgnoreCacheException(false
        );
        //设置是否收集Crash信息，参数为false即收集
        option.setEnableSimulateGps(false
        );
        //设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option); //setLocOption给LocationClient配置所需要的参数。

    }


    /**
     * 展示附近POi
     */
    private void showCategoryPw() {
        // The popup is built once, on first use. Dismissing it unchecks the title, and choosing a
        // place writes "<title>附近" into the address.
        if (mCategoryPw == null) {
            mCategoryPw = new HomeCategoryPopupWindow(getActivity(), mTitleBar.getTitleCtv());
            mCategoryPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mTitleBar.setTitleCtvChecked(false);
                }
            });
            mCategoryPw.setDelegate(new HomeCategoryPopupWindow.HomeCategoryPopupWindowDelegate() {

                @Override
                public void onSelectCategory(LocationPoiBean category) {
                    et_requestAddress.setText(category.title+"附近");
                    IS_CHECK = true;
                }
            });
        }

        // Until a fix with places has arrived, tapping the title does nothing.
        if (mHomeCategorys != null) {
            mCategoryPw.setCategorys(mHomeCategorys);
            mCategoryPw.show();
            mTitleBar.setTitleCtvChecked(true);
        }
    }

    //自定义表单验证方法
    public String validate(){
        //得到合车字符串
        eTCarNumber = inputView.getNumber().trim();
        //手机号
        etTPhoneNumber = et_requestPhoneNumber.getText().toString().trim();
        // 姓名
        eTName = et_requestName.getText().toString().trim();

        // 车型
        if (tv_requestVehicleType.getText().equals("重卡")){
            // Each spinner label maps to a fixed code. If the text matches none of them,
            // tVVehicleType keeps whatever value it held before.
            tVVehicleType = "ZK1";
        }else if (tv_requestVehicleType.getText().equals("中卡")){
            tVVehicleType = "ZK2";
        }else if (tv_requestVehicleType.getText().equals("轻卡")){
            tVVehicleType = "QK3";
        }else if (tv_requestVehicleType.getText().equals("巴士")){
            tVVehicleType = "BS4";
        }else if (tv_requestVehicleType.getText().equals("轿车")){
            tVVehicleType = "JC5";
        }
        // 地址
        eTAddress = et_requestAddress.getText().toString().trim();
        // 故障描述
        eTResponsibility = et_responsibility.getText().toString().trim();

        // 添加判断机制
        String msg = null;
        //判断车辆号
        if (eTCarNumber.length() < 7){
            // Checks run in order and stop at the first failure. A 6-character plate, for example,
            // yields 车牌号填写不完整 before its format, the phone or the name are checked.
            msg = "车牌号填写不完整";
        }else if (!ValidateUtil.isCarNumber(eTCarNumber)){
            msg = "车牌号格式不正确";
        }else if (etTPhoneNumber.length() == 0){
            msg = "手机号不能空";
        }else if (!ValidateUtil.isMobilePhone(etTPhoneNumber)){
            msg = "手机号格式不正确";
        }else if (eTName.length() == 0){
            msg = "姓名不能为空";
        }else if (!ValidateUtil.isChinese(eTName)){
            msg = "请输入中文姓名";
        }else if (tVVehicleType.length() == 0){
            msg = "车型不能为空";
         }else if (eTAddress.length() == 0){
            msg = "地址不能为空";
        }else if (eTResponsibility.length() == 0){
            msg = "说明不能为空";
        }
        // null means every check passed; the fields above are set either way.
        return msg;
    }


}
