package com.calvomex.mt.net

/**
 * The server's reply: code 200 is success, 700 means not logged in; msg carries the server's message.
 * Covariant, so a reply of MutableList<X> is also a reply of List<X>.
 */
class Response<out T> {
    var code: Int = 0
    var msg: String = ""
    @Suppress("UNCHECKED_CAST")
    var data: @UnsafeVariance T = null as T

    fun success(): Boolean = code == 200
}
