package com.lannoren.appmakerstorenative.gadgets.booking

/** A reply or body of LannorenApi; no screen of this app reads it. */
class BookingDayJson
