package com.velreno.write.material.utils.serialize.pb;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public final class Material {

    /**
     * These are the read accessors shared by the message and its Builder. All key-taking methods
     * reject a null key.
     */
    public interface ObjectPropertyValueProtoOrBuilder extends MessageLiteOrBuilder {
        boolean containsValueMap(String str);

        int getCount();

        @Override
        MessageLite getDefaultInstanceForType();

        ObjectTypeProto getType();

        int getTypeValue();

        String getValue();

        ByteString getValueBytes();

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
                this.value_ = byteString.x();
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
            if (!this.valueMap_.l()) {
                this.valueMap_ = this.valueMap_.o();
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
                    this.valueMap_.m();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                    ObjectPropertyValueProto objectPropertyValueProto = (ObjectPropertyValueProto) secondArg;
                    // The first and third arguments tell the visitor whether each side holds a
                    // non-default value. An empty string or 0 counts as not set.
                    this.value_ = visitor.f(!this.value_.isEmpty(), this.value_, !objectPropertyValueProto.value_.isEmpty(), objectPropertyValueProto.value_);
                    this.count_ = visitor.c(this.count_ != 0, this.count_, objectPropertyValueProto.count_ != 0, objectPropertyValueProto.count_);
                    this.type_ = visitor.c(this.type_ != 0, this.type_, objectPropertyValueProto.type_ != 0, objectPropertyValueProto.type_);
                    // The map is never checked for emptiness. The visitor gets both maps in full.
                    this.valueMap_ = visitor.d(this.valueMap_, objectPropertyValueProto.internalGetValueMap());
                    // bitField0_ is ORed only for the visitor instance h_2.a. Any other visitor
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
                            int readTag = codedInputStream.L();
                            // A tag of 0 ends the message, and so does any unknown tag that Q
                            // refuses below.
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                this.value_ = codedInputStream.K();
                            } else if (readTag == 16) {
                                this.count_ = codedInputStream.M();
                            } else if (readTag == 24) {
                                this.type_ = codedInputStream.o();
                            } else if (readTag == 34) {
                                // The copy check from internalGetMutableValueMap is repeated here,
                                // so the map is swapped for o() whenever l() is false, before
                                // defaultEntry.e adds the parsed entry to it.
                                if (!this.valueMap_.l()) {
                                    this.valueMap_ = this.valueMap_.o();
                                }
                                ValueMapDefaultEntryHolder.defaultEntry.e(this.valueMap_, codedInputStream, extensionRegistry);
                            } else if (!codedInputStream.Q(readTag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.j(this);
                            throw new RuntimeException(e);
                        } catch (IOException ioException) {
                            InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(ioException.getMessage());
                            invalidProtocolBufferException.j(this);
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
                codedOutputStream.v0(1, getValue());
            }
            int count = this.count_;
            if (count != 0) {
                codedOutputStream.y0(2, count);
            }
            // A type equal to Unspecified's number is left out of the output. This is the same
            // test that getSerializedSize uses.
            if (this.type_ != ObjectTypeProto.Unspecified.getNumber()) {
                codedOutputStream.c0(3, this.type_);
            }
            // Each map entry goes out as its own field-4 record, in the map's iteration order. An
            // empty map writes nothing.
            for (Map.Entry<String, ObjectPropertyValueListProto> entry : internalGetValueMap().entrySet()) {
                ValueMapDefaultEntryHolder.defaultEntry.f(codedOutputStream, 4, entry.getKey(), entry.getValue());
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
                computeStringSize += ValueMapDefaultEntryHolder.defaultEntry.a(4, entry.getKey(), entry.getValue());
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

}
