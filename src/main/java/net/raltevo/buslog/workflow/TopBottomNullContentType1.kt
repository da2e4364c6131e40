package net.raltevo.buslog.workflow

// Yields no content type for any item
object TopBottomNullContentType1 : (Any) -> Nothing? {
    /**
     * The argument is ignored, so every item gets the same null.
     */
    override fun invoke(ignore: Any): Nothing? = null
}
