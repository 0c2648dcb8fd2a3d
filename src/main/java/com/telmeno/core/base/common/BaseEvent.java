/*
 * Generic event with an unchangeable int type code and a payload. The one-argument constructor
 * leaves data null.
 */
package com.telmeno.core.base.common;

/**
 * EventBus 事件: 类型和数据
 */
public class BaseEvent<T> {

    private final int what;
    private T data;

    public BaseEvent(int what) {
        this.what = what;
    }

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
