/*
 * Builds navigation requests that leave the main screen. One action carries a BookWrapper to the
 * book-detail destination, and the two global actions are passed straight to
 * NavGraphMainDirections. The nested action keeps its argument in a string-keyed map and converts
 * it to a Bundle only when getArguments is called. A BookWrapper class that can be neither
 * parcelled nor serialized therefore fails at navigation time, not when the action is built.
 */
package com.velreno.write.view.fragment.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.velreno.write.NavGraphMainDirections;
import com.velreno.write.R;
import com.velreno.write.common.entity.novel.plus.BookWrapper;

import java.io.Serializable;
import java.util.HashMap;

public class MainFragmentDirections {
  @NonNull
  public static ActionMainFragmentToBookDetailFragment actionMainFragmentToBookDetailFragment(
      @NonNull BookWrapper bookWrapper) {
    // The constructor is private, so outside code can get this action only through this factory.
    return new ActionMainFragmentToBookDetailFragment(bookWrapper);
  }

  @NonNull
  public static NavGraphMainDirections.ActionGlobalMaterialEditorFragment actionGlobalMaterialEditorFragment(
      @NonNull String editorPath, @NonNull String filePath) {
    // Delegates with both paths unchanged and adds no check of its own.
    return NavGraphMainDirections.actionGlobalMaterialEditorFragment(editorPath, filePath);
  }

  @NonNull
  public static NavDirections actionGlobalMaterialEditActivity() {
    return NavGraphMainDirections.actionGlobalMaterialEditActivity();
  }

  public static class ActionMainFragmentToBookDetailFragment implements NavDirections {
    /**
     * Public and mutable, so outside code can add or remove keys. getArguments, equals and
     * hashCode all read this map.
     */
    public final HashMap arguments = new HashMap();

    private ActionMainFragmentToBookDetailFragment(@NonNull BookWrapper bookWrapper) {
      // @NonNull only informs tools, so this check is what rejects a null at run time.
      if (bookWrapper == null) {
        throw new IllegalArgumentException("Argument \"bookWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bookWrapper", bookWrapper);
    }

    @NonNull
    public ActionMainFragmentToBookDetailFragment setBookWrapper(@NonNull BookWrapper bookWrapper) {
      if (bookWrapper == null) {
        throw new IllegalArgumentException("Argument \"bookWrapper\" is marked as non-null but was passed a null value.");
      }
      // Replaces the value under the same key and returns this, so calls can be chained.
      this.arguments.put("bookWrapper", bookWrapper);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("bookWrapper")) {
        BookWrapper bookWrapper = (BookWrapper) arguments.get("bookWrapper");
        // The test is on the declared class, not the instance, so the branch taken is fixed for
        // BookWrapper. A null value goes through putParcelable as a null entry.
        if (Parcelable.class.isAssignableFrom(BookWrapper.class) || bookWrapper == null) {
          __result.putParcelable("bookWrapper", (Parcelable) Parcelable.class.cast(bookWrapper));
        } else if (Serializable.class.isAssignableFrom(BookWrapper.class)) {
          __result.putSerializable("bookWrapper", (Serializable) Serializable.class.cast(bookWrapper));
        } else {
          throw new UnsupportedOperationException(BookWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    public int getActionId() {
      return R.id.action_mainFragment_to_bookDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BookWrapper getBookWrapper() {
      return (BookWrapper) arguments.get("bookWrapper");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || ActionMainFragmentToBookDetailFragment.class != object.getClass()) {
          return false;
      }
      ActionMainFragmentToBookDetailFragment that = (ActionMainFragmentToBookDetailFragment) object;
      // Presence is compared first, so a map without the key differs from one holding null under
      // it.
      if (arguments.containsKey("bookWrapper") != that.arguments.containsKey("bookWrapper")) {
        return false;
      }
      if (getBookWrapper() != null ? !getBookWrapper().equals(that.getBookWrapper()) : that.getBookWrapper() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds each field in with 31. With no bookWrapper the result is 31*31 + actionId, that is
      // 961 plus the id.
      result = 31 * result + (getBookWrapper() != null ? getBookWrapper().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragmentToBookDetailFragment(actionId=" + getActionId() + "){"
          + "bookWrapper=" + getBookWrapper()
          + "}";
    }
  }
}
