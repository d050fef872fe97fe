/*
 * Holds a single public, mutable value of type T; the class is abstract, so it is used through
 * subclasses.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

/**
 * 数据传递的简单封装
 */
public abstract class ValueHolder<T> {
    public T value;
}
