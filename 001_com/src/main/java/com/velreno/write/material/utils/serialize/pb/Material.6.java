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

/**
 * Holds the timeline message types: a head with name and desc, and content made of points.
 */
public final class Material {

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
                output.o0(1, points_.get(i));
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
        public final Object dynamicMethod(i_2 method, Object arg0, Object arg1) {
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
                    points_.e();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    j_2 visitor = (j_2) arg0;
                    TimelineContentProto other = (TimelineContentProto) arg1;
                    points_ = visitor.h(points_, other.points_);
                    GeneratedMessageLite.MergeFromVisitor unused = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.L();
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
                                    if (!input.Q(tag)) {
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
                                    if (!points_.l()) {
                                        points_ = mutableCopy(points_);
                                    }
                                    points_.add(
                                            input.v(TimelinePointProto.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.j(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                            wrapped.j(this);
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
                                PARSER = new c_2<>(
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
            if (!points_.l()) {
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
            name_ = value.x();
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
            desc_ = value.x();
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
                output.v0(1, getName());
            }
            if (!desc_.isEmpty()) {
                output.v0(2, getDesc());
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
        public final Object dynamicMethod(i_2 method, Object arg0, Object arg1) {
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
                    j_2 visitor = (j_2) arg0;
                    TimelineHeadProto other = (TimelineHeadProto) arg1;
                    // Each side passes whether its string is non-empty, so an empty string is
                    // treated as unset rather than as a value.
                    name_ = visitor.f(!name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    desc_ = visitor.f(!desc_.isEmpty(), desc_,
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
                            int tag = input.L();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.Q(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 (name) as length-delimited: (1 << 3) | 2 = 10.
                                // A repeated tag overwrites, so the last value in the stream wins.
                                case 10: {
                                    String s = input.K();

                                    name_ = s;
                                    break;
                                }
                                // Tag 18 is field 2 (desc) as length-delimited: (2 << 3) | 2 = 18.
                                // It must stay in step with DESC_FIELD_NUMBER.
                                case 18: {
                                    String s = input.K();

                                    desc_ = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.j(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                            wrapped.j(this);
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
                                PARSER = new c_2<>(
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
     * Read access to a timeline point: its events, name, summary and two flags.
     */
    public interface TimelinePointProtoOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        List<TimelineEventProto> getEventsList();

        TimelineEventProto getEvents(int index);

        int getEventsCount();

        String getName();

        com.google.protobuf.ByteString getNameBytes();

        String getSummary();

        com.google.protobuf.ByteString getSummaryBytes();

        boolean getIsExpanded();

        boolean getIsKeypoint();

        @Override
        boolean isInitialized();
    }
}
