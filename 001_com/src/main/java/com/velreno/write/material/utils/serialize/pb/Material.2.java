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
 * Holder for the mind-map node message, its Builder and the read-only view interface both of them
 * implement.
 */
public final class Material {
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
                output.v0(
                        1,
                        getTitle());
            }
            if (!this.content_.isEmpty()) {
                output.v0(
                        2,
                        getContent());
            }
            // For a boolean the value is also its presence: only true is written.
            boolean isCollapsed_ = this.isCollapsed_;
            if (isCollapsed_) {
                output.W(
                        3,
                        isCollapsed_);
            }
            if (this.style_ != null) {
                output.o0(
                        4,
                        getStyle());
            }
            // Each linked material is written as its own field-5 record, one per list element, in
            // list order.
            for (int i = 0; i < this.linkedMaterial_.size(); i++) {
                output.v0(
                        5,
                        this.linkedMaterial_.get(i));
            }
            // Children are written recursively as nested field-6 messages. The encoded size
            // therefore grows with the whole subtree.
            for (int i = 0; i < this.children_.size(); i++) {
                output.o0(
                        6,
                        this.children_.get(i));
            }
            // Each map pair becomes one field-7 entry message. Entry order follows the map's
            // iteration order.
            for (Map.Entry<String, String> entry : internalGetMarkIcons().entrySet()) {
                MarkIconsDefaultEntryHolder.defaultEntry.f(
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
                size += MarkIconsDefaultEntryHolder.defaultEntry.a(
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
                            int tag = input.L();
                            if (tag != 0) {
                                if (tag == 10) {
                                    // A repeated title or content tag overwrites the previous
                                    // value: last one wins.
                                    this.title_ = input.K();
                                    continue;
                                }
                                if (tag == 18) {
                                    this.content_ = input.K();
                                    continue;
                                }
                                if (tag == 24) {
                                    this.isCollapsed_ = input.l();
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
                                    this.style_ = input.v(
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
                                    String s = input.K();
                                    // The initial list comes from emptyProtobufList(). It is
                                    // swapped for a mutableCopy() before the first append whenever
                                    // l() is false, rather than appended to in place.
                                    if (!this.linkedMaterial_.l()) {
                                        this.linkedMaterial_ = GeneratedMessageLite.mutableCopy(
                                                this.linkedMaterial_);
                                    }
                                    this.linkedMaterial_.add(
                                            s);
                                    continue;
                                }
                                if (tag == 50) {
                                    if (!this.children_.l()) {
                                        this.children_ = GeneratedMessageLite.mutableCopy(
                                                this.children_);
                                    }
                                    // Children are parsed with this class's own parser, so nesting
                                    // depth follows the input.
                                    this.children_.add(input.v(
                                            parser(),
                                            extensionRegistry));
                                    continue;
                                }
                                if (tag == 58) {
                                    // The map gets the same treatment as the lists: it is replaced
                                    // by o() before inserting when l() is false.
                                    if (!this.markIcons_.l()) {
                                        this.markIcons_ = this.markIcons_.o();
                                    }
                                    MarkIconsDefaultEntryHolder.defaultEntry.e(
                                            this.markIcons_,
                                            input,
                                            extensionRegistry);
                                    continue;
                                }
                                // Tags this class does not know are handed to Q(). When Q()
                                // returns false, or the tag is 0, the loop ends.
                                if (input.Q(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            e.j(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException error = new InvalidProtocolBufferException(e.getMessage());
                            error.j(this);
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
                    this.linkedMaterial_.e();
                    this.children_.e();
                    this.markIcons_.m();
                    return null;
                }
                case NEW_BUILDER: {
                    return new com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto.Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                    com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto other = (com.velreno.write.material.utils.serialize.pb.Material.MindMapNodeProto)secondArg;
                    this.title_ = visitor.f(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                    this.content_ = visitor.f(!this.content_.isEmpty(), this.content_, !other.content_.isEmpty(), other.content_);
                    boolean thisIsCollapsed = this.isCollapsed_;
                    boolean otherIsCollapsed = other.isCollapsed_;
                    // The boolean is passed as its own presence flag, matching writeTo(), where
                    // only true counts as set.
                    this.isCollapsed_ = visitor.i(thisIsCollapsed, thisIsCollapsed, otherIsCollapsed, otherIsCollapsed);
                    this.style_ = visitor.a(this.style_, other.style_);
                    this.linkedMaterial_ = visitor.h(this.linkedMaterial_, other.linkedMaterial_);
                    this.children_ = visitor.h(this.children_, other.children_);
                    this.markIcons_ = visitor.d(this.markIcons_, other.internalGetMarkIcons());
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
            }
            throw new UnsupportedOperationException();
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
}
