/*
 * Maps a positive duration in seconds to a fixed text bucket for analytics.
 */
package com.jalnoren.utils;

/**
 * Turns durations into the buckets that analytics events carry.
 */
public final class AnalysisStrUitl {

    private AnalysisStrUitl() {
    }

    /**
     * The bucket of a duration in whole seconds, or "" for none.
     */
    public static String getDuration4Analytics(long seconds) {
        // Upper bounds are inclusive: 10 gives "0-10秒", 11 gives "10-30秒", 600 gives "3-10分钟" and
        // 601 the last bucket; zero and negatives give "".
        if (seconds <= 0) {
            return "";
        } else if (seconds <= 10) {
            return "0-10秒";
        } else if (seconds <= 30) {
            return "10-30秒";
        } else if (seconds <= 60) {
            return "30-60秒";
        } else if (seconds <= 180) {
            return "1-3分钟";
        } else if (seconds <= 600) {
            return "3-10分钟";
        }
        return "10分钟以上";
    }
}
