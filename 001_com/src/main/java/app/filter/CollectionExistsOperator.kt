/*
 * Two integer mode codes; applyAll hands ANY_ONE to CollectionWrapper along with the mapped
 * results.
 */
package app.filter

object CollectionExistsOperator {
	const val ANY_ONE = 0
	const val ALL = 1
}
