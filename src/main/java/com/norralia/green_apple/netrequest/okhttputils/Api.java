/*
 * Builds one parameter map per server action and passes it to BaseApi's request helper together
 * with a typed WrapHttpCallback. Every method starts from createParams(), sets the "act" key that
 * names the action, adds that action's own keys, then calls request(params, callback). No method
 * returns a value; results come back only through the callback, and its type argument decides how
 * the reply's data is parsed. Several methods put a key only when its value is non-empty, and a
 * few read login state or the current supplier id from MyApp instead of from their arguments.
 */
package com.norralia.green_apple.netrequest.okhttputils;

import android.text.TextUtils;

import com.norralia.green_apple.application.MyApp;
import com.norralia.green_apple.models.AccountLogModel;
import com.norralia.green_apple.models.ActivityListModel;
import com.norralia.green_apple.models.MyDataModel;
import com.norralia.green_apple.models.OrderListModel;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.models.SupplierCityModel;
import com.norralia.green_apple.models.SupplierInfoModel;
import com.norralia.green_apple.models.UserInfoModel;
import com.norralia.green_apple.models.VerifyCodeModel;
import com.norralia.green_apple.netrequest.BaseApi;

import java.util.List;
import java.util.Map;

/**
 * All members are static and the class declares no fields, so callers use it without creating an
 * instance.
 */
public class Api extends BaseApi {

    /**
     * 注册
     *
     * @param phone            手机号
     * @param password         密码
     * @param re_password      重复密码
     * @param verify_code      验证码
     * @param invitation_code: 邀请码
     */
    public static void register(String phone, String password, String re_password, String verify_code, String invitation_code, WrapHttpCallback<RegisterModel> httpCallback) {
        // No value is checked for emptiness here, so an empty invitation_code is still put into
        // the map under its key, unlike the optional keys in updateUserInfo.
        Map<String, String> params = createParams();
        params.put("act", "register");
        params.put("phone", phone);
        params.put("password", password);
        params.put("re_password", re_password);
        params.put("verify_code", verify_code);
        params.put("invitation_code", invitation_code);
        request(params, httpCallback);
    }

    /**
     * 发送验证短信
     *
     * @param mobile_phone 手机号
     */
    public static void sendVerifycode(String mobile_phone, WrapHttpCallback<VerifyCodeModel> httpCallback) {
        // The number goes under the key mobile_phone, not phone as in register and login, so the
        // two cannot share a parameter-building helper without renaming the key.
        Map<String, String> params = createParams();
        params.put("act", "send_verifycode");
        params.put("mobile_phone", mobile_phone);
        request(params, httpCallback);
    }

    /**
     * 密码登录
     *
     * @param phone    手机号
     * @param password 密码
     */
    public static void login(String phone, String password, WrapHttpCallback<RegisterModel> httpCallback) {
        // Shares the "login" action with the overload that also takes re_password and verify_code;
        // this one puts only phone and password.
        Map<String, String> params = createParams();
        params.put("act", "login");
        params.put("phone", phone);
        params.put("password", password);
        request(params, httpCallback);
    }

    /**
     * 获取用户信息
     *
     * @param token token
     */
    public static void userinfo(String token, WrapHttpCallback<UserInfoModel> httpCallback) {
        // The token is the only identifying value; the reply's data is parsed into UserInfoModel
        // by the callback.
        Map<String, String> params = createParams();
        params.put("act", "userinfo");
        params.put("token", token);
        request(params, httpCallback);
    }

