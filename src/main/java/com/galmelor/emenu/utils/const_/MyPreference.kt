/*
 * Each property reads and writes one key of the shared preferences file from PBLPreferencesUtils,
 * which is fetched afresh on every access. Booleans default to false, except possibility payment,
 * which defaults to true. Most setters write asynchronously with apply, while ready writes
 * synchronously with commit. Several properties have a function twin or a JVM-renamed accessor, so
 * Java and Kotlin callers can use either form. Room, table, menu, category and orientation values
 * are stored as strings, parsed back on each read, and fall back to a default when missing or
 * unknown.
 */
package com.galmelor.emenu.utils.const_

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import com.galmelor.emenu.model.CategoryCheckBoxGson
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.db.beans.Room
import com.galmelor.poslib.db.beans.Table
import com.galmelor.poslib.enums.EmenuMode
import com.galmelor.poslib.utils.PBLPreferencesUtils
import com.google.gson.Gson
import org.welroria.generated.RoomTableWelroRia
import org.welroria.generated.TableTableWelroRia
import java.util.UUID

/**
 * Kiosk settings of this device (mode, payments offered, room/table served, orientation, menu...),
 * kept in the app's preferences file next to the library's (PBLPreferencesUtils).
 */
object MyPreference {

    /**
     * Not cached, so every read and write goes to whatever file the library returns at that
     * moment.
     */
    private val prefs: SharedPreferences
        get() = PBLPreferencesUtils.getPreferences()

