package com.lannoren.appmakerstorenative.data.network.request

/** A reply or body of LannorenApi; no screen of this app reads it. */
class CreateEmailListItemRequest
