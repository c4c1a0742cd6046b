package com.lannoren.appmakerstorenative.gadgets.take_away.payment

/** A reply or body of LannorenApi; no screen of this app reads it. */
class TakeAwayPaymentFragment {
    class MidtransResponse
}
