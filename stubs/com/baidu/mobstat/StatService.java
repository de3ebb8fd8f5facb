// Stand-in for the StatService class of a mobile statistics SDK (not served by any registry here).
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Records page starts and ends in memory and logs them. */
public class StatService {
    private static final String TAG = "StatService";
    private static final List<String> RECORDS = new ArrayList<>();

    public static synchronized void onPageStart(Context context, String name) {
        record("start:" + name);
    }

    public static synchronized void onPageEnd(Context context, String name) {
        record("end:" + name);
    }

    /**
     * Here a page event is only added to a static list and logged at debug level. The real SDK
     * reports page statistics instead.
     */
    private static void record(String line) {
        RECORDS.add(line);
        Log.d(TAG, line);
    }
}
