/*
 * Skin observer whose updateSkin is empty, so skin changes cause no work here.
 */
package com.velreno.write.view.project.personal_center

import skin.support.observe.SkinObservable
import skin.support.observe.SkinObserver

class SkinChangeObserver : SkinObserver {
    override fun updateSkin(observable: SkinObservable?, o: Any?) {
    }

}
