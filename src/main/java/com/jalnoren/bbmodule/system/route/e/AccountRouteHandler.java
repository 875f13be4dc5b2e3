/*
 * Handles account and payment route requests. handle runs the base RouteHandler handling, then
 * switches on the request's action name and calls one private method. Each method reads parameters
 * through inherited getters, calls a plugin class (ParentCenterPao, PayPao, AccountPao or
 * AccountLogoutPao) and reports through setStatus, setResult or setJsonResult. Actions that only
 * trigger a plugin call report success right after it. Checks and lookups pass the plugin's return
 * value on as the result.
 */
package com.jalnoren.bbmodule.system.route.e;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteStatus;
import com.jalnoren.plugins.pao.AccountLogoutPao;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.PayPao;

/**
 * ---------------------------------------------------------------------
 * 描述：账号路由处理者
 */
public class AccountRouteHandler extends RouteHandler {
    public AccountRouteHandler(String action) {
        super(action);
    }

    @Override
    public void handle(RouteRequest routeRequest) {
        super.handle(routeRequest);
        switch (routeRequest.action) {
            case "showLogin":
                showLogin();
                break;
            case "showPay":
                showPay();
                break;
            case "getUserInfo":
                getUserInfo();
                break;
            case "getHeaderInfo":
                getHeaderInfo();
                break;
            case "showLogout":
                showLogout();
                break;
            case "showPrivacyAgreement":
                showPrivacyAgreement();
                break;
            case "showUserAgreement":
                showUserAgreement();
                break;
            case "isMembers":
                checkMembers();
                break;
            case "isLogin":
                checkLogin();
                break;
            case "getSkuDetails":
                //获取sku列表
                getSkuDetails();
                break;
            case "thirdPay":
                //购买sku商品
                thirdPay();
                break;
            case "restorePurchase":
                //恢复购买
                restorePurchase();
                break;
            case "checkIsPaid":
                //查询商品是否已购买
                checkIsPaid();
                break;
            case "loginOut":
                //功能：退出登录
                loginOut();
                break;
            // An unknown action sets no status and no result here.
            default:
                break;
        }
    }

    /**
     * 显示登录
     */
    private void showLogin() {
        // Passes an empty string to payToLogin; success is set as soon as the call returns, with
        // no outcome checked.
        ParentCenterPao.payToLogin("");
        setStatus(RouteStatus.success());
    }

    /**
     * 显示支付
     */
    private void showPay() {
        String payPlansId = getStringParam("payPlansId");//支付方案id
        String payPlansPrice = getStringParam("payPlansPrice");//金额
        String paySuccessTip = getStringParam("paySuccessTip");//支付成功提示文字

        // All three pay parameters are required. If any one is empty, the request gets
        // invalidParams and PayPao is not called.
        if (!TextUtils.isEmpty(payPlansId) &&
                !TextUtils.isEmpty(payPlansPrice) &&
                !TextUtils.isEmpty(paySuccessTip)) {

            PayPao.toPay(payPlansId, payPlansPrice, paySuccessTip);
            setStatus(RouteStatus.success());

        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The account plugin's value is handed straight to setJsonResult, and no status is set
        // here.
        setJsonResult(AccountPao.getUserInfo());
    }

    /**
     * 获取头部信息
     */
    private void getHeaderInfo() {
        setJsonResult(AccountPao.getHeaderInfo());
    }

    /**
     * 显示登出
     */
    private void showLogout() {
        // Title and content are passed on without any check, so empty values also reach
        // showLogoutDialog.
        String logoutTitle = getStringParam("text1");
        String logoutContent = getStringParam("text2");
        AccountLogoutPao.showLogoutDialog(logoutTitle, logoutContent);
        setStatus(RouteStatus.success());
    }

    /**
     * 显示隐私协议
     */
    private void showPrivacyAgreement() {
        // A missing isVertical defaults to false, which selects the horizontal variant.
        boolean isVertical = getBooleanParam("isVertical", false);
        if (isVertical) {
            setResult(AccountPao.toPrivacyAgreementV());
        } else {
            setResult(AccountPao.toPrivacyAgreementH());
        }
    }

    /**
     * 显示用户协议
     */
    private void showUserAgreement() {
        boolean isVertical = getBooleanParam("isVertical", false);
        if (isVertical) {
            setResult(AccountPao.toUserAgreementV());
        } else {
            setResult(AccountPao.toUserAgreementH());
        }
    }

    /**
     * 检查是否是会员
     */
    private void checkMembers() {
        // The isMembers action is answered with AccountPao.isPaid.
        setResult(AccountPao.isPaid());
    }

    /**
     * 是否已经登陆
     */
    private void checkLogin() {
        setResult(AccountPao.isLogin());
    }

    /**
     * 获取sku列表
     */
    private void getSkuDetails() {
        // No result is set; the handler reports success as soon as getSkuDetails has been called.
        ParentCenterPao.getSkuDetails();
        setStatus(RouteStatus.success());
    }

    /**
     * 第三方支付
     */
    private void thirdPay() {
        String productId = getStringParam("productId");
        String dis = getStringParam("dis");
        // productId is required, but dis is optional and is passed on even when empty.
        if (TextUtils.isEmpty(productId)) {
            setStatus(RouteStatus.missingProductId());
        } else {
            ParentCenterPao.thirdPay(productId, dis);
            setStatus(RouteStatus.success());
        }
    }

    /**
     * 恢复购买
     */
    private void restorePurchase() {
        ParentCenterPao.restorePurchase();
        setStatus(RouteStatus.success());
    }

    /**
     * 查询商品是否已购买
     */
    private void checkIsPaid() {
        String productId = getStringParam("productId");
        // Without productId the request gets missingProductId rather than invalidParams, as
        // thirdPay does.
        if (TextUtils.isEmpty(productId)) {
            setStatus(RouteStatus.missingProductId());
        } else {
            setResult(ParentCenterPao.checkIsPaid(productId));
        }
    }

    /**
     * 功能：退出登录
     */
    private void loginOut() {
        // loginOut calls AccountPao directly, while showLogout goes through
        // AccountLogoutPao.showLogoutDialog.
        AccountPao.loginOut();
        setStatus(RouteStatus.success());
    }
}
