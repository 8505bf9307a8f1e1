/*
 * Fetches FAQ entries and groups them into categories. Each element of the results array yields
 * both a FaqCategory and a FaqItem. The first element seen for a category id supplies the category
 * object and its position in the returned list, and every element's item is appended to that
 * category. The list goes back under code 200, and a failure reply returns -1 with the server
 * message.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.bean.FaqCategory;
import com.garnorio.ccpay.bean.FaqItem;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取问题分类和答案
 *
 */
public class FaqListRequest extends ApiRequest {
    /**
     * 构造函数
     *
     * @param context
     * @param callback
     */
    public FaqListRequest(Context context, RequestCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.faqList";
    }

    @Override
    public Object parseResponse(JSONObject jo) {
        Object object = null;
        try {
            jo = jo.getJSONObject(apiName);
            boolean success = jo.getBoolean("isSuccess");
            if (success) {
                List<FaqCategory> categories = new ArrayList<FaqCategory>();

                // 解析
                if (jo.get("results") instanceof JSONArray) {
                    JSONArray ja = jo.getJSONArray("results");
                    HashMap<String, FaqCategory> faqCategoryHashMap = new HashMap<String, FaqCategory>();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject item = ja.getJSONObject(i);
                        // 分类
                        FaqCategory faqCategory = new FaqCategory(item);
                        // 答案
                        FaqItem faqItem = new FaqItem(item);
                        // 根据id加入对应的分类
                        FaqCategory category = faqCategoryHashMap.get(faqCategory.categoryId);
                        if (category == null) {
                            faqCategoryHashMap.put(faqCategory.categoryId, faqCategory);
                            category = faqCategory;
                            categories.add(category);
                        }
                        category.items.add(faqItem);
                    }
                }
                object = new ApiResult<>(200, categories);
            } else {
                // 获取提示信息
                String msg = jo.getString("msg");
                object = new ApiResult<>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            object = ERROR_RESULT;
        }
        return object;
    }

    /**
     * This call sends no extra parameters.
     */
    @Override
    public void addParams(TreeMap<String, Object> params) {
    }
}
