/*
 * Keeps the fragment's registerType equal to the selected tab position and resizes the account
 * field to match: up to 10 phone characters for tab 0, up to 64 e-mail characters for any other
 * tab.
 */
package app.login

import android.text.InputType
import com.google.android.material.tabs.TabLayout

/** Switches the registration page between phone (tab 0) and e-mail (tab 1). */
class RegisterTabListener(val fragment: PermissionFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.registerType = tab.position
        if (tab.position == 0) {
            fragment.setPhoneInputLimit(10, InputType.TYPE_CLASS_PHONE)
        } else {
            fragment.setPhoneInputLimit(64, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        }
    }

    /**
     * Leaving or reselecting a tab changes nothing; only a new selection resets the field.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
