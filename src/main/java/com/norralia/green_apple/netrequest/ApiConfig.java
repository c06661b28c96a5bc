/*
 * Collects the server settings of the network layer as compile-time constants: debug flags, the
 * base API address, the action names for each endpoint, the addresses of the web pages the app
 * opens, and a JSON template for adding goods. BASE_URL is picked once from IS_DEBUG. The page
 * addresses are all built on HTML_BASE, so changing that one value moves every page.
 */
package com.norralia.green_apple.netrequest;

public class ApiConfig {

    public static final boolean IS_DEBUG = false;//是否是测试环境，用于打印日志等
    public static final boolean IS_NEED_LOGIN = false;//是否解除登录限制（用于开发后端接口时候调试用）

    public static final String DEBUG_URL = "http://shop.example/api/";//测试完成后，需要改为线上正式的接口地址
    public static final String RELEASE_URL = "http://shop.example/api/";//正式线上地址

    /**
     * With IS_DEBUG false this resolves to RELEASE_URL; since both sides are constants, the choice
     * is fixed at compile time.
     */
    public static final String BASE_URL = IS_DEBUG ? DEBUG_URL : RELEASE_URL;//根据当前是开发环境还是生产环境，选择基础路径

    /**
     * The values from here on are short action names, not full addresses.
     */
    public static final String LOGIN = "login";//登录
    public static final String REGISTER = "register";//注册
    public static final String USERINFO = "userinfo";//登录状态获取基本信息
    public static final String LOGINOUT = "loginout";//退出登录
    public static final String GET_MY_DATA = "get_my_data";//首页我的接口
    public static final String GET_ACCOUNT_LOG = "get_account_log";//资金管理
    public static final String ACTIVITY_LIST = "activity_list";//活动商品列表
    public static final String SON_ACTIVITY_LIST = "son_activity_list";//活动商品的 子 商品列表
    public static final String PAYMENTS_LIST = "payments_list";//资金充值方式列表
    public static final String CHONGZHI_LIST = "chongzhi_list";//充值列表（我的–资金管理–充值）
    /**
     * PAY_ORDER holds "order_pay" and PAY_ORDER_NO holds "pay_order", two distinct action values;
     * pick the constant by the value the endpoint needs.
     */
    public static final String PAY_ORDER = "order_pay";//支付
    public static final String PAY_ORDER_NO = "pay_order";//支付
    public static final String ADD_TO_CART = "add_to_cart";//加入购物车
    public static final String CART_LIST = "cart_list";//购物车列表
    public static final String CART_DELETE = "cart_delete";
    public static final String CART_CLEAR = "cart_clear";
    public static final String UPDATE_GROUP_CART = "update_group_cart";//购物车修改商品数量
    public static final String SEND_VERIFYCODE = "send_verifycode";
    public static final String SEND_RESET_VERIFYCODE = "send_reset_verifycode";
    public static final String RESET_PASSWORD = "reset_password";
    public static final String CATEGORY_LIST = "category_list";
    public static final String INDEX_CARD_LIST = "index_card_list";
    public static final String ORDER_LIMIT_TIME = "order_limit_time";
    public static final String CURRENT_CITY = "current_city";
    public static final String CURRENT_CITY_ID = "current_city_id";
    public static final String UPDATE_USERINFO = "update_userinfo";
    public static final String REGION = "region";
    public static final String SUPPLIER_CITY = "supplier_city";
    public static final String ORDER_LIST = "order_list";
    public static final String PICKUP_BY_QRCODE = "pickup_by_qrcode";
    public static final String SEARCH_GOODS_LIST = "search_goods_list";
    public static final String GET_SUPPLIER_INFO = "get_supplier_info";
    public static final String DEFAULT_INDEX = "default_index";
    public static final String REFILL_ORDER_SIGN = "refill_order_sign";

    public static final String HTML_BASE = "http://shop.example/greenApple/";//H5页面的测试正式环境请在这里区分
    public static final String HTML_TERMS_OF_SERVICE = HTML_BASE + "terms-of-service.html";//会员协议判断地址
    public static final String HTML_PRIVACY_CLAUSE = HTML_BASE + "privacy-clause.html";
    public static final String HTML_GOODS_DETAIL = HTML_BASE + "goods-detail.html";
    public static final String HTML_CITY_CHOOSE = HTML_BASE + "city-choice.html";
    public static final String HTML_ORDER_DETAIL = HTML_BASE + "order-detail.html";
    public static final String HTML_BURSE = HTML_BASE + "burse.html";
    public static final String HTML_FRESH_ADDRESS = HTML_BASE + "fresh-address.html";
    public static final String HTML_FRESH_RECORD = HTML_BASE + "fresh-record.html";
    public static final String HTML_FRESH_PREFERENCE = HTML_BASE + "fresh-preference.html";
    public static final String HTML_CALL = HTML_BASE + "call.html";
    public static final String HTML_ORDER_CONFIRM = HTML_BASE + "order-confirm.html";
    public static final String HTML_ORDER_CONFIRM_DISTRIBUTION = HTML_BASE + "order-confirm-distribution.html";
    public static final String HTML_CLASSIFICATION = HTML_BASE + "classification.html";


    /**
     * Format template for one cart item: String.format fills %d with an integer goods id and %s
     * with the quantity, which stays quoted as a JSON string. For example, goods 42 with number
     * "3" gives goods_id 42 and number "3", with quick 1, an empty spec list and parent 0 always
     * fixed.
     */
    public static final String GOODS_JSON = "{" +
            "    \"quick\": 1,"
            + "    \"spec\": [ "
            + "   ], "
            + "   \"goods_id\": %d,"
            + "    \"number\": \"%s\","
            + "     \"parent\": 0 }";
}
