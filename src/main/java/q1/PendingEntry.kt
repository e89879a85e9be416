package q1

import a0.Scope
import com.google.android.gms.internal.measurement.j0_2
import java.util.Collections
import java.util.IdentityHashMap

class PendingEntry(val first: Any?, val second: Any?) : j0_2 {

    override fun e(p: com.google.android.gms.internal.measurement.p): Scope {
        // first must be a Scope and second a String, else ClassCastException; p is put into the
        // returned copy.
        val scope = (first as Scope).copy()
        scope.put(second as String, p)
        return scope
    }

    /**
     * second is a set compared by identity, not by equals.
     */
    constructor(database: RoomDatabase): this(database, Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>()))
}
