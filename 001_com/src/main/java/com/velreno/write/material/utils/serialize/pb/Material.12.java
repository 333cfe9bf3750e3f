package com.velreno.write.material.utils.serialize.pb;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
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
 * Holder class for the material message types; it has no state of its own.
 */
public final class Material {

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
                output.v0(1, getName());
            }
            if (!desc_.isEmpty()) {
                output.v0(2, getDesc());
            }
            for (int i = 0; i < alias_.size(); i++) {
                output.v0(3, alias_.get(i));
            }
            if (!id_.isEmpty()) {
                output.v0(4, getId());
            }
            if (modifiers_ != 0) {
                output.y0(5, modifiers_);
            }
            for (int i = 0; i < templates_.size(); i++) {
                output.v0(6, templates_.get(i));
            }
            for (int i = 0; i < tags_.size(); i++) {
                output.v0(7, tags_.get(i));
            }
            if (!cover_.isEmpty()) {
                output.v0(8, getCover());
            }
            for (int i = 0; i < pictures_.size(); i++) {
                output.o0(9, pictures_.get(i));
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
                // The loop adds only the per-element value from h_2.H. The field tag is added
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
            // Each picture is summed through h_2.y with field 9. Unlike the string lists, no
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

}