    /**
     * 更新用户信息
     *
     * @param token           token
     * @param alias           昵称 针对性
     * @param sex             性别 针对性
     * @param mobile_phone    手机号
     * @param pickup_point_id 门店系列号
     * @param httpCallback    回调
     */
    public static void updateUserInfo(String token, String alias, String sex, String mobile_phone, String pickup_point_id, WrapHttpCallback httpCallback) {
        // token is always put; each of the four profile fields is put only when TextUtils.isEmpty
        // reports it non-null and non-empty. For example, alias null, sex "1", mobile_phone "" and
        // pickup_point_id null send just act, token and sex.
        Map<String, String> params = createParams();
        params.put("act", "update_userinfo");
        params.put("token", token);
        if (!TextUtils.isEmpty(alias)) {
            params.put("alias", alias);
        }
        if (!TextUtils.isEmpty(sex)) {

            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(mobile_phone)) {

            params.put("mobile_phone", mobile_phone);
        }
        if (!TextUtils.isEmpty(pickup_point_id)) {
            params.put("pickup_point_id", pickup_point_id);
        }

        request(params, httpCallback);
    }

    /**
     * 修改密码短信验证码获取
     *
     * @param token token
     */
    public static void sendResetVerifycode(String token, WrapHttpCallback<VerifyCodeModel> httpCallback) {
        // Identifies the user by token, while sendVerifycode identifies them by phone number; both
        // are parsed into VerifyCodeModel.
        Map<String, String> params = createParams();
        params.put("act", "send_reset_verifycode");
        params.put("token", token);
        request(params, httpCallback);
    }

    /**
     * 修改密码
     *
     * @param old_password
     * @param password
     * @param re_password
     * @param verify_code
     * @param httpCallback
     */
    public static void resetPassword(String token, String old_password, String password, String re_password, String verify_code, WrapHttpCallback httpCallback) {
        // All five values are put unconditionally, including old_password and verify_code, so
        // empty strings reach the map as they are.
        Map<String, String> params = createParams();
        params.put("act", "reset_password");
        params.put("token", token);
        params.put("old_password", old_password);
        params.put("password", password);
        params.put("re_password", re_password);
        params.put("verify_code", verify_code);
        request(params, httpCallback);
    }

    /**
     * 退出登录
     *
     * @param token token
     */
    public static void loginout(String token, WrapHttpCallback httpCallback) {
        // Puts only act and token; the callback is raw, so its reply data is handed over unparsed.
        Map<String, String> params = createParams();
        params.put("act", "loginout");
        params.put("token", token);
        request(params, httpCallback);
    }

    /**
     * 获取我的页面参数
     *
     * @param token token
     */
    public static void getMyData(String token, WrapHttpCallback<MyDataModel> httpCallback) {
        // Reply data is parsed into MyDataModel through the callback's type argument.
        Map<String, String> params = createParams();
        params.put("act", "get_my_data");
        params.put("token", token);
        request(params, httpCallback);
    }

    /**
     * 获取省市区列表
     *
     * @param token token
     */
    public static void region(String token, WrapHttpCallback httpCallback) {
        Map<String, String> params = createParams();
        params.put("act", "region");
        request(params, httpCallback);
    }

    /**
     * 获取订单列表
     *
     * @param pageNum
     * @param pageSize
     * @param httpCallback
     */
    public static void orderList(String token, int pageNum, int pageSize, String composite_status, String supplier_id, WrapHttpCallback<List<OrderListModel>> httpCallback) {
        // pageNum and pageSize are turned into decimal strings and sent under the keys offset and
        // count with no arithmetic: pageNum 2 and pageSize 10 send offset "2" and count "10".
        // composite_status and supplier_id are always put.
        Map<String, String> params = createParams();
        params.put("act", "order_list");
        params.put("token", token);
        params.put("offset", String.valueOf(pageNum));
        params.put("count", String.valueOf(pageSize));
        params.put("composite_status", composite_status);
        params.put("supplier_id", supplier_id);
        request(params, httpCallback);
    }

