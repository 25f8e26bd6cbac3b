/*
 * Three constants for a page's state: loading, error or success.
 */
package com.selnerix;

public enum NetPageState {
    LOADING,
    ERROR,
    SUCCESS
}
