/*
 * Closure for the IOThread advice on startScan. run ignores its argument and passes the saved
 * fragment and join point to startScan_aroundBody2, which runs the Permission advice in turn.
 */
package com.norralia.green_apple.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class Fragment_Claim2$AjcClosure3 extends AroundClosure {
    public Fragment_Claim2$AjcClosure3(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Fragment_Claim2.startScan_aroundBody2((Fragment_Claim2) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
