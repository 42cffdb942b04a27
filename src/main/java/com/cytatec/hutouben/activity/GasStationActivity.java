/*
 * Shows the user's position on a Baidu map and marks nearby gas stations. initData sets up a
 * single-shot LocationClient. Its listener, MapLocationListener, centres the map on every fix, and
 * on the first fix with a live map it asks ToolsService for stations within RADIOUS. The response
 * is parsed with Gson into markers whose details travel in an extras Bundle. Tapping a marker
 * fills the bottom panel through popupInfo, and tapping the map hides it. The lifecycle overrides
 * pass pause, resume and destroy to the TextureMapView and stop the location client.
 */
package com.cytatec.hutouben.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.GasStationBean;
import com.cytatec.hutouben.bean.GasWebsiteBean;
import com.cytatec.hutouben.service.impl.ToolsService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class GasStationActivity extends BaseActivity {

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    private LocationClient mLocationClient = null;
    private LocationClientOption option;
    private BitmapDescriptor bd;
    private Marker marker;

    /**
     * One listener instance, registered both in initData and again in every onStart.
     */
    private  MapLocationListener mapLocationListener = new MapLocationListener();
    /**
     * The most recent fix, or the fixed fallback written when the map view is already gone. It
     * stays null until the first callback.
     */
    private BDLocation data;
    /**
     * Passed as the radius argument of the station query.
     */
    private int RADIOUS = 5000;
    private LatLng lng = null;
    /**
     * Replaced by the parsed response list. onDestroy clears it and then sets it to null.
     */
    private List<GasStationBean.DataBean> itemBeans = new ArrayList<>();
    /**
     * Collects every station position so the camera can be fitted around all of them once the
     * response has been handled.
     */
    private LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
    private List<GasWebsiteBean> websiteBeens = new ArrayList<>();
    private Button map_iv_location;
    private ToolsService toolsService;


    private LinearLayout mMarkerInfoLy;// 布局
    private TextView location_address;
    /**
     * True until the first fix that arrives while the map is alive. It is set false as soon as the
     * station request is sent, whether or not that request succeeds, so later fixes only move the
     * map.
     */
    private boolean isNone = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gas_station;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {

        mMapView = findViewById(R.id.bdmapView);
        map_iv_location = findViewById(R.id.map_iv_location);

        mMarkerInfoLy = findViewById(R.id.mapac_layout_bottom);
        location_address = findViewById(R.id.id_location_address);
    }

    @Override
    protected void initData() {
        toolsService = new ToolsService(this);

        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        // The location layer has to be on for setMyLocationData in the listener to draw the
        // position marker.
        mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
        mLocationClient = new LocationClient(this); // 实例化LocationClient类
        mLocationClient.registerLocationListener(mapLocationListener); // 注册监听函数
        option = new LocationClientOption(); // 配置LocationClientOption类用于通用配置定位参数
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置高精度
        // 设置坐标系类型为bd09ll(百度加密经纬度坐标)
        option.setCoorType("bd09ll");
        option.setScanSpan(0); // 单次定位
        option.setIsNeedAddress(true); // 设置地址信息
        option.setOpenGps(true); // 开启定位SDK内置GPS
        option.setLocationNotify(true); // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true); // 设置是否需要POI结果
        option.setIgnoreKillProcess(false); // stop时杀死定位进程
        option.SetIgnoreCacheException(false); // 收集CRASH信息
        option.setEnableSimulateGps(false); // 是否过滤GPS仿真结果
        mLocationClient.setLocOption(option); // 设置定位参数
        // Starting the client requests the first fix, which then arrives in
        // MapLocationListener.onReceiveLocation.
        mLocationClient.start();
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.shouye_btn_map_dianqianweizhi);
        // NORMAL mode does not move the map to follow the user. The true argument enables
        // direction, and the custom drawable replaces the default position marker.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        map_iv_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // data is assigned only in onReceiveLocation: before the first fix there is nowhere
                // to recentre on.
                if (data == null) {
                    return;
                }
                LatLng ll = new LatLng(data.getLatitude(), data.getLongitude());
                // Only the target is set, so the map recentres but keeps the zoom the user chose,
                // unlike the zoom-18 move on each new fix.
                MapStatus mMapStatus = new MapStatus.Builder().target(ll).build();
                // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(u);
            }
        });

        //初始化点击事件
        initMapClickEvent();


    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * 重写生命周期方法，控制地图生命周期
     */
    @Override
    public void onStart() {
        super.onStart();
        // With no network the client is not restarted, so the map keeps whatever it last showed.
        boolean isNetwork = Tools.isNetworkAvailable(this);
        if (isNetwork) {
            // 开启图层定位
            mBaiduMap.setMyLocationEnabled(true);
            mLocationClient.registerLocationListener(mapLocationListener); // 注册监听函数
            if (!mLocationClient.isStarted()) {
            }
            // With a scan span of 0 each start gives one fix, so every return to the screen with a
            // network produces a new position update.
            mLocationClient.start();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client stops before the map is torn down, so the listener is less likely to
        // draw onto a destroyed map.
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        itemBeans.clear();
        itemBeans = null;
        if (bd != null) {
            bd.recycle();
        }
        if (marker != null) {
            marker.remove();
        }
        mBaiduMap.clear();
        mMapView.onDestroy();
        // Nulling the view is the signal onReceiveLocation checks to switch to the fallback
        // position instead of touching the map.
        mMapView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 设置信息窗体数据
     *
     * @param mMarkerInfoLy
     * @param itemBean
     */
    protected void popupInfo(LinearLayout mMarkerInfoLy, GasWebsiteBean itemBean) {
        ViewHolder viewHolder = null;
        // The ViewHolder is stored in the panel's tag, so the three findViewById lookups happen
        // only on the first popup and later calls reuse them.
        if (mMarkerInfoLy.getTag() == null) {
            viewHolder = new ViewHolder();
            viewHolder.infoName = mMarkerInfoLy
                    .findViewById(R.id.mapac_maptv_shopName_bottom);
            viewHolder.infoAddr = mMarkerInfoLy
                    .findViewById(R.id.mapac_maptv_shopAddress_bottom);
            viewHolder.infoDistance = mMarkerInfoLy
                    .findViewById(R.id.mapac_maptv_shopDistance_bottom);
            mMarkerInfoLy.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) mMarkerInfoLy.getTag();
        // Shown with the "米" suffix. The value is the distance stored in the marker's extras.
        viewHolder.infoDistance.setText(itemBean.getShopDistance() + "米");
        viewHolder.infoName.setText(itemBean.getShopName());
        viewHolder.infoAddr.setText(itemBean.getShopAddr());
    }

    private void initMapClickEvent() {
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            // Any tap on the plain map hides the station panel and any open info window.
            // onMapPoiClick returns false, so POI taps are left to the map's default handling.
            @Override
            public void onMapClick(LatLng point) {
                mMarkerInfoLy.setVisibility(View.GONE);
                mBaiduMap.hideInfoWindow();
            }
        });
    }

    private class ViewHolder {
        TextView infoName;
        TextView infoAddr;
        TextView infoDistance;

    }

    /**
     * Reads back the Bundle that successHandle attaches to each marker, using the keys "id",
     * "distance", "title" and "address". The keys in both places must match.
     */
    public class MyMarkerClickListener implements BaiduMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {

            Bundle extraInfo = marker.getExtraInfo();
            int uid = extraInfo.getInt("id");
            int distance_marker = extraInfo.getInt("distance");
            String title_marker = extraInfo.getString("title");
            String address_marker = extraInfo.getString("address");
            GasWebsiteBean itemBean = new GasWebsiteBean(title_marker, address_marker, distance_marker, uid);
            LatLng ll = marker.getPosition();
            Point p = mBaiduMap.getProjection().toScreenLocation(ll);
            p.y -= 47;
            mMarkerInfoLy.setVisibility(View.VISIBLE);
            popupInfo(mMarkerInfoLy,itemBean);
            // Returning true marks the marker tap as handled.
            return true;
        }

    }


    /**
     * 实现定位回调监听
     */
    public class MapLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The accuracy radius from the fix sets the size of the accuracy circle around the
            // position marker.
            MyLocationData.Builder builder = new MyLocationData.Builder();
            builder.accuracy(location.getRadius());
            builder.latitude(location.getLatitude());
            builder.longitude(location.getLongitude());
            MyLocationData locationData = builder.build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locationData);
            // 地图已销毁时使用默认位置
            if (mMapView == null) {
                BDLocation bData = new BDLocation();
                bData.setLongitude(121.379740);
                bData.setLatitude(31.363748);
                data = bData;
                location_address.setText("");
            } else {
                data = location;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                // Each fix both recentres the map and sets zoom 18, which overrides any zoom the
                // user had chosen.
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(18).build());
                mBaiduMap.setMapStatus(mMapStatusUpdate);
                location_address.setText(location.getAddrStr());
                if(isNone) {
                    try {
                        // The query takes longitude first and then latitude, the reverse of the
                        // LatLng constructor used above.
                        toolsService.getGasStation(location.getLongitude(), location.getLatitude()
                                , RADIOUS, 1, 1, "YOUR_API_KEY", new CommonResultListener<String>(GasStationActivity.this) {

                                    @Override
                                    public void successHandle(String result) throws JSONException {
                                        Log.i("result", result);
                                        GasStationBean stationBean = new Gson().fromJson(result, GasStationBean.class);
                                        itemBeans = stationBean.getData();
                                        Log.i("itemBeans", new Gson().toJson(itemBeans));
                                        // A single descriptor serves every station marker and is
                                        // recycled once in onDestroy.
                                        bd = BitmapDescriptorFactory.fromResource(R.mipmap.gas_station_mark);
                                        for (GasStationBean.DataBean info : itemBeans) {
                                            // Station coordinates and ids arrive as strings. A
                                            // value that does not parse makes Double.parseDouble
                                            // or Integer.parseInt throw NumberFormatException out
                                            // of successHandle.
                                            LatLng ll = new LatLng(Double.parseDouble(info.getLat()), Double.parseDouble(info.getLon()));
                                            lng = new LatLng(data.getLatitude(), data.getLongitude());
                                            int distance = info.getDistance();
                                            OverlayOptions overlayOptions = new MarkerOptions().icon(bd).position(ll);
                                             // The field keeps only the most recently added
                                             // marker. onDestroy removes that one, and
                                             // mBaiduMap.clear() removes the rest.
                                             marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                                            String title = info.getName();
                                            String address = info.getAddress();
                                            int id = Integer.parseInt(info.getId());
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("distance", distance);
                                            bundle.putInt("id", id);
                                            bundle.putString("title", title);
                                            bundle.putString("address", address);
                                            marker.setExtraInfo(bundle);
                                            boundBuilder.include(ll);
                                            websiteBeens.add(new GasWebsiteBean(title, address, distance, id));
                                            // The list is sorted after every insertion, so it
                                            // stays ordered by GasWebsiteBean's own comparison
                                            // throughout the loop.
                                            Collections.sort(websiteBeens);
                                        }
                                        Log.i("websiteBeens", new Gson().toJson(websiteBeens));
                                        // Built after the loop so the camera fits all station
                                        // positions at once.
                                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(boundBuilder.build());
                                        // The marker click listener is attached only after the
                                        // markers exist.
                                        mBaiduMap.setOnMarkerClickListener(new MyMarkerClickListener());
                                        mBaiduMap.animateMapStatus(u);
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    isNone = false;
                }
            }
            // 遍历POI结果
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    Poi poi = location.getPoiList().get(i);
                    String poiName = poi.getName();
                }
            }
        }
    }


}
