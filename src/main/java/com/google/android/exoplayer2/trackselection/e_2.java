/*
 * Decodes a Bundle into track-selection parameters, with the constructor value choosing which
 * parameters class does the decoding.
 */
package com.google.android.exoplayer2.trackselection;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class e_2 implements Bundleable.Creator {
    public final int a;

    public e_2(int i) {
        this.a = i;
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Only 0 selects DefaultTrackSelector.Parameters; any other value, such as 1 or -1, uses
        // the base TrackSelectionParameters decoder.
        switch (this.a) {
            case 0:
                return DefaultTrackSelector.Parameters.CREATOR.fromBundle(bundle);
            default:
                return TrackSelectionParameters.fromBundle(bundle);
        }
    }
}
