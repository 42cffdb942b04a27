/*
 * Runs a vehicle inspection registration form. On start it attaches a plate-number popup keyboard
 * and, if the network is up, fetches prices and inspection points through InspectionService to
 * fill three spinners. onInspectionClick handles clicks by view id: it opens the plate keyboard,
 * starts the camera for the two licence photos, shows the date wheel dialog, toggles the
 * readSelect checkbox or submits. Photos come back through onActivityResult and are kept as Base64
 * fields until submit. submit maps the spinner indexes to codes, reads the date and point,
 * validates the text inputs and sends everything through the service.
 */
package com.cytatec.hutouben.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.parkingwang.vehiclekeyboard.OnInputChangedListener;
import com.parkingwang.vehiclekeyboard.PopupKeyboard;
import com.parkingwang.vehiclekeyboard.core.KeyboardType;
import com.parkingwang.vehiclekeyboard.view.InputView;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.InspectionInfoBean;
import com.cytatec.hutouben.nicespinner.NiceSpinner;
import com.cytatec.hutouben.rxtool.RxDialogWheelYearMonthDay;
import com.cytatec.hutouben.service.impl.InspectionService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.BitmapUtil;
import com.cytatec.hutouben.utils.FileUtil;
import com.cytatec.hutouben.utils.Tools;
import com.cytatec.hutouben.utils.ValidateUtil;
import com.cytatec.hutouben.view.HeadView;
import com.cytatec.hutouben.view.RoundCornerButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;

public class InspectionActivity extends BaseActivity {

