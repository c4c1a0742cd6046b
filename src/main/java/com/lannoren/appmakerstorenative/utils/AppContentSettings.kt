package com.lannoren.appmakerstorenative.utils

import android.graphics.Color

import com.lannoren.appmakerstorenative.data.realm.RealmAppContent

import io.realm.Realm

/**
 * The theme of the stored app content, with dark grey until the content is loaded.
 */
class AppContentSettings private constructor(content: RealmAppContent?) {
    val isLight = content?.isLight ?: false
    val backgroundColor = color(content?.backgroundColor)
    val secondaryBackgroundColor = color(content?.secondaryBackgroundColor)

    companion object {
        fun getInstance() = Realm.getDefaultInstance().use { AppContentSettings(it.where(RealmAppContent::class.java).findFirst()) }

        private fun color(value: String?) = if (value.isNullOrEmpty()) Color.DKGRAY else Color.parseColor(value)
    }
}
