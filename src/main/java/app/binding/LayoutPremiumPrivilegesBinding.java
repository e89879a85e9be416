/*
 * Holds the one group view of the privileges layout, which carries its header and rows.
 */
package app.binding;

import android.widget.LinearLayout;

/** Views of layout_premium_privileges: the group holding the header and the privilege rows. */
public final class LayoutPremiumPrivilegesBinding {
    public final LinearLayout privilegeGroup;

    public LayoutPremiumPrivilegesBinding(LinearLayout privilegeGroup) {
        this.privilegeGroup = privilegeGroup;
    }
}
