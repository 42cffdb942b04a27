/*
 * Binds delivery address rows: name, phone, a one-line address and a default marker. Edit and
 * delete taps are passed on by row position to an OnAdapterItemDeleteOrEdit that the owning screen
 * supplies. The data list and context come from DefaultBaseAdapter, so the owner changes that list
 * and then calls notifyDataSetChanged to refresh the rows.
 */
package com.cytatec.hutouben.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.DefaultBaseAdapter;
import com.cytatec.hutouben.bean.address.AddressListBean;

import java.util.List;

/**
 * 收货地址列表：姓名、电话、地址、默认标记，编辑和删除交给 OnAdapterItemDeleteOrEdit
 */
public class AddressManagerAdapter extends DefaultBaseAdapter<AddressListBean.AddressesBean.ListBean> {
    /**
     * Read at click time rather than at bind time, so it can be set or replaced after rows are
     * already on screen.
     */
    private OnAdapterItemDeleteOrEdit onAdapterItemDeleteOrEdit;

    public AddressManagerAdapter(List<AddressListBean.AddressesBean.ListBean> data, Context context) {
        super(data, context);
    }

    public void setOnAdapterItemDeleteOrEdit(OnAdapterItemDeleteOrEdit onAdapterItemDeleteOrEdit) {
        this.onAdapterItemDeleteOrEdit = onAdapterItemDeleteOrEdit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; recycled rows are fully
            // rebound below.
            convertView = View.inflate(ctx, R.layout.item_address_manage_listview, null);
        }
        AddressListBean.AddressesBean.ListBean bean = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_address_name)).setText(bean.getDelivery_name());
        ((TextView) convertView.findViewById(R.id.tv_address_mobile)).setText(bean.getMobile_number());
        ((TextView) convertView.findViewById(R.id.tv_address_detail)).setText(bean.getProvince_name() + bean.getCity_name()
                + bean.getDistrict_name() + bean.getAddress());
        // Only the string "1" marks the default address. INVISIBLE rather than GONE keeps the
        // marker's space, so rows stay aligned.
        convertView.findViewById(R.id.tv_address_default).setVisibility("1".equals(bean.getIs_default()) ? View.VISIBLE : View.INVISIBLE);
        // Listeners are reset on every bind with the current final position, so a recycled row
        // reports its new position, not the one it was first built for.
        convertView.findViewById(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterItemDeleteOrEdit.editor(position);
            }
        });
        convertView.findViewById(R.id.tv_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterItemDeleteOrEdit.delete(position);
            }
        });
        return convertView;
    }

    /**
     * Positions passed to these callbacks index into the adapter's data list.
     */
    public interface OnAdapterItemDeleteOrEdit {
        void delete(int position);

        void editor(int position);
    }
}
