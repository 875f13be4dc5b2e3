// Stand-in for the parent center (sign-in and store) plugin: records each call; nothing is bought until a test's own call says so.
package com.jalnoren.stub;

import java.util.HashSet;
import java.util.Set;

import com.jalnoren.plugins.interfaces.IParentCenter;

public class ParentCenter extends RecordingPlugin implements IParentCenter {

    private final Set<String> bought = new HashSet<>();

    /** A test marks a product as bought. */
    public void setBought(String productId) {
        bought.add(productId);
    }

    @Override
    public void payToLogin(String from) {
        record("payToLogin " + from);
    }

    @Override
    public void getSkuDetails() {
        record("getSkuDetails");
    }

    @Override
    public void thirdPay(String productId, String dis) {
        record("thirdPay " + productId + " " + dis);
    }

    @Override
    public void restorePurchase() {
        record("restorePurchase");
    }

    @Override
    public boolean checkIsPaid(String productId) {
        record("checkIsPaid " + productId);
        return bought.contains(productId);
    }
}
