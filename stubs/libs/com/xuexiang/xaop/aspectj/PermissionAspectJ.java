// Stand-in for XAOP (com.github.xuexiangjys:XAOP): the @Permission advice. The app weaves the call
// by hand; proceed() runs at once when every permission is granted, otherwise after the user
// grants them all; a refusal goes to XAOP's OnPermissionDeniedListener.
package com.xuexiang.xaop.aspectj;

import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.logger.XLogger;
import com.xuexiang.xaop.util.PermissionUtils;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

public class PermissionAspectJ {

    private static final PermissionAspectJ INSTANCE = new PermissionAspectJ();

    public static PermissionAspectJ aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(final ProceedingJoinPoint joinPoint, Permission permission) throws Throwable {
        List<String> permissions = PermissionUtils.toPermissions(permission.value());
        if (PermissionUtils.getDenied(permissions).isEmpty()) {
            return joinPoint.proceed();
        }
        XLogger.d("Permission request: " + permissions);
        PermissionUtils.request(permissions, new Runnable() {
            @Override
            public void run() {
                try {
                    joinPoint.proceed();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
