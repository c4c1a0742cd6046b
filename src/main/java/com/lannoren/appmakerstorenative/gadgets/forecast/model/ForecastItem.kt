package com.lannoren.appmakerstorenative.gadgets.forecast.model

/** A reply or body of LannorenApi; no screen of this app reads it. */
class ForecastItem
