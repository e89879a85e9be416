package app.database;

import aris.hacker.launcher.database.AppDatabase;

/**
 * Placeholder 1 is the new selected value and placeholder 2 the name; setSelected binds them in
 * that order.
 */
public final class UpdateSelectedStatement extends q1.v_2 {
    public UpdateSelectedStatement(final AppDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE instant_search SET selected = ? WHERE name = ?";
    }
}
