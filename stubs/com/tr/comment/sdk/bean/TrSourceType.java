package com.tr.comment.sdk.bean;

/**
 * Stand-in for the comment SDK's kind of commented content; the app comments on novels.
 */
public enum TrSourceType {
    Novel
}
