package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

/**
 * 编辑颜色代码
 * */
class EditColorCodeRef4(private val editColorCode: EditColorCodeAction) : FunctionReference(1), Function1<View, kotlin.Unit> {
   /**
    * Same delegation as EditColorCodeRef3. The arity of 1 matches the single View parameter.
    */
   override fun invoke(p1: View) {
      editColorCode.invoke(p1)
   }

   public override val name: String = "editColorCode"

   /**
    * There is no owner, so reflection cannot resolve a declaring container.
    */
   public override fun getOwner(): KDeclarationContainer? = null

   public override fun getSignature(): String = "invoke(Landroid/view/View;)V"
}
