/*
 * Tests the pickup confirmation by QR scan from NewNotFinishedActivity. scan writes a picture to a
 * temporary PNG, either a QR code of the given text or plain white. It names the file in the
 * scan.image system property and taps the scan button with camera permission granted. Then it runs
 * the ScanActivity that opens and hands its result back to the list page. A decoded code returns
 * result_type 1 and finishes the order on the server, a blank picture returns result_type 2, and a
 * code the server refuses leaves no result intent. Native graphics mode makes pixel writes and PNG
 * encoding real, and the @After hook clears the property between tests.
 */
package com.norralia.green_apple;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norralia.green_apple.activity.NewNotFinishedActivity;
import com.norralia.green_apple.activity.ScanActivity;
import com.norralia.green_apple.models.OrderListModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the shop keeper confirms a pickup by scanning the order's QR code; the scan's two result types. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTestCase {

    @After
    public void takeThePictureAway() {
        // Without this the last picture's path would stay set for the next test.
        System.clearProperty("scan.image");
    }

    @Test
    public void scanningAPaidPickupOrdersCodeFinishesIt() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        String sn = order(true, true, "108");
        NewNotFinishedActivity page = Robolectric.buildActivity(NewNotFinishedActivity.class).setup().get();
        Intent result = scan(page, sn);
        // A decoded code gives result_type 1, with result_string equal to the scanned order
        // number.
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals(sn, result.getStringExtra("result_string"));
        assertEquals("订单号" + sn + "取货完成", ShadowToast.getTextOfLatestToast());

        AtomicReference<List<OrderListModel>> finished = new AtomicReference<>();
        // The order list with these filters then holds exactly that one order, with status "4".
        Api.orderList(app.getToken(), 0, 10, "1", "1", "1", new WrapHttpCallback<List<OrderListModel>>() {
            @Override
            protected void _onSuccess(List<OrderListModel> orders) {
                finished.set(orders);
            }
        });
        waitUntil(() -> finished.get() != null);
        assertEquals(1, finished.get().size());
        assertEquals(sn, finished.get().get(0).getOrder_sn());
        assertEquals("4", finished.get().get(0).getOrder_status());
    }

    @Test
    public void aPictureWithoutCodeAndARefusedCodeConfirmNothing() throws Exception {
        logIn(KEEPER_PHONE, KEEPER_PASSWORD);
        order(true, true, "108");
        String unpaid = order(true, false, "109");
        NewNotFinishedActivity page = Robolectric.buildActivity(NewNotFinishedActivity.class).setup().get();
        // A null text gives a blank picture, which decodes to nothing: result_type 2 and a
        // parse-failure toast.
        Intent result = scan(page, null);
        assertEquals(2, result.getIntExtra("result_type", 0));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        // The server refuses an order that awaits no pickup: ScanActivity closes without a result.
        assertNull(scan(page, unpaid));
        // The server's refusal message is what the page shows.
        assertEquals("该订单不是待取货订单", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Puts a picture of the text's QR code (none: a blank picture) before the camera, taps 扫一扫,
     * runs the ScanActivity it opens and hands its result back to the list; returns that result.
     */
    private Intent scan(NewNotFinishedActivity page, String text) throws Exception {
        // The picture and the QR matrix are both 300 by 300, so each matrix cell maps to one pixel
        // and can be copied by its coordinates.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (code.get(x, y)) {
                        picture.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = File.createTempFile("scan", ".png");
        // The file is removed when the JVM exits.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored and the decoder sees the exact
            // pixels.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scanner finds the picture through this property; takeThePictureAway clears it.
        System.setProperty("scan.image", file.getPath());

        // Camera permission is granted before the tap, as scanning needs the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        View button = page.findViewById(R.id.saoyisao);
        // The scan button may be hidden at first, so the test waits until it is visible before
        // tapping.
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // The start may come later, so it is peeked without being consumed until it appears, then
        // taken.
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        ScanActivity scanPage = Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get();
        waitUntil(scanPage::isFinishing);
        Intent result = shadowOf(scanPage).getResultIntent();
        // A null result is handed back as RESULT_CANCELED and any other as RESULT_OK, so the list
        // page receives it the way a normal return would deliver it.
        shadowOf(page).receiveResult(started.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        return result;
    }

}
