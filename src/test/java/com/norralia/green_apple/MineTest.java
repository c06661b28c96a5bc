/*
 * A single test of the 我的 tab: it logs in, opens MainActivity, switches to the tab and waits for
 * the account data to load. It then clicks seven views in turn and checks the page each one
 * starts, pairing the rows and pages arrays by index. Finally it logs out, pauses and resumes the
 * activity, and checks that the home page is the only tab page still shown.
 */
package com.norralia.green_apple;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.norralia.green_apple.activity.FreshRecordActivity;
import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.activity.NewFinishedActivity;
import com.norralia.green_apple.activity.NewNotFinishedActivity;
import com.norralia.green_apple.activity.RechargeActivity;
import com.norralia.green_apple.activity.SafeCenterActivity;
import com.norralia.green_apple.activity.SettingsActivity;
import com.norralia.green_apple.activity.UserInfoActivity;
import com.norralia.green_apple.fragment.FragmentHome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the 我的 tab. */
public class MineTest extends AppTestCase {

    @Test
    public void mineTabShowsTheAccountOpensEachPageAndGoesHomeWhenLoggedOut() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_mine).performClick();
        // Runs the main-looper work queued by the tab switch before the tab's views are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView invite = main.findViewById(R.id.tv_inviteCode);
        TextView nickName = main.findViewById(R.id.tvNickName);
        // Invite code and nickname arrive asynchronously, so both are polled; contentEquals
        // compares the CharSequence text directly.
        waitUntil(() -> "GA8888".contentEquals(invite.getText()) && "店长".contentEquals(nickName.getText()));
        assertEquals("¥500.00", ((TextView) main.findViewById(R.id.tvYuE)).getText().toString());
        assertEquals("¥100.00", ((TextView) main.findViewById(R.id.tvHuaCaiJuan)).getText().toString());

        // rows[i] is expected to start pages[i]; the order matters because opened[1], opened[5]
        // and opened[6] are checked by index below.
        int[] rows = {R.id.mine_settings, R.id.rel_safecenter, R.id.iv_usericon, R.id.rel_finished,
                R.id.rel_notfinished, R.id.rel_consume, R.id.tv_recharge};
        Class<?>[] pages = {SettingsActivity.class, SafeCenterActivity.class, UserInfoActivity.class, NewFinishedActivity.class,
                NewNotFinishedActivity.class, FreshRecordActivity.class, RechargeActivity.class};
        Intent[] opened = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            opened[i] = shadowOf(app).getNextStartedActivity();
            assertEquals(pages[i].getName(), opened[i].getComponent().getClassName());
        }
        // The safe-center page gets the logged-in phone number as its mobile extra.
        assertEquals(KEEPER_PHONE, opened[1].getStringExtra("mobile"));
        // The token has to be the first query parameter and be followed by further parameters.
        String token = "?token=" + app.getToken() + "&";
        assertTrue(opened[5].getStringExtra("BUNDLE_KEY_URL").startsWith("http://shop.example/greenApple/fresh-record.html" + token));
        assertTrue(opened[6].getStringExtra("BUNDLE_KEY_URL").startsWith("http://shop.example/greenApple/burse.html" + token));

        // Logged out elsewhere (e.g. in the settings): coming back to the tab shows 首页.
        app.loginOut();
        // Pausing and resuming makes the activity check the login state again in onResume.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.fl_container) { // the tab pages
                // Each tab page must be hidden exactly when it is not FragmentHome; toString gives
                // the failing page in the message.
                assertEquals(page.toString(), !(page instanceof FragmentHome), page.isHidden());
            }
        }
    }
}
