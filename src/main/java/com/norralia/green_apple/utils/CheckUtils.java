/*
 * Static checks for the phone, password and verify-code fields; each check shows one toast for the
 * first rule that fails.
 */
package com.norralia.green_apple.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 输入校验：不合格时提示原因并返回 false
 */
public class CheckUtils {

    /**
     * Empty is checked before format, so one call shows at most one toast; TextUtils.isEmpty also
     * treats null as empty.
     */
    public static boolean checkMobile(Context context, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.toast(context, "手机号不能为空");
            return false;
        }
        if (!MobileUtil.isMobileNO(mobile)) {
            ToastUtils.toast(context, "请输入合法手机号");
            return false;
        }
        return true;
    }

    public static boolean checkPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast(context, "密码不能为空");
            return false;
        }
        // Only the length is checked: "12345" fails and "123456" passes, with no rule on which
        // characters are used.
        if (password.length() < 6) {
            ToastUtils.toast(context, "密码长度不能少于6位");
            return false;
        }
        return true;
    }

    /**
     * Only checks that the code is present; whether it is correct is left to the server.
     */
    public static boolean checkCode(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.toast(context, "验证码不能为空");
            return false;
        }
        return true;
    }
}
