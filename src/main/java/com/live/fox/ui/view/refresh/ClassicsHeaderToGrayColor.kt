package com.live.fox.ui.view.refresh

import android.content.Context
import android.graphics.Color
import com.scwang.smart.refresh.header.ClassicsHeader

/** The classic pull-to-refresh header with gray text and arrow, for light screens. */
class ClassicsHeaderToGrayColor(context: Context) : ClassicsHeader(context) {
    init {
        setAccentColor(Color.GRAY)
    }
}
