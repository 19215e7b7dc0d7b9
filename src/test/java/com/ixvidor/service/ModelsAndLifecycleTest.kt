/*
 * Checks three things: request models take locale data from LocaleSetup, the shared Gson reads
 * answers with defaults for missing fields and writes requests in a fixed field order, and two
 * lifecycle observers mirror an activity's states.
 */
package com.ixvidor.service

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import com.google.gson.reflect.TypeToken
import com.ixvidor.service.common.RememberLifecycleStateObserver
import com.ixvidor.service.home.HomeScreenLifecycleObserver
import com.ixvidor.service.home.PopupInfo
import com.ixvidor.service.home.QueryBanner
import com.ixvidor.service.home.ResumedState
import com.ixvidor.service.login.LoginRequest
import com.ixvidor.service.privacy.RecordPrivacy
import com.ixvidor.service.service.BaseResponse
import com.ixvidor.service.setting.PrivacySettingActivity
import hb.LocaleSetup
import json.JsonHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ModelsAndLifecycleTest {
    @Test
    fun requestsCarryTheCurrentLocale() {
        // Setting the locale directly bypasses the receiver; each model built afterwards should
        // read it.
        LocaleSetup.currentLocale = Locale("pt", "BR")
        assertEquals("BR", QueryBanner(type = 1).country)
        assertEquals("BR", LoginRequest().country)
        val record = RecordPrivacy(idParam = "id", operationFlag = 0)
        assertEquals("pt" to "BR", record.deviceLanguage to record.region)
    }

    @Test
    fun gsonReadsAnswersWithDefaultsAndWritesRequests() {
        val type = object : TypeToken<BaseResponse<PopupInfo>>() {}.type
        val answer: BaseResponse<PopupInfo> =
            JsonHolder.gson.fromJson("""{"status":200,"data":{"activity":{"activityId":7}}}""", type)
        // A status of 200 alone is expected to leave success false, and the absent couponList is
        // expected to read as an empty list.
        assertFalse(answer.success)
        assertEquals(7, answer.data!!.activity!!.activityId)
        assertEquals(emptyList<Any>(), answer.data!!.couponList)

        LocaleSetup.currentLocale = Locale.JAPAN
        val json = JsonHolder.gson.toJson(QueryBanner(type = 2))
        // The expected JSON fixes both the field order and the source value.
        assertEquals("""{"type":2,"source":"APP","country":"JP"}""", json)
    }

    @Test
    fun observersFollowTheActivityLifecycle() {
        // The activity is built but not yet created, so its lifecycle starts at INITIALIZED.
        val controller = Robolectric.buildActivity(PrivacySettingActivity::class.java)
        val state = mutableStateOf(Lifecycle.State.INITIALIZED)
        val resumed = ResumedState()
        // Both observers are added before setup, so they see every event from creation on.
        controller.get().lifecycle.addObserver(RememberLifecycleStateObserver(state))
        controller.get().lifecycle.addObserver(HomeScreenLifecycleObserver(resumed))
        controller.setup()
        assertEquals(Lifecycle.State.RESUMED to true, state.value to resumed.isResumed)
        controller.pause()
        assertEquals(Lifecycle.State.STARTED to false, state.value to resumed.isResumed)
        controller.stop()
        assertEquals(Lifecycle.State.CREATED to false, state.value to resumed.isResumed)
    }
}