    /**
     * 获取订单列表
     *
     * @param pageNum
     * @param pageSize
     * @param httpCallback
     */
    public static void orderList(String token, int pageNum, int pageSize, String composite_status, String is_pickup, String supplier_id, WrapHttpCallback<List<OrderListModel>> httpCallback) {
        // Builds the same map as the shorter overload, except is_pickup is added only when
        // non-empty; passing null or "" for it gives exactly the keys of the other overload.
        Map<String, String> params = createParams();
        params.put("act", "order_list");
        params.put("token", token);
        params.put("offset", String.valueOf(pageNum));
        params.put("count", String.valueOf(pageSize));
        params.put("composite_status", composite_status);
        if (!TextUtils.isEmpty(is_pickup)) {
            params.put("is_pickup", is_pickup);
        }
        params.put("supplier_id", supplier_id);
        request(params, httpCallback);
    }

    /**
     * 获取余额变动日志接口
     *
     * @param token
     * @param pageNum
     * @param pageSize
     * @param httpCallback
     */
    public static void getAccount_Log(String token, String pageNum, String pageSize, WrapHttpCallback<List<AccountLogModel>> httpCallback) {
        // Here the paging values arrive as strings and are put unchanged, so their format is left
        // to the caller, whereas orderList converts ints with String.valueOf.
        Map<String, String> params = createParams();
        params.put("act", "get_account_log");
        params.put("token", token);
        params.put("offset", pageNum);
        params.put("count", pageSize);
        request(params, httpCallback);
    }

    /**
     * 充值列表
     *
     * @param token
     * @param httpCallback
     */
    public static void chongzhiList(String token, WrapHttpCallback httpCallback) {
        // Puts only act and token; with a raw callback the reply data is handed over unparsed.
        Map<String, String> params = createParams();
        params.put("act", "chongzhi_list");
        params.put("token", token);
        request(params, httpCallback);
    }

    /**
     * 验证码登录
     *
     * @param phone       手机号
     * @param password    密码
     * @param re_password 重复密码
     * @param verify_code 验证码
     */
    public static void login(String phone, String password, String re_password, String verify_code, WrapHttpCallback<RegisterModel> httpCallback) {
        // Reuses the "login" action of the two-argument overload and adds re_password and
        // verify_code to the same map.
        Map<String, String> params = createParams();
        params.put("act", "login");
        params.put("phone", phone);
        params.put("password", password);
        params.put("re_password", re_password);
        params.put("verify_code", verify_code);
        request(params, httpCallback);
    }

    /**
     * 获取省市列表
     *
     * @param httpCallback
     */
    public static void supplierCity(String token, WrapHttpCallback<List<SupplierCityModel>> httpCallback) {
        Map<String, String> params = createParams();
        params.put("act", "supplier_city");
        request(params, httpCallback);
    }

    public static void indexCardList(String token, String supplier_id, WrapHttpCallback httpCallback) {
        Map<String, String> params = createParams();
        params.put("act", "index_card_list");
        params.put("supplier_id", supplier_id);
        request(params, httpCallback);
    }

    public static void getSupplierInfo(String token, String city, WrapHttpCallback<SupplierInfoModel> httpCallback) {
        Map<String, String> params = createParams();
        params.put("act", "get_supplier_info");
        params.put("city", city);
        request(params, httpCallback);
    }

    public static void activityList(String token, String supplier_id, WrapHttpCallback<List<ActivityListModel>> httpCallback) {
        Map<String, String> params = createParams();
        params.put("act", "activity_list");
        params.put("supplier_id", supplier_id);
        request(params, httpCallback);
    }

    /**
     * 获取购物车列表
     *
     * @param token
     * @param httpCallback
     */
    public static void getCartList(String token, String supplier_id, WrapHttpCallback httpCallback) {
        // Both token and supplier_id are always put, even when empty.
        Map<String, String> params = createParams();
        params.put("act", "cart_list");
        params.put("token", token);
        params.put("supplier_id", supplier_id);
        request(params, httpCallback);
    }

    /**
     * 加入购物车
     *
     * @param token
     * @param httpCallback
     */
    public static void addToCart(String token, String goods, WrapHttpCallback httpCallback) {
        // goods is a single string put as-is, so any structure it carries must already be encoded
        // by the caller.
        Map<String, String> params = createParams();
        params.put("act", "add_to_cart");
        params.put("token", token);
        params.put("goods", goods);
        request(params, httpCallback);
    }

