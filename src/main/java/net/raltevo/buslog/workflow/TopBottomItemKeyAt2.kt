/*
 * Turns a key function on items into one on list positions.
 */
package net.raltevo.buslog.workflow

class TopBottomItemKeyAt2(val key: (Any) -> Any, val items: List<Any>) : (Int) -> Any {
    /**
     * An index outside items throws before key is called.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
