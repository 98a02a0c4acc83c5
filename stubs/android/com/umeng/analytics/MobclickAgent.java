package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent, which no registry here serves: the calls the app
 * makes, each recording nothing.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
