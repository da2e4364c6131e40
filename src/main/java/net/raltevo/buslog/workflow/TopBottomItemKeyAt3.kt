/*
 * Maps a position to the key of the item stored there, through key.
 */
package net.raltevo.buslog.workflow

class TopBottomItemKeyAt3(val key: (Any) -> Any, val items: List<Any>) : (Int) -> Any {
    /**
     * Looks up items by position and hands that item to key.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
