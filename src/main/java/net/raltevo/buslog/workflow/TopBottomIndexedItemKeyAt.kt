/*
 * Adapts a key function that takes both index and item into a key lookup by list position.
 */
package net.raltevo.buslog.workflow

class TopBottomIndexedItemKeyAt(val key: (Int, Any) -> Any, val items: List<Any>) : (Int) -> Any {
    /**
     * Passes both the position and the item, so keys may depend on index.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
