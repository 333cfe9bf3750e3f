/*
 * Open Exception subclass with a nullable message, so other classes can extend it.
 */
package com.velreno.write.common.exception

open class UploadFileException(message: String?) : Exception(message)
