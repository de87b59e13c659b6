/*
 * Blur back end with the same steps as the RenderScript one. The first successful setup creates
 * the context and blur intrinsic and keeps them, and each setup then applies the radius and swaps
 * in fresh allocations shaped like the given bitmap. blur copies in, blurs and copies out, and
 * release frees the allocations, the script and the context in that order.
 */
package app.blur;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.RSRuntimeException;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class SupportBlurCompat implements BlurImpl {
	public static Boolean debuggable = null;
	public ScriptIntrinsicBlur blurScript;
	public RenderScript renderScript;
	public Allocation inputAllocation;
	public Allocation outputAllocation;

	public boolean setup(Context context, Bitmap bitmap, float radius) {
		// Creation runs only while no context exists; a failed attempt leaves renderScript null,
		// so the next setup tries again.
		if (this.renderScript == null) {
			try {
				this.renderScript = RenderScript.create(context);
				this.blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
			} catch (RSRuntimeException error) {
				if (debuggable == null && context != null) {
					// The result is cached for every instance.
					debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
				}

				// Debug builds rethrow so the failure shows. Otherwise setup reports false, and so
				// it does when no context was given and the flag stayed null.
				if (debuggable == Boolean.TRUE) {
					throw error;
				}

				this.release();
				return false;
			}
		}

		// The intrinsic accepts radii above 0 up to 25; other values make setRadius throw.
		blurScript.setRadius(radius);
		this.releaseAllocations();

		// The typed output mirrors the input's size and format.
		inputAllocation = Allocation.createFromBitmap(this.renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		outputAllocation = Allocation.createTyped(this.renderScript, inputAllocation.getType());
		return true;
	}

	public void blur(Bitmap input, Bitmap output) {
		this.inputAllocation.copyFrom(input);
		this.blurScript.setInput(this.inputAllocation);
		this.blurScript.forEach(this.outputAllocation);
		this.outputAllocation.copyTo(output);
	}

	public void release() {
		this.releaseAllocations();

		if (this.blurScript != null) {
			this.blurScript.destroy();
			this.blurScript = null;
		}

		if (this.renderScript != null) {
			this.renderScript.destroy();
			this.renderScript = null;
		}

	}

	/** Destroys the input and output allocations, which setup builds again for each bitmap. */
	private void releaseAllocations() {
		if (this.inputAllocation != null) {
			this.inputAllocation.destroy();
			this.inputAllocation = null;
		}

		if (this.outputAllocation != null) {
			this.outputAllocation.destroy();
			this.outputAllocation = null;
		}
	}
}