    private HeadView head_view;
    private EditText et_contact_number;
    private ImageView iv_del_license_num,iv_del_call_num,iv_exist_status;
    private NiceSpinner niceSpinner1,niceSpinner2,niceSpinner3;
    private TextView tv_energy_type_select,tv_axis_type_select,tv_address_typr_select,tv_energy_type_price,tv_axis_type_price;
    private RoundCornerButton inspection_rcb_commit;
    private ArrayList<String> dataset1,dataset2,dataset3;
    private EditText et_contact_name;
    /**
     * Flipped by each tap on iv_exist_status, and its icon is swapped to match; submit sends
     * nothing while it is false.
     */
    private boolean readSelect = false;
    private ImageView iv_license_pic_left,iv_license_pic_right;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 103; // 行驶证扫描
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_VEHICLE_LICENSE_LEFT = 104; // 行车证左扫描
    private static final int REQUEST_CODE_VEHICLE_LICENSE_RIGHT = 105; // 行车证右扫描
    /**
     * Stay null until the matching camera capture returns RESULT_OK, and are passed to the submit
     * request as they are.
     */
    private String base64Left,base64Right;
    private InputView input_view;
    private PopupKeyboard mPopupKeyboard;
    /**
     * carNumber, phoneNumber and contactName are overwritten by every validate() call; submit
     * relies on that call to have fresh values.
     */
    private String carNumber;// 车牌号
    private String phoneNumber;//手机号
    private String tv_energy_select;// 能源类型
    private String tv_axis_select;//轴数
    private String contactName;//联系人名称
    private Button mBtnDialogWheelYearMonthDay;// 请选择验车日期
    /**
     * Created lazily on the first date tap; while it is still null, submit sends an empty date
     * string.
     */
    private RxDialogWheelYearMonthDay mRxDialogWheelYearMonthDay;
    private InspectionService inspectionService;//验车单信息
    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection;
    }

    @Override
    protected void initView() {
        head_view = findViewById(R.id.head_view);
        et_contact_number = findViewById(R.id.et_contact_number);
        iv_del_license_num = findViewById(R.id.iv_del_license_num);
        iv_del_call_num = findViewById(R.id.iv_del_call_num);
        niceSpinner1 = findViewById(R.id.nice_spinner1);
        niceSpinner2 = findViewById(R.id.nice_spinner2);
        niceSpinner3 = findViewById(R.id.nice_spinner3);
        tv_energy_type_select = findViewById(R.id.tv_energy_type_select);
        tv_axis_type_select = findViewById(R.id.tv_axis_type_select);
        mBtnDialogWheelYearMonthDay = findViewById(R.id.btn_time_select);
        tv_address_typr_select = findViewById(R.id.tv_address_type_select);
        inspection_rcb_commit = findViewById(R.id.inspection_rcb_commit);
        tv_energy_type_price = findViewById(R.id.tv_energy_type_price);
        tv_axis_type_price = findViewById(R.id.tv_axis_type_price);
        iv_exist_status = findViewById(R.id.iv_exist_status);
        et_contact_name  = findViewById(R.id.et_contact_name);
        iv_license_pic_left = findViewById(R.id.iv_license_pic_left);
        iv_license_pic_right = findViewById(R.id.iv_license_pic_right);
        input_view = findViewById(R.id.input_view);
    }

    @Override
    protected void initData() {
        head_view.setTitle("验车单信息登记");
        // 离线打开时也要能填车牌、提交
        inspectionService = new InspectionService(this);
        //车牌键盘初始化
        mPopupKeyboard = new PopupKeyboard(this);
        // Binds the popup keyboard to the plate InputView so that typing goes through the keyboard
        // controller below.
        mPopupKeyboard.attach(input_view, this);
        mPopupKeyboard.getKeyboardView().setKeyboardType(KeyboardType.CIVIL);
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                if (isCompleted) {// 完整车牌时切换键盘显示
                    // Toggles visibility: a completed plate closes an open keyboard, or opens it
                    // if it was hidden.
                    if (mPopupKeyboard.isShown()) {
                        mPopupKeyboard.dismiss(InspectionActivity.this);
                    } else {
                        mPopupKeyboard.show(InspectionActivity.this);
                    }
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {

            }
        });

        // When offline, the form data is not fetched here; the spinners stay unfilled until
        // onNetworkConnected fetches it.
        if (Tools.isNetworkAvailable(this)){
            getInspectionInfo();
        }else {
            showLongToast("请连接网络");
        }

    }
    //获取信息
    private void getInspectionInfo(){
        try {
            // The reply arrives in successHandle; the catch only covers a JSONException thrown
            // while the request is started.
            inspectionService.getInspectionInfo(new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    // Gson maps the reply onto InspectionInfoBean; the price and points fields
                    // read below come from this object.
                    InspectionInfoBean jsonBean = gson.fromJson(result, InspectionInfoBean.class);
                    showInspectionInfo(jsonBean);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds all three spinners from the server data and sets the first entry of each as both
     * the label text and the selected index. It runs on every fetch, including each reconnect.
     */
    private  void showInspectionInfo(final InspectionInfoBean bean){
        //能源类型选择
        dataset1 = new ArrayList<>(Arrays.asList("汽油发动机","柴油发动机","挂车"));
        tv_energy_type_select.setText(dataset1.get(0));
        // Index 0 (gasoline) is the default, so its fee is shown at once, for example "120元/次" if
        // getFEE_QY() returns 120.
        tv_energy_type_price.setText(bean.getPrice().getFEE_QY()+"元/次");
        tv_energy_type_price.setVisibility(View.VISIBLE);
        niceSpinner1.setSelectedIndex(0);
        niceSpinner1.attachDataSource(dataset1);
        niceSpinner1.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //能源类型单击事件
                tv_energy_type_select.setText(dataset1.get(position));
                // Position 0 shows the gasoline fee and position 1 the diesel fee. Position 2
                // (trailer) has no fee field, so the price label is hidden.
                if (position == 0){
                    tv_energy_type_price.setVisibility(View.VISIBLE);
                    tv_energy_type_price.setText(bean.getPrice().getFEE_QY()+"元/次");
                }else if (position == 1){
                    tv_energy_type_price.setVisibility(View.VISIBLE);
                    tv_energy_type_price.setText(bean.getPrice().getFEE_CY()+"元/次");
                }else if (position == 2){
                    tv_energy_type_price.setVisibility(View.GONE);
                }
                // Keeping the spinner index in step matters because submit reads getSelectedIndex,
                // not the label text.
                niceSpinner1.setSelectedIndex(position);
            }
        });
        //轴数选择
        dataset2 = new ArrayList<>(Arrays.asList("2轴","3轴","4轴","5轴","6轴","7轴","8轴","9轴","10轴","11轴","12轴","13轴","14轴","15轴","16轴","17轴","18轴","19轴","20轴"));
        tv_axis_type_select.setText(dataset2.get(0));
        niceSpinner2.setSelectedIndex(0);
        // The per-axle fee is set once and is not changed by the axle selection.
        tv_axis_type_price.setText(bean.getPrice().getFEE_ZHOU()+"元/轴/次");
        niceSpinner2.attachDataSource(dataset2);
        niceSpinner2.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //轴数单击事件
                tv_axis_type_select.setText(dataset2.get(position));
                niceSpinner2.setSelectedIndex(position);
            }
        });
        //验车点选择
        dataset3 = new ArrayList<>();
        // The points list from the server must hold at least one entry, because get(0) below would
        // throw IndexOutOfBoundsException on an empty list.
        dataset3.addAll(bean.getPoints());
        tv_address_typr_select.setText(dataset3.get(0));
        niceSpinner3.setSelectedIndex(0);
        niceSpinner3.attachDataSource(dataset3);
        niceSpinner3.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //验车点单击事件
                tv_address_typr_select.setText(dataset3.get(position));
                niceSpinner3.setSelectedIndex(position);
            }
        });
    }
    //初始化日期Wheel控件Dialog
    private void initWheelYearMonthDayDialog() {
        // 验车日期可选今年和明年
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Passes the current calendar year and the next year as the range of the wheel.
        mRxDialogWheelYearMonthDay = new RxDialogWheelYearMonthDay(this,year,year+1);
        mRxDialogWheelYearMonthDay.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the day checkbox ticked the button shows year, month and day; otherwise
                // only year and month. submit always sends the day as well.
                if (mRxDialogWheelYearMonthDay.getCheckBoxDay().isChecked()) {
                    mBtnDialogWheelYearMonthDay.setText(mRxDialogWheelYearMonthDay.getSelectorYear() +"年"+ mRxDialogWheelYearMonthDay.getSelectorMonth() +"月"+ mRxDialogWheelYearMonthDay.getSelectorDay() +"日");
                } else {
                    mBtnDialogWheelYearMonthDay.setText(mRxDialogWheelYearMonthDay.getSelectorYear() +"年"+ mRxDialogWheelYearMonthDay.getSelectorMonth() +"月");
                }
                // The dialog is only hidden, not dropped, so later taps reuse it with the last
                // selection.
                mRxDialogWheelYearMonthDay.cancel();
            }
        });
        mRxDialogWheelYearMonthDay.getCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRxDialogWheelYearMonthDay.cancel();
            }
        });
    }
    public void onInspectionClick(View v){
        switch (v.getId()){
            case R.id.input_view:
                // Resets the keyboard to the civil layout and loads the plate typed so far, so
                // that editing continues from the current text.
                mPopupKeyboard.getKeyboardView().setKeyboardType(KeyboardType.CIVIL);
                mPopupKeyboard.getController().updateNumber(input_view.getNumber());
                break;
            case R.id.iv_license_pic_left://行驶证左扫描
                Intent intent = new Intent(this, CameraActivity.class);
                // Both licence captures write to the same file from FileUtil.getSaveFile; each
                // result is read right away in onActivityResult, before the next capture
                // overwrites it.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE_LEFT);
                break;
            case R.id.iv_license_pic_right://行驶证右扫描
                Intent intent1 = new Intent(this, CameraActivity.class);
                intent1.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent1.putExtra("contentType", "general");
                startActivityForResult(intent1, REQUEST_CODE_VEHICLE_LICENSE_RIGHT);
                break;
            case R.id.btn_time_select:
                // Creates the dialog only on first use, so later opens keep the previous
                // selection.
                if (mRxDialogWheelYearMonthDay == null) {
                    initWheelYearMonthDayDialog();
                }
                mRxDialogWheelYearMonthDay.show();
                break;
            case R.id.iv_exist_status:
                // Sets the checkbox icon for the new value: square_select_login when true,
                // square_no_select when false.
                readSelect = !readSelect;
                int resId = R.mipmap.square_no_select;
                if (readSelect) {
                    resId = R.mipmap.square_select_login;
                }
                iv_exist_status.setImageResource(resId);
                break;
            case R.id.inspection_rcb_commit:
                submit();
                break;
        }
    }

    //提交按钮是否可用，true:可用，false:不可用
    private void changeSubmitStatus() {
        // Starts disabled and gray, and turns enabled and white only when readSelect is true and
        // validate() returns null.
        boolean enable = false;
        int color = R.color.gray;

        String valid = validate();
        boolean inputValid = (valid == null);

        if (readSelect && inputValid) {
            enable = true;
            color = R.color.white;
        }
        inspection_rcb_commit.setEnabled(enable);
        inspection_rcb_commit.setTextColor(Tools.getColorValueByResId(this, color));
    }
    //输入信息验证，返回错误提示，全部通过时返回null
    public String validate() {
        // Trims the three inputs and stores them in fields that submit then sends.
        carNumber = input_view.getNumber().trim();
        phoneNumber = et_contact_number.getText().toString().trim();
        contactName = et_contact_name.getText().toString().trim();

        // Checks run in order and the first failing message is returned. For example, a valid
        // plate with an empty phone returns the empty-phone message before any name check.
        if (carNumber.length() == 0 && !input_view.isCompleted()) {
            return "车牌号不能空";
        } else if (!ValidateUtil.isCarNumber(carNumber)) {
            return "车牌号格式不正确";
        } else if (phoneNumber.length() == 0) {
            return "手机号不能空";
        } else if (!ValidateUtil.isMobilePhone(phoneNumber)) {
            return "手机号格式不正确";
        }else if (contactName.length() == 0){
            return "姓名不能为空";
        }else if(!ValidateUtil.isChinese(contactName)){
            return "请输入中文姓名";
        }

        return null;
    }

    //提交验车信息
    private void submit() {
        // Maps the energy spinner index to a code: 0 is QY, 1 is CY and 2 is GC, in the same order
        // as dataset1.
        if (niceSpinner1.getSelectedIndex() == 0){
            tv_energy_select = "QY";
        }else if (niceSpinner1.getSelectedIndex() == 1){
            tv_energy_select = "CY";
        }else if (niceSpinner1.getSelectedIndex() == 2){
            tv_energy_select = "GC";
        }//能源类型
        // Each axle index maps to the axle count as a string, index plus two. For example, index 3
        // ("5轴") gives "5".
        if (niceSpinner2.getSelectedIndex() == 0){
            tv_axis_select = "2";
        } else if (niceSpinner2.getSelectedIndex() == 1){
            tv_axis_select = "3";
        }else if (niceSpinner2.getSelectedIndex() == 2){
            tv_axis_select = "4";
        }else if (niceSpinner2.getSelectedIndex() == 3){
            tv_axis_select = "5";
        }else if (niceSpinner2.getSelectedIndex() == 4){
            tv_axis_select = "6";
        }else if (niceSpinner2.getSelectedIndex() == 5){
            tv_axis_select = "7";
        }else if (niceSpinner2.getSelectedIndex() == 6){
            tv_axis_select = "8";
        }else if (niceSpinner2.getSelectedIndex() == 7){
            tv_axis_select = "9";
        }else if (niceSpinner2.getSelectedIndex() == 8){
            tv_axis_select = "10";
        }else if (niceSpinner2.getSelectedIndex() == 9){
            tv_axis_select = "11";
        }else if (niceSpinner2.getSelectedIndex() == 10){
            tv_axis_select = "12";
        }else if (niceSpinner2.getSelectedIndex() == 11){
            tv_axis_select = "13";
        }else if (niceSpinner2.getSelectedIndex() == 12){
            tv_axis_select = "14";
        }else if (niceSpinner2.getSelectedIndex() == 13){
            tv_axis_select = "15";
        }else if (niceSpinner2.getSelectedIndex() == 14){
            tv_axis_select = "16";
        }else if (niceSpinner2.getSelectedIndex() == 15){
            tv_axis_select = "17";
        }else if (niceSpinner2.getSelectedIndex() == 16){
            tv_axis_select = "18";
        }else if (niceSpinner2.getSelectedIndex() == 17){
            tv_axis_select = "19";
        }else if (niceSpinner2.getSelectedIndex() == 18){
            tv_axis_select = "20";
        }//轴数

        //验车时间
        String date_time_select = "";
        // Reads year, month and day from the wheel selectors and joins them with hyphens, whenever
        // the dialog exists, whichever button closed it last time.
        if (mRxDialogWheelYearMonthDay != null) {
            date_time_select = mRxDialogWheelYearMonthDay.getSelectorYear() +"-"+ mRxDialogWheelYearMonthDay.getSelectorMonth() +"-"+ mRxDialogWheelYearMonthDay.getSelectorDay();
        }

        //验车地点
        String tv_address_select = "";
        // Sends the point name exactly as shown on the label, not an index.
        if (tv_address_typr_select != null) {
            tv_address_select = tv_address_typr_select.getText().toString().trim();
        }
        // Runs validate() here so that the fields sent below match the current inputs; a failure
        // is shown as a toast.
        String valid = validate();
        if (valid != null) {
            showToast(valid);
        }
        // A request is sent only when the checkbox is ticked and validation passes. With valid
        // input but the checkbox unticked, nothing is sent and no toast appears.
        if (readSelect && (valid == null)) {
            try {
                inspectionService.getInspectionSubmit(carNumber,contactName,phoneNumber,tv_energy_select,tv_axis_select,date_time_select,tv_address_select,base64Left,base64Right,new CommonResultListener<String>(this) {
                    @Override
                    public void successHandle(String result) throws JSONException {
                        showToast("提交成功");
                        // After a successful submit, opens the inspection list screen.
                        startActivity(InspectionListActivity.class);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes read the shared save file, so left and right differ only in which
        // field and preview receive the image.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE_LEFT && resultCode == Activity.RESULT_OK) {
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            toLeftCard(filePath);
        }
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE_RIGHT && resultCode == Activity.RESULT_OK) {
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            toRightCard(filePath);
        }
    }

    //行驶证左扫描
    private void toLeftCard(String filePath) {
        // Decodes the captured file, keeps its Base64 form for submit and shows the same Bitmap as
        // the left preview.
        Bitmap bitMap= BitmapFactory.decodeFile(filePath);
        base64Left = BitmapUtil.bitmapToBase64(bitMap);
        iv_license_pic_left.setImageBitmap(bitMap);

    }
    //行驶证右扫描
    private void toRightCard(String filePath) {
        // Same steps as toLeftCard, but the Base64 goes to base64Right and the image to the right
        // preview.
        Bitmap bitMap1= BitmapFactory.decodeFile(filePath);
        base64Right = BitmapUtil.bitmapToBase64(bitMap1);
        iv_license_pic_right.setImageBitmap(bitMap1);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // Refetches the form data on reconnect. This also resets the spinners.
        getInspectionInfo();
    }

    @Override
    protected void onNetworkDisConnected() {
        // Shows the same prompt as an offline start; the form keeps whatever data it already has.
        showLongToast("请连接网络");
    }
}