    /**
     * 当前供应商下商品搜索
     *
     * @param token
     * @param pageNum
     * @param pageSize
     * @param k
     * @param module
     * @param cat_id
     * @param supplier_id
     * @param httpCallback
     */
    public static void searchGoodsList(String token, int pageNum, int pageSize, String k, String module, String cat_id, String supplier_id, String act_id, WrapHttpCallback httpCallback) {
        Map<String, String> params = createParams();
        params.put("act", "search_goods_list");
        // Only act, token, offset and count are always sent. Every filter below is dropped when
        // null or empty, so passing "" is the same as not filtering on that key.
        params.put("token", token);
        // Paging follows orderList: pageNum 1 and pageSize 20 go out as offset "1" and count "20".
        params.put("offset", String.valueOf(pageNum));
        params.put("count", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(k)) {
            params.put("k", k);
        }
        if (!TextUtils.isEmpty(module)) {
            params.put("module", module);
        }
        if (!TextUtils.isEmpty(cat_id)) {
            params.put("cat_id", cat_id);
        }
        if (!TextUtils.isEmpty(supplier_id)) {
            params.put("supplier_id", supplier_id);
        }
        if (!TextUtils.isEmpty(act_id)) {
            params.put("act_id", act_id);
        }
        request(params, httpCallback);
    }

    /**
     * 修改购物车商品
     *
     * @param token       token
     * @param number      数量
     * @param rec_id      cart_id
     * @param goods_id    商品id
     * @param supplier_id id
     * @param httpCallback
     */
    public static void updateGroupCart(String token, String number, String rec_id, String goods_id, String supplier_id, String sel_goods, WrapHttpCallback httpCallback) {
        // Five values after act are always put (token, rec_id, number, goods_id, supplier_id);
        // only sel_goods is optional and dropped when null or empty. number is a string and is
        // sent as given.
        Map<String, String> params = createParams();
        params.put("act", "update_group_cart");
        params.put("token", token);
        params.put("rec_id", rec_id);
        params.put("number", number);
        params.put("goods_id", goods_id);
        params.put("supplier_id", supplier_id);
        if (!TextUtils.isEmpty(sel_goods)) {
            params.put("sel_goods", sel_goods);
        }
        request(params, httpCallback);
    }

    /**
     * 删除购物车商品
     *
     * @param token       token
     * @param id          商品id
     * @param httpCallback
     */
    public static void cartDelete(String token, String id, WrapHttpCallback httpCallback) {
        // Removes by the single id value together with the token; cartClear below sends the token
        // alone.
        Map<String, String> params = createParams();
        params.put("act", "cart_delete");
        params.put("token", token);
        params.put("id", id);
        request(params, httpCallback);
    }

    /**
     * 清空购物车
     *
     * @param token       token
     * @param httpCallback
     */
    public static void cartClear(String token, WrapHttpCallback httpCallback) {
        Map<String, String> params = createParams();
        params.put("act", "cart_clear");
        params.put("token", token);
        request(params, httpCallback);
    }

    /**
     * 获取可用支付方式
     *
     * @param token
     * @param flow_type
     * @param httpCallback
     */
    public static void paymentsList(String token, String flow_type, WrapHttpCallback httpCallback) {
        // flow_type is optional: with null or "" only act and token are sent.
        Map<String, String> params = createParams();
        params.put("act", "payments_list");
        params.put("token", token);
        if (!TextUtils.isEmpty(flow_type)) {
            params.put("flow_type", flow_type);
        }
        request(params, httpCallback);
    }

