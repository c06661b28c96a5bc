// Stand-in for XAOP (com.github.xuexiangjys:XAOP): checks permissions and asks for the missing
// ones through the foreground activity (a headless fragment receives the answer).
package com.xuexiang.xaop.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.xuexiang.xaop.XAOP;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface OnPermissionDeniedListener {
        void onDenied(List<String> permissionsDenied);
    }

    /**
     * 权限组换成其中的权限（只有应用用到的组），单个权限原样保留
     */
    public static List<String> toPermissions(String[] values) {
        List<String> permissions = new ArrayList<>();
        for (String value : values) {
            // Only the camera group is expanded into its permission here. Any other group name
            // passes through unchanged and is then checked as if it were a single permission,
            // whereas XAOP expands each permission group it defines.
            if (Manifest.permission_group.CAMERA.equals(value)) {
                permissions.add(Manifest.permission.CAMERA);
            } else {
                permissions.add(value);
            }
        }
        return permissions;
    }

    public static List<String> getDenied(List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(XAOP.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 在主线程上通过前台 Activity 申请权限：全部授予则运行 onGranted，否则通知拒绝监听器
     */
    public static void request(final List<String> permissions, final Runnable onGranted) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = XAOP.getTopActivity();
                if (!(activity instanceof FragmentActivity)) {
                    onResult(permissions, onGranted);
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.permissions = permissions;
                fragment.onGranted = onGranted;
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(fragment, "xaop_permission").commitNowAllowingStateLoss();
                fragment.requestPermissions(permissions.toArray(new String[0]), RequestFragment.REQUEST_CODE);
            }
        });
    }

    private static void onResult(List<String> permissions, Runnable onGranted) {
        List<String> denied = getDenied(permissions);
        if (denied.isEmpty()) {
            onGranted.run();
        } else if (XAOP.getOnPermissionDeniedListener() != null) {
            XAOP.getOnPermissionDeniedListener().onDenied(denied);
        }
    }

    public static class RequestFragment extends Fragment {

        static final int REQUEST_CODE = 1;
        List<String> permissions;
        Runnable onGranted;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || onGranted == null) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // 以当前授权状态为准（请求被打断时结果为空数组）
            onResult(this.permissions, onGranted);
        }
    }
}
