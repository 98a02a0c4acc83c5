/*
 * Robolectric tests for two parts of the bean package: how AuthResult turns an Alipay auth answer
 * into separate codes, and whether ElmShare and Feature (with its categories) keep their fields
 * after a real write to and read from a Parcel.
 */
package com.calvomex.mt.bean

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BeanTest {

    @Test
    fun alipayResultGivesCodesOnlyFromItsResultString() {
        // The result string is made of key=value pairs joined by &. The test expects the quotes
        // around auth_code to be dropped, so authCode comes out as A1.
        val ok = AuthResult(
            mapOf(
                "resultStatus" to "9000",
                "result" to "success=true&result_code=200&auth_code=\"A1\"&user_id=2088"
            ), true
        )
        assertEquals("9000", ok.resultStatus)
        assertEquals("200", ok.resultCode)
        assertEquals("A1", ok.authCode)
        assertEquals("2088", ok.userId)

        // An empty result, as a cancelled authorisation gives, leaves the parsed codes null while
        // resultStatus is still read from the map.
        val cancelled = AuthResult(mapOf("resultStatus" to "6001", "result" to ""), true)
        assertNull(cancelled.resultCode)
        assertNull(cancelled.authCode)
    }

    @Test
    fun elmShareKeepsItsPosterAndBubbleTextThroughABundle() {
        val share = ElmShare().apply { miniProgramPath = "pages/index"; desc = "饿了么红包"; posterImage = "poster.png"; userName = "测试用户 邀请你来查看" }
        val parcel = android.os.Parcel.obtain()
        // Writing the whole Bundle into a Parcel and rebuilding it makes the object go through its
        // Parcelable code, instead of the bundle handing back the same instance.
        Bundle().apply { putParcelable("share", share) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Bundle.CREATOR.createFromParcel(parcel)
        // The rebuilt bundle unparcels its entries with this loader, so it must be one that can
        // load the app's bean classes.
        back.classLoader = ElmShare::class.java.classLoader
        val read = back.getParcelable<ElmShare>("share")!!
        assertEquals("pages/index", read.miniProgramPath)
        assertEquals("饿了么红包", read.desc)
        assertEquals("poster.png", read.posterImage)
        assertEquals("测试用户 邀请你来查看", read.userName)
    }

    @Test
    fun featureKeepsItsCategoriesThroughAFragmentArgument() {
        val feature = Feature("淘宝", 1)
        feature.categories.add(Category().apply { id = 7; text = "女装"; pic = "p" })
        val bundle = Bundle().apply { putParcelable("feature", feature) }
        val parcel = android.os.Parcel.obtain()
        bundle.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Bundle.CREATOR.createFromParcel(parcel)
        back.classLoader = Feature::class.java.classLoader
        val read = back.getParcelable<Feature>("feature")!!
        assertEquals("淘宝", read.text)
        assertEquals(1, read.id)
        assertEquals(7, read.categories[0].id)
        assertEquals("女装", read.categories[0].text)
    }
}
