/*
 * Enables the terms dialog's confirm button only while the checkbox is checked and disables it
 * again when the box is cleared, so confirming always depends on the current box state.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.binding.TermsOfUseBinding;

public final class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsOfUseBinding termsOfUseBinding;

    public TermsCheckListener(TermsOfUseBinding termsOfUseBinding) {
        this.termsOfUseBinding = termsOfUseBinding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TermsOfUseBinding ui = termsOfUseBinding;
        ui.confirmButton.setEnabled(isChecked);
    }
}
