package tc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class CollectionUtils {
    /**
     * Copies items into a new list in iteration order. An empty sequence gives an empty list
     * before CollectionsKt.toList.
     */
    public static final List toList(Sequence sequence) {
        List list = new ArrayList<>();
        Iterator iterator = sequence.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            list.add(item);
        }

        return CollectionsKt.toList(list);
    }
}
