/*
 * Untyped response wrapper: success flag, message text and an entity held as Object.
 */
package com.selnerix.model;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public boolean success;
    public String message;
    public Object entity;
}
