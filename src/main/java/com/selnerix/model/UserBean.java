/*
 * Serializable user record: an Integer id, with profile, registration and login details all held
 * as strings, plus a token, an avatar and a sign.
 */
package com.selnerix.model;

import java.io.Serializable;

public class UserBean implements Serializable {
    public Integer id;
    public String userName;
    public String userPassword;
    public String password;
    public String userPhoneCity;
    public String userRegistrationDate;
    public String userLastLoginTime;
    public String userIsAvailable;
    public String userRegisterFrom;
    public String userPhone;
    public String userLoginNum;


    public String token;
    public String avatar;
    public String sign;
}
