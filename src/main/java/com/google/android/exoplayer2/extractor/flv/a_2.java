/*
 * Routes several library and app callback interfaces through one int fixed at construction, so
 * each instance answers every interface with one set of choices. createExtractors maps 0 to 5 onto
 * the FLV, MP3, MP4, Ogg, AC-4 and PS factories and any other value onto WAV. fromBundle picks
 * AdGroup for 8 and Cue otherwise. The ID3 predicate and the chunk-extractor factory ignore the
 * value and forward to library singletons. onAction dismisses the dialog on every path, and
 * onCallback and onNotify only read a constant into a local.
 */
package com.google.android.exoplayer2.extractor.flv;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.text.Cue;
import com.live.fox.LiveLotteryFragment;
import com.live.fox.ui.mine.activity.SettingActivity;
import com.live.fox.ui.mine.activity.noble.MyNoble2Activity;
import com.live.fox.ui.mine.activity.noble.MyNobleActivity;
import com.live.fox.ui.usdthome.agent.XiajiDailiActivity;

import app.dialog.TipDialog;

import java.util.List;

import callbacks.Listener;
import pickerlistener.Callback2;

/* Dispatches several unrelated callbacks; the constructor argument selects the behaviour. */
public final class a_2 implements ExtractorsFactory, Id3Decoder.FramePredicate, Bundleable.Creator, ChunkExtractor.Factory, TipDialog.TipDialogListener, Listener, Callback2 {
    /**
     * Never reassigned, so an instance's answers stay the same for its whole life; for example a
     * value of 3 yields Ogg extractors, a Cue from fromBundle and the default onAction branch.
     */
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override
    public final void onCallback() {
        int initialValue = XiajiDailiActivity.INITIAL_VALUE;
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        // Values outside 0 to 5, including negatives and 7 or more, all fall to the WAV factory;
        // for example 2 gives MP4 and 9 gives WAV.
        switch (this.a) {
            case 0:
                return FlvExtractor.FACTORY.createExtractors();
            case 1:
                return Mp3Extractor.FACTORY.createExtractors();
            case 2:
                return Mp4Extractor.FACTORY.createExtractors();
            case 3:
                return OggExtractor.FACTORY.createExtractors();
            case 4:
                return Ac4Extractor.FACTORY.createExtractors();
            case 5:
                return PsExtractor.FACTORY.createExtractors();
            default:
                return WavExtractor.FACTORY.createExtractors();
        }
    }

    @Override // com.google.android.exoplayer2.source.chunk.ChunkExtractor.Factory
    public final ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enabled, List list, TrackOutput trackOutput, PlayerId playerId) {
        // The selector plays no part here, so every instance returns the same MediaParser-based
        // extractor, built from the arguments passed through unchanged.
        return MediaParserChunkExtractor.FACTORY.createProgressiveMediaExtractor(trackType, format, enabled, list, trackOutput, playerId);
    }

    @Override
    public final void onAction(TipDialog tipDialog) {
        // Java matches case labels regardless of where default sits, so 15 and 16 reach default
        // even though it is written among the cases. Every branch ends in dismiss, so the visible
        // result does not depend on the value; cases 13 and 21 to 25 first read a constant into a
        // local.
        switch (this.a) {
            case 13:
                int lotteryNone = LiveLotteryFragment.NONE;
                tipDialog.dismiss();
                return;
            case 14:
                tipDialog.dismiss();
                return;
            default:
                tipDialog.dismiss();
                return;
            case 17:
                tipDialog.dismiss();
                return;
            case 18:
                tipDialog.dismiss();
                return;
            case 19:
                tipDialog.dismiss();
                return;
            case 20:
                tipDialog.dismiss();
                return;
            case 21:
                int defaultIndex = SettingActivity.DEFAULT_INDEX;
                tipDialog.dismiss();
                return;
            case 22:
                int nobleLevel = MyNoble2Activity.DEFAULT_LEVEL;
                tipDialog.dismiss();
                return;
            case 23:
                int repeatedNobleLevel = MyNoble2Activity.DEFAULT_LEVEL;
                tipDialog.dismiss();
                return;
            case 24:
                int nobleNone = MyNobleActivity.NONE;
                tipDialog.dismiss();
                return;
            case 25:
                int repeatedNobleNone = MyNobleActivity.NONE;
                tipDialog.dismiss();
                return;
        }
    }

    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int version, int first, int second, int third, int fourth) {
        // The result depends only on the five ints, never on the selector.
        return Id3Decoder.NO_FRAMES_PREDICATE.evaluate(version, first, second, third, fourth);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Only 8 yields an AdGroup; every other value, including the extractor selectors 0 to 6,
        // decodes a Cue from the same bundle.
        switch (this.a) {
            case 8:
                return AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle);
            default:
                return Cue.CREATOR.fromBundle(bundle);
        }
    }

    @Override
    public final void onNotify() {
        // Both branches do the same thing, so 27 differs from other values only in which label
        // matches.
        switch (this.a) {
            case 27:
                int initialValue = XiajiDailiActivity.INITIAL_VALUE;
                return;
            default:
                int defaultValue = XiajiDailiActivity.INITIAL_VALUE;
                return;
        }
    }
}
