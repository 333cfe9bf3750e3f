package com.velreno.write.material.utils.serialize.pb;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class Material {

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
                output.l0(1, textColor_);
            }
            if (shape_ != 0) {
                output.l0(2, shape_);
            }
            if (borderColor_ != 0) {
                output.l0(3, borderColor_);
            }
            // The float test uses Java ==, so -0.0F counts as zero and is not written; it reads
            // back as +0.0F. NaN is never equal to 0F, so NaN is always written.
            if (borderWidth_ != 0F) {
                output.h0(4, borderWidth_);
            }
            if (borderStyle_ != 0) {
                output.l0(5, borderStyle_);
            }
            if (fillColor_ != 0) {
                output.l0(6, fillColor_);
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
                    textColor_ = visitor.c(textColor_ != 0, textColor_,
                            other.textColor_ != 0, other.textColor_);
                    shape_ = visitor.c(shape_ != 0, shape_,
                            other.shape_ != 0, other.shape_);
                    borderColor_ = visitor.c(borderColor_ != 0, borderColor_,
                            other.borderColor_ != 0, other.borderColor_);
                    borderWidth_ = visitor.g(borderWidth_ != 0F, borderWidth_,
                            other.borderWidth_ != 0F, other.borderWidth_);
                    borderStyle_ = visitor.c(borderStyle_ != 0, borderStyle_,
                            other.borderStyle_ != 0, other.borderStyle_);
                    fillColor_ = visitor.c(fillColor_ != 0, fillColor_,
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
                            int tag = input.L();
                            switch (tag) {
                                // A tag of 0 ends the loop, so a zero-length input leaves every
                                // field at its default.
                                case 0:
                                    done = true;
                                    break;
                                case 8: {

                                    textColor_ = input.t();
                                    break;
                                }
                                case 16: {

                                    shape_ = input.t();
                                    break;
                                }
                                case 24: {

                                    borderColor_ = input.t();
                                    break;
                                }
                                // Tag 37 is (4 << 3) | 5: field 4 with wire type 5, the fixed
                                // 32-bit form a float uses. The varint fields use wire type 0, so
                                // their tags are the field number times 8: 8, 16, 24, 40 and 48.
                                // Field 4 arriving in any other wire type does not match here and
                                // goes to the default branch.
                                case 37: {

                                    borderWidth_ = input.r();
                                    break;
                                }
                                case 40: {

                                    borderStyle_ = input.t();
                                    break;
                                }
                                case 48: {

                                    fillColor_ = input.t();
                                    break;
                                }
                                // Tags not listed above are passed to input.Q, and the loop stops
                                // when it returns false. A repeated known tag simply overwrites
                                // the field, so the last value in the stream wins.
                                default: {
                                    if (!input.Q(tag)) {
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
                        throw new RuntimeException(e.j(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).j(this));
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
     * A tree node that holds its children as nested messages of the same type. A tree is written
     * and read as one message.
     */
    public static final class MindMapNodeProto extends
            GeneratedMessageLite<
                    MindMapNodeProto, MindMapNodeProto.Builder> implements
            MindMapNodeProtoOrBuilder {
        public int bitField0_;
        public static final int TITLE_FIELD_NUMBER = 1;
        public String title_ = "";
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
            title_ = value.x();

        }

        public static final int CONTENT_FIELD_NUMBER = 2;
        public String content_ = "";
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
            content_ = value.x();

        }

        public static final int ISCOLLAPSED_FIELD_NUMBER = 3;
        public boolean isCollapsed_;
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
         * Null means the style is unset; clearStyle puts it back to null. This is the only field
         * in this message whose absence is kept apart from its default value.
         */
        public MindMapNodeStyleProto style_;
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
        public Internal.ProtobufList<String> linkedMaterial_ =
                GeneratedMessageLite.emptyProtobufList();
        /**
         * The list is swapped for mutableCopy of itself unless tmp.l() holds. Every set, add and
         * remove calls this first, so the shared list from emptyProtobufList, used at field setup
         * and in clearLinkedMaterial, is not changed in place.
         */
        private void ensureLinkedMaterialIsMutable() {
            Internal.ProtobufList<String> tmp = linkedMaterial_;
            if (!tmp.l()) {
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
            linkedMaterial_.add(value.x());
        }

        public static final int CHILDREN_FIELD_NUMBER = 6;
        public Internal.ProtobufList<MindMapNodeProto> children_ =
                GeneratedMessageLite.emptyProtobufList();
        /**
         * Same copy-before-change rule as for linkedMaterial_. clearChildren puts the shared empty
         * list back, and the next change copies it again.
         */
        private void ensureChildrenIsMutable() {
            Internal.ProtobufList<MindMapNodeProto> tmp = children_;
            if (!tmp.l()) {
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
        public MapFieldLite<
                String, String> markIcons_ =
                MapFieldLite.emptyMapField();
        private MapFieldLite<String, String>
        internalGetMarkIcons() {
            return markIcons_;
        }
        /**
         * Every change to markIcons_ must go through here, because the map assigned at field setup
         * comes from w.e(). When markIcons_.l() is false it is first replaced by markIcons_.o().
         */
        private MapFieldLite<String, String>
        internalGetMutableMarkIcons() {
            if (!markIcons_.l()) {
                markIcons_ = markIcons_.o();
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


        /**
         * The frozen shared default node. clearTitle and clearContent read their reset values from
         * it.
         */
        public static final MindMapNodeProto DEFAULT_INSTANCE = new MindMapNodeProto();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MindMapNodeProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<MindMapNodeProto> PARSER;

        public static Parser<MindMapNodeProto> parser() {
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