    private fun bool(key: String, default: Boolean) = prefs.getBoolean(key, default)
    private fun putBool(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /** Set once the kiosk's settings were saved after login; LoginActivity then opens the kiosk. */
    var ready: Boolean
        get() = bool("emenu_ready", false)
        set(value) = prefs.edit().putBoolean("emenu_ready", value).commit().let { }

    var isReady: Boolean
        get() = ready
        /**
         * A Kotlin property named isReady gets a setter called setReady, which would clash on the
         * JVM with ready's setter; the JvmName renames it.
         */
        @JvmName("setIsReady") set(value) { ready = value }

    var isAdmin: Boolean
        get() = bool("emenu_admin", false)
        set(value) = putBool("emenu_admin", value)

    var isAutoCash: Boolean
        get() = bool("emenu_auto_cash", false)
        set(value) = putBool("emenu_auto_cash", value)

    var isBlikActive: Boolean
        get() = bool("emenu_blik_active", false)
        set(value) = putBool("emenu_blik_active", value)

    var isCallWaiter: Boolean
        get() = bool("emenu_call_waiter", false)
        set(value) = putBool("emenu_call_waiter", value)

    var isLocator: Boolean
        get() = bool("emenu_locator", false)
        set(value) = putBool("emenu_locator", value)

    var isLoyaltyCardAssign: Boolean
        get() = bool("emenu_loyalty_card_assign", false)
        set(value) = putBool("emenu_loyalty_card_assign", value)

    var isLoyaltyCardPayment: Boolean
        get() = bool("emenu_loyalty_card_payment", false)
        set(value) = putBool("emenu_loyalty_card_payment", value)

    var isOnlyNonCashPayment: Boolean
        get() = bool("emenu_only_non_cash_payment", false)
        set(value) = putBool("emenu_only_non_cash_payment", value)

    var isPager: Boolean
        get() = bool("emenu_pager", false)
        set(value) = putBool("emenu_pager", value)

    var isPossibilityPayment: Boolean
        get() = bool("emenu_possibility_payment", true)
        set(value) = putBool("emenu_possibility_payment", value)

    /** Call form of isPossibilityPayment (the cart screen asks it as a function). */
    @JvmName("isPossibilityPaymentCall")
    fun isPossibilityPayment(): Boolean = isPossibilityPayment

    var isShowPresentation: Boolean
        get() = bool("emenu_show_presentation", false)
        set(value) = putBool("emenu_show_presentation", value)

    var isTablePicker: Boolean
        get() = bool("emenu_table_picker", false)
        set(value) = putBool("emenu_table_picker", value)

    var isTakeaway: Boolean
        get() = bool("emenu_takeaway", false)
        set(value) = putBool("emenu_takeaway", value)

    var takeaway: Boolean
        get() = isTakeaway
        /**
         * Renamed because takeaway's setter and isTakeaway's setter would both be setTakeaway on
         * the JVM.
         */
        @JvmName("setTakeawayValue") set(value) { isTakeaway = value }

    /** Parts a pizza may be split into (1 = no split, 2, 4). */
    var pizzaSplit: Int
        get() = prefs.getInt("emenu_pizza_split", 1)
        set(value) = prefs.edit().putInt("emenu_pizza_split", value).apply()

    var settingsMode: EmenuMode
        /**
         * Renamed so the getter does not clash with the getSettingsMode function below.
         */
        @JvmName("settingsModeValue") get() {
            val index = prefs.getInt("emenu_settings_mode", EmenuMode.order_emenu.index)
            // A stored index that matches no mode falls back to order_emenu, and so does a missing
            // key, through the default.
            return EmenuMode.getAllModes().firstOrNull { it.index == index } ?: EmenuMode.order_emenu
        }
        set(value) = prefs.edit().putInt("emenu_settings_mode", value.index).apply()

    fun getSettingsMode(): EmenuMode = settingsMode

    /** Id of the menu chosen for the kiosk; "" means the default menu of the language. */
    var menu: String
        @JvmName("menuValue") get() = prefs.getString("emenu_menu", "") ?: ""
        set(value) = prefs.edit().putString("emenu_menu", value).apply()

    fun getMenu(): String = menu

    fun setMenu(id: UUID?) {
        // A null id stores the empty string, which isDefaultMenu reports as the default menu.
        menu = id?.toString() ?: ""
    }

    fun isDefaultMenu(): Boolean = menu.isEmpty()

    /** Path or link of the kiosk's wallpaper image, or null. */
    val wallpaper: String?
        get() = prefs.getString("emenu_wallpaper", null)

    fun setWallpaper(link: String?) {
        // Putting null removes the key in SharedPreferences, so wallpaper reads null again
        // afterwards.
        prefs.edit().putString("emenu_wallpaper", link).apply()
    }

    var roomId: UUID?
        get() = prefs.getString("emenu_room_id", null)?.let { UUID.fromString(it) }
        set(value) = prefs.edit().putString("emenu_room_id", value?.toString()).apply()

    var tableId: UUID?
        get() = prefs.getString("emenu_table_id", null)?.let { UUID.fromString(it) }
        set(value) = prefs.edit().putString("emenu_table_id", value?.toString()).apply()

    /** The room and table this kiosk serves; the app's default room and an empty table if unset. */
    class RoomWithTable(val room: Room, val table: Table)

    fun getRoomWithTable(app: POSlibApp): RoomWithTable {
        // An unset id, or one the lookup does not find, falls back to app.defaultRoom for the room
        // and a new empty Table for the table.
        val room = roomId?.let { RoomTableWelroRia.getRoom(it) } ?: app.defaultRoom
        val table = tableId?.let { TableTableWelroRia.getTable(it) } ?: Table()
        return RoomWithTable(room, table)
    }

    /** Categories the kiosk shows, with their "available" ticks, as Gson JSON. */
    var savedCategoryGSON: CategoryCheckBoxGson
        @JvmName("savedCategoryGSONValue") get() {
            val json = prefs.getString("emenu_saved_category", null)
                ?: return CategoryCheckBoxGson(emptyList())
            // Gson returns null for empty JSON text; an empty category list is used then, just as
            // for a missing key.
            return Gson().fromJson(json, CategoryCheckBoxGson::class.java) ?: CategoryCheckBoxGson(emptyList())
        }
        set(value) = prefs.edit().putString("emenu_saved_category", Gson().toJson(value)).apply()

    fun getSavedCategoryGSON(): CategoryCheckBoxGson = savedCategoryGSON

    fun removeSavedCategoryGSON() {
        prefs.edit().remove("emenu_saved_category").apply()
    }

    enum class ScreenOrientation(val activityOrientation: Int) {
        /**
         * The SENSOR variants let the screen turn upside down while keeping the chosen
         * orientation.
         */
        Landscape(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE),
        Portrait(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
    }

    /** The orientation set for the kiosk; before it is set, the one the screen has now. */
    fun getOrientation(context: Context): ScreenOrientation {
        val name = prefs.getString("emenu_orientation", null)
        if (name != null) {
            // A stored name that matches no constant is read as Landscape.
            return ScreenOrientation.values().firstOrNull { it.name == name } ?: ScreenOrientation.Landscape
        }
        val metrics = context.resources.displayMetrics
        // Only a height strictly greater than the width gives Portrait: 800x1280 is Portrait,
        // while a square screen counts as Landscape.
        return if (metrics.heightPixels > metrics.widthPixels) ScreenOrientation.Portrait else ScreenOrientation.Landscape
    }

    fun setOrientation(orientation: ScreenOrientation) {
        prefs.edit().putString("emenu_orientation", orientation.name).apply()
    }

    /** Stores the orientation and turns the given activity to it at once. */
    fun setOrientation(context: Context, orientation: ScreenOrientation) {
        setOrientation(orientation)
        // Only an Activity can be turned at once; for any other context the value is only stored.
        if (context is Activity) {
            context.requestedOrientation = orientation.activityOrientation
        }
    }
}
