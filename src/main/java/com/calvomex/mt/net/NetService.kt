package com.calvomex.mt.net

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The one Retrofit of the app. Every API path is absolute, so the base URL only names the server:
 * the system property "mt.baseUrl" sets it, by default a server on this device.
 */
class NetService private constructor() {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("mt.baseUrl") ?: "http://localhost:8080/")
        .client(OkHttpClient.Builder().addInterceptor(NetInterceptor()).build())
        .addConverterFactory(FastJsonConvertFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    val dataService: IDataAPI = retrofit.create(IDataAPI::class.java)
    val coreService: ICoreAPI = retrofit.create(ICoreAPI::class.java)

    companion object {
        @JvmStatic
        val instance: NetService by lazy { NetService() }
    }
}
