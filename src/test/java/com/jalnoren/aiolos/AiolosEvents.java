/*
 * Reads the Aiolos event cache file back as JSON records, one per non-empty line, so tests can
 * inspect or reset what was recorded. values() builds on all(), and clear() deletes the file so
 * that later reads see only new writes. Both entry points call AiolosAnalytics.get() before asking
 * Aiolos for its event file.
 */
package com.jalnoren.aiolos;

import com.jalnoren.aiolos.g.CacheFileUtils;
import com.jalnoren.analytics.AiolosAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Test helper: reads back what the started App recorded in the Aiolos event cache file. */
public final class AiolosEvents {

    private AiolosEvents() {
    }

    /** Every record (events, account and parent writes), oldest first. */
    public static List<JSONObject> all() {
        AiolosAnalytics.get(); // binds Aiolos to the App of this test
        List<JSONObject> records = new ArrayList<>();
        try {
            // Splitting on "\n" leaves an empty last piece when the file ends with a newline, and
            // the isEmpty check skips it.
            for (String line : CacheFileUtils.readFile(Aiolos.getInstance().getEventFile()).split("\n")) {
                if (!line.isEmpty()) {
                    records.add(new JSONObject(line));
                }
            }
        } catch (JSONException e) {
            // A line that is not valid JSON fails the test here instead of being skipped silently.
            throw new IllegalStateException(e);
        }
        return records;
    }

    /** The values of every event recorded with this id, in order, each event's values joined by ",". */
    public static List<String> values(String id) {
        List<String> values = new ArrayList<>();
        for (JSONObject record : all()) {
            if (id.equals(record.optString("eid"))) {
                JSONArray val = record.optJSONArray("val");
                List<String> parts = new ArrayList<>();
                // A record with no val array still adds an entry, the empty string, so the number
                // of matching events stays right.
                for (int i = 0; val != null && i < val.length(); i++) {
                    parts.add(val.optString(i));
                }
                values.add(String.join(",", parts));
            }
        }
        return values;
    }

    /** Drops what was recorded so far (e.g. by the App's start). */
    public static void clear() {
        AiolosAnalytics.get();
        Aiolos.getInstance().getEventFile().delete();
    }
}
