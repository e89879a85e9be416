/*
 * Runs an in-app on-screen keyboard that types straight into one current EditText. Touch listeners
 * call requestKeyboard, which records the field and mode and hides the system input method. It
 * then calls showKeyboard at once, or 300 ms later through ShowKeyboardTask when a system keyboard
 * was actually closed. showKeyboard binds one of two keyboard views, loads the XML layout for the
 * mode and reports 103 to listener, while hideKeyboard reports 104 and clears the field. Key
 * events arrive in actionListener, which edits the field's Editable, flips shift on the shared
 * keyboard and switches layouts by calling requestKeyboard again.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import aris.hacker.launcher.lib.keyboard.AirsKeyBoardView;
import aris.hacker.launcher.ui.HomeActivity;

import app.billing.console.KeyboardStateCallback;
import app.settings.AppSettings;

import hacker.launcher.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public final class KeyboardController {

    /**
     * The HomeActivity. bindKeyboardView casts it to Activity to find views, and it also supplies
     * system services and Keyboard loading.
     */
    public final Context context;

    public final HashMap<Integer, EditState> editStates;
    /**
     * Read from AppSettings only once, at construction, so a later change to keyboard_vibrate
     * takes effect only on a new controller.
     */
    public final boolean vibrateEnabled;

    public final boolean soundEnabled;

    public final int keyPressSoundId;

    /**
     * Inflated keyboard_layout appended to the given LinearLayout. Its visibility is what
     * showKeyboard and hideKeyboard switch.
     */
    public View keyboardContainer;

    public final Vibrator vibrator;

    public final SoundPool soundPool;
    public final KeyboardView.OnKeyboardActionListener actionListener;
    /**
     * Rebound by bindKeyboardView on every showKeyboard, to either keyboard_view or
     * abc_sym_keyboardView. It is null until the first show.
     */
    public AirsKeyBoardView keyboardView;
    /**
     * -1 is the ARGB int for opaque white. It is applied to the view on every bind.
     */
    public int textColor;

    /**
     * Field that typing edits. Null means no keyboard session, which is what EditTextTouchListener
     * checks when choosing between showing and only suppressing.
     */
    public EditText currentEditText = null;

    /**
     * True while the letter keys of keyboard carry upper-case labels and codes.
     */
    public boolean shifted = false;

    public boolean keyboardShown = false;
    /**
     * Layout selector from 1 to 8, read by showKeyboard. onPress also reads it to decide on key
     * previews.
     */
    public int keyboardMode = 1;

    /**
     * Settings and the action listener are set up first, then the vibrator, sound pool and
     * keyboard container. The container is added to linearLayout here, while the keyboard views
     * are looked up only later, in bindKeyboardView.
     */
    public KeyboardController(HomeActivity homeActivity, LinearLayout linearLayout) {
        this.vibrateEnabled = AppSettings.getSettings().getBoolean("keyboard_vibrate", true);
        this.soundEnabled = AppSettings.getSettings().getBoolean("keyboard_sound_effect", true);
        this.textColor = -1;
        this.actionListener = new KeyboardView.OnKeyboardActionListener() {
            @Override
            public final void onKey(int primaryCode, int[] keyCodes) {
                KeyboardController controller = KeyboardController.this;
                SoundPool soundPool = controller.soundPool;
                if (soundPool != null && controller.soundEnabled) {
                    soundPool.play(controller.keyPressSoundId, 1.0F, 1.0F, 1, 0, 1.0F);
                }
                EditText editText = controller.currentEditText;
                int selectionStart;
                Editable text;
                if (editText != null) {
                    selectionStart = editText.getSelectionStart();
                    text = controller.currentEditText.getText();
                } else {
                    text = null;
                    selectionStart = 0;
                }
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // delete the character before the cursor
                    if (controller.currentEditText != null && text != null && text.length() > 0 && selectionStart > 0) {
                        // Only the character before selectionStart goes: "abc" with the cursor at
                        // 2 becomes "ac". A cursor at 0 deletes nothing.
                        text.delete(selectionStart - 1, selectionStart);
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                    // Done closes the keyboard only when the view's getRightType() returns 12.
                    // Otherwise the key has no effect.
                    if (controller.keyboardView.getRightType() == 12) {
                        controller.hideKeyboard();
                    }
                } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    controller.hideKeyboard();
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    // toggle the case of the letter keys
                    List<Keyboard.Key> keys = controller.keyboard.getKeys();
                    if (controller.shifted) {
                        controller.shifted = false;
                        for (Keyboard.Key key : keys) {
                            CharSequence label = key.label;
                            if (label != null
                                    && "abcdefghijklmnopqrstuvwxyz".contains(label.toString().toLowerCase())) {
                                key.label = key.label.toString().toLowerCase();
                                // Upper- and lower-case ASCII letters differ by 32: 'A' is 65, and
                                // 65 plus 32 gives 97, 'a'. This keeps the typed character in step
                                // with the label.
                                key.codes[0] += 32;
                            }
                        }
                    } else {
                        controller.shifted = true;
                        for (Keyboard.Key key : keys) {
                            CharSequence label = key.label;
                            if (label != null
                                    && "abcdefghijklmnopqrstuvwxyz".contains(label.toString().toLowerCase())) {
                                key.label = key.label.toString().toUpperCase();
                                key.codes[0] -= 32;
                            }
                        }
                    }
                    // Setting the same keyboard again makes the view redraw its keys with the
                    // changed labels.
                    controller.keyboardView.setKeyboard(controller.keyboard);
                } else if (primaryCode != 0) {
                    // Layout keys call requestKeyboard with a new mode, so its guard passes and a
                    // fresh Keyboard is loaded from XML. shifted is cleared for modes 8 and 6
                    // because the old keyboard's case changes are dropped. 789789, which switches
                    // to mode 7, leaves it as is.
                    switch (primaryCode) {
                        // layout switch keys
                        case 123123:
                            controller.shifted = false;
                            controller.requestKeyboard(controller.currentEditText, 8, -1);
                            break;
                        case 456456:
                        case 741741:
                            controller.shifted = false;
                            controller.requestKeyboard(controller.currentEditText, 6, -1);
                            break;
                        case 789789:
                            controller.requestKeyboard(controller.currentEditText, 7, -1);
                            break;
                        default:
                            if (text != null) {
                                // The code is inserted as one char at the cursor, so 97 gives "a".
                                // The (char) cast keeps only the low 16 bits.
                                text.insert(selectionStart, Character.toString((char) primaryCode));
                            }
                            break;
                    }
                }
            }

            @Override
            public final void onPress(int primaryCode) {
                KeyboardController controller = KeyboardController.this;
                Vibrator vibrator = controller.vibrator;
                if (vibrator != null && controller.vibrateEnabled) {
                    vibrator.vibrate(30L);
                }
                int mode = controller.keyboardMode;
                if (mode != 8 && mode != 1 && mode != 3 && mode != 2 && mode != 5 && mode != 4) {
                    if (primaryCode != Keyboard.KEYCODE_SHIFT && primaryCode != Keyboard.KEYCODE_DELETE && primaryCode != 123123 && primaryCode != 456456
                            && primaryCode != 789789 && primaryCode != 32) {
                        controller.keyboardView.setPreviewEnabled(true);
                        return;
                    }
                    controller.keyboardView.setPreviewEnabled(false);
                    return;
                }
                controller.keyboardView.setPreviewEnabled(false);
            }

            @Override
            public final void onRelease(int primaryCode) {
                KeyboardController controller = KeyboardController.this;
                // Releasing shift turns previews back on in every mode but 8, undoing the onPress
                // that turned them off for that key.
                if (controller.keyboardMode != 8 && primaryCode == Keyboard.KEYCODE_SHIFT) {
                    controller.keyboardView.setPreviewEnabled(true);
                }
            }

            @Override
            public final void onText(CharSequence sequence) {
                KeyboardController controller = KeyboardController.this;
                EditText editText = controller.currentEditText;
                if (editText == null) {
                    return;
                }
                CharSequence text = editText.getText();
                // The 20-character cap is checked before inserting, so a field of 19 characters
                // still takes a 5-character sequence and ends at 24.
                if (text.length() >= 20) {
                    return;
                }
                int selectionStart = controller.currentEditText.getSelectionStart();
                String result = text.subSequence(0, selectionStart) + sequence.toString()
                        + text.subSequence(selectionStart, text.length());
                // setText resets the cursor, so it is restored after the inserted text, e.g. 3
                // becomes 5 for two characters.
                controller.currentEditText.setText(result);
                Selection.setSelection(controller.currentEditText.getText(), selectionStart + sequence.length());
            }

            @Override
            public final void swipeDown() {}

            @Override
            public final void swipeLeft() {}

            @Override
            public final void swipeRight() {}

            @Override
            public final void swipeUp() {}
        };
        this.context = homeActivity;
        this.editStates = new HashMap<>();
        this.vibrator = (Vibrator) homeActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // API 21 and later build the pool with media audio attributes, and older versions use the
        // music-stream constructor. Both allow up to 10 sounds at once, so clicks from fast typing
        // overlap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build();
            this.soundPool = new SoundPool.Builder().setMaxStreams(10).setAudioAttributes(audioAttributes).build();
        } else {
            this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        this.keyPressSoundId = this.soundPool.load(homeActivity, R.raw.key_press, 1);
        this.keyboardContainer = LayoutInflater.from(homeActivity).inflate(R.layout.keyboard_layout, null);
        // Starts GONE and is only shown by showKeyboard.
        this.keyboardContainer.setVisibility(View.GONE);
        linearLayout.addView(this.keyboardContainer);
    }

    /**
     * Does nothing unless showKeyboard has run. Clearing currentEditText makes the next tap on any
     * field go through requestKeyboard.
     */
    public final void hideKeyboard() {
        if (this.keyboardShown) {
            View view = this.keyboardContainer;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            AirsKeyBoardView airsKeyBoardView = this.keyboardView;
            if (airsKeyBoardView != null && airsKeyBoardView.getVisibility() == View.VISIBLE) {
                // The view is made INVISIBLE rather than GONE. showKeyboard sets it GONE itself
                // before swapping layouts.
                this.keyboardView.setVisibility(View.INVISIBLE);
            }
            if (this.listener != null) {
                this.listener.onKeyboardVisibilityChanged(104);
            }
            this.currentEditText = null;
        }
    }

    /**
     * Must run before applyKeyboard, which writes to keyboardView. It needs context to be an
     * Activity whose layout holds the given id. Each bind reattaches the shared actionListener and
     * a MoveActionTouchListener that swallows drag events.
     */
    public final void bindKeyboardView(int keyboardViewId) {
        Activity activity = (Activity) this.context;
        this.keyboardView = (AirsKeyBoardView) activity.findViewById(keyboardViewId);
        this.keyboardView.setTextColor(this.textColor);
        this.keyboardView.setEnabled(true);
        AirsKeyBoardView airsKeyBoardView = this.keyboardView;
        KeyboardView.OnKeyboardActionListener onKeyboardActionListener = this.actionListener;
        airsKeyBoardView.setOnKeyboardActionListener(onKeyboardActionListener);
        AirsKeyBoardView boardView = this.keyboardView;
        boardView.setOnTouchListener(new MoveActionTouchListener());
    }

    /**
     * Makes editText current and hides the system keyboard. It returns true only when the input
     * method was active and reported that it hid something, which requestKeyboard uses to decide
     * whether to wait before showing this keyboard.
     */
    public final boolean suppressSystemKeyboard(EditText editText) {
        boolean hidden = false;
        this.currentEditText = editText;
        Context context = this.context;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0)) {
            hidden = true;
        }
        try {
            // Calling setShowSoftInputOnFocus(false) stops focus from reopening the system
            // keyboard. If the method cannot be found, input type TYPE_NULL is set instead. Other
            // reflection failures are printed and otherwise ignored.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
            method.setAccessible(true);
            method.invoke(editText, Boolean.FALSE);
        } catch (NoSuchMethodException e) {
            editText.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        }
        return hidden;
    }

    public final void applyKeyboard(Keyboard keyboard, int mode) {
        // The shown layout is the one shift toggles, whatever the mode.
        this.keyboard = keyboard;
        AirsKeyBoardView airsKeyBoardView = this.keyboardView;
        // keyboardType takes 100 for the abc layout, 101 for the symbol layout and 102 for every
        // layout shown on keyboard_view.
        airsKeyBoardView.currentKeyboard = keyboard;
        airsKeyBoardView.keyboardType = mode;
        airsKeyBoardView.setKeyboard(keyboard);
    }

    public final void showKeyboard(EditText editText) {
        this.currentEditText = editText;
        View view = this.keyboardContainer;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        AirsKeyBoardView airsKeyBoardView = this.keyboardView;
        // The keyboard view stays GONE while its layout is swapped and is shown again at the
        // end.
        if (airsKeyBoardView != null) {
            airsKeyBoardView.setVisibility(View.GONE);
        }
        Context context = this.context;
        // Every call builds a new Keyboard from XML, so shift changes on the previous one are
        // lost. Modes 6 and 7 use abc_sym_keyboardView with previews on. Modes 1 to 5 and 8 use
        // keyboard_view with previews off.
        switch (this.keyboardMode) {
            case 1:
                bindKeyboardView(R.id.keyboard_view);
                this.keyboardView.setPreviewEnabled(false);
                applyKeyboard(new Keyboard(context, R.xml.symbols), 102);
                break;
            case 2:
                bindKeyboardView(R.id.keyboard_view);
                this.keyboardView.setPreviewEnabled(false);
                applyKeyboard(new Keyboard(context, R.xml.symbols_finish), 102);
                break;
            case 3:
                bindKeyboardView(R.id.keyboard_view);
                this.keyboardView.setPreviewEnabled(false);
                applyKeyboard(new Keyboard(context, R.xml.symbols_point), 102);
                break;
            case 4:
                bindKeyboardView(R.id.keyboard_view);
                this.keyboardView.setPreviewEnabled(false);
                applyKeyboard(new Keyboard(context, R.xml.symbols_x), 102);
                break;
            case 5:
                bindKeyboardView(R.id.keyboard_view);
                this.keyboardView.setPreviewEnabled(false);
                applyKeyboard(new Keyboard(context, R.xml.symbols_next), 102);
                break;
            case 6:
                bindKeyboardView(R.id.abc_sym_keyboardView);
                this.keyboardView.setPreviewEnabled(true);
                applyKeyboard(this.keyboard = new Keyboard(context, R.xml.symbols_abc), 100);
                break;
            case 7:
                bindKeyboardView(R.id.abc_sym_keyboardView);
                this.keyboardView.setPreviewEnabled(true);
                applyKeyboard(new Keyboard(context, R.xml.symbols_symbol), 101);
                break;
            case 8:
                bindKeyboardView(R.id.keyboard_view);
                this.keyboardView.setPreviewEnabled(false);
                applyKeyboard(new Keyboard(context, R.xml.symbols_num_abc), 102);
                break;
        }
        // keyboardShown is set before the view reappears, and listener is told only after the
        // layout is in place.
        this.keyboardShown = true;
        this.keyboardView.setVisibility(View.VISIBLE);
        if (this.listener != null) {
            this.listener.onKeyboardVisibilityChanged(103);
        }
    }

    public final void requestKeyboard(EditText editText, int keyboardMode, int type) {
        // A tap on the field already shown in the same mode changes nothing, so repeated taps do
        // not reload the layout. A new field, a hidden keyboard or a new mode each pass the check.
        if (this.currentEditText == null || !editText.equals(this.currentEditText) || !this.keyboardShown || this.keyboardMode != keyboardMode) {
            this.currentEditText = editText;
            this.keyboardMode = keyboardMode;
            // A null field still overwrites currentEditText and keyboardMode before returning,
            // which leaves no current field.
            if (editText == null) {
                return;
            }
            editText.requestFocus();
            // wait for the system keyboard to close before showing this one
            if (suppressSystemKeyboard(editText)) {
                new Handler().postDelayed(new ShowKeyboardTask(this, editText), 300L);
            } else {
                // When nothing was hidden, no delay is needed and the keyboard shows within this
                // call.
                showKeyboard(editText);
            }
        }
    }
    /** Told 103 when the keyboard shows, 104 when it hides. */
    public KeyboardStateCallback listener;
    /**
     * Layout currently applied. Shift edits its keys in place, and applyKeyboard replaces it on
     * each show.
     */
    public Keyboard keyboard;
    public static final class EditState {
        public EditText editText;
        public int type;
        public int mode;
    }
}
