/*
 * Lists the profile tab's row kinds as a sealed class, so a when over them must cover each kind;
 * ProfileAdapter maps each kind to its own layout.
 */
package live.kotlin.code.entity

import com.live.fox.data.entity.xusdt.TabBean.SystemConfigTagListBean

/** A row of the profile tab. */
sealed class ProfileModel {
    class UserInfo(var avatar: String?, var name: String?, val id: String) : ProfileModel() {
        /**
         * Set after construction; decides whether the row's badge is shown.
         */
        var showBadge = false
    }

    class UserAsset(
        val balanceLinkName: String,
        var balance: String,
        val recoveryName: String,
        val showBalanceLink: Boolean,
        val showRecovery: Boolean,
    ) : ProfileModel()

    class ManagerAsset(val tags: List<SystemConfigTagListBean>) : ProfileModel()

    class Promoting(val bannerUrl: String?) : ProfileModel()

    class SocialContact(val tags: List<SystemConfigTagListBean>?) : ProfileModel()

    class DisplayFunction(val tag: SystemConfigTagListBean) : ProfileModel()
}
