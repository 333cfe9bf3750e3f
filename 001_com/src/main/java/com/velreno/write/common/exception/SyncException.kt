/*
 * Plain Exception subclass carrying only a nullable message.
 */
package com.velreno.write.common.exception

class SyncException(message: String?) : Exception(message)
