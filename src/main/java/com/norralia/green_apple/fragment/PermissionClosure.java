/*
 * Final-stage closure: when the Permission aspect proceeds, run passes the stored fragment and
 * join point to startScanBody.
 */
package com.norralia.green_apple.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PermissionClosure extends AroundClosure {
    public PermissionClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Fragment_Claim.startScanBody((Fragment_Claim) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
