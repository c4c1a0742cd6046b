package com.lannoren.appmakerstorenative.view

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet

/** The app's button, drawn by the app theme. */
class ThemedButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
