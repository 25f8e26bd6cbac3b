/*
 * Holds the shared constant for how many list entries each page requests.
 */
package com.selnerix

object CommonValue {
    /**
     * 列表每页条数
     */
    const val PAGE_SIZE = 20
}
