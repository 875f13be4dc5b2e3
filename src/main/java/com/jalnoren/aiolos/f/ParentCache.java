/*
 * Saves parent information as a diff against the previous write. writeCache first runs
 * updateUserCache, which turns the inherited params map into JSON and compares it with the
 * snapshot stored under lastUserKey. It saves the changed fields plus eva, eud and eex under
 * postUserKey, and saves the merged snapshot under userKey, or an empty string when nothing
 * changed. The diff is then written to the cache file, and syncLastUser copies a non-empty userKey
 * value to lastUserKey, so the next call diffs against it. Errors are printed, not thrown; one
 * raised before the file write skips the remaining steps.
 */
package com.jalnoren.aiolos.f;

import android.content.Context;
import android.util.Log;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.g.CacheFileUtils;
import com.jalnoren.aiolos.g.PrefsUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * @describe 家长信息数据缓存类
 */
public class ParentCache extends CacheItem {

    /**
     * The three keys form a chain: userKey holds the merged result of the latest run, postUserKey
     * holds its diff, and lastUserKey holds the baseline that updateUserCache compares against.
     * lastUserKey changes only when userKey is non-empty.
     */
    private String lastUserKey = "module_parent_last_user";//上一个用户key
    private String userKey = "module_parent_user";//当前用户key
    private String postUserKey = "module_parent_post_user";//当前用户差异key

