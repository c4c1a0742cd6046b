/*
 * Gets the location from its arguments in onCreate, fills the fixed text inputs from it once the
 * view exists, and adds one generated input for each custom field that the gadget's settings list.
 * Saving builds a new DeliveryLocation from the inputs, and removing sends back the original. Both
 * paths end in finishWith, which puts the location under ARG_DELIVERY_LOCATION in the result
 * intent and closes the host activity.
 */
package com.lannoren.appmakerstorenative.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener
import com.lannoren.appmakerstorenative.data.network.request.RemoveDeliveryLocationRequest
import com.lannoren.appmakerstorenative.data.network.request.SaveDeliveryLocationRequest
import com.lannoren.appmakerstorenative.data.user_realm.UserToken
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment

import kotlinx.android.synthetic.main.fragment_delivery_location.*

/**
 * Edits a delivery location, or a new one, with the gadget's custom fields. A signed-in user's
 * location is saved or removed on the back end, a guest's stays on the device; the location
 * returns to the caller as the activity's result.
 */
class DeliveryLocationFragment : BaseRealmGadgetFragment() {

    // Null means a new location is being made; null also keeps the remove button hidden.
    private var location: DeliveryLocation? = null
    // Kept in the order that the settings list the custom fields, so save() returns them in that
    // order.
    private val customFieldInputs = mutableListOf<EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        location = arguments?.getParcelable(ARG_DELIVERY_LOCATION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_delivery_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        location?.let {
            etTitle.setText(it.title)
            etAddress.setText(it.address)
            etCity.setText(it.city)
            etRegion.setText(it.region)
            etCountry.setText(it.country)
            etZipcode.setText(it.zipcode)
            etPhone.setText(it.phone)
            etCompanyNumber.setText(it.companyNumber)
        }
        // Each generated input carries the field title as hint and as tag; save() reads the tag
        // back as the field name, so the tag must stay a String. A field with no stored value, and
        // every field of a new location, starts empty.
        getGadgetSettings()?.deliveryCustomFields?.forEach { field ->
            customFieldInputs.add(EditText(activity).apply {
                hint = field.title
                tag = field.title
                setText(location?.customFields?.firstOrNull { it.title == field.title }?.value)
                llCustomFields.addView(this)
            })
        }
        btnSave.setOnClickListener { save() }
        // Shown only when an existing location was passed and the caller asked for removal; an
        // absent arg_removable counts as false.
        btnRemove.visibility = if (location != null && arguments?.getBoolean(ARG_REMOVABLE) == true) View.VISIBLE else View.GONE
        btnRemove.setOnClickListener { remove() }
    }

    private fun save() {
        // Carries the original id, or null for a new location; every other value comes from the
        // inputs as typed, empty strings included.
        val edited = DeliveryLocation(location?.id, etTitle.text.toString(), etAddress.text.toString(),
                etCity.text.toString(), etRegion.text.toString(), etCountry.text.toString(),
                etZipcode.text.toString(), etPhone.text.toString(), etCompanyNumber.text.toString(),
                customFieldInputs.map { DeliveryLocation.CustomField(it.tag as String, it.text.toString()) })
        // Signed in means a non-empty stored token. The caller then gets the location that the
        // request returns, which may be null; only a successful request closes the screen.
        if (UserToken.isAuthorized()) {
            spiceManager.execute(SaveDeliveryLocationRequest(edited), object : BaseErrorRequestListener<DeliveryLocation>(activity) {
                override fun onRequestSuccess(saved: DeliveryLocation?) = finishWith(Activity.RESULT_OK, saved)
            })
        } else {
            // A guest's edit goes straight back to the caller as built.
            finishWith(Activity.RESULT_OK, edited)
        }
    }

    private fun remove() {
        // Without a location there is nothing to remove, so the tap does nothing.
        val removed = location ?: return
        val id = removed.id
        // A location without an id, and any location of a guest, skips the request and returns at
        // once.
        if (UserToken.isAuthorized() && id != null) {
            spiceManager.execute(RemoveDeliveryLocationRequest(id), object : BaseErrorRequestListener<DeliveryLocation>(activity) {
                // The caller gets back the location it passed in, not the request's reply, under
                // RESULT_CODE_REMOVE.
                override fun onRequestSuccess(result: DeliveryLocation?) = finishWith(RESULT_CODE_REMOVE, removed)
            })
        } else {
            finishWith(RESULT_CODE_REMOVE, removed)
        }
    }

    private fun finishWith(resultCode: Int, result: DeliveryLocation?) {
        // Does nothing once the fragment has left its activity, for example when a reply arrives
        // after the screen has closed.
        activity?.apply {
            setResult(resultCode, Intent().putExtra(ARG_DELIVERY_LOCATION, result))
            finish()
        }
    }

    companion object {
        const val REQUEST_CODE = 301
        /**
         * RESULT_FIRST_USER keeps the remove code apart from RESULT_OK and RESULT_CANCELED.
         */
        const val RESULT_CODE_REMOVE = Activity.RESULT_FIRST_USER
        const val ARG_DELIVERY_LOCATION = "arg_delivery_location"
        private const val ARG_REMOVABLE = "arg_removable"

        /** The field names that the gadget settings' location obligatories hold. */
        const val OBLIGATORY_FIELD_TITLE = "title"
        const val OBLIGATORY_FIELD_ADDRESS = "address"
        const val OBLIGATORY_FIELD_CITY = "city"
        const val OBLIGATORY_FIELD_REGION = "region"
        const val OBLIGATORY_FIELD_COUNTRY = "country"
        const val OBLIGATORY_FIELD_ZIPCODE = "zipcode"
        const val OBLIGATORY_FIELD_PHONE = "phone"
        const val OBLIGATORY_FIELD_COMPANY_NUMBER = "company_number"

        /** Opens the editor for the location, or for a new one when it is null; removable offers removing it. */
        fun startInActivityForResult(fragment: Fragment, gadgetId: Long, location: DeliveryLocation?, removable: Boolean) {
            // gadget_id is the key that BaseRealmGadgetFragment reads, so the editor loads the
            // same gadget's settings; a null location opens an empty form.
            val intent = Intent(fragment.activity, DeliveryLocationActivity::class.java)
                    .putExtra("gadget_id", gadgetId)
                    .putExtra(ARG_DELIVERY_LOCATION, location)
                    .putExtra(ARG_REMOVABLE, removable)
            // Starting from the fragment delivers the result to that fragment's onActivityResult
            // with REQUEST_CODE.
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
