package com.lannoren.appmakerstorenative.data.user_realm

/** A reply or body of LannorenApi; no screen of this app reads it. */
class RealmUser
