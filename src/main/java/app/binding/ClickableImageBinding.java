package app.binding;

/**
 * Views of layout_meta_widget_clickable_image (kind 0): the root, the base image and the clickable
 * image.
 */
public final class ClickableImageBinding {

    public final int kind;
    public final Object root;
    public final Object clickableBase;
    public final Object clickableImage;

    public ClickableImageBinding(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.root = first;
        this.clickableBase = second;
        this.clickableImage = third;
    }
}
