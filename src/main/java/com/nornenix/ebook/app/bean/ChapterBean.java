package com.nornenix.ebook.app.bean;

import android.text.TextUtils;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One row of a novel's chapter list: its book, name, volume (roll) name, url, the previous, own
 * and next chapter ids (pid, oid, nid), whether the server has content for it, whether its text
 * is cached on disk, and the per-chapter change-source url and share flag kept across refreshes.
 */
public class ChapterBean extends LitePalSupport implements Serializable {
    /**
     * LitePal stores each non-static field as a column, so renaming a field changes the table.
     */
    private String novelId;
    private String name;
    private String url;
    private String rollName;
    private String pid;
    private String oid;
    private String nid;
    private boolean hasContent;
    /**
     * cache (text on disk) and hasContent (the server has text) are separate, so a chapter can
     * have content and still not be cached.
     */
    private boolean cache;
    private String changeSourceUrl;
    /**
     * Kept as text in the JSON key's name, so it is compared as a string rather than tested as a
     * boolean.
     */
    private String need_share;

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRollName(String rollName) {
        this.rollName = rollName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    /** A volume's header row: the list builders give only those rows an address. */
    public boolean isGroup() {
        // An empty url counts the same as null, so such a row is not a header.
        return !TextUtils.isEmpty(url);
    }

    public boolean isHasContent() {
        return hasContent;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getChangeSourceUrl() {
        return changeSourceUrl;
    }

    public void setChangeSourceUrl(String changeSourceUrl) {
        this.changeSourceUrl = changeSourceUrl;
    }

    public String getNeed_share() {
        return need_share;
    }

    public void setNeed_share(String need_share) {
        this.need_share = need_share;
    }
}
