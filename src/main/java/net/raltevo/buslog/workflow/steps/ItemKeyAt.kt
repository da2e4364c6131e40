/*
 * Maps an index to key of items[index]; out-of-range indexes throw.
 */
package net.raltevo.buslog.workflow.steps

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int) = key.invoke(items[index])

}
