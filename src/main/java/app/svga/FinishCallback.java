package app.svga;

import com.opensource.svgaplayer.SVGACallback;

/** An SVGA player callback that only follows the play progress (0 to 1 within a pass). */
public interface FinishCallback extends SVGACallback {
    void onProgress(double percent);

    @Override
    default void onStep(int frame, double percentage) {
        onProgress(percentage);
    }

    @Override
    default void onPause() {
    }

    @Override
    default void onFinished() {
    }

    @Override
    default void onRepeat() {
    }
}
