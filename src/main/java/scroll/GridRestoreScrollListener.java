/*
 * One-shot global-layout listener that applies the pending scroll position and offset saved on a
 * HoverGridLayoutManager after the next layout pass.
 */
package scroll;

import android.view.ViewTreeObserver;

import com.drake.brv.layoutmanager.HoverGridLayoutManager;

/**
 * 恢复 HoverGridLayoutManager 滚动位置的一次性 OnGlobalLayout 监听器。
 * 待恢复位置为 -1 时不做滚动。
 */
public final class GridRestoreScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HoverGridLayoutManager layoutManager;

    public final ViewTreeObserver observer;

    public GridRestoreScrollListener(HoverGridLayoutManager layoutManager, ViewTreeObserver observer) {
        this.layoutManager = layoutManager;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first, so later layouts never run this again, even when nothing is pending.
        observer.removeOnGlobalLayoutListener(this);
        if (layoutManager.pendingScrollPosition != -1) {
            layoutManager.scrollToPositionWithOffset(layoutManager.pendingScrollPosition, layoutManager.pendingScrollOffset);
            // Position -1 marks nothing pending, so the same saved position is restored only once.
            layoutManager.pendingScrollPosition = -1;
            layoutManager.pendingScrollOffset = Integer.MIN_VALUE;
        }
    }
}
