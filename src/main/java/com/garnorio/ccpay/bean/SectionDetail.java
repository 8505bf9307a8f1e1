package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A forum section: the one that belongs to an app.
 */
public class SectionDetail {

    public String sectionId;
    public String appId;
    public String name;
    public String description;

    /**
     * app_id ties the section to its app. Both ids stay text. Missing keys give empty strings.
     */
    public SectionDetail(JSONObject json) {
        sectionId = json.optString("section_id");
        appId = json.optString("app_id");
        name = json.optString("name");
        description = json.optString("description");
    }
}
