// Stands in for XPopup's PopupStatus (XPopup is not served).
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show, Dismiss
}
