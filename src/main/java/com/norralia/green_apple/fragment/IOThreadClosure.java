/*
 * Second-stage closure: when the IOThread aspect proceeds, run passes the stored fragment and join
 * point to startScanWithPermission.
 */
package com.norralia.green_apple.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IOThreadClosure extends AroundClosure {
    public IOThreadClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Fragment_Claim.startScanWithPermission((Fragment_Claim) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
