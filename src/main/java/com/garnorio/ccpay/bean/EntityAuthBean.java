package com.garnorio.ccpay.bean;

/**
 * The user's real-name record.
 */
public class EntityAuthBean {

    /**
     * Has no JSON constructor. Its fields are set on the one instance from SDK.getEntityAuthBean.
     */
    public String userName;
    public String idCardNumber;
    public boolean idPhotoUploaded;
}
