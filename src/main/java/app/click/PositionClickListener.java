/*
 * Forwards a view click to a callback together with the list position fixed when the listener was
 * built, so one callback can serve many rows.
 */
package app.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

	public final ClickCallback callback;
	public final int position;

	public PositionClickListener(ClickCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		callback._internalCallbackOnClick(position, v);
	}

	public interface ClickCallback {
		void _internalCallbackOnClick(int position, View v);
	}
}
