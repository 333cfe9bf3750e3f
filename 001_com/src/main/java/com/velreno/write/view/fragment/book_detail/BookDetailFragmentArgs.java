/*
 * Holds the single required bookWrapper argument for the book-detail destination and converts it
 * between a Bundle and a typed object. fromBundle reads and validates an incoming Bundle, and
 * toBundle writes the value back as a Parcelable or a Serializable. Builder assembles an instance
 * either from a value or by copying another instance's map. The public no-argument constructor
 * leaves the map empty, so getBookWrapper returns null until fromBundle or a Builder fills it.
 */
package com.velreno.write.view.fragment.book_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.velreno.write.common.entity.novel.plus.BookWrapper;

import java.io.Serializable;
import java.util.HashMap;

public class BookDetailFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public BookDetailFragmentArgs() {
  }

  /**
   * Copies the entries into this instance's own map, so setter calls made on the Builder after
   * build do not alter the built object.
   */
  @SuppressWarnings("unchecked")
  private BookDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static BookDetailFragmentArgs fromBundle(Bundle bundle) {
    BookDetailFragmentArgs __result = new BookDetailFragmentArgs();
    // The class loader is set before reading so the Bundle can rebuild a BookWrapper from parceled
    // data, which needs the app's classes.
    bundle.setClassLoader(BookDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("bookWrapper")) {
      // This type test runs at runtime; if BookWrapper were neither Parcelable nor Serializable, a
      // present key would still be rejected with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(BookWrapper.class) || Serializable.class.isAssignableFrom(BookWrapper.class)) {
        BookWrapper bookWrapper = (BookWrapper) bundle.get("bookWrapper");
        // A key mapped to null is refused like a missing key, since both throw
        // IllegalArgumentException, but the messages differ.
        if (bookWrapper == null) {
          throw new IllegalArgumentException("Argument \"bookWrapper\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("bookWrapper", bookWrapper);
      } else {
        throw new UnsupportedOperationException(BookWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"bookWrapper\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public BookWrapper getBookWrapper() {
    return (BookWrapper) arguments.get("bookWrapper");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An absent key produces an empty Bundle instead of an error, which happens for an instance
    // made with the public no-argument constructor.
    if (arguments.containsKey("bookWrapper")) {
      BookWrapper bookWrapper = (BookWrapper) arguments.get("bookWrapper");
      // A null value goes to putParcelable because writing null needs no type; when BookWrapper is
      // both Parcelable and Serializable, Parcelable is chosen.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BookDetailFragmentArgs that = (BookDetailFragmentArgs)object;
    if (arguments.containsKey("bookWrapper") != that.arguments.containsKey("bookWrapper")) {
      return false;
    }
    if (getBookWrapper() != null ? !getBookWrapper().equals(that.getBookWrapper()) : that.getBookWrapper() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getBookWrapper() != null ? getBookWrapper().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BookDetailFragmentArgs{"
        + "bookWrapper=" + getBookWrapper()
        + "}";
  }

  public static class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * Copies the other instance's entries, so changes made through this Builder never reach the
     * original.
     */
    public Builder(BookDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(BookWrapper bookWrapper) {
      if (bookWrapper == null) {
        throw new IllegalArgumentException("Argument \"bookWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bookWrapper", bookWrapper);
    }

    /**
     * No check is made here; the value is guaranteed non-null unless the Builder was copied from
     * an instance whose map was empty.
     */
    public BookDetailFragmentArgs build() {
      BookDetailFragmentArgs result = new BookDetailFragmentArgs(arguments);
      return result;
    }

    public Builder setBookWrapper(BookWrapper bookWrapper) {
      if (bookWrapper == null) {
        throw new IllegalArgumentException("Argument \"bookWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bookWrapper", bookWrapper);
      return this;
    }

    @SuppressWarnings("unchecked")
    public BookWrapper getBookWrapper() {
      return (BookWrapper) arguments.get("bookWrapper");
    }
  }
}
