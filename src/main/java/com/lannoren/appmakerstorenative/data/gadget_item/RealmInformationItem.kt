package com.lannoren.appmakerstorenative.data.gadget_item

/** A reply or body of LannorenApi; no screen of this app reads it. */
class RealmInformationItem
