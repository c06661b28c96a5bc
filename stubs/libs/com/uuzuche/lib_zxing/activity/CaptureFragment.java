// Stand-in for lib_zxing (com.uuzuche:lib_zxing): the scanning fragment. The camera is a device:
// its picture is the image file named by the system property "scan.image". Decoding is the served
// zxing core, off the main thread; the result is reported on the main thread.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Shows only a black view and, on each resume, decodes the image file named by the system property
 * scan.image on a new thread, unlike the lib_zxing fragment, which scans camera preview frames.
 * The text or a failure is reported to the callback on the main thread. A missing property, an
 * unreadable file or an image without a code all end in onAnalyzeFailed().
 */
public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 相机预览的位置
        FrameLayout preview = new FrameLayout(getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        final String path = System.getProperty("scan.image");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = path == null ? null : readImage(path);
                final String result = bitmap == null ? null : decode(bitmap);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (analyzeCallback == null) {
                            return;
                        }
                        if (result != null) {
                            analyzeCallback.onAnalyzeSuccess(bitmap, result);
                        } else {
                            analyzeCallback.onAnalyzeFailed();
                        }
                    }
                });
            }
        }, "CaptureFragment-decode").start();
    }

    /**
     * 读取图片；不可读时为 null（读流而不用 decodeFile：Robolectric 下它关闭文件时出错）
     */
    private static Bitmap readImage(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            // 没有可识别的码
            return null;
        }
    }
}
