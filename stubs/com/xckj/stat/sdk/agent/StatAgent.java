// Stand-in for the StatAgent class of a statistics service SDK (not served by any registry here).
package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Records page starts/ends and events in memory and logs them. */
public class StatAgent {
    private static final String TAG = "StatAgent";
    private static final List<String> RECORDS = new ArrayList<>();
    private static String lastPage;

    public static synchronized void onPageStart(String name) {
        lastPage = name;
        record("start:" + name);
    }

    /** Ends the last started page. */
    public static synchronized void onPageEnd() {
        record("end:" + lastPage);
    }

    public static synchronized void onEvent(Context context, String id, String label) {
        record("event:" + id + ":" + label);
    }

    public static synchronized List<String> getRecords() {
        return new ArrayList<>(RECORDS);
    }

    private static void record(String line) {
        RECORDS.add(line);
        Log.d(TAG, line);
    }
}
