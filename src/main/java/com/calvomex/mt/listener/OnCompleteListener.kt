/*
 * Generic single-method callback that hands one value of type T to onComplete.
 */
package com.calvomex.mt.listener

interface OnCompleteListener<T> {
    fun onComplete(t: T)
}
