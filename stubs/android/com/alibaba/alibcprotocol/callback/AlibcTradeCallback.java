package com.alibaba.alibcprotocol.callback;

/**
 * Stand-in for Alibaba Baichuan trade's AlibcTradeCallback, which no registry here serves: how
 * AlibcTrade.openByUrl reports back.
 */
public interface AlibcTradeCallback {

    void onSuccess(int code, Object data);

    void onFailure(int code, String msg);
}
