package app.filter

/**
 * Runs the block on each item and wraps the results (ANY_ONE), like wrapItems.
 */
inline fun <T, R> all(vararg items: T, block: (T) -> R): CollectionWrapper<R> =
	items.applyAll(block)

inline fun <T, R> Array<out T>.applyAll(block: (T) -> R): CollectionWrapper<R> =
	CollectionWrapper(map(block), CollectionExistsOperator.ANY_ONE)
