/*
 * Holds recommendation titles and a list of product lists, both empty.
 */
package com.calvomex.mt.bean;

import java.util.ArrayList;
import java.util.List;

public class TodayRecommend {
    public List<String> titles = new ArrayList<>();
    public List<List<Product>> products = new ArrayList<>();
}
