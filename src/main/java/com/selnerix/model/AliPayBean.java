package com.selnerix.model;

import java.io.Serializable;

/**
 * An Alipay order: the signed order string handed to PayTask.
 */
public class AliPayBean implements Serializable {
    private String parameter;

    public String getParameter() {
        return parameter;
    }
}
