/*
 * A bare host activity whose only work is to place the location editor in its content view.
 */
package com.lannoren.appmakerstorenative.fragments

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Hosts DeliveryLocationFragment, with the intent's extras as its arguments.
 */
class DeliveryLocationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after a recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second editor.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, DeliveryLocationFragment().apply { arguments = intent.extras })
                    .commit()
        }
    }
}
