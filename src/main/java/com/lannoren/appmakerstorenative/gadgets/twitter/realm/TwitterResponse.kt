package com.lannoren.appmakerstorenative.gadgets.twitter.realm

/** A reply or body of LannorenApi; no screen of this app reads it. */
class TwitterResponse {
    class TwitterResponseList : ArrayList<TwitterResponse>()
}
