/*
 * Blurs bitmaps with the platform RenderScript blur intrinsic. The first successful setup creates
 * the RenderScript context and script and keeps them. Each setup then sets the radius and rebuilds
 * both allocations from the given bitmap. blur copies a bitmap into the input allocation, runs the
 * script into the output allocation and copies the result out, and release destroys everything.
 * setup must have returned true before blur runs, and later bitmaps must match the setup bitmap in
 * size and format.
 */
package app.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public final class RenderScriptBlur implements BlurImpl {
	
	/**
	 * Shared by every instance and set at most once, on the first creation failure that has a
	 * context; null means not yet known.
	 */
	public static Boolean debuggable = null;
	public RenderScript renderScript;
	public Allocation inputAllocation, outputAllocation;
	public ScriptIntrinsicBlur blurScript;

	@Override
	public boolean setup(Context context, Bitmap bitmap, float radius) {
		if (renderScript == null) {
			try {
				renderScript = RenderScript.create(context);
				// U8_4 is four unsigned 8-bit channels per pixel, the layout of ARGB_8888 bitmaps.
				blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
			} catch (final RSRuntimeException error) {
				if (debuggable == null && context != null) {
					debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
				}
				if (debuggable == Boolean.TRUE) { // fail only for debug build
					throw error;
				}
				// Clears whatever the try created before failing, so renderScript is null again
				// and the next setup retries creation from scratch.
				release();
				return false;
			}
		}
		blurScript.setRadius(radius);
		releaseAllocations();
		inputAllocation = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
		return true;
	}

	@Override
	public void blur(Bitmap input, Bitmap output) {
		inputAllocation.copyFrom(input);
		blurScript.setInput(inputAllocation);
		blurScript.forEach(outputAllocation);
		outputAllocation.copyTo(output);
	}

	@Override
	public void release() {
		releaseAllocations();
		if (blurScript != null) {
			blurScript.destroy();
			blurScript = null;
		}
		if (renderScript != null) {
			renderScript.destroy();
			renderScript = null;
		}
	}

	/** Destroys the input and output allocations, which setup builds again for each bitmap. */
	private void releaseAllocations() {
		if (inputAllocation != null) {
			inputAllocation.destroy();
			inputAllocation = null;
		}
		if (outputAllocation != null) {
			outputAllocation.destroy();
			outputAllocation = null;
		}
	}
}
