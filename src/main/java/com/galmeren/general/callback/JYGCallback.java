package com.galmeren.general.callback;

public interface JYGCallback<T> {
    /**
     * code 0 means success, 1 failure.
     */
    void callback(int code, T t);
}
