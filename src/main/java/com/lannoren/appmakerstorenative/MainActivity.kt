/*
 * On a fresh start the activity fetches the app content through a SpiceManager that is started in
 * onStart and stopped in onStop. A successful reply is written to the default Realm and then
 * handed to GadgetTransactionImpl, which opens one gadget screen in the container. Back presses
 * reach the shown fragment first.
 */
package com.lannoren.appmakerstorenative

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener
import com.lannoren.appmakerstorenative.data.network.LannorenSpiceService
import com.lannoren.appmakerstorenative.data.network.request.AppContentRequest
import com.lannoren.appmakerstorenative.data.realm.RealmAppContent
import com.lannoren.appmakerstorenative.gadgets.take_away.process_order.TakeAwayDeliveryChooserFragment
import com.octo.android.robospice.SpiceManager

import io.realm.Realm

/**
 * Loads the app content, stores it and opens the first gadget, or the search screen when the
 * intent carries a "query".
 */
class MainActivity : AppCompatActivity(), TakeAwayDeliveryChooserFragment.DeliveryChooserListener {

    private val spiceManager = SpiceManager(LannorenSpiceService::class.java)

    /** The delivery chosen for the take-away checkout, as the chooser hands it over. */
    var chosenDelivery: Intent? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Skipped after a configuration change, because the fragment manager restores the shown
        // fragments itself and nothing needs fetching again.
        if (savedInstanceState == null) {
            loadAppContent()
        }
    }

    override fun onStart() {
        super.onStart()
        spiceManager.start(this)
    }

    override fun onStop() {
        spiceManager.shouldStop()
        super.onStop()
    }

    private fun loadAppContent() {
        val progress = findViewById<View>(R.id.progress)
        progress.visibility = View.VISIBLE
        spiceManager.execute(AppContentRequest(), object : BaseErrorRequestListener<RealmAppContent>(this) {
            override fun onRequestFailure(throwable: Throwable) {
                progress.visibility = View.GONE
                super.onRequestFailure(throwable)
            }

            override fun onRequestSuccess(content: RealmAppContent?) {
                progress.visibility = View.GONE
                // A null reply stops here, so nothing is stored or opened.
                if (content == null) return
                // copyToRealmOrUpdate matches on the primary key id, so a reload overwrites the
                // stored content instead of adding a row. `use` closes the Realm even when the
                // transaction throws.
                Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(content) } }
                val gadgetTransaction = GadgetTransactionImpl(this@MainActivity)
                // A "query" extra takes precedence over the gadget list.
                if (intent.hasExtra("query")) {
                    gadgetTransaction.openGadget("search", 0, 0, false)
                } else {
                    // Only the first gadget opens. An empty or null list, or a name that has no
                    // screen, leaves the container empty.
                    content.gadgets?.firstOrNull()?.let { gadgetTransaction.openGadget(it.name, it.id, 0, false) }
                }
            }
        })
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // Only a false answer lets the activity pop the back stack or finish as usual.
        if (fragment is OnBackPressedListener && fragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDeliveryChosen(intent: Intent?) {
        // The chooser also reports null as it closes; the choice made before it stays.
        if (intent != null) {
            chosenDelivery = intent
        }
    }
}
