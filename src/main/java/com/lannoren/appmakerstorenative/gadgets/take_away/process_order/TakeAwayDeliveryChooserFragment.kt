/*
 * Lets the user choose between delivery and pick-up for a take-away order, pick, create or edit a
 * delivery address, and hand the choice back to the hosting activity. onCreate reads the gadget
 * settings once: the delivery price, the obligatory location fields and the custom fields. The
 * current choice lives in two places: mCurrentDeliveryType and the adapter's selected location.
 * Most handlers change one of them and then call checkViewsVisibility to redraw. Continue runs
 * sendResult, which checks the type, the location and the obligatory fields, then gives an Intent
 * to the activity's DeliveryChooserListener and pops the back stack; address edits go through
 * DeliveryLocationFragment and come back in onActivityResult.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.process_order

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.adapters.DeliveryLocationsAdapter
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation
import com.lannoren.appmakerstorenative.data.network.RequestListener
import com.lannoren.appmakerstorenative.data.network.request.DeliveryLocationsRequest
import com.lannoren.appmakerstorenative.data.realm.DeliveryCustomField
import com.lannoren.appmakerstorenative.data.realm.RealmString
import com.lannoren.appmakerstorenative.data.user_realm.UserToken
import com.lannoren.appmakerstorenative.fragments.DeliveryLocationFragment
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment
import com.lannoren.appmakerstorenative.utils.ListUtils
import com.lannoren.appmakerstorenative.view.ActionBarUtils
import com.lannoren.appmakerstorenative.view.ThemedButton

import kotlinx.android.synthetic.main.fragment_take_away_delivery_chooser.*

class TakeAwayDeliveryChooserFragment : BaseRealmGadgetFragment(), View.OnClickListener {
    // Created once in initRecyclerView and kept when the view is recreated. It holds both the
    // location list and the selected location, and the rest of the class reads the selection from
    // here.
    private var mAdapter: DeliveryLocationsAdapter? = null

    // Holds TYPE_NONE, TYPE_PICKUP or TYPE_DELIVERY, and drives both checkViewsVisibility and the
    // checks in sendResult.
    private var mCurrentDeliveryType = TYPE_NONE
    // Set on the first restoreLastState, so the arguments are applied only once per instance.
    private var mArgumentsRestored = false

    // Price of the settings option named "delivery"; it stays 0 if no such option exists.
    private var mDeliveryPrice = 0f
    // Keys of the location fields that must be filled; it stays null when the settings list is
    // empty, and null skips the whole obligatory check.
    private var mObligatoryFields: List<RealmString>? = null
    // Custom field definitions from the settings; only the ones marked isObligatory are checked
    // before sending.
    private var mCustomFields: List<DeliveryCustomField>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadSettings()
    }

    // Runs before any view exists. copyFromRealm makes unmanaged copies, so the lists are still
    // readable later without the Realm objects.
    private fun loadSettings() {
        getGadgetSettings()?.let {
            it.deliveryOptions?.firstOrNull { it.name == "delivery" }?.let {
                mDeliveryPrice = it.price
            }
            if (!ListUtils.isEmpty(it.locationObligatories)) {
                mObligatoryFields = realm.copyFromRealm(it.locationObligatories)
            }
            if (!ListUtils.isEmpty(it.deliveryCustomFields)) {
                mCustomFields = realm.copyFromRealm(it.deliveryCustomFields)
            }
        }
    }

    // Returns no view while isPoppingBackStack() is true.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (isPoppingBackStack()) null else inflater.inflate(R.layout.fragment_take_away_delivery_chooser, container, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        // All four buttons are routed through onClick.
        view.findViewById<ThemedButton>(R.id.btnContinue).setOnClickListener(this)
        view.findViewById<ThemedButton>(R.id.btnCreateLocation).setOnClickListener(this)
        view.findViewById<ThemedButton>(R.id.btnDeliveryType).setOnClickListener(this)
        view.findViewById<ThemedButton>(R.id.btnPickupType).setOnClickListener(this)

        // The adapter and list must exist before restoreLastState, because restoring may put a
        // location into the adapter.
        initRecyclerView()
        restoreLastState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ActionBarUtils.setTitle(activity, getString(R.string.take_away_delivery_type))
    }

    private fun restoreLastState() {
        // The arguments give only the first state; a view recreated while this instance survives
        // shows the user's current choice instead.
        if (mArgumentsRestored) {
            mAdapter?.selectedLocation?.let { selectLocation(it) }
            checkViewsVisibility()
            return
        }
        mArgumentsRestored = true
        // The argument type is a string: "delivery" maps to TYPE_DELIVERY and "pick_up" maps to
        // TYPE_PICKUP. Null or any other value leaves TYPE_NONE. The toggle in
        // setCurrentDeliveryType always sets the type here, because it starts from TYPE_NONE.
        arguments?.apply {
            getString(ARG_DELIVERY_TYPE)?.apply {
                when (this) {
                    "delivery" -> {
                        setCurrentDeliveryType(TYPE_DELIVERY)
                        getParcelable<DeliveryLocation>(ARG_DELIVERY_LOCATION)?.let {
                            // No list is fetched for a user without a token, so the passed
                            // location becomes a one-item list. For an authorized user only the
                            // selection is set here, and the list comes from
                            // fetchDeliveryLocations.
                            if (!UserToken.isAuthorized()) {
                                DeliveryLocation.DeliveryLocationList().apply {
                                    add(it)
                                    mAdapter?.setData(this)
                                }
                            }
                            selectLocation(it)
                        }
                    }
                    "pick_up" -> setCurrentDeliveryType(TYPE_PICKUP)
                }
            }
        }
    }

    // Shows the address list, the details box and Continue directly. A later checkViewsVisibility
    // still hides Continue for delivery when the adapter data is empty.
    private fun selectLocation(location: DeliveryLocation?) {
        mAdapter?.setSelectedLocation(location)
        scrollViewAddresses.visibility = View.VISIBLE
        rlDetailsContainer.visibility = View.VISIBLE

        btnContinue.visibility = View.VISIBLE

        setDeliveryDetails(location)
    }

    // A null location leaves the previous text and click listener in place. Tapping the details
    // opens the editor for this same location.
    private fun setDeliveryDetails(location: DeliveryLocation?) {
        location?.let {
            tvDeliveryDetails.setOnClickListener { startDeliveryLocationFragment(location) }

            // Empty fields are skipped, so only filled values appear, one per line, and custom
            // fields follow in their own list order.
            tvDeliveryDetails.text = DetailsBuilder()
                    .add(R.string.delivery_address_title, it.title)
                    .add(R.string.delivery_address, it.address)
                    .add(R.string.delivery_address_city, it.city)
                    .add(R.string.delivery_address_region, it.region)
                    .add(R.string.delivery_address_country, it.country)
                    .add(R.string.delivery_address_zip, it.zipcode)
                    .add(R.string.delivery_address_phone, it.phone)
                    .add(R.string.delivery_address_company_number, it.companyNumber)
                    .apply {
                        it.customFields?.forEach { add(it.title, it.value) }
                    }
                    .text()
        }
    }

    private fun initRecyclerView() {
        if (mAdapter == null) {
            // The callback runs when the user taps a location in the list.
            mAdapter = DeliveryLocationsAdapter(activity!!) {
                selectLocation(it)
            }
        }
        rvDeliveryLocations.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
            isNestedScrollingEnabled = false
        }
        // Saved locations are requested only for authorized users. Other users see only the
        // location from the arguments or ones returned by the editor.
        if (UserToken.isAuthorized()) {
            fetchDeliveryLocations()
        }
    }

    private fun fetchDeliveryLocations() {
        spiceManager.execute(DeliveryLocationsRequest(), object : RequestListener<DeliveryLocation.DeliveryLocationList> {
            // A failed request changes nothing: the list stays as it was and no error is shown.
            override fun onRequestFailure(throwable: Throwable) {
            }

            override fun onRequestSuccess(deliveryLocations: DeliveryLocation.DeliveryLocationList?) {
                mAdapter?.setData(deliveryLocations)
                // Needed because whether the data is empty decides if tvAddresses and Continue
                // show for delivery.
                checkViewsVisibility()
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnDeliveryType -> setCurrentDeliveryType(TYPE_DELIVERY)
            R.id.btnPickupType -> setCurrentDeliveryType(TYPE_PICKUP)

            // Passing null opens the editor for a new location.
            R.id.btnCreateLocation -> startDeliveryLocationFragment(null)

            R.id.btnContinue -> sendResult()
        }
    }

    private fun setCurrentDeliveryType(deliveryType: Int) {
        // Choosing the already selected type again clears the choice
        mCurrentDeliveryType = if (mCurrentDeliveryType == deliveryType) TYPE_NONE else deliveryType

        // Switching to pick-up or to no type drops the selected address, so going back to delivery
        // starts with nothing selected.
        if (mCurrentDeliveryType != TYPE_DELIVERY) {
            mAdapter?.setSelectedLocation(null)
        }

        checkViewsVisibility()
    }

    // Selects the only location when the adapter holds exactly one and returns true. Otherwise it
    // changes nothing and returns false.
    private fun autoSelectOneLocation(): Boolean {
        mAdapter?.apply {
            if (data?.size == 1) {
                selectLocation(data?.first())
                return true
            }
        }
        return false
    }

    // The gates run in order: type, then location, then obligatory fields. For example, delivery
    // with no selection and one saved address: the first press only selects that address and
    // returns without sending, and the next press goes on to the field check.
    private fun sendResult() {
        if (mCurrentDeliveryType == TYPE_NONE) {
            showError(R.string.delivery_type_is_not_selected)
        } else if (mCurrentDeliveryType == TYPE_DELIVERY && mAdapter?.selectedLocation == null) {
            if (!autoSelectOneLocation()) {
                showError(R.string.delivery_location_is_not_selected)
            }
        } else {
            // With no location selected, as after switching to pick-up, this returns an empty
            // string and the check passes.
            val undefinedObligatoryFields = emptyObligatoryFieldLabels()
            if (undefinedObligatoryFields.isNotEmpty()) {
                showEditLocationDialog(undefinedObligatoryFields)
            } else {
                // The extras hold the type as one of the Int constants, the selected location
                // (which may be null) and the price, which is 0 for pick-up.
                with(Intent().putExtra(ARG_DELIVERY_TYPE, mCurrentDeliveryType)) {

                    putExtra(ARG_DELIVERY_LOCATION, mAdapter?.selectedLocation)
                    if (mCurrentDeliveryType == TYPE_PICKUP) {
                        putExtra(ARG_DELIVERY_PRICE, 0)
                    } else {
                        putExtra(ARG_DELIVERY_PRICE, mDeliveryPrice)
                    }

                    // If the activity does not implement the listener, nothing is sent, but the
                    // back stack still pops.
                    if (activity is DeliveryChooserListener) {
                        (activity as DeliveryChooserListener).onDeliveryChosen(this)
                    }
                }

                fragmentManager?.popBackStack()
            }
        }
    }

    // Returns "\n" plus a label for each missing field, and an empty string means nothing is
    // missing. For example, with ADDRESS and PHONE obligatory and only the address filled, the
    // result is "\n" plus the phone label. Keys that match no constant are ignored.
    private fun emptyObligatoryFieldLabels(): String {
        with(StringBuilder()) {

            val destinationLocation = mAdapter?.selectedLocation

            // Obligatory custom fields are checked only inside this branch, so they also need
            // mObligatoryFields to be non-null and a location to be selected.
            if (mObligatoryFields != null && destinationLocation != null) {
                mObligatoryFields?.map { it.value }?.forEach {
                    when (it) {
                        DeliveryLocationFragment.OBLIGATORY_FIELD_ADDRESS -> {
                            if (TextUtils.isEmpty(destinationLocation.address)) {
                                append("\n")
                                append(getString(R.string.delivery_address))
                            }
                        }
                        DeliveryLocationFragment.OBLIGATORY_FIELD_TITLE -> {
                            if (TextUtils.isEmpty(destinationLocation.title)) {
                                append("\n")
                                append(getString(R.string.delivery_address_title))
                            }
                        }
                        DeliveryLocationFragment.OBLIGATORY_FIELD_COUNTRY -> {
                            if (TextUtils.isEmpty(destinationLocation.country)) {
                                append("\n")
                                append(getString(R.string.delivery_address_country))
                            }
                        }
                        DeliveryLocationFragment.OBLIGATORY_FIELD_CITY -> {
                            if (TextUtils.isEmpty(destinationLocation.city)) {
                                append("\n")
                                append(getString(R.string.delivery_address_city))
                            }
                        }
                        DeliveryLocationFragment.OBLIGATORY_FIELD_ZIPCODE -> {
                            if (TextUtils.isEmpty(destinationLocation.zipcode)) {
                                append("\n")
                                append(getString(R.string.delivery_address_zip))
                            }
                        }
                        DeliveryLocationFragment.OBLIGATORY_FIELD_PHONE -> {
                            if (TextUtils.isEmpty(destinationLocation.phone)) {
                                append("\n")
                                append(getString(R.string.delivery_address_phone))
                            }
                        }
                        DeliveryLocationFragment.OBLIGATORY_FIELD_COMPANY_NUMBER -> {
                            if (TextUtils.isEmpty(destinationLocation.companyNumber)) {
                                append("\n")
                                append(getString(R.string.delivery_address_company_number))
                            }
                        }
                        DeliveryLocationFragment.OBLIGATORY_FIELD_REGION -> {
                            if (TextUtils.isEmpty(destinationLocation.region)) {
                                append("\n")
                                append(getString(R.string.delivery_address_region))
                            }
                        }
                    }
                }
                // A custom field counts as missing unless the location has a custom field with the
                // same title and a non-empty value. Matching is by title only.
                mCustomFields?.filter { it.isObligatory }
                        ?.filter { !isDeliveryLocationContainsCustomField(it.title) }
                        ?.forEach { append("\n").append(it.title) }
            }
            return this.toString()
        }
    }

    // Returns false when there is no selected location or it has no custom fields.
    private fun isDeliveryLocationContainsCustomField(key: String?): Boolean {
        val customFields = mAdapter?.selectedLocation?.customFields
        if (customFields == null || customFields.isEmpty()) return false
        return customFields.filter { it.title == key }.any { !TextUtils.isEmpty(it.value) }
    }

    // The message is the error text followed by the missing labels, one per line. OK opens the
    // editor for the selected location, and Cancel only closes the dialog.
    private fun showEditLocationDialog(emptyObligatoryFieldLabels: String) {
        AlertDialog.Builder(activity!!)
                .setMessage(getString(R.string.error_delivery_fields_cant_be_blank).plus(emptyObligatoryFieldLabels))
                .setPositiveButton(android.R.string.ok) { _, _ -> startDeliveryLocationFragment(mAdapter?.selectedLocation) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
    }

    // The editor's answer comes back to onActivityResult under
    // DeliveryLocationFragment.REQUEST_CODE.
    private fun startDeliveryLocationFragment(location: DeliveryLocation?) {
        DeliveryLocationFragment.startInActivityForResult(this, gadgetId, location, true)
    }

    // The adapter processes the result first, then the selection is updated. RESULT_CODE_REMOVE
    // clears the selection, and any returned location is selected. For example, if removing an
    // address leaves one location, autoSelectOneLocation then selects it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DeliveryLocationFragment.REQUEST_CODE) {
            mAdapter?.processActivityResult(resultCode, data)

            if (resultCode == DeliveryLocationFragment.RESULT_CODE_REMOVE) {
                mAdapter?.setSelectedLocation(null)
            } else if (data?.hasExtra(DeliveryLocationFragment.ARG_DELIVERY_LOCATION) == true) {
                val deliveryLocation = data.getParcelableExtra<DeliveryLocation?>(DeliveryLocationFragment.ARG_DELIVERY_LOCATION)
                selectLocation(deliveryLocation)
            }
            // Runs for every editor result, whatever the current type.
            autoSelectOneLocation()
            checkViewsVisibility()
        }
    }

    // Redraws from mCurrentDeliveryType and the adapter state. The two check icons use INVISIBLE
    // so they keep their layout space, while the other views use GONE.
    private fun checkViewsVisibility() {
        when (mCurrentDeliveryType) {
            TYPE_NONE -> {
                ivDeliveryCheck.visibility = View.INVISIBLE
                ivPickupCheck.visibility = View.INVISIBLE

                scrollViewAddresses.visibility = View.GONE
                btnContinue.visibility = View.GONE
                btnCreateLocation.visibility = View.GONE
            }
            TYPE_DELIVERY -> {
                ivDeliveryCheck.visibility = View.VISIBLE
                ivPickupCheck.visibility = View.INVISIBLE

                scrollViewAddresses.visibility = View.VISIBLE
                btnCreateLocation.visibility = View.VISIBLE

                if (mAdapter?.selectedLocation == null) {
                    rlDetailsContainer.visibility = View.GONE
                } else {
                    rlDetailsContainer.visibility = View.VISIBLE
                }

                // For delivery, Continue shows only when the list has at least one location.
                if (mAdapter?.data?.isNotEmpty() == true) {
                    tvAddresses.visibility = View.VISIBLE
                    btnContinue.visibility = View.VISIBLE
                } else {
                    tvAddresses.visibility = View.GONE
                    btnContinue.visibility = View.GONE
                }
            }
            TYPE_PICKUP -> {
                ivPickupCheck.visibility = View.VISIBLE
                ivDeliveryCheck.visibility = View.INVISIBLE

                scrollViewAddresses.visibility = View.GONE
                btnCreateLocation.visibility = View.GONE

                // Pick-up needs no address, so Continue is always shown.
                btnContinue.visibility = View.VISIBLE
            }
        }
    }

    // Sends null to the listener whenever the fragment is destroyed. After a successful
    // sendResult, the listener can therefore receive the Intent first and null later.
    override fun onDestroy() {
        if (activity is DeliveryChooserListener) {
            (activity as DeliveryChooserListener).onDeliveryChosen(null)
        }
        super.onDestroy()
    }

    // Joins "label: value" lines with "\n", with no leading newline, and skips null or empty
    // values. For example, a title "Home", an empty address and a phone "123" produce two lines:
    // the title line and then the phone line.
    private inner class DetailsBuilder {
        private val sb = StringBuilder()

        fun add(labelResId: Int, value: String?): DetailsBuilder {
            return add(getString(labelResId), value)
        }

        fun add(label: String, value: String?): DetailsBuilder {
            if (!TextUtils.isEmpty(value)) {
                if (sb.isNotEmpty()) {
                    sb.append("\n")
                }
                sb.append(label).append(": ").append(value)
            }
            return this
        }

        fun text(): String {
            return sb.toString()
        }
    }

    // The hosting activity implements this and receives either the result Intent or null.
    interface DeliveryChooserListener {
        fun onDeliveryChosen(intent: Intent?)
    }

    companion object {
        /**
         * These Int values go into the result Intent. The arguments use the strings "delivery" and
         * "pick_up" instead.
         */
        const val TYPE_NONE = 0
        const val TYPE_PICKUP = 1
        const val TYPE_DELIVERY = 2

        const val ARG_DELIVERY_TYPE = "arg_delivery_type"
        const val ARG_DELIVERY_PRICE = "arg_delivery_price"

        const val ARG_DELIVERY_LOCATION = "arg_delivery_location"

        /**
         * Only "delivery" and "pick_up" are recognized for initDeliveryType, and initLocation is
         * read only together with "delivery".
         */
        fun newInstance(gadgetId: Long, initDeliveryType: String?, initLocation: DeliveryLocation?): TakeAwayDeliveryChooserFragment {
            return TakeAwayDeliveryChooserFragment().apply {
                arguments = Bundle().apply {
                    putLong("gadget_id", gadgetId)
                    putString(ARG_DELIVERY_TYPE, initDeliveryType)
                    putParcelable(ARG_DELIVERY_LOCATION, initLocation)
                }
            }
        }
    }
}
