/*
 * Builds the fixed lists for the app's extra sections: external game links with icons and titles,
 * the selectable languages, news article links and numbered wallpaper image URLs. Every function
 * builds and returns a new list on each call.
 */
package com.galmelor.emenu.utils.mock

import android.util.Log
import com.galmelor.emenu.R
import com.galmelor.emenu.model.LanguageItem
import com.galmelor.emenu.model.MoreLink
import com.galmelor.emenu.utils.enums.WebLinkType

/**
 * Eight entries, each pairing a page URL with a drawable for its icon and a title.
 */
fun getGameList(): List<MoreLink>{
    return arrayListOf(
        MoreLink("https://games.cdn.famobi.com/html5games/0/3d-air-hockey/v100/?fg_domain=play.famobi.com&fg_aid=A1000-1&fg_uid=3ff68b2d-104e-4565-84af-02998729e128&fg_pid=4638e320-4444-4514-81c4-d80a8c662371&fg_beat=822&original_ref=https%3A%2F%2Fhtml5games.com%2F",R.drawable.game_air_hockey, "Cymbergaj (Air hockey)"),
        MoreLink("https://games.cdn.famobi.com/html5games/k/kids-color-book-2/v230/?fg_domain=play.famobi.com&fg_aid=A1000-1&fg_uid=03b1e156-de50-49d6-964b-01ea276eee3d&fg_pid=4638e320-4444-4514-81c4-d80a8c662371&fg_beat=809&original_ref=https%3A%2F%2Fhtml5games.com%2F", R.drawable.game_kids_color_book,"Kids Colorbook"),
        MoreLink("https://fosiper.com/games/taptaptap/play/", R.drawable.game_tap, "Tap Tap"),
        MoreLink("https://duckhuntjs.com/", R.drawable.game_hunt, "Duck Hunt"),
        MoreLink("https://play.famobi.com/diamond-rush", R.drawable.game_diamon, "Diamond Rush"),
        MoreLink("https://play.famobi.com/checkers-classic", R.drawable.game_checkers, "Checkers Classic"),
        MoreLink("https://play.famobi.com/chess-classic", R.drawable.game_chess, "Chess Classic"),
        MoreLink("https://play.famobi.com/3d-penalty", R.drawable.game_penalty, "3d Penalty"),
    )
}

/**
 * Four entries, each tying a flag drawable and a display name to the lang code, in the order pl,
 * en, de, ua.
 */
fun getLanguageList(): List<LanguageItem>{
    val list: MutableList<LanguageItem> = ArrayList()
    list.add(LanguageItem(resID = R.drawable.ic_language_polish, lang = "pl", languageName = "Polski"))
    list.add(LanguageItem(resID = R.drawable.ic_language_uk, lang = "en", languageName = "English"))
    list.add(LanguageItem(resID = R.drawable.ic_language_de, lang = "de", languageName = "Deutsch"))
    list.add(LanguageItem(resID = R.drawable.ic_language_ua, lang = "ua", languageName = "Y\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430"))
    return list
}

fun getNewsList(): List<MoreLink>{
    val list: MutableList<MoreLink> = ArrayList()
    // Only the link and name are passed, so the remaining MoreLink parameters take their defaults.
    list.add(MoreLink(WebLinkType.LINK_OFFER.getLink(), name = "OFERTA"))
    list.add(MoreLink(WebLinkType.LINK_POLISH_KITCHEN.getLink(), name = "POLSKA KUCHNIA W KUCHNI ŚWIATA"))
    list.add(MoreLink(WebLinkType.LINK_KITCHEN.getLink(),  name = "KUCHNIA ZA BUNKREM"))
    list.add(MoreLink(WebLinkType.LINK_MACROBIOTICS.getLink(),  name = "MAKROBIOTYKA W POLSKIEJ KUCHNI"))
    return list
}

fun getWallpaperList(): List<MoreLink>{
    val list: MutableList<MoreLink> = ArrayList()
    // The range 1..16 is inclusive and padStart pads to two digits, so the URLs run from 01.jpg to
    // 16.jpg, 16 in total.
    for (i in 1..16) {

        list.add(MoreLink("https://media.example/release/postable/img/" + i.toString().padStart(2, '0') + ".jpg"))
        // Logs each generated URL at debug level under the tag TAG, once per iteration.
        Log.d("TAG", "getWallpaperList:  \"https://media.example/release/postable/img/" + i.toString().padStart(2, '0') + ".jpg")
    }
    return list
}
