/*
 * Reads a question and its answer, with the item's id, from JSON; a missing key yields an empty
 * string.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * One question and its answer.
 */
public class FaqItem {

    public String id;
    public String question;
    public String answer;

    public FaqItem(JSONObject json) {
        id = json.optString("id");
        question = json.optString("question");
        answer = json.optString("answer");
    }
}
