/*
 * Four lowercase constants naming swipe directions: all, left, right or none.
 */
package com.selnerix;

public enum SwipeDirection {
    all,
    left,
    right,
    none
}
