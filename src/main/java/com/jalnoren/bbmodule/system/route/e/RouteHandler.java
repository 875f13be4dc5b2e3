/*
 * handle stores the request and clears the last status and result. Subclasses read parameters
 * through the typed getters and finish with setStatus or a result setter, and the caller then
 * reads getResponse. A handler keeps only the latest request, so handle must run before the
 * getters and before getResponse.
 */
package com.jalnoren.bbmodule.system.route.e;

import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteStatus;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * ---------------------------------------------------------------------
 * 描述：路由处理者：读请求参数，给出状态和结果，调用方用 getResponse 读回答
 */
public abstract class RouteHandler {

    protected final String action;
    private RouteRequest request;
    private RouteStatus status;
    private Object result;

    public RouteHandler(String action) {
        this.action = action;
    }

    public void handle(RouteRequest routeRequest) {
        request = routeRequest;
        status = null;
        result = null;
    }

    protected String getStringParam(String name) {
        return getStringParam(name, "");
    }

    protected String getStringParam(String name, String defValue) {
        JSONObject params = request.params;
        // isNull is true for a missing key and for JSON null, so both give defValue. Other values
        // come back as text, numbers included, so 5 gives "5".
        if (params == null || params.isNull(name)) {
            return defValue;
        }
        return params.optString(name, defValue);
    }

    protected boolean getBooleanParam(String name, boolean defValue) {
        // optBoolean also accepts the strings "true" and "false" in any case.
        return request.params == null ? defValue : request.params.optBoolean(name, defValue);
    }

    protected int getIntParam(String name, int defValue) {
        return request.params == null ? defValue : request.params.optInt(name, defValue);
    }

    /**
     * 游戏统计的数据：请求的全部参数（JSON），没有参数时为空串
     */
    protected String getGameData() {
        JSONObject params = request.params;
        return params == null || params.length() == 0 ? "" : params.toString();
    }

    protected void setStatus(RouteStatus status) {
        this.status = status;
    }

    protected void setResult(Object result) {
        this.result = result;
        // Giving a result always marks success and replaces any status set earlier.
        this.status = RouteStatus.success();
    }

    /**
     * 结果是 JSON 时按 JSON 放进回答，否则按原字符串
     */
    protected void setJsonResult(String json) {
        Object value = json;
        if (json != null) {
            try {
                // Parses the first JSON value: "{\"a\":1}" becomes an object and "42" a number.
                // Text that fails to parse is kept as the raw string.
                value = new JSONTokener(json).nextValue();
            } catch (JSONException e) {
                value = json;
            }
        }
        setResult(value);
    }

    /**
     * 回答：{"code":..,"message":..,"data":..}；动作没有给出状态时为 null
     */
    public String getResponse() {
        if (status == null) {
            // null means the action has set neither a status nor a result since the last handle.
            return null;
        }
        try {
            JSONObject response = new JSONObject();
            response.put("code", status.code);
            response.put("message", status.message);
            // putOpt leaves out data when result is null.
            response.putOpt("data", result);
            return response.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
