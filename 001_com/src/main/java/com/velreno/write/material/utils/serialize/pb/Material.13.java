package com.velreno.write.material.utils.serialize.pb;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holder for the generated message types of the material serialization schema; it has no state of
 * its own.
 */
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
            orderList_.add(bytes.x());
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
            if (!orderList_.l()) {
                orderList_ = GeneratedMessageLite.mutableCopy(orderList_);
            }
        }

        private void ensurePropertyListIsMutable() {
            if (!propertyList_.l()) {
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
         * Only this writable path swaps the map for overwriteValueMap_.o(). Readers use
         * internalGetOverwriteValueMap and never cause the swap.
         */
        private MapFieldLite<String, ObjectOverwriteValueProto> internalGetMutableOverwriteValueMap() {
            if (!overwriteValueMap_.l()) {
                overwriteValueMap_ = overwriteValueMap_.o();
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
                    orderList_.e();
                    propertyList_.e();
                    overwriteValueMap_.m();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Each field is merged through the visitor with the matching field of other, and
                // this message is returned with the result.
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        ObjectContentProto other = (ObjectContentProto) arg1;
                        orderList_ = visitor.h(orderList_, other.orderList_);
                        propertyList_ = visitor.h(propertyList_, other.propertyList_);
                        overwriteValueMap_ = visitor.d(overwriteValueMap_, other.internalGetOverwriteValueMap());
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
                                int tag = input.L();
                                // A tag of 0 ends the loop. Any tag other than 10, 18 or 26 goes
                                // to input.Q, and the loop stops when Q returns false.
                                if (tag != 0) {
                                    // field 1: orderList (string)
                                    if (tag == 10) {
                                        String value = input.K();
                                        // Parsed elements are appended to whatever list is already
                                        // there, so reading into a message that already holds data
                                        // adds to it rather than replacing it.
                                        if (!orderList_.l()) {
                                            orderList_ = GeneratedMessageLite.mutableCopy(orderList_);
                                        }
                                        orderList_.add(value);
                                        continue;
                                    }
                                    // field 2: propertyList (message)
                                    if (tag == 18) {
                                        if (!propertyList_.l()) {
                                            propertyList_ = GeneratedMessageLite.mutableCopy(propertyList_);
                                        }
                                        propertyList_.add(input.v(ObjectPropertyProto.parser(), extensionRegistry));
                                        continue;
                                    }
                                    // field 3: overwriteValueMap (map entry)
                                    if (tag == 26) {
                                        if (!overwriteValueMap_.l()) {
                                            overwriteValueMap_ = overwriteValueMap_.o();
                                        }
                                        OverwriteValueMapDefaultEntryHolder.defaultEntry.e(overwriteValueMap_, input,
                                                extensionRegistry);
                                        continue;
                                    }
                                    if (input.Q(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.j(this);
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.j(this);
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
                size += OverwriteValueMapDefaultEntryHolder.defaultEntry.a(3, entry.getKey(), entry.getValue());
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
                output.v0(1, orderList_.get(i));
            }
            for (int i = 0; i < propertyList_.size(); i++) {
                output.o0(2, propertyList_.get(i));
            }
            for (Map.Entry<String, ObjectOverwriteValueProto> entry : internalGetOverwriteValueMap().entrySet()) {
                OverwriteValueMapDefaultEntryHolder.defaultEntry.f(output, 3, entry.getKey(), entry.getValue());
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
}
