package app.binding;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import bitmap.BitmapResources;
import frames.FrameAnimationDrawable;
import options.TransformOptions;
import pool.BitmapRecycler;
import resource.ResourceHolder;
import transcode.ResourceTransformer;

/**
 * Routes by drawable type. displayDensityHolder is used as a BitmapRecycler when rewrapping
 * bitmaps.
 */
public final class BitmapDrawableTransformer implements ResourceTransformer {
    public final Object displayDensityHolder;
    public final Object bitmapTransformer;
    public final Object drawableTransformer;

    public BitmapDrawableTransformer(Object displayDensityHolder, Object bitmapTransformer, Object drawableTransformer) {
        this.displayDensityHolder = displayDensityHolder;
        this.bitmapTransformer = bitmapTransformer;
        this.drawableTransformer = drawableTransformer;
    }

    @Override
    public final ResourceHolder transformDrawable(ResourceHolder resource, TransformOptions options) {
        ResourceHolder result = null;
        Drawable drawable = (Drawable) resource.get();
        // Bitmap drawables are checked first and rewrapped around their bitmap; frame animations
        // pass on with the original holder.
        if(drawable instanceof BitmapDrawable) {
            return ((ResourceTransformer)this.bitmapTransformer).transformDrawable(
                    BitmapResources.wrap(((BitmapDrawable)drawable).getBitmap(), (BitmapRecycler) this.displayDensityHolder), options);
        }

        if(drawable instanceof FrameAnimationDrawable) {
                result = ((ResourceTransformer)this.drawableTransformer).transformDrawable(resource, options);
        }
        // Any other drawable type yields null, so callers must handle a null result.
        return result;
    }
}
