// Stand-in for XAOP (com.github.xuexiangjys:XAOP): the kind of worker thread (the app uses Single).
package com.xuexiang.xaop.enums;

public enum ThreadType {
    Single
}
