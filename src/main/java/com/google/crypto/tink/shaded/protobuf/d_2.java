package com.google.crypto.tink.shaded.protobuf;

import java.net.URL;

// The result of a log upload.
public final class d_2 {
    public final int code;
    public final URL redirect;
    public final long waitMillis;

    public d_2(int code, URL redirect, long waitMillis) {
        this.code = code;
        this.redirect = redirect;
        this.waitMillis = waitMillis;
    }
}
