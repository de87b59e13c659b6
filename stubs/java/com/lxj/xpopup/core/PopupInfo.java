// Stands in for XPopup's PopupInfo (XPopup is not served): the options a popup is shown with.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean hasShadow = true;
    public int backgroundColor;
    public boolean isTouchThrough;
    public boolean cancelable = true;
    public boolean dismissOnTouchOutside = true;
    public boolean requestFocus = true;
}
