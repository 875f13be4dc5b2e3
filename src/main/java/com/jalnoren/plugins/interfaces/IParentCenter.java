/*
 * Contract behind ParentCenterPao: sign-in from a named source, SKU detail fetching, third-party
 * pay, purchase restore and a per-product paid check.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The parent center plugin: sign-in and purchases.
 */
public interface IParentCenter {

    void payToLogin(String from);

    void getSkuDetails();

    void thirdPay(String productId, String dis);

    void restorePurchase();

    boolean checkIsPaid(String productId);
}
