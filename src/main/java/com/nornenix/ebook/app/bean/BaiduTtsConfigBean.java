package com.nornenix.ebook.app.bean;

import java.util.List;

/**
 * The speech settings of the server config: the credential sets to take turns with, the index
 * of the next one, the online mode setting and the tag of the set in use.
 */
public class BaiduTtsConfigBean {
    private List<YyconfBean> yyconf;
    /**
     * An index into yyconf. Nothing here keeps it below yyconf's size, so whoever advances it must
     * wrap it.
     */
    private int index;
    private String yyonline;
    private String tagStr;

    public List<YyconfBean> getYyconf() {
        return yyconf;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getYyonline() {
        return yyonline;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    /** One voice of the speech settings. */
    public static class YyconfBean {
        /**
         * The three values form one set and are used together. Gson leaves any that the JSON lacks
         * as null.
         */
        private String yyappid;
        private String yyapikey;
        private String yyskey;

        public String getYyappid() {
            return yyappid;
        }

        public String getYyapikey() {
            return yyapikey;
        }

        public String getYyskey() {
            return yyskey;
        }
    }
}
