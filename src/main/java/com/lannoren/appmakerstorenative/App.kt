/*
 * Initializes Realm as the process starts, before any activity opens one.
 */
package com.lannoren.appmakerstorenative

import android.app.Application

import io.realm.Realm

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Realm.init(this)
    }
}
