/* Stand-in for a Umeng push message (see PushAgent.java). */
package com.umeng.message.entity;

public class UMessage {
}
