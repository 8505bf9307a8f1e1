package com.velritec.bean;

/**
 * A sign-in's input: the account and password, or the code that WeChat gave the game.
 */
public class LoginBean {

    public String username;
    public String password;
    /**
     * Public and unchecked, so any of these fields may be null.
     */
    public String code;
}
