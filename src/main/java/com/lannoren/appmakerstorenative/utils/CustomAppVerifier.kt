package com.lannoren.appmakerstorenative.utils

class CustomAppVerifier {
    /**
     * Both ids in isWeGou are fixed literals, so its result never varies.
     */
    companion object {
        // True when this build's application id matches the target app's id.
        fun isWeGou(): Boolean = "com.example.customapp" == "com.example.targetapp"
    }
}
