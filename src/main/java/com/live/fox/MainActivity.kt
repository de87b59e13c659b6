package com.live.fox

import live.kotlin.code.ui.main.CommonMainNew

/** The main screen: CommonMainNew's bottom tabs, then the start-up notices once the screen is set up. */
class MainActivity : CommonMainNew() {
    override fun setupContent() {
        checkAppNotice()
    }
}
