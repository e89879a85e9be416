package tc;

import a.ResultKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollectionUtils extends InstantSearchDialog {
    /**
     * Copies items into a new list in iteration order. An empty sequence gives an empty list
     * before optimizeReadOnlyList.
     */
    public static final List toList(ItemSequence sequence) {
        List list = new ArrayList<>();
        Iterator iterator = sequence.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            list.add(item);
        }

        return ResultKt.optimizeReadOnlyList(list);
    }
}