    @Override
    public void writeCache(Context context, File file) {
        try {
            //写用户缓存
            updateUserCache(context);
            //把差异数据写入缓存文件
            String postUser = PrefsUtils.getString(context, postUserKey, "");
            // After updateUserCache succeeds, the diff always holds at least eva, eud and eex, so
            // a run with no changed field still writes those three fields to the file.
            if (!"".equals(postUser)) {
                CacheFileUtils.writeFile(file, postUser, true);
            }
            //把当前用户缓存保存为上一个用户
            syncLastUser(context);
            checkWriteResult();
            if (Aiolos.getInstance().isDebug())
                Log.e("com.sinyee.jalnoren", "【jalnoren-aiolos】ParentBean writeModuleCache success!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算家长信息中变化的字段，并写入差异数据和合并后的用户数据
     *
     * @param context 上下文
     */
    private void updateUserCache(Context context) {
        JSONObject newParentJson = null;
        JSONObject changeParentJson = null;
        JSONObject oldParentJson = null;
        try {
            // Null when params is null or empty; getChangedKeys and mergeMissingKeys treat null as
            // no new data.
            newParentJson = getParamsAsJson();
            String oldParentStr = PrefsUtils.getString(context, lastUserKey, "");
            if (!"".equals(oldParentStr)) {
                oldParentJson = new JSONObject(oldParentStr);
            }
            // Null means no change: both sides absent, no new data, or identical objects. Example:
            // old {a:"1"} against new {a:"1",b:"2"} gives {b:"2"}.
            changeParentJson = getChangedKeys(oldParentJson, newParentJson);

            boolean isChange = false;
            // Any non-null diff counts as a change, even an empty one. Old {a:"1",b:"2"} against
            // new {a:"1"} differs in length, so the diff is {}, isChange is true, and the merge
            // below keeps b.
            if (changeParentJson == null) {
                changeParentJson = new JSONObject();
            } else {
                isChange = true;
            }

            // These three fields go into every diff, so the postUserKey value is never empty once
            // this step succeeds.
            changeParentJson.put("eva", getEvaValue());
            changeParentJson.put("eud", AiolosConfig.EUD_VALUE);
            changeParentJson.put("eex", getEexValue());
            String changeParentStr = changeParentJson.toString();

            PrefsUtils.putString(context, postUserKey, changeParentStr);

            if (isChange) {
                // Never null here: a non-null diff means the old object is absent or differs from
                // the new one, and mergeMissingKeys returns null only for identical objects.
                JSONObject finalParentJson = mergeMissingKeys(oldParentJson, newParentJson);
                String finalParentStr = finalParentJson.toString();
                PrefsUtils.putString(context, userKey, finalParentStr);
            } else {
                // An empty userKey tells syncLastUser to keep the existing baseline for the next
                // comparison.
                PrefsUtils.putString(context, userKey, "");
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions such as JSONException unchanged; writeCache's catch then
            // stops the run before the file write.
            throw sneakyThrow(t);
        }
    }

    /**
     * 同步用户数据
     */
    private void syncLastUser(Context context) {
        String lastParentStr = PrefsUtils.getString(context, userKey, "");
        if (!"".equals(lastParentStr)) {
            PrefsUtils.putString(context, lastUserKey, lastParentStr);
        }
    }

    /**
     * Map转Json
     *
     * @return json
     */
    private JSONObject getParamsAsJson() {
        try {
            JSONObject userJson = null;
            // Every entry is put as a string, which matches the getString comparisons in
            // getChangedKeys and isSameJson.
            if (params != null && params.size() > 0) {
                userJson = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    userJson.put(entry.getKey(), entry.getValue());
                }
            }
            return userJson;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 返回合并后的用户信息
     *
     * @param oldParentJson 原始数据
     * @param newParentJson 最新数据
     * @return 结果
     */
    private JSONObject mergeMissingKeys(JSONObject oldParentJson, JSONObject newParentJson) {
        try {
            if (oldParentJson != null && newParentJson != null) {
                if (isSameJson(oldParentJson, newParentJson)) {
                    return null;
                } else {
                    //原始数据中有，最新数据中没有
                    Iterator<String> keys = oldParentJson.keys();
                    // Keys found only in the old object are copied into newParentJson itself, so
                    // the snapshot keeps fields that this run's params left out. Example: old
                    // {a:"1",b:"2"} with new {a:"3"} gives {a:"3",b:"2"}.
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!newParentJson.has(key)) {
                            newParentJson.put(key, oldParentJson.get(key));
                        }
                    }
                    return newParentJson;
                }
            } else {
                // When either side is null, the new object is returned as is, and it may itself be
                // null.
                return newParentJson;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 返回某一个对象的所有变化的字段
     *
     * @param oldObj 原始对象
     * @param newObj 新对象
     * @return 结果
     */
    private JSONObject getChangedKeys(JSONObject oldObj, JSONObject newObj) {
        try {
            JSONObject json = null;
            if (oldObj == null) {
                // With no baseline, every new field counts as changed and is copied into the diff.
                if (newObj != null) {
                    json = new JSONObject();
                    Iterator<String> keys = newObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        json.put(key, newObj.getString(key));
                    }
                    return json;
                }
            } else {
                if (newObj == null) {
                    return null;
                } else {
                    if (isSameJson(oldObj, newObj)) {
                        return null;
                    } else {
                        json = new JSONObject();
                        // Only keys of the new object are walked, so a key present only in the old
                        // object never appears in the diff; the length mismatch alone makes
                        // isSameJson false.
                        Iterator<String> keys = newObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (oldObj.has(key)) {
                                String ob = newObj.getString(key);
                                if (!ob.equals(oldObj.getString(key))) {
                                    json.put(key, ob);
                                }
                            } else {
                                json.put(key, newObj.getString(key));
                            }
                        }
                        return json;
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        // Reached only when both objects are null.
        return null;
    }

    /**
     * 是否相同
     *
     * @param oldObj 老对象
     * @param newObj 新对象
     * @return 结果
     */
    private boolean isSameJson(JSONObject oldObj, JSONObject newObj) {
        try {
            // Counts old keys whose string value matches in the new object. Equal length plus a
            // full count means the same keys and values. Example: old {a:"1",b:"2"} against new
            // {a:"1",b:"3"} counts 1 of 2, so the result is false.
            if (oldObj.length() == newObj.length()) {
                int count = 0;
                Iterator<String> keys = oldObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (newObj.has(key)) {
                        if (oldObj.getString(key).equals(newObj.getString(key))) {
                            count++;
                        }
                    }
                }
                if (count == oldObj.length()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean isValidKey(String key) {
        // Nine keys are accepted; any other key is rejected.
        switch (key) {
            case "eut":
            case "ert":
            case "nst":
            case "net":
            case "cls":
            case "sex":
            case "bym":
            case "bna":
            case "bsx":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isExcludedKey(String key) {
        return false;
    }

    /**
     * 不声明地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to the type parameter is erased, so the Throwable is thrown as is without a
        // checked-exception declaration. The RuntimeException return type only lets callers write
        // throw sneakyThrow(t) as an ending statement.
        throw (T) t;
    }

}
