/*
 * Retrofit declarations for the /mcore endpoints: login and profile, product lookup and search,
 * rebates, orders, share links, fans, feedback and file upload. Each method returns an Observable
 * of a Response wrapper around the typed payload. That matches SuccessConsumer's type bound, and
 * failures match ErrorConsumer. Several methods share one path and differ only in query parameters
 * or result class.
 */
package com.calvomex.mt.net

import com.calvomex.mt.bean.Category
import com.calvomex.mt.bean.DActivityShare
import com.calvomex.mt.bean.DAuthor
import com.calvomex.mt.bean.DLiveShare
import com.calvomex.mt.bean.ElmShare
import com.calvomex.mt.bean.Notice
import com.calvomex.mt.bean.Order
import com.calvomex.mt.bean.OrderTip
import com.calvomex.mt.bean.Product
import com.calvomex.mt.bean.Record
import com.calvomex.mt.bean.User
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ICoreAPI {
    /**
     * The leading slash makes Retrofit resolve the path against the base URL's host root, dropping
     * any path the base URL carries; this holds for every endpoint here. The String body still
     * goes through the installed request converter.
     */
    @POST("/mcore/api/tao/v1/kouling")
    fun fetchProductByKouLing(@Body text: String, @Query("fastBuy") fastBuy: String): Observable<Response<Product>>

    @GET("/mcore/api/tao/v1/record")
    fun requestRecord(@Query("page") page: Int): Observable<Response<List<Record>>>

    @GET("/mcore/api/tao/v1/comment")
    fun requestShowComment(): Observable<Response<Int>>

    @GET("/mcore/api/tao/v1/fans")
    fun requestFans(): Observable<Response<List<User>>>

    /**
     * Same path as requestPinAuth, but this one parses the data as Boolean and that one as String,
     * so each caller must use the variant whose shape matches the reply for its action.
     */
    @GET("/mcore/api/tao/v1/pin_auth")
    fun requestCheckPinAuth(@Query("action") action: String): Observable<Response<Boolean>>

    @GET("/mcore/api/tao/v1/auth")
    fun requestAliPayAuth(@Query("action") action: String, @Query("userId") userId: String, @Query("authCode") authCode: String): Observable<Response<String>>

    /**
     * Shares the douCategory path with requestCategoryProducts, which adds cid and page and parses
     * a product list instead of categories.
     */
    @GET("/mcore/api/tao/v1/douCategory")
    fun requestDouCategory(@Query("action") action: String): Observable<Response<List<Category>>>

    @GET("/mcore/api/tao/v1/douCategory")
    fun requestCategoryProducts(@Query("action") action: String, @Query("cid") cid: Int, @Query("page") page: Int): Observable<Response<List<Product>>>

    @GET("/mcore/api/tao/v1/login")
    fun requestLogin(@Query("code") code: String): Observable<Response<User>>

    @GET("/mcore/api/tao/v1/share_image")
    fun requestShareImage(@Query("type") type: Int, @Query("shareUrl") shareUrl: String): Observable<Response<String>>

    @GET("/mcore/api/tao/v1/detail")
    fun requestDetail(@Query("pid") productId: String, @Query("type") type: Int, @Query("customParams") customParams: String? = null): Observable<Response<Product>>

    /**
     * With the defaults, requestRebate(pid, 1) sends pid, type=1 and hasDesc=1 but no
     * customParams; passing null for hasDesc drops that key too.
     */
    @GET("/mcore/api/tao/v1/rebate")
    fun requestRebate(
        @Query("pid") productId: String,
        @Query("type") type: Int,
        @Query("customParams") customParams: String? = null,
        @Query("hasDesc") hasDesc: String? = "1"
    ): Observable<Response<Product>>

    @GET("/mcore/api/tao/v1/product_desc")
    fun requestProductDesc(@Query("pid") pid: String, @Query("type") type: Int): Observable<Response<String>>

    @GET("/mcore/api/tao/v1/search")
    fun search(
        @Query("kw") kw: String,
        @Query("type") type: Int,
        @Query("sort") sort: Int,
        @Query("page") page: Int,
        @Query("platform") platform: Int
    ): Observable<Response<List<Product>>>

    @GET("/mcore/api/tao/v1/orderTip")
    fun requestOrderTip(): Observable<Response<List<OrderTip>>>

    @GET("/mcore/api/tao/v1/order")
    fun getOrders(
        @Query("platform") platform: Int,
        @Query("type") type: Int,
        @Query("page") page: Int
    ): Observable<Response<List<Order>>>

    @GET("/mcore/api/tao/v1/order_detail")
    fun getOrderDetail(@Query("id") id: String): Observable<Response<Order>>

    @GET("/mcore/api/tao/v2/elm")
    fun requestElmShare(@Query("platform") platform: String): Observable<Response<ElmShare>>

    /**
     * Same path as requestDouActivityShare; the two differ only by id parameter and by the class
     * the data is parsed into.
     */
    @GET("/mcore/api/tao/v1/douShare")
    fun requestDouLiveShare(@Query("type") type: Int, @Query("buyinId") buyinId: String): Observable<Response<DLiveShare>>

    @GET("/mcore/api/tao/v1/douShare")
    fun requestDouActivityShare(@Query("type") type: Int, @Query("id") id: Int): Observable<Response<DActivityShare>>

    @GET("/mcore/api/tao/v1/liveDetail")
    fun requestDouDetail(@Query("buyinId") buyinId: String): Observable<Response<List<Product>>>

    @GET("/mcore/api/tao/v1/notice")
    fun requestNotice(): Observable<Response<Notice>>

    @GET("/mcore/api/tao/v1/live")
    fun requestlive(
        @Query("action") action: String, @Query("kw") kw: String, @Query("page") page: Int
    ): Observable<Response<List<DAuthor>>>

    @POST("/mcore/api/tao/v1/nickname")
    fun requestUpdateNickName(@Body content: String): Observable<Response<User>>

    /**
     * requestProfile and requestUpdateProfile share this GET path. The update carries its value in
     * the url query, which NetInterceptor later partly decodes by turning %2F and %3F back into /
     * and ?.
     */
    @GET("/mcore/api/tao/v1/profile")
    fun requestProfile(@Query("type") type: Int): Observable<Response<List<String>>>

    @GET("/mcore/api/tao/v1/profile")
    fun requestUpdateProfile(@Query("type") type: Int, @Query("url") url: String): Observable<Response<String>>

    @GET("/mcore/api/tao/v1/master")
    fun requestMaster(@Query("inviteCode") inviteCode: String): Observable<Response<String>>

    @GET("/mcore/api/tao/v1/tipOffShare")
    fun requestTipOffUrl(@Query("pids") pids: String?): Observable<Response<List<String>>>

    /**
     * content travels in the query string of a GET, so it is subject to URL length limits and to
     * the same / and ? rewrite in NetInterceptor.
     */
    @GET("/mcore/api/tao/v1/feedback")
    fun requestFeedback(@Query("content") content: String): Observable<Response<String>>

    @GET("/mcore/api/tao/v1/buy")
    fun requestBuyRecord(@Query("pid") pid: String): Observable<Response<String>>

    @GET("/mcore/api/tao/v1/shop_convert")
    fun requestShopUrl(
        @Query("shopId") shopId: String
    ): Observable<Response<String>>

    /**
     * Overloaded with the no-argument userInfo on the same path. That overload sends neither uid
     * nor code itself, though NetInterceptor appends uid whenever a user is logged in.
     */
    @GET("/mcore/api/tao/v1/userinfo")
    fun userInfo(
        @Query("uid") uid: String,
        @Query("code") code: String
    ): Observable<Response<User>>

    @GET("/mcore/api/tao/v1/pin_auth")
    fun requestPinAuth(@Query("action") action: String): Observable<Response<String>>

    @GET("/mcore/api/tao/v1/userinfo")
    fun userInfo(): Observable<Response<User>>


    @Multipart
    @POST("/mcore/api/tao/v1/upload")
    fun requestUploadFile(
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part
    ): Observable<Response<String>>

    @POST("/mcore/api/tao/v1/open_red_packet")
    fun openRedPacket(@Body json: String, @Query("action")action: String): Observable<Response<String>>
}
