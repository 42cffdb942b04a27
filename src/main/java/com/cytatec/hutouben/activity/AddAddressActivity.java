/*
 * Creates a new delivery address, or edits one when an address is passed in the "addressben"
 * extra. initData fills the form from that address. Tapping the region field parses a region JSON
 * into three aligned lists, province to city to district, for a linked picker, and a selection
 * stores the names and codes. Saving trims the fields and checks them in a fixed order. In add
 * mode it then posts the picker codes. In edit mode it first looks up the codes by name in the
 * JSON and then posts an update. A successful reply shows a toast and closes the screen.
 */
package com.cytatec.hutouben.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.address.AddressBean;
import com.cytatec.hutouben.bean.address.AddressListBean;
import com.cytatec.hutouben.bean.address.PickViewCityBean;
import com.cytatec.hutouben.bean.address.PickerViewData;
import com.cytatec.hutouben.bean.address.ProvinceBean;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddAddressActivity extends BaseActivity {

    /**
     * initView also assigns every annotated field with findViewById, so these fields are set by
     * that code as well.
     */
    @BindView(R.id.tv_save)
    TextView userAddressSave;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_number)
    EditText userNumber;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.user_address_details)
    EditText userAddressDetails;
    @BindView(R.id.user_zipCode)
    EditText userZipCode;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    EditText userAddressAlias;

    /**
     * The address being edited, or null when adding; intended() reads region names from it when
     * the picker left any name unset.
     */
    private AddressListBean.AddressesBean.ListBean addressBean;
    /**
     * The id of the edited address, sent with the update request.
     */
    private String index;

    /**
     * save() sets these from the trimmed fields on every attempt, so a cleared field is empty.
     */
    String userZC;
    String userAA;
    /**
     * Region names from the last picker selection; they stay null until something is picked.
     */
    String add_province = null;
    String add_city = null;
    String add_country = null;

    private boolean is_check = false;
    /**
     * The string "1" or "0" that the server receives as the default flag.
     */
    private String isDefault = "0";
    private MallService mallService;
    private AddressBean addressBeans;
    /**
     * True only when an address came in the intent; it decides between add and update in
     * intended().
     */
    private boolean IS_EDIT = false;

    /**
     * Region codes; set by a picker selection or, in edit mode, by the name lookup in intended(),
     * and null until then.
     */
    String add_province_id = null;
    String add_city_id = null;
    String add_country_id = null;

    /**
     * Index-aligned lists: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j in that province. preData adds to
     * all three together to keep them aligned.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<PickViewCityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<PickerViewData>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        userName = findViewById(R.id.user_name);
        userNumber = findViewById(R.id.user_number);
        userAddress = findViewById(R.id.user_address);
        userAddressDetails = findViewById(R.id.user_address_details);
        userZipCode = findViewById(R.id.user_zipCode);
        ivSelect = findViewById(R.id.iv_select);
        userAddressSave = findViewById(R.id.tv_save);
        llBack = findViewById(R.id.ll_back);


        userAddressAlias = findViewById(R.id.user_address_alias);
    }

    @Override
    protected void initData() {
        // This title applies in add mode; edit mode replaces it below.
        tvTitle.setText("添加新地址");
        mallService = new MallService(this);
        // A null extra means add mode; the key must match the one the sending screen used.
        addressBean = (AddressListBean.AddressesBean.ListBean) getIntent().getSerializableExtra("addressben");
        if (addressBean != null) {
            IS_EDIT = true;
            tvTitle.setText("修改地址");

            index = addressBean.getAddress_id();
            userName.setText(addressBean.getDelivery_name());
            userNumber.setText(addressBean.getMobile_number());
            // The region label joins the names with commas and leaves the district out when it is
            // empty: "P,C" instead of "P,C,D".
            if (TextUtils.isEmpty(addressBean.getDistrict_name())) {
                userAddress.setText(addressBean.getProvince_name() + "," + addressBean.getCity_name());
            } else {
                userAddress.setText(addressBean.getProvince_name() + "," + addressBean.getCity_name() + "," + addressBean.getDistrict_name());
            }
            // An empty postcode leaves the zip field as the layout set it.
            if (!addressBean.getPostcode().equals("")) {
                userZipCode.setText(addressBean.getPostcode());
            }
            userAddressDetails.setText(addressBean.getAddress());
            // Only the value "1" counts as default; any other value leaves the toggle unchecked.
            if (addressBean.getIs_default().equals("1")) {
                is_check = true;
            } else {
                is_check = false;
            }
            ivSelect.setSelected(is_check);
            isDefault = is_check ? "1" : "0";
        }
    }

    public void onAddAddressClick(View view) {
        // Dispatches by view id between back, save, the region field and the default toggle; other
        // ids do nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.user_address:
                // Hides the keyboard so it does not cover the picker.
                Tools.hideInput(this, getWindow().peekDecorView());//隐藏键盘
                String addressJson = Tools.getAddressJson(this);
                // The picker data is rebuilt from the JSON on each tap; with empty JSON the lists
                // stay as they were, which is empty on the first tap, and the picker opens anyway.
                if (!TextUtils.isEmpty(addressJson)) {
                    jxJson(addressJson);
                }
                setOption();
                break;
            case R.id.iv_select:
                // is_check, the icon state and isDefault ("1" or "0") change together, here and
                // when the edit form is filled.
                is_check = !is_check;
                ivSelect.setSelected(is_check);
                if (is_check) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
                break;
        }
    }

    private void save() {
        // Trimming makes a field that holds only spaces count as empty in validation.
        String userN = userName.getText().toString().trim();
        String userNum = userNumber.getText().toString().trim();
        String userAdd = userAddress.getText().toString().trim();
        String userAd = userAddressDetails.getText().toString().trim();
        userZC = userZipCode.getText().toString().trim();
        userAA = userAddressAlias.getText().toString().trim();

        intended(userN, userNum, userAdd, userAd, userZC, userAA);
    }

    /*添加地址*/
    private void addAddress(String add_province, String add_city, String add_country, String userN, String userNum, String userAd, String userZC, String userAA) {
        try {
            // The screen closes only in successHandle. A JSONException while building the request
            // is printed, and the form stays open.
            mallService.postShopcartAddressAdd(add_province, add_city, add_country, userZC, userN, userNum, userAd, userAA, isDefault, new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) {
                    showToast("添加成功");
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*编辑修改地址*/
    private void editAddress(String add_province, String add_city, String add_country, String userN, String userNum, String userAd, String userZC, String userAA) {
        try {
            // Unlike the add request, the update also carries index, the address id.
            mallService.postShopcartAddressUpdate(add_province, add_city, add_country, userZC, userN, userNum, userAd, userAA, index, isDefault, new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) {
                    showToast("修改成功");
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void jxJson(String json) {
        Gson gson = new Gson();
        // Gson maps the JSON onto AddressBean; malformed JSON makes Gson throw JsonSyntaxException
        // before preData runs.
        addressBeans = gson.fromJson(json, AddressBean.class);
        preData(addressBeans);
    }

    private void preData(AddressBean addressBean) {
        // rebuild the picker data instead of appending to what an earlier call loaded
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        List<AddressBean.CityListBean> cityList = addressBean.getCityList();
        if (cityList != null && cityList.size() > 0) {
            for (AddressBean.CityListBean cityListBean : cityList) {
                String p = cityListBean.getName();
                // Names are cut to their first five characters, so "ABCDEFG" becomes "ABCDE". The
                // cut text, not the full name, is what a selection later stores in add_province,
                // add_city and add_country.
                if (p.length() > 5) {
                    p = p.substring(0, 5);
                }
                String pCode = cityListBean.getCode();

                ArrayList<ArrayList<PickerViewData>> options3Items_02 = new ArrayList<>();
                ArrayList<PickViewCityBean> city = new ArrayList<>();
                List<AddressBean.CityListBean.ChildrenBeanX> c = cityListBean.getChildren();
                // A province with no cities is skipped completely, because all three lists are
                // appended only inside this branch, which keeps them aligned.
                if (c != null && c.size() > 0) {

                    for (int i = 0; i < c.size(); i++) {
                        ArrayList<PickerViewData> options3Items_01 = new ArrayList<>();
                        AddressBean.CityListBean.ChildrenBeanX cc = c.get(i);
                        String n = cc.getName();
                        if (n.length() > 5) {
                            n = n.substring(0, 5);
                        }
                        String cCode = cc.getCode();
                        city.add(new PickViewCityBean(n, cCode));

                        List<AddressBean.CityListBean.ChildrenBeanX.ChildrenBean> a = cc.getChildren();
                        if (a != null && a.size() > 0) {

                            for (int j = 0; j < a.size(); j++) {
                                AddressBean.CityListBean.ChildrenBeanX.ChildrenBean aa = a.get(j);
                                String s = aa.getName();
                                if (s.length() > 5) {
                                    s = s.substring(0, 5);
                                }
                                String sCode = aa.getCode();
                                options3Items_01.add(new PickerViewData(s, sCode));
                            }
                        } else {
                            // A city with no districts gets one placeholder with an empty name and
                            // code, so every city has a third-column entry. Picking it produces
                            // text such as "P,C,", which gets trimmed below.
                            options3Items_01.add(new PickerViewData("", ""));
                        }

                        options3Items_02.add(options3Items_01);
                    }
                    options1Items.add(new ProvinceBean(p, pCode));
                    options2Items.add(city);
                    options3Items.add(options3Items_02);
                }
            }
        }

    }

    private void setOption() {
        // A new picker is built on every tap. With linkage set to true, the city and district
        // columns follow the chosen province. setCyclic lets the second and third columns wrap but
        // not the first.
        OptionsPickerView pvOptions = new OptionsPickerView(this);

        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle("选择城市");
        pvOptions.setCyclic(false, true, true);
        //判断是否在显示
        if (!pvOptions.isShowing()) {
            pvOptions.show();
        }
        pvOptions.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(option2).getPickerViewText()
                        + "," + options3Items.get(options1).get(option2).get(options3).getPickerViewText().trim();
                // options1, option2 and options3 index into the aligned lists, so the same indices
                // give both the names and their codes.
                add_province = options1Items.get(options1).getPickerViewText();
                add_city = options2Items.get(options1).get(option2).getPickerViewText();
                add_country = options3Items.get(options1).get(option2).get(options3).getPickerViewText().trim();
                add_province_id = options1Items.get(options1).getPickerViewID();
                add_city_id = options2Items.get(options1).get(option2).getPickerViewID();
                add_country_id = options3Items.get(options1).get(option2).get(options3).getPickerViewID();
                // Removes one trailing comma left by an empty district placeholder, so "P,C,"
                // becomes "P,C".
                userAddress.setText(tx.endsWith(",") ? new StringBuilder(tx).deleteCharAt(tx.length() - 1).toString() : tx);
            }
        });
    }

    /**
     * The checks run in order, and the first failure shows its toast and sends nothing. For
     * example, an empty name together with a bad phone number gives only the name toast.
     */
    private void intended(String userN, String userNum, String userAdd, String userAd, String userZC, String userAA) {

        if (TextUtils.isEmpty(userN)) {
            showToast("请输入您的姓名");
        } else if (TextUtils.isEmpty(userNum)) {
            showToast("请输入您的手机号码");
        } else if (!ValidateUtil.isMobilePhone(userNum)) {
            showToast("手机号码格式不正确");
        } else if (TextUtils.isEmpty(userZC)) {
            showToast("请填写邮政编码");
        } else if (TextUtils.isEmpty(userAdd)) {
            showToast("请选择省、市、县");
        } else if (TextUtils.isEmpty(userAd)) {
            showToast("请填写详情地址");
        } else {
            // If any picked name is null, all three names are replaced by the names of the address
            // being edited.
            if (add_province == null || add_city == null || add_country == null) {
                add_province = addressBean.getProvince_name();
                add_city = addressBean.getCity_name();
                add_country = addressBean.getDistrict_name();
            }

            if (!IS_EDIT) {
                // Add mode sends the picker codes, not the names.
                addAddress(add_province_id, add_city_id, add_country_id, userN, userNum, userAd, userZC, userAA);
            } else {
                // Edit mode maps names back to codes by scanning the whole JSON. A city is matched
                // only under the named province, a district only under the named city. If the
                // JSON is empty, nothing is sent and no toast is shown.
                String addressJson = Tools.getAddressJson(this);
                if (!TextUtils.isEmpty(addressJson)) {
                    Gson gson = new Gson();
                    addressBeans = gson.fromJson(addressJson, AddressBean.class);
                    // The loop does not stop at a match, so a later matching entry overwrites an
                    // earlier code. A name with no match leaves its code at its previous value,
                    // from the picker or null.
                    for (int x = 0; x < addressBeans.getCityList().size(); x++) {
                        boolean inProvince = addressBeans.getCityList().get(x).getName().equals(add_province);
                        if (inProvince) {
                            add_province_id = addressBeans.getCityList().get(x).getCode();
                        }
                        for (int y = 0; y < addressBeans.getCityList().get(x).getChildren().size(); y++) {
                            boolean inCity = inProvince && addressBeans.getCityList().get(x).getChildren().get(y).getName().equals(add_city);
                            if (inCity) {
                                add_city_id = addressBeans.getCityList().get(x).getChildren().get(y).getCode();
                            }
                            for (int z = 0; z < addressBeans.getCityList().get(x).getChildren().get(y).getChildren().size(); z++) {
                                if (inCity && addressBeans.getCityList().get(x).getChildren().get(y).getChildren().get(z).getName().equals(add_country)) {
                                    add_country_id = addressBeans.getCityList().get(x).getChildren().get(y).getChildren().get(z).getCode();
                                }
                            }
                        }
                    }
                    // The update is sent only when the JSON was present, using whatever codes the
                    // lookup resolved.
                    editAddress(add_province_id, add_city_id, add_country_id, userN, userNum, userAd, userZC, userAA);
                }
            }
        }
    }
}
