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
 * Outer holder class for the protobuf-lite message types of the material serializer; it has no
 * state of its own.
 */
public final class Material {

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
            if (!values_.l()) {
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
                output.o0(1, values_.get(i));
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
                        .y(1, values_.get(i));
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
                    values_.e();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ObjectPropertyValueListProto other = (ObjectPropertyValueListProto) arg1;
                    values_ = visitor.h(values_, other.values_);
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
                                int tag = input.L();
                                if (tag != 0) {
                                    // tag 10: field 1 (values), length-delimited
                                    if (tag == 10) {
                                        // Same rule as ensureValuesIsMutable. Parsing may start on
                                        // the shared empty list.
                                        if (!values_.l()) {
                                            values_ = GeneratedMessageLite.mutableCopy(values_);
                                        }
                                        values_.add(input.v(ObjectPropertyValueProto.parser(), extensionRegistry));
                                        continue;
                                    }
                                    if (input.Q(tag)) {
                                        continue;
                                    }
                                }
                                done = 1;
                            } catch (InvalidProtocolBufferException e) {
                                e.j(this);
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException exception = new InvalidProtocolBufferException(message);
                                exception.j(this);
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
}
