/*
 * Serializable holder for update-check data: version number, download link, description and a type
 * string.
 */
package com.selnerix.model;

import java.io.Serializable;

/**
 * 检测更新
 */
public class CheckForUpdateBean implements Serializable {
    public int id;
    public String versionNo;
    public String downloadUrl;
    public String depict;
    public String ktype;
}
