package com.tr.comment.sdk.bean;

/**
 * Stand-in for the comment SDK's comment bean: one comment as the server lists it (read by Gson)
 * or as the app builds it after posting.
 */
public class TrCommentBean {
    private String id;
    private String bookId;
    private String chapterId;
    private String userId;
    private String userName;
    private String userFace;
    private String content;
    private String updateTime;
    private int commendCount;
    private boolean userAdd;
    private String clicktype;
    private String apk_pkg;
    private String target;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCommendCount(int commendCount) {
        this.commendCount = commendCount;
    }

    public void setUserAdd(boolean userAdd) {
        this.userAdd = userAdd;
    }

    public void setClicktype(String clicktype) {
        this.clicktype = clicktype;
    }

    public void setApk_pkg(String apk_pkg) {
        this.apk_pkg = apk_pkg;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
