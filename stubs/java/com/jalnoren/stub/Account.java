// Stand-in for the sign-in (account) plugin: logged out and unpaid until a test's own call signs in or pays.
package com.jalnoren.stub;

import com.jalnoren.plugins.interfaces.IAccount;

public class Account extends RecordingPlugin implements IAccount {

    private String userInfo;
    private boolean paid;

    /** A test signs in with the user's JSON. */
    public void login(String userInfo) {
        this.userInfo = userInfo;
    }

    /** A test marks the signed-in user as paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public boolean isPaid() {
        record("isPaid");
        return userInfo != null && paid;
    }

    @Override
    public boolean isLogin() {
        record("isLogin");
        return userInfo != null;
    }

    @Override
    public String getUserInfo() {
        record("getUserInfo");
        return userInfo == null ? "" : userInfo;
    }

    @Override
    public String getHeaderInfo() {
        record("getHeaderInfo");
        return "{\"isLogin\":" + (userInfo != null) + ",\"isPaid\":" + (userInfo != null && paid) + "}";
    }

    @Override
    public String toPrivacyAgreementV() {
        record("toPrivacyAgreementV");
        return "privacy_v";
    }

    @Override
    public String toPrivacyAgreementH() {
        record("toPrivacyAgreementH");
        return "privacy_h";
    }

    @Override
    public String toUserAgreementV() {
        record("toUserAgreementV");
        return "user_v";
    }

    @Override
    public String toUserAgreementH() {
        record("toUserAgreementH");
        return "user_h";
    }

    @Override
    public void loginOut() {
        record("loginOut");
        userInfo = null;
        paid = false;
    }
}
