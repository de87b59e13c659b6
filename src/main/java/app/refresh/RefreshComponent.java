/*
 * Header or footer part of a SmartRefreshLayout. It exposes its view, spinner style and measured
 * size, and is told of pull distance, movement, refresh start and end, and theme colors. It also
 * gets state changes through StateChangeListener.
 */
package app.refresh;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import refreshlistener.StateChangeListener;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public interface RefreshComponent extends StateChangeListener {
   void onPullDistance(float progress, int offset, int height);

   SpinnerStyle getSpinnerStyle();

   View getView();

   int onMeasureSize(SmartRefreshLayout layout, boolean isHeader);

   boolean isDragSupported();

   void onLayoutStarted(RefreshLayoutHolder holder, int height, int maxHeight);

   void onRefreshStarted(RefreshLayoutHolder holder, int height, int maxHeight);

   void onRefreshEnded(RefreshController controller, int height, int maxHeight);

   void onStateMoving(boolean dragging, int offset, int height, int maxHeight, float progress);

   /**
    * The colors are passed as varargs, so callers may pass any number of them, including none.
    */
   void setPrimaryColors(int... colors);

}
