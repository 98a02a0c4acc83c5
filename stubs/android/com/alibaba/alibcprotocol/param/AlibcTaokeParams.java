package com.alibaba.alibcprotocol.param;

/**
 * Stand-in for Alibaba Baichuan trade's AlibcTaokeParams, which no registry here serves: the app
 * passes empty promotion ids, which the stand-in trade does not use.
 */
public class AlibcTaokeParams {

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
