/*
 * Holds process-wide static state: receivers that MainActivity unregisters on destroy, the loaded
 * play history and the names used for search. The static block turns on debug and sets the API
 * base URL.
 */
package com.jalnorix.acgxf.app;

import android.content.BroadcastReceiver;

import com.jalnorix.acgxf.app.entity.PlayHistory;
import com.jalnorix.bbs.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用配置
 */
public class AppConfig extends BaseConfig {
    public static final List<BroadcastReceiver> receivers = new ArrayList<>();

    public static List<PlayHistory> playHistory;
    public static List<String> searchAnimationNames; //动漫搜索数据基础
    public static String baseUrl = "";

    static {
        debug = true;
        baseUrl = "http://api.example";
    }
}
