package com.jalnoren.aiolos;

/**
 * @describe Aiolos 常量
 */
public class AiolosConfig {

    /**
     * 日志标签
     */
    public static final String TAG = "aiolos";

    /**
     * "eud" 的取值：标记一条记录是用户数据而不是事件
     */
    public static final int EUD_VALUE = 1;

}
