package com.velreno.write.material.impl.obj

/** A picture of an object material's head: its size in pixels and where it is stored. */
data class PictureInfo(val width: Int, val height: Int, val url: String)
