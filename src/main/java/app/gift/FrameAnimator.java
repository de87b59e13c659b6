/*
 * Plays a frame-by-frame animation from image files on an ImageView. Each frame is decoded and
 * shown in a task posted 30 ms later, and that task posts the next frame, so frames chain one at a
 * time. On a read error the image is cleared and, if a listener is set, its owner is told the
 * animation ended; at the last frame the same happens only when a listener is set.
 */
package app.gift;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.live.fox.utils.LogUtils2;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public final class FrameAnimator {
    public final ImageView imageView;
    public final List<String> paths;
    public final int lastIndex;
    public final boolean loop;
    public FrameListener listener;

    /**
     * Playback starts here; listener is read each time a task runs, so it can be set after
     * construction. An empty list gives lastIndex -1, and reading index 0 fails, ending playback
     * at once.
     */
    public FrameAnimator(ImageView view, ArrayList paths) {
        imageView = view;
        this.paths = paths;
        lastIndex = paths.size() - 1;
        loop = false;
        showFrame(0);
    }

    public void showFrame(int index) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    try (FileInputStream in = new FileInputStream(paths.get(index))) {
                        imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                    }
                } catch (Exception e) {
                    LogUtils2.log("index:" + index + ", 文件播放错误");
                    imageView.setImageBitmap(null);
                    if (listener != null) {
                        ((GiftSyncListener) listener).owner.onAnimationEnd();
                    }
                    return;
                }
                if (index == lastIndex) {
                    if (loop) {
                        showFrame(0);
                    } else if (listener != null) {
                        imageView.setImageBitmap(null);
                        ((GiftSyncListener) listener).owner.onAnimationEnd();
                    }
                } else {
                    showFrame(index + 1);
                }
            }
        };
        // postDelayed runs the task on the view's thread; e.g. 20 frames take at least 600 ms.
        imageView.postDelayed(task, 30);
    }

    public interface FrameListener {}
}
