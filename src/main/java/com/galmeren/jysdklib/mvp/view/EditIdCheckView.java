/*
 * Answers of the real-name check: success with message and result, or failure with title and
 * message.
 */
package com.galmeren.jysdklib.mvp.view;

public interface EditIdCheckView {
    void IdCheckSuccess(String msg, String result);

    void IdCheckFailed(String title, String msg);
}
