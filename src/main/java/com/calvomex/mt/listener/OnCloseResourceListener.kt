/*
 * Single-method callback with no arguments and no result, used to release resources.
 */
package com.calvomex.mt.listener

interface OnCloseResourceListener {
    fun closeResource()
}
