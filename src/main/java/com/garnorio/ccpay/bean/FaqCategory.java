package com.garnorio.ccpay.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A FAQ category with the items filed under it.
 */
public class FaqCategory {

    public String categoryId;
    public String categoryName;
    /**
     * Starts empty, and the constructor leaves it so. The caller files FaqItems into it.
     */
    public List<FaqItem> items = new ArrayList<FaqItem>();

    public FaqCategory(JSONObject json) {
        categoryId = json.optString("category_id");
        categoryName = json.optString("category_name");
    }
}
