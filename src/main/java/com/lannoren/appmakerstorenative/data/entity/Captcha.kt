package com.lannoren.appmakerstorenative.data.entity

/** A reply or body of LannorenApi; no screen of this app reads it. */
class Captcha
