/*
 * Sets the title or visibility of an activity's support action bar; other activity types, and
 * activities without such a bar, are left untouched.
 */
package com.lannoren.appmakerstorenative.view

import android.app.Activity
import android.support.v7.app.AppCompatActivity

object ActionBarUtils {
    fun setTitle(activity: Activity?, title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    fun show(activity: Activity?, show: Boolean) {
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        if (show) actionBar?.show() else actionBar?.hide()
    }
}
