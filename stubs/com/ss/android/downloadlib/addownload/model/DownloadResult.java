package com.ss.android.downloadlib.addownload.model;

// Stand-in for the ad SDK download library's open/jump result (no registry serves it): the result
// type (1 deep link opened, 2 deep link failed, 3 app opened, 4 app not opened, 5 store opened,
// 6 store not opened, 7 handed on), a code and a detail.
public class DownloadResult {
    private final int type;
    private final int code;
    private final String detail;

    public DownloadResult(int type) {
        this(type, 0, null);
    }

    public DownloadResult(int type, int code) {
        this(type, code, null);
    }

    public DownloadResult(int type, String detail) {
        this(type, 0, detail);
    }

    private DownloadResult(int type, int code, String detail) {
        this.type = type;
        this.code = code;
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
