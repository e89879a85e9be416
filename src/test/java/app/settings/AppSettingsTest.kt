/*
 * Tests how AppSettings stores and reads widget group data per slot, and how RemoteConfig defaults
 * and the app start count decide the set-home-app prompt. The tests show that a slot never saved
 * reads as a default group of type 14. A stored group without a type reads back as a fallback of
 * type -1, an empty preview and no JSON.
 */
package app.settings

import app.widget.WidgetGroupData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    @Before
    fun clear() {
        // Each test starts from empty preferences.
        AppSettings.getSettings().edit().clear().commit()
    }

    @Test
    fun savedWidgetGroupIsReadBack() {
        // Saves type 14, a preview name and the JSON of slot values in slot 2; all three read back
        // unchanged.
        AppSettings.saveWidgetGroupData(2, WidgetGroupData(14, "preview.png", JSONObject().put("slot0", 3).put("slot1", 5)))

        val data = AppSettings.getWidgetGroupData(2)
        assertEquals(14, data.type)
        assertEquals("preview.png", data.preview)
        assertEquals(3, data.json!!.getInt("slot0"))
        assertEquals(5, data.json!!.getInt("slot1"))
    }

    @Test
    fun unsavedSlotUsesDefaultsAndStoredGroupWithoutIdFallsBack() {
        val default = AppSettings.getWidgetGroupData(0)
        assertEquals(14, default.type)
        assertTrue(default.json!!.has("slot0"))

        // Writes raw JSON under "widget_slot_1" with no type. The whole read falls back, so even
        // the stored preview "x" becomes empty.
        AppSettings.settings.edit().putString("widget_slot_1", "{\"preview\":\"x\"}").commit()
        val fallback = AppSettings.getWidgetGroupData(1)
        assertEquals(-1, fallback.type)
        assertEquals("", fallback.preview)
        assertNull(fallback.json)
    }

    @Test
    fun remoteConfigDefaultsGateTheSetHomeAppPrompt() {
        assertTrue(RemoteConfig.getBoolean("showTermsOfUsage"))
        assertEquals(3, RemoteConfig.getInt("minShowSetHomeAppStartCount"))

        // Two starts stay below the default minimum of 3 and leave 0 prompts; the third start
        // reaches it and allows 2.
        AppSettings.incrementAppStartCount()
        AppSettings.incrementAppStartCount()
        assertEquals(0, AppSettings.getSetHomeAppLeftPopupTimes())
        AppSettings.incrementAppStartCount()
        assertEquals(2, AppSettings.getSetHomeAppLeftPopupTimes())
    }
}
