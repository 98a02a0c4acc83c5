/*
 * Retrofit declarations for the /mdata content endpoints: app init config, posters, tips, feature
 * and topic listings, rankings, zones and paged product feeds. Every method yields an Observable
 * of a Response wrapping a MutableList, except initApp with Config and getCoverProducts with
 * CoverProduct. Paged calls pass the page number straight through as a query value.
 */
package com.calvomex.mt.net

import com.calvomex.mt.bean.Config
import com.calvomex.mt.bean.CoverProduct
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.bean.Poster
import com.calvomex.mt.bean.Product
import com.calvomex.mt.bean.Promotion
import com.calvomex.mt.bean.Tip
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface IDataAPI {

    @GET("/mdata/api/tao/v1/init")
    fun initApp(): Observable<Response<Config>>

    @GET("/mdata/api/tao/v1/poster")
    fun requestPoster(): Observable<Response<MutableList<Poster>>>

    @GET("/mdata/api/tao/v1/tip")
    fun requestTips(): Observable<Response<MutableList<Tip>>>

    @GET("/mdata/api/tao/v1/feature")
    fun fetchFeatureProducts(@Query("fid") fid: Int, @Query("cid") cid: Int, @Query("page") page: Int): Observable<Response<MutableList<Product>>>

    @GET("/mdata/api/tao/v1/guess")
    fun requestGuessProduct(@Query("pid") pid: String, @Query("page") page: Int, @Query("type") type: Int): Observable<Response<MutableList<Product>>>

    /**
     * pin_product serves both the feature list (action only) and product pages (fid and page); the
     * two calls differ only in parameters and result class.
     */
    @GET("/mdata/api/tao/v1/pin_product")
    fun requestPinFeature(@Query("action") action: String): Observable<Response<MutableList<Feature>>>

    @GET("/mdata/api/tao/v1/pin_product")
    fun requestPinFeatureProducts(@Query("fid") fid: Int, @Query("page") page: Int): Observable<Response<MutableList<Product>>>

    /**
     * The foryou path is split the same way into a category call with no parameters and a product
     * call with fid and page.
     */
    @GET("/mdata/api/tao/v2/foryou")
    fun fetchForYouCategory(): Observable<Response<MutableList<Feature>>>

    @GET("/mdata/api/tao/v2/foryou")
    fun fetchForYouProducts(@Query("fid") fid: Int, @Query("page") page: Int): Observable<Response<MutableList<Product>>>

    @GET("/mdata/api/tao/v1/common")
    fun requestCommonProducts(@Query("mid") mid: String, @Query("page") page: Int): Observable<Response<MutableList<Product>>>

    @GET("/mdata/api/tao/v1/hotsale")
    fun requestHotProducts(@Query("page") page: Int): Observable<Response<MutableList<Product>>>

    @GET("/mdata/api/tao/v1/recommend")
    fun requestRecommendProducts(@Query("page") page: Int): Observable<Response<MutableList<Product>>>

    @GET("/mdata/api/tao/v1/promotion")
    fun requestPromotions(@Query("page") page: Int): Observable<Response<MutableList<Promotion>>>

    @GET("/mdata/api/tao/v1/topic")
    fun fetchTopicProducts(@Query("topicId") topicId: Int, @Query("from") from: String, @Query("page") page: Int): Observable<Response<MutableList<Product>>>

    /**
     * main_rank also has a feature-list and a product-page variant. Here fid and cid are Strings,
     * unlike the Int ids used by the other feeds.
     */
    @GET("/mdata/api/tao/v1/main_rank")
    fun requestMainRankFeature(@Query("action") action: String): Observable<Response<MutableList<Feature>>>

    @GET("/mdata/api/tao/v1/main_rank")
    fun requestMainRankProducts(@Query("action") action: String, @Query("fid") fid: String, @Query("cid") cid: String, @Query("page") page: Int): Observable<Response<MutableList<Product>>>

    /**
     * zoneId is a Long, and the result is a single CoverProduct object rather than a list.
     */
    @GET("/mdata/api/tao/v1/zone")
    fun getCoverProducts(@Query("zoneId") zoneId: Long, @Query("page") page: Int): Observable<Response<CoverProduct>>

    @GET("/mdata/api/tao/v1/zone_category")
    fun fetchCategoryProducts(@Query("cid") cid: Int, @Query("page") page: Int): Observable<Response<MutableList<Product>>>


}
