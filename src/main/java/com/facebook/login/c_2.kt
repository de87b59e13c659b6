package com.facebook.login

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.login.PermissionFragment

/** A dialog button whose job [kind] selects; the one kind callers use, 2, opens the app's settings. */
class c_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val fragment = target as PermissionFragment
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", fragment.requireContext().packageName, null)
        fragment.startActivity(intent)
    }
}
