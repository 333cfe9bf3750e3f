package com.velreno.write.material.utils.serialize.pb;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class Material {

  /**
   * Lite message with a picture's width, height and url; the setters are private, so changes go
   * through Builder.
   */
  public static final class PictureInfoProto extends
      GeneratedMessageLite<
          PictureInfoProto, PictureInfoProto.Builder> implements
      PictureInfoProtoOrBuilder {
    public static final int HEIGHT_FIELD_NUMBER = 2;
    public static volatile Parser<PictureInfoProto> PARSER;
    public static final int URL_FIELD_NUMBER = 3;
    public static final int WIDTH_FIELD_NUMBER = 1;
    public static final PictureInfoProto DEFAULT_INSTANCE = new PictureInfoProto();
    public int height_;
    public int width_;
    public String url_ = "";

    static {
      // The shared default is frozen once at class load; the clear methods read their values from
      // it and every builder starts from it, so it must never change.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private void clearHeight() {
      height_ = 0;
    }

    private void clearUrl() {
      // Takes the value from the default instance, so a cleared field equals a never-set one.
      url_ = getDefaultInstance().getUrl();
    }

    private void clearWidth() {
      width_ = 0;
    }

    public static PictureInfoProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static PictureInfoProto parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PictureInfoProto parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<PictureInfoProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private void setHeight(int value) {
      height_ = value;
    }

    private void setUrl(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      url_ = value;
    }

    private void setUrlBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // The UTF-8 check runs before the field is assigned; the bytes are stored decoded as a
      // String.
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      url_ = value.x();
    }

    private void setWidth(int value) {
      width_ = value;
    }

    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PictureInfoProto();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          PictureInfoProto other = (PictureInfoProto) arg1;
          // Presence is judged by value: a field set to 0 or "" is treated the same as one never
          // set.
          width_ = visitor.c(width_ != 0, width_,
              other.width_ != 0, other.width_);
          height_ = visitor.c(height_ != 0, height_,
              other.height_ != 0, other.height_);
          url_ = visitor.f(!url_.isEmpty(), url_,
              !other.url_.isEmpty(), other.url_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Tag is field number << 3 | wire type; 0 marks the end of input
              int tag = input.L();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 (width) as a varint: 1 << 3 | 0. Tag 16 is field 2 (height) the
                // same way.
                case 8: {
                  width_ = input.M();
                  break;
                }
                case 16: {
                  height_ = input.M();
                  break;
                }
                // Tag 26 is field 3 (url) as length-delimited: 3 << 3 | 2.
                case 26: {
                  url_ = input.K();
                  break;
                }
                default: {
                  // Every other tag goes to this call; when it returns false the loop stops as if
                  // the input had ended.
                  if (!input.Q(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            e.j(this);
            // dynamicMethod declares no checked exceptions, so the parse error is rethrown
            // unchecked.
            throw new RuntimeException(e);
          } catch (IOException e) {
            // An I/O failure is first turned into the same exception type as a parse error,
            // keeping its message, so callers find one kind of cause inside the RuntimeException.
            InvalidProtocolBufferException ex = new InvalidProtocolBufferException(
                e.getMessage());
            ex.j(this);
            throw new RuntimeException(ex);
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (PictureInfoProto.class) {
              if (PARSER == null) {
                // PARSER is volatile and checked again inside the lock, so concurrent first calls
                // create only one parser and no thread sees it half built.
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default:
          throw new UnsupportedOperationException();
      }
      // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both end here and return the shared default
      // instance.
      return DEFAULT_INSTANCE;
    }

    @Override
    public int getHeight() {
      return height_;
    }

    @Override
    public int getSerializedSize() {
      // The size is cached after the first call, with -1 meaning not yet computed; a field write
      // made after that would leave the cached value stale.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      // Zero ints and empty strings are left out, the same test writeTo uses; the two must skip
      // the same fields or the computed size will not match the written bytes.
      if (width_ != 0) {
        size += com.google.protobuf.CodedOutputStream.computeUInt32Size(1, width_);
      }
      if (height_ != 0) {
        size += com.google.protobuf.CodedOutputStream.computeUInt32Size(2, height_);
      }
      if (!url_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(3, getUrl());
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public String getUrl() {
      return url_;
    }

    @Override
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }

    @Override
    public int getWidth() {
      return width_;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Only non-default fields are written, in field-number order, so a default field costs no
      // bytes and reads back as its default.
      if (width_ != 0) {
        output.y0(1, width_);
      }
      if (height_ != 0) {
        output.y0(2, height_);
      }
      if (!url_.isEmpty()) {
        output.v0(3, getUrl());
      }
    }

    public static Builder newBuilder(PictureInfoProto prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static PictureInfoProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PictureInfoProto parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PictureInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PictureInfoProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PictureInfoProto parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PictureInfoProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PictureInfoProto parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PictureInfoProto parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          PictureInfoProto, Builder>
        implements
        PictureInfoProtoOrBuilder {
      public Builder clearHeight() {
        // copyOnWrite runs before each change, so a message already built from this builder is not
        // altered by later calls.
        copyOnWrite();
        ((PictureInfoProto) instance).clearHeight();
        return this;
      }

      public Builder clearUrl() {
        copyOnWrite();
        ((PictureInfoProto) instance).clearUrl();
        return this;
      }

      public Builder clearWidth() {
        copyOnWrite();
        ((PictureInfoProto) instance).clearWidth();
        return this;
      }

      @Override
      public int getHeight() {
        return instance.getHeight();
      }

      @Override
      public String getUrl() {
        return instance.getUrl();
      }

      @Override
      public com.google.protobuf.ByteString getUrlBytes() {
        return instance.getUrlBytes();
      }

      @Override
      public int getWidth() {
        return instance.getWidth();
      }

      public Builder setHeight(int value) {
        copyOnWrite();
        ((PictureInfoProto) instance).setHeight(value);
        return this;
      }

      public Builder setUrl(String value) {
        copyOnWrite();
        ((PictureInfoProto) instance).setUrl(value);
        return this;
      }

      public Builder setUrlBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((PictureInfoProto) instance).setUrlBytes(value);
        return this;
      }

      public Builder setWidth(int value) {
        copyOnWrite();
        ((PictureInfoProto) instance).setWidth(value);
        return this;
      }

      private Builder() {
        // Every builder starts from the shared default instance.
        super(PictureInfoProto.DEFAULT_INSTANCE);
      }
    }
  }

  public interface PictureInfoProtoOrBuilder extends
      MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    int getHeight();

    String getUrl();

    com.google.protobuf.ByteString
        getUrlBytes();

    int getWidth();

    @Override
    boolean isInitialized();
  }

  /**
   * Lite message with scalar name, desc, id, modifiers and cover, and repeated alias, templates,
   * tags and pictures.
   */
  public static final class ObjectHeadProto extends
      GeneratedMessageLite<
          ObjectHeadProto, ObjectHeadProto.Builder> implements
      ObjectHeadProtoOrBuilder {
    public static final int ALIAS_FIELD_NUMBER = 3;
    public static final int COVER_FIELD_NUMBER = 8;
    public static final int DESC_FIELD_NUMBER = 2;
    public static final int ID_FIELD_NUMBER = 4;
    public static final int MODIFIERS_FIELD_NUMBER = 5;
    public static final int NAME_FIELD_NUMBER = 1;
    public static volatile Parser<ObjectHeadProto> PARSER;
    public static final int PICTURES_FIELD_NUMBER = 9;
    public static final int TAGS_FIELD_NUMBER = 7;
    public static final int TEMPLATES_FIELD_NUMBER = 6;
    public static final ObjectHeadProto DEFAULT_INSTANCE = new ObjectHeadProto();
    public int bitField0_;
    public int modifiers_;
    public String name_ = "";
    public String desc_ = "";
    /**
     * Repeated fields start as the library's shared empty list; the ensure methods swap in a copy
     * before the first write.
     */
    public Internal.ProtobufList<String> alias_ = GeneratedMessageLite.emptyProtobufList();
    public String id_ = "";
    public Internal.ProtobufList<String> templates_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<String> tags_ = GeneratedMessageLite.emptyProtobufList();
    public String cover_ = "";
    public Internal.ProtobufList<PictureInfoProto> pictures_ = GeneratedMessageLite.emptyProtobufList();

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Null is rejected before the list is touched, so a failed add leaves the field as it was.
     */
    private void addAlias(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureAliasIsMutable();
      alias_.add(value);
    }

    private void addAliasBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      ensureAliasIsMutable();
      alias_.add(value.x());
    }

    private void addAllAlias(
        Iterable<String> values) {
      ensureAliasIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, alias_);
    }

    private void addAllPictures(
        Iterable<? extends PictureInfoProto> values) {
      ensurePicturesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, pictures_);
    }

    private void addAllTags(
        Iterable<String> values) {
      ensureTagsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, tags_);
    }

    private void addAllTemplates(
        Iterable<String> values) {
      ensureTemplatesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, templates_);
    }

    private void addPictures(PictureInfoProto value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensurePicturesIsMutable();
      pictures_.add(value);
    }

    private void addTags(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTagsIsMutable();
      tags_.add(value);
    }

    private void addTagsBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      ensureTagsIsMutable();
      tags_.add(value.x());
    }

    private void addTemplates(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTemplatesIsMutable();
      templates_.add(value);
    }

    private void addTemplatesBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      ensureTemplatesIsMutable();
      templates_.add(value.x());
    }

    private void clearAlias() {
      alias_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearCover() {
      cover_ = getDefaultInstance().getCover();
    }

    private void clearDesc() {
      desc_ = getDefaultInstance().getDesc();
    }

    private void clearId() {
      id_ = getDefaultInstance().getId();
    }

    private void clearModifiers() {
      modifiers_ = 0;
    }

    private void clearName() {
      name_ = getDefaultInstance().getName();
    }

    private void clearPictures() {
      pictures_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearTags() {
      tags_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearTemplates() {
      templates_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensureAliasIsMutable() {
      // When the check fails the list is replaced by a mutable copy, so a list that may be shared
      // with another message is never changed in place.
      if (!alias_.l()) {
        alias_ =
            GeneratedMessageLite.mutableCopy(alias_);
      }
    }

    private void ensurePicturesIsMutable() {
      if (!pictures_.l()) {
        pictures_ =
            GeneratedMessageLite.mutableCopy(pictures_);
      }
    }

    private void ensureTagsIsMutable() {
      if (!tags_.l()) {
        tags_ =
            GeneratedMessageLite.mutableCopy(tags_);
      }
    }

    private void ensureTemplatesIsMutable() {
      if (!templates_.l()) {
        templates_ =
            GeneratedMessageLite.mutableCopy(templates_);
      }
    }

    public static ObjectHeadProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ObjectHeadProto parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ObjectHeadProto parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ObjectHeadProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * index must be below the current count, or the list's remove throws.
     */
    private void removePictures(int index) {
      ensurePicturesIsMutable();
      pictures_.remove(index);
    }

    private void setAlias(
        int index, String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureAliasIsMutable();
      // Replaces an existing element; index must be below getAliasCount(), it does not append.
      alias_.set(index, value);
    }

    private void setCover(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      cover_ = value;
    }

    private void setCoverBytes(com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      cover_ = value.x();
    }

    private void setDesc(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      desc_ = value;
    }

    private void setDescBytes(com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      desc_ = value.x();
    }

    private void setId(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      id_ = value;
    }

    private void setIdBytes(com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      id_ = value.x();
    }

    private void setModifiers(int value) {
      modifiers_ = value;
    }

    private void setName(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      name_ = value;
    }

    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      name_ = value.x();
    }

    private void setPictures(int index, PictureInfoProto value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensurePicturesIsMutable();
      pictures_.set(index, value);
    }

    private void setTags(int index, String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTagsIsMutable();
      tags_.set(index, value);
    }

    private void setTemplates(int index, String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTemplatesIsMutable();
      templates_.set(index, value);
    }

    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ObjectHeadProto();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // All four repeated lists are handled here; a repeated field added to this message needs
          // its own call as well.
          alias_.e();
          templates_.e();
          tags_.e();
          pictures_.e();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          ObjectHeadProto other = (ObjectHeadProto) arg1;
          name_ = visitor.f(!name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          desc_ = visitor.f(!desc_.isEmpty(), desc_,
              !other.desc_.isEmpty(), other.desc_);
          alias_ = visitor.h(alias_, other.alias_);
          id_ = visitor.f(!id_.isEmpty(), id_,
              !other.id_.isEmpty(), other.id_);
          modifiers_ = visitor.c(modifiers_ != 0, modifiers_,
              other.modifiers_ != 0, other.modifiers_);
          templates_ = visitor.h(templates_, other.templates_);
          tags_ = visitor.h(tags_, other.tags_);
          cover_ = visitor.f(!cover_.isEmpty(), cover_,
              !other.cover_.isEmpty(), other.cover_);
          pictures_ = visitor.h(pictures_, other.pictures_);
          // Only a merging visitor carries over the presence bits
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Tag is field number << 3 | wire type; 0 marks the end of input
              int tag = input.L();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tags are field number << 3 | wire type: 10 is name (1 << 3 | 2), 18 desc, 34 id,
                // 66 cover, and 40 is modifiers as a varint (5 << 3 | 0).
                case 10: {
                  name_ = input.K();
                  break;
                }
                case 18: {
                  desc_ = input.K();
                  break;
                }
                // Each occurrence of a repeated field appends one element, so alias (26),
                // templates (50) and tags (58) keep wire order and duplicates.
                case 26: {
                  String s = input.K();
                  if (!alias_.l()) {
                    alias_ =
                        GeneratedMessageLite.mutableCopy(alias_);
                  }
                  alias_.add(s);
                  break;
                }
                case 34: {
                  id_ = input.K();
                  break;
                }
                case 40: {
                  modifiers_ = input.M();
                  break;
                }
                case 50: {
                  String s = input.K();
                  if (!templates_.l()) {
                    templates_ =
                        GeneratedMessageLite.mutableCopy(templates_);
                  }
                  templates_.add(s);
                  break;
                }
                case 58: {
                  String s = input.K();
                  if (!tags_.l()) {
                    tags_ =
                        GeneratedMessageLite.mutableCopy(tags_);
                  }
                  tags_.add(s);
                  break;
                }
                case 66: {
                  cover_ = input.K();
                  break;
                }
                // Tag 74 is field 9 (9 << 3 | 2); each occurrence is parsed as a whole
                // PictureInfoProto with the same extension registry and appended.
                case 74: {
                  if (!pictures_.l()) {
                    pictures_ =
                        GeneratedMessageLite.mutableCopy(pictures_);
                  }
                  pictures_.add(
                      input.v(PictureInfoProto.parser(), extensionRegistry));
                  break;
                }
                default: {
                  if (!input.Q(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            e.j(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            InvalidProtocolBufferException ex = new InvalidProtocolBufferException(
                e.getMessage());
            ex.j(this);
            throw new RuntimeException(ex);
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (ObjectHeadProto.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default:
          throw new UnsupportedOperationException();
      }
      return DEFAULT_INSTANCE;
    }

    @Override
    public String getAlias(int index) {
      return alias_.get(index);
    }

    @Override
    public com.google.protobuf.ByteString
        getAliasBytes(int index) {
      // The bytes are encoded from the stored String on every call.
      return com.google.protobuf.ByteString.copyFromUtf8(
          alias_.get(index));
    }

    @Override
    public int getAliasCount() {
      return alias_.size();
    }

    @Override
    public List<String>
        getAliasList() {
      // Returns the field itself, not a copy.
      return alias_;
    }

    @Override
    public String getCover() {
      return cover_;
    }
  }
}
