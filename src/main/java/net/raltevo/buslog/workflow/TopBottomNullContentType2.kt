package net.raltevo.buslog.workflow

// Yields no content type for any item
object TopBottomNullContentType2 : (Any) -> Nothing? {
    /**
     * Ignores its argument, so all items share one null result.
     */
    override fun invoke(ignore: Any): Nothing? = null
}
