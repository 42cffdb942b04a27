/*
 * Collects the server API endpoints as string constants, grouped by feature: home banners, account
 * actions, fuel stations, roadside rescue, vehicle inspection, shop catalog, shopping cart and
 * checkout, shop orders, delivery addresses and payment. Each value holds only the path part,
 * beginning with a slash and with no host. Several features repeat the same order lifecycle: a
 * neworder path to create, order for details, orders for the list and cancel_order to cancel.
 */
package com.cytatec.hutouben.utils.constant;

public class UrlConstant {

    /**
     * Path for the home page banner list, under the ads group.
     */
    public static final String HOMEPAGE_BANNER = "/ads/banners";

    //账号
    public static final String ACCOUNT_CAPTCHA_CODE = "/account/captcha";//验证码
    public static final String ACCOUNT_AUTH_CODE = "/account/sendcode";//验证手机
    public static final String ACCOUNT_REGISTER = "/account/create";//注册
    public static final String ACCOUNT_FORGET_PASSWORD = "/account/forget";//忘记密码
    public static final String ACCOUNT_LOGIN = "/account/login";//登陆


    /**
     * 工具-油站
     */
    public static final String TOOLS_GAS_STATION = "/oil/local";

    /**
     * 救援接口
     */
    public static final String REPORT_GUARANTEE = "/roadsideservice/cards";
    /**
     * The rescue order paths share the roadsideservice prefix with the card list above it, while
     * the nearby-vehicle lookup below uses the mechanics prefix.
     */
    public static final String REPORT_NEWORDER = "/roadsideservice/neworder";// 生成订单
    public static final String REPORT_ORDER = "/roadsideservice/order";//订单详情
    public static final String REPORT_ORDER_LIST = "/roadsideservice/orders";// 订单列表
    public static final String REPORT_ORDER_CANCEL = "/roadsideservice/cancel_order";// 取消订单

    public static final String RESCUE_NEARBY = "/mechanics/nearby"; // 附近的救援车


    /**
     * 验车接口
     * */
    public static final String YANCHE_PRICE = "/yanche/price";// 获取验车的价格
    /**
     * The inspection order paths mirror the rescue ones (neworder, order, orders, cancel_order)
     * under the yanche prefix.
     */
    public static final String YANCHE_NEWORDER = "/yanche/neworder";// 生成验车订单
    public static final String YANCHE_ORDER = "/yanche/order";// 获取验车订单的详情
    public static final String YANCHE_ORDERS = "/yanche/orders"; // 订单列表
    public static final String YANCHE_ORDER_CANCEL = "/yanche/cancel_order"; // 取消订单

    /**
     商城
     * */
    public static final String SHOP_CATEGORIES="/shop/categories";   //商品分类接口
    public static final String SHOP_PRODUCTS="/shop/products";   //商品列表接口
    public static final String SHOP_PRODUCT="/shop/product";  // 商品属性接口
    /**
     * Cart paths use the shoppingcart prefix, while the shop order list, details and cancel paths
     * further down go back to the shop prefix.
     */
    public static final String SHOP_SHOPCART_ADD="/shoppingcart/add";  //加入购物车
    public static final String SHOP_SHOPCART_NUMBER="/shoppingcart/qty";   //购物车的商品数量
    public static final String SHOP_SHOPCART_BASKET="/shoppingcart/basket";  //购物车的商品项
    public static final String SHOP_SHOPCART_REMOVE="/shoppingcart/remove";  //购物车的商品删除接口
    public static final String SHOP_SHOPCART_CHECK="/shoppingcart/check" ;   //购物车的商品确认接口
    public static final String SHOP_SHOPCART_PREPARE_ORDER="/shoppingcart/prepare_order";   //购物车的生成订单预处理接口
    public static final String SHOP_SHOPCART_NEW_ORDER = "/shoppingcart/new_order";  // 购物车的生成订单接口
    public static final String SHOP_SHOPCART_DIRECT_ORDER = "/shoppingcart/direct_order"; // 立即购买 生成订单
    public static final String SHOP_SHOPCART_ORDERS="/shop/orders";   //商城订单列表
    public static final String SHOP_SHOPCART_ORDER_DETAILS="/shop/order";   //商城订单详情
    public static final String SHOP_SHOPCART_CANCEL_ORDER = "/shop/cancel_order"; // 商城订单取消

    /**
     * These constants carry SHOP_SHOPCART in their names, but their paths sit under the addresses
     * group.
     */
    public static final String SHOP_SHOPCART_ADDRESS_LIST="/addresses/list";   //地址列表
    public static final String SHOP_SHOPCART_ADDRESS_ADD="/addresses/new";   //添加地址
    public static final String SHOP_SHOPCART_ADDRESS_UPDATE="/addresses/update";   //修改地址
    public static final String SHOP_SHOPCART_ADDRESS_DELETE="/addresses/delete";   //删除地址

    /**
     * There is one payment path per third-party method. The balance option in PayTypeEnum has no
     * path here.
     */
    public static final String PAYMENT_ALIPAY = "/payment/alipay";//支付宝支付
    public static final String PAYMENT_WEIXINPAY = "/payment/wxpay";//微信支付
}
