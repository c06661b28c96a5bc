/*
 * Closure for the Permission advice on startScan. run ignores its argument and passes the fragment
 * and join point saved at construction to startScan_aroundBody0, which opens the scan page.
 */
package com.norralia.green_apple.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class Fragment_Claim2$AjcClosure1 extends AroundClosure {
    public Fragment_Claim2$AjcClosure1(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Fragment_Claim2.startScan_aroundBody0((Fragment_Claim2) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
