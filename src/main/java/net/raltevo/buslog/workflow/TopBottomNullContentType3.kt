package net.raltevo.buslog.workflow

// Yields no content type for any item
object TopBottomNullContentType3 : (Any) -> Nothing? {
    /**
     * Returns null whatever item is passed, so no item differs.
     */
    override fun invoke(ignore: Any): Nothing? = null
}
