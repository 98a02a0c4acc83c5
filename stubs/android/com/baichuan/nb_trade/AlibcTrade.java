package com.baichuan.nb_trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.util.Map;

/**
 * Stand-in for Alibaba Baichuan trade's AlibcTrade, which no registry here serves: openByUrl opens
 * the url with an ACTION_VIEW intent and tells the callback whether an app took it.
 */
public final class AlibcTrade {

    private AlibcTrade() {
    }

    public static void openByUrl(Activity activity, String url, AlibcShowParams showParams,
            AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            callback.onSuccess(0, null);
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-1, e.getMessage());
        }
    }
}
