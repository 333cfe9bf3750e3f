package com.velreno.write.game.view.float_.window

import com.velreno.write.game.activity.GameRoomActivity
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Unbound reference to the javaClass extension, applied to a GameRoomActivity.
object FunnyWriteFloatFrameViewOnReceivedRoomMessage : PropertyReference1() {
    /**
     * The target is supplied on each call and must be a GameRoomActivity, otherwise the cast
     * throws ClassCastException.
     */
    override fun get(target: Any?): Any? {
        return (target as GameRoomActivity).javaClass
    }

    override val name: String
        get() = "javaClass"

    override fun getOwner(): KDeclarationContainer {
        // The file facade holding javaClass is not reachable from Kotlin source by type.
        return Reflection.getOrCreateKotlinPackage(Class.forName("kotlin.jvm.JvmClassMappingKt"), "app_release")
    }

    override fun getSignature(): String {
        // javaClass is an extension, so its receiver appears as the single Object parameter.
        return "getJavaClass(Ljava/lang/Object;)Ljava/lang/Class;"
    }
}
