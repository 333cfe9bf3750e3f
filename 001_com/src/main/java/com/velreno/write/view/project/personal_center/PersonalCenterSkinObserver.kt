/*
 * Implements the skin library's observer callback with an empty body, so skin changes trigger no
 * work here.
 */
package com.velreno.write.view.project.personal_center

import skin.support.observe.SkinObservable
import skin.support.observe.SkinObserver

class PersonalCenterSkinObserver : SkinObserver {
    override fun updateSkin(observable: SkinObservable?, o: Any?) {

    }
}
