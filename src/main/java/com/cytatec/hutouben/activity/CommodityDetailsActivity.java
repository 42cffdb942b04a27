/*
 * Product detail page. It requests the product named by the intent's product_id and fills the
 * banner, price, name and HTML description from the CommodityBean it gets back. It also flattens
 * every attribute's options into optionList. The parameter and specification dialogs are built
 * from that same bean. The specification dialog is kept once created and supplies the count and
 * chosen attributes that the add-to-cart and exchange-now paths send through MallService. Most
 * click actions expect mCommodity to be loaded already.
 */
package com.cytatec.hutouben.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.bean.CommodityBean;
import com.cytatec.hutouben.bean.OrderDirectBean;
import com.cytatec.hutouben.service.impl.MallService;
import com.cytatec.hutouben.service.listener.CommonResultListener;
import com.cytatec.hutouben.utils.AssembleHelper;
import com.cytatec.hutouben.utils.StatusBarUtil;
import com.cytatec.hutouben.view.ConvenientBanner;
import com.cytatec.hutouben.view.ProductSelectParametersDialog;
import com.cytatec.hutouben.view.ProductSelectSpecificationsDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 商品详情
 */

public class CommodityDetailsActivity extends BaseActivity {

    /**
     * Text of the assets file moni.json, read again before each purchase request; an empty string
     * if the read fails.
     */
    String assetsData;
    @BindView(R.id.tv_banner_count)
    TextView tvBannerCount;
    @BindView(R.id.tv_banner_index)
    TextView tvBannerIndex;
    @BindView(R.id.cb_banner)
    ConvenientBanner cbBanner;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_shopcart)
    ImageView ivShopcart;
    @BindView(R.id.iv_back_to)
    ImageView ivBackTo;
    @BindView(R.id.iv_shopcart_to)
    ImageView ivShopcartTo;
    @BindView(R.id.iv_my_collection)
    ImageView ivMyCollection;
    @BindView(R.id.ll_shoucang)
    LinearLayout llShoucang;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_kuaidi_price)
    TextView tvKuaiDiPrice;
    @BindView(R.id.rl_select_product_info)
    RelativeLayout rlSelectProductInfo;
    @BindView(R.id.rl_select_product_guige)
    RelativeLayout rlSelectProductGuige;
    @BindView(R.id.ll_add_shop_cart)
    LinearLayout llAddShopcart;
    @BindView(R.id.ll_change_now)
    LinearLayout llChangeNow;
    @BindView(R.id.sv_product_info)
    ScrollView svProductInfo;
    @BindView(R.id.wv_detail)
    WebView wvDetail;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_product_address)
    TextView tvProductAddress;
    /**
     * changeNow treats id, skuId or skuprice being zero as no specification chosen and opens the
     * dialog instead of ordering.
     */
    private int id;//商品ID
    private long skuprice;
    /**
     * Banner image URLs from the last product load; element 0 also becomes mainIcon.
     */
    private String[] picArray = null;
    private boolean isSelect = false;
    private TextView tv;
    private String phone;
    private MallService mallService;
    /**
     * Created on the first showSpecificationsDialog call and null before it. addShopCart only
     * reaches it once amount is set, which needs the dialog to exist.
     */
    private ProductSelectSpecificationsDialog detailDialog;
    private ProductSelectParametersDialog infoDialog;
    /**
     * The dialog's selected count, copied on each dismiss; null until the first dismiss.
     */
    private String amount;
    private String franchiseeid;
    private String productId;
    /**
     * Options of every attribute, appended in attribute order by the product load.
     */
    private List<CommodityBean.ProductBean.AttributesBean.OptionsBeanX> optionList = new ArrayList<>();
    /**
     * Null until the product response is parsed; the dialogs and the purchase paths read it.
     */
    private CommodityBean mCommodity;
    private CommodityBean.ProductBean.AttributesBean singleProductSkuBean;//当前规格的商品
    private String mainIcon;
    private int skuId;

    //设置状态栏颜色
    @Override
    protected void setStatusBar() {
        int mColor = getResources().getColor(R.color.text_red);
        StatusBarUtil.setColor(this, mColor);
    }

    @Override
    protected void initView() {
        tv = findViewById(R.id.tv);
        tvPrice = findViewById(R.id.tv_price);
        cbBanner = findViewById(R.id.cb_banner);
        tvBannerCount = findViewById(R.id.tv_banner_count);
        tvBannerIndex = findViewById(R.id.tv_banner_index);
        tvBrandName = findViewById(R.id.tv_brand_name);
        tvProductAddress = findViewById(R.id.tv_product_address);
        wvDetail = findViewById(R.id.wv_detail);
    }

    @Override
    protected void initData() {
        productId = getIntentValue("product_id");
        mallService = new MallService(this);
        try {
            // The intent's product_id string is sent as is; addShopCart reuses the same string.
            mallService.getShopProduct(productId, new CommonResultListener<String>(this) {
                @Override
                public void successHandle(String result) throws JSONException {
                    Gson gson = new Gson();
                    mCommodity = gson.fromJson(result, CommodityBean.class);
                    // The image list is copied into an array sized to the list, then handed to
                    // initBanner.
                    initBanner(mCommodity.getProduct().getImages().toArray
                            (new String[mCommodity.getProduct().getImages().size()]));
                    tvPrice.setText(mCommodity.getProduct().getProducts_price_display());
                    tvBrandName.setText(mCommodity.getProduct().getProducts_name());

                    // Flattens the attributes. For example, color {red, blue} and size {S} give
                    // optionList [red, blue, S].
                    for (CommodityBean.ProductBean.AttributesBean attributesBean : mCommodity
                            .getProduct().getAttributes()) {
                        for (CommodityBean.ProductBean.AttributesBean.OptionsBeanX
                                optionsBean : attributesBean.getOptions()) {
                            optionList.add(optionsBean);
                        }
                    }
                    initWebView(mCommodity.getProduct().getProducts_description());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initBanner(String[] banner) {
        picArray = banner;
        // Needs at least one image, because element 0 is read as mainIcon.
        mainIcon = picArray[0];
        List<Integer> localImages = new ArrayList<>();
        localImages.add(R.drawable.app_dawnload);

        List<String> netImages = new ArrayList<>();
        for (int i = 0; i < picArray.length; i++) {
            netImages.add(picArray[i]);
        }
        cbBanner.setData(cbBanner, netImages, localImages, new Integer[]{R
                .drawable.app_dawnload, R.drawable.app_dawnload});
        // Manual paging only: autoplay is off, the dots are hidden and looping stays on. Position
        // is shown as index and count text instead, e.g. "1" and "5".
        cbBanner.stopTurning();
        cbBanner.setPointViewVisible(false);
        cbBanner.setCanLoop(true);
        cbBanner.setAutoPlay(false);
        tvBannerCount.setText("" + picArray.length);
        tvBannerIndex.setText("1");
        cbBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected position is zero-based, so the third page shows "3".
                tvBannerIndex.setText("" + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.ll_more, R.id.ll_shoucang, R.id.rl_select_product_info, R.id.rl_select_product_guige, R.id.ll_add_shop_cart, R.id.ll_change_now, R.id.iv_back_to,
            R.id.iv_shopcart_to})
    public void OnCommodityDetailsClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.iv_back_to: //返回
                finish();
                break;
            case R.id.ll_change_now: //=立即兑换
                changeNow();
                break;
            case R.id.ll_add_shop_cart: //加入购物车
                addShopCart();
                break;
            case R.id.rl_select_product_info: //选择 - 产品参数
                showParametersDialog();
                break;
            case R.id.rl_select_product_guige: //选择 - 规格
                showSpecificationsDialog();
                break;

        }

    }

    //点击立即兑换
    public void changeNow() {//立即兑换
        // While any of the three is zero, the tap only opens the specification dialog.
        if (id == 0 || skuId == 0 || skuprice == 0) {
            showSpecificationsDialog();
        } else {
            assetsData = getAssetsData("moni.json");
            Log.i("postShopcartPayOrder", mCommodity.getProduct().getProducts_id() + "===" +
                    detailDialog.getSelectedCount() + "===" + assetsData);

            try {
                // Sends products_id from the loaded bean, not the intent's productId, with the
                // dialog's count and the moni.json text.
                mallService.postShopcartPayOrder(mCommodity.getProduct().getProducts_id(),
                        detailDialog.getSelectedCount(), assetsData, new CommonResultListener<String>(this) {
                            @Override
                            public void successHandle(String result) throws JSONException {
                                Gson gson = new Gson();
                                // The response is parsed into OrderDirectBean, and its
                                // order_direct string goes to ConfirmOrderActivity under the same
                                // key.
                                OrderDirectBean bean = gson.fromJson(result, OrderDirectBean.class);
                                String order_direct = bean.getOrder_direct();
                                Log.i("获取的商品的数据:", order_direct);
                                Intent intent = new Intent(CommodityDetailsActivity.this, ConfirmOrderActivity.class);
                                intent.putExtra("order_direct", order_direct);
                                startActivity(intent);
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void addShopCart() {
        // amount is set only when the specification dialog is dismissed; until that dialog has
        // been closed once it opens first, as 立即兑换 does.
        if (amount == null) {
            showSpecificationsDialog();
            return;
        }

        assetsData = getAssetsData("moni.json");

        try {
            // Sends the dialog's count and its chosen options.
            mallService.postShopcartAdd(productId, amount, detailDialog.getSelectedAttributes(),
                    new CommonResultListener<String>(this) {
                        @Override
                        public void successHandle(String result) throws JSONException {
                            showToast("加入成功");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset in one read into a buffer sized by available(). It decodes the bytes
     * with the platform default charset and returns "" when opening or reading throws IOException.
     */
    private String getAssetsData(String path) {
        String result = "";
        try {
            InputStream mAssets = this.getAssets().open(path);  //读取assets下的文件
            int lenght = mAssets.available();
            byte[] buffer = new byte[lenght];
            mAssets.read(buffer);
            mAssets.close();
            result = new String(buffer);//buffer是文件数据，转化成String类型
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("fuck",e.getMessage());

        }
        return result;

    }

    /**
     * A new dialog is built on every open, unlike the specification dialog, so no state carries
     * over between opens.
     */
    protected void showParametersDialog() {
        infoDialog = new ProductSelectParametersDialog(this, mCommodity);
        infoDialog.showDialog();

    }

    /**
     * The screen keeps one dialog, built on the first open, so its picks last across reopenings;
     * each open shows it anew. changeNow reads the count from it.
     */
    protected void showSpecificationsDialog() {
        // Looked up again on each open before the dismiss listener writes to it.
        tvProductAddress = findViewById(R.id.tv_product_address);
        if (detailDialog == null) detailDialog = new ProductSelectSpecificationsDialog(this, mCommodity);
        detailDialog.showDialog();


        // On every dismiss, amount takes the dialog's count. The summary line then shows "已选："
        // followed by the text AssembleHelper.assembleSku3 builds from the product's attributes.
        detailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                amount = detailDialog.getSelectedCount();
                tvProductAddress.setText("已选：" + getSelectPropText(mCommodity.getProduct()
                        .getAttributes()));
            }
        });
    }

    private String getSelectPropText(List<CommodityBean.ProductBean.AttributesBean> skuList) {
        return AssembleHelper.assembleSku3(skuList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_details;
    }

    /**
     * Connectivity changes do nothing here; the product is requested only from initData.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    private void initWebView(String html) {

        // A null or empty description leaves the web view blank.
        if (html != null && html.length() != 0) {
            // Makes images full width and removes image and paragraph spacing. The style block is
            // placed after the content, inside the body.
            String style = "<style> img{width:100%;border:none;margin:0;padding:0;margin-top:-4px} p{border:none;margin:0;padding:0;}</style>";

            // Wraps the description fragment in a full page whose html and body fill the view with
            // zero margin and padding.
            String url = "<!DOCTYPE HTML> <html style=\"width:100%;height:100%;\"><head>" + "</head> <body style=\"width:100%;height:100%;" + "margin:0 0 0 0; padding:0 0 0 0;\">" + html + style + "</body></html>";
            wvDetail.setScrollbarFadingEnabled(true);
            wvDetail.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            // Loaded as plain UTF-8 text, so "%" and "#" in the page are not read as URL escapes.
            wvDetail.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }

    }

    /**
     * True when the text contains style=" preceded by a space, so a style attribute at the very
     * start of the string without a leading space is not counted.
     */
    private boolean isHtmlContentHasStyle(String content) {

        return content.indexOf(" style=\"") != -1;
    }
}
