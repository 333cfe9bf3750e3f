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
 * Holder for the message types used to serialize material objects.
 */
public final class Material {

    /**
     * Read view of an object property value: a type, a string value and a map of named value
     * lists.
     */
    public interface ObjectPropertyValueProtoOrBuilder extends MessageLiteOrBuilder {
        int getCount();

        boolean containsValueMap(String str);

        @Override
        MessageLite getDefaultInstanceForType();

        ObjectTypeProto getType();

        int getTypeValue();

        String getValue();

        com.google.protobuf.ByteString getValueBytes();

        @Deprecated
        Map<String, ObjectPropertyValueListProto> getValueMap();

        int getValueMapCount();

        Map<String, ObjectPropertyValueListProto> getValueMapMap();

        ObjectPropertyValueListProto getValueMapOrDefault(String str, ObjectPropertyValueListProto objectPropertyValueListProto);

        ObjectPropertyValueListProto getValueMapOrThrow(String str);

        @Override
        boolean isInitialized();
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
            if (!this.valueList_.l()) {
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
                output.y0(1, modifiers);
            }
            // Elements are written in list order, each under field 2. An empty list writes
            // nothing.
            for (int i = 0; i < this.valueList_.size(); i++) {
                output.o0(2, this.valueList_.get(i));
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
                    this.valueList_.e();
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
                    this.modifiers_ = visitor.c(hasModifiers, modifiers, otherHasModifiers, objectOverwriteValueProto.modifiers_);
                    this.valueList_ = visitor.h(this.valueList_, objectOverwriteValueProto.valueList_);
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
                            int tag = input.L();
                            if (tag != 0) {
                                // Tag values are (field << 3) | wire type. For example, (1 << 3) |
                                // 0 = 8 for the varint field and (2 << 3) | 2 = 18 for the
                                // length-delimited message field.
                                if (tag == 8) {
                                    // A repeated modifiers tag overwrites the earlier value, so
                                    // the last one in the stream wins.
                                    this.modifiers_ = input.M();
                                } else if (tag == 18) {
                                    // The same copy-before-write step as ensureValueListIsMutable,
                                    // done inline because the list may still be the shared empty
                                    // or frozen one.
                                    if (!this.valueList_.l()) {
                                        this.valueList_ = GeneratedMessageLite.mutableCopy(this.valueList_);
                                    }
                                    // Each field-2 entry appends one element, so repeated entries
                                    // build up in stream order instead of replacing each other.
                                    this.valueList_.add(input.v(ObjectPropertyValueProto.parser(), extensionRegistry));
                                } else if (!input.Q(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.j(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e.getMessage());
                            exception.j(this);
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
}
