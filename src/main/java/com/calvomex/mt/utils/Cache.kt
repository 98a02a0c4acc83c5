/*
 * Wraps Hawk storage so failures are printed and swallowed, returning null or the given default
 * instead of throwing. It also keeps two newest-first product lists, under "fav" and "foot".
 * Saving a product moves it to the front of its list, removing drops it, and each change writes
 * the whole list back. Footprint changes lock on Cache so their read-modify-write steps do not
 * interleave.
 */
package com.calvomex.mt.utils

import com.calvomex.mt.bean.Product
import com.orhanobut.hawk.Hawk

object Cache {

    /**
     * 保时长存数据（普通数据）
     *
     * @param key
     * @param value
     */
    @JvmStatic
    fun <T> put(key: String, value: T) {
        try {
            Hawk.put(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns null both when the key is absent and when Hawk throws.
     */
    operator fun <T> get(key: String?): T? {
        try {
            return Hawk.get<T>(key)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    operator fun <T> get(key: String?, defaultValue: T): T {
        try {
            return Hawk.get<T>(key, defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
            return defaultValue
        }
    }

    @JvmStatic
    fun delete(key: String?) {
        try {
            Hawk.delete(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun saveFav(product: Product) {
        var favs: MutableList<Product>? = get("fav", ArrayList<Product>())
        if (favs == null) {
            favs = ArrayList<Product>()
        }
        // Trims before adding, so a list of 51 is cut to 50 and the add brings it back to 51,
        // which is where it settles.
        if (favs.size > 50) {
            favs.removeAt(favs.size - 1)
        }
        // Removing the first equal entry before inserting at 0 moves an existing product to the
        // front instead of duplicating it.
        favs.remove(product)
        favs.add(0, product)
        put("fav", favs)
    }

    @JvmStatic
    fun removeFav(product: Product) {
        val favs = get("fav", ArrayList<Product>())
        // An empty or missing list returns without writing anything.
        if (CommUtils.isEmpty(favs)) return
        favs.remove(product)
        put("fav", favs)
    }

    @JvmStatic
    val favs: List<Product>
        get() = get("fav", ArrayList<Product>())

    /**
     * 保存足迹
     * 采取了异步线程
     * @param product
     */
    @JvmStatic
    fun saveFootItem(product: Product) {
        object : Thread() {
            /**
             * Runs on a new thread, so the saved item may not appear in foots immediately after
             * this call returns.
             */
            override fun run() = synchronized(Cache) {
                var foots: MutableList<Product>? = get("foot")
                if (foots == null) {
                    foots = ArrayList<Product>()
                } else {
                    // At 200 entries the oldest is dropped and the add restores 200, so the list
                    // stays capped at 200.
                    if (foots.size >= 200) {
                        foots.removeAt(foots.size - 1)
                    }
                }
                foots.remove(product)
                foots.add(0, product)
                put("foot", foots)
            }
        }.start()
    }

    @JvmStatic
    val foots: List<Product>
        get() = get("foot", ArrayList<Product>())

    @JvmStatic
    fun removeFoot(product: Product) {
        synchronized(Cache) {
            val foots = get("foot", ArrayList<Product>())
            if (CommUtils.isEmpty(foots)) return
            foots.remove(product)
            put("foot", foots)
        }
    }
}
