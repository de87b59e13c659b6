package com.live.fox.sync

import android.app.Activity

/** The screen a background job reports its failure to. */
class SyncContext(val activity: Activity)
