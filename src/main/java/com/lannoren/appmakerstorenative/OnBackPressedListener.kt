package com.lannoren.appmakerstorenative

/**
 * A shown fragment that handles the back press itself: true when it did.
 */
interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
