package com.velritec.fgsdk.module.pay.bean;

/**
 * A purchase in the game: the game's order number, the product, the amount in yuan, the role
 * that buys it, and anything the game wants back.
 */
public class PayBean {

    public String cpOrderNo;
    public String productId;
    public String productName;
    /**
     * Text, sent to the platform unchanged as the amount param.
     */
    public String amount;
    public String serverId;
    public String roleId;
    public String ext;
}
