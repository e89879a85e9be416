/*
 * Orders MetaWidget values by ascending integer id, with a null id placed before every number, so
 * widget lists can be sorted with sortWith or sortedWith.
 */
package app.theme

import model.MetaWidget

class MetaWidgetIdComparator<T : MetaWidget> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val a: Comparable<Int>? = o1.id
        val b = o2.id
        // The same reference, including both null, compares equal. A null id sorts before any
        // non-null id.
        if (a === b) {
            return 0
        }
        return if (a == null) {
            -1
        } else if (b == null) {
            1
        } else {
            a.compareTo(b)
        }
    }
}
