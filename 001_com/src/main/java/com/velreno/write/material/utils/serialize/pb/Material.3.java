package com.velreno.write.material.utils.serialize.pb;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Container for the mind-map messages. Each nested class pairs an immutable message with a Builder
 * and an OrBuilder interface.
 */
public final class Material {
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
                output.o0(1, getRootNode());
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
                    this.rootNode_ = (MindMapNodeProto) visitor.a(this.rootNode_, ((MindMapContentProto) arg1).rootNode_);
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
                            int tag = input.L();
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
                                    this.rootNode_ = (MindMapNodeProto) input.v(MindMapNodeProto.parser(), extensionRegistry);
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
                                    if (input.Q(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.j(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2.getMessage());
                            wrapped.j(this);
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
            this.name_ = value.x();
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
            this.desc_ = value.x();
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
                output.v0(1, getName());
            }
            if (!this.desc_.isEmpty()) {
                output.v0(2, getDesc());
            }
            if (this.nodeStyle_ != 0) {
                output.l0(3, this.nodeStyle_);
            }
            if (this.previewNode_ != null) {
                output.o0(4, getPreviewNode());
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
                    this.name_ = visitor.f(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                    this.desc_ = visitor.f(!this.desc_.isEmpty(), this.desc_, !other.desc_.isEmpty(), other.desc_);
                    this.nodeStyle_ = visitor.c(this.nodeStyle_ != 0, this.nodeStyle_, other.nodeStyle_ != 0, other.nodeStyle_);
                    this.previewNode_ = (MindMapNodeProto) visitor.a(this.previewNode_, other.previewNode_);
                    GeneratedMessageLite.MergeFromVisitor visitorInstance = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.L();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is name: (1 << 3) | 2, length-delimited.
                                case 10:
                                    this.name_ = input.K();
                                    break;
                                // Tag 18 is desc: (2 << 3) | 2 = 18.
                                case 18:
                                    this.desc_ = input.K();
                                    break;
                                // Tag 24 is nodeStyle: (3 << 3) | 0 = 24, varint.
                                case 24:
                                    this.nodeStyle_ = input.t();
                                    break;
                                // Tag 34 is previewNode: (4 << 3) | 2 = 34. A repeated occurrence
                                // merges into the previous value, as with rootNode.
                                case 34:
                                    MindMapNodeProto.Builder subBuilder = null;
                                    if (this.previewNode_ != null) {
                                        subBuilder = (MindMapNodeProto.Builder) this.previewNode_.toBuilder();
                                    }
                                    this.previewNode_ = (MindMapNodeProto) input.v(MindMapNodeProto.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.previewNode_);
                                        this.previewNode_ = (MindMapNodeProto) subBuilder.buildPartial();
                                        break;
                                    }
                                    break;
                                default:
                                    if (input.Q(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.j(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2.getMessage());
                            wrapped.j(this);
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

}
