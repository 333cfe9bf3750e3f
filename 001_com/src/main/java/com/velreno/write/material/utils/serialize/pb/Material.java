package com.velreno.write.material.utils.serialize.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Material {

    /**
     * The String getters each have a Bytes counterpart for the same field. getMetaTypeValue and
     * getMetaType both read the meta type field.
     */
    public interface ObjectPropertyProtoOrBuilder extends
        MessageLiteOrBuilder {

        String getId();

        com.google.protobuf.ByteString getIdBytes();

        @Override
        MessageLite getDefaultInstanceForType();

        List<ObjectPropertyValueProto> getValuesList();

        ObjectPropertyValueProto getValues(int index);

        int getValuesCount();

        String getName();

        com.google.protobuf.ByteString getNameBytes();

        String getDesc();

        com.google.protobuf.ByteString getDescBytes();

        String getTypeObjectId();

        com.google.protobuf.ByteString getTypeObjectIdBytes();

        int getMetaTypeValue();

        ObjectTypeProto getMetaType();

        int getModifiers();

        @Override
        boolean isInitialized();
    }

    /**
     * Read-only view of ObjectPropertyValueProto: a string value, a string-keyed map of value
     * lists, a count and a type.
     */
    public interface ObjectPropertyValueProtoOrBuilder extends
            MessageLiteOrBuilder {

        @Override
        MessageLite getDefaultInstanceForType();

        String getValue();

        /**
         * The value as raw bytes rather than a decoded String.
         */
        com.google.protobuf.ByteString
        getValueBytes();

        int getValueMapCount();

        boolean containsValueMap(
                String key);

        /**
         * Use {@link #getValueMapMap()} instead.
         */
        @Deprecated
        Map<String, ObjectPropertyValueListProto>
        getValueMap();

        Map<String, ObjectPropertyValueListProto>
        getValueMapMap();

        ObjectPropertyValueListProto getValueMapOrDefault(
                String key,
                ObjectPropertyValueListProto defaultValue);

        ObjectPropertyValueListProto getValueMapOrThrow(
                String key);

        /**
         * getTypeValue gives the stored number of the type field. getType maps that number onto
         * ObjectTypeProto.
         */
        int getCount();

        int getTypeValue();

        ObjectTypeProto getType();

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
            id_ = value.toStringUtf8();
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
            name_ = value.toStringUtf8();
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
            desc_ = value.toStringUtf8();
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
            typeObjectId_ = value.toStringUtf8();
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
         * every change must go to a copy. Once a copy passes the values_.isModifiable() check, later changes
         * reuse it instead of copying again.
         */
        private void ensureValuesIsMutable() {
            if (!values_.isModifiable()) {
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
                output.writeString(1, getId());
            }
            if (modifiers_ != 0) {
                output.writeInt32(2, modifiers_);
            }
            if (!name_.isEmpty()) {
                output.writeString(3, getName());
            }
            if (!desc_.isEmpty()) {
                output.writeString(4, getDesc());
            }
            // metaType_ holds the raw number, so a value with no matching enum constant is written
            // back out unchanged.
            if (metaType_ != ObjectTypeProto.Unspecified.getNumber()) {
                output.writeEnum(5, metaType_);
            }
            if (!typeObjectId_.isEmpty()) {
                output.writeString(6, getTypeObjectId());
            }
            for (int i = 0; i < values_.size(); i++) {
                output.writeMessage(7, values_.get(i));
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
                        .computeStringSize(1, getId());
            }
            if (modifiers_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(2, modifiers_);
            }
            if (!name_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(3, getName());
            }
            if (!desc_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(4, getDesc());
            }
            if (metaType_ != ObjectTypeProto.Unspecified.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(5, metaType_);
            }
            if (!typeObjectId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(6, getTypeObjectId());
            }
            for (int i = 0; i < values_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(7, values_.get(i));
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
                    values_.makeImmutable();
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
                    id_ = visitor.visitString(
                            !id_.isEmpty(), id_,
                            !other.id_.isEmpty(), other.id_);
                    modifiers_ = visitor.visitInt(modifiers_ != 0, modifiers_,
                            other.modifiers_ != 0, other.modifiers_);
                    name_ = visitor.visitString(
                            !name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    desc_ = visitor.visitString(
                            !desc_.isEmpty(), desc_,
                            !other.desc_.isEmpty(), other.desc_);
                    metaType_ = visitor.visitInt(metaType_ != 0, metaType_,
                            other.metaType_ != 0, other.metaType_);
                    typeObjectId_ = visitor.visitString(
                            !typeObjectId_.isEmpty(), typeObjectId_,
                            !other.typeObjectId_.isEmpty(), other.typeObjectId_);
                    values_ = visitor.visitList(values_, other.values_);
                    // bitField0_ is OR-ed in only when the visitor is this one particular
                    // instance.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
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
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    id_ = s;
                                    break;
                                }
                                case 16: {

                                    modifiers_ = input.readInt32();
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    name_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    desc_ = s;
                                    break;
                                }
                                case 40: {
                                    int rawValue = input.readEnum();

                                    metaType_ = rawValue;
                                    break;
                                }
                                case 50: {
                                    String s = input.readStringRequireUtf8();

                                    typeObjectId_ = s;
                                    break;
                                }
                                case 58: {
                                    // A repeated field arrives as one tag-58 record per element,
                                    // so each one is appended in wire order. The list may still be
                                    // the shared empty default or one frozen by MAKE_IMMUTABLE, so
                                    // it is copied before the first add.
                                    if (!values_.isModifiable()) {
                                        values_ =
                                                GeneratedMessageLite.mutableCopy(values_);
                                    }
                                    values_.add(
                                            input.readMessage(ObjectPropertyValueProto.parser(), extensionRegistry));
                                    break;
                                }
                                default: {
                                    // Any other tag stops the loop only when input.Q returns
                                    // false. Otherwise parsing continues with the next tag.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception =
                                    new InvalidProtocolBufferException(
                                            e.getMessage());
                            exception.setUnfinishedMessage(this);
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
      url_ = value.toStringUtf8();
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
          width_ = visitor.visitInt(width_ != 0, width_,
              other.width_ != 0, other.width_);
          height_ = visitor.visitInt(height_ != 0, height_,
              other.height_ != 0, other.height_);
          url_ = visitor.visitString(!url_.isEmpty(), url_,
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
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 (width) as a varint: 1 << 3 | 0. Tag 16 is field 2 (height) the
                // same way.
                case 8: {
                  width_ = input.readInt32();
                  break;
                }
                case 16: {
                  height_ = input.readInt32();
                  break;
                }
                // Tag 26 is field 3 (url) as length-delimited: 3 << 3 | 2.
                case 26: {
                  url_ = input.readStringRequireUtf8();
                  break;
                }
                default: {
                  // Every other tag goes to this call; when it returns false the loop stops as if
                  // the input had ended.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            e.setUnfinishedMessage(this);
            // dynamicMethod declares no checked exceptions, so the parse error is rethrown
            // unchecked.
            throw new RuntimeException(e);
          } catch (IOException e) {
            // An I/O failure is first turned into the same exception type as a parse error,
            // keeping its message, so callers find one kind of cause inside the RuntimeException.
            InvalidProtocolBufferException ex = new InvalidProtocolBufferException(
                e.getMessage());
            ex.setUnfinishedMessage(this);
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
        output.writeInt32(1, width_);
      }
      if (height_ != 0) {
        output.writeInt32(2, height_);
      }
      if (!url_.isEmpty()) {
        output.writeString(3, getUrl());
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

    /**
     * Read-only view of a picture entry. It is the element type behind the repeated pictures field
     * (field 9) of ObjectHeadProto.
     */
    public interface PictureInfoProtoOrBuilder extends MessageLiteOrBuilder {

        @Override
        MessageLite getDefaultInstanceForType();

        int getHeight();

        String getUrl();

        ByteString getUrlBytes();

        int getWidth();

        @Override
        boolean isInitialized();
    }
    /**
     * <pre>
     *物料对象头
     * </pre>
     */
    public static final class ObjectHeadProto extends
            GeneratedMessageLite<ObjectHeadProto, ObjectHeadProto.Builder> implements
            ObjectHeadProtoOrBuilder {
        /**
         * Shared prototype with every field empty or zero. Every parseFrom overload and every
         * Builder starts from it, so it must never be mutated.
         */
        public static final ObjectHeadProto DEFAULT_INSTANCE = new ObjectHeadProto();
        public int modifiers_;
        public String name_ = "";
        public String desc_ = "";
        /**
         * The repeated fields start as emptyProtobufList(), so an unset list reads as empty rather
         * than null.
         */
        public Internal.ProtobufList<String> alias_ = GeneratedMessageLite.emptyProtobufList();
        public String id_ = "";
        public Internal.ProtobufList<String> templates_ = GeneratedMessageLite.emptyProtobufList();
        public Internal.ProtobufList<String> tags_ = GeneratedMessageLite.emptyProtobufList();
        public String cover_ = "";
        public Internal.ProtobufList<PictureInfoProto> pictures_ = GeneratedMessageLite.emptyProtobufList();

        /**
         * <pre>
         * 物料名称
         * </pre>
         *
         * <code>string name = 1;</code>
         */
        @Override
        public String getName() {
            return name_;
        }

        /**
         * <pre>
         * 物料名称
         * </pre>
         *
         * <code>string name = 1;</code>
         */
        @Override
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        /**
         * <pre>
         * 物料描述
         * </pre>
         *
         * <code>string desc = 2;</code>
         */
        @Override
        public String getDesc() {
            return desc_;
        }

        /**
         * <pre>
         * 物料描述
         * </pre>
         *
         * <code>string desc = 2;</code>
         */
        @Override
        public ByteString
        getDescBytes() {
            return ByteString.copyFromUtf8(desc_);
        }

        /**
         * <pre>
         * 物料ID
         * </pre>
         *
         * <code>string id = 4;</code>
         */
        @Override
        public String getId() {
            return id_;
        }

        /**
         * <pre>
         * 物料ID
         * </pre>
         *
         * <code>string id = 4;</code>
         */
        @Override
        public ByteString
        getIdBytes() {
            return ByteString.copyFromUtf8(id_);
        }

        /**
         * <pre>
         * 物料修饰符
         * </pre>
         *
         * <code>int32 modifiers = 5;</code>
         */
        @Override
        public int getModifiers() {
            return modifiers_;
        }

        /**
         * <pre>
         * 物料对象模板名称
         * </pre>
         *
         * <code>repeated string templates = 6;</code>
         */
        @Override
        public List<String>
        getTemplatesList() {
            return templates_;
        }

        /**
         * <pre>
         * 物料对象模板名称
         * </pre>
         *
         * <code>repeated string templates = 6;</code>
         */
        @Override
        public int getTemplatesCount() {
            return templates_.size();
        }

        /**
         * <pre>
         * 物料对象模板名称
         * </pre>
         *
         * <code>repeated string templates = 6;</code>
         */
        @Override
        public String getTemplates(int index) {
            return templates_.get(index);
        }

        /**
         * <pre>
         * 物料对象模板名称
         * </pre>
         *
         * <code>repeated string templates = 6;</code>
         */
        @Override
        public ByteString
        getTemplatesBytes(int index) {
            return ByteString.copyFromUtf8(
                    templates_.get(index));
        }

        /**
         * <pre>
         * 物料对象标签
         * </pre>
         *
         * <code>repeated string tags = 7;</code>
         */
        @Override
        public List<String>
        getTagsList() {
            return tags_;
        }

        /**
         * <pre>
         * 物料对象标签
         * </pre>
         *
         * <code>repeated string tags = 7;</code>
         */
        @Override
        public int getTagsCount() {
            return tags_.size();
        }

        /**
         * <pre>
         * 物料对象标签
         * </pre>
         *
         * <code>repeated string tags = 7;</code>
         */
        @Override
        public String getTags(int index) {
            return tags_.get(index);
        }

        /**
         * <pre>
         * 物料对象标签
         * </pre>
         *
         * <code>repeated string tags = 7;</code>
         */
        @Override
        public ByteString
        getTagsBytes(int index) {
            return ByteString.copyFromUtf8(
                    tags_.get(index));
        }

        /**
         * <pre>
         * 物料对象封面：配图；
         * </pre>
         *
         * <code>string cover = 8;</code>
         */
        @Override
        public ByteString
        getCoverBytes() {
            return ByteString.copyFromUtf8(cover_);
        }

        /**
         * <pre>
         * 物料对象渲染图
         * </pre>
         *
         * <code>repeated PictureInfoProto pictures = 9;</code>
         */
        @Override
        public List<PictureInfoProto> getPicturesList() {
            return pictures_;
        }

        /**
         * <pre>
         * 物料对象渲染图
         * </pre>
         *
         * <code>repeated PictureInfoProto pictures = 9;</code>
         */
        public List<? extends PictureInfoProtoOrBuilder>
        getPicturesOrBuilderList() {
            // Returns the same list as getPicturesList, typed through the read-only interface.
            return pictures_;
        }

        /**
         * <pre>
         * 物料对象渲染图
         * </pre>
         *
         * <code>repeated PictureInfoProto pictures = 9;</code>
         */
        @Override
        public int getPicturesCount() {
            return pictures_.size();
        }

        /**
         * <pre>
         * 物料对象渲染图
         * </pre>
         *
         * <code>repeated PictureInfoProto pictures = 9;</code>
         */
        @Override
        public PictureInfoProto getPictures(int index) {
            // Throws IndexOutOfBoundsException unless 0 <= index < getPicturesCount().
            return pictures_.get(index);
        }

        /**
         * <pre>
         * 物料对象渲染图
         * </pre>
         *
         * <code>repeated PictureInfoProto pictures = 9;</code>
         */
        public PictureInfoProtoOrBuilder getPicturesOrBuilder(
                int index) {
            return pictures_.get(index);
        }

        /**
         * Writes fields in ascending field number, with alias (3) between desc and id. An empty
         * string or a zero modifiers value writes nothing, and a reader gets the same default
         * back. Repeated fields write one entry per element, even when the element is an empty
         * string.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!name_.isEmpty()) {
                output.writeString(1, getName());
            }
            if (!desc_.isEmpty()) {
                output.writeString(2, getDesc());
            }
            for (int i = 0; i < alias_.size(); i++) {
                output.writeString(3, alias_.get(i));
            }
            if (!id_.isEmpty()) {
                output.writeString(4, getId());
            }
            if (modifiers_ != 0) {
                output.writeInt32(5, modifiers_);
            }
            for (int i = 0; i < templates_.size(); i++) {
                output.writeString(6, templates_.get(i));
            }
            for (int i = 0; i < tags_.size(); i++) {
                output.writeString(7, tags_.get(i));
            }
            if (!cover_.isEmpty()) {
                output.writeString(8, getCover());
            }
            for (int i = 0; i < pictures_.size(); i++) {
                output.writeMessage(9, pictures_.get(i));
            }
        }

        /**
         * The result is cached in memoizedSerializedSize, where -1 means not yet computed. Every
         * skip rule here must match writeTo exactly, or the cached size will disagree with the
         * bytes actually written.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!name_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getName());
            }
            if (!desc_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getDesc());
            }
            {
                // The loop adds only the per-element value from computeStringSizeNoTag. The field tag is added
                // below as one byte per element, since any field number under 16 fits a one-byte
                // tag.
                int dataSize = 0;
                for (int i = 0; i < alias_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeStringSizeNoTag(alias_.get(i));
                }
                size += dataSize;
                // One tag byte per alias. With two aliases this adds 2 on top of the summed data
                // sizes.
                size += 1 * getAliasList().size();
            }
            if (!id_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getId());
            }
            if (modifiers_ != 0) {
                size += CodedOutputStream
                        .computeEnumSize(5, modifiers_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < templates_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeStringSizeNoTag(templates_.get(i));
                }
                size += dataSize;
                // One tag byte per template. Empty strings still count, because writeTo emits them
                // too.
                size += 1 * getTemplatesList().size();
            }
            {
                int dataSize = 0;
                for (int i = 0; i < tags_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeStringSizeNoTag(tags_.get(i));
                }
                size += dataSize;
                // One tag byte per tag string. This follows the same rule as alias and templates.
                size += 1 * getTagsList().size();
            }
            if (!cover_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(8, getCover());
            }
            // Each picture is summed through CodedOutputStream.computeMessageSize with field 9. Unlike the string lists, no
            // separate tag count is added here.
            for (int i = 0; i < pictures_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(9, pictures_.get(i));
            }
            // The cache is never cleared here. A message changed after this call would report a
            // stale size.
            memoizedSerializedSize = size;
            return size;
        }

        public static ObjectHeadProto parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ObjectHeadProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ObjectHeadProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ObjectHeadProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ObjectHeadProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message, so several messages can follow each other in one
         * stream.
         */
        public static ObjectHeadProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ObjectHeadProto parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ObjectHeadProto parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the empty default and merges the prototype in. Fields unset in the prototype
         * keep their defaults.
         */
        public static Builder newBuilder(ObjectHeadProto prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * <pre>
         * 物料对象渲染图
         * </pre>
         *
         * <code>repeated PictureInfoProto pictures = 9;</code>
         */
        private void setPictures(
                int index, PictureInfoProto.Builder builderForValue) {
            // pictures_ may still be the initial emptyProtobufList(), so it has to be made mutable
            // before any set or add.
            ensurePicturesIsMutable();
            // The builder is built at this moment. Later changes to builderForValue do not reach
            // this list.
            pictures_.set(index, builderForValue.build());
        }

        /**
         * <pre>
         * 物料对象渲染图
         * </pre>
         *
         * <code>repeated PictureInfoProto pictures = 9;</code>
         */
        private void addPictures(
                int index, PictureInfoProto value) {
            // A null picture is rejected before the list is touched, and throw null raises a
            // NullPointerException.
            if (value == null) {
                throw null;
            }
            ensurePicturesIsMutable();
            // Shifts later elements right. The index must be within 0 to getPicturesCount(),
            // inclusive.
            pictures_.add(index, value);
        }

        /**
         * <pre>
         * 物料对象渲染图
         * </pre>
         *
         * <code>repeated PictureInfoProto pictures = 9;</code>
         */
        private void addPictures(
                PictureInfoProto.Builder builderForValue) {
            ensurePicturesIsMutable();
            pictures_.add(builderForValue.build());
        }

        /**
         * <pre>
         * 物料对象渲染图
         * </pre>
         *
         * <code>repeated PictureInfoProto pictures = 9;</code>
         */
        private void addPictures(
                int index, PictureInfoProto.Builder builderForValue) {
            ensurePicturesIsMutable();
            pictures_.add(index, builderForValue.build());
        }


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

        public int bitField0_;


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
            alias_.add(value.toStringUtf8());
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
            tags_.add(value.toStringUtf8());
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
            templates_.add(value.toStringUtf8());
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
            if (!alias_.isModifiable()) {
                alias_ =
                        GeneratedMessageLite.mutableCopy(alias_);
            }
        }


        private void ensurePicturesIsMutable() {
            if (!pictures_.isModifiable()) {
                pictures_ =
                        GeneratedMessageLite.mutableCopy(pictures_);
            }
        }


        private void ensureTagsIsMutable() {
            if (!tags_.isModifiable()) {
                tags_ =
                        GeneratedMessageLite.mutableCopy(tags_);
            }
        }


        private void ensureTemplatesIsMutable() {
            if (!templates_.isModifiable()) {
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
            cover_ = value.toStringUtf8();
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
            desc_ = value.toStringUtf8();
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
            id_ = value.toStringUtf8();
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
            name_ = value.toStringUtf8();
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
                    alias_.makeImmutable();
                    templates_.makeImmutable();
                    tags_.makeImmutable();
                    pictures_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ObjectHeadProto other = (ObjectHeadProto) arg1;
                    name_ = visitor.visitString(!name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    desc_ = visitor.visitString(!desc_.isEmpty(), desc_,
                            !other.desc_.isEmpty(), other.desc_);
                    alias_ = visitor.visitList(alias_, other.alias_);
                    id_ = visitor.visitString(!id_.isEmpty(), id_,
                            !other.id_.isEmpty(), other.id_);
                    modifiers_ = visitor.visitInt(modifiers_ != 0, modifiers_,
                            other.modifiers_ != 0, other.modifiers_);
                    templates_ = visitor.visitList(templates_, other.templates_);
                    tags_ = visitor.visitList(tags_, other.tags_);
                    cover_ = visitor.visitString(!cover_.isEmpty(), cover_,
                            !other.cover_.isEmpty(), other.cover_);
                    pictures_ = visitor.visitList(pictures_, other.pictures_);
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
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tags are field number << 3 | wire type: 10 is name (1 << 3 | 2), 18 desc, 34 id,
                                // 66 cover, and 40 is modifiers as a varint (5 << 3 | 0).
                                case 10: {
                                    name_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 18: {
                                    desc_ = input.readStringRequireUtf8();
                                    break;
                                }
                                // Each occurrence of a repeated field appends one element, so alias (26),
                                // templates (50) and tags (58) keep wire order and duplicates.
                                case 26: {
                                    String s = input.readStringRequireUtf8();
                                    if (!alias_.isModifiable()) {
                                        alias_ =
                                                GeneratedMessageLite.mutableCopy(alias_);
                                    }
                                    alias_.add(s);
                                    break;
                                }
                                case 34: {
                                    id_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 40: {
                                    modifiers_ = input.readInt32();
                                    break;
                                }
                                case 50: {
                                    String s = input.readStringRequireUtf8();
                                    if (!templates_.isModifiable()) {
                                        templates_ =
                                                GeneratedMessageLite.mutableCopy(templates_);
                                    }
                                    templates_.add(s);
                                    break;
                                }
                                case 58: {
                                    String s = input.readStringRequireUtf8();
                                    if (!tags_.isModifiable()) {
                                        tags_ =
                                                GeneratedMessageLite.mutableCopy(tags_);
                                    }
                                    tags_.add(s);
                                    break;
                                }
                                case 66: {
                                    cover_ = input.readStringRequireUtf8();
                                    break;
                                }
                                // Tag 74 is field 9 (9 << 3 | 2); each occurrence is parsed as a whole
                                // PictureInfoProto with the same extension registry and appended.
                                case 74: {
                                    if (!pictures_.isModifiable()) {
                                        pictures_ =
                                                GeneratedMessageLite.mutableCopy(pictures_);
                                    }
                                    pictures_.add(
                                            input.readMessage(PictureInfoProto.parser(), extensionRegistry));
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        InvalidProtocolBufferException ex = new InvalidProtocolBufferException(
                                e.getMessage());
                        ex.setUnfinishedMessage(this);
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

        /**
         * Mutable front for ObjectHeadProto. Every mutator calls copyOnWrite first, so a message
         * already built from this builder is left unchanged by later edits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ObjectHeadProto, Builder>
                implements ObjectHeadProtoOrBuilder {
            public Builder addAlias(String value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addAlias(value);
                return this;
            }

            public Builder addAliasBytes(ByteString value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addAliasBytes(value);
                return this;
            }

            public Builder addAllAlias(Iterable<String> values) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addAllAlias(values);
                return this;
            }

            public Builder addAllPictures(Iterable<? extends PictureInfoProto> values) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addAllPictures(values);
                return this;
            }

            public Builder addAllTags(Iterable<String> values) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addAllTags(values);
                return this;
            }

            public Builder addAllTemplates(Iterable<String> values) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addAllTemplates(values);
                return this;
            }

            public Builder addPictures(PictureInfoProto value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addPictures(value);
                return this;
            }

            public Builder addTags(String value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addTags(value);
                return this;
            }

            public Builder addTagsBytes(ByteString value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addTagsBytes(value);
                return this;
            }

            public Builder addTemplates(String value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addTemplates(value);
                return this;
            }

            public Builder addTemplatesBytes(ByteString value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addTemplatesBytes(value);
                return this;
            }

            public Builder clearAlias() {
                copyOnWrite();
                ((ObjectHeadProto) instance).clearAlias();
                return this;
            }

            public Builder clearCover() {
                copyOnWrite();
                ((ObjectHeadProto) instance).clearCover();
                return this;
            }

            public Builder clearDesc() {
                copyOnWrite();
                ((ObjectHeadProto) instance).clearDesc();
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                ((ObjectHeadProto) instance).clearId();
                return this;
            }

            public Builder clearModifiers() {
                copyOnWrite();
                ((ObjectHeadProto) instance).clearModifiers();
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((ObjectHeadProto) instance).clearName();
                return this;
            }

            public Builder clearPictures() {
                copyOnWrite();
                ((ObjectHeadProto) instance).clearPictures();
                return this;
            }

            public Builder clearTags() {
                copyOnWrite();
                ((ObjectHeadProto) instance).clearTags();
                return this;
            }

            public Builder clearTemplates() {
                copyOnWrite();
                ((ObjectHeadProto) instance).clearTemplates();
                return this;
            }

            /**
             * The getters read the current instance and do not call copyOnWrite, because they
             * change nothing.
             */
            @Override
            public String getAlias(int index) {
                return instance.getAlias(index);
            }

            @Override
            public ByteString getAliasBytes(int index) {
                return instance.getAliasBytes(index);
            }

            @Override
            public int getAliasCount() {
                return instance.getAliasCount();
            }

            @Override
            public List<String> getAliasList() {
                // The list is wrapped read-only so callers cannot edit the instance directly and
                // bypass copyOnWrite.
                return Collections.unmodifiableList(((ObjectHeadProto) instance).getAliasList());
            }

            @Override
            public String getCover() {
                return instance.getCover();
            }

            @Override
            public ByteString getCoverBytes() {
                return instance.getCoverBytes();
            }

            @Override
            public String getDesc() {
                return instance.getDesc();
            }

            @Override
            public ByteString getDescBytes() {
                return instance.getDescBytes();
            }

            @Override
            public String getId() {
                return instance.getId();
            }

            @Override
            public ByteString getIdBytes() {
                return instance.getIdBytes();
            }

            @Override
            public int getModifiers() {
                return instance.getModifiers();
            }

            @Override
            public String getName() {
                return instance.getName();
            }

            @Override
            public ByteString getNameBytes() {
                return instance.getNameBytes();
            }

            @Override
            public PictureInfoProto getPictures(int index) {
                return instance.getPictures(index);
            }

            @Override
            public int getPicturesCount() {
                return instance.getPicturesCount();
            }

            @Override
            public List<PictureInfoProto> getPicturesList() {
                // The wrap is read-only for the same reason as getAliasList. Changes to pictures
                // must go through the builder methods.
                return Collections.unmodifiableList(((ObjectHeadProto) instance).getPicturesList());
            }

            @Override
            public String getTags(int index) {
                return instance.getTags(index);
            }

            @Override
            public ByteString getTagsBytes(int index) {
                return instance.getTagsBytes(index);
            }

            @Override
            public int getTagsCount() {
                return instance.getTagsCount();
            }

            @Override
            public List<String> getTagsList() {
                return Collections.unmodifiableList(((ObjectHeadProto) instance).getTagsList());
            }

            @Override
            public String getTemplates(int index) {
                return instance.getTemplates(index);
            }

            @Override
            public ByteString getTemplatesBytes(int index) {
                return instance.getTemplatesBytes(index);
            }

            @Override
            public int getTemplatesCount() {
                return instance.getTemplatesCount();
            }

            @Override
            public List<String> getTemplatesList() {
                return Collections.unmodifiableList(((ObjectHeadProto) instance).getTemplatesList());
            }

            /**
             * Removes the entry and shifts later pictures left. The index must name an existing
             * element.
             */
            public Builder removePictures(int index) {
                copyOnWrite();
                ((ObjectHeadProto) instance).removePictures(index);
                return this;
            }

            public Builder setAlias(int index, String value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setAlias(index, value);
                return this;
            }

            public Builder setCover(String value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setCover(value);
                return this;
            }

            public Builder setCoverBytes(ByteString value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setCoverBytes(value);
                return this;
            }

            public Builder setDesc(String value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setDesc(value);
                return this;
            }

            public Builder setDescBytes(ByteString value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setDescBytes(value);
                return this;
            }

            public Builder setId(String value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setId(value);
                return this;
            }

            public Builder setIdBytes(ByteString value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setIdBytes(value);
                return this;
            }

            /**
             * Zero is the default, and writeTo then omits field 5 entirely.
             */
            public Builder setModifiers(int value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setModifiers(value);
                return this;
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setName(value);
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setNameBytes(value);
                return this;
            }

            public Builder setPictures(int index, PictureInfoProto value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setPictures(index, value);
                return this;
            }

            public Builder setTags(int index, String value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setTags(index, value);
                return this;
            }

            public Builder setTemplates(int index, String value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setTemplates(index, value);
                return this;
            }

            /**
             * Private, so a Builder only comes from newBuilder or toBuilder, and it always begins
             * at DEFAULT_INSTANCE.
             */
            private Builder() {
                super(ObjectHeadProto.DEFAULT_INSTANCE);
            }

            public Builder addPictures(int index, PictureInfoProto value) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addPictures(index, value);
                return this;
            }

            /**
             * The picture is taken from builderForValue.build() at this call, as in the private
             * setPictures.
             */
            public Builder setPictures(int index, PictureInfoProto.Builder builderForValue) {
                copyOnWrite();
                ((ObjectHeadProto) instance).setPictures(index, builderForValue);
                return this;
            }

            public Builder addPictures(PictureInfoProto.Builder builderForValue) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addPictures(builderForValue);
                return this;
            }

            public Builder addPictures(int index, PictureInfoProto.Builder builderForValue) {
                copyOnWrite();
                ((ObjectHeadProto) instance).addPictures(index, builderForValue);
                return this;
            }
        }
    }

    /**
     * Read interface shared by ObjectHeadProto and its Builder, so callers can read either one the
     * same way.
     */
    public interface ObjectHeadProtoOrBuilder extends MessageLiteOrBuilder {
        String getAlias(int index);

        ByteString getAliasBytes(int index);

        int getAliasCount();

        List<String> getAliasList();

        String getCover();

        ByteString getCoverBytes();

        @Override
        MessageLite getDefaultInstanceForType();

        String getDesc();

        ByteString getDescBytes();

        String getId();

        ByteString getIdBytes();

        int getModifiers();

        String getName();

        ByteString getNameBytes();

        PictureInfoProto getPictures(int index);

        int getPicturesCount();

        List<PictureInfoProto> getPicturesList();

        String getTags(int index);

        ByteString getTagsBytes(int index);

        int getTagsCount();

        List<String> getTagsList();

        String getTemplates(int index);

        ByteString getTemplatesBytes(int index);

        int getTemplatesCount();

        List<String> getTemplatesList();

        @Override
        boolean isInitialized();
    }

    /**
     * Fields are orderList (1, repeated string), propertyList (2, repeated ObjectPropertyProto)
     * and overwriteValueMap (3, string to ObjectOverwriteValueProto map). All mutators are private
     * and reached only through Builder.
     */
    public static final class ObjectContentProto
            extends GeneratedMessageLite<ObjectContentProto, ObjectContentProto.Builder>
            implements ObjectContentProtoOrBuilder {
        /**
         * These numbers must match the tags in MERGE_FROM_STREAM and the field numbers passed in
         * writeTo and getSerializedSize.
         */
        public static final int ORDERLIST_FIELD_NUMBER = 1;
        public static final int OVERWRITEVALUEMAP_FIELD_NUMBER = 3;
        public static volatile Parser<ObjectContentProto> PARSER;
        public static final int PROPERTYLIST_FIELD_NUMBER = 2;
        public static final ObjectContentProto DEFAULT_INSTANCE = new ObjectContentProto();
        public MapFieldLite<String, ObjectOverwriteValueProto> overwriteValueMap_ = MapFieldLite.emptyMapField();
        public Internal.ProtobufList<String> orderList_ = GeneratedMessageLite.emptyProtobufList();
        public Internal.ProtobufList<ObjectPropertyProto> propertyList_ = GeneratedMessageLite.emptyProtobufList();

        static {
            // DEFAULT_INSTANCE is shared by every parse, builder and getDefaultInstance call, so
            // it is made immutable once the class loads.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private void addAllOrderList(Iterable<String> values) {
            ensureOrderListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, orderList_);
        }

        private void addAllPropertyList(Iterable<? extends ObjectPropertyProto> values) {
            ensurePropertyListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, propertyList_);
        }

        /**
         * throw null raises NullPointerException before the list is touched, so a null never
         * becomes an element. The other single-value mutators follow the same rule.
         */
        private void addOrderList(String value) {
            if (value == null) {
                throw null;
            }
            ensureOrderListIsMutable();
            orderList_.add(value);
        }

        private void addOrderListBytes(com.google.protobuf.ByteString bytes) {
            if (bytes == null) {
                throw null;
            }
            // Bytes that are not valid UTF-8 are rejected here, before the list is made writable
            // or changed.
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
            ensureOrderListIsMutable();
            orderList_.add(bytes.toStringUtf8());
        }

        private void addPropertyList(ObjectPropertyProto value) {
            if (value == null) {
                throw null;
            }
            ensurePropertyListIsMutable();
            propertyList_.add(value);
        }

        /**
         * The field is reassigned to the shared empty list instead of being cleared in place, so a
         * list that may be shared stays untouched.
         */
        private void clearOrderList() {
            orderList_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void clearPropertyList() {
            propertyList_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Lists that fail the l() check, such as the shared empty list, are swapped for
         * GeneratedMessageLite.mutableCopy before any write, so a list held by another message or
         * by DEFAULT_INSTANCE is never changed in place. Every mutator below calls this first.
         */
        private void ensureOrderListIsMutable() {
            if (!orderList_.isModifiable()) {
                orderList_ = GeneratedMessageLite.mutableCopy(orderList_);
            }
        }

        private void ensurePropertyListIsMutable() {
            if (!propertyList_.isModifiable()) {
                propertyList_ = GeneratedMessageLite.mutableCopy(propertyList_);
            }
        }

        public static ObjectContentProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private Map<String, ObjectOverwriteValueProto> getMutableOverwriteValueMapMap() {
            return internalGetMutableOverwriteValueMap();
        }

        /**
         * Only this writable path swaps the map for overwriteValueMap_.mutableCopy(). Readers use
         * internalGetOverwriteValueMap and never cause the swap.
         */
        private MapFieldLite<String, ObjectOverwriteValueProto> internalGetMutableOverwriteValueMap() {
            if (!overwriteValueMap_.isMutable()) {
                overwriteValueMap_ = overwriteValueMap_.mutableCopy();
            }
            return overwriteValueMap_;
        }

        private MapFieldLite<String, ObjectOverwriteValueProto> internalGetOverwriteValueMap() {
            return overwriteValueMap_;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ObjectContentProto parseDelimitedFrom(InputStream stream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
        }

        public static ObjectContentProto parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static Parser<ObjectContentProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removePropertyList(int index) {
            ensurePropertyListIsMutable();
            propertyList_.remove(index);
        }

        private void setOrderList(int index, String value) {
            if (value == null) {
                throw null;
            }
            ensureOrderListIsMutable();
            orderList_.set(index, value);
        }

        private void setPropertyList(int index, ObjectPropertyProto value) {
            if (value == null) {
                throw null;
            }
            ensurePropertyListIsMutable();
            propertyList_.set(index, value);
        }

        @Override
        public boolean containsOverwriteValueMap(String key) {
            if (key == null) {
                throw null;
            }
            return internalGetOverwriteValueMap().containsKey(key);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ObjectContentProto();
                // A non-null return here is the initialized answer, so these messages always count
                // as initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // This is reached through makeImmutable, including from the static block on
                // DEFAULT_INSTANCE. All three collections are handled so none stays writable after
                // the call.
                case MAKE_IMMUTABLE:
                    orderList_.makeImmutable();
                    propertyList_.makeImmutable();
                    overwriteValueMap_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Each field is merged through the visitor with the matching field of other, and
                // this message is returned with the result.
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        ObjectContentProto other = (ObjectContentProto) arg1;
                        orderList_ = visitor.visitList(orderList_, other.orderList_);
                        propertyList_ = visitor.visitList(propertyList_, other.propertyList_);
                        overwriteValueMap_ = visitor.visitMap(overwriteValueMap_, other.internalGetOverwriteValueMap());
                        GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                        return this;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                // A tag of 0 ends the loop. Any tag other than 10, 18 or 26 goes
                                // to input.Q, and the loop stops when Q returns false.
                                if (tag != 0) {
                                    // field 1: orderList (string)
                                    if (tag == 10) {
                                        String value = input.readStringRequireUtf8();
                                        // Parsed elements are appended to whatever list is already
                                        // there, so reading into a message that already holds data
                                        // adds to it rather than replacing it.
                                        if (!orderList_.isModifiable()) {
                                            orderList_ = GeneratedMessageLite.mutableCopy(orderList_);
                                        }
                                        orderList_.add(value);
                                        continue;
                                    }
                                    // field 2: propertyList (message)
                                    if (tag == 18) {
                                        if (!propertyList_.isModifiable()) {
                                            propertyList_ = GeneratedMessageLite.mutableCopy(propertyList_);
                                        }
                                        propertyList_.add(input.readMessage(ObjectPropertyProto.parser(), extensionRegistry));
                                        continue;
                                    }
                                    // field 3: overwriteValueMap (map entry)
                                    if (tag == 26) {
                                        if (!overwriteValueMap_.isMutable()) {
                                            overwriteValueMap_ = overwriteValueMap_.mutableCopy();
                                        }
                                        OverwriteValueMapDefaultEntryHolder.defaultEntry.parseInto(overwriteValueMap_, input,
                                                extensionRegistry);
                                        continue;
                                    }
                                    if (input.skipField(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.setUnfinishedMessage(this);
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.setUnfinishedMessage(this);
                                throw new RuntimeException(wrapped);
                            }
                        }
                        // After the loop this falls through to the final return of
                        // DEFAULT_INSTANCE, as GET_DEFAULT_INSTANCE does.
                        break;
                    }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // PARSER is volatile and checked again under the class lock, so concurrent
                    // first calls build only one parser and every caller gets that same one.
                    if (PARSER == null) {
                        synchronized (ObjectContentProto.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public String getOrderList(int index) {
            return orderList_.get(index);
        }

        @Override
        public com.google.protobuf.ByteString getOrderListBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(orderList_.get(index));
        }

        @Override
        public int getOrderListCount() {
            return orderList_.size();
        }

        /**
         * This returns the message's own list, not a copy. Builder.getOrderListList wraps it in an
         * unmodifiable view.
         */
        @Override
        public List<String> getOrderListList() {
            return orderList_;
        }

        @Override
        @Deprecated
        public Map<String, ObjectOverwriteValueProto> getOverwriteValueMap() {
            return getOverwriteValueMapMap();
        }

        @Override
        public int getOverwriteValueMapCount() {
            return internalGetOverwriteValueMap().size();
        }

        /**
         * Callers get a read-only view. Writes go only through the Builder, which reaches
         * getMutableOverwriteValueMapMap.
         */
        @Override
        public Map<String, ObjectOverwriteValueProto> getOverwriteValueMapMap() {
            return Collections.unmodifiableMap(internalGetOverwriteValueMap());
        }

        /**
         * A missing key returns defaultValue as passed, which may itself be null. A null key
         * throws NullPointerException.
         */
        @Override
        public ObjectOverwriteValueProto getOverwriteValueMapOrDefault(String key, ObjectOverwriteValueProto defaultValue) {
            if (key == null) {
                throw null;
            }
            Map<String, ObjectOverwriteValueProto> map = internalGetOverwriteValueMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * Unlike the OrDefault variant, a missing key raises IllegalArgumentException.
         */
        @Override
        public ObjectOverwriteValueProto getOverwriteValueMapOrThrow(String key) {
            if (key == null) {
                throw null;
            }
            Map<String, ObjectOverwriteValueProto> map = internalGetOverwriteValueMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        public ObjectPropertyProto getPropertyList(int index) {
            return propertyList_.get(index);
        }

        @Override
        public int getPropertyListCount() {
            return propertyList_.size();
        }

        @Override
        public List<ObjectPropertyProto> getPropertyListList() {
            return propertyList_;
        }

        public ObjectPropertyProtoOrBuilder getPropertyListOrBuilder(int index) {
            return propertyList_.get(index);
        }

        public List<? extends ObjectPropertyProtoOrBuilder> getPropertyListOrBuilderList() {
            return propertyList_;
        }

        /**
         * The size is cached in memoizedSerializedSize, and -1 means it has not been computed yet.
         * After the first call the cached value is returned without walking the fields again.
         */
        @Override
        public int getSerializedSize() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            int dataSize = 0;
            for (int i = 0; i < orderList_.size(); i++) {
                dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(orderList_.get(i));
            }
            // one tag byte per orderList element
            int size = dataSize + 0 + getOrderListList().size() * 1;
            for (int i = 0; i < propertyList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, propertyList_.get(i));
            }
            for (Map.Entry<String, ObjectOverwriteValueProto> entry : internalGetOverwriteValueMap().entrySet()) {
                size += OverwriteValueMapDefaultEntryHolder.defaultEntry.computeMessageSize(3, entry.getKey(), entry.getValue());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fields are written in ascending field-number order, 1 then 2 then 3, which matches the
         * order getSerializedSize adds them up. Map entries come out in entrySet iteration order,
         * one field-3 record per key.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            for (int i = 0; i < orderList_.size(); i++) {
                output.writeString(1, orderList_.get(i));
            }
            for (int i = 0; i < propertyList_.size(); i++) {
                output.writeMessage(2, propertyList_.get(i));
            }
            for (Map.Entry<String, ObjectOverwriteValueProto> entry : internalGetOverwriteValueMap().entrySet()) {
                OverwriteValueMapDefaultEntryHolder.defaultEntry.serializeTo(output, 3, entry.getKey(), entry.getValue());
            }
        }

        /**
         * The builder starts from the default and then merges prototype, so it begins with a copy
         * of prototype's fields.
         */
        public static Builder newBuilder(ObjectContentProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ObjectContentProto parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
        }

        public static ObjectContentProto parseFrom(com.google.protobuf.ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }

        public static ObjectContentProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        private void addPropertyList(int index, ObjectPropertyProto value) {
            if (value == null) {
                throw null;
            }
            ensurePropertyListIsMutable();
            propertyList_.add(index, value);
        }

        public static ObjectContentProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * The given builder is built here, so later changes to that builder do not reach this
         * list.
         */
        private void setPropertyList(int index, ObjectPropertyProto.Builder builder) {
            ensurePropertyListIsMutable();
            propertyList_.set(index, builder.build());
        }

        public static ObjectContentProto parseFrom(InputStream stream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
        }

        public static ObjectContentProto parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
        }

        private void addPropertyList(ObjectPropertyProto.Builder builder) {
            ensurePropertyListIsMutable();
            propertyList_.add(builder.build());
        }

        public static ObjectContentProto parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ObjectContentProto parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        private void addPropertyList(int index, ObjectPropertyProto.Builder builder) {
            ensurePropertyListIsMutable();
            propertyList_.add(index, builder.build());
        }

        /**
         * Every mutator calls copyOnWrite before touching instance, so a message already handed
         * out by build is not changed by later edits on the same builder.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ObjectContentProto, Builder>
                implements ObjectContentProtoOrBuilder {
            public Builder addAllOrderList(Iterable<String> values) {
                copyOnWrite();
                ((ObjectContentProto) instance).addAllOrderList(values);
                return this;
            }

            public Builder addAllPropertyList(Iterable<? extends ObjectPropertyProto> values) {
                copyOnWrite();
                ((ObjectContentProto) instance).addAllPropertyList(values);
                return this;
            }

            public Builder addOrderList(String value) {
                copyOnWrite();
                ((ObjectContentProto) instance).addOrderList(value);
                return this;
            }

            public Builder addOrderListBytes(com.google.protobuf.ByteString bytes) {
                copyOnWrite();
                ((ObjectContentProto) instance).addOrderListBytes(bytes);
                return this;
            }

            public Builder addPropertyList(ObjectPropertyProto value) {
                copyOnWrite();
                ((ObjectContentProto) instance).addPropertyList(value);
                return this;
            }

            public Builder clearOrderList() {
                copyOnWrite();
                ((ObjectContentProto) instance).clearOrderList();
                return this;
            }

            public Builder clearOverwriteValueMap() {
                copyOnWrite();
                ((ObjectContentProto) instance).getMutableOverwriteValueMapMap().clear();
                return this;
            }

            public Builder clearPropertyList() {
                copyOnWrite();
                ((ObjectContentProto) instance).clearPropertyList();
                return this;
            }

            @Override
            public boolean containsOverwriteValueMap(String key) {
                if (key == null) {
                    throw null;
                }
                return ((ObjectContentProto) instance).getOverwriteValueMapMap().containsKey(key);
            }

            @Override
            public String getOrderList(int index) {
                return instance.getOrderList(index);
            }

            @Override
            public com.google.protobuf.ByteString getOrderListBytes(int index) {
                return instance.getOrderListBytes(index);
            }

            @Override
            public int getOrderListCount() {
                return instance.getOrderListCount();
            }

            @Override
            public List<String> getOrderListList() {
                return Collections.unmodifiableList(((ObjectContentProto) instance).getOrderListList());
            }

            @Override
            @Deprecated
            public Map<String, ObjectOverwriteValueProto> getOverwriteValueMap() {
                return getOverwriteValueMapMap();
            }

            @Override
            public int getOverwriteValueMapCount() {
                return ((ObjectContentProto) instance).getOverwriteValueMapMap().size();
            }

            @Override
            public Map<String, ObjectOverwriteValueProto> getOverwriteValueMapMap() {
                return Collections.unmodifiableMap(((ObjectContentProto) instance).getOverwriteValueMapMap());
            }

            @Override
            public ObjectOverwriteValueProto getOverwriteValueMapOrDefault(String key, ObjectOverwriteValueProto defaultValue) {
                if (key == null) {
                    throw null;
                }
                Map<String, ObjectOverwriteValueProto> overwriteValueMapMap = ((ObjectContentProto) instance)
                        .getOverwriteValueMapMap();
                return overwriteValueMapMap.containsKey(key) ? overwriteValueMapMap.get(key) : defaultValue;
            }

            @Override
            public ObjectOverwriteValueProto getOverwriteValueMapOrThrow(String key) {
                if (key == null) {
                    throw null;
                }
                Map<String, ObjectOverwriteValueProto> overwriteValueMapMap = ((ObjectContentProto) instance)
                        .getOverwriteValueMapMap();
                if (!overwriteValueMapMap.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return overwriteValueMapMap.get(key);
            }

            @Override
            public ObjectPropertyProto getPropertyList(int index) {
                return instance.getPropertyList(index);
            }

            @Override
            public int getPropertyListCount() {
                return instance.getPropertyListCount();
            }

            @Override
            public List<ObjectPropertyProto> getPropertyListList() {
                return Collections.unmodifiableList(((ObjectContentProto) instance).getPropertyListList());
            }

            public Builder putAllOverwriteValueMap(Map<String, ObjectOverwriteValueProto> values) {
                copyOnWrite();
                ((ObjectContentProto) instance).getMutableOverwriteValueMapMap().putAll(values);
                return this;
            }

            /**
             * Both key and value are checked for null before copyOnWrite, so a rejected call
             * leaves the builder as it was.
             */
            public Builder putOverwriteValueMap(String key, ObjectOverwriteValueProto value) {
                if (key == null) {
                    throw null;
                }
                if (value == null) {
                    throw null;
                }
                copyOnWrite();
                ((ObjectContentProto) instance).getMutableOverwriteValueMapMap().put(key, value);
                return this;
            }

            /**
             * Removing an absent key leaves the map unchanged; only a null key throws.
             */
            public Builder removeOverwriteValueMap(String key) {
                if (key == null) {
                    throw null;
                }
                copyOnWrite();
                ((ObjectContentProto) instance).getMutableOverwriteValueMapMap().remove(key);
                return this;
            }

            public Builder removePropertyList(int index) {
                copyOnWrite();
                ((ObjectContentProto) instance).removePropertyList(index);
                return this;
            }

            public Builder setOrderList(int index, String value) {
                copyOnWrite();
                ((ObjectContentProto) instance).setOrderList(index, value);
                return this;
            }

            public Builder setPropertyList(int index, ObjectPropertyProto value) {
                copyOnWrite();
                ((ObjectContentProto) instance).setPropertyList(index, value);
                return this;
            }

            /**
             * The constructor is private; builders come only from newBuilder or the NEW_BUILDER
             * case.
             */
            private Builder() {
                super(ObjectContentProto.DEFAULT_INSTANCE);
            }

            public Builder addPropertyList(int index, ObjectPropertyProto value) {
                copyOnWrite();
                ((ObjectContentProto) instance).addPropertyList(index, value);
                return this;
            }

            public Builder setPropertyList(int index, ObjectPropertyProto.Builder builder) {
                copyOnWrite();
                ((ObjectContentProto) instance).setPropertyList(index, builder);
                return this;
            }

            public Builder addPropertyList(ObjectPropertyProto.Builder builder) {
                copyOnWrite();
                ((ObjectContentProto) instance).addPropertyList(builder);
                return this;
            }

            public Builder addPropertyList(int index, ObjectPropertyProto.Builder builder) {
                copyOnWrite();
                ((ObjectContentProto) instance).addPropertyList(index, builder);
                return this;
            }
        }

        /**
         * This one entry prototype, with STRING keys and MESSAGE values, is used for reading,
         * sizing and writing field 3, so all three agree on the entry layout.
         */
        public static final class OverwriteValueMapDefaultEntryHolder {
            public static final MapEntryLite<String, ObjectOverwriteValueProto> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE,
                    ObjectOverwriteValueProto.getDefaultInstance());
        }
    }

    public interface ObjectContentProtoOrBuilder extends MessageLiteOrBuilder {
        boolean containsOverwriteValueMap(String key);

        @Override
        MessageLite getDefaultInstanceForType();

        String getOrderList(int index);

        com.google.protobuf.ByteString getOrderListBytes(int index);

        int getOrderListCount();

        List<String> getOrderListList();

        @Deprecated
        Map<String, ObjectOverwriteValueProto> getOverwriteValueMap();

        int getOverwriteValueMapCount();

        Map<String, ObjectOverwriteValueProto> getOverwriteValueMapMap();

        ObjectOverwriteValueProto getOverwriteValueMapOrDefault(String key, ObjectOverwriteValueProto defaultValue);

        ObjectOverwriteValueProto getOverwriteValueMapOrThrow(String key);

        ObjectPropertyProto getPropertyList(int index);

        int getPropertyListCount();

        List<ObjectPropertyProto> getPropertyListList();

        @Override
        boolean isInitialized();
    }

  public enum ObjectTypeProto
      implements Internal.EnumLite {
    /**
     * <code>Unspecified = 0;</code>
     */
    Unspecified(0),
    /**
     * <code>Text = 1;</code>
     */
    Text(1),
    /**
     * <code>Number = 2;</code>
     */
    Number(2),
    /**
     * <code>Object = 3;</code>
     */
    Object(3),
    /**
     * <code>Enum = 4;</code>
     */
    Enum(4),
    /**
     * <code>Array = 5;</code>
     */
    Array(5),
    /**
     * <code>LinkedText = 6;</code>
     */
    LinkedText(6),
    /**
     * <code>Expression = 7;</code>
     */
    Expression(7),
    /**
     * The -1 lies outside the 0..7 range of the real entries, so it cannot collide with them.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>Unspecified = 0;</code>
     */
    public static final int Unspecified_VALUE = 0;
    /**
     * <code>Text = 1;</code>
     */
    public static final int Text_VALUE = 1;
    /**
     * <code>Number = 2;</code>
     */
    public static final int Number_VALUE = 2;
    /**
     * <code>Object = 3;</code>
     */
    public static final int Object_VALUE = 3;
    /**
     * <code>Enum = 4;</code>
     */
    public static final int Enum_VALUE = 4;
    /**
     * <code>Array = 5;</code>
     */
    public static final int Array_VALUE = 5;
    /**
     * <code>LinkedText = 6;</code>
     */
    public static final int LinkedText_VALUE = 6;
    /**
     * <code>Expression = 7;</code>
     */
    public static final int Expression_VALUE = 7;


    @Override
    public final int getNumber() {
      // For UNRECOGNIZED this returns -1, which forNumber maps back to null rather than to
      // UNRECOGNIZED.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ObjectTypeProto valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ObjectTypeProto forNumber(int value) {
      // Cases must match the entry numbers and *_VALUE constants above, so a new entry needs a
      // case here too.
      switch (value) {
        case 0: return Unspecified;
        case 1: return Text;
        case 2: return Number;
        case 3: return Object;
        case 4: return Enum;
        case 5: return Array;
        case 6: return LinkedText;
        case 7: return Expression;
        // Any other number, including -1, yields null and never UNRECOGNIZED, so callers must
        // handle null.
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<ObjectTypeProto>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookups go through forNumber, so an unknown number gives null here as well.
     */
    public static final Internal.EnumLiteMap<
        ObjectTypeProto> internalValueMap =
          new Internal.EnumLiteMap<ObjectTypeProto>() {
            @Override
            public ObjectTypeProto findValueByNumber(int number) {
              return ObjectTypeProto.forNumber(number);
            }
          };

    public final int value;

    private ObjectTypeProto(int value) {
      this.value = value;
    }
  }
    /**
     * One node of a mind map. Children are nodes of the same type, so a whole tree is written and
     * parsed as one recursive message.
     */
    public static final class MindMapNodeProto extends
            GeneratedMessageLite<
                MindMapNodeProto, com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto.Builder
            > implements MindMapNodeProtoOrBuilder {

        /**
         * Shared empty prototype. Parsing, toBuilder(), newBuilder() and getStyle()-style
         * fallbacks all start from it, so it must never be mutated.
         */
        public static final com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto DEFAULT_INSTANCE = new MindMapNodeProto();

        /**
         * Created lazily under a class lock in GET_PARSER. It is volatile so the double-checked
         * read there sees a fully built parser.
         */
        public static volatile Parser<com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto> PARSER;

        /**
         * Kept in its own nested class so the map-entry descriptor is only built the first time
         * field 7 is read or written. Key and value are both typed STRING.
         */
        public static final class MarkIconsDefaultEntryHolder {
            public static final MapEntryLite<
                    String,
                    String> defaultEntry = MapEntryLite.newDefaultInstance(
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.STRING,
                ""
            );
        }

        /**
         * Only touched in VISIT, where it is OR-ed with the other message's bits under one
         * visitor.
         */
        public int bitField0_;
        public String title_ = "";
        public String content_ = "";
        public boolean isCollapsed_;
        public MindMapNodeStyleProto style_;
        /**
         * Mark icons keyed by string. Parsing replaces this with o() before inserting whenever l()
         * is false.
         */
        public MapFieldLite<String, String> markIcons_ = MapFieldLite.emptyMapField();

        public Internal.ProtobufList<String> linkedMaterial_ = GeneratedMessageLite.emptyProtobufList();

        @Override
        public String getLinkedMaterial(int index) {
            return this.linkedMaterial_.get(index);
        }

        @Override
        public com.google.protobuf.ByteString getLinkedMaterialBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(this.linkedMaterial_.get(index));
        }

        @Override
        public int getLinkedMaterialCount() {
            return this.linkedMaterial_.size();
        }

        @Override
        public List<String> getLinkedMaterialList() {
            // Returns the backing list itself, not a copy. The Builder's version wraps it with
            // unmodifiableList.
            return this.linkedMaterial_;
        }

        public Internal.ProtobufList<com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto> children_ = GeneratedMessageLite.emptyProtobufList();

        @Override
        public MindMapNodeProto getChildren(int index) {
            return this.children_.get(index);
        }

        @Override
        public int getChildrenCount() {
            return this.children_.size();
        }

        @Override
        public List<MindMapNodeProto> getChildrenList() {
            // Returns the backing list itself, like getLinkedMaterialList(). The Builder's version
            // is wrapped as unmodifiable.
            return this.children_;
        }

        public com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProtoOrBuilder getChildrenOrBuilder(
                int index) {
            return this.children_.get(index);
        }

        public List<? extends com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProtoOrBuilder> getChildrenOrBuilderList() {
            return this.children_;
        }

        @Override
        public String getTitle() {
            return this.title_;
        }

        @Override
        public com.google.protobuf.ByteString getTitleBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.title_);
        }

        @Override
        public String getContent() {
            return this.content_;
        }

        @Override
        public com.google.protobuf.ByteString getContentBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.content_);
        }

        @Override
        public boolean getIsCollapsed() {
            return this.isCollapsed_;
        }

        @Override
        public boolean hasStyle() {
            return this.style_ != null;
        }

        /**
         * Never returns null. An unset style reads as the default style instance, so use
         * hasStyle() to tell "unset" from "set to defaults".
         */
        @Override
        public com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeStyleProto getStyle() {
            return this.style_ == null
                    ? com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeStyleProto.getDefaultInstance()
                    : this.style_;
        }

        @Override
        public int getMarkIconsCount() {
            return internalGetMarkIcons().size();
        }

        @Override
        @Deprecated
        public Map<String, String> getMarkIcons() {
            return getMarkIconsMap();
        }

        @Override
        public Map<String, String> getMarkIconsMap() {
            return Collections.unmodifiableMap(
                    internalGetMarkIcons()
            );
        }

        @Override
        public String getMarkIconsOrDefault(
                String key,
                String defaultValue) {
            // A null key is rejected before lookup. A missing key returns defaultValue unchanged,
            // even when that is null.
            if (key == null) {
                throw new NullPointerException();
            }
            MapFieldLite<String, String> map = internalGetMarkIcons();
            return map.containsKey(key)
                    ? (String) map.get(key)
                    : defaultValue;
        }

        @Override
        public String getMarkIconsOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            MapFieldLite<String, String> map = internalGetMarkIcons();
            // A missing key is an IllegalArgumentException, not a null return.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return (String) map.get(key);
        }

        /**
         * Fields are written in number order 1 to 7. Empty strings and a false flag are skipped,
         * so after parsing they read back as "" and false whether or not they were set. Any change
         * here must be mirrored in getSerializedSize().
         */
        @Override
        public void writeTo(
                com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!this.title_.isEmpty()) {
                output.writeString(
                        1,
                        getTitle());
            }
            if (!this.content_.isEmpty()) {
                output.writeString(
                        2,
                        getContent());
            }
            // For a boolean the value is also its presence: only true is written.
            boolean isCollapsed_ = this.isCollapsed_;
            if (isCollapsed_) {
                output.writeBool(
                        3,
                        isCollapsed_);
            }
            if (this.style_ != null) {
                output.writeMessage(
                        4,
                        getStyle());
            }
            // Each linked material is written as its own field-5 record, one per list element, in
            // list order.
            for (int i = 0; i < this.linkedMaterial_.size(); i++) {
                output.writeString(
                        5,
                        this.linkedMaterial_.get(i));
            }
            // Children are written recursively as nested field-6 messages. The encoded size
            // therefore grows with the whole subtree.
            for (int i = 0; i < this.children_.size(); i++) {
                output.writeMessage(
                        6,
                        this.children_.get(i));
            }
            // Each map pair becomes one field-7 entry message. Entry order follows the map's
            // iteration order.
            for (Map.Entry<String, String> entry : internalGetMarkIcons().entrySet()) {
                MarkIconsDefaultEntryHolder.defaultEntry.serializeTo(
                        output,
                        7,
                        entry.getKey(),
                        entry.getValue());
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 marks "not yet computed". After the first call the size is cached, so the message
            // must not change afterwards or writeTo() and the cached size will disagree.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Must count exactly the fields writeTo() emits and skip the same empty, false and
            // null values.
            size = 0;
            if (!this.title_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getTitle());
            }
            if (!this.content_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getContent());
            }
            boolean isCollapsed_ = this.isCollapsed_;
            if (isCollapsed_) {
                size += com.google.protobuf.CodedOutputStream.computeBoolSize(3, isCollapsed_);
            }
            if (this.style_ != null) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, getStyle());
            }
            int dataSize = 0;
            for (int i = 0; i < this.linkedMaterial_.size(); i++) {
                dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(this.linkedMaterial_.get(i));
            }
            // Field 5's tag byte is 42, which is below 128 and so takes one byte per element. For
            // three links, that adds 3 on top of dataSize.
            size = size + dataSize + 1 * getLinkedMaterialList().size();
            for (int i = 0; i < this.children_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, this.children_.get(i));
            }
            for (Map.Entry<String, String> entry : internalGetMarkIcons().entrySet()) {
                size += MarkIconsDefaultEntryHolder.defaultEntry.computeMessageSize(
                        7,
                        entry.getKey(),
                        entry.getValue());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Copies origin by merging it into a fresh builder made from the default instance.
         */
        public static Builder newBuilder(MindMapNodeProto origin) {
            return ((Builder) DEFAULT_INSTANCE
                    .toBuilder())
                    .mergeFrom(
                            origin);
        }

        private void setStyle(MindMapNodeStyleProto.Builder builderForValue) {
            this.style_ = builderForValue.build();
        }

        private void setChildren(
                int index,
                Builder builderForValue) {
            ensureChildrenIsMutable();
            this.children_.set(
                    index,
                    builderForValue.build());
        }

        private void addChildren(
                int index,
                com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto value) {
            // Null elements are rejected so the children list never holds null. The Builder-based
            // overloads add whatever build() returns.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureChildrenIsMutable();
            this.children_.add(
                    index,
                    value);
        }

        private void addChildren(Builder builderForValue) {
            ensureChildrenIsMutable();
            this.children_.add(
                    builderForValue.build());
        }

        private void addChildren(
                int index,
                Builder builderForValue) {
            ensureChildrenIsMutable();
            this.children_.add(
                    index,
                    builderForValue.build());
        }

        public static com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MindMapNodeProto) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    data,
                    extensionRegistry);
        }

        public static com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (MindMapNodeProto) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    data);
        }

        public static MindMapNodeProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MindMapNodeProto) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    data,
                    extensionRegistry);
        }

        public static com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto parseFrom(InputStream input) throws IOException {
            return (com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    input);
        }

        public static com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    input,
                    extensionRegistry);
        }

        /**
         * Reads a length-prefixed message, so several nodes can be stored one after another in one
         * stream.
         */
        public static MindMapNodeProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MindMapNodeProto) GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE,
                    input,
                    extensionRegistry);
        }

        public static com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return (com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    input);
        }

        public static com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto) GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    input,
                    extensionRegistry);
        }

        /**
         * Single dispatch point for the operations the lite runtime asks of this message. Any
         * operation without a case here throws UnsupportedOperationException.
         */
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) firstArg;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) secondArg;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is (field number << 3) | wire type. So 10 = field 1
                            // length-delimited, 24 = field 3 varint, 34 = field 4, and so on up to
                            // 58 = field 7. A tag of 0 ends the message.
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    // A repeated title or content tag overwrites the previous
                                    // value: last one wins.
                                    this.title_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                if (tag == 18) {
                                    this.content_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                if (tag == 24) {
                                    this.isCollapsed_ = input.readBool();
                                    continue;
                                }
                                if (tag == 34) {
                                    com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeStyleProto.Builder subBuilder = null;
                                    // When field 4 appears more than once, the new style is merged
                                    // into the existing one instead of replacing it. The old value
                                    // is captured first because the next statement overwrites
                                    // style_.
                                    if (this.style_ != null) {
                                        subBuilder = (MindMapNodeStyleProto.Builder) this.style_.toBuilder();
                                    }
                                    this.style_ = input.readMessage(
                                            com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeStyleProto.parser(),
                                            extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(
                                                this.style_);
                                        this.style_ = (com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeStyleProto) subBuilder.buildPartial();
                                    }
                                    continue;
                                }
                                if (tag == 42) {
                                    String s = input.readStringRequireUtf8();
                                    // The initial list comes from emptyProtobufList(). It is
                                    // swapped for a mutableCopy() before the first append whenever
                                    // l() is false, rather than appended to in place.
                                    if (!this.linkedMaterial_.isModifiable()) {
                                        this.linkedMaterial_ = GeneratedMessageLite.mutableCopy(
                                                this.linkedMaterial_);
                                    }
                                    this.linkedMaterial_.add(
                                            s);
                                    continue;
                                }
                                if (tag == 50) {
                                    if (!this.children_.isModifiable()) {
                                        this.children_ = GeneratedMessageLite.mutableCopy(
                                                this.children_);
                                    }
                                    // Children are parsed with this class's own parser, so nesting
                                    // depth follows the input.
                                    this.children_.add(input.readMessage(
                                            parser(),
                                            extensionRegistry));
                                    continue;
                                }
                                if (tag == 58) {
                                    // The map gets the same treatment as the lists: it is replaced
                                    // by o() before inserting when l() is false.
                                    if (!this.markIcons_.isMutable()) {
                                        this.markIcons_ = this.markIcons_.mutableCopy();
                                    }
                                    MarkIconsDefaultEntryHolder.defaultEntry.parseInto(
                                            this.markIcons_,
                                            input,
                                            extensionRegistry);
                                    continue;
                                }
                                // Tags this class does not know are handed to skipField. When skipField
                                // returns false, or the tag is 0, the loop ends.
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException error = new InvalidProtocolBufferException(e.getMessage());
                            error.setUnfinishedMessage(this);
                            throw new RuntimeException(error);
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation. The second read inside the lock stops two threads
                    // from each installing their own parser.
                    Parser<com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                // Freezes both lists and the map of this instance. Later edits have to go through
                // a builder copy.
                case MAKE_IMMUTABLE: {
                    this.linkedMaterial_.makeImmutable();
                    this.children_.makeImmutable();
                    this.markIcons_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto.Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                    com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto other = (com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto)secondArg;
                    this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                    this.content_ = visitor.visitString(!this.content_.isEmpty(), this.content_, !other.content_.isEmpty(), other.content_);
                    boolean thisIsCollapsed = this.isCollapsed_;
                    boolean otherIsCollapsed = other.isCollapsed_;
                    // The boolean is passed as its own presence flag, matching writeTo(), where
                    // only true counts as set.
                    this.isCollapsed_ = visitor.visitBoolean(thisIsCollapsed, thisIsCollapsed, otherIsCollapsed, otherIsCollapsed);
                    this.style_ = visitor.visitMessage(this.style_, other.style_);
                    this.linkedMaterial_ = visitor.visitList(this.linkedMaterial_, other.linkedMaterial_);
                    this.children_ = visitor.visitList(this.children_, other.children_);
                    this.markIcons_ = visitor.visitMap(this.markIcons_, other.internalGetMarkIcons());
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
            }
            throw new UnsupportedOperationException();
        }


        public static final int TITLE_FIELD_NUMBER = 1;

        /**
         * <pre>
         * 标题
         * </pre>
         *
         * <code>string title = 1;</code>
         * @param value The title to set.
         */
        private void setTitle(
                String value) {
            // Null is refused because an unset string field is represented by "", not by null.
            if (value == null) { throw new NullPointerException(); }

            title_ = value;
        }

        /**
         * <pre>
         * 标题
         * </pre>
         *
         * <code>string title = 1;</code>
         */
        private void clearTitle() {

            // This resets to the default instance's title, which is "" from the field initialiser.
            // It does not set null.
            title_ = getDefaultInstance().getTitle();
        }

        /**
         * <pre>
         * 标题
         * </pre>
         *
         * <code>string title = 1;</code>
         * @param value The bytes for title to set.
         */
        private void setTitleBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // The UTF-8 check runs before the assignment, so a failing check leaves title_ as it
            // was. The same holds for content_ and for linkedMaterial_ below.
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            title_ = value.toStringUtf8();

        }


        public static final int CONTENT_FIELD_NUMBER = 2;

        /**
         * <pre>
         * 内容
         * </pre>
         *
         * <code>string content = 2;</code>
         * @param value The content to set.
         */
        private void setContent(
                String value) {
            if (value == null) { throw new NullPointerException(); }

            content_ = value;
        }

        /**
         * <pre>
         * 内容
         * </pre>
         *
         * <code>string content = 2;</code>
         */
        private void clearContent() {

            content_ = getDefaultInstance().getContent();
        }

        /**
         * <pre>
         * 内容
         * </pre>
         *
         * <code>string content = 2;</code>
         * @param value The bytes for content to set.
         */
        private void setContentBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            content_ = value.toStringUtf8();

        }


        public static final int ISCOLLAPSED_FIELD_NUMBER = 3;

        /**
         * <pre>
         * 是否已折叠
         * </pre>
         *
         * <code>bool isCollapsed = 3;</code>
         * @param value The isCollapsed to set.
         */
        private void setIsCollapsed(boolean value) {

            isCollapsed_ = value;
        }

        /**
         * <pre>
         * 是否已折叠
         * </pre>
         *
         * <code>bool isCollapsed = 3;</code>
         */
        private void clearIsCollapsed() {

            isCollapsed_ = false;
        }


        public static final int STYLE_FIELD_NUMBER = 4;

        /**
         * <pre>
         * 样式
         * </pre>
         *
         * <code>MindMapNodeStyleProto style = 4;</code>
         */
        private void setStyle(MindMapNodeStyleProto value) {
            // A null style is refused here. The way to unset the field is clearStyle.
            if (value == null) {
                throw new NullPointerException();
            }
            style_ = value;

        }

        /**
         * <pre>
         * 样式
         * </pre>
         *
         * <code>MindMapNodeStyleProto style = 4;</code>
         */
        private void mergeStyle(MindMapNodeStyleProto value) {
            // The current style is merged only when it is set and is not the shared default
            // instance. Otherwise value is used as is, so merging into an empty node shares value
            // itself rather than a copy.
            if (style_ != null &&
                    style_ != MindMapNodeStyleProto.getDefaultInstance()) {
                style_ =
                        MindMapNodeStyleProto.newBuilder(style_).mergeFrom(value).buildPartial();
            } else {
                style_ = value;
            }

        }

        /**
         * <pre>
         * 样式
         * </pre>
         *
         * <code>MindMapNodeStyleProto style = 4;</code>
         */
        private void clearStyle() {  style_ = null;

        }


        public static final int LINKEDMATERIAL_FIELD_NUMBER = 5;

        /**
         * The list is swapped for mutableCopy of itself unless tmp.isModifiable() holds. Every set, add and
         * remove calls this first, so the shared list from emptyProtobufList, used at field setup
         * and in clearLinkedMaterial, is not changed in place.
         */
        private void ensureLinkedMaterialIsMutable() {
            Internal.ProtobufList<String> tmp = linkedMaterial_;
            if (!tmp.isModifiable()) {
                linkedMaterial_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         * 关联的素材
         * </pre>
         *
         * <code>repeated string linkedMaterial = 5;</code>
         * @param index The index to set the value at.
         * @param value The linkedMaterial to set.
         */
        private void setLinkedMaterial(
                int index, String value) {
            if (value == null) { throw new NullPointerException(); }
            ensureLinkedMaterialIsMutable();
            // The index must already exist in the list (0 to size - 1). List.set does not grow the
            // list, and an out-of-range index throws.
            linkedMaterial_.set(index, value);
        }

        /**
         * <pre>
         * 关联的素材
         * </pre>
         *
         * <code>repeated string linkedMaterial = 5;</code>
         * @param value The linkedMaterial to add.
         */
        private void addLinkedMaterial(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            ensureLinkedMaterialIsMutable();
            linkedMaterial_.add(value);
        }

        /**
         * <pre>
         * 关联的素材
         * </pre>
         *
         * <code>repeated string linkedMaterial = 5;</code>
         * @param values The linkedMaterial to add.
         */
        private void addAllLinkedMaterial(
                Iterable<String> values) {
            ensureLinkedMaterialIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, linkedMaterial_);
        }

        /**
         * <pre>
         * 关联的素材
         * </pre>
         *
         * <code>repeated string linkedMaterial = 5;</code>
         */
        private void clearLinkedMaterial() {
            linkedMaterial_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * <pre>
         * 关联的素材
         * </pre>
         *
         * <code>repeated string linkedMaterial = 5;</code>
         * @param value The bytes of the linkedMaterial to add.
         */
        private void addLinkedMaterialBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Validation comes before ensureLinkedMaterialIsMutable, so rejected bytes leave the
            // list neither copied nor changed.
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureLinkedMaterialIsMutable();
            linkedMaterial_.add(value.toStringUtf8());
        }


        public static final int CHILDREN_FIELD_NUMBER = 6;

        /**
         * Same copy-before-change rule as for linkedMaterial_. clearChildren puts the shared empty
         * list back, and the next change copies it again.
         */
        private void ensureChildrenIsMutable() {
            Internal.ProtobufList<MindMapNodeProto> tmp = children_;
            if (!tmp.isModifiable()) {
                children_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }


        /**
         * <pre>
         * 子节点
         * </pre>
         *
         * <code>repeated MindMapNodeProto children = 6;</code>
         */
        private void setChildren(
                int index, MindMapNodeProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureChildrenIsMutable();
            children_.set(index, value);
        }

        /**
         * <pre>
         * 子节点
         * </pre>
         *
         * <code>repeated MindMapNodeProto children = 6;</code>
         */
        private void addChildren(MindMapNodeProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureChildrenIsMutable();
            children_.add(value);
        }

        /**
         * <pre>
         * 子节点
         * </pre>
         *
         * <code>repeated MindMapNodeProto children = 6;</code>
         */
        private void addAllChildren(
                Iterable<? extends MindMapNodeProto> values) {
            ensureChildrenIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, children_);
        }

        /**
         * <pre>
         * 子节点
         * </pre>
         *
         * <code>repeated MindMapNodeProto children = 6;</code>
         */
        private void clearChildren() {
            children_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * <pre>
         * 子节点
         * </pre>
         *
         * <code>repeated MindMapNodeProto children = 6;</code>
         */
        private void removeChildren(int index) {
            // The list is copied before the removal. An out-of-range index throws from List.remove
            // after that copy has been made.
            ensureChildrenIsMutable();
            children_.remove(index);
        }


        public static final int MARKICONS_FIELD_NUMBER = 7;

        private MapFieldLite<String, String>
        internalGetMarkIcons() {
            return markIcons_;
        }

        /**
         * Every change to markIcons_ must go through here, because the map assigned at field setup
         * comes from MapFieldLite.emptyMapField(). When markIcons_.isMutable() is false it is first replaced by markIcons_.mutableCopy().
         */
        private MapFieldLite<String, String>
        internalGetMutableMarkIcons() {
            if (!markIcons_.isMutable()) {
                markIcons_ = markIcons_.mutableCopy();
            }
            return markIcons_;
        }

        /**
         * <pre>
         * 标记图标
         * </pre>
         *
         * <code>map&lt;string, string&gt; markIcons = 7;</code>
         */
        @Override
        public boolean containsMarkIcons(
                String key) {
            // A null key is rejected even though the map could just answer false. This keeps
            // lookup behaviour the same as the builder-side accessors.
            if (key == null) { throw new NullPointerException(); }
            return internalGetMarkIcons().containsKey(key);
        }


        private Map<String, String>
        getMutableMarkIconsMap() {
            return internalGetMutableMarkIcons();
        }


        public static MindMapNodeProto parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Reads a length prefix first and then exactly that many bytes, as in the style message.
         */
        public static MindMapNodeProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }


        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }


        public static MindMapNodeProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }


        public static Parser<MindMapNodeProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front for building a node. Every setter calls copyOnWrite() before touching the
         * instance, so messages already built from this builder are not changed afterwards.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<
                com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto,
                com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto.Builder
        > implements MindMapNodeProtoOrBuilder {

            /**
             * Private. Builders are obtained from newBuilder() or the NEW_BUILDER operation,
             * always starting from DEFAULT_INSTANCE.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getTitle() {
                return ((MindMapNodeProto) this.instance).getTitle();
            }

            @Override
            public com.google.protobuf.ByteString getTitleBytes() {
                return ((MindMapNodeProto) this.instance).getTitleBytes();
            }

            public Builder setTitle(String value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).setTitle(
                        value);
                return this;
            }

            public Builder setTitleBytes(com.google.protobuf.ByteString value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).setTitleBytes(
                        value);
                return this;
            }

            public Builder clearTitle() {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).clearTitle();
                return this;
            }

            @Override
            public String getContent() {
                return ((MindMapNodeProto) this.instance).getContent();
            }

            @Override
            public com.google.protobuf.ByteString getContentBytes() {
                return ((MindMapNodeProto) this.instance).getContentBytes();
            }

            public Builder setContent(String value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).setContent(
                        value);
                return this;
            }

            public Builder setContentBytes(com.google.protobuf.ByteString value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).setContentBytes(
                        value);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).clearContent();
                return this;
            }

            @Override
            public boolean getIsCollapsed() {
                return ((MindMapNodeProto) this.instance).getIsCollapsed();
            }

            public Builder setIsCollapsed(boolean value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).setIsCollapsed(
                        value);
                return this;
            }

            public Builder clearIsCollapsed() {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).clearIsCollapsed();
                return this;
            }

            @Override
            public boolean hasStyle() {
                return ((MindMapNodeProto) this.instance).hasStyle();
            }

            @Override
            public com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeStyleProto getStyle() {
                return ((MindMapNodeProto) this.instance).getStyle();
            }

            public Builder setStyle(com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeStyleProto value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).setStyle(
                        value);
                return this;
            }

            public Builder setStyle(MindMapNodeStyleProto.Builder builderForValue) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).setStyle(
                        builderForValue);
                return this;
            }

            public Builder mergeStyle(com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeStyleProto value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).mergeStyle(
                        value);
                return this;
            }

            public Builder clearStyle() {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).clearStyle();
                return this;
            }

            @Override
            public String getLinkedMaterial(int index) {
                return ((MindMapNodeProto) this.instance).getLinkedMaterial(
                        index);
            }

            @Override
            public com.google.protobuf.ByteString getLinkedMaterialBytes(int index) {
                return ((MindMapNodeProto) this.instance).getLinkedMaterialBytes(
                        index);
            }

            @Override
            public int getLinkedMaterialCount() {
                return ((MindMapNodeProto) this.instance).getLinkedMaterialCount();
            }

            @Override
            public List<String> getLinkedMaterialList() {
                // Unlike the message getter, this view cannot be used to modify the builder's
                // list.
                return Collections.unmodifiableList(((MindMapNodeProto) this.instance).getLinkedMaterialList());
            }

            public Builder setLinkedMaterial(
                    int index,
                    String value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).setLinkedMaterial(
                        index,
                        value);
                return this;
            }

            public Builder addLinkedMaterial(String value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).addLinkedMaterial(
                        value);
                return this;
            }

            public Builder addLinkedMaterialBytes(com.google.protobuf.ByteString value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).addLinkedMaterialBytes(
                        value);
                return this;
            }

            public Builder addAllLinkedMaterial(Iterable<String> values) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).addAllLinkedMaterial(
                        values);
                return this;
            }

            public Builder clearLinkedMaterial() {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).clearLinkedMaterial();
                return this;
            }

            @Override
            public List<MindMapNodeProto> getChildrenList() {
                return Collections.unmodifiableList(
                        ((MindMapNodeProto) this.instance).getChildrenList());
            }

            @Override
            public int getChildrenCount() {
                return ((MindMapNodeProto) this.instance).getChildrenCount();
            }

            @Override
            public MindMapNodeProto getChildren(int index) {
                return ((MindMapNodeProto) this.instance).getChildren(
                        index);
            }

            public Builder setChildren(
                    int index,
                    MindMapNodeProto value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).setChildren(
                        index,
                        value);
                return this;
            }

            public Builder setChildren(
                    int index,
                    Builder builderForValue) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).setChildren(
                        index,
                        builderForValue);
                return this;
            }

            public Builder addChildren(MindMapNodeProto value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).addChildren(
                        value);
                return this;
            }

            public Builder addChildren(
                    int index,
                    MindMapNodeProto value) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).addChildren(
                        index,
                        value);
                return this;
            }

            public Builder addChildren(Builder builderForValue) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).addChildren(
                        builderForValue);
                return this;
            }

            public Builder addChildren(
                    int index,
                    Builder builderForValue) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).addChildren(
                        index,
                        builderForValue);
                return this;
            }

            public Builder addAllChildren(Iterable<? extends MindMapNodeProto> values) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).addAllChildren(
                        values);
                return this;
            }

            public Builder clearChildren() {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).clearChildren();
                return this;
            }

            public Builder removeChildren(int index) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).removeChildren(
                        index);
                return this;
            }

            @Override
            public int getMarkIconsCount() {
                // Counted through the map view, so it matches getMarkIconsMap().size().
                return ((MindMapNodeProto) this.instance).getMarkIconsMap().size();
            }

            @Override
            public boolean containsMarkIcons(String key) {
                // Null keys are rejected here too, so containsMarkIcons(null) throws instead of
                // returning false.
                if (key == null) {
                    throw new NullPointerException();
                }
                return ((MindMapNodeProto) this.instance).getMarkIconsMap()
                        .containsKey(key);
            }

            @Override
            @Deprecated
            public Map<String, String> getMarkIcons() {
                return getMarkIconsMap();
            }

            @Override
            public Map<String, String> getMarkIconsMap() {
                return Collections.unmodifiableMap(
                        ((MindMapNodeProto) this.instance).getMarkIconsMap());
            }

            @Override
            public String getMarkIconsOrDefault(
                    String key,
                    String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map = ((MindMapNodeProto) this.instance).getMarkIconsMap();
                return map.containsKey(key)
                        ? map.get(
                        key)
                        : defaultValue;
            }

            @Override
            public String getMarkIconsOrThrow(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map = ((MindMapNodeProto) this.instance).getMarkIconsMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(
                        key);
            }

            public Builder clearMarkIcons() {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).getMutableMarkIconsMap().clear();
                return this;
            }

            public Builder removeMarkIcons(String key) {
                // The null check runs before copyOnWrite(), so a null key throws and leaves the
                // builder untouched.
                if (key == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                ((MindMapNodeProto) this.instance).getMutableMarkIconsMap().remove(key);
                return this;
            }

            public Builder putMarkIcons(String key, String value) {
                // Both key and value are checked before copyOnWrite(). A null in either throws and
                // changes nothing, so the map never stores nulls through this method.
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                ((MindMapNodeProto) this.instance).getMutableMarkIconsMap().put(key,
                        value);
                return this;
            }

            public Builder putAllMarkIcons(Map<String, String> values) {
                copyOnWrite();
                ((MindMapNodeProto) this.instance).getMutableMarkIconsMap().putAll(values);
                return this;
            }
        }

    }
    /**
     * Read-only accessors shared by the message and its Builder. Code that only reads a node can
     * accept either one.
     */
    public interface MindMapNodeProtoOrBuilder extends MessageLiteOrBuilder {

        String getTitle();

        com.google.protobuf.ByteString getTitleBytes();

        String getContent();

        com.google.protobuf.ByteString getContentBytes();

        boolean getIsCollapsed();

        boolean hasStyle();

        com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeStyleProto getStyle();

        List<String> getLinkedMaterialList();

        int getLinkedMaterialCount();

        String getLinkedMaterial(int index);

        com.google.protobuf.ByteString getLinkedMaterialBytes(int index);

        List<com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto> getChildrenList();

        MindMapNodeProto getChildren(int index);

        int getChildrenCount();

        int getMarkIconsCount();

        boolean containsMarkIcons(String key);

        @Deprecated
        Map<String, String> getMarkIcons();

        Map<String, String> getMarkIconsMap();

        String getMarkIconsOrDefault(
                String key,
                String defaultValue);

        String getMarkIconsOrThrow(String key);

        @Override
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();

    }
    /**
     * Holds one optional field, rootNode (field 1), the tree of a mind map.
     */
    public static final class MindMapContentProto extends GeneratedMessageLite<MindMapContentProto, MindMapContentProto.Builder> implements MindMapContentProtoOrBuilder {
        public static final MindMapContentProto DEFAULT_INSTANCE = new MindMapContentProto();
        public static final int ROOTNODE_FIELD_NUMBER = 1;
        public static volatile Parser<MindMapContentProto> PARSER;
        /**
         * Null means the field is unset. hasRootNode, writeTo and getSerializedSize all test for
         * null directly.
         */
        public MindMapNodeProto rootNode_;

        /**
         * Each getter reads the instance being built. Each setter copies the instance first and
         * then calls the private mutator of the same name.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MindMapContentProto, Builder> implements MindMapContentProtoOrBuilder {
            private Builder() {
                super(MindMapContentProto.DEFAULT_INSTANCE);
            }

            public MindMapNodeProto getRootNode() {
                return ((MindMapContentProto) this.instance).getRootNode();
            }

            public Builder setRootNode(MindMapNodeProto value) {
                // copyOnWrite runs before every mutation so that a message already returned by
                // build() is not changed by later setters on this builder.
                copyOnWrite();
                ((MindMapContentProto) this.instance).setRootNode(value);
                return this;
            }

            public Builder setRootNode(MindMapNodeProto.Builder builderForValue) {
                copyOnWrite();
                ((MindMapContentProto) this.instance).setRootNode(builderForValue);
                return this;
            }

            public Builder mergeRootNode(MindMapNodeProto value) {
                copyOnWrite();
                ((MindMapContentProto) this.instance).mergeRootNode(value);
                return this;
            }

            public Builder clearRootNode() {
                copyOnWrite();
                ((MindMapContentProto) this.instance).clearRootNode();
                return this;
            }

            public boolean hasRootNode() {
                return ((MindMapContentProto) this.instance).hasRootNode();
            }
        }

        public boolean hasRootNode() {
            return this.rootNode_ != null;
        }

        /**
         * Never returns null. An unset field yields the node default instance, so use hasRootNode
         * to tell unset apart from empty.
         */
        public MindMapNodeProto getRootNode() {
            return this.rootNode_ == null ? MindMapNodeProto.getDefaultInstance() : this.rootNode_;
        }

        /**
         * Message setters are private, so mutation happens only through Builder after copyOnWrite.
         * A null value is rejected, and clearRootNode is the way to unset the field.
         */
        private void setRootNode(MindMapNodeProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.rootNode_ = value;
        }

        /**
         * The builder is built at the moment of this call, so later edits to builderForValue do
         * not reach this message.
         */
        private void setRootNode(MindMapNodeProto.Builder builderForValue) {
            this.rootNode_ = (MindMapNodeProto) builderForValue.build();
        }

        /**
         * An unset or default-instance field is replaced outright. Otherwise the fields of value
         * are merged over a copy of the current node, and the stored node itself is left
         * unchanged.
         */
        private void mergeRootNode(MindMapNodeProto value) {
            if (this.rootNode_ == null || this.rootNode_ == MindMapNodeProto.getDefaultInstance()) {
                this.rootNode_ = value;
            } else {
                this.rootNode_ = MindMapNodeProto.newBuilder(this.rootNode_).mergeFrom(value).buildPartial();
            }
        }

        private void clearRootNode() {
            this.rootNode_ = null;
        }

        /**
         * An unset rootNode writes nothing, so an empty message serializes to zero bytes.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if (this.rootNode_ != null) {
                output.writeMessage(1, getRootNode());
            }
        }

        /**
         * memoizedSerializedSize is -1 until first computed, after which the cached value is
         * returned. The conditions here must match writeTo exactly, or the size will disagree with
         * the bytes written.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.rootNode_ != null) {
                size = 0 + com.google.protobuf.CodedOutputStream.computeMessageSize(1, getRootNode());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every parseFrom overload delegates to GeneratedMessageLite using DEFAULT_INSTANCE as the
         * prototype for the result type.
         */
        public static MindMapContentProto parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static MindMapContentProto parseFrom(com.google.protobuf.ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static MindMapContentProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MindMapContentProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MindMapContentProto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MindMapContentProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MindMapContentProto parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MindMapContentProto parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a length prefix first and then exactly that many bytes, so several messages can
         * share one stream.
         */
        public static MindMapContentProto parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MindMapContentProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default instance and merges prototype into it, which yields a builder
         * holding a copy of prototype's set fields.
         */
        public static Builder newBuilder(MindMapContentProto prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Single dispatch point the GeneratedMessageLite base uses for construction, merging,
         * parsing and parser lookup.
         */
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MindMapContentProto();
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    // VISIT combines the rootNode of this message with the one from arg1 through
                    // the visitor passed in arg0.
                    this.rootNode_ = (MindMapNodeProto) visitor.visitMessage(this.rootNode_, ((MindMapContentProto) arg1).rootNode_);
                    GeneratedMessageLite.MergeFromVisitor visitorInstance = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag of 0 ends the loop. Every case below either consumes its field
                            // or sets done.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3)
                                // | 2 = 10. It must stay in step with ROOTNODE_FIELD_NUMBER.
                                case 10:
                                    MindMapNodeProto.Builder subBuilder = null;
                                    // If rootNode appears more than once in the stream, the later
                                    // occurrence is merged into the earlier one rather than
                                    // replacing it, as protobuf requires for singular message
                                    // fields.
                                    if (this.rootNode_ != null) {
                                        subBuilder = (MindMapNodeProto.Builder) this.rootNode_.toBuilder();
                                    }
                                    this.rootNode_ = (MindMapNodeProto) input.readMessage(MindMapNodeProto.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.rootNode_);
                                        this.rootNode_ = (MindMapNodeProto) subBuilder.buildPartial();
                                        break;
                                    }
                                    break;
                                default:
                                    // For any other tag, parsing continues only while Q returns
                                    // true. Once it returns false the loop ends the same way tag 0
                                    // does.
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                    // parsing finished: falls through to return the default instance
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking creates the parser lazily and at most once. PARSER is
                    // volatile so other threads see it fully constructed.
                    if (PARSER == null) {
                        synchronized (MindMapContentProto.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // The shared default instance is frozen at class load. Getters and builders hand it
            // out, so it must never be mutated.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MindMapContentProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MindMapContentProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by MindMapContentProto and its Builder, so callers can read either one
     * the same way.
     */
    public interface MindMapContentProtoOrBuilder extends MessageLiteOrBuilder {
        MindMapNodeProto getRootNode();

        boolean hasRootNode();

        MessageLite getDefaultInstanceForType();

        boolean isInitialized();
    }

    /**
     * Header of a mind map: name (1), desc (2), nodeStyle (3) and an optional previewNode (4).
     */
    public static final class MindMapHeadProto extends GeneratedMessageLite<MindMapHeadProto, MindMapHeadProto.Builder> implements MindMapHeadProtoOrBuilder {
        public static final MindMapHeadProto DEFAULT_INSTANCE = new MindMapHeadProto();
        public static final int DESC_FIELD_NUMBER = 2;
        public static final int NAME_FIELD_NUMBER = 1;
        public static final int NODESTYLE_FIELD_NUMBER = 3;
        public static volatile Parser<MindMapHeadProto> PARSER = null;
        public static final int PREVIEWNODE_FIELD_NUMBER = 4;
        /**
         * Strings start out empty and are never null. Setters reject null, and an empty string is
         * treated as unset when writing.
         */
        public String desc_ = "";
        public String name_ = "";
        /**
         * 0 is the default. It is never written, so reading back an explicit 0 and an absent field
         * give the same result.
         */
        public int nodeStyle_;
        public MindMapNodeProto previewNode_;

        public static final class Builder extends GeneratedMessageLite.Builder<MindMapHeadProto, Builder> implements MindMapHeadProtoOrBuilder {
            private Builder() {
                super(MindMapHeadProto.DEFAULT_INSTANCE);
            }

            public String getName() {
                return ((MindMapHeadProto) this.instance).getName();
            }

            public com.google.protobuf.ByteString getNameBytes() {
                return ((MindMapHeadProto) this.instance).getNameBytes();
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(com.google.protobuf.ByteString value) {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).setNameBytes(value);
                return this;
            }

            public String getDesc() {
                return ((MindMapHeadProto) this.instance).getDesc();
            }

            public com.google.protobuf.ByteString getDescBytes() {
                return ((MindMapHeadProto) this.instance).getDescBytes();
            }

            public Builder setDesc(String value) {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).setDesc(value);
                return this;
            }

            public Builder clearDesc() {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).clearDesc();
                return this;
            }

            public Builder setDescBytes(com.google.protobuf.ByteString value) {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).setDescBytes(value);
                return this;
            }

            public int getNodeStyle() {
                return ((MindMapHeadProto) this.instance).getNodeStyle();
            }

            public Builder setNodeStyle(int value) {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).setNodeStyle(value);
                return this;
            }

            public Builder clearNodeStyle() {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).clearNodeStyle();
                return this;
            }

            public boolean hasPreviewNode() {
                return ((MindMapHeadProto) this.instance).hasPreviewNode();
            }

            public MindMapNodeProto getPreviewNode() {
                return ((MindMapHeadProto) this.instance).getPreviewNode();
            }

            public Builder setPreviewNode(MindMapNodeProto value) {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).setPreviewNode(value);
                return this;
            }

            public Builder setPreviewNode(com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto.Builder builderForValue) {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).setPreviewNode(builderForValue);
                return this;
            }

            public Builder mergePreviewNode(MindMapNodeProto value) {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).mergePreviewNode(value);
                return this;
            }

            public Builder clearPreviewNode() {
                copyOnWrite();
                ((MindMapHeadProto) this.instance).clearPreviewNode();
                return this;
            }
        }

        public String getName() {
            return this.name_;
        }

        public com.google.protobuf.ByteString getNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.name_ = value;
        }

        private void clearName() {
            this.name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes must pass checkByteStringIsUtf8 before they are stored, so name_ only ever
            // receives text that passed this check.
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
        }

        public String getDesc() {
            return this.desc_;
        }

        public com.google.protobuf.ByteString getDescBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.desc_);
        }

        private void setDesc(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.desc_ = value;
        }

        private void clearDesc() {
            this.desc_ = getDefaultInstance().getDesc();
        }

        private void setDescBytes(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            this.desc_ = value.toStringUtf8();
        }

        public int getNodeStyle() {
            return this.nodeStyle_;
        }

        private void setNodeStyle(int value) {
            this.nodeStyle_ = value;
        }

        private void clearNodeStyle() {
            this.nodeStyle_ = 0;
        }

        public boolean hasPreviewNode() {
            return this.previewNode_ != null;
        }

        public MindMapNodeProto getPreviewNode() {
            return this.previewNode_ == null ? MindMapNodeProto.getDefaultInstance() : this.previewNode_;
        }

        private void setPreviewNode(MindMapNodeProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.previewNode_ = value;
        }

        private void setPreviewNode(com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto.Builder builderForValue) {
            this.previewNode_ = (MindMapNodeProto) builderForValue.build();
        }

        /**
         * Same merge rule as rootNode: replace when unset or default, otherwise merge field by
         * field into a copy.
         */
        private void mergePreviewNode(MindMapNodeProto value) {
            if (this.previewNode_ == null || this.previewNode_ == MindMapNodeProto.getDefaultInstance()) {
                this.previewNode_ = value;
            } else {
                this.previewNode_ = (MindMapNodeProto) ((com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto.Builder) MindMapNodeProto.newBuilder(this.previewNode_).mergeFrom(value)).buildPartial();
            }
        }

        private void clearPreviewNode() {
            this.previewNode_ = null;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Fields are written in field-number order, and only when they differ from their
            // defaults (non-empty, non-zero, non-null).
            if (!this.name_.isEmpty()) {
                output.writeString(1, getName());
            }
            if (!this.desc_.isEmpty()) {
                output.writeString(2, getDesc());
            }
            if (this.nodeStyle_ != 0) {
                output.writeInt32(3, this.nodeStyle_);
            }
            if (this.previewNode_ != null) {
                output.writeMessage(4, getPreviewNode());
            }
        }

        public int getSerializedSize() {
            // Cached the same way as in MindMapContentProto. Each added term must follow the
            // writeTo condition for the same field.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.name_.isEmpty()) {
                size = 0 + com.google.protobuf.CodedOutputStream.computeStringSize(1, getName());
            }
            if (!this.desc_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getDesc());
            }
            if (this.nodeStyle_ != 0) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, this.nodeStyle_);
            }
            if (this.previewNode_ != null) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, getPreviewNode());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static MindMapHeadProto parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static MindMapHeadProto parseFrom(com.google.protobuf.ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static MindMapHeadProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MindMapHeadProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MindMapHeadProto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MindMapHeadProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MindMapHeadProto parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MindMapHeadProto parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MindMapHeadProto parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MindMapHeadProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MindMapHeadProto prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MindMapHeadProto();
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MindMapHeadProto other = (MindMapHeadProto) arg1;
                    // Each scalar is combined with the visitor, passing for each side whether that
                    // side holds a non-default value.
                    this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                    this.desc_ = visitor.visitString(!this.desc_.isEmpty(), this.desc_, !other.desc_.isEmpty(), other.desc_);
                    this.nodeStyle_ = visitor.visitInt(this.nodeStyle_ != 0, this.nodeStyle_, other.nodeStyle_ != 0, other.nodeStyle_);
                    this.previewNode_ = (MindMapNodeProto) visitor.visitMessage(this.previewNode_, other.previewNode_);
                    GeneratedMessageLite.MergeFromVisitor visitorInstance = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is name: (1 << 3) | 2, length-delimited.
                                case 10:
                                    this.name_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 18 is desc: (2 << 3) | 2 = 18.
                                case 18:
                                    this.desc_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 24 is nodeStyle: (3 << 3) | 0 = 24, varint.
                                case 24:
                                    this.nodeStyle_ = input.readInt32();
                                    break;
                                // Tag 34 is previewNode: (4 << 3) | 2 = 34. A repeated occurrence
                                // merges into the previous value, as with rootNode.
                                case 34:
                                    MindMapNodeProto.Builder subBuilder = null;
                                    if (this.previewNode_ != null) {
                                        subBuilder = (MindMapNodeProto.Builder) this.previewNode_.toBuilder();
                                    }
                                    this.previewNode_ = (MindMapNodeProto) input.readMessage(MindMapNodeProto.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.previewNode_);
                                        this.previewNode_ = (MindMapNodeProto) subBuilder.buildPartial();
                                        break;
                                    }
                                    break;
                                default:
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                    // parsing finished: falls through to return the default instance
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (MindMapHeadProto.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MindMapHeadProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MindMapHeadProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by MindMapHeadProto and its Builder. Getters never return null for the
     * string or node fields.
     */
    public interface MindMapHeadProtoOrBuilder extends MessageLiteOrBuilder {
        String getDesc();

        com.google.protobuf.ByteString getDescBytes();

        String getName();

        com.google.protobuf.ByteString getNameBytes();

        int getNodeStyle();

        MindMapNodeProto getPreviewNode();

        boolean hasPreviewNode();

        MessageLite getDefaultInstanceForType();

        boolean isInitialized();
    }

    /**
     * This interface holds the read-only accessors for a timeline event. TimelinePointProto
     * exposes its events through this type in getEventsOrBuilderList.
     */
    public interface TimelineEventProtoOrBuilder extends MessageLiteOrBuilder {

        /**
         * 
         * @return The title.
         */
        String getTitle();
        /**
         * 
         * @return The bytes for title.
         */
        com.google.protobuf.ByteString
            getTitleBytes();

        /**
         * <pre>
         * 时间线事件内容
         * </pre>
         *
         * @return The content.
         */
        String getContent();
        /**
         * <pre>
         * 时间线事件内容
         * </pre>
         *
         * @return The bytes for content.
         */
        com.google.protobuf.ByteString
            getContentBytes();

        @Override
        MessageLite getDefaultInstanceForType();

        /**
         * <pre>
         * 是否完成
         * </pre>
         *
         * @return The isCompleted.
         */
        boolean getIsCompleted();

        /**
         * <pre>
         * 关联资料名
         * </pre>
         *
         * @return A list containing the linkedMaterials.
         */
        List<String>
            getLinkedMaterialsList();
        /**
         * <pre>
         * 关联资料名
         * </pre>
         *
         * @return The count of linkedMaterials.
         */
        int getLinkedMaterialsCount();
        /**
         * <pre>
         * 关联资料名
         * </pre>
         *
         * @param index The index of the element to return.
         * @return The linkedMaterials at the given index.
         */
        String getLinkedMaterials(int index);
        /**
         * <pre>
         * 关联资料名
         * </pre>
         *
         * @param index The index of the value to return.
         * @return The bytes of the linkedMaterials at the given index.
         */
        com.google.protobuf.ByteString
            getLinkedMaterialsBytes(int index);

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
        title_ = value.toStringUtf8();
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
        content_ = value.toStringUtf8();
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
        if (!linkedMaterials_.isModifiable()) {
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
        linkedMaterials_.add(value.toStringUtf8());
      }

      @Override
      public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Default values are not written: an empty title or content and a false isCompleted
        // produce no bytes, so they read back as their defaults. Fields go out in ascending number
        // order.
        if (!title_.isEmpty()) {
          output.writeString(1, getTitle());
        }
        if (!content_.isEmpty()) {
          output.writeString(2, getContent());
        }
        if (isCompleted_) {
          output.writeBool(3, isCompleted_);
        }
        // Each element is written under its own field 4 tag in list order; empty strings are still
        // written, so the count is kept.
        for (int i = 0; i < linkedMaterials_.size(); i++) {
          output.writeString(4, linkedMaterials_.get(i));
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
          linkedMaterials_.makeImmutable();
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
          title_ = visitor.visitString(
              !title_.isEmpty(), title_,
              !other.title_.isEmpty(), other.title_);
          content_ = visitor.visitString(
              !content_.isEmpty(), content_,
              !other.content_.isEmpty(), other.content_);
          isCompleted_ = visitor.visitBoolean(
              isCompleted_, isCompleted_,
              other.isCompleted_, other.isCompleted_);
          linkedMaterials_= visitor.visitList(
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
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 is never a valid field tag and marks the end of input.
                case 0:
                  done = true;
                  break;
                default: {
                  // Tags not listed below go to Q; parsing stops when it returns false.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.readStringRequireUtf8();

                  // A repeated scalar field overwrites the earlier value, so the last one in the
                  // stream wins.
                  title_ = s;
                  break;
                }
                case 18: {
                  String s = input.readStringRequireUtf8();

                  content_ = s;
                  break;
                }
                case 24: {

                  isCompleted_ = input.readBool();
                  break;
                }
                case 34: {
                  String s = input.readStringRequireUtf8();
                  // Same copy step as ensureLinkedMaterialsIsMutable; elements are appended, so
                  // repeated tags build up the list in stream order.
                  if (!linkedMaterials_.isModifiable()) {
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
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
            wrapped.setUnfinishedMessage(this);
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

    /**
     * This is a timeline node message with name, summary, key-point flag, events and expanded
     * flag. Its setters are private and are reached only through Builder, which copies before each
     * change.
     */
    public static final class TimelinePointProto extends
            GeneratedMessageLite<
                    TimelinePointProto, TimelinePointProto.Builder> implements
            // @@protoc_insertion_point(message_implements:Material.TimelinePointProto)
            TimelinePointProtoOrBuilder {
        public int bitField0_;

        public static final int NAME_FIELD_NUMBER = 1;
        public String name_ = "";
        /**
         * <pre>
         * 节点名
         * </pre>
         *
         * <code>string name = 1;</code>
         * @return The name.
         */
        @Override
        public String getName() {
            return name_;
        }
        /**
         * <pre>
         * 节点名
         * </pre>
         *
         * <code>string name = 1;</code>
         * @return The bytes for name.
         */
        @Override
        public com.google.protobuf.ByteString
                getNameBytes() {
            // The byte form is rebuilt from the String on every call; only the String is stored.
            return com.google.protobuf.ByteString.copyFromUtf8(name_);
        }
        /**
         * <pre>
         * 节点名
         * </pre>
         *
         * <code>string name = 1;</code>
         * @param value The name to set.
         */
        private void setName(
                String value) {
            // `throw null` raises a NullPointerException before name_ changes, so name_ never
            // holds null.
            if (value == null) {
                throw null;
            }

            name_ = value;
        }
        /**
         * <pre>
         * 节点名
         * </pre>
         *
         * <code>string name = 1;</code>
         */
        private void clearName() {

            // DEFAULT_INSTANCE keeps its "" initializer, so this resets name_ to the empty string,
            // which writeTo then leaves out.
            name_ = getDefaultInstance().getName();
        }
        /**
         * <pre>
         * 节点名
         * </pre>
         *
         * <code>string name = 1;</code>
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw null;
            }
            // Bytes that are not valid UTF-8 are rejected here, before name_ is assigned. A failed
            // call therefore leaves the old name in place.
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();
        }

        public static final int SUMMARY_FIELD_NUMBER = 2;
        public String summary_ = "";
        /**
         * <pre>
         * 摘要
         * </pre>
         *
         * <code>string summary = 2;</code>
         * @return The summary.
         */
        @Override
        public String getSummary() {
            return summary_;
        }
        /**
         * <pre>
         * 摘要
         * </pre>
         *
         * <code>string summary = 2;</code>
         * @return The bytes for summary.
         */
        @Override
        public com.google.protobuf.ByteString
                getSummaryBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(summary_);
        }
        /**
         * <pre>
         * 摘要
         * </pre>
         *
         * <code>string summary = 2;</code>
         * @param value The summary to set.
         */
        private void setSummary(
                String value) {
            // This follows the same rule as setName: null is rejected with a NullPointerException,
            // and summary_ never holds null.
            if (value == null) {
                throw null;
            }

            summary_ = value;
        }
        /**
         * <pre>
         * 摘要
         * </pre>
         *
         * <code>string summary = 2;</code>
         */
        private void clearSummary() {

            // This resets to "", the default instance's value, which writeTo then leaves out.
            summary_ = getDefaultInstance().getSummary();
        }
        /**
         * <pre>
         * 摘要
         * </pre>
         *
         * <code>string summary = 2;</code>
         * @param value The bytes for summary to set.
         */
        private void setSummaryBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw null;
            }
            // Invalid UTF-8 is rejected before summary_ is assigned, so a failed call keeps the
            // old summary.
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            summary_ = value.toStringUtf8();
        }

        public static final int ISKEYPOINT_FIELD_NUMBER = 3;
        public boolean isKeypoint_;
        /**
         * <pre>
         * 是否为关键节点
         * </pre>
         *
         * <code>bool isKeypoint = 3;</code>
         * @return The isKeypoint.
         */
        @Override
        public boolean getIsKeypoint() {
            return isKeypoint_;
        }
        /**
         * <pre>
         * 是否为关键节点
         * </pre>
         *
         * <code>bool isKeypoint = 3;</code>
         * @param value The isKeypoint to set.
         */
        private void setIsKeypoint(boolean value) {

            isKeypoint_ = value;
        }
        /**
         * <pre>
         * 是否为关键节点
         * </pre>
         *
         * <code>bool isKeypoint = 3;</code>
         */
        private void clearIsKeypoint() {

            // false is the default, and writeTo skips the field at this value.
            isKeypoint_ = false;
        }

        public static final int EVENTS_FIELD_NUMBER = 4;
        public Internal.ProtobufList<TimelineEventProto> events_ = emptyProtobufList();
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        @Override
        public List<TimelineEventProto> getEventsList() {
            return events_;
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        public List<? extends TimelineEventProtoOrBuilder>
        getEventsOrBuilderList() {
            // This returns the same list as getEventsList, typed as the read-only interface.
            return events_;
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        @Override
        public int getEventsCount() {
            return events_.size();
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        @Override
        public TimelineEventProto getEvents(int index) {
            // An index outside 0 to getEventsCount() - 1 throws IndexOutOfBoundsException, per the
            // List contract.
            return events_.get(index);
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        public TimelineEventProtoOrBuilder getEventsOrBuilder(
                int index) {
            return events_.get(index);
        }
        /**
         * Every in-place change to events_ goes through this first. When l() is false the list is
         * swapped for mutableCopy, so the list that was there before is never modified.
         */
        private void ensureEventsIsMutable() {
            if (!events_.isModifiable()) {
                events_ =
                        mutableCopy(events_);
            }
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        private void setEvents(
                int index, TimelineEventProto value) {
            // A null element is rejected before the list is copied or changed.
            if (value == null) {
                throw null;
            }
            ensureEventsIsMutable();
            events_.set(index, value);
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        private void setEvents(
                int index, TimelineEventProto.Builder builderForValue) {
            ensureEventsIsMutable();
            // build() captures the builder's state at this moment. Later changes to
            // builderForValue do not reach the stored event.
            events_.set(index, builderForValue.build());
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        private void addEvents(TimelineEventProto value) {
            if (value == null) {
                throw null;
            }
            ensureEventsIsMutable();
            events_.add(value);
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        private void addEvents(
                int index, TimelineEventProto value) {
            if (value == null) {
                throw null;
            }
            ensureEventsIsMutable();
            events_.add(index, value);
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        private void addEvents(
                TimelineEventProto.Builder builderForValue) {
            ensureEventsIsMutable();
            events_.add(builderForValue.build());
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        private void addEvents(
                int index, TimelineEventProto.Builder builderForValue) {
            ensureEventsIsMutable();
            events_.add(index, builderForValue.build());
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        private void addAllEvents(
                Iterable<? extends TimelineEventProto> values) {
            ensureEventsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, events_);
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        private void clearEvents() {
            // This replaces the list instead of removing its elements. It therefore needs no
            // mutable copy and leaves the old list untouched for anyone still holding it.
            events_ = emptyProtobufList();
        }
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        private void removeEvents(int index) {
            ensureEventsIsMutable();
            events_.remove(index);
        }

        public static final int ISEXPANDED_FIELD_NUMBER = 5;
        public boolean isExpanded_;
        /**
         * <pre>
         * 是否默认展开
         * </pre>
         *
         * <code>bool isExpanded = 5;</code>
         * @return The isExpanded.
         */
        @Override
        public boolean getIsExpanded() {
            return isExpanded_;
        }
        /**
         * <pre>
         * 是否默认展开
         * </pre>
         *
         * <code>bool isExpanded = 5;</code>
         * @param value The isExpanded to set.
         */
        private void setIsExpanded(boolean value) {

            isExpanded_ = value;
        }
        /**
         * <pre>
         * 是否默认展开
         * </pre>
         *
         * <code>bool isExpanded = 5;</code>
         */
        private void clearIsExpanded() {

            isExpanded_ = false;
        }

        /**
         * Fields holding their default ("" or false) are not written, and the rest go out in
         * field-number order. getSerializedSize must test the same conditions, or the size it
         * reports will not match the bytes written here.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!name_.isEmpty()) {
                output.writeString(1, getName());
            }
            if (!summary_.isEmpty()) {
                output.writeString(2, getSummary());
            }
            if (isKeypoint_ != false) {
                output.writeBool(3, isKeypoint_);
            }
            for (int i = 0; i < events_.size(); i++) {
                output.writeMessage(4, events_.get(i));
            }
            if (isExpanded_ != false) {
                output.writeBool(5, isExpanded_);
            }
        }

        @Override
        public int getSerializedSize() {
            // The size is cached after the first computation, and -1 means not yet computed.
            // Nothing shown resets the cache, so fields must not change after the first call.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // These conditions mirror writeTo exactly. For example, a name of "ab" with every
            // other field at its default costs 1 tag byte + 1 length byte + 2 data bytes = 4.
            if (!name_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getName());
            }
            if (!summary_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getSummary());
            }
            if (isKeypoint_ != false) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(3, isKeypoint_);
            }
            for (int i = 0; i < events_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(4, events_.get(i));
            }
            if (isExpanded_ != false) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(5, isExpanded_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Malformed input is reported as InvalidProtocolBufferException. Every overload delegates to GeneratedMessageLite
         * with DEFAULT_INSTANCE as the template.
         */
        public static TimelinePointProto parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TimelinePointProto parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TimelinePointProto parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TimelinePointProto parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TimelinePointProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TimelinePointProto parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * The delimited form reads a varint length prefix before the message. This lets several
         * messages be read one after another from the same stream.
         */
        public static TimelinePointProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TimelinePointProto parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TimelinePointProto parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TimelinePointProto parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // A new builder starts from DEFAULT_INSTANCE, so every field begins at its default.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(TimelinePointProto prototype) {
            // This starts from the defaults and merges the values of prototype into the new
            // builder.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Every setter here calls copyOnWrite first and then the private setter on instance, and
         * returns this for chaining.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TimelinePointProto, Builder> implements
                // @@protoc_insertion_point(builder_implements:Material.TimelinePointProto)
                TimelinePointProtoOrBuilder {
            // Construct using Material.TimelinePointProto.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 节点名
             * </pre>
             *
             * <code>string name = 1;</code>
             * @return The name.
             */
            @Override
            public String getName() {
                return instance.getName();
            }
            /**
             * <pre>
             * 节点名
             * </pre>
             *
             * <code>string name = 1;</code>
             * @return The bytes for name.
             */
            @Override
            public com.google.protobuf.ByteString
                    getNameBytes() {
                return instance.getNameBytes();
            }
            /**
             * <pre>
             * 节点名
             * </pre>
             *
             * <code>string name = 1;</code>
             * @param value The name to set.
             * @return This builder for chaining.
             */
            public Builder setName(
                    String value) {
                // copyOnWrite runs before every change in this builder. That way a message already
                // returned by build() is never altered through the builder.
                copyOnWrite();
                instance.setName(value);
                return this;
            }
            /**
             * <pre>
             * 节点名
             * </pre>
             *
             * <code>string name = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }
            /**
             * <pre>
             * 节点名
             * </pre>
             *
             * <code>string name = 1;</code>
             * @param value The bytes for name to set.
             * @return This builder for chaining.
             */
            public Builder setNameBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * <pre>
             * 摘要
             * </pre>
             *
             * <code>string summary = 2;</code>
             * @return The summary.
             */
            @Override
            public String getSummary() {
                return instance.getSummary();
            }
            /**
             * <pre>
             * 摘要
             * </pre>
             *
             * <code>string summary = 2;</code>
             * @return The bytes for summary.
             */
            @Override
            public com.google.protobuf.ByteString
                    getSummaryBytes() {
                return instance.getSummaryBytes();
            }
            /**
             * <pre>
             * 摘要
             * </pre>
             *
             * <code>string summary = 2;</code>
             * @param value The summary to set.
             * @return This builder for chaining.
             */
            public Builder setSummary(
                    String value) {
                copyOnWrite();
                instance.setSummary(value);
                return this;
            }
            /**
             * <pre>
             * 摘要
             * </pre>
             *
             * <code>string summary = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearSummary() {
                copyOnWrite();
                instance.clearSummary();
                return this;
            }
            /**
             * <pre>
             * 摘要
             * </pre>
             *
             * <code>string summary = 2;</code>
             * @param value The bytes for summary to set.
             * @return This builder for chaining.
             */
            public Builder setSummaryBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSummaryBytes(value);
                return this;
            }

            /**
             * <pre>
             * 是否为关键节点
             * </pre>
             *
             * <code>bool isKeypoint = 3;</code>
             * @return The isKeypoint.
             */
            @Override
            public boolean getIsKeypoint() {
                return instance.getIsKeypoint();
            }
            /**
             * <pre>
             * 是否为关键节点
             * </pre>
             *
             * <code>bool isKeypoint = 3;</code>
             * @param value The isKeypoint to set.
             * @return This builder for chaining.
             */
            public Builder setIsKeypoint(boolean value) {
                copyOnWrite();
                instance.setIsKeypoint(value);
                return this;
            }
            /**
             * <pre>
             * 是否为关键节点
             * </pre>
             *
             * <code>bool isKeypoint = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearIsKeypoint() {
                copyOnWrite();
                instance.clearIsKeypoint();
                return this;
            }

            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            @Override
            public List<TimelineEventProto> getEventsList() {
                // This is a read-only view, so callers cannot add to the instance's list without
                // going through copyOnWrite.
                return Collections.unmodifiableList(
                        instance.getEventsList());
            }
            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            @Override
            public int getEventsCount() {
                return instance.getEventsCount();
            }            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            @Override
            public TimelineEventProto getEvents(int index) {
                return instance.getEvents(index);
            }
            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            public Builder setEvents(
                    int index, TimelineEventProto value) {
                copyOnWrite();
                instance.setEvents(index, value);
                return this;
            }
            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            public Builder setEvents(
                    int index, TimelineEventProto.Builder builderForValue) {
                copyOnWrite();
                instance.setEvents(index, builderForValue);
                return this;
            }
            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            public Builder addEvents(TimelineEventProto value) {
                copyOnWrite();
                instance.addEvents(value);
                return this;
            }
            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            public Builder addEvents(
                    int index, TimelineEventProto value) {
                copyOnWrite();
                instance.addEvents(index, value);
                return this;
            }
            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            public Builder addEvents(
                    TimelineEventProto.Builder builderForValue) {
                copyOnWrite();
                instance.addEvents(builderForValue);
                return this;
            }
            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            public Builder addEvents(
                    int index, TimelineEventProto.Builder builderForValue) {
                copyOnWrite();
                instance.addEvents(index, builderForValue);
                return this;
            }            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            public Builder addAllEvents(
                    Iterable<? extends TimelineEventProto> values) {
                copyOnWrite();
                instance.addAllEvents(values);
                return this;
            }
            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            public Builder clearEvents() {
                copyOnWrite();
                instance.clearEvents();
                return this;
            }
            /**
             * <pre>
             * 事件列表
             * </pre>
             *
             * <code>repeated .TimelineEventProto events = 4;</code>
             */
            public Builder removeEvents(int index) {
                copyOnWrite();
                instance.removeEvents(index);
                return this;
            }

            /**
             * <pre>
             * 是否默认展开
             * </pre>
             *
             * <code>bool isExpanded = 5;</code>
             * @return The isExpanded.
             */
            @Override
            public boolean getIsExpanded() {
                return instance.getIsExpanded();
            }
            /**
             * <pre>
             * 是否默认展开
             * </pre>
             *
             * <code>bool isExpanded = 5;</code>
             * @param value The isExpanded to set.
             * @return This builder for chaining.
             */
            public Builder setIsExpanded(boolean value) {
                copyOnWrite();
                instance.setIsExpanded(value);
                return this;
            }
            /**
             * <pre>
             * 是否默认展开
             * </pre>
             *
             * <code>bool isExpanded = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearIsExpanded() {
                copyOnWrite();
                instance.clearIsExpanded();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Material.TimelinePointProto)
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh instance holds the field initializers: empty strings, false, and an
                    // empty events list.
                    return new TimelinePointProto();
                }
                // No field is checked here. Every instance of this message counts as initialized.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Strings and booleans are already immutable values, so events_ is the only field
                // this case needs to touch.
                case MAKE_IMMUTABLE: {
                    events_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    // The builder wraps DEFAULT_INSTANCE and copies it before its first change.
                    return new Builder();
                }
                // A string or boolean counts as set when it differs from its default. The visitor
                // gets both "set" flags and both values to choose the result, and the two events_
                // lists are passed whole to h.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    TimelinePointProto other = (TimelinePointProto) arg1;
                    name_ = visitor.visitString(!name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    summary_ = visitor.visitString(!summary_.isEmpty(), summary_,
                            !other.summary_.isEmpty(), other.summary_);
                    isKeypoint_ = visitor.visitBoolean(isKeypoint_ != false, isKeypoint_,
                            other.isKeypoint_ != false, other.isKeypoint_);
                    events_= visitor.visitList(events_, other.events_);
                    isExpanded_ = visitor.visitBoolean(isExpanded_ != false, isExpanded_,
                            other.isExpanded_ != false, other.isExpanded_);
                    // bitField0_ is combined only when the visitor is GeneratedMessageLite.MergeFromVisitor.INSTANCE.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Each tag is (field number << 3) | wire type. So 10 = 1<<3|2 is name
                            // (length-delimited), 18 = 2<<3|2 is summary, 24 = 3<<3|0 is
                            // isKeypoint (varint), 34 = 4<<3|2 is events (length-delimited) and 40
                            // = 5<<3|0 is isExpanded (varint). A change to a field number or type
                            // here must also be made in writeTo and getSerializedSize.
                            switch (tag) {
                                // Tag 0 is never a valid field tag, and it ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                // A tag not listed here is passed to Q. Parsing goes on unless Q
                                // returns false, which ends the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    name_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    summary_ = s;
                                    break;
                                }
                                case 24: {

                                    isKeypoint_ = input.readBool();
                                    break;
                                }
                                // Each record with tag 34 appends one event, so repeated records
                                // add up. A repeated name, summary or boolean tag instead
                                // overwrites the earlier value, and the last one read wins.
                                case 34: {
                                    // This is the same copy-before-change step as in
                                    // ensureEventsIsMutable. It is needed because events_ may
                                    // still be the list from emptyProtobufList or one shared with
                                    // an earlier message.
                                    if (!events_.isModifiable()) {
                                        events_ = mutableCopy(events_);
                                    }
                                    events_.add(
                                            input.readMessage(TimelineEventProto.parser(), extensionRegistry));
                                    break;
                                }
                                case 40: {

                                    isExpanded_ = input.readBool();
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Both failure paths call j(this) on an InvalidProtocolBufferException and throw it wrapped in
                            // a RuntimeException. An IOException is first turned into an InvalidProtocolBufferException
                            // that carries its message, so callers only ever see that one type
                            // inside.
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception =
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return of its own, so after its loop it falls through
                // to this case and returns DEFAULT_INSTANCE. The parsed values live in this
                // instance, not in the returned object.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // This is double-checked locking. The parser is built at most once, and later
                    // calls skip the lock.
                    if (PARSER == null) {    synchronized (TimelinePointProto.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        // @@protoc_insertion_point(class_scope:Material.TimelinePointProto)
        public static final TimelinePointProto DEFAULT_INSTANCE = new TimelinePointProto();
        static {
            // The default instance is made immutable once, when the class loads. The clear methods
            // read their values from it, and every parseFrom overload parses relative to it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static TimelinePointProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * This must stay volatile for the double-checked locking in GET_PARSER. A thread that sees
         * it non-null then also sees a fully built parser.
         */
        public static volatile Parser<TimelinePointProto> PARSER;

        public static Parser<TimelinePointProto> parser() {
            // All parsing goes through the single parser that GET_PARSER creates.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * These are the read accessors shared by TimelinePointProto and its Builder, so code can read
     * either one the same way.
     */
    public interface TimelinePointProtoOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Material.TimelinePointProto)
            MessageLiteOrBuilder {

        @Override
        MessageLite getDefaultInstanceForType();

        /**
         * <pre>
         * 节点名
         * </pre>
         *
         * <code>string name = 1;</code>
         * @return The name.
         */
        String getName();
        /**
         * <pre>
         * 节点名
         * </pre>
         *
         * <code>string name = 1;</code>
         * @return The bytes for name.
         */
        com.google.protobuf.ByteString
                getNameBytes();

        /**
         * <pre>
         * 摘要
         * </pre>
         *
         * <code>string summary = 2;</code>
         * @return The summary.
         */
        String getSummary();
        /**
         * <pre>
         * 摘要
         * </pre>
         *
         * <code>string summary = 2;</code>
         * @return The bytes for summary.
         */
        com.google.protobuf.ByteString
                getSummaryBytes();

        /**
         * <pre>
         * 是否为关键节点
         * </pre>
         *
         * <code>bool isKeypoint = 3;</code>
         * @return The isKeypoint.
         */
        boolean getIsKeypoint();

        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        List<TimelineEventProto>
        getEventsList();
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        TimelineEventProto getEvents(int index);
        /**
         * <pre>
         * 事件列表
         * </pre>
         *
         * <code>repeated .TimelineEventProto events = 4;</code>
         */
        int getEventsCount();


        /**
         * <pre>
         * 是否默认展开
         * </pre>
         *
         * <code>bool isExpanded = 5;</code>
         * @return The isExpanded.
         */
        boolean getIsExpanded();

        @Override
        boolean isInitialized();
    }

    /**
     * Read access to a timeline's points, shared by the message and its builder.
     */
    public interface TimelineContentProtoOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        List<TimelinePointProto> getPointsList();

        TimelinePointProto getPoints(int index);

        int getPointsCount();

        @Override
        boolean isInitialized();
    }

    /**
     * Timeline content: a repeated list of points stored as field 1. Instances outside a builder
     * are treated as frozen.
     */
    public static final class TimelineContentProto extends
            GeneratedMessageLite<TimelineContentProto, TimelineContentProto.Builder> implements TimelineContentProtoOrBuilder {
        public static final int POINTS_FIELD_NUMBER = 1;
        public Internal.ProtobufList<TimelinePointProto> points_ = GeneratedMessageLite.emptyProtobufList();

        @Override
        public List<TimelinePointProto> getPointsList() {
            return points_;
        }

        /**
         * Returns the same list as getPointsList, typed for the read-only interface.
         */
        public List<? extends TimelinePointProtoOrBuilder> getPointsOrBuilderList() {
            return points_;
        }

        @Override
        public TimelinePointProto getPoints(int index) {
            return points_.get(index);
        }

        public TimelinePointProtoOrBuilder getPointsOrBuilder(int index) {
            return points_.get(index);
        }

        @Override
        public int getPointsCount() {
            return points_.size();
        }

        @Override
        public int getSerializedSize() {
            // -1 marks the size as not yet computed. After the first call the cached value is
            // returned without rescanning points_.
            int size = memoizedSerializedSize;
            if (size != -1) return size;
            size = 0;
            // Each element is counted with field number 1, the same number writeTo uses. The two
            // must agree or the declared size will not match the bytes written.
            for (int i = 0; i < points_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, points_.get(i));
            }
            memoizedSerializedSize = size;

            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            for (int i = 0; i < points_.size(); i++) {
                output.writeMessage(1, points_.get(i));
            }
        }

        public static TimelineContentProto parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TimelineContentProto parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TimelineContentProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TimelineContentProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TimelineContentProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TimelineContentProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TimelineContentProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static TimelineContentProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TimelineContentProto parseFrom(com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TimelineContentProto parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts from the frozen default instance. Its first mutation copies it
         * through copyOnWrite.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges prototype into a fresh builder. Repeated points are appended, and prototype
         * itself is left untouched.
         */
        public static Builder newBuilder(TimelineContentProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TimelineContentProto, Builder> implements
                TimelineContentProtoOrBuilder {
            private Builder() {
                super(TimelineContentProto.DEFAULT_INSTANCE);
            }


            @Override
            public List<TimelinePointProto> getPointsList() {
                // The list is read-only so that every change goes through the methods below, which
                // copy first.
                return Collections.unmodifiableList(
                        instance.getPointsList());
            }

            @Override
            public TimelinePointProto getPoints(int index) {
                return instance.getPoints(index);
            }

            @Override
            public int getPointsCount() {
                return instance.getPointsCount();
            }

            public Builder setPoints(
                    int index, TimelinePointProto value) {
                // copyOnWrite runs before every change, so a message already built from this
                // builder keeps its old contents.
                copyOnWrite();
                instance.setPoints(index, value);
                return this;
            }

            public Builder setPoints(
                    int index, TimelinePointProto.Builder builderForValue) {
                copyOnWrite();
                instance.setPoints(index, builderForValue);
                return this;
            }

            public Builder addPoints(TimelinePointProto value) {
                copyOnWrite();
                instance.addPoints(value);
                return this;
            }

            public Builder addPoints(
                    int index, TimelinePointProto value) {
                copyOnWrite();
                instance.addPoints(index, value);
                return this;
            }

            public Builder addPoints(
                    TimelinePointProto.Builder builderForValue) {
                copyOnWrite();
                instance.addPoints(builderForValue);
                return this;
            }

            public Builder addPoints(
                    int index, TimelinePointProto.Builder builderForValue) {
                copyOnWrite();
                instance.addPoints(index, builderForValue);
                return this;
            }

            public Builder addAllPoints(
                    Iterable<? extends TimelinePointProto> values) {
                copyOnWrite();
                instance.addAllPoints(values);
                return this;
            }

            public Builder clearPoints() {
                copyOnWrite();
                instance.clearPoints();
                return this;
            }

            public Builder removePoints(int index) {
                copyOnWrite();
                instance.removePoints(index);
                return this;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TimelineContentProto();
                }
                // No field here is required, so any instance counts as initialized, and a non-null
                // result reports that.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    points_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    TimelineContentProto other = (TimelineContentProto) arg1;
                    points_ = visitor.visitList(points_, other.points_);
                    GeneratedMessageLite.MergeFromVisitor unused = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // A zero tag ends the message, whether at end of input or at a
                                // zero read mid-stream.
                                case 0:
                                    done = true;
                                    break;
                                // Java matches cases by value, so putting default ahead of case 10
                                // does not change which branch a tag takes. Any unlisted tag goes
                                // to Q, and a false result ends the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 with the length-delimited wire type: (1 << 3)
                                // | 2 = 10. It must stay in step with POINTS_FIELD_NUMBER.
                                case 10: {
                                    // points_ may still be the shared list from emptyProtobufList
                                    // or a frozen one, so it is replaced by a mutableCopy before
                                    // the first add.
                                    if (!points_.isModifiable()) {
                                        points_ = mutableCopy(points_);
                                    }
                                    points_.add(
                                            input.readMessage(TimelinePointProto.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                    // falls through: merging returns the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking. PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser, and only one parser is created.
                    if (PARSER == null) {
                        synchronized (TimelineContentProto.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        public static final TimelineContentProto DEFAULT_INSTANCE;

        static {
            TimelineContentProto defaultInstance = new TimelineContentProto();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static TimelineContentProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<TimelineContentProto> PARSER;

        public static Parser<TimelineContentProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void addAllPoints(
                Iterable<? extends TimelinePointProto> values) {
            ensurePointsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, points_);
        }

        private void clearPoints() {
            // A fresh empty list is assigned instead of clearing in place. The next add copies it
            // through ensurePointsIsMutable.
            points_ = emptyProtobufList();
        }

        /**
         * An index outside 0..size-1 throws from the list itself.
         */
        private void removePoints(int index) {
            ensurePointsIsMutable();
            points_.remove(index);
        }

        private void setPoints(
                int index, TimelinePointProto value) {
            // The null check comes before ensurePointsIsMutable, so a rejected value leaves
            // points_ unchanged and uncopied.
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePointsIsMutable();
            points_.set(index, value);
        }

        private void setPoints(
                int index, TimelinePointProto.Builder builderForValue) {
            ensurePointsIsMutable();
            points_.set(index, builderForValue.build());
        }

        private void addPoints(TimelinePointProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePointsIsMutable();
            points_.add(value);
        }

        private void addPoints(
                int index, TimelinePointProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePointsIsMutable();
            points_.add(index, value);
        }

        private void addPoints(
                TimelinePointProto.Builder builderForValue) {
            ensurePointsIsMutable();
            points_.add(builderForValue.build());
        }

        private void addPoints(
                int index, TimelinePointProto.Builder builderForValue) {
            ensurePointsIsMutable();
            points_.add(index, builderForValue.build());
        }

        /**
         * Every mutating helper calls this before touching points_, so writes never land on a
         * shared or frozen list.
         */
        private void ensurePointsIsMutable() {
            if (!points_.isModifiable()) {
                points_ =
                        mutableCopy(points_);
            }
        }
    }

    /**
     * Timeline header with two string fields: name is field 1 and desc is field 2. Empty strings
     * are treated as absent.
     */
    public static final class TimelineHeadProto extends
            GeneratedMessageLite<TimelineHeadProto, TimelineHeadProto.Builder> implements TimelineHeadProtoOrBuilder {
        public static final int DESC_FIELD_NUMBER = 2;
        public static final int NAME_FIELD_NUMBER = 1;
        public String name_ = "";
        public String desc_ = "";

        @Override
        public String getName() {
            return name_;
        }

        @Override
        public com.google.protobuf.ByteString getNameBytes() {
            // A new byte form of name_ is produced on every call; nothing is cached.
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

            // The default instance's name is "", so clearing gives the same result as never
            // setting it.
            name_ = getDefaultInstance().getName();
        }


        private void setNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The UTF-8 check runs before the assignment, so invalid bytes leave name_ unchanged.
            checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();
        }

        /**
         * <code>string desc = 2;</code>
         * @return The desc.
         */
        @Override
        public String getDesc() {
            return desc_;
        }
        /**
         * <code>string desc = 2;</code>
         * @return The bytes for desc.
         */
        @Override
        public com.google.protobuf.ByteString getDescBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(desc_);
        }
        /**
         * <code>string desc = 2;</code>
         * @param value The desc to set.
         */
        private void setDesc(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            desc_ = value;
        }
        /**
         * <code>string desc = 2;</code>
         */
        private void clearDesc() {

            desc_ = getDefaultInstance().getDesc();
        }
        /**
         * <code>string desc = 2;</code>
         * @param value The bytes for desc to set.
         */
        private void setDescBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The UTF-8 check runs before the assignment, so invalid bytes leave desc_ unchanged.
            checkByteStringIsUtf8(value);
            desc_ = value.toStringUtf8();
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;
            size = 0;
            // Empty strings are left out of both the size and the output. This check must match
            // writeTo exactly.
            if (!name_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getName());
            }
            if (!desc_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getDesc());
            }
            memoizedSerializedSize = size;

            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Fields are written in field-number order and only when non-empty, mirroring
            // getSerializedSize.
            if (!name_.isEmpty()) {
                output.writeString(1, getName());
            }
            if (!desc_.isEmpty()) {
                output.writeString(2, getDesc());
            }
        }

        public static TimelineHeadProto parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TimelineHeadProto parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TimelineHeadProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TimelineHeadProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TimelineHeadProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TimelineHeadProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TimelineHeadProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static TimelineHeadProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TimelineHeadProto parseFrom(com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TimelineHeadProto parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TimelineHeadProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static TimelineHeadProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TimelineHeadProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TimelineHeadProto, Builder> implements
                TimelineHeadProtoOrBuilder {
            private Builder() {
                super(TimelineHeadProto.DEFAULT_INSTANCE);
            }


            @Override
            public String getName() {
                return instance.getName();
            }

            @Override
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


            @Override
            public String getDesc() {
                return instance.getDesc();
            }

            @Override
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
        }

        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TimelineHeadProto();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Both fields are Strings, which cannot change, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    TimelineHeadProto other = (TimelineHeadProto) arg1;
                    // Each side passes whether its string is non-empty, so an empty string is
                    // treated as unset rather than as a value.
                    name_ = visitor.visitString(!name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    desc_ = visitor.visitString(!desc_.isEmpty(), desc_,
                            !other.desc_.isEmpty(), other.desc_);
                    GeneratedMessageLite.MergeFromVisitor unused = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 (name) as length-delimited: (1 << 3) | 2 = 10.
                                // A repeated tag overwrites, so the last value in the stream wins.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    name_ = s;
                                    break;
                                }
                                // Tag 18 is field 2 (desc) as length-delimited: (2 << 3) | 2 = 18.
                                // It must stay in step with DESC_FIELD_NUMBER.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    desc_ = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                    // falls through: merging returns the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (TimelineHeadProto.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        public static final TimelineHeadProto DEFAULT_INSTANCE;

        static {
            TimelineHeadProto defaultInstance = new TimelineHeadProto();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }
        public static volatile Parser<TimelineHeadProto> PARSER;
    }

    public interface TimelineHeadProtoOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        String getName();

        com.google.protobuf.ByteString getNameBytes();

        String getDesc();

        com.google.protobuf.ByteString getDescBytes();

        @Override
        boolean isInitialized();
    }

    /**
     * Read-only view shared by ObjectPropertyValueListProto and its Builder, so callers can read
     * either one without copying.
     */
    public interface ObjectPropertyValueListProtoOrBuilder extends
            MessageLiteOrBuilder {

        @Override
        MessageLite getDefaultInstanceForType();

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        java.util.List<ObjectPropertyValueProto>
        getValuesList();

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        ObjectPropertyValueProto getValues(int index);

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        int getValuesCount();

        @Override
        boolean isInitialized();
    }

    /**
     * Immutable list of ObjectPropertyValueProto entries. All changes go through Builder, which
     * calls copyOnWrite first so a message already built is not changed.
     */
    public static final class ObjectPropertyValueListProto extends
            GeneratedMessageLite<
                    ObjectPropertyValueListProto, ObjectPropertyValueListProto.Builder> implements
            ObjectPropertyValueListProtoOrBuilder {

        public static final int VALUES_FIELD_NUMBER = 1;
        /**
         * Starts as the shared empty list from emptyProtobufList. It is replaced by a mutableCopy
         * before the first change, never edited in place while shared.
         */
        public Internal.ProtobufList<ObjectPropertyValueProto> values_ =
                GeneratedMessageLite.emptyProtobufList();

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        public List<ObjectPropertyValueProto> getValuesList() {
            // Returns the internal list itself, not a copy. Builder wraps it as unmodifiable
            // before handing it out.
            return values_;
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        public List<? extends ObjectPropertyValueProtoOrBuilder>
        getValuesOrBuilderList() {
            // The same list as getValuesList, widened to the OrBuilder element type.
            return values_;
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        public int getValuesCount() {
            return values_.size();
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        public ObjectPropertyValueProto getValues(int index) {
            return values_.get(index);
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        public ObjectPropertyValueProtoOrBuilder getValuesOrBuilder(
                int index) {
            return values_.get(index);
        }

        /**
         * Call this before every in-place change. A list shared with the default instance or
         * another message must be replaced with mutableCopy first.
         */
        private void ensureValuesIsMutable() {
            if (!values_.isModifiable()) {
                values_ =
                        GeneratedMessageLite.mutableCopy(values_);
            }
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        private void setValues(
                int index, ObjectPropertyValueProto value) {
            // A null element is rejected here because the list would otherwise accept it and fail
            // later during writeTo.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.set(index, value);
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        private void setValues(
                int index, ObjectPropertyValueProto.Builder builderForValue) {
            // There is no null check here. build() is called on the builder, so a null builder
            // fails with a NullPointerException on that call.
            ensureValuesIsMutable();
            values_.set(index, builderForValue.build());
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        private void addValues(ObjectPropertyValueProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.add(value);
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        private void addValues(
                int index, ObjectPropertyValueProto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.add(index, value);
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        private void addValues(
                ObjectPropertyValueProto.Builder builderForValue) {
            ensureValuesIsMutable();
            values_.add(builderForValue.build());
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        private void addValues(
                int index, ObjectPropertyValueProto.Builder builderForValue) {
            ensureValuesIsMutable();
            values_.add(index, builderForValue.build());
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        private void addAllValues(
                Iterable<? extends ObjectPropertyValueProto> values) {
            ensureValuesIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, values_);
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        private void clearValues() {
            // Swaps in the shared empty list instead of clearing, so no mutable copy is made just
            // to empty it.
            values_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * <code>repeated ObjectPropertyValueProto values = 1;</code>
         */
        private void removeValues(int index) {
            ensureValuesIsMutable();
            values_.remove(index);
        }

        /**
         * Writes each element as field 1 in list order. An empty list writes no bytes.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < values_.size(); i++) {
                output.writeMessage(1, values_.get(i));
            }
        }

        /**
         * The size is cached in memoizedSerializedSize, with -1 meaning not yet computed. The
         * cache holds only because built messages are not mutated. It must count exactly what
         * writeTo emits.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // An empty list gives 0.
            size = 0;
            for (int i = 0; i < values_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, values_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ObjectPropertyValueListProto parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ObjectPropertyValueListProto parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ObjectPropertyValueListProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ObjectPropertyValueListProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ObjectPropertyValueListProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ObjectPropertyValueListProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ObjectPropertyValueListProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ObjectPropertyValueListProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ObjectPropertyValueListProto parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ObjectPropertyValueListProto parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Every builder starts from DEFAULT_INSTANCE, so the static initializer must have run
         * first.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ObjectPropertyValueListProto prototype) {
            // Copies the prototype's fields onto a fresh default builder. The prototype itself is
            // left unchanged.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Each mutator calls copyOnWrite before touching instance, so earlier build() results keep
         * their contents.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ObjectPropertyValueListProto, Builder> implements
                ObjectPropertyValueListProtoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public List<ObjectPropertyValueProto> getValuesList() {
                // Wrapped as unmodifiable so callers cannot change instance's list without going
                // through copyOnWrite.
                return Collections.unmodifiableList(
                        instance.getValuesList());
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public int getValuesCount() {
                return instance.getValuesCount();
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public ObjectPropertyValueProto getValues(int index) {
                return instance.getValues(index);
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public Builder setValues(
                    int index, ObjectPropertyValueProto value) {
                copyOnWrite();
                instance.setValues(index, value);
                return this;
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public Builder setValues(
                    int index, ObjectPropertyValueProto.Builder builderForValue) {
                copyOnWrite();
                instance.setValues(index, builderForValue);
                return this;
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public Builder addValues(ObjectPropertyValueProto value) {
                copyOnWrite();
                instance.addValues(value);
                return this;
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public Builder addValues(
                    int index, ObjectPropertyValueProto value) {
                copyOnWrite();
                instance.addValues(index, value);
                return this;
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public Builder addValues(
                    ObjectPropertyValueProto.Builder builderForValue) {
                copyOnWrite();
                instance.addValues(builderForValue);
                return this;
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public Builder addValues(
                    int index, ObjectPropertyValueProto.Builder builderForValue) {
                copyOnWrite();
                instance.addValues(index, builderForValue);
                return this;
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public Builder addAllValues(
                    Iterable<? extends ObjectPropertyValueProto> values) {
                copyOnWrite();
                instance.addAllValues(values);
                return this;
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
            public Builder clearValues() {
                copyOnWrite();
                instance.clearValues();
                return this;
            }

            /**
             * <code>repeated ObjectPropertyValueProto values = 1;</code>
             */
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
                    return new ObjectPropertyValueListProto();
                }
                // Returns a non-null value for every instance. The message declares no required
                // fields to check.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    values_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ObjectPropertyValueListProto other = (ObjectPropertyValueListProto) arg1;
                    values_ = visitor.visitList(values_, other.values_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads tags until tag 0, which marks end of input in the protobuf wire format, or
                // until a tag is handed to input.Q and that call returns false.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    int done = 0;
                    while (done == 0) {
                        try {
                            try {
                                int tag = input.readTag();
                                if (tag != 0) {
                                    // tag 10: field 1 (values), length-delimited
                                    if (tag == 10) {
                                        // Same rule as ensureValuesIsMutable. Parsing may start on
                                        // the shared empty list.
                                        if (!values_.isModifiable()) {
                                            values_ = GeneratedMessageLite.mutableCopy(values_);
                                        }
                                        values_.add(input.readMessage(ObjectPropertyValueProto.parser(), extensionRegistry));
                                        continue;
                                    }
                                    if (input.skipField(tag)) {
                                        continue;
                                    }
                                }
                                done = 1;
                            } catch (InvalidProtocolBufferException e) {
                                e.setUnfinishedMessage(this);
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException exception = new InvalidProtocolBufferException(message);
                                exception.setUnfinishedMessage(this);
                                throw new RuntimeException(exception);
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // The result value is not the parsed message; the fields were merged into this
                    // instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked creation builds the parser once, on first request. The check is
                // repeated inside the lock because another thread may have set PARSER meanwhile.
                case GET_PARSER: {
                    Parser<ObjectPropertyValueListProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (ObjectPropertyValueListProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new GeneratedMessageLite.DefaultInstanceBasedParser<ObjectPropertyValueListProto>(
                                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        public static final ObjectPropertyValueListProto DEFAULT_INSTANCE;

        static {
            // Must be made immutable before it is shared. Builders, parsers and cleared lists all
            // start from this instance.
            DEFAULT_INSTANCE = new ObjectPropertyValueListProto();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ObjectPropertyValueListProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile so that a parser created inside the lock in GET_PARSER is fully visible to
         * threads reading it without the lock.
         */
        public static volatile Parser<ObjectPropertyValueListProto> PARSER;

        public static Parser<ObjectPropertyValueListProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Message with a string value (field 1), a count (field 2), an enum type (field 3) and a
     * string-keyed map of lists (field 4). Setters are private, so changes come only through
     * Builder.
     */
    public static final class ObjectPropertyValueProto extends GeneratedMessageLite<ObjectPropertyValueProto, ObjectPropertyValueProto.Builder> implements ObjectPropertyValueProtoOrBuilder {
        public static final ObjectPropertyValueProto DEFAULT_INSTANCE = new ObjectPropertyValueProto();
        public static final int COUNT_FIELD_NUMBER = 2;
        public static volatile Parser<ObjectPropertyValueProto> PARSER = null;
        public static final int TYPE_FIELD_NUMBER = 3;
        public static final int VALUEMAP_FIELD_NUMBER = 4;
        public static final int VALUE_FIELD_NUMBER = 1;
        public int bitField0_;
        public int count_;
        public int type_;
        public String value_ = "";
        public MapFieldLite<String, ObjectPropertyValueListProto> valueMap_ = MapFieldLite.emptyMapField();

        static {
            // The shared default instance is frozen at class load. This runs the MAKE_IMMUTABLE
            // branch, which calls m() on its map.
            DEFAULT_INSTANCE.makeImmutable();
        }

        @Override
        public String getValue() {
            return this.value_;
        }

        @Override
        public ByteString getValueBytes() {
            return ByteString.copyFromUtf8(this.value_);
        }

        private void setValue(String str) {
            if (str != null) {
                this.value_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void setValueBytes(ByteString byteString) {
            if (byteString != null) {
                // The bytes must pass the UTF-8 check before they replace value_. If the check
                // throws, value_ keeps its old content.
                com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.value_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearValue() {
            // The value is reset to whatever the default instance holds, not to a literal.
            this.value_ = getDefaultInstance().getValue();
        }

        @Override
        public int getCount() {
            return this.count_;
        }

        private void setCount(int count) {
            this.count_ = count;
        }

        private void clearCount() {
            this.count_ = 0;
        }

        @Override
        public int getTypeValue() {
            return this.type_;
        }

        @Override
        public ObjectTypeProto getType() {
            // Numbers with no matching constant come back as UNRECOGNIZED. getTypeValue still
            // returns the raw number, and setTypeValue stores any int without checking it.
            ObjectTypeProto forNumber = ObjectTypeProto.forNumber(this.type_);
            return forNumber == null ? ObjectTypeProto.UNRECOGNIZED : forNumber;
        }

        private void setTypeValue(int typeValue) {
            this.type_ = typeValue;
        }

        private void setType(ObjectTypeProto objectTypeProto) {
            if (objectTypeProto != null) {
                this.type_ = objectTypeProto.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearType() {
            this.type_ = 0;
        }

        public static final class ValueMapDefaultEntryHolder {
            /**
             * This is the shared entry template for field 4: a string key defaulting to "" and a
             * message value defaulting to ObjectPropertyValueListProto's default instance. Both
             * parsing and writing of map entries go through it.
             */
            public static final MapEntryLite<String, ObjectPropertyValueListProto> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ObjectPropertyValueListProto.getDefaultInstance());
        }

        private MapFieldLite<String, ObjectPropertyValueListProto> internalGetValueMap() {
            return this.valueMap_;
        }

        /**
         * Every mutation goes through this path. Reads use internalGetValueMap, which never swaps
         * the map.
         */
        private MapFieldLite<String, ObjectPropertyValueListProto> internalGetMutableValueMap() {
            if (!this.valueMap_.isMutable()) {
                this.valueMap_ = this.valueMap_.mutableCopy();
            }
            return this.valueMap_;
        }

        @Override
        public int getValueMapCount() {
            return internalGetValueMap().size();
        }

        @Override
        public boolean containsValueMap(String str) {
            if (str != null) {
                return internalGetValueMap().containsKey(str);
            }
            throw new NullPointerException();
        }

        @Override
        @Deprecated
        public Map<String, ObjectPropertyValueListProto> getValueMap() {
            return getValueMapMap();
        }

        @Override
        public Map<String, ObjectPropertyValueListProto> getValueMapMap() {
            // Callers get a read-only view, so all edits must go through the Builder.
            return Collections.unmodifiableMap(internalGetValueMap());
        }

        @Override
        public ObjectPropertyValueListProto getValueMapOrDefault(String str, ObjectPropertyValueListProto objectPropertyValueListProto) {
            if (str != null) {
                MapFieldLite<String, ObjectPropertyValueListProto> internalGetValueMap = internalGetValueMap();
                // The containsKey test means a stored entry is returned even when the caller's
                // fallback is different. The fallback may be null.
                return internalGetValueMap.containsKey(str) ? internalGetValueMap.get(str) : objectPropertyValueListProto;
            }
            throw new NullPointerException();
        }

        @Override
        public ObjectPropertyValueListProto getValueMapOrThrow(String str) {
            if (str != null) {
                MapFieldLite<String, ObjectPropertyValueListProto> internalGetValueMap = internalGetValueMap();
                if (internalGetValueMap.containsKey(str)) {
                    return internalGetValueMap.get(str);
                }
                // A missing key throws IllegalArgumentException, while a null key throws
                // NullPointerException.
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        private Map<String, ObjectPropertyValueListProto> getMutableValueMapMap() {
            return internalGetMutableValueMap();
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ObjectPropertyValueProto();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    this.valueMap_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                    ObjectPropertyValueProto objectPropertyValueProto = (ObjectPropertyValueProto) secondArg;
                    // The first and third arguments tell the visitor whether each side holds a
                    // non-default value. An empty string or 0 counts as not set.
                    this.value_ = visitor.visitString(!this.value_.isEmpty(), this.value_, !objectPropertyValueProto.value_.isEmpty(), objectPropertyValueProto.value_);
                    this.count_ = visitor.visitInt(this.count_ != 0, this.count_, objectPropertyValueProto.count_ != 0, objectPropertyValueProto.count_);
                    this.type_ = visitor.visitInt(this.type_ != 0, this.type_, objectPropertyValueProto.type_ != 0, objectPropertyValueProto.type_);
                    // The map is never checked for emptiness. The visitor gets both maps in full.
                    this.valueMap_ = visitor.visitMap(this.valueMap_, objectPropertyValueProto.internalGetValueMap());
                    // bitField0_ is ORed only for the visitor instance MergeFromVisitor.INSTANCE. Any other visitor
                    // leaves it as it was.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= objectPropertyValueProto.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) firstArg;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) secondArg;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tags: 10 = value, 16 = count, 24 = type, 34 = valueMap entry
                            int readTag = codedInputStream.readTag();
                            // A tag of 0 ends the message, and so does any unknown tag that Q
                            // refuses below.
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                this.value_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 16) {
                                this.count_ = codedInputStream.readInt32();
                            } else if (readTag == 24) {
                                this.type_ = codedInputStream.readEnum();
                            } else if (readTag == 34) {
                                // The copy check from internalGetMutableValueMap is repeated here,
                                // so the map is swapped for o() whenever l() is false, before
                                // defaultEntry.e adds the parsed entry to it.
                                if (!this.valueMap_.isMutable()) {
                                    this.valueMap_ = this.valueMap_.mutableCopy();
                                }
                                ValueMapDefaultEntryHolder.defaultEntry.parseInto(this.valueMap_, codedInputStream, extensionRegistry);
                            } else if (!codedInputStream.skipField(readTag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException ioException) {
                            InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(ioException.getMessage());
                            invalidProtocolBufferException.setUnfinishedMessage(this);
                            throw new RuntimeException(invalidProtocolBufferException);
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking creates at most one parser per class. Because PARSER
                    // is volatile, a thread that skips the lock still sees a fully published
                    // reference.
                    if (PARSER == null) {
                        synchronized (ObjectPropertyValueProto.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both reach this return.
            return DEFAULT_INSTANCE;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // An empty value is not written at all, so on parse it reads back as the "" initial
            // value.
            if (!this.value_.isEmpty()) {
                codedOutputStream.writeString(1, getValue());
            }
            int count = this.count_;
            if (count != 0) {
                codedOutputStream.writeInt32(2, count);
            }
            // A type equal to Unspecified's number is left out of the output. This is the same
            // test that getSerializedSize uses.
            if (this.type_ != ObjectTypeProto.Unspecified.getNumber()) {
                codedOutputStream.writeEnum(3, this.type_);
            }
            // Each map entry goes out as its own field-4 record, in the map's iteration order. An
            // empty map writes nothing.
            for (Map.Entry<String, ObjectPropertyValueListProto> entry : internalGetValueMap().entrySet()) {
                ValueMapDefaultEntryHolder.defaultEntry.serializeTo(codedOutputStream, 4, entry.getKey(), entry.getValue());
            }
        }

        @Override
        public int getSerializedSize() {
            // A stored size of -1 means the size has not been computed. Once a size is stored,
            // later calls return it without reading the fields again.
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            // Every skip here must match the skips in writeTo, or the size stops agreeing with the
            // bytes written.
            int computeStringSize = !this.value_.isEmpty() ? CodedOutputStream.computeStringSize(1, getValue()) + 0 : 0;
            int count = this.count_;
            if (count != 0) {
                computeStringSize += CodedOutputStream.computeUInt32Size(2, count);
            }
            if (this.type_ != ObjectTypeProto.Unspecified.getNumber()) {
                computeStringSize += CodedOutputStream.computeEnumSize(3, this.type_);
            }
            for (Map.Entry<String, ObjectPropertyValueListProto> entry : internalGetValueMap().entrySet()) {
                computeStringSize += ValueMapDefaultEntryHolder.defaultEntry.computeMessageSize(4, entry.getKey(), entry.getValue());
            }
            this.memoizedSerializedSize = computeStringSize;
            return computeStringSize;
        }

        /**
         * Every parseFrom overload uses DEFAULT_INSTANCE as the prototype for the message it
         * builds.
         */
        public static ObjectPropertyValueProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ObjectPropertyValueProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static ObjectPropertyValueProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static ObjectPropertyValueProto parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }

        public static ObjectPropertyValueProto parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ObjectPropertyValueProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static ObjectPropertyValueProto parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ObjectPropertyValueProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static ObjectPropertyValueProto parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ObjectPropertyValueProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ObjectPropertyValueProto objectPropertyValueProto) {
            // The given message is merged onto a builder that starts from the default instance.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(objectPropertyValueProto);
        }

        public static ObjectPropertyValueProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ObjectPropertyValueProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Every mutator calls copyOnWrite before touching the instance, so a message already
         * handed out by build() is not changed by later builder calls.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ObjectPropertyValueProto, Builder> implements ObjectPropertyValueProtoOrBuilder {
            private Builder() {
                super(ObjectPropertyValueProto.DEFAULT_INSTANCE);
            }

            @Override
            public String getValue() {
                return ((ObjectPropertyValueProto) this.instance).getValue();
            }

            @Override
            public ByteString getValueBytes() {
                return ((ObjectPropertyValueProto) this.instance).getValueBytes();
            }

            public Builder setValue(String str) {
                copyOnWrite();
                ((ObjectPropertyValueProto) this.instance).setValue(str);
                return this;
            }

            public Builder setValueBytes(ByteString byteString) {
                copyOnWrite();
                ((ObjectPropertyValueProto) this.instance).setValueBytes(byteString);
                return this;
            }

            public Builder clearValue() {
                copyOnWrite();
                ((ObjectPropertyValueProto) this.instance).clearValue();
                return this;
            }

            @Override
            public int getCount() {
                return ((ObjectPropertyValueProto) this.instance).getCount();
            }

            public Builder setCount(int count) {
                copyOnWrite();
                ((ObjectPropertyValueProto) this.instance).setCount(count);
                return this;
            }

            public Builder clearCount() {
                copyOnWrite();
                ((ObjectPropertyValueProto) this.instance).clearCount();
                return this;
            }

            @Override
            public int getTypeValue() {
                return ((ObjectPropertyValueProto) this.instance).getTypeValue();
            }

            @Override
            public ObjectTypeProto getType() {
                return ((ObjectPropertyValueProto) this.instance).getType();
            }

            public Builder setTypeValue(int typeValue) {
                copyOnWrite();
                ((ObjectPropertyValueProto) this.instance).setTypeValue(typeValue);
                return this;
            }

            public Builder setType(ObjectTypeProto objectTypeProto) {
                copyOnWrite();
                ((ObjectPropertyValueProto) this.instance).setType(objectTypeProto);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((ObjectPropertyValueProto) this.instance).clearType();
                return this;
            }

            @Override
            public int getValueMapCount() {
                // The builder's map reads all go through the instance's read-only view. None of
                // them call copyOnWrite.
                return ((ObjectPropertyValueProto) this.instance).getValueMapMap().size();
            }

            @Override
            public boolean containsValueMap(String str) {
                if (str != null) {
                    return ((ObjectPropertyValueProto) this.instance).getValueMapMap().containsKey(str);
                }
                throw new NullPointerException();
            }

            @Override
            @Deprecated
            public Map<String, ObjectPropertyValueListProto> getValueMap() {
                return getValueMapMap();
            }

            @Override
            public Map<String, ObjectPropertyValueListProto> getValueMapMap() {
                return Collections.unmodifiableMap(((ObjectPropertyValueProto) this.instance).getValueMapMap());
            }

            @Override
            public ObjectPropertyValueListProto getValueMapOrDefault(String str, ObjectPropertyValueListProto objectPropertyValueListProto) {
                if (str != null) {
                    Map<String, ObjectPropertyValueListProto> valueMapMap = ((ObjectPropertyValueProto) this.instance).getValueMapMap();
                    return valueMapMap.containsKey(str) ? valueMapMap.get(str) : objectPropertyValueListProto;
                }
                throw new NullPointerException();
            }

            @Override
            public ObjectPropertyValueListProto getValueMapOrThrow(String str) {
                if (str != null) {
                    Map<String, ObjectPropertyValueListProto> valueMapMap = ((ObjectPropertyValueProto) this.instance).getValueMapMap();
                    if (valueMapMap.containsKey(str)) {
                        return valueMapMap.get(str);
                    }
                    throw new IllegalArgumentException();
                }
                throw new NullPointerException();
            }

            public Builder clearValueMap() {
                copyOnWrite();
                ((ObjectPropertyValueProto) this.instance).getMutableValueMapMap().clear();
                return this;
            }

            public Builder removeValueMap(String str) {
                // The null check comes before copyOnWrite, so a rejected call leaves the builder
                // untouched.
                if (str != null) {
                    copyOnWrite();
                    ((ObjectPropertyValueProto) this.instance).getMutableValueMapMap().remove(str);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder putValueMap(String str, ObjectPropertyValueListProto objectPropertyValueListProto) {
                // A null key and a null value are both rejected before copyOnWrite. If a key is
                // already present, its value is replaced.
                if (str == null) {
                    throw new NullPointerException();
                } else if (objectPropertyValueListProto != null) {
                    copyOnWrite();
                    ((ObjectPropertyValueProto) this.instance).getMutableValueMapMap().put(str, objectPropertyValueListProto);
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            /**
             * Unlike putValueMap, this method checks neither keys nor values itself. It also calls
             * copyOnWrite even when the map is empty.
             */
            public Builder putAllValueMap(Map<String, ObjectPropertyValueListProto> map) {
                copyOnWrite();
                ((ObjectPropertyValueProto) this.instance).getMutableValueMapMap().putAll(map);
                return this;
            }
        }
    }

    /**
     * Read view shared by ObjectOverwriteValueProto and its Builder.
     */
    public interface ObjectOverwriteValueProtoOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        int getModifiers();

        ObjectPropertyValueProto getValueList(int index);

        int getValueListCount();

        List<ObjectPropertyValueProto> getValueListList();

        @Override
        boolean isInitialized();
    }

    /**
     * Message with int modifiers as field 1 and a repeated ObjectPropertyValueProto list as field
     * 2.
     */
    public static final class ObjectOverwriteValueProto extends GeneratedMessageLite<ObjectOverwriteValueProto, ObjectOverwriteValueProto.Builder> implements ObjectOverwriteValueProtoOrBuilder {
        public static final int MODIFIERS_FIELD_NUMBER = 1;
        public static final ObjectOverwriteValueProto DEFAULT_INSTANCE = new ObjectOverwriteValueProto();
        public static volatile Parser<ObjectOverwriteValueProto> PARSER;
        public static final int VALUELIST_FIELD_NUMBER = 2;
        public int bitField0_;
        public int modifiers_;
        public Internal.ProtobufList<ObjectPropertyValueProto> valueList_ = GeneratedMessageLite.emptyProtobufList();

        public static final class Builder extends GeneratedMessageLite.Builder<ObjectOverwriteValueProto, Builder> implements ObjectOverwriteValueProtoOrBuilder {

            public int getModifiers() {
                return this.instance.getModifiers();
            }

            public ObjectPropertyValueProto getValueList(int index) {
                return this.instance.getValueList(index);
            }

            public int getValueListCount() {
                return this.instance.getValueListCount();
            }

            public List<ObjectPropertyValueProto> getValueListList() {
                // The builder hands out a read-only view, so the list cannot be altered without
                // going through copyOnWrite.
                return Collections.unmodifiableList(((ObjectOverwriteValueProto) this.instance).getValueListList());
            }

            private Builder() {
                // Builders start from the shared default. Each mutator below calls copyOnWrite
                // first, so that default is never changed.
                super(ObjectOverwriteValueProto.DEFAULT_INSTANCE);
            }

            public Builder clearModifiers() {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).clearModifiers();
                return this;
            }

            public Builder addAllValueList(Iterable<? extends ObjectPropertyValueProto> iterable) {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).addAllValueList(iterable);
                return this;
            }

            public Builder clearValueList() {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).clearValueList();
                return this;
            }

            public Builder removeValueList(int index) {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).removeValueList(index);
                return this;
            }

            public Builder setModifiers(int value) {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).setModifiers(value);
                return this;
            }

            public Builder addValueList(int index, ObjectPropertyValueProto objectPropertyValueProto) {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).addValueList(index, objectPropertyValueProto);
                return this;
            }

            public Builder setValueList(int index, ObjectPropertyValueProto objectPropertyValueProto) {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).setValueList(index, objectPropertyValueProto);
                return this;
            }

            public Builder addValueList(ObjectPropertyValueProto objectPropertyValueProto) {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).addValueList(objectPropertyValueProto);
                return this;
            }

            public Builder setValueList(int index, ObjectPropertyValueProto.Builder builder) {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).setValueList(index, builder);
                return this;
            }

            public Builder addValueList(ObjectPropertyValueProto.Builder builder) {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).addValueList(builder);
                return this;
            }

            public Builder addValueList(int index, ObjectPropertyValueProto.Builder builder) {
                copyOnWrite();
                ((ObjectOverwriteValueProto) this.instance).addValueList(index, builder);
                return this;
            }
        }

        static {
            // The default instance is frozen once at class load. It is the starting point for
            // newBuilder and for every parseFrom.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private void addAllValueList(Iterable<? extends ObjectPropertyValueProto> iterable) {
            ensureValueListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(iterable, this.valueList_);
        }

        private void ensureValueListIsMutable() {
            // Every mutator calls this first. Only when l() reports false is the list swapped for
            // a mutableCopy, so a shared list is never changed in place.
            if (!this.valueList_.isModifiable()) {
                this.valueList_ = GeneratedMessageLite.mutableCopy(this.valueList_);
            }
        }

        public static ObjectOverwriteValueProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ObjectOverwriteValueProto parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ObjectOverwriteValueProto parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<ObjectOverwriteValueProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void addValueList(int index, ObjectPropertyValueProto objectPropertyValueProto) {
            // A null element is refused with a NullPointerException before the list is touched.
            if (objectPropertyValueProto != null) {
                ensureValueListIsMutable();
                this.valueList_.add(index, objectPropertyValueProto);
                return;
            }
            throw null;
        }

        private void clearModifiers() {
            this.modifiers_ = 0;
        }

        private void clearValueList() {
            // Clearing swaps in the shared empty list instead of emptying the current one, which
            // may be shared.
            this.valueList_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removeValueList(int index) {
            ensureValueListIsMutable();
            this.valueList_.remove(index);
        }

        private void setModifiers(int value) {
            this.modifiers_ = value;
        }

        private void setValueList(int index, ObjectPropertyValueProto objectPropertyValueProto) {
            if (objectPropertyValueProto != null) {
                ensureValueListIsMutable();
                this.valueList_.set(index, objectPropertyValueProto);
                return;
            }
            throw null;
        }

        private void addValueList(ObjectPropertyValueProto objectPropertyValueProto) {
            if (objectPropertyValueProto != null) {
                ensureValueListIsMutable();
                this.valueList_.add(objectPropertyValueProto);
                return;
            }
            throw null;
        }

        public static ObjectOverwriteValueProto parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ObjectOverwriteValueProto parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static ObjectOverwriteValueProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static ObjectOverwriteValueProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
        }

        public int getModifiers() {
            return this.modifiers_;
        }

        public int getSerializedSize() {
            int cached = this.memoizedSerializedSize;
            // -1 marks a size not yet computed. Once stored, the cached size is returned without
            // recounting.
            if (cached != -1) {
                return cached;
            }
            int modifiers = this.modifiers_;
            // Zero modifiers add no bytes. This must match writeTo, which also skips 0, or the
            // cached size would not match the bytes written.
            int size = modifiers != 0 ? com.google.protobuf.CodedOutputStream.computeUInt32Size(1, modifiers) + 0 : 0;
            for (int i = 0; i < this.valueList_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, this.valueList_.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public ObjectPropertyValueProto getValueList(int index) {
            return this.valueList_.get(index);
        }

        public int getValueListCount() {
            return this.valueList_.size();
        }

        public List<ObjectPropertyValueProto> getValueListList() {
            // The live list is returned, not a copy.
            return this.valueList_;
        }

        public ObjectPropertyValueProtoOrBuilder getValueListOrBuilder(int index) {
            return this.valueList_.get(index);
        }

        public List<? extends ObjectPropertyValueProtoOrBuilder> getValueListOrBuilderList() {
            return this.valueList_;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            int modifiers = this.modifiers_;
            // A zero value is never written, so an unset field and one set to 0 encode
            // identically.
            if (modifiers != 0) {
                output.writeInt32(1, modifiers);
            }
            // Elements are written in list order, each under field 2. An empty list writes
            // nothing.
            for (int i = 0; i < this.valueList_.size(); i++) {
                output.writeMessage(2, this.valueList_.get(i));
            }
        }

        public static Builder newBuilder(ObjectOverwriteValueProto objectOverwriteValueProto) {
            // A fresh builder starts from the default and merges the given message in.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(objectOverwriteValueProto);
        }

        public static ObjectOverwriteValueProto parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ObjectOverwriteValueProto parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        private void addValueList(int index, ObjectPropertyValueProto.Builder builder) {
            ensureValueListIsMutable();
            // The builder is built at call time and only the result is stored.
            this.valueList_.add(index, builder.build());
        }

        private void addValueList(ObjectPropertyValueProto.Builder builder) {
            ensureValueListIsMutable();
            this.valueList_.add(builder.build());
        }

        private void setValueList(int index, ObjectPropertyValueProto.Builder builder) {
            ensureValueListIsMutable();
            this.valueList_.set(index, builder.build());
        }

        public static ObjectOverwriteValueProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static ObjectOverwriteValueProto parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Message operations are dispatched through this switch. Cases that break rather than
         * return fall through to the final return of DEFAULT_INSTANCE, and unlisted values throw.
         */
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ObjectOverwriteValueProto();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    this.valueList_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ObjectOverwriteValueProto objectOverwriteValueProto = (ObjectOverwriteValueProto) arg1;
                    // Presence is judged only by a non-zero value, so an explicitly set 0 counts
                    // as absent when two messages are combined.
                    boolean hasModifiers = this.modifiers_ != 0;
                    int modifiers = this.modifiers_;
                    boolean otherHasModifiers = objectOverwriteValueProto.modifiers_ != 0;
                    this.modifiers_ = visitor.visitInt(hasModifiers, modifiers, otherHasModifiers, objectOverwriteValueProto.modifiers_);
                    this.valueList_ = visitor.visitList(this.valueList_, objectOverwriteValueProto.valueList_);
                    // Presence bits are OR-ed in only when the visitor is that one shared
                    // instance. With any other visitor, bitField0_ keeps its own value.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= objectOverwriteValueProto.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag 8: modifiers (field 1, varint); tag 18: valueList (field 2, message)
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag values are (field << 3) | wire type. For example, (1 << 3) |
                                // 0 = 8 for the varint field and (2 << 3) | 2 = 18 for the
                                // length-delimited message field.
                                if (tag == 8) {
                                    // A repeated modifiers tag overwrites the earlier value, so
                                    // the last one in the stream wins.
                                    this.modifiers_ = input.readInt32();
                                } else if (tag == 18) {
                                    // The same copy-before-write step as ensureValueListIsMutable,
                                    // done inline because the list may still be the shared empty
                                    // or frozen one.
                                    if (!this.valueList_.isModifiable()) {
                                        this.valueList_ = GeneratedMessageLite.mutableCopy(this.valueList_);
                                    }
                                    // Each field-2 entry appends one element, so repeated entries
                                    // build up in stream order instead of replacing each other.
                                    this.valueList_.add(input.readMessage(ObjectPropertyValueProto.parser(), extensionRegistry));
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked creation on the volatile PARSER, so at most one parser is
                    // built however many threads ask at once.
                    if (PARSER == null) {
                        synchronized (ObjectOverwriteValueProto.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // This is reached after a stream merge and for GET_DEFAULT_INSTANCE. Both give back
            // the shared default, not this instance.
            return DEFAULT_INSTANCE;
        }
    }

    /**
     * Read access shared by the message and its builder, so code that only reads a style can take
     * either one.
     */
    public interface MindMapNodeStyleProtoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 文字色
         * </pre>
         *
         * <code>int32 textColor = 1;</code>
         */
        int getTextColor();

        /**
         * <pre>
         * 形状
         * </pre>
         *
         * <code>int32 shape = 2;</code>
         */
        int getShape();

        /**
         * <pre>
         * 边框色
         * </pre>
         *
         * <code>int32 borderColor = 3;</code>
         */
        int getBorderColor();

        /**
         * <pre>
         * 边框尺寸
         * </pre>
         *
         * <code>float borderWidth = 4;</code>
         */
        float getBorderWidth();

        /**
         * <pre>
         * 边框样式
         * </pre>
         *
         * <code>int32 borderStyle = 5;</code>
         */
        int getBorderStyle();

        /**
         * <pre>
         * 填充色
         * </pre>
         *
         * <code>int32 fillColor = 6;</code>
         */
        int getFillColor();

        @Override
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    /**
     * Six scalar style fields. Zero, or 0F for borderWidth, is the unset value for each.
     */
    public static final class MindMapNodeStyleProto extends
            GeneratedMessageLite<
                    MindMapNodeStyleProto, MindMapNodeStyleProto.Builder> implements
            MindMapNodeStyleProtoOrBuilder {
        /**
         * The field numbers go into the wire tags. Changing one makes earlier serialized data read
         * into the wrong field or be skipped.
         */
        public static final int TEXTCOLOR_FIELD_NUMBER = 1;
        public int textColor_;
        /**
         * <pre>
         * 文字色
         * </pre>
         *
         * <code>int32 textColor = 1;</code>
         */
        @Override
        public int getTextColor() {
            return textColor_;
        }
        /**
         * <pre>
         * 文字色
         * </pre>
         *
         * <code>int32 textColor = 1;</code>
         */
        private void setTextColor(int value) {

            textColor_ = value;
        }
        /**
         * <pre>
         * 文字色
         * </pre>
         *
         * <code>int32 textColor = 1;</code>
         */
        private void clearTextColor() {

            textColor_ = 0;
        }

        public static final int SHAPE_FIELD_NUMBER = 2;
        public int shape_;
        /**
         * <pre>
         * 形状
         * </pre>
         *
         * <code>int32 shape = 2;</code>
         */
        @Override
        public int getShape() {
            return shape_;
        }
        /**
         * <pre>
         * 形状
         * </pre>
         *
         * <code>int32 shape = 2;</code>
         */
        private void setShape(int value) {

            shape_ = value;
        }
        /**
         * <pre>
         * 形状
         * </pre>
         *
         * <code>int32 shape = 2;</code>
         */
        private void clearShape() {

            shape_ = 0;
        }

        public static final int BORDERCOLOR_FIELD_NUMBER = 3;
        public int borderColor_;
        /**
         * <pre>
         * 边框色
         * </pre>
         *
         * <code>int32 borderColor = 3;</code>
         */
        @Override
        public int getBorderColor() {
            return borderColor_;
        }
        /**
         * <pre>
         * 边框色
         * </pre>
         *
         * <code>int32 borderColor = 3;</code>
         */
        private void setBorderColor(int value) {

            borderColor_ = value;
        }
        /**
         * <pre>
         * 边框色
         * </pre>
         *
         * <code>int32 borderColor = 3;</code>
         */
        private void clearBorderColor() {

            borderColor_ = 0;
        }

        public static final int BORDERWIDTH_FIELD_NUMBER = 4;
        public float borderWidth_;
        /**
         * <pre>
         * 边框尺寸
         * </pre>
         *
         * <code>float borderWidth = 4;</code>
         */
        @Override
        public float getBorderWidth() {
            return borderWidth_;
        }
        /**
         * <pre>
         * 边框尺寸
         * </pre>
         *
         * <code>float borderWidth = 4;</code>
         */
        private void setBorderWidth(float value) {

            borderWidth_ = value;
        }
        /**
         * <pre>
         * 边框尺寸
         * </pre>
         *
         * <code>float borderWidth = 4;</code>
         */
        private void clearBorderWidth() {

            borderWidth_ = 0F;
        }

        public static final int BORDERSTYLE_FIELD_NUMBER = 5;
        public int borderStyle_;
        /**
         * <pre>
         * 边框样式
         * </pre>
         *
         * <code>int32 borderStyle = 5;</code>
         */
        @Override
        public int getBorderStyle() {
            return borderStyle_;
        }
        /**
         * <pre>
         * 边框样式
         * </pre>
         *
         * <code>int32 borderStyle = 5;</code>
         */
        private void setBorderStyle(int value) {

            borderStyle_ = value;
        }
        /**
         * <pre>
         * 边框样式
         * </pre>
         *
         * <code>int32 borderStyle = 5;</code>
         */
        private void clearBorderStyle() {

            borderStyle_ = 0;
        }

        public static final int FILLCOLOR_FIELD_NUMBER = 6;
        public int fillColor_;
        /**
         * <pre>
         * 填充色
         * </pre>
         *
         * <code>int32 fillColor = 6;</code>
         */
        @Override
        public int getFillColor() {
            return fillColor_;
        }
        /**
         * <pre>
         * 填充色
         * </pre>
         *
         * <code>int32 fillColor = 6;</code>
         */
        private void setFillColor(int value) {

            fillColor_ = value;
        }
        /**
         * <pre>
         * 填充色
         * </pre>
         *
         * <code>int32 fillColor = 6;</code>
         */
        private void clearFillColor() {

            fillColor_ = 0;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Proto3 scalars are written only when they differ from zero. Leaving one out makes it
            // read back as 0, so a zero value and an unset one cannot be told apart. These checks
            // must match getSerializedSize one for one, or the computed size will disagree with
            // the bytes written.
            if (textColor_ != 0) {
                output.writeInt32(1, textColor_);
            }
            if (shape_ != 0) {
                output.writeInt32(2, shape_);
            }
            if (borderColor_ != 0) {
                output.writeInt32(3, borderColor_);
            }
            // The float test uses Java ==, so -0.0F counts as zero and is not written; it reads
            // back as +0.0F. NaN is never equal to 0F, so NaN is always written.
            if (borderWidth_ != 0F) {
                output.writeFloat(4, borderWidth_);
            }
            if (borderStyle_ != 0) {
                output.writeInt32(5, borderStyle_);
            }
            if (fillColor_ != 0) {
                output.writeInt32(6, fillColor_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // -1 means the size has not been computed yet
            if (size != -1) {
                return size;
            }

            // The order here follows writeTo. Only the total matters for the size, but keeping the
            // two in step makes a missing check easier to spot.
            size = 0;
            if (textColor_ != 0) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, textColor_);
            }
            if (shape_ != 0) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, shape_);
            }
            if (borderColor_ != 0) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, borderColor_);
            }
            if (borderWidth_ != 0F) {
                size += com.google.protobuf.CodedOutputStream.computeFloatSize(4, borderWidth_);
            }
            if (borderStyle_ != 0) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(5, borderStyle_);
            }
            if (fillColor_ != 0) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(6, fillColor_);
            }
            // The cached size is kept for the life of the object and never recomputed. It holds
            // only while the fields stay unchanged after the first call; the private setters
            // change fields directly and do not reset it.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * All parseFrom overloads start from DEFAULT_INSTANCE, so fields missing from the input
         * come back as 0 or 0F.
         */
        public static MindMapNodeStyleProto parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static MindMapNodeStyleProto parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MindMapNodeStyleProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static MindMapNodeStyleProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MindMapNodeStyleProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static MindMapNodeStyleProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a length prefix first and then exactly that many bytes, so several messages can
         * share one stream.
         */
        public static MindMapNodeStyleProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static MindMapNodeStyleProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MindMapNodeStyleProto parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static MindMapNodeStyleProto parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builders always start from the shared default instance.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * The prototype is merged on top of the defaults, so its non-zero fields are carried over.
         */
        public static Builder newBuilder(MindMapNodeStyleProto prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MindMapNodeStyleProto, Builder> implements
                MindMapNodeStyleProtoOrBuilder {
            /**
             * Private, so builders are made only through newBuilder or the NEW_BUILDER case of
             * dynamicMethod.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 文字色
             * </pre>
             *
             * <code>int32 textColor = 1;</code>
             */
            @Override
            public int getTextColor() {
                return instance.getTextColor();
            }
            /**
             * <pre>
             * 文字色
             * </pre>
             *
             * <code>int32 textColor = 1;</code>
             */
            public Builder setTextColor(int value) {
                // copyOnWrite runs before every change, so a message already returned by build()
                // is not altered by later builder calls. Every setter and clear in this builder
                // follows the same order.
                copyOnWrite();
                instance.setTextColor(value);
                return this;
            }
            /**
             * <pre>
             * 文字色
             * </pre>
             *
             * <code>int32 textColor = 1;</code>
             */
            public Builder clearTextColor() {
                copyOnWrite();
                instance.clearTextColor();
                return this;
            }

            /**
             * <pre>
             * 形状
             * </pre>
             *
             * <code>int32 shape = 2;</code>
             */
            @Override
            public int getShape() {
                return instance.getShape();
            }
            /**
             * <pre>
             * 形状
             * </pre>
             *
             * <code>int32 shape = 2;</code>
             */
            public Builder setShape(int value) {
                copyOnWrite();
                instance.setShape(value);
                return this;
            }
            /**
             * <pre>
             * 形状
             * </pre>
             *
             * <code>int32 shape = 2;</code>
             */
            public Builder clearShape() {
                copyOnWrite();
                instance.clearShape();
                return this;
            }

            /**
             * <pre>
             * 边框色
             * </pre>
             *
             * <code>int32 borderColor = 3;</code>
             */
            @Override
            public int getBorderColor() {
                return instance.getBorderColor();
            }
            /**
             * <pre>
             * 边框色
             * </pre>
             *
             * <code>int32 borderColor = 3;</code>
             */
            public Builder setBorderColor(int value) {
                copyOnWrite();
                instance.setBorderColor(value);
                return this;
            }
            /**
             * <pre>
             * 边框色
             * </pre>
             *
             * <code>int32 borderColor = 3;</code>
             */
            public Builder clearBorderColor() {
                copyOnWrite();
                instance.clearBorderColor();
                return this;
            }

            /**
             * <pre>
             * 边框尺寸
             * </pre>
             *
             * <code>float borderWidth = 4;</code>
             */
            @Override
            public float getBorderWidth() {
                return instance.getBorderWidth();
            }
            /**
             * <pre>
             * 边框尺寸
             * </pre>
             *
             * <code>float borderWidth = 4;</code>
             */
            public Builder setBorderWidth(float value) {
                copyOnWrite();
                instance.setBorderWidth(value);
                return this;
            }
            /**
             * <pre>
             * 边框尺寸
             * </pre>
             *
             * <code>float borderWidth = 4;</code>
             */
            public Builder clearBorderWidth() {
                copyOnWrite();
                instance.clearBorderWidth();
                return this;
            }

            /**
             * <pre>
             * 边框样式
             * </pre>
             *
             * <code>int32 borderStyle = 5;</code>
             */
            @Override
            public int getBorderStyle() {
                return instance.getBorderStyle();
            }
            /**
             * <pre>
             * 边框样式
             * </pre>
             *
             * <code>int32 borderStyle = 5;</code>
             */
            public Builder setBorderStyle(int value) {
                copyOnWrite();
                instance.setBorderStyle(value);
                return this;
            }
            /**
             * <pre>
             * 边框样式
             * </pre>
             *
             * <code>int32 borderStyle = 5;</code>
             */
            public Builder clearBorderStyle() {
                copyOnWrite();
                instance.clearBorderStyle();
                return this;
            }

            /**
             * <pre>
             * 填充色
             * </pre>
             *
             * <code>int32 fillColor = 6;</code>
             */
            @Override
            public int getFillColor() {
                return instance.getFillColor();
            }
            /**
             * <pre>
             * 填充色
             * </pre>
             *
             * <code>int32 fillColor = 6;</code>
             */
            public Builder setFillColor(int value) {
                copyOnWrite();
                instance.setFillColor(value);
                return this;
            }
            /**
             * <pre>
             * 填充色
             * </pre>
             *
             * <code>int32 fillColor = 6;</code>
             */
            public Builder clearFillColor() {
                copyOnWrite();
                instance.clearFillColor();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MindMapNodeStyleProto();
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
                // Called once per field pair, with other as the second message. The result of each
                // call replaces this message's own field.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MindMapNodeStyleProto other = (MindMapNodeStyleProto) arg1;
                    // Each field is passed with a "present" flag of value != 0, the same rule
                    // writeTo uses to decide what to emit.
                    textColor_ = visitor.visitInt(textColor_ != 0, textColor_,
                            other.textColor_ != 0, other.textColor_);
                    shape_ = visitor.visitInt(shape_ != 0, shape_,
                            other.shape_ != 0, other.shape_);
                    borderColor_ = visitor.visitInt(borderColor_ != 0, borderColor_,
                            other.borderColor_ != 0, other.borderColor_);
                    borderWidth_ = visitor.visitFloat(borderWidth_ != 0F, borderWidth_,
                            other.borderWidth_ != 0F, other.borderWidth_);
                    borderStyle_ = visitor.visitInt(borderStyle_ != 0, borderStyle_,
                            other.borderStyle_ != 0, other.borderStyle_);
                    fillColor_ = visitor.visitInt(fillColor_ != 0, fillColor_,
                            other.fillColor_ != 0, other.fillColor_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // A tag of 0 ends the loop, so a zero-length input leaves every
                                // field at its default.
                                case 0:
                                    done = true;
                                    break;
                                case 8: {

                                    textColor_ = input.readInt32();
                                    break;
                                }
                                case 16: {

                                    shape_ = input.readInt32();
                                    break;
                                }
                                case 24: {

                                    borderColor_ = input.readInt32();
                                    break;
                                }
                                // Tag 37 is (4 << 3) | 5: field 4 with wire type 5, the fixed
                                // 32-bit form a float uses. The varint fields use wire type 0, so
                                // their tags are the field number times 8: 8, 16, 24, 40 and 48.
                                // Field 4 arriving in any other wire type does not match here and
                                // goes to the default branch.
                                case 37: {

                                    borderWidth_ = input.readFloat();
                                    break;
                                }
                                case 40: {

                                    borderStyle_ = input.readInt32();
                                    break;
                                }
                                case 48: {

                                    fillColor_ = input.readInt32();
                                    break;
                                }
                                // Tags not listed above are passed to input.Q, and the loop stops
                                // when it returns false. A repeated known tag simply overwrites
                                // the field, so the last value in the stream wins.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse failures leave it
                        // wrapped in RuntimeException. An IOException is first turned into a q
                        // built from its message, so callers see one kind of cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // MERGE_FROM_STREAM has no return of its own. After the loop it falls through to
                // this case and returns DEFAULT_INSTANCE, which is why the method suppresses
                // "fallthrough". Adding a case between the two would change what a stream merge
                // returns.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation of the parser. The volatile field lets the unlocked
                    // first read see a fully built parser. The second check inside the lock stops
                    // two threads from each installing their own.
                    if (PARSER == null) {    synchronized (MindMapNodeStyleProto.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Any method kind not listed above throws UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }


        /**
         * A single shared instance, frozen by makeImmutable in the static block. clearTitle,
         * clearContent, newBuilder and every parse start from it, so it must never be changed.
         */
        public static final MindMapNodeStyleProto DEFAULT_INSTANCE = new MindMapNodeStyleProto();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MindMapNodeStyleProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily, on the first GET_PARSER request.
         */
        public static volatile Parser<MindMapNodeStyleProto> PARSER;

        public static Parser<MindMapNodeStyleProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * This file has no extensions to register, so the method does nothing.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
