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
import java.util.Map;

/**
 * Outer holder class. The message types and their read-only interfaces are nested inside it, and
 * it has no state of its own.
 */
public final class Material {

    /**
     * The read-only view shared by ObjectPropertyProto and its Builder. It lets code read the
     * fields without knowing which of the two it holds.
     */
    public interface ObjectPropertyProtoOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        String getId();

        com.google.protobuf.ByteString getIdBytes();

        int getModifiers();

        String getName();

        com.google.protobuf.ByteString getNameBytes();

        String getDesc();

        com.google.protobuf.ByteString getDescBytes();

        int getMetaTypeValue();

        ObjectTypeProto getMetaType();

        String getTypeObjectId();

        com.google.protobuf.ByteString getTypeObjectIdBytes();

        List<ObjectPropertyValueProto> getValuesList();

        ObjectPropertyValueProto getValues(int index);

        int getValuesCount();

        @Override
        boolean isInitialized();
    }

    /**
     * The read-only view of ObjectPropertyValueProto. It includes the keyed valueMap, where each
     * key maps to an ObjectPropertyValueListProto.
     */
    public interface ObjectPropertyValueProtoOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        int getTypeValue();

        ObjectTypeProto getType();

        String getValue();

        com.google.protobuf.ByteString getValueBytes();

        int getCount();

        int getValueMapCount();

        boolean containsValueMap(String key);

        /**
         * Deprecated alias; getValueMapMap returns the same map under the current name.
         */
        @Deprecated
        Map<String, ObjectPropertyValueListProto> getValueMap();

        Map<String, ObjectPropertyValueListProto> getValueMapMap();

        ObjectPropertyValueListProto getValueMapOrDefault(String key, ObjectPropertyValueListProto defaultValue);

        /**
         * Unlike getValueMapOrDefault, this gives no fallback value when the key is missing.
         */
        ObjectPropertyValueListProto getValueMapOrThrow(String key);

        @Override
        boolean isInitialized();
    }

    /**
     * This message has seven fields, numbered 1 to 7, and values (field 7) is the only repeated
     * one. All setters are private, so changes happen only through Builder.
     */
    public static final class ObjectPropertyProto extends
            GeneratedMessageLite<ObjectPropertyProto, ObjectPropertyProto.Builder> implements ObjectPropertyProtoOrBuilder {
        public int bitField0_;

        public static final int ID_FIELD_NUMBER = 1;
        public String id_ = "";

        public String getId() {
            return id_;
        }

        public com.google.protobuf.ByteString getIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(id_);
        }

        private void setId(
                String value) {
            // Null is refused because writeTo and getSerializedSize call isEmpty() on this field.
            if (value == null) {
                throw new NullPointerException();
            }

            id_ = value;
        }

        private void clearId() {

            // Resets to whatever the default instance holds, so a cleared field is skipped by
            // writeTo.
            id_ = getDefaultInstance().getId();
        }

        private void setIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected here, before id_ is touched, so the
            // field keeps its old value.
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            id_ = value.x();
        }

        public static final int MODIFIERS_FIELD_NUMBER = 2;
        public int modifiers_;

        public int getModifiers() {
            return modifiers_;
        }

        private void setModifiers(int value) {

            modifiers_ = value;
        }

        private void clearModifiers() {

            modifiers_ = 0;
        }

        public static final int NAME_FIELD_NUMBER = 3;
        public String name_ = "";

        public String getName() {
            return name_;
        }

        public com.google.protobuf.ByteString getNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(name_);
        }

        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
        }

        private void clearName() {

            name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as for id, so name_ never holds text decoded from invalid bytes.
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            name_ = value.x();
        }

        public static final int DESC_FIELD_NUMBER = 4;
        public String desc_ = "";

        public String getDesc() {
            return desc_;
        }

        public com.google.protobuf.ByteString getDescBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(desc_);
        }

        private void setDesc(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            desc_ = value;
        }

        private void clearDesc() {

            desc_ = getDefaultInstance().getDesc();
        }

        private void setDescBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as for id; desc_ is left unchanged on failure.
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            desc_ = value.x();
        }

        public static final int METATYPE_FIELD_NUMBER = 5;
        public int metaType_;

        public int getMetaTypeValue() {
            return metaType_;
        }

        /**
         * Numbers with no ObjectTypeProto constant come back as UNRECOGNIZED instead of null.
         * getMetaTypeValue still returns the raw number.
         */
        public ObjectTypeProto getMetaType() {
            ObjectTypeProto result = ObjectTypeProto.forNumber(metaType_);
            return result == null ? ObjectTypeProto.UNRECOGNIZED : result;
        }

        /**
         * Any int is accepted, including numbers with no enum constant. getMetaType will then
         * report UNRECOGNIZED.
         */
        private void setMetaTypeValue(int value) {
            metaType_ = value;
        }

        private void setMetaType(ObjectTypeProto value) {
            if (value == null) {
                throw new NullPointerException();
            }

            metaType_ = value.getNumber();
        }

        private void clearMetaType() {

            metaType_ = 0;
        }

        public static final int TYPEOBJECTID_FIELD_NUMBER = 6;
        public String typeObjectId_ = "";

        public String getTypeObjectId() {
            return typeObjectId_;
        }

        public com.google.protobuf.ByteString getTypeObjectIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(typeObjectId_);
        }

        private void setTypeObjectId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            typeObjectId_ = value;
        }

        private void clearTypeObjectId() {

            typeObjectId_ = getDefaultInstance().getTypeObjectId();
        }

        private void setTypeObjectIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as for id; typeObjectId_ is left unchanged on failure.
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            typeObjectId_ = value.x();
        }

        public static final int VALUES_FIELD_NUMBER = 7;
        public Internal.ProtobufList<ObjectPropertyValueProto> values_ = GeneratedMessageLite.emptyProtobufList();

        /**
         * Returns the stored list itself, not a copy. On a built message that list has been frozen
         * by MAKE_IMMUTABLE.
         */
        public List<ObjectPropertyValueProto> getValuesList() {
            return values_;
        }

        public List<? extends ObjectPropertyValueProtoOrBuilder>
        getValuesOrBuilderList() {
            return values_;
        }

        public int getValuesCount() {
            return values_.size();
        }

        public ObjectPropertyValueProto getValues(int index) {
            return values_.get(index);
        }

        public ObjectPropertyValueProtoOrBuilder getValuesOrBuilder(
                int index) {
            return values_.get(index);
        }

        /**
         * values_ starts as the list from emptyProtobufList and is frozen by MAKE_IMMUTABLE, so
         * every change must go to a copy. Once a copy passes the values_.l() check, later changes
         * reuse it instead of copying again.
         */
        private void ensureValuesIsMutable() {
            if (!values_.l()) {
                values_ = GeneratedMessageLite.mutableCopy(values_);
            }
        }

        private void setValues(
                int index, ObjectPropertyValueProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.set(index, value);
        }

        private void setValues(
                int index, ObjectPropertyValueProto.Builder builderForValue) {
            ensureValuesIsMutable();
            // The builder is built here, so later changes to builderForValue do not reach the
            // stored element. A null builder fails on this call before the list changes.
            values_.set(index, builderForValue.build());
        }

        private void addValues(ObjectPropertyValueProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.add(value);
        }

        private void addValues(
                int index, ObjectPropertyValueProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.add(index, value);
        }

        private void addValues(
                ObjectPropertyValueProto.Builder builderForValue) {
            ensureValuesIsMutable();
            values_.add(builderForValue.build());
        }

        private void addValues(
                int index, ObjectPropertyValueProto.Builder builderForValue) {
            ensureValuesIsMutable();
            values_.add(index, builderForValue.build());
        }

        private void addAllValues(
                Iterable<? extends ObjectPropertyValueProto> values) {
            ensureValuesIsMutable();
            // The list is made writable first because the addAll call writes into values_
            // directly.
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, values_);
        }

        /**
         * Points back at the shared empty list instead of clearing the current one in place, so a
         * list shared with a built message stays as it is.
         */
        private void clearValues() {
            values_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Throws on an index outside 0 to size-1. The copy made just before means the failed call
         * may still leave values_ replaced by an equal copy.
         */
        private void removeValues(int index) {
            ensureValuesIsMutable();
            values_.remove(index);
        }

        /**
         * A field equal to its default (empty string, 0, or Unspecified for metaType) is not
         * written at all, so readers get the default back. The conditions here must stay the same
         * as in getSerializedSize, or the reported size will not match the bytes written.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!id_.isEmpty()) {
                output.v0(1, getId());
            }
            if (modifiers_ != 0) {
                output.y0(2, modifiers_);
            }
            if (!name_.isEmpty()) {
                output.v0(3, getName());
            }
            if (!desc_.isEmpty()) {
                output.v0(4, getDesc());
            }
            // metaType_ holds the raw number, so a value with no matching enum constant is written
            // back out unchanged.
            if (metaType_ != ObjectTypeProto.Unspecified.getNumber()) {
                output.c0(5, metaType_);
            }
            if (!typeObjectId_.isEmpty()) {
                output.v0(6, getTypeObjectId());
            }
            for (int i = 0; i < values_.size(); i++) {
                output.o0(7, values_.get(i));
            }
        }

        /**
         * The result is cached in memoizedSerializedSize, where -1 means not yet computed. The
         * cache is not reset by the setters below, so the message must not change after the first
         * call. Those setters are private, and the builder reaches them only after copyOnWrite.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!id_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .G(1, getId());
            }
            if (modifiers_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .J(2, modifiers_);
            }
            if (!name_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .G(3, getName());
            }
            if (!desc_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .G(4, getDesc());
            }
            if (metaType_ != ObjectTypeProto.Unspecified.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .j(5, metaType_);
            }
            if (!typeObjectId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .G(6, getTypeObjectId());
            }
            for (int i = 0; i < values_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .y(7, values_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ObjectPropertyProto parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ObjectPropertyProto parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ObjectPropertyProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ObjectPropertyProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ObjectPropertyProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ObjectPropertyProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ObjectPropertyProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ObjectPropertyProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ObjectPropertyProto parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ObjectPropertyProto parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default instance and then merges prototype into it, so fields that
         * prototype leaves at their default stay at the default.
         */
        public static Builder newBuilder(ObjectPropertyProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Every setter first calls copyOnWrite and then changes instance, so a message that was
         * already built is never changed afterwards. Each setter returns this so calls can be
         * chained.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ObjectPropertyProto, Builder> implements
                ObjectPropertyProtoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public String getId() {
                return instance.getId();
            }

            public com.google.protobuf.ByteString getIdBytes() {
                return instance.getIdBytes();
            }

            public Builder setId(
                    String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                instance.clearId();
                return this;
            }

            public Builder setIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setIdBytes(value);
                return this;
            }


            public int getModifiers() {
                return instance.getModifiers();
            }

            public Builder setModifiers(int value) {
                copyOnWrite();
                instance.setModifiers(value);
                return this;
            }

            public Builder clearModifiers() {
                copyOnWrite();
                instance.clearModifiers();
                return this;
            }


            public String getName() {
                return instance.getName();
            }

            public com.google.protobuf.ByteString getNameBytes() {
                return instance.getNameBytes();
            }

            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            public Builder setNameBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }


            public String getDesc() {
                return instance.getDesc();
            }

            public com.google.protobuf.ByteString getDescBytes() {
                return instance.getDescBytes();
            }

            public Builder setDesc(
                    String value) {
                copyOnWrite();
                instance.setDesc(value);
                return this;
            }

            public Builder clearDesc() {
                copyOnWrite();
                instance.clearDesc();
                return this;
            }

            public Builder setDescBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDescBytes(value);
                return this;
            }


            public int getMetaTypeValue() {
                return instance.getMetaTypeValue();
            }

            public Builder setMetaTypeValue(int value) {
                copyOnWrite();
                instance.setMetaTypeValue(value);
                return this;
            }

            public ObjectTypeProto getMetaType() {
                return instance.getMetaType();
            }

            public Builder setMetaType(ObjectTypeProto value) {
                copyOnWrite();
                instance.setMetaType(value);
                return this;
            }

            public Builder clearMetaType() {
                copyOnWrite();
                instance.clearMetaType();
                return this;
            }


            public String getTypeObjectId() {
                return instance.getTypeObjectId();
            }

            public com.google.protobuf.ByteString getTypeObjectIdBytes() {
                return instance.getTypeObjectIdBytes();
            }

            public Builder setTypeObjectId(
                    String value) {
                copyOnWrite();
                instance.setTypeObjectId(value);
                return this;
            }

            public Builder clearTypeObjectId() {
                copyOnWrite();
                instance.clearTypeObjectId();
                return this;
            }

            public Builder setTypeObjectIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setTypeObjectIdBytes(value);
                return this;
            }


            /**
             * The view is read-only, so callers cannot change the list without going through
             * copyOnWrite in the methods below.
             */
            public List<ObjectPropertyValueProto> getValuesList() {
                return Collections.unmodifiableList(
                        instance.getValuesList());
            }

            public int getValuesCount() {
                return instance.getValuesCount();
            }

            public ObjectPropertyValueProto getValues(int index) {
                return instance.getValues(index);
            }

            public Builder setValues(
                    int index, ObjectPropertyValueProto value) {
                copyOnWrite();
                instance.setValues(index, value);
                return this;
            }

            public Builder setValues(
                    int index, ObjectPropertyValueProto.Builder builderForValue) {
                copyOnWrite();
                instance.setValues(index, builderForValue);
                return this;
            }

            public Builder addValues(ObjectPropertyValueProto value) {
                copyOnWrite();
                instance.addValues(value);
                return this;
            }

            public Builder addValues(
                    int index, ObjectPropertyValueProto value) {
                copyOnWrite();
                instance.addValues(index, value);
                return this;
            }

            public Builder addValues(
                    ObjectPropertyValueProto.Builder builderForValue) {
                copyOnWrite();
                instance.addValues(builderForValue);
                return this;
            }

            public Builder addValues(
                    int index, ObjectPropertyValueProto.Builder builderForValue) {
                copyOnWrite();
                instance.addValues(index, builderForValue);
                return this;
            }

            public Builder addAllValues(
                    Iterable<? extends ObjectPropertyValueProto> values) {
                copyOnWrite();
                instance.addAllValues(values);
                return this;
            }

            public Builder clearValues() {
                copyOnWrite();
                instance.clearValues();
                return this;
            }

            public Builder removeValues(int index) {
                copyOnWrite();
                instance.removeValues(index);
                return this;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ObjectPropertyProto();
                }
                // This case returns DEFAULT_INSTANCE itself.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the repeated list so that later writes through the private setters
                    // must copy it first.
                    values_.e();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ObjectPropertyProto other = (ObjectPropertyProto) arg1;
                    // Each scalar is merged together with flags that say whether it differs from
                    // its default on this side and on the other side. The strings use the isEmpty
                    // test and the ints use a test against 0.
                    id_ = visitor.f(
                            !id_.isEmpty(), id_,
                            !other.id_.isEmpty(), other.id_);
                    modifiers_ = visitor.c(modifiers_ != 0, modifiers_,
                            other.modifiers_ != 0, other.modifiers_);
                    name_ = visitor.f(
                            !name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    desc_ = visitor.f(
                            !desc_.isEmpty(), desc_,
                            !other.desc_.isEmpty(), other.desc_);
                    metaType_ = visitor.c(metaType_ != 0, metaType_,
                            other.metaType_ != 0, other.metaType_);
                    typeObjectId_ = visitor.f(
                            !typeObjectId_.isEmpty(), typeObjectId_,
                            !other.typeObjectId_.isEmpty(), other.typeObjectId_);
                    values_ = visitor.h(values_, other.values_);
                    // bitField0_ is OR-ed in only when the visitor is this one particular
                    // instance.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .a) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // When the loop ends there is no break or return, so control falls through
                    // into GET_DEFAULT_INSTANCE and returns DEFAULT_INSTANCE. The fields of this
                    // object are filled in place rather than returned.
                    while (!done) {
                        try {
                            // Each tag packs the field number and wire type as (field << 3) |
                            // type. Tag 0 ends the loop, and the other cases match the field
                            // numbers declared above: 10 = 1<<3|2 for id, 16 = 2<<3|0 for
                            // modifiers, 26 for name, 34 for desc, 40 = 5<<3|0 for metaType, 50
                            // for typeObjectId and 58 = 7<<3|2 for each values entry.
                            int tag = input.L();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.K();

                                    id_ = s;
                                    break;
                                }
                                case 16: {

                                    modifiers_ = input.M();
                                    break;
                                }
                                case 26: {
                                    String s = input.K();

                                    name_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.K();

                                    desc_ = s;
                                    break;
                                }
                                case 40: {
                                    int rawValue = input.o();

                                    metaType_ = rawValue;
                                    break;
                                }
                                case 50: {
                                    String s = input.K();

                                    typeObjectId_ = s;
                                    break;
                                }
                                case 58: {
                                    // A repeated field arrives as one tag-58 record per element,
                                    // so each one is appended in wire order. The list may still be
                                    // the shared empty default or one frozen by MAKE_IMMUTABLE, so
                                    // it is copied before the first add.
                                    if (!values_.l()) {
                                        values_ =
                                                GeneratedMessageLite.mutableCopy(values_);
                                    }
                                    values_.add(
                                            input.v(ObjectPropertyValueProto.parser(), extensionRegistry));
                                    break;
                                }
                                default: {
                                    // Any other tag stops the loop only when input.Q returns
                                    // false. Otherwise parsing continues with the next tag.
                                    if (!input.Q(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.j(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception =
                                    new InvalidProtocolBufferException(
                                            e.getMessage());
                            exception.j(this);
                            throw new RuntimeException(exception);
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // created lazily, once per class
                    Parser<ObjectPropertyProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (ObjectPropertyProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ObjectPropertyProto>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Holds the default value of every field. It is used as the template for parsing and for
         * new builders.
         */
        public static final ObjectPropertyProto DEFAULT_INSTANCE = new ObjectPropertyProto();

        static {
            // The shared default instance is frozen when the class loads. Builders start from it
            // and copy before they write.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ObjectPropertyProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ObjectPropertyProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static volatile Parser<ObjectPropertyProto> PARSER;
    }

}
