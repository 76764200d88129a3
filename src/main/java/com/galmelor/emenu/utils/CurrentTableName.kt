/*
 * Builds the localized label for a seat at a table: the translated word for table, the value
 * getTable returns for the stored table, a bullet, and the translated position name. Every string
 * is fetched through getLocaleStringResource with the locale passed in, so the label follows that
 * language. setNamePosition reads the room and table from MyPreference on each call and delegates
 * the position text to setPosition.
 */
package com.galmelor.emenu.utils

import android.content.Context

import com.galmelor.emenu.R
import com.galmelor.emenu.extensions.getApp
import com.galmelor.emenu.extensions.getTable
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.extensions.functions.getLocaleStringResource

fun setNamePosition(screenIndex: ScreenIndex, locale: String, context: Context): String {
    return "${
        getLocaleStringResource(
            locale,
            R.string.table,
            context
        )
    } ${MyPreference.getRoomWithTable(context.getApp()).table.getTable()} • ${
        setPosition(
            screenIndex,
            locale,
            context
        )
    }"

}

/**
 * Maps each ScreenIndex to its place string. Because when is used as an expression with no else,
 * adding a ScreenIndex value fails to compile until a branch is added here.
 */
fun setPosition(screenIndex: ScreenIndex, locale: String, context: Context): String =
    when (screenIndex) {
        ScreenIndex.FirstScreen -> {
            getLocaleStringResource(
                locale,
                R.string.place_first,
                context
            )
        }
        ScreenIndex.SecondScreen -> {
            getLocaleStringResource(
                locale,
                R.string.place_second,
                context
            )
        }
        ScreenIndex.ThirdScreen -> {
            getLocaleStringResource(
                locale,
                R.string.place_third,
                context
            )
        }
        ScreenIndex.FourthScreen -> {
            getLocaleStringResource(
                locale,
                R.string.place_fourth,
                context
            )
        }
    }
