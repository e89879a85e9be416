/*
 * Keeps the loading bar's three views as plain objects in constructor order; callers cast each one
 * to the view type they need.
 */
package app.binding;

/**
 * Views of the loading bar in layout_widget_container: the bar's layout, its stripe progress bar
 * and its text.
 */
public final class LoadingBarBinding {
    public final Object progressBar;
    public final Object stripeProgressBar;
    public final Object tvLoading;

    public LoadingBarBinding(Object progressBar, Object stripeProgressBar, Object tvLoading) {
        this.progressBar = progressBar;
        this.stripeProgressBar = stripeProgressBar;
        this.tvLoading = tvLoading;
    }
}
