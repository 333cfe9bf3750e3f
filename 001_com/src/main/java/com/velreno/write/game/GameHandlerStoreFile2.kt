/*
 * Holds a lambda that wraps DataPaths.GAME_PROGRESS_PATH in a File; building it doesn't touch
 * disk.
 */
package com.velreno.write.game

import com.velreno.write.common.constants.DataPaths
import java.io.File

private val GameHandlerStoreFile2 = { File(DataPaths.GAME_PROGRESS_PATH) }
