/*
 * Wraps key and items so that a list position yields that item's key.
 */
package net.raltevo.buslog.workflow

class TopBottomItemKeyAt4(val key: (Any) -> Any, val items: List<Any>) : (Int) -> Any {
    /**
     * Throws when index is outside items; key sees only the item.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
