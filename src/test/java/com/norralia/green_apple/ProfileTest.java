/*
 * Drives the profile screens in Robolectric against the shop server, waiting with waitUntil
 * wherever a screen fills in from a server reply. The first test logs in and reads the profile. It
 * opens the editor from the profile, changes the fields and picks a new pickup point through the
 * fresh-address page's JavaScript bridge. It then saves and checks that the cached user and the
 * reloaded profile both show the changes. The second test submits the security-center form four
 * times, expecting each toast in turn, then shows that the old password is refused and the new one
 * logs in.
 */
package com.norralia.green_apple;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.norralia.green_apple.activity.ChangeUserInfoActivity;
import com.norralia.green_apple.activity.FreshAddressActivity;
import com.norralia.green_apple.activity.SafeCenterActivity;
import com.norralia.green_apple.activity.UserInfoActivity;
import com.norralia.green_apple.base.BaseWebActivity;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.widget.X5BrowserLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 and 13: the profile, editing it, and changing the password. */
public class ProfileTest extends AppTestCase {

    /**
     * Reads a TextView's current text as a String; EditText extends TextView, so the same helper
     * reads the editor's input fields.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheUserAndTheEditorSavesNicknameSexMobileAndPickupPoint() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        // Keeps the controller rather than only the activity, so the same profile page can be
        // paused and resumed later to make it reload.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        // The profile fills in only after the server replies, so the test waits for the nickname
        // and asserts the other fields once it appears.
        waitUntil(() -> "店长".equals(text(info, R.id.tvNickName)));
        assertEquals("男", text(info, R.id.tvSex));
        assertEquals(KEEPER_PHONE, text(info, R.id.tvMobile));
        // The address line is the district and the point name joined by two spaces.
        assertEquals("西湖区  文三路自提点", text(info, R.id.tvDefaultAddress));

        info.findViewById(R.id.tvRight).performClick(); // 修改
        // In Robolectric the click only records the started intent, so the editor is built by hand
        // from that intent.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(ChangeUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        ChangeUserInfoActivity change = Robolectric.buildActivity(ChangeUserInfoActivity.class, edit).setup().get();
        // The editor also loads its values asynchronously, so the nickname field is waited on
        // before the point name is checked.
        waitUntil(() -> "店长".equals(text(change, R.id.et_nickname)));
        assertEquals("文三路自提点", text(change, R.id.tv_point));
        ((EditText) change.findViewById(R.id.et_nickname)).setText("小青");
        ((EditText) change.findViewById(R.id.et_mobile)).setText("13900000009");
        change.findViewById(R.id.rb_sex_female).performClick();

        // The pickup point comes from the fresh-address page, whose script calls chooseSelfLifting.
        change.findViewById(R.id.tv_point).performClick();
        // The point picker is started for a result, so it is taken from the editor's own shadow
        // and not from the application's.
        ShadowActivity.IntentForResult choose = shadowOf(change).getNextStartedActivityForResult();
        FreshAddressActivity address = Robolectric.buildActivity(FreshAddressActivity.class, choose.intent).setup().get();
        X5BrowserLayout browser = address.findViewById(R.id.common_web_browser_layout2);
        // The interface registered under the name "android" is read from the shadow WebView and
        // called directly, in place of the page script.
        BaseWebActivity.Javascriptinterface bridge = (BaseWebActivity.Javascriptinterface)
                shadowOf((WebView) browser.getWebView().getView()).getJavascriptInterface("android");
        // The point id "2" sent here is what the cached user must hold after saving, and the name
        // is what the editor should show.
        bridge.chooseSelfLifting("{\"pointId\":\"2\",\"pointName\":\"湖墅南路自提点\"}");
        address.findViewById(R.id.tvLeft).performClick(); // 完成
        // Tapping the left title button finishes the picker, which has by then set its result.
        assertTrue(address.isFinishing());
        // Robolectric does not deliver results by itself, so the picker's code and intent are
        // passed to the editor by hand; only after that does tv_point show the new name.
        shadowOf(change).receiveResult(choose.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("湖墅南路自提点", text(change, R.id.tv_point));

        change.findViewById(R.id.tv_save).performClick();
        // The editor closes only once the server accepts the save, so this wait also covers the
        // request.
        waitUntil(() -> change.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The app's cached user takes the new point id without a fresh login.
        assertEquals("2", app.getUserInfoBean().pickup_point_id);

        // Back on the profile, which reads the server again.
        controller.pause().resume();
        // The new point also changes the district shown in the address line.
        waitUntil(() -> "小青".equals(text(info, R.id.tvNickName)));
        assertEquals("女", text(info, R.id.tvSex));
        assertEquals("13900000009", text(info, R.id.tvMobile));
        assertEquals("拱墅区  湖墅南路自提点", text(info, R.id.tvDefaultAddress));
    }

    @Test
    public void safeCenterChecksTheFormAndResetsThePasswordWithTheResetCode() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        Intent intent = new Intent(app, SafeCenterActivity.class).putExtra("mobile", KEEPER_PHONE); // as Fragment_Mine opens it
        SafeCenterActivity safe = Robolectric.buildActivity(SafeCenterActivity.class, intent).setup().get();
        // The mobile number shown comes from the "mobile" extra.
        assertEquals(KEEPER_PHONE, text(safe, R.id.tv_mobile));
        TextView getCode = safe.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // The code button disables itself once the request is sent, and after that the test reads
        // the server's inbox for the code.
        waitUntil(() -> !getCode.isEnabled());
        String code = server.smsInbox(KEEPER_PHONE);

        // Order matches the first four columns of each try; the fifth column is the toast expected
        // for that try.
        int[] form = {R.id.et_old_password, R.id.et_new_password, R.id.et_confirm_password, R.id.et_verify_code};
        // Tries run in order: a mismatched confirmation, an empty code, a wrong old password, then
        // a valid change. The one code is reused throughout, and only the last try should finish
        // the page.
        String[][] tries = {{KEEPER_PASSWORD, "654321", "654320", code, "密码输入不一致"},
                {KEEPER_PASSWORD, "654321", "654321", "", "验证码不能为空"},
                {"1234567", "654321", "654321", code, "原密码错误"},
                {KEEPER_PASSWORD, "654321", "654321", code, "修改成功"}};
        for (String[] attempt : tries) {
            for (int i = 0; i < form.length; i++) {
                ((EditText) safe.findViewById(form[i])).setText(attempt[i]);
            }
            safe.findViewById(R.id.tv_confirm).performClick();
            // Each try waits for its own toast; the four texts differ, so a try cannot pass on the
            // previous try's toast.
            waitUntil(() -> attempt[4].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertTrue(safe.isFinishing());

        // A one-element array lets the anonymous callback store the message, since it can only
        // capture effectively final locals.
        String[] refused = {null};
        Api.login(KEEPER_PHONE, KEEPER_PASSWORD, new WrapHttpCallback<RegisterModel>() {
            @Override
            protected void _onSuccess(RegisterModel registerModel) {
            }

            @Override
            protected void _onFail(String msg) {
                refused[0] = msg;
            }
        });
        // After the change, the old password must be refused.
        waitUntil(() -> refused[0] != null);
        assertEquals("手机号或密码错误", refused[0]);
        // Clears the current session before logging in with the new password.
        app.loginOut();
        logIn(KEEPER_PHONE, "654321");
    }
}
