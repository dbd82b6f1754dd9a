/*
 * Answers of a verification-code request, success or failure, plus the codeTiming and codeRecovery
 * calls.
 */
package com.galmeren.jysdklib.mvp.view;

public interface VerificationCodeView {
    void getCodeSuccess(String code_status, String code_msg);

    void getCodeFailed(String error_code, String error_msg);

    void codeTiming();

    void codeRecovery();
}
