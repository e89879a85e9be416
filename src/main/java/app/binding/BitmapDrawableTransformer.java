package app.binding;

/**
 * Views of the loading bar in layout_widget_container: the bar's layout, its stripe progress bar
 * and its text. The Glide transcoding this class also carried was removed: nothing reached it.
 */
public final class BitmapDrawableTransformer {
    public final Object displayDensityHolder;
    public final Object bitmapTransformer;
    public final Object drawableTransformer;

    public BitmapDrawableTransformer(Object displayDensityHolder, Object bitmapTransformer, Object drawableTransformer) {
        this.displayDensityHolder = displayDensityHolder;
        this.bitmapTransformer = bitmapTransformer;
        this.drawableTransformer = drawableTransformer;
    }
}
