package com.garnorio.ccsdk;

/**
 * A purchase in the game, filled by the game before it asks for a platform order.
 */
public class SdkOrderInfo {

    public String transactionNo;
    public String productId;
    public String ext;
    public String productTitle;
    /**
     * Kept as the string the game gives. No amount format is checked here.
     */
    public String orderAmount;
}
