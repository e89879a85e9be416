/*
 * Looks up the title, the add button and the URL, name and description fields of the add-website
 * layout and keeps them typed. bind checks every id and throws a NullPointerException naming the
 * first one it cannot find. On success, the root view is kept as given.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hacker.launcher.R;

/**
 * Views of layout_add_instant_search_website: the title, the three fields and the add button.
 */
public final class AddWebsiteBinding {
    public final View root;
    public final TextView titleTextView;
    public final Button addButton;
    public final EditText websiteURLEditText;
    public final EditText nameEditText;
    public final EditText descriptionEditText;

    private AddWebsiteBinding(View root, TextView titleTextView, Button addButton, EditText websiteURLEditText,
                              EditText nameEditText, EditText descriptionEditText) {
        this.root = root;
        this.titleTextView = titleTextView;
        this.addButton = addButton;
        this.websiteURLEditText = websiteURLEditText;
        this.nameEditText = nameEditText;
        this.descriptionEditText = descriptionEditText;
    }

    public static AddWebsiteBinding bind(View view) {
        return new AddWebsiteBinding(view,
                require(view, R.id.titleTextView), require(view, R.id.addButton),
                require(view, R.id.websiteURLEditText), require(view, R.id.nameEditText),
                require(view, R.id.descriptionEditText));
    }

    /**
     * The result type is inferred from the constructor parameter it fills, so a view of another
     * class fails with a ClassCastException at bind time.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View parent, int id) {
        View child = parent.findViewById(id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
        }
        return (T) child;
    }
}
