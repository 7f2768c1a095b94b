// Stand-in for the ad SDK download library's request header (no registry serves it).

package com.ss.android.socialbase.downloader.model;

import java.util.Objects;

public class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HttpHeader)) {
            return false;
        }
        HttpHeader other = (HttpHeader) o;
        return Objects.equals(name, other.name) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
