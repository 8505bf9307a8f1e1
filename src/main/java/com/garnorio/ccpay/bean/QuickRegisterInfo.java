package com.garnorio.ccpay.bean;

/**
 * What a quick register by SMS needs: the text to send and the account it will make.
 */
public class QuickRegisterInfo {

    /**
     * Has no JSON constructor and is filled field by field. loopTime stays 0 until set.
     */
    public int loopTime;
    public String sendNum;
    public String status;
    public String smsSuffixText;
    public String randomUserName;
    public String randomPassword;
    public String registWay;
}
