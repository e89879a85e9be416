/*
 * Holds a context as a left-leaning chain, where each node pairs one element with the rest of the
 * context to its left. Lookup walks from the outer node inward, and fold runs leftmost first.
 * Equality compares chain lengths before checking that every element here appears in the other.
 */
package coroutine.context

import java.io.Serializable

class CombinedContext(val element: CoroutineContext.Element, val left: CoroutineContext) : CoroutineContext, Serializable {

    /**
     * Loops down nested nodes instead of recursing; the outermost element with the key is
     * returned.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var curContext = this
        while (true) {
            val result = curContext.element[key]
            if (result != null) return result;

            val next = curContext.left;
            if (next is CombinedContext) {
                curContext = next
            } else {
                return next[key]
            }
        }

    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        // For CombinedContext(B, A) the operation sees A first, then B, because left folds first.
        return operation(left.fold(initial, operation), element)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false

        var leftSize : Int
        var curContext : CoroutineContext
        var leftElement : CoroutineContext.Element
        var otherSize: Int

        // Counts the nodes plus the tail, so CombinedContext(b, a) has length 2.
        curContext = this
        leftSize = 1
        //遍历左边的深度
        while (curContext is CombinedContext) {
            leftSize++
            curContext = curContext.left
        }
        //遍历右边的深度
        curContext = other
        otherSize = 1
        while (curContext is CombinedContext) {
            otherSize++
            curContext = curContext.left
        }
        //深度不一样,必然不相同
        if (leftSize != otherSize) return false
        var combined: CombinedContext = this
        while (true) {
            //当前元素必须相等
            if (other[combined.element.key] != combined.element) return false
            val next = combined.left
            if (next !is CombinedContext) {
                // Requires the chain's tail to be a single element; minusKey and
                // ContextHelper.plus only build chains that end that way.
                leftElement = next as CoroutineContext.Element
                break
            } else {
                combined = next
            }
        }
        return other[leftElement.key] == leftElement
    }


    override fun hashCode(): Int {
        // A sum does not depend on order, matching equals, which also ignores element order.
        return left.hashCode() + element.hashCode()
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {

        // Dropping the outer element returns left as it is; otherwise an unchanged left reuses
        // this node, and an emptied left collapses to the bare element.
        val result = element[key]
        if (result != null)
            return left
        val newLeft = left.minusKey(key)
        if (newLeft === left) return this

        return    if(newLeft!==EmptyContext) CombinedContext(element, newLeft)
        else element

    }


    override fun plus(context: CoroutineContext): CoroutineContext {
        return CoroutineContext.ContextHelper.plus(this, context)
    }

    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.length == 0) {
                element.toString()
            } else {
                acc + ", " + element;
            }
        } + "]"
    }
}
