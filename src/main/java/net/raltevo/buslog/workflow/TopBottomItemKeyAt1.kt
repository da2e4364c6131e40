/*
 * Adapts an item-only key function into a key lookup by position in items.
 */
package net.raltevo.buslog.workflow

class TopBottomItemKeyAt1(val key: (Any) -> Any, val items: List<Any>) : (Int) -> Any {
    /**
     * Throws when index is outside items; otherwise returns that item's key.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
