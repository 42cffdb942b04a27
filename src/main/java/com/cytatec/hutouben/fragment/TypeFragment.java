/*
 * Shows one product category as a tappable grid. onCreateView reads the category id and title from
 * the fragment arguments. setTypeList then asks MallService for that category's products and
 * parses the JSON reply with Gson. Each product becomes a Type cell for GridViewAdapter, and a tap
 * opens CommodityDetailsActivity with that product's id. When the view is destroyed,
 * unbindDrawables clears drawable callbacks.
 */
package com.cytatec.hutouben.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.activity.CommodityDetailsActivity;
import com.cytatec.hutouben.adapter.GridViewAdapter;
import com.cytatec.hutouben.adapter.Type;
import com.cytatec.hutouben.base.Viewable;
import com.cytatec.hutouben.bean.SmallCategorieBean;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class TypeFragment extends Fragment implements View.OnClickListener {

	private String type_name;
	private GridView gridView;
	private LinearLayout llZhuangchang;
	private int icon;
	private int index;
	private String categories_id;
	private String typeName ;
	private Type type;
	private GridViewAdapter adapter;
	private ArrayList<Type> listType ;
	private MallService mallService ;
	private SmallCategorieBean mSmallCategorieBean ;
	private List<SmallCategorieBean.ProductsBean.ListBean> categoryTwoArray;
	private ImageView topImage ;
	/**
	 * Paging is sent as strings, and the single request asks for page 1 with up to 99 products.
	 */
	private String pageIndex ="1";
	private String pageSize = "99";

	// 这个方法中我们返回已经为Fragment设计好的布局文件，最终会显示出来
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopslist_layout, null);
		gridView = view.findViewById(R.id.GridViewList);
		llZhuangchang = view.findViewById(R.id.shop_zhuanchang);
		topImage = view.findViewById(R.id.topImage);
		// Precondition: the fragment is created with an arguments bundle holding index,
		// categories_id and type_name.
		index = getArguments().getInt("index");
		categories_id = getArguments().getString("categories_id");
		type_name = getArguments().getString("type_name");
		setTypeList();
		TextView textView = view.findViewById(R.id.TypeName);
		textView.setText(type_name);
		return view;
	}

	private void setTypeList() {
		// The host activity is cast to Viewable for both the service and the listener, so it must
		// implement Viewable.
		mallService = new MallService((Viewable) getActivity());
		listType = new ArrayList<Type>();
		Log.i("categories_id",categories_id);
		try {
			mallService.getShopProducts(categories_id, pageIndex, pageSize, new CommonResultListener<String>((Viewable) getActivity()) {
				@Override
				public void successHandle(String result) throws JSONException {
					Gson gson = new Gson();
					mSmallCategorieBean = gson.fromJson(result, SmallCategorieBean.class);
					// With a count of zero, only a toast is shown and the grid gets no adapter.
					if (mSmallCategorieBean.getProducts().getCount() == 0) {
						context.showToast("正在上架中");
					} else {
						//把商品列表转换成Type放到listType中
						categoryTwoArray = mSmallCategorieBean.getProducts().getList();
						for (int i = 0; i < categoryTwoArray.size(); i++) {
							// Type ids follow the loop index, so cell i matches categoryTwoArray
							// element i.
							type = new Type(i,categoryTwoArray.get(i).getProducts_image(),categoryTwoArray.get(i).getProducts_name(),categoryTwoArray.get(i).getProducts_price_display());
							listType.add(type);
						}
						adapter = new GridViewAdapter(getActivity(), listType);
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position,
							                        long id) {
								Map<String, String> params = new HashMap<String, String>();
								// position indexes categoryTwoArray directly because listType was
								// filled in the same order. For example, tapping the third cell
								// sends the products_id of element 2.
								params.put("product_id", categoryTwoArray.get(position).getProducts_id());
								context.startActivity(CommodityDetailsActivity.class,params);
							}
						});
					}

				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbindDrawables(gridView);
	}
	/**
	 * 解除Fragment过多图片显示，导致爆内存问题
	 * @param view 要解除绑定的View
	 */
	private void unbindDrawables(View view) {
		// Clearing the callback detaches the background drawable from this view, so it no longer
		// asks the view to redraw.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
		// For the GridView passed from onDestroyView, only its background callback is cleared.
		if (view instanceof ViewGroup&&!(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
}
