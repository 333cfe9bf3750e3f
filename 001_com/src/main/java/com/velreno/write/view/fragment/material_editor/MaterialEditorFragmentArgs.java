/*
 * Carries the material editor's two string arguments, editorPath and filePath, between a Bundle
 * and typed getters. fromBundle rejects a missing or null value for either key, so args read from
 * a Bundle always hold both. The Builder fills a map of the same shape, and build copies it into a
 * new instance. toBundle writes back only the keys present, so fromBundle(args.toBundle()) gives
 * an equal object when both paths are set.
 */
package com.velreno.write.view.fragment.material_editor;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MaterialEditorFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty, so the getters return null until keys are added. fromBundle starts from
   * this and fills it.
   */
  public MaterialEditorFragmentArgs() {
  }

  private MaterialEditorFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map, so later builder changes do not alter this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MaterialEditorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MaterialEditorFragmentArgs __result = new MaterialEditorFragmentArgs();
    // Sets the loader the Bundle uses if it must unparcel its contents, before any key is read.
    bundle.setClassLoader(MaterialEditorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("editorPath")) {
      String editorPath;
      // getString returns null both for a stored null and for a value of another type under the
      // key. The check below rejects both cases.
      editorPath = bundle.getString("editorPath");
      if (editorPath == null) {
        throw new IllegalArgumentException("Argument \"editorPath\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("editorPath", editorPath);
    } else {
      // No default exists for this argument, so absence is an error rather than a fallback.
      throw new IllegalArgumentException("Required argument \"editorPath\" is missing and does not have an android:defaultValue");
    }
    // Checked after editorPath, so when both keys are missing the exception names editorPath.
    if (bundle.containsKey("filePath")) {
      String filePath;
      filePath = bundle.getString("filePath");
      if (filePath == null) {
        throw new IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filePath", filePath);
    } else {
      throw new IllegalArgumentException("Required argument \"filePath\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getEditorPath() {
    return (String) arguments.get("editorPath");
  }

  @NonNull
  public String getFilePath() {
    return (String) arguments.get("filePath");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes only the keys present. A map built by fromBundle or by the two-string Builder has
    // both.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || MaterialEditorFragmentArgs.class != object.getClass()) {
        return false;
    }
    MaterialEditorFragmentArgs that = (MaterialEditorFragmentArgs) object;
    // Each key is checked for presence and then for value. Strings compare by content, so args
    // with the same paths from different Bundles are equal.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with both paths null the result is 31*(31*1+0)+0 = 961. Otherwise each String hash
    // is folded in, editorPath first.
    result = 31 * result + (getEditorPath() != null ? getEditorPath().hashCode() : 0);
    result = 31 * result + (getFilePath() != null ? getFilePath().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MaterialEditorFragmentArgs{"
        + "editorPath=" + getEditorPath()
        + ", filePath=" + getFilePath()
        + "}";
  }

  public static class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of another instance's map, so one path can be changed while the other is
     * kept.
     */
    public Builder(MaterialEditorFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Both values are required. Each null check throws IllegalArgumentException before its value
     * is stored.
     */
    public Builder(@NonNull String editorPath, @NonNull String filePath) {
      if (editorPath == null) {
        throw new IllegalArgumentException("Argument \"editorPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("editorPath", editorPath);
      if (filePath == null) {
        throw new IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filePath", filePath);
    }

    @NonNull
    public MaterialEditorFragmentArgs build() {
      // Each call builds from a fresh copy of the map. The builder can be changed and built again
      // without affecting earlier results.
      MaterialEditorFragmentArgs result = new MaterialEditorFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setEditorPath(@NonNull String editorPath) {
      if (editorPath == null) {
        throw new IllegalArgumentException("Argument \"editorPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("editorPath", editorPath);
      return this;
    }

    @NonNull
    public Builder setFilePath(@NonNull String filePath) {
      if (filePath == null) {
        throw new IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filePath", filePath);
      return this;
    }

    @NonNull
    public String getEditorPath() {
      return (String) arguments.get("editorPath");
    }

    @NonNull
    public String getFilePath() {
      return (String) arguments.get("filePath");
    }
  }
}
