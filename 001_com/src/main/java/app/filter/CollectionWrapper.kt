/*
 * Wraps a nullable collection with a mode flag and answers infix tests against one value: the ALL
 * mode needs every element to pass, the ANY_ONE mode needs at least one, and any other flag throws
 * UnknownError.
 */
package app.filter

class CollectionWrapper<T>(var collection: Collection<T>?
												   , var operateFlag: Int) {

	/**
	 * With ALL, a null or empty collection gives true; with ANY_ONE it gives false, since no
	 * element can match.
	 */
	infix fun equal(aim: T): Boolean {
		when (operateFlag) {
			CollectionExistsOperator.ALL -> {
				collection?.forEach {
					if (aim != it) return false
				}
				return true
			}
			CollectionExistsOperator.ANY_ONE -> {
				collection?.forEach {
					if (aim == it) return true
				}
			}
			else -> throw UnknownError("Unknown operateFlag")
		}
		return false
	}

	/**
	 * Null and empty collections give the same results as in equal; ANY_ONE is true once one
	 * element differs, e.g. [1, 2] against 1.
	 */
	infix fun notEqual(aim: T): Boolean {
		when (operateFlag) {
			CollectionExistsOperator.ALL -> {
				collection?.forEach {
					if (aim == it) return false
				}
				return true
			}
			CollectionExistsOperator.ANY_ONE -> {
				collection?.forEach {
					if (aim != it) return true
				}
			}
			else -> throw UnknownError("Unknown operateFlag")
		}
		return false
	}

	@Suppress("UNCHECKED_CAST")
	infix fun greaterThan(aim: T): Boolean {
		if (aim !is Comparable<*>)
			throw IllegalArgumentException("the entity type must be comparable can call this method")
		// Copying the mutable property into a local lets the null check smart-cast it.
		val collection = collection
		// Unlike equal, a null or empty collection gives true in both modes.
		if (collection == null || collection.isEmpty()) {
			return true
		}
		when (operateFlag) {
			CollectionExistsOperator.ALL -> {
				collection.forEach {
					// The element is compared to aim, so [3, 5] against 4 fails here on 3, while
					// ANY_ONE returns true on 5.
					if ((it as Comparable<Any>).compareTo(aim) <= 0) return false
				}
				return true
			}
			CollectionExistsOperator.ANY_ONE -> {
				collection.forEach {
					if ((it as Comparable<Any>).compareTo(aim) > 0) return true
				}
			}
			else -> throw UnknownError("Unknown operateFlag")
		}
		return false
	}

	@Suppress("UNCHECKED_CAST")
	infix fun lessEqual(aim: T): Boolean {
		if (aim !is Comparable<*>)
			throw IllegalArgumentException("the entity type must be comparable can call this method")
		val collection = collection
		if (collection == null || collection.isEmpty()) {
			return true
		}
		when (operateFlag) {
			CollectionExistsOperator.ALL -> {
				collection.forEach {
					if ((it as Comparable<Any>).compareTo(aim) > 0) return false
				}
				return true
			}
			CollectionExistsOperator.ANY_ONE -> {
				collection.forEach {
					if ((it as Comparable<Any>).compareTo(aim) <= 0) return true
				}
			}
			else -> throw UnknownError("Unknown operateFlag")
		}
		return false
	}

	companion object
}