    /**
     * 支付订单
     *
     * @param token
     * @param order_sn
     * @param pay_code
     * @param httpCallback
     */
    public static void payOrderNo(String token, String order_sn, String supplier_id, String pay_code, WrapHttpCallback httpCallback) {
        // Sends act "pay_order", while payOrder sends "order_pay" with the same four keys but
        // takes pay_code before supplier_id. Because all parameters are Strings, swapping the
        // methods or those two arguments still compiles yet sends different values.
        Map<String, String> params = createParams();
        params.put("act", "pay_order");
        params.put("token", token);
        params.put("order_sn", order_sn);
        params.put("supplier_id", supplier_id);
        params.put("pay_code", pay_code);
        request(params, httpCallback);
    }

    /**
     * 支付订单
     *
     * @param token
     * @param order_sn
     * @param pay_code
     * @param httpCallback
     */
    public static void payOrder(String token, String order_sn, String pay_code, String supplier_id, WrapHttpCallback httpCallback) {
        // Argument order is token, order_sn, pay_code, supplier_id; the map keys match payOrderNo
        // and only the act value differs.
        Map<String, String> params = createParams();
        params.put("act", "order_pay");
        params.put("token", token);
        params.put("order_sn", order_sn);
        params.put("supplier_id", supplier_id);
        params.put("pay_code", pay_code);
        request(params, httpCallback);
    }

    /**
     * 重新获取订单支付参数
     *
     * @param token
     * @param order_sn
     * @param pay_code
     * @param httpCallback
     */
    public static void refillOrderSign(String token, String order_sn, String pay_code, WrapHttpCallback httpCallback) {
        // Sends order_sn and pay_code without a supplier_id, unlike the two pay methods above.
        Map<String, String> params = createParams();
        params.put("act", "refill_order_sign");
        params.put("token", token);
        params.put("order_sn", order_sn);
        params.put("pay_code", pay_code);
        request(params, httpCallback);
    }

    /**
     * 管理员扫码确定货已经被取走
     *
     * @param token
     * @param order_sn
     * @param httpCallback
     */
    public static void pickupByQrcode(String token, String order_sn, WrapHttpCallback httpCallback) {
        // Puts the token and the order number read from the code; both are always sent.
        Map<String, String> params = createParams();
        params.put("act", "pickup_by_qrcode");
        params.put("token", token);
        params.put("order_sn", order_sn);
        request(params, httpCallback);
    }

    /**
     * 获取分类
     *
     * @param supplier_id  供应商id
     * @param httpCallback
     */
    public static void categoryList(String supplier_id, WrapHttpCallback httpCallback) {
        // No token is put here; only act and supplier_id are sent.
        Map<String, String> params = createParams();
        params.put("act", "category_list");
        params.put("supplier_id", supplier_id);
        request(params, httpCallback);
    }

    /**
     * 首页商品
     *
     * @param token
     * @param httpCallback
     */
    public static void defaultIndex(String token, WrapHttpCallback httpCallback) {
        // The token argument is put only while MyApp reports a logged-in user, so a leftover token
        // passed after logout is not sent and the request carries act alone.
        Map<String, String> params = createParams();
        params.put("act", "default_index");
        if (MyApp.getInstance().isLogin()) {
            params.put("token", token);
        }

        request(params, httpCallback);
    }

    /**
     * 获取下单时限
     *
     * @param token
     * @param httpCallback
     */
    public static void orderLimitTime(String token, WrapHttpCallback httpCallback) {
        // Same login check as defaultIndex: when logged out the token argument is ignored.
        Map<String, String> params = createParams();
        params.put("act", "order_limit_time");
        if (MyApp.getInstance().isLogin()) {
            params.put("token", token);
        }

        request(params, httpCallback);
    }

    /**
     * 获取二级菜单
     *
     * @param act_type     类型  spec -全部专题
     * @param httpCallback
     */
    public static void sonActivityList(String act_type, WrapHttpCallback httpCallback) {
        // supplier_id comes from the static MyApp.supplier_id at call time rather than from an
        // argument, so it follows whatever supplier was last stored there.
        Map<String, String> params = createParams();
        params.put("act", "son_activity_list");
        params.put("act_type", act_type);
        params.put("supplier_id", MyApp.supplier_id);
        request(params, httpCallback);
    }


}
