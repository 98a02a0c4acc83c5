/*
 * Retrofit converter factory that uses fastjson for every request body and every response body,
 * ignoring the declared types when choosing a converter. Responses pass through decode before
 * parsing. A body starting with '{' is used as is; otherwise a 32-character prefix and a trailing
 * segment are cut away and the rest is Base64-decoded. Any step that fails falls back to the text
 * it had so far, and that text is still handed to JSON.parseObject.
 */
package com.calvomex.mt.net

import android.util.Base64
import com.alibaba.fastjson.JSON
import com.calvomex.mt.utils.CommUtils
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class FastJsonConvertFactory : Converter.Factory() {


    companion object {

        @JvmStatic
        fun create(): FastJsonConvertFactory {
            return FastJsonConvertFactory()
        }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> {
        return FastJsonRequestBodyConverter<Any>()
    }

    override fun responseBodyConverter(
        type: Type, annotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        return FastJsonResponseBodyConverter<Any>(type)
    }

    /**
     * Declared inner so it can call the factory's private decode; use closes the ResponseBody even
     * when parsing throws.
     */
    inner class FastJsonResponseBodyConverter<T> internal constructor(var mType: Type) :
        Converter<ResponseBody, T> {

        override fun convert(value: ResponseBody): T? {
            value.use {
                val response = value.string()
                return JSON.parseObject(decode(response), mType)
            }

        }

    }

    private fun decode(body: String): String {
        var data = body
        var response = ""
        try {
            if (body.startsWith("{")) {
                response = body
                CommUtils.log("response=$response")
                return response
            }

            // read raw data: 32-char prefix, payload, then the prefix's hash code as suffix
            data = body.substring(0, 32)
            // Only the length of this hash's decimal string is used to trim the end, and the
            // suffix is not compared. For a hash of -12345, the six-character string "-12345"
            // makes the last six characters be dropped. A body shorter than 32 characters makes
            // substring throw, and the raw body is returned.
            val code = data.hashCode()
            val seg = code.toString()
            data = body.substring(32, body.length - seg.length)
        } catch (e: Exception) {
            e.printStackTrace()
            CommUtils.log("parse error.response=$body")
            return body
        }

        // Base64
        try {
            // If Base64 decoding fails, the stripped payload is returned, not the original body,
            // so the prefix and suffix are already gone.
            val bytes = Base64.decode(data, Base64.DEFAULT)
            response = String(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
            CommUtils.log("parse error.response=$data")
            return data
        }

        try {
            CommUtils.log("response=$response")
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            CommUtils.log("parse error.response=$response")

        }

        return response
    }

    inner class FastJsonRequestBodyConverter<T> : Converter<T, RequestBody> {
        private var MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8")

        override fun convert(value: T): RequestBody? {
            val data = JSON.toJSONString(value)
            return RequestBody.create(MEDIA_TYPE, data.toByteArray())
        }
    }


}
