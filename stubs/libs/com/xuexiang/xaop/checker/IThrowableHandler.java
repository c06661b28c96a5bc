// Stand-in for XAOP (com.github.xuexiangjys:XAOP): receives what an advised method threw.
package com.xuexiang.xaop.checker;

public interface IThrowableHandler {

    Object handleThrowable(String flag, Throwable throwable);
}
