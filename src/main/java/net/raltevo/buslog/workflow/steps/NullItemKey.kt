/*
 * Key function returning null for every item, whatever is passed in.
 */
package net.raltevo.buslog.workflow.steps

class NullItemKey : (Any?) -> Any? {

    override fun invoke(item: Any?) = null

}
