package com.lannoren.appmakerstorenative.gadgets.take_away

/** A reply or body of LannorenApi; no screen of this app reads it. */
class TakeAwayGadgetItemWrapper
