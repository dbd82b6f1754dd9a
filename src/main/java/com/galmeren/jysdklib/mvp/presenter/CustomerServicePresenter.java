/*
 * Presenter that fetches contact details for a CustomerServiceView.
 */
package com.galmeren.jysdklib.mvp.presenter;

import com.galmeren.jysdklib.mvp.view.CustomerServiceView;

public interface CustomerServicePresenter extends BasePresenter<CustomerServiceView> {
    void getCustomerService();
}
