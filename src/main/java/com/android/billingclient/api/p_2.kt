package com.android.billingclient.api

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import permission.PermissionCallback

/**
 * Asks for runtime permissions on behalf of [host] and tells the callback whether all were granted.
 * [code] tags the request.
 */
class p_2(private val host: Fragment, private val code: Int) {
    private var permissions: Array<out String> = emptyArray()

    fun e(vararg permissions: String): p_2 {
        this.permissions = permissions
        return this
    }

    fun e(callback: PermissionCallback) {
        val context = host.requireContext()
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onPermissionResult(true)
            return
        }
        val request = Request()
        request.permissions = permissions
        request.callback = callback
        host.childFragmentManager.beginTransaction().add(request, "permission request $code").commit()
    }

    /** A view-less fragment that holds the system request and removes itself once answered. */
    class Request : Fragment() {
        var permissions: Array<out String> = emptyArray()
        var callback: PermissionCallback? = null
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            callback?.onPermissionResult(result.values.all { it })
            parentFragmentManager.beginTransaction().remove(this).commit()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A request recreated without its callback has no one to answer.
            if (callback == null) {
                parentFragmentManager.beginTransaction().remove(this).commit()
            } else {
                launcher.launch(arrayOf(*permissions))
            }
        }
    }
}
