/*
 * Drives the settings page of a logged-in user through three steps in one test, all on the same
 * SettingsActivity. A 2048-byte file in Glide's photo cache dir sets the size shown, and the
 * clear-cache row must then reset that size, show a toast and remove the file. The contact and
 * agreement rows must each start the web activity for result with the expected title and URL. The
 * logout row must ask for confirmation, then log out, finish the page and return RESULT_OK with
 * goHome set.
 */
package com.norralia.green_apple;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norralia.green_apple.activity.SettingsActivity;
import com.norralia.green_apple.base.BaseWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the settings page. */
public class SettingsTest extends AppTestCase {

    @Test
    public void settingsShowsAndClearsTheCacheOpensContactAndAgreementAndLogsOut() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        // The file is written before the activity is built, so the size shown after setup()
        // already counts it: 2048 / 1024 = 2.0, hence "2.0Kb".
        File picture = new File(Glide.getPhotoCacheDir(app), "picture.0");
        Files.write(picture.toPath(), new byte[2048]);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView cacheSize = settings.findViewById(R.id.tv_cachesize);
        assertEquals("2.0Kb", cacheSize.getText().toString());

        settings.findViewById(R.id.rel_clearcache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0Kb", cacheSize.getText().toString());
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !picture.exists());

        int[] rows = {R.id.llLianXiWoMen, R.id.llXieYi};
        // The second entry of each pair is only a URL prefix: the contact URL carries the
        // logged-in token and ends at "&", so whatever parameters follow are not checked.
        String[][] pages = {{"联系我们", "http://shop.example/greenApple/call.html?token=" + app.getToken() + "&"},
                {"用户协议", "http://shop.example/greenApple/terms-of-service.html"}};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
            // Each call takes the next intent started for result, so the rows must be clicked in
            // the same order as the entries of pages.
            Intent page = shadowOf(settings).getNextStartedActivityForResult().intent;
            assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("BUNDLE_KEY_TITLE"));
            assertTrue(page.getStringExtra("BUNDLE_KEY_URL").startsWith(pages[i][1]));
        }

        settings.findViewById(R.id.tv_checkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认要退出登录么?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> settings.isFinishing());
        assertFalse(app.isLogin());
        assertNull(app.getUserInfoBean());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("goHome", false));
    }
}
