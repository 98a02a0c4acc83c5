/*
 * Holds one tip, a title with its answer strings, starting empty.
 */
package com.calvomex.mt.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tip的bean类
 */

public class Tip {
    public String title;
    public List<String> answers = new ArrayList<>();
}
