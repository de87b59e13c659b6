package app.blur;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.RSRuntimeException;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Same flow as RenderScriptBlur, written for the androidx RenderScript support library; it runs on
 * the platform RenderScript, which has the same API.
 */
public final class SupportBlur implements BlurImpl {
	public static Boolean debuggable = null;
	public ScriptIntrinsicBlur blurScript;
	public RenderScript renderScript;
	public Allocation inputAllocation;
	public Allocation outputAllocation;

	public boolean setup(Context context, Bitmap bitmap, float radius) {
		// Created once per instance. Later setups reuse the context and script and only rebuild
		// the allocations.
		if (this.renderScript == null) {
			try {
				this.renderScript = RenderScript.create(context);
				this.blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
			} catch (RSRuntimeException error) {
				if (debuggable == null && context != null) {
					debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
				}

				// Debug builds rethrow. Otherwise, or with no context to read flags from, setup
				// cleans up and returns false.
				if (debuggable == Boolean.TRUE) {
					throw error;
				}

				this.release();
				return false;
			}
		}

		blurScript.setRadius(radius);
		this.releaseAllocations();

		// The output takes the same type, so bitmaps given to blur must match this one.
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

	/**
	 * Nulling each field makes release repeatable and lets setup start fresh.
	 */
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
