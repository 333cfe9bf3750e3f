/*
 * Builds navigation directions for the two global actions of the main graph. One action carries no
 * arguments. The other carries an editor path and a file path. Callers get an instance from a
 * static factory and may replace either path through chained setters. The navigation controller
 * then reads the action id and the Bundle from getArguments. Both paths must be non-null at every
 * entry point, so after construction succeeds the argument map always holds both keys.
 */
package com.velreno.write;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class NavGraphMainDirections {
  /**
   * The returned direction has only an action id and an empty argument set, so the destination
   * receives no values from it.
   */
  public static NavDirections actionGlobalMaterialEditActivity() {
    return new ActionOnlyNavDirections(R.id.action_global_materialEditActivity);
  }

  public static ActionGlobalMaterialEditorFragment actionGlobalMaterialEditorFragment(
      String editorPath, String filePath) {
    return new ActionGlobalMaterialEditorFragment(editorPath, filePath);
  }

  public static class ActionGlobalMaterialEditorFragment implements NavDirections {
    /**
     * Untyped map keyed by argument name; only String values are put into it, and getArguments,
     * the getters and equals all read it by key.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Private, so the static factory is the only way to create an instance; a null for either path
     * throws IllegalArgumentException before any object is returned.
     */
    @SuppressWarnings("unchecked")
    private ActionGlobalMaterialEditorFragment(String editorPath,
        String filePath) {
      if (editorPath == null) {
        throw new IllegalArgumentException("Argument \"editorPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("editorPath", editorPath);
      if (filePath == null) {
        throw new IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filePath", filePath);
    }

    /**
     * Overwrites the stored value and returns this so calls can be chained; null is rejected
     * exactly as in the constructor.
     */
    @SuppressWarnings("unchecked")
    public ActionGlobalMaterialEditorFragment setEditorPath(String editorPath) {
      if (editorPath == null) {
        throw new IllegalArgumentException("Argument \"editorPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("editorPath", editorPath);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionGlobalMaterialEditorFragment setFilePath(String filePath) {
      if (filePath == null) {
        throw new IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filePath", filePath);
      return this;
    }

    /**
     * Builds a fresh Bundle on each call from the keys present, so a setter called later does not
     * change a Bundle already handed out.
     */
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("editorPath")) {
        String editorPath = (String) arguments.get("editorPath");
        __result.putString("editorPath", editorPath);
      }
      if (arguments.containsKey("filePath")) {
        String filePath = (String) arguments.get("filePath");
        __result.putString("filePath", filePath);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_materialEditorFragment;
    }

    @SuppressWarnings("unchecked")
    public String getEditorPath() {
      return (String) arguments.get("editorPath");
    }

    @SuppressWarnings("unchecked")
    public String getFilePath() {
      return (String) arguments.get("filePath");
    }

    /**
     * Equal when presence and value match for each path and the action ids match; because the
     * constructor always stores both keys, the presence checks never differ here.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalMaterialEditorFragment that = (ActionGlobalMaterialEditorFragment)object;
      if (arguments.containsKey("editorPath") != that.arguments.containsKey("editorPath")) {
        return false;
      }
      if (getEditorPath() != null ? !getEditorPath().equals(that.getEditorPath()) : that.getEditorPath() != null) {
        return false;
      }
      if (arguments.containsKey("filePath") != that.arguments.containsKey("filePath")) {
        return false;
      }
      if (getFilePath() != null ? !getFilePath().equals(that.getFilePath()) : that.getFilePath() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    /**
     * Folds both paths and the action id with the multiply-by-31 pattern; a null path contributes
     * 0, which keeps this consistent with equals.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getEditorPath() != null ? getEditorPath().hashCode() : 0);
      result = 31 * result + (getFilePath() != null ? getFilePath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalMaterialEditorFragment(actionId=" + getActionId() + "){"
          + "editorPath=" + getEditorPath()
          + ", filePath=" + getFilePath()
          + "}";
    }
  }
}
