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
import java.util.Collections;
import java.util.List;

/**
 * Holder for the message types of this file; it has no state of its own and only nests the
 * timeline event message.
 */
public final class Material {

    /**
     * Read-only view shared by the message and its Builder, so code that only reads can take
     * either one.
     */
    public interface TimelineEventProtoOrBuilder extends MessageLiteOrBuilder {

      /**
       * <code>string title = 1;</code>
       */
      String getTitle();
      /**
       * <code>string title = 1;</code>
       */
      com.google.protobuf.ByteString
          getTitleBytes();

      /**
       * <code>string content = 2;</code>
       */
      String getContent();
      /**
       * <code>string content = 2;</code>
       */
      com.google.protobuf.ByteString
          getContentBytes();

      /**
       * <code>bool isCompleted = 3;</code>
       */
      boolean getIsCompleted();

      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      List<String>
          getLinkedMaterialsList();
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      int getLinkedMaterialsCount();
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      String getLinkedMaterials(int index);
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      com.google.protobuf.ByteString
          getLinkedMaterialsBytes(int index);

      @Override
      MessageLite getDefaultInstanceForType();

      @Override
      boolean isInitialized();
    }

    /**
     * Immutable once built; all changes go through Builder, which copies the instance before each
     * write. Field numbers 1 to 4 below must agree with writeTo, getSerializedSize and the tag
     * cases in MERGE_FROM_STREAM.
     */
    public static final class TimelineEventProto extends
        GeneratedMessageLite<
            TimelineEventProto, TimelineEventProto.Builder> implements
        TimelineEventProtoOrBuilder {
      public int bitField0_;

      public static final int TITLE_FIELD_NUMBER = 1;
      public String title_ = "";
      /**
       * <code>string title = 1;</code>
       */
      public String getTitle() {
        return title_;
      }
      /**
       * <code>string title = 1;</code>
       */
      public com.google.protobuf.ByteString
          getTitleBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(title_);
      }
      /**
       * <code>string title = 1;</code>
       */
      private void setTitle(
          String value) {
        // In Java, throw null raises a NullPointerException, so a null title is refused and never
        // stored.
        if (value == null) {
    throw null;
  }
  
        title_ = value;
      }
      /**
       * <code>string title = 1;</code>
       */
      private void setTitleBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw null;
  }
  // Bytes that are not valid UTF-8 are refused here, before title_ is changed.
  checkByteStringIsUtf8(value);
        title_ = value.x();
      }
      /**
       * <code>string title = 1;</code>
       */
      private void clearTitle() {
        
        // Resets to the default instance's title, which starts as "", so writeTo will then skip
        // field 1.
        title_ = getDefaultInstance().getTitle();
      }

      public static final int CONTENT_FIELD_NUMBER = 2;
      public String content_ = "";
      /**
       * <code>string content = 2;</code>
       */
      public String getContent() {
        return content_;
      }
      /**
       * <code>string content = 2;</code>
       */
      public com.google.protobuf.ByteString
          getContentBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(content_);
      }
      /**
       * <code>string content = 2;</code>
       */
      private void setContent(
          String value) {
        if (value == null) {
    throw null;
  }
  
        content_ = value;
      }
      /**
       * <code>string content = 2;</code>
       */
      private void setContentBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw null;
  }
  checkByteStringIsUtf8(value);
        content_ = value.x();
      }
      /**
       * <code>string content = 2;</code>
       */
      private void clearContent() {
        
        content_ = getDefaultInstance().getContent();
      }

      public static final int ISCOMPLETED_FIELD_NUMBER = 3;
      public boolean isCompleted_;
      /**
       * <code>bool isCompleted = 3;</code>
       */
      public boolean getIsCompleted() {
        return isCompleted_;
      }
      /**
       * <code>bool isCompleted = 3;</code>
       */
      private void setIsCompleted(boolean value) {
        
        isCompleted_ = value;
      }
      /**
       * <code>bool isCompleted = 3;</code>
       */
      private void clearIsCompleted() {

        isCompleted_ = false;
      }

      public static final int LINKEDMATERIALS_FIELD_NUMBER = 4;
      public Internal.ProtobufList<String> linkedMaterials_ = GeneratedMessageLite.emptyProtobufList();
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      public List<String>
          getLinkedMaterialsList() {
        return linkedMaterials_;
      }
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      public int getLinkedMaterialsCount() {
        return linkedMaterials_.size();
      }
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      public String getLinkedMaterials(int index) {
        return linkedMaterials_.get(index);
      }
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      public com.google.protobuf.ByteString
          getLinkedMaterialsBytes(int index) {
        return com.google.protobuf.ByteString.copyFromUtf8(
            linkedMaterials_.get(index));
      }
      /**
       * Every add and set goes through here first. The initial emptyProtobufList and a list fixed
       * by MAKE_IMMUTABLE are replaced by a mutableCopy rather than written in place.
       */
      private void ensureLinkedMaterialsIsMutable() {
        if (!linkedMaterials_.l()) {
          linkedMaterials_ =
              GeneratedMessageLite.mutableCopy(linkedMaterials_);
         }
      }
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      private void setLinkedMaterials(
          int index, String value) {
        if (value == null) {
    throw null;
  }
  ensureLinkedMaterialsIsMutable();
        linkedMaterials_.set(index, value);
      }
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      private void addLinkedMaterials(
          String value) {
        if (value == null) {
    throw null;
  }
  ensureLinkedMaterialsIsMutable();
        linkedMaterials_.add(value);
      }
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      private void addAllLinkedMaterials(
          Iterable<String> values) {
        ensureLinkedMaterialsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
            values, linkedMaterials_);
      }
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      private void clearLinkedMaterials() {
        // Swaps in the empty list rather than clearing in place, so the old list object is left
        // unchanged; the next add copies again.
        linkedMaterials_ = GeneratedMessageLite.emptyProtobufList();
      }
      /**
       * <code>repeated string linkedMaterials = 4;</code>
       */
      private void addLinkedMaterialsBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw null;
  }
  checkByteStringIsUtf8(value);
        ensureLinkedMaterialsIsMutable();
        linkedMaterials_.add(value.x());
      }

      @Override
      public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Default values are not written: an empty title or content and a false isCompleted
        // produce no bytes, so they read back as their defaults. Fields go out in ascending number
        // order.
        if (!title_.isEmpty()) {
          output.v0(1, getTitle());
        }
        if (!content_.isEmpty()) {
          output.v0(2, getContent());
        }
        if (isCompleted_) {
          output.W(3, isCompleted_);
        }
        // Each element is written under its own field 4 tag in list order; empty strings are still
        // written, so the count is kept.
        for (int i = 0; i < linkedMaterials_.size(); i++) {
          output.v0(4, linkedMaterials_.get(i));
        }
      }

      @Override
      public int getSerializedSize() {
        // -1 means not yet computed. The cached value is reused without checking fields, so it
        // relies on the message not changing after the first call.
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }

        size = 0;
        // These conditions must stay identical to the ones in writeTo, or the size will not match
        // the bytes written.
        if (!title_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getTitle());
        }
        if (!content_.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getContent());
        }
        if (isCompleted_) {
          size += com.google.protobuf.CodedOutputStream.computeBoolSize(3, isCompleted_);
        }
        int dataSize = 0;
        for (int i = 0; i < linkedMaterials_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(linkedMaterials_.get(i));
        }
        size += dataSize;
        // one tag byte per element of field 4
        size += 1 * getLinkedMaterialsList().size();
        memoizedSerializedSize = size;
        return size;
      }

      public static TimelineEventProto parseFrom(
          com.google.protobuf.ByteString data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static TimelineEventProto parseFrom(
          com.google.protobuf.ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static TimelineEventProto parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static TimelineEventProto parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static TimelineEventProto parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static TimelineEventProto parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static TimelineEventProto parseDelimitedFrom(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static TimelineEventProto parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static TimelineEventProto parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static TimelineEventProto parseFrom(
          com.google.protobuf.CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        // Every builder starts from the immutable default instance; newBuilder(prototype) then
        // merges the prototype's fields on top.
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(TimelineEventProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public static final class Builder extends
          GeneratedMessageLite.Builder<
            TimelineEventProto, Builder> implements
          TimelineEventProtoOrBuilder {
        private Builder() {
          super(TimelineEventProto.DEFAULT_INSTANCE);
        }


        /**
         * <code>string title = 1;</code>
         */
        public String getTitle() {
          return instance.getTitle();
        }
        /**
         * <code>string title = 1;</code>
         */
        public com.google.protobuf.ByteString
            getTitleBytes() {
          return instance.getTitleBytes();
        }
        /**
         * <code>string title = 1;</code>
         */
        public Builder setTitle(
            String value) {
          // copyOnWrite comes before each change so a message already returned by build() is never
          // altered.
          copyOnWrite();
          instance.setTitle(value);
          return this;
        }
        /**
         * <code>string title = 1;</code>
         */
        public Builder setTitleBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setTitleBytes(value);
          return this;
        }
        /**
         * <code>string title = 1;</code>
         */
        public Builder clearTitle() {
          copyOnWrite();
          instance.clearTitle();
          return this;
        }

        /**
         * <code>string content = 2;</code>
         */
        public String getContent() {
          return instance.getContent();
        }
        /**
         * <code>string content = 2;</code>
         */
        public com.google.protobuf.ByteString
            getContentBytes() {
          return instance.getContentBytes();
        }
        /**
         * <code>string content = 2;</code>
         */
        public Builder setContent(
            String value) {
          copyOnWrite();
          instance.setContent(value);
          return this;
        }
        /**
         * <code>string content = 2;</code>
         */
        public Builder setContentBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setContentBytes(value);
          return this;
        }
        /**
         * <code>string content = 2;</code>
         */
        public Builder clearContent() {
          copyOnWrite();
          instance.clearContent();
          return this;
        }

        /**
         * <code>bool isCompleted = 3;</code>
         */
        public boolean getIsCompleted() {
          return instance.getIsCompleted();
        }
        /**
         * <code>bool isCompleted = 3;</code>
         */
        public Builder setIsCompleted(boolean value) {
          copyOnWrite();
          instance.setIsCompleted(value);
          return this;
        }
        /**
         * <code>bool isCompleted = 3;</code>
         */
        public Builder clearIsCompleted() {
          copyOnWrite();
          instance.clearIsCompleted();
          return this;
        }

        /**
         * <code>repeated string linkedMaterials = 4;</code>
         */
        public List<String>
            getLinkedMaterialsList() {
          // Wrapped so callers cannot edit the instance's list directly and get around
          // copyOnWrite.
          return Collections.unmodifiableList(
              instance.getLinkedMaterialsList());
        }
        /**
         * <code>repeated string linkedMaterials = 4;</code>
         */
        public int getLinkedMaterialsCount() {
          return instance.getLinkedMaterialsCount();
        }
        /**
         * <code>repeated string linkedMaterials = 4;</code>
         */
        public String getLinkedMaterials(int index) {
          return instance.getLinkedMaterials(index);
        }
        /**
         * <code>repeated string linkedMaterials = 4;</code>
         */
        public com.google.protobuf.ByteString
            getLinkedMaterialsBytes(int index) {
          return instance.getLinkedMaterialsBytes(index);
        }
        /**
         * <code>repeated string linkedMaterials = 4;</code>
         */
        public Builder setLinkedMaterials(
            int index, String value) {
          copyOnWrite();
          instance.setLinkedMaterials(index, value);
          return this;
        }
        /**
         * <code>repeated string linkedMaterials = 4;</code>
         */
        public Builder addLinkedMaterials(
            String value) {
          copyOnWrite();
          instance.addLinkedMaterials(value);
          return this;
        }
        /**
         * <code>repeated string linkedMaterials = 4;</code>
         */
        public Builder addAllLinkedMaterials(
            Iterable<String> values) {
          copyOnWrite();
          instance.addAllLinkedMaterials(values);
          return this;
        }
        /**
         * <code>repeated string linkedMaterials = 4;</code>
         */
        public Builder clearLinkedMaterials() {
          copyOnWrite();
          instance.clearLinkedMaterials();
          return this;
        }
        /**
         * <code>repeated string linkedMaterials = 4;</code>
         */
        public Builder addLinkedMaterialsBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.addLinkedMaterialsBytes(value);
          return this;
        }
      }
      @Override
      public final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Double-checked locking: PARSER is volatile, so a thread that sees it non-null also
            // sees a fully built parser, and only one is created.
            if (PARSER == null) {    synchronized (TimelineEventProto.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        case NEW_MUTABLE_INSTANCE: {
          return new TimelineEventProto();
        }
        case IS_INITIALIZED: {
          // This message has no required fields, so the answer never depends on the field values.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the list needs freezing; the other fields are Strings and a boolean, which cannot
          // be changed in place.
          linkedMaterials_.e();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                  TimelineEventProto other = (TimelineEventProto) arg1;
          // A string counts as present only when it is non-empty, in line with writeTo skipping
          // empty strings.
          title_ = visitor.f(
              !title_.isEmpty(), title_,
              !other.title_.isEmpty(), other.title_);
          content_ = visitor.f(
              !content_.isEmpty(), content_,
              !other.content_.isEmpty(), other.content_);
          isCompleted_ = visitor.i(
              isCompleted_, isCompleted_,
              other.isCompleted_, other.isCompleted_);
          linkedMaterials_= visitor.h(
              linkedMaterials_, other.linkedMaterials_);
          // bitField0_ is combined only for this one visitor; every other visitor leaves it as it
          // is.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Each tag is (field number << 3) | wire type: 10 = 1<<3|2 and 18 = 2<<3|2 are the
              // length-delimited strings, 24 = 3<<3|0 is the varint bool, and 34 = 4<<3|2 is one
              // list element.
              int tag = input.L();
              switch (tag) {
                // Tag 0 is never a valid field tag and marks the end of input.
                case 0:
                  done = true;
                  break;
                default: {
                  // Tags not listed below go to Q; parsing stops when it returns false.
                  if (!input.Q(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.K();

                  // A repeated scalar field overwrites the earlier value, so the last one in the
                  // stream wins.
                  title_ = s;
                  break;
                }
                case 18: {
                  String s = input.K();

                  content_ = s;
                  break;
                }
                case 24: {

                  isCompleted_ = input.l();
                  break;
                }
                case 34: {
                  String s = input.K();
                  // Same copy step as ensureLinkedMaterialsIsMutable; elements are appended, so
                  // repeated tags build up the list in stream order.
                  if (!linkedMaterials_.l()) {
                    linkedMaterials_ =
                        GeneratedMessageLite.mutableCopy(linkedMaterials_);
                  }
                  linkedMaterials_.add(s);
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave this method as RuntimeException; an IOException is first turned
            // into q with the same message so both paths carry the same type.
            e.j(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
            wrapped.j(this);
            throw new RuntimeException(wrapped);
          }
          // Any non-null value signals success; the merged data is already in this instance.
          return DEFAULT_INSTANCE;
        }
        default:
          throw new UnsupportedOperationException();
        }
      }


      /**
       * Shared by every parseFrom, newBuilder and clear call; it is made immutable in the static
       * block, before any of them can run.
       */
      public static final TimelineEventProto DEFAULT_INSTANCE = new TimelineEventProto();
      static {
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static TimelineEventProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      public static volatile Parser<TimelineEventProto> PARSER;

      /**
       * Uses the lazily created PARSER from GET_PARSER, so every caller gets the same parser
       * object.
       */
      public static Parser<TimelineEventProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }


}
