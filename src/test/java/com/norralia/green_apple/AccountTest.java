/*
 * Drives the login, register and forgotten-password screens under Robolectric against the test
 * server, and checks toasts, started pages and the stored login. Each case fills a form with fill,
 * submits it, then waits for the toast or for the page to finish. The last test changes the keeper
 * account's password to "abcdef", logs out, and logs in again with that password.
 */
package com.norralia.green_apple;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norralia.green_apple.activity.ForgetPwdActivity;
import com.norralia.green_apple.activity.LoginActivity;
import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 9 and 10: log in, register, log in with a verify code. */
public class AccountTest extends AppTestCase {

    /** Fills the form's fields by id, in order; null leaves a field as it is. */
    private static void fill(Activity page, int[] ids, String... texts) {
        // texts must have at least ids.length entries; any extra entries are ignored.
        for (int i = 0; i < ids.length; i++) {
            // Skipping null keeps the value typed for an earlier case, so later rows change only
            // the fields they need.
            if (texts[i] != null) {
                ((EditText) page.findViewById(ids[i])).setText(texts[i]);
            }
        }
    }

    /** Clicks a button bound by ButterKnife, which ignores clicks until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        // Running the main looper lets the click handler and anything it posts finish before the
        // test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextActivity() {
        // Takes the next started intent off the queue; if no page was started it is null, and this
        // line throws.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginChecksPhoneAndPasswordThenOpensTheMainPageWithTheStoredToken() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] form = {R.id.login_edit_phone, R.id.login_edit_password};
        View button = login.findViewById(R.id.login_tv_login);
        // Each row holds phone, password and expected toast; the last row has a valid form with
        // the wrong password, so the refusal comes from the server.
        String[][] mistakes = {{"", "123456", "手机号不能为空!"}, {"1380000", "123456", "请输入合法手机号!"},
                {KEEPER_PHONE, "", "密码不能为空"}, {KEEPER_PHONE, "12345678", "手机号或密码错误"}};
        for (String[] mistake : mistakes) {
            fill(login, form, mistake[0], mistake[1]);
            button.performClick();
            // Waits instead of asserting directly, because the server reply in the last case
            // arrives asynchronously.
            waitUntil(() -> mistake[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(app.isLogin());

        fill(login, form, KEEPER_PHONE, KEEPER_PASSWORD);
        button.performClick();
        waitUntil(() -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextActivity());
        // The stored token is 32 characters long and matches the token in the saved user record.
        assertEquals(32, app.getToken().length());
        assertEquals(app.getToken(), app.getUserInfoBean().getToken());
    }

    @Test
    public void registerSendsACodeCountsDownChecksTheFormAndLogsIn() throws Exception {
        String phone = "13900000001";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int[] form = {R.id.register_edit_phone, R.id.register_edit_password, R.id.register_edit_confirmpassword,
                R.id.register_edit_verifyCode, R.id.register_edit_inviteCode};
        TextView getCode = register.findViewById(R.id.tvGetCode);
        // Only the phone is needed to request a code.
        fill(register, form, phone, null, null, null, null);
        click(getCode);
        waitUntil(() -> !getCode.isEnabled());
        String code = server.smsInbox(phone);
        // The countdown starts at 60 with no space before 秒; after 1.1 seconds it reads "59 秒…",
        // which has a space.
        assertEquals("60秒后重新获取", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        assertEquals("59 秒后重新获取", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS); // the ticks drift a little
        // Once the countdown ends, the label returns to its starting text and the button is
        // enabled again.
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // Chooses a code that is certain to differ from the one actually sent.
        String wrongCode = code.equals("000000") ? "111111" : "000000";
        // Each row holds password, confirmation, code, invite code and expected toast; the phone
        // entered above is kept.
        String[][] mistakes = {{"654321", "654320", code, KEEPER_INVITATION, "密码输入不一致"},
                {"654321", "654321", code, "", "邀请码不能为空"},
                {"654321", "654321", wrongCode, KEEPER_INVITATION, "验证码错误"}};
        for (String[] mistake : mistakes) {
            fill(register, form, null, mistake[0], mistake[1], mistake[2], mistake[3]);
            click(register.findViewById(R.id.login_tv_login));
            waitUntil(() -> mistake[4].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(app.isLogin());

        // Only the code is corrected; password 654321 and the invite code stay from the last row.
        fill(register, form, null, null, null, code, null);
        click(register.findViewById(R.id.login_tv_login));
        waitUntil(() -> register.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.isLogin());
    }

    @Test
    public void forgotPasswordLogsInWithAVerifyCodeAndSetsTheNewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tvForgetPwd));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        int[] form = {R.id.register_edit_phone, R.id.register_edit_password, R.id.register_edit_confirmpassword,
                R.id.register_edit_verifyCode};
        // Fills a matching new password but leaves the code empty, so the submit below must be
        // refused.
        fill(forget, form, KEEPER_PHONE, "abcdef", "abcdef", "");
        click(forget.findViewById(R.id.tvGetCode));
        waitUntil(() -> server.smsInbox(KEEPER_PHONE) != null);
        click(forget.findViewById(R.id.login_tv_login));
        // Asserted without waiting, because the empty-code check happens before any request is
        // sent.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        fill(forget, form, null, null, null, server.smsInbox(KEEPER_PHONE));
        click(forget.findViewById(R.id.login_tv_login));
        waitUntil(() -> forget.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextActivity());
        // Success finishes both the forgotten-password page and the login page that opened it.
        assertTrue(login.isFinishing());
        assertTrue(app.isLogin());
        app.loginOut();
        // Logging in again with "abcdef" shows the new password was saved on the server.
        logIn(KEEPER_PHONE, "abcdef");
    }
}
