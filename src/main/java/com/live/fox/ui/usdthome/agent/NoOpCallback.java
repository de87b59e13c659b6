/*
 * Implements Callback2 with an empty onCallback, for slots that need some listener.
 */
package com.live.fox.ui.usdthome.agent;

import pickerlistener.Callback2;

public final class NoOpCallback implements Callback2 {
    public NoOpCallback() {
    }

    @Override
    public final void onCallback() {
    }
}
