package panel

import android.view.View

/** Holds a panel whose content is made visible once the panel is laid out (androidx.activity.b_2 kind 25). */
class PanelController(@JvmField val panel: Panel) {
    class Panel(@JvmField val contentView: View)
}
