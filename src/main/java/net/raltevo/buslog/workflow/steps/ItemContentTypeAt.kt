/*
 * Maps an index to contentType of items[index]; out-of-range indexes throw.
 */
package net.raltevo.buslog.workflow.steps

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int) = contentType.invoke(items[index])

}
