/*
 * Told when a phone bind succeeds, with a message and the result.
 */
package com.galmeren.jysdklib.mvp.view;

public interface BindView {
    void bindSuccess(String msg, String result);
}
