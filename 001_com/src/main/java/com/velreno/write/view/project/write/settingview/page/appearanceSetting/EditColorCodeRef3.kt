package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

/**
 * The arity of 1 matches the single View parameter.
 */
class EditColorCodeRef3(private val editColorCode: EditColorCodeAction) : FunctionReference(1), Function1<View, kotlin.Unit> {
   /**
    * Only delegates; the name and signature below describe the reference.
    */
   override fun invoke(p1: View) {
      editColorCode.invoke(p1)
   }

   public override val name: String = "editColorCode"

   public override fun getOwner(): KDeclarationContainer? = null

   public override fun getSignature(): String = "invoke(Landroid/view/View;)V"
}
