/*
 * Receives order counts and income results from HomePresenter.
 */
package com.velsavex.facework.home;

public interface IHomeView {

    void getOrderData(int waitDeliver,int deliverNum);
    void getBaseData(String amount,int orderNum);
}
