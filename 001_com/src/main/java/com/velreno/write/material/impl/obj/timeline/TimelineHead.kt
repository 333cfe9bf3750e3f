/*
 * Head of a timeline material, holding its editable name and description.
 */
package com.velreno.write.material.impl.obj.timeline

import com.velreno.write.material.BaseMaterialHead

class TimelineHead(var name: String, var desc: String) : BaseMaterialHead()
