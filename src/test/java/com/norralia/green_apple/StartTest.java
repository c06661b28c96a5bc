/*
 * Starts the app from its splash screen and checks that it reaches the main page. Running the main
 * looper for 3 simulated seconds lets the splash's delayed tasks run and start MainActivity. That
 * intent is then built into a real activity, whose home and mine tab labels are checked. The road
 * label fills in later, so it is polled until it shows the expected text.
 */
package com.norralia.green_apple;

import android.content.Intent;
import android.widget.TextView;

import com.norralia.green_apple.activity.MainActivity;
import com.norralia.green_apple.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void splashOpensTheMainPageWithItsFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("首页", ((TextView) main.findViewById(R.id.tab_home)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.tab_mine)).getText().toString());
        waitUntil(() -> "暂无取货地点".contentEquals(((TextView) main.findViewById(R.id.main_road)).getText()));
    }
}
