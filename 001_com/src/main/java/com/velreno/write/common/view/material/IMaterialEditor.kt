package com.velreno.write.common.view.material

/**
 * A view that edits one material file, built by the route of its editor path.
 */
interface IMaterialEditor
