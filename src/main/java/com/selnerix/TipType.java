/*
 * Four constants for a tip's state: loading, none, error or success.
 */
package com.selnerix;

public enum TipType {
    LOADING,
    NONE,
    ERROR,
    SUCCESS
}
