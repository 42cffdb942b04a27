/*
 * Supplies one TypeFragment page per category in MallCategoriesBean, and hands each page its
 * index, category name and category id as arguments.
 */
package com.cytatec.hutouben.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cytatec.hutouben.bean.MallCategoriesBean;
import com.cytatec.hutouben.fragment.TypeFragment;

public class ShopAdapter extends FragmentPagerAdapter
{
	/** 传递过来的内容 */
	private MallCategoriesBean bean;

	public ShopAdapter(FragmentManager fm,MallCategoriesBean categoriesBean){
		super(fm);
        this.bean = categoriesBean;
	}

	@Override
	public Fragment getItem(int position) {

		TypeFragment fragment = new TypeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", position);
		bundle.putString("type_name", bean.getCategories().getList().get(position).getCategories_name());
		bundle.putString("categories_id",bean.getCategories().getList().get(position).getCategories_id());
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public int getCount() {
		// The page count is the size of the category list; bean, its categories and their list
		// must all be non-null.
		return bean.getCategories().getList().size();
	}
}
