/*
 * Chooses the Menu to display. When MyPreference.isDefaultMenu() is true it walks the active
 * non-template menus whose default_for_language contains the locale's language, newest
 * available_from first, and takes the first one already available. Otherwise it takes the menu
 * whose id equals the stored preference. Both paths fall back to getDefaultMenu when nothing
 * matches.
 */
package com.galmelor.emenu.utils.menuUtils

import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.db.beans.Menu
import com.galmelor.poslib.utils.AvailabilityUtils
import com.galmelor.poslib.utils.PBLDbUtils
import org.welroria.generated.MenuTableWelroRia
import java.util.Calendar
import java.util.Locale
import java.util.UUID

class MenuPosmenu {
    companion object{
        fun getDefaultMenu(): Menu {
            for (menu in PBLDbUtils.getMenus()) {
                if (menu.isDefault()) {
                    return menu
                }
            }
            // Reached when no menu is flagged default, so callers get an empty Menu rather than
            // null.
            return Menu()
        }

        fun getMenusByLocale(locale: Locale): List<Menu> {
            return MenuTableWelroRia.get(
                "template = 0 AND active = 1 AND default_for_language LIKE '%%" + locale.getLanguage() + "%%'",
                "available_from DESC"
            )
        }

        // finding menu for current locale - menu allowed to be displayed for current language or menu marked as a default one
        fun getCurrentAvailableMenu(locale: String): Menu {
            if (MyPreference.isDefaultMenu()) {
                // let's find most suited menu
                for (menu in getMenusByLocale(Locale(locale))) {
                    // A null availableFrom counts as available; otherwise the parsed time must be
                    // strictly before now.
                    if (menu.getAvailableFrom() == null || AvailabilityUtils.parseTime(menu.getAvailableFrom()).before(
                            Calendar.getInstance()
                        )
                    ) {
                        return menu
                    }
                }
            } else {
                //get menu from preferences
                for (menu in PBLDbUtils.getMenus()) {
                    // UUID.fromString throws IllegalArgumentException if the stored value is not a
                    // valid UUID, and it is parsed again on every iteration.
                    if (UUID.fromString(MyPreference.getMenu()) == menu.getId()) {
                        return menu
                    }
                }
            }
            return getDefaultMenu()
        }
    }
}
