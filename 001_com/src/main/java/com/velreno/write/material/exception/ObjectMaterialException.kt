/*
 * An open exception that carries only a message, so subclasses can extend it.
 */
package com.velreno.write.material.exception

open class ObjectMaterialException(message: String) : Exception(message)
