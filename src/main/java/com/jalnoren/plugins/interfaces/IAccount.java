/*
 * Account plugin contract covering paid and login checks, user and header info, agreement texts,
 * and logout.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The account plugin.
 */
public interface IAccount {

    boolean isPaid();

    boolean isLogin();

    String getUserInfo();

    String getHeaderInfo();

    String toPrivacyAgreementV();

    String toPrivacyAgreementH();

    String toUserAgreementV();

    String toUserAgreementH();

    void loginOut();
}
