/*
 * Adds nothing to BaseMaterialContent. Fragment serialization writes it as zero bytes.
 */
package com.velreno.write.common.material.impl.inspiration_fragment

import com.velreno.write.material.BaseMaterialContent

class InspirationFragmentContent : BaseMaterialContent()
