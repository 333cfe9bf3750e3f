/*
 * Exposes the two global actions available from the material editor by delegating each call to
 * NavGraphMainDirections, with arguments unchanged and no state or checks.
 */
package com.velreno.write.view.fragment.material_editor;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.velreno.write.NavGraphMainDirections;

public class MaterialEditorFragmentDirections {
  @NonNull
  public static NavGraphMainDirections.ActionGlobalMaterialEditorFragment actionGlobalMaterialEditorFragment(
      @NonNull String editorPath, @NonNull String filePath) {
    return NavGraphMainDirections.actionGlobalMaterialEditorFragment(editorPath, filePath);
  }

  @NonNull
  public static NavDirections actionGlobalMaterialEditActivity() {
    return NavGraphMainDirections.actionGlobalMaterialEditActivity();
  }
}
