package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask, which no registry here serves. authV2 answers at once as
 * a user who cancels (resultStatus "6001", empty result). Only a test sets another answer, with
 * {@link #setNextResult}; nothing in the app calls it.
 */
public class AuthTask {

    private static Map<String, String> nextResult;

    public AuthTask(Activity activity) {
    }

    /** The answer the next authV2 call gives instead of the cancel; used once. */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        synchronized (AuthTask.class) {
            if (nextResult != null) {
                Map<String, String> result = nextResult;
                nextResult = null;
                return result;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
