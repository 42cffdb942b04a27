/*
 * Shows a Baidu map centred on the device and, when the sliding drawer opens, lists repair
 * stations near the last known position. getNetworkData is reached from setData or on reconnect;
 * it sets up the map location layer, starts a LocationClient for a single high-accuracy fix and
 * installs the drawer listeners. MapLocationListener stores each usable fix in data, moves the map
 * to it and shows its address. The locate button and the drawer both read data; the drawer sends
 * its coordinates to RescueService, parses the JSON reply with Gson and fills the RecyclerView.
 * onCreateView must run first, because getNetworkData and the lifecycle methods use the views it
 * looks up.
 */
package com.cytatec.hutouben.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.adapter.MapAdapter;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.bean.NearbyWebsiteBean;
import com.cytatec.hutouben.service.impl.RescueService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.view.VegaLayoutManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/***
 * 维修站
 */
public class NearbyFragment extends LazyLoadFragment {

    /**
     * Recreated on each non-empty search result; kept so that an empty result can notify the
     * adapter already attached.
     */
    private RecyclerView.Adapter rvAdapter;
    private RecyclerView recyclerView;


    private SlidingDrawer mSlidingdrawer;
    private Button map_iv_location;

    /**
     * Last usable position from MapLocationListener, null until the first fix; read by the locate
     * button and the drawer search.
     */
    private BDLocation data;

    private ImageView mIvSlide;

    private LatLngBounds.Builder builder;

    private NearbyWebsiteBean nearbyBean;

    private MapAdapter adapter;

    /**
     * Holds the current search results; the adapter from getAdapter reads this field on each call,
     * so replacing it changes what an attached adapter shows.
     */
    private List<NearbyWebsiteBean.MechanicsBean.ListBean> mechanicsList;

    private RescueService rescueService;


    private Context context;

    // 地图
    private TextureMapView mMapView;
    /**
     * Obtained from mMapView in getNetworkData, so it stays null until that method has run.
     */
    private BaiduMap mBaiduMap;
    // 定位
    private LocationClient mLocationClient;
    /**
     * One listener instance is shared by every LocationClient this fragment creates.
     */
    private MapLocationListener mapLocationListener = new MapLocationListener();
    private Marker marker;
    private TextView location_address;// 地址
    private int RADIOUS = 5000;
    private LocationClientOption option;// 地图定位参数
    private BitmapDescriptor bd;
    /**
     * True while the drawer is open; set by the open and close listeners.
     */
    private Boolean flag = false;
    private ProgressBar progressBar;


    /**
     * One instance is reused by every adapter that gets attached.
     */
    private VegaLayoutManager vegaLayoutManager = new VegaLayoutManager();

    // 定位相关
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    private LinearLayout mMarkerInfoLy;
    private LatLng lng=null;

    private View rootView;

    @Override
    public View init(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the view is created again, the cached layout is detached from its old container and
        // reused; the lookups below run every time and find the same views again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_nearby, container, false);
        }

        // 地图相关
        mMapView = rootView.findViewById(R.id.bdmapView);
        map_iv_location = rootView.findViewById(R.id.map_iv_location);
        mMarkerInfoLy = rootView.findViewById(R.id.mapac_layout_bottom);
        location_address = rootView.findViewById(R.id.id_location_address);
        // 侧拉
        mSlidingdrawer = rootView.findViewById(R.id.slidingdrawer);
        //进度条
        progressBar = rootView.findViewById(R.id.progressBar);
        //侧拉图标
        mIvSlide = rootView.findViewById(R.id.iv_slide);

        recyclerView = rootView.findViewById(R.id.website_recycler_view);


