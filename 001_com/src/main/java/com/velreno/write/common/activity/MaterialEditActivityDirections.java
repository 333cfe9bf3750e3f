/*
 * Re-exposes the main graph's two global actions from this activity's directions class, delegating
 * unchanged, so arguments, null checks and action ids are identical.
 */
package com.velreno.write.common.activity;

import androidx.navigation.NavDirections;

import com.velreno.write.NavGraphMainDirections;

public class MaterialEditActivityDirections {
  public static NavDirections actionGlobalMaterialEditActivity() {
    return NavGraphMainDirections.actionGlobalMaterialEditActivity();
  }

  public static NavGraphMainDirections.ActionGlobalMaterialEditorFragment actionGlobalMaterialEditorFragment(
      String editorPath, String filePath) {
    return NavGraphMainDirections.actionGlobalMaterialEditorFragment(editorPath, filePath);
  }
}
