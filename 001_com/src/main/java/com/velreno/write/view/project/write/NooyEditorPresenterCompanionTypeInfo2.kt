package com.velreno.write.view.project.write

import com.velreno.write.common.modules.AppState
import com.velreno.write.common.modules.TypeInfo
import kotlin.reflect.KProperty0

// Reference to the type info property bound to the given state
fun NooyEditorPresenter.Companion.typeInfo(state: AppState): KProperty0<TypeInfo> = state::typeInfo
