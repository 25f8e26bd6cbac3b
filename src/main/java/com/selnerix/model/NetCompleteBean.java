/*
 * Empty serializable marker type that declares no fields or methods.
 */
package com.selnerix.model;

import java.io.Serializable;

public class NetCompleteBean implements Serializable {
}