        return rootView;
    }


    /**
     * Builds an adapter over mechanicsList. getItemCount and onBindViewHolder read the field
     * itself rather than a copy, so it must be non-null whenever the RecyclerView asks, and a
     * position indexes straight into it.
     */
    private RecyclerView.Adapter getAdapter() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        return new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = inflater.inflate(R.layout.website_recycler_item, parent, false);
                return new MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                 MyViewHolder myHolder = (MyViewHolder) holder;
                 myHolder.bindData(mechanicsList.get(position));
            }

            @Override
            public int getItemCount() {
                return mechanicsList.size();
            }

        };
    }

    /**
     * Keeps the lookups for one website_recycler_item row, so binding does not repeat
     * findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView currentDistanceTv;
        TextView addressTv;
        ImageView trendFlagIv;
        TextView telephoneTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_name_tv);
            currentDistanceTv = itemView.findViewById(R.id.item_current_distance);
            addressTv = itemView.findViewById(R.id.item_address_tv);
            trendFlagIv = itemView.findViewById(R.id.item_trend_flag);
            telephoneTv = itemView.findViewById(R.id.item_telephone_tv);
        }

        public void bindData(NearbyWebsiteBean.MechanicsBean.ListBean website) {
            nameTv.setText(website.getTitle());
            // The distance string must parse as a double. changeDouble rounds it to one decimal,
            // so "1.234" becomes 1.2 and is shown as "1.2千米".
            currentDistanceTv.setText(changeDouble(Double.parseDouble(website.getDistance())) + "千米");
            addressTv.setText(website.getAddress());
            telephoneTv.setText(website.getShoptel());
        }
    }



    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // Each reconnect runs getNetworkData again. That stops the LocationClient, creates a new
        // one and sets the drawer listeners again.
        getNetworkData();
    }

    @Override
    protected void onNetworkDisConnected() {
        Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setListener() {
        // 回到当前位置
        map_iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses data, which is set only by a location callback; before the first fix there is
                // no location to go back to.
                if (data == null) {
                    return;
                }
                LatLng ll = new LatLng(data.getLatitude(),
                        data.getLongitude());
                MapStatus mMapStatus = new MapStatus.Builder().target(ll)
                        .build();
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(u);
            }
        });

    }

    @Override
    protected void finishCreateView(View view) {
        context = getActivity();
    }

    @Override
    protected void lazyLoad() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }}, 1000);

    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    @Override
    public void setData() {
        // Network is checked only once here; when offline, nothing is set up, and setting up the
        // map is left to onNetworkConnected.
        if (Tools.isNetworkAvailable(getActivity())) {
            getNetworkData();
        } else {
            Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void getNetworkData() {
        // Needs mMapView, which onCreateView looked up.
        mBaiduMap = mMapView.getMap();
        //隐藏百度的缩放按钮
        mMapView.showZoomControls(false);

        // 定位初始化
        mBaiduMap.setMyLocationEnabled(true);
        // Stops the client from an earlier call so that it no longer delivers fixes to the shared
        // listener.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getActivity());

        // 设置定位监听
        mLocationClient.registerLocationListener(mapLocationListener);
        // Coordinates come back in bd09ll, the Baidu latitude/longitude system the map uses. A
        // scan span of 0 asks for one fix rather than periodic updates. Address, description and
        // POI list are requested so the listener can show getAddrStr.
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // The current position is drawn with this custom icon in NORMAL mode; the true argument
        // enables direction display.
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.shouye_btn_map_dianqianweizhi);
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker));

        // The host context must implement Viewable, or this cast throws ClassCastException; the
        // result listener below uses the same cast.
        rescueService = new RescueService((Viewable) getContext());

        //侧滑打开
        mSlidingdrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                flag = true;
                mIvSlide.setImageResource(R.mipmap.slibe_down);
                // Without a fix there is no position to search around.
                if (data == null) {
                    return;
                }
                try {
                    //查询当前位置附近的维修站
                    rescueService.getNearbyMechanics(data.getLatitude(), data.getLongitude(), "", "1", "30", new CommonResultListener<String>((Viewable) getContext()) {
                        @Override
                        public void successHandle(String result) throws JSONException {
                            Gson gson = new Gson();
                            // The reply must include a mechanics object with a list, because both
                            // are read straight through with no null check.
                            nearbyBean = gson.fromJson(result, NearbyWebsiteBean.class);
                            mechanicsList = nearbyBean.getMechanics().getList();
                            // An empty result attaches no new adapter, but mechanicsList has
                            // already been replaced, so an adapter that is already attached is
                            // told that the list it reads has changed.
                            if(mechanicsList.size()!=0) {
                                // Each non-empty result attaches a fresh adapter over the new
                                // list, together with the shared layout manager.
                                recyclerView.setLayoutManager(vegaLayoutManager);
                                rvAdapter = getAdapter();
                                recyclerView.setAdapter(rvAdapter);
                            } else if (rvAdapter != null) {
                                rvAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //侧滑关闭
        mSlidingdrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                flag=false;
                mIvSlide.setImageResource(R.mipmap.slibe_up);
            }
        });


        mSlidingdrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
            //拉动侧拉栏时
            @Override
            public void onScrollStarted() {
            }

            // 拉动侧拉栏停止时
            @Override
            public void onScrollEnded() {
            }
        });

        // 进度条
        progressBar.setMax(100);

    }


    @Override
    public void onStart() {
        super.onStart();

        // Only when online does it enable the layer, register the listener and start the client;
        // this needs the mBaiduMap and mLocationClient that getNetworkData created.
        boolean isNetwork = Tools.isNetworkAvailable(getActivity());
        if (isNetwork == true) {
            // 开启定位
            mBaiduMap.setMyLocationEnabled(true);
            mLocationClient.registerLocationListener(mapLocationListener);
            if (!mLocationClient.isStarted()) {

            }
            mLocationClient.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment lifecycle to the TextureMapView so its rendering pauses and
        // resumes with the fragment.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位（无网络打开且未曾连网时，定位和地图都未初始化）
        if (mLocationClient != null) {
            mLocationClient.stop();// stop location
            // 关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.clear();
        }
        mMapView.onDestroy();
        // Cleared after destroy; a location callback that arrives later sees null and takes the
        // default-position branch.
        mMapView = null;
    }

    public class MapLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Results of loc type 167 carry no position and are dropped, so data keeps the
            // previous fix.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }

            BDLocation bData;
            // 地图的路径跟踪
            MyLocationData.Builder builder = new MyLocationData.Builder();
            builder.accuracy(location.getRadius()); // 设置精度(在周围的圆圈)
            builder.latitude(location.getLatitude());
            builder.longitude(location.getLongitude());
            // Feeds the fix to the map's location layer so the marker and accuracy circle move
            // with it.
            MyLocationData locationData = builder.build();
            mBaiduMap.setMyLocationData(locationData);

            // 判断地图是否消失
            if (mMapView == null) {

                // 设置默认位置为上海
                bData = new BDLocation();
                bData.setLongitude(121.379740);
                bData.setLatitude(31.363748);
                // Fixed coordinates stand in for the fix, so the locate button and the drawer
                // search still have a position; the address label is emptied.
                data = (bData);
                location_address.setText("");
            } else {

                // Stores the real fix, centres the map on it at zoom level 18 and shows its street
                // address.
                data = (location);
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(18).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
                String address = location.getAddrStr(); // 定位地址
                location_address.setText(address);
            }
            if (location.getPoiList() != null
                    && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {

                    Poi poi = location.getPoiList().get(i);
                    String poiName=poi.getName();

                }
            }
        }
    }


    /**
     * The "0.0 " pattern keeps one decimal and adds a trailing space, which parseDouble trims.
     * Parsing accepts only '.' as the decimal separator, so the format uses '.' whatever the
     * default locale.
     */
    public double changeDouble(Double dou) {
        // Example: 2.96 formats as "3.0 " and parses back to 3.0.
        NumberFormat ddf = new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US));

        Double doit = Double.parseDouble(ddf.format(dou));

        return doit;
    }

}
