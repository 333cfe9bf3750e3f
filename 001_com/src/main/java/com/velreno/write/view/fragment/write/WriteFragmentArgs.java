/*
 * Holds the writing screen's arguments: a required Book plus two int positions, groupIndex and
 * chapterIndex. fromBundle demands a non-null book and fills both indexes. The Builder sets only
 * the book unless its index setters are called. toBundle, equals and hashCode check each key for
 * presence, so an instance missing an index still converts and compares without unboxing a null.
 */
package com.velreno.write.view.fragment.write;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import androidx.navigation.NavArgs;

import com.velreno.write.common.entity.novel.plus.Book;

import java.io.Serializable;
import java.util.HashMap;

public class WriteFragmentArgs implements NavArgs {
  /**
   * Indexes are stored as boxed Integers. A missing key and a stored 0 differ in equals but hash
   * the same.
   */
  public final HashMap arguments = new HashMap();

  public WriteFragmentArgs() {
  }

  private WriteFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static WriteFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WriteFragmentArgs __result = new WriteFragmentArgs();
    // Set before bundle.get below, which may have to rebuild a parcelled Book and needs a loader
    // that can see its class.
    bundle.setClassLoader(WriteFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("book")) {
      // Tested on the class, so a Book type that is neither Parcelable nor Serializable fails here
      // even when the key exists.
      if (Parcelable.class.isAssignableFrom(Book.class) || Serializable.class.isAssignableFrom(Book.class)) {
        // A non-Book value under this key fails with ClassCastException here, before the null
        // check is reached.
        Book book = (Book) bundle.get("book");
        if (book == null) {
          throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("book", book);
      } else {
        throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"book\" is missing and does not have an android:defaultValue");
    }
    // The indexes are optional. An absent key is stored as 0, the first group and chapter, as
    // WriteActivity does.
    if (bundle.containsKey("groupIndex")) {
      int groupIndex;
      // getInt falls back to 0 when the key holds a value of another type. That is the same value
      // an absent key gets below.
      groupIndex = bundle.getInt("groupIndex");
      __result.arguments.put("groupIndex", groupIndex);
    } else {
      __result.arguments.put("groupIndex", 0);
    }
    if (bundle.containsKey("chapterIndex")) {
      int chapterIndex;
      chapterIndex = bundle.getInt("chapterIndex");
      __result.arguments.put("chapterIndex", chapterIndex);
    } else {
      __result.arguments.put("chapterIndex", 0);
    }
    return __result;
  }

  @NonNull
  public Book getBook() {
    return (Book) arguments.get("book");
  }

  /**
   * fromBundle always stores groupIndex. On args built without setGroupIndex, the cast unboxes
   * null and throws NullPointerException.
   */
  @SuppressWarnings("unchecked")
  public int getGroupIndex() {
    return (int) arguments.get("groupIndex");
  }

  @SuppressWarnings("unchecked")
  public int getChapterIndex() {
    return (int) arguments.get("chapterIndex");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("book")) {
      Book book = (Book) arguments.get("book");
      // A null value, which the setters and fromBundle never store, goes through putParcelable as
      // a null entry.
      if (Parcelable.class.isAssignableFrom(Book.class) || book == null) {
        __result.putParcelable("book", (Parcelable) Parcelable.class.cast(book));
      } else if (Serializable.class.isAssignableFrom(Book.class)) {
        __result.putSerializable("book", (Serializable) Serializable.class.cast(book));
      } else {
        throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Indexes are written only when present. A Builder-made instance without them gives a Bundle
    // that fromBundle reads back with both at 0.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || WriteFragmentArgs.class != object.getClass()) {
        return false;
    }
    WriteFragmentArgs that = (WriteFragmentArgs) object;
    if (arguments.containsKey("book") != that.arguments.containsKey("book")) {
      return false;
    }
    if (getBook() != null ? !getBook().equals(that.getBook()) : that.getBook() != null) {
      return false;
    }
    if (arguments.containsKey("groupIndex") != that.arguments.containsKey("groupIndex")) {
      return false;
    }
    // The presence check comes first because the getters would throw when unboxing a missing key.
    if (arguments.containsKey("groupIndex") && getGroupIndex() != that.getGroupIndex()) {
      return false;
    }
    if (arguments.containsKey("chapterIndex") != that.arguments.containsKey("chapterIndex")) {
      return false;
    }
    if (arguments.containsKey("chapterIndex") && getChapterIndex() != that.getChapterIndex()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getBook() != null ? getBook().hashCode() : 0);
    // Example: book hash b, groupIndex 2 and chapterIndex 5 give 31*(31*(31+b)+2)+5 = 961b +
    // 29858, with int overflow wrapping.
    result = 31 * result + (arguments.containsKey("groupIndex") ? getGroupIndex() : 0);
    result = 31 * result + (arguments.containsKey("chapterIndex") ? getChapterIndex() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WriteFragmentArgs{"
        + "book=" + getBook()
        + ", groupIndex=" + arguments.get("groupIndex")
        + ", chapterIndex=" + arguments.get("chapterIndex")
        + "}";
  }

  public static class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * Copies every key, indexes included, so a builder made from fromBundle args keeps both
     * positions.
     */
    public Builder(WriteFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Only the book is required. Unlike fromBundle, which fills the indexes with 0, this leaves
     * them absent unless their setters are called.
     */
    public Builder(@NonNull Book book) {
      if (book == null) {
        throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book", book);
    }

    @NonNull
    public WriteFragmentArgs build() {
      WriteFragmentArgs result = new WriteFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setBook(@NonNull Book book) {
      if (book == null) {
        throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book", book);
      return this;
    }

    @NonNull
    public Builder setGroupIndex(int groupIndex) {
      // Any int is accepted, including negative values. No range check is made here.
      this.arguments.put("groupIndex", groupIndex);
      return this;
    }

    @NonNull
    public Builder setChapterIndex(int chapterIndex) {
      this.arguments.put("chapterIndex", chapterIndex);
      return this;
    }

    @NonNull
    public Book getBook() {
      return (Book) arguments.get("book");
    }

    @SuppressWarnings("unchecked")
    public int getGroupIndex() {
      // Unboxes the stored Integer, so calling this before setGroupIndex on a Book-made builder
      // throws NullPointerException.
      return (int) arguments.get("groupIndex");
    }

    @SuppressWarnings("unchecked")
    public int getChapterIndex() {
      return (int) arguments.get("chapterIndex");
    }
  }
}
