package app.binding;

/**
 * Views of layout_meta_widget_clickable_image (kind 0): the root, the base image and the clickable
 * image. The Mobile Ads callbacks this class also carried (other kinds) were removed: nothing reached
 * them.
 */
public final class CallbackDispatcher {

    public final int kind;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;

    public CallbackDispatcher(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
    }
}
