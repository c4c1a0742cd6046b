package com.lannoren.appmakerstorenative.data.realm

/** A reply or body of LannorenApi; no screen of this app reads it. */
class RealmAppStatus
