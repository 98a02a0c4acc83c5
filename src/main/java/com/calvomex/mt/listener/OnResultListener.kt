/*
 * Generic callback with the same shape as OnCompleteListener: one onComplete call carrying a T.
 */
package com.calvomex.mt.listener

interface OnResultListener<T> {
    fun onComplete(t: T)
}
