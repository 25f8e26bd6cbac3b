/*
 * Payment reply holding a pay URL and a JudgeAliPayBeanItem with details.
 */
package com.selnerix.model;

import java.io.Serializable;

public class ThirdPartyPayBean implements Serializable {
    public String payUrl;
    public JudgeAliPayBeanItem infos;
}
