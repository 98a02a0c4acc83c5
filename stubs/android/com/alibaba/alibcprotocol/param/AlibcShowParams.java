package com.alibaba.alibcprotocol.param;

/**
 * Stand-in for Alibaba Baichuan trade's AlibcShowParams, which no registry here serves: the app
 * only passes a default one, so it holds nothing.
 */
public class AlibcShowParams {
}
