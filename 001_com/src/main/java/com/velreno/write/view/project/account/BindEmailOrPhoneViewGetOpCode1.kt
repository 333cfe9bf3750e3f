/*
 * A no-argument callback whose invoke body is empty.
 */
package com.velreno.write.view.project.account

object BindEmailOrPhoneViewGetOpCode1 : Function0<Unit> {
	override fun invoke() {

	}
}
