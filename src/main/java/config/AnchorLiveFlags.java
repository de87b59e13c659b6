package config;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.live.fox.data.entity.Anchor;
import com.live.fox.utils.AppContext;
import com.tencent.live2.impl.V2TXLivePlayerImpl;

/** Build constants, storage paths and the flags screens set for each other. */
public final class AnchorLiveFlags {
    /** The "os" value requests carry: 1 is Android. */
    public static final int osType = 1;
    public static final boolean isRelease = true;
    public static final boolean logEnabled = AppConfig.isDebug;
    /** Preferences key of the floor (customer service) link. */
    public static final String floorUrlKey = "floorUrl";
    /** Root of the app's downloaded files, ending in "/". */
    public static final String rootDir = AppContext.getApp().getFilesDir().getPath() + "/";
    /** Where cropped images are written, ending in "/". */
    public static final String imageDir = AppContext.getApp().getCacheDir().getPath() + "/";

    public static boolean isFreeUser;
    public static boolean banned;
    public static boolean forceLogout;
    public static boolean loginActive;
    public static boolean inLiveRoom;
    public static boolean fromLiveRoom;
    public static boolean startingLive;
    public static boolean downloadingApk;
    public static boolean exitFlag;
    public static boolean needRefresh;
    public static boolean bindCardRequested;
    public static boolean openedFromHome;

    // Set before a screen starts another of the app's screens.
    public static boolean navigating;
    public static boolean innerJump;
    public static boolean internalNavigation;
    public static boolean returning;
    public static boolean activityLaunched;
    public static boolean launched;
    public static boolean jumpWithPage;
    public static boolean isInternalJump;
    public static boolean launchingInternal;

    // The floating live window.
    public static boolean isFloatWindowOpen;
    public static boolean isFloatPlaying;
    public static boolean skipNextRemove;
    public static View floatingContent;
    public static Anchor floatLiveInfo;
    /** The live room's player (CallStateListener pauses it during a call); the floating window keeps using it. */
    public static ExoPlayer floatPlayer;
    public static V2TXLivePlayerImpl livePlayer;
}
