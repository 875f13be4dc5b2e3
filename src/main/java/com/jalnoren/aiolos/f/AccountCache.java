/*
 * Holds a user account as a JSON object and saves it. writeCache adds the "eud" value from
 * AiolosConfig, then stores the same string in preferences under "user_account" and in the given
 * cache file. Nothing is written when the object serializes to an empty string or "{}", or when
 * its "uco" value is missing or empty. Exceptions are printed, not thrown. isValidKey accepts
 * eight fixed keys and isExcludedKey rejects none.
 */
package com.jalnoren.aiolos.f;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.g.CacheFileUtils;
import com.jalnoren.aiolos.g.PrefsUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * @describe 用户
 */
public class AccountCache extends CacheItem {

    /**
     * Stays null after the no-argument constructor; writeCache then fails on toString and its
     * catch block ends the call without writing anything.
     */
    private JSONObject json;

    public AccountCache() {
    }

    public AccountCache(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public void writeCache(Context context, File file) {
        try {
            String userStr = json.toString();
            if (!TextUtils.isEmpty(userStr) && !TextUtils.equals("{}", userStr)) {
                // An account without a "uco" value is dropped here, whatever other fields it
                // carries.
                if (TextUtils.isEmpty(json.optString("uco"))) {
                    return;
                }
                json.put("eud", AiolosConfig.EUD_VALUE);

                // Serializes again so that the stored string includes the "eud" field just added.
                userStr = json.toString();
                if (Aiolos.getInstance().isDebug()) {
                    Log.e("com.sinyee.jalnoren", "【jalnoren-aiolos】AccountLogic11111 = " + userStr);
                }
                //先写入偏好设置
                PrefsUtils.putString(context, "user_account", userStr);
                //再写入缓存文件
                CacheFileUtils.writeFile(file, userStr, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValidKey(String key) {
        switch (key) {
            case "uct":
            case "uco":
            case "pat":
            case "pow":
            case "pay":
            case "pho":
            case "ret":
            case "pap":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isExcludedKey(String key) {
        return false;
    }
}
