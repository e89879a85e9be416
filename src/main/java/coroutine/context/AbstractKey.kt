/*
 * Key that links to a base key; topKey follows chained AbstractKeys down to the first key that is
 * not one.
 */
package coroutine.context

abstract class AbstractKey<B : CoroutineContext.Element, E : B>(baseKey:CoroutineContext.Key<B>,val factory:(CoroutineContext.Element)->E): CoroutineContext.Key<E> {
    val topKey:CoroutineContext.Key<*> = if(baseKey is AbstractKey<*, *>){
        baseKey.topKey
    }else{
        baseKey
    }

}
