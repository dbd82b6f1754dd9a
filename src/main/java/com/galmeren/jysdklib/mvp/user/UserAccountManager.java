package com.galmeren.jysdklib.mvp.user;

import android.content.Context;

import com.galmeren.jypublictoolslib.utils.LocalDataStore;
import com.galmeren.jysdklib.mvp.model.JYSdkLoginBean;

/**
 * The signed-in account as the device keeps it for the next start.
 */
public class UserAccountManager {
    private static final UserAccountManager instance = new UserAccountManager();

    public static UserAccountManager getInstance() {
        return instance;
    }

    /**
     * Forgets the stored account, so the next login opens the login screen.
     */
    public void exit() {
        LocalDataStore.saveLastLoginUser("", "");
    }

    /**
     * Keeps the user id and token; the password is not stored.
     */
    public static void parseSuccessLogin(Context context, JYSdkLoginBean loginBean, String phone, String password, boolean isBind) {
        LocalDataStore.saveLastLoginUser(loginBean.getData().getUser_id(), loginBean.getData().getAccess_token());
    }
}
