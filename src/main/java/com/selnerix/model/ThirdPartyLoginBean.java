/*
 * Third-party login result: a membership time string, an avatar and the UserBean.
 */
package com.selnerix.model;

import java.io.Serializable;

public class ThirdPartyLoginBean implements Serializable {
    public String memTime;
    public String avatar;
    public UserBean user;
}
