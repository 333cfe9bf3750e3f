/*
 * Builds navigation directions from the book-detail screen. One action goes to the write screen
 * with a required Book and optional group and chapter indexes. The other two factories pass
 * through to the main graph's global actions. Callers get an action from a factory and may chain
 * setters, and the navigation controller reads the action id and Bundle from getArguments. Only
 * keys that were set are written, so an index never set is left out of the Bundle rather than sent
 * as zero.
 */
package com.velreno.write.view.fragment.book_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.velreno.write.NavGraphMainDirections;
import com.velreno.write.R;
import com.velreno.write.common.entity.novel.plus.Book;

import java.io.Serializable;
import java.util.HashMap;

public class BookDetailFragmentDirections {
  public static ActionBookDetailFragmentToWriteFragment actionBookDetailFragmentToWriteFragment(
      Book book) {
    return new ActionBookDetailFragmentToWriteFragment(book);
  }

  /**
   * Delegates to the main graph so these global actions keep the same ids and argument checks from
   * this screen.
   */
  public static NavDirections actionGlobalMaterialEditActivity() {
    return NavGraphMainDirections.actionGlobalMaterialEditActivity();
  }

  public static NavGraphMainDirections.ActionGlobalMaterialEditorFragment actionGlobalMaterialEditorFragment(
      String editorPath, String filePath) {
    return NavGraphMainDirections.actionGlobalMaterialEditorFragment(editorPath, filePath);
  }

  public static class ActionBookDetailFragmentToWriteFragment implements NavDirections {
    /**
     * Always holds book; groupIndex and chapterIndex appear only after their setters run and are
     * stored boxed as Integer.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionBookDetailFragmentToWriteFragment(Book book) {
      if (book == null) {
        throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book", book);
    }

    @SuppressWarnings("unchecked")
    public ActionBookDetailFragmentToWriteFragment setBook(Book book) {
      if (book == null) {
        throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book", book);
      return this;
    }

    /**
     * No range check is made, so any int, including a negative one, is stored as given.
     */
    @SuppressWarnings("unchecked")
    public ActionBookDetailFragmentToWriteFragment setGroupIndex(int groupIndex) {
      this.arguments.put("groupIndex", groupIndex);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionBookDetailFragmentToWriteFragment setChapterIndex(int chapterIndex) {
      this.arguments.put("chapterIndex", chapterIndex);
      return this;
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("book")) {
        Book book = (Book) arguments.get("book");
        // The null branch cannot be reached here because the constructor and setBook block null;
        // Parcelable is chosen when Book is both Parcelable and Serializable.
        if (Parcelable.class.isAssignableFrom(Book.class) || book == null) {
          __result.putParcelable("book", (Parcelable) Parcelable.class.cast(book));
        } else if (Serializable.class.isAssignableFrom(Book.class)) {
          __result.putSerializable("book", (Serializable) Serializable.class.cast(book));
        } else {
          throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Each index is copied only when its setter was called, so the Bundle has no key for an
      // unset index instead of holding 0.
      if (arguments.containsKey("groupIndex")) {
        int groupIndex = (int) arguments.get("groupIndex");
        __result.putInt("groupIndex", groupIndex);
      }
      if (arguments.containsKey("chapterIndex")) {
        int chapterIndex = (int) arguments.get("chapterIndex");
        __result.putInt("chapterIndex", chapterIndex);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_bookDetailFragment_to_writeFragment;
    }

    @SuppressWarnings("unchecked")
    public Book getBook() {
      return (Book) arguments.get("book");
    }

    /**
     * Unboxes the stored Integer, so calling this before setGroupIndex throws NullPointerException
     * because the map returns null.
     */
    @SuppressWarnings("unchecked")
    public int getGroupIndex() {
      return (int) arguments.get("groupIndex");
    }

    @SuppressWarnings("unchecked")
    public int getChapterIndex() {
      return (int) arguments.get("chapterIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionBookDetailFragmentToWriteFragment that = (ActionBookDetailFragmentToWriteFragment)object;
      if (arguments.containsKey("book") != that.arguments.containsKey("book")) {
        return false;
      }
      if (getBook() != null ? !getBook().equals(that.getBook()) : that.getBook() != null) {
        return false;
      }
      if (arguments.containsKey("groupIndex") != that.arguments.containsKey("groupIndex")) {
        return false;
      }
      // Values are compared only when the key is present, since the getters would throw on an
      // absent key; the presence check just above has already made both sides agree.
      if (arguments.containsKey("groupIndex") && getGroupIndex() != that.getGroupIndex()) {
        return false;
      }
      if (arguments.containsKey("chapterIndex") != that.arguments.containsKey("chapterIndex")) {
        return false;
      }
      if (arguments.containsKey("chapterIndex") && getChapterIndex() != that.getChapterIndex()) {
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
      result = 31 * result + (getBook() != null ? getBook().hashCode() : 0);
      // An absent index adds 0, the same as an index set to 0, so those two cases hash alike while
      // equals still separates them; with book hash h, group 2 and chapter unset, the result is
      // 31*(31*(31*(31+h)+2)+0)+actionId.
      result = 31 * result + (arguments.containsKey("groupIndex") ? getGroupIndex() : 0);
      result = 31 * result + (arguments.containsKey("chapterIndex") ? getChapterIndex() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads the indexes straight from the map, so an unset one prints as null instead of
      // throwing through the getters.
      return "ActionBookDetailFragmentToWriteFragment(actionId=" + getActionId() + "){"
          + "book=" + getBook()
          + ", groupIndex=" + arguments.get("groupIndex")
          + ", chapterIndex=" + arguments.get("chapterIndex")
          + "}";
    }
  }
}
