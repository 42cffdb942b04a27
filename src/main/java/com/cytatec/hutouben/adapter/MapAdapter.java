/*
 * Backs a ListView of shops found on the map, one row per MapItemBean showing its name, address
 * and distance. getCount treats a null list as empty, so getItem and getView are not called in
 * that case.
 */
package com.cytatec.hutouben.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.bean.MapItemBean;

import java.util.List;

public class MapAdapter extends BaseAdapter{

	private List<MapItemBean> itemBeans;
	private LayoutInflater inflater;
	/**
	 * 地图店铺listView的适配器
	 */
	public MapAdapter(Context context,List<MapItemBean> itemBeans) {
		this.itemBeans = itemBeans;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itemBeans == null ? 0 : itemBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return itemBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_simple_textview, null);
			viewHolder.shop_Name = convertView.findViewById(R.id.maptv_shopName);
			viewHolder.shop_Address = convertView.findViewById(R.id.maptv_shopAddress);
			viewHolder.shop_Distance = convertView.findViewById(R.id.maptv_shopDistance);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MapItemBean markerItem = (MapItemBean) getItem(position);
		// A null item in the list leaves the texts a recycled row already had.
		if(markerItem != null){
			viewHolder.shop_Name.setText(markerItem.ShopName);
			viewHolder.shop_Address.setText(markerItem.ShopAddr);
			// ShopDistance is appended as-is between the labels, so 1.2 shows "距离：1.2千米".
			viewHolder.shop_Distance.setText("距离：" + markerItem.ShopDistance + "千米");
		}

		return convertView;
    }

	//显示数据
	class ViewHolder{
		public TextView shop_Name; //店铺名字
		public TextView shop_Address; //店铺地址
		public TextView shop_Distance; //店铺距离
	}
	     
	protected void startActivity(Intent phoneIntent) {
		
	}
}
