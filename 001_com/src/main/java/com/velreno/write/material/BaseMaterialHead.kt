/*
 * An empty abstract base with no members; ObjectHead extends it.
 */
package com.velreno.write.material

abstract class BaseMaterialHead
