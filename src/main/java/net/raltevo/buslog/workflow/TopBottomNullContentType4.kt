package net.raltevo.buslog.workflow

// Yields no content type for any item
object TopBottomNullContentType4 : (Any) -> Nothing? {
    /**
     * The argument is never read, so the result is always null.
     */
    override fun invoke(ignore: Any): Nothing? = null
}
