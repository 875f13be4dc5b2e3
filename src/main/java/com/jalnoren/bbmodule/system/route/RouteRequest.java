/*
 * Mutable holder of a route action name and its JSON params. params may be null, which
 * RouteHandler treats as no parameters.
 */
package com.jalnoren.bbmodule.system.route;

import org.json.JSONObject;

/**
 * ---------------------------------------------------------------------
 * 描述：路由请求：动作名和参数
 */
public class RouteRequest {

    public String action;
    public JSONObject params;

    public RouteRequest(String action, JSONObject params) {
        this.action = action;
        this.params = params;
    }
}
