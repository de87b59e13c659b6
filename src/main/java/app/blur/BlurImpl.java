/*
 * Declares a blur back end's calls: setup per bitmap, blur, then release.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

public interface BlurImpl {

	boolean setup(Context context, Bitmap bitmap, float radius);

	void blur(Bitmap input, Bitmap output);

	void release();
}
