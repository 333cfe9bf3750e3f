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
 * This is the outer holder for the message types. It has no members of its own, and every type is
 * nested and static.
 */
public final class Material {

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
            name_ = value.x();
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
            summary_ = value.x();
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
            if (!events_.l()) {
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
                output.v0(1, getName());
            }
            if (!summary_.isEmpty()) {
                output.v0(2, getSummary());
            }
            if (isKeypoint_ != false) {
                output.W(3, isKeypoint_);
            }
            for (int i = 0; i < events_.size(); i++) {
                output.o0(4, events_.get(i));
            }
            if (isExpanded_ != false) {
                output.W(5, isExpanded_);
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
                        .G(1, getName());
            }
            if (!summary_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .G(2, getSummary());
            }
            if (isKeypoint_ != false) {
                size += com.google.protobuf.CodedOutputStream
                        .e(3, isKeypoint_);
            }
            for (int i = 0; i < events_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .y(4, events_.get(i));
            }
            if (isExpanded_ != false) {
                size += com.google.protobuf.CodedOutputStream
                        .e(5, isExpanded_);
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
                i_2 method,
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
                    events_.e();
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
                    j_2 visitor = (j_2) arg0;
                    TimelinePointProto other = (TimelinePointProto) arg1;
                    name_ = visitor.f(!name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    summary_ = visitor.f(!summary_.isEmpty(), summary_,
                            !other.summary_.isEmpty(), other.summary_);
                    isKeypoint_ = visitor.i(isKeypoint_ != false, isKeypoint_,
                            other.isKeypoint_ != false, other.isKeypoint_);
                    events_= visitor.h(events_, other.events_);
                    isExpanded_ = visitor.i(isExpanded_ != false, isExpanded_,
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
                            int tag = input.L();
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
                                    if (!input.Q(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.K();

                                    name_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.K();

                                    summary_ = s;
                                    break;
                                }
                                case 24: {

                                    isKeypoint_ = input.l();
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
                                    if (!events_.l()) {
                                        events_ = mutableCopy(events_);
                                    }
                                    events_.add(
                                            input.v(TimelineEventProto.parser(), extensionRegistry));
                                    break;
                                }
                                case 40: {

                                    isExpanded_ = input.l();
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Both failure paths call j(this) on an InvalidProtocolBufferException and throw it wrapped in
                            // a RuntimeException. An IOException is first turned into an InvalidProtocolBufferException
                            // that carries its message, so callers only ever see that one type
                            // inside.
                            e.j(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception =
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage());
                            exception.j(this);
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

}
