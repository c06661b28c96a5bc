/*
 * T is the data payload type. code, message and data have getters but no setters.
 */
package com.norralia.green_apple.models;

/**
 * The reply wrapper: {"code":200,"message":"...","data":...}.
 */
public class BaseModel<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
