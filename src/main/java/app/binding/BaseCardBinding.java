/*
 * Abstract data-binding base for a card layout: it holds five views passed in by the subclass
 * constructor and the FutureViewModel that a subclass stores in setViewModel, and exposes both to
 * callers.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.ui.plugin.FuturePluginView.FutureViewModel;

public abstract class BaseCardBinding extends ViewDataBinding {
        
    public final View overlayView;
    public final FrameLayout spinBatteryPlaceHolder;
    public final AppCompatTextView statusBatteryStatusTv;
    public final AppCompatTextView statusBatteryTv;
    public final AppCompatTextView thirdText;


    

    protected FutureViewModel viewModel;

    public FutureViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(FutureViewModel viewModel);

    public BaseCardBinding(View root, 
    View overlayView, FrameLayout contentFrame,
    AppCompatTextView firstText, AppCompatTextView secondText,
    AppCompatTextView thirdText) {
        // The second argument gives the binding one observed-field slot, numbered 0, in which a
        // subclass can register live data.
        super(root, 1);
        this.overlayView = overlayView;
        // The contentFrame argument is kept as spinBatteryPlaceHolder.
        this.spinBatteryPlaceHolder = contentFrame;
        this.statusBatteryStatusTv = firstText;
        this.statusBatteryTv = secondText;
        this.thirdText = thirdText;

    }
}
