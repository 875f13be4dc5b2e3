/*
 * Fixed route results: code 0 for success, 1 for invalid params and 2 for a missing productId.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * ---------------------------------------------------------------------
 * 描述：路由处理结果状态
 */
public class RouteStatus {

    public final int code;
    public final String message;

    private RouteStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static RouteStatus success() {
        // Each call makes a new object, so compare statuses by code, not with ==.
        return new RouteStatus(0, "success");
    }

    public static RouteStatus invalidParams() {
        return new RouteStatus(1, "invalid params");
    }

    public static RouteStatus missingProductId() {
        return new RouteStatus(2, "missing productId");
    }
}
