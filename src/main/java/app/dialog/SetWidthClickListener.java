/*
 * Confirms a width choice. A WRAP_CONTENT or MATCH_PARENT width is kept; any other width is
 * replaced by the parsed text. Either way, the callback gets the final width and the dialog
 * closes.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import aris.hacker.launcher.ui.dialog.SetWidthDialog;

import hacker.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetWidthClickListener implements View.OnClickListener {
    public final SetWidthDialog dialog;
    public final Function1<Integer, Unit> callback;
    public final EditText inputView;
    public final Context context;

    public SetWidthClickListener(SetWidthDialog dialog, Function1<Integer, Unit> callback, EditText inputView, Context context) {
        this.dialog = dialog;
        this.callback = callback;
        this.inputView = inputView;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        SetWidthDialog setWidthDialog = dialog;
        Function1<Integer, Unit> thenCallback = callback;
        EditText editText = inputView;
        Context context = this.context;
        int width = setWidthDialog.width;
        // WRAP_CONTENT and MATCH_PARENT bypass the text field and go to the callback unchanged.
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT || width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // passed on once, below
        } else {
            try {
                setWidthDialog.width = Integer.parseInt(editText.getText().toString());
            } catch (Exception e) {
                Toast.makeText(context, R.string.input_must_be_int, Toast.LENGTH_SHORT).show();
            }
        }
        thenCallback.invoke(setWidthDialog.width);
        setWidthDialog.dismiss();
    }
}
