package com.lannoren.appmakerstorenative.gadgets.stamp

/** A reply or body of LannorenApi; no screen of this app reads it. */
class StampResponse {
    class StampCreate
}
