/*
 * Gives the writing screen the same two global actions as the other screens. Each is a direct call
 * to NavGraphMainDirections with the arguments unchanged and no state of its own.
 */
package com.velreno.write.view.fragment.write;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.velreno.write.NavGraphMainDirections;

public class WriteFragmentDirections {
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
