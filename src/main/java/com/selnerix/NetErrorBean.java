/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.selnerix;

import java.io.Serializable;

public class NetErrorBean implements Serializable {
}
