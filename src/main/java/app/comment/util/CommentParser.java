/*
 * Parses a JSON array of comments into a list of comment beans with Gson.
 */
package app.comment.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tr.comment.sdk.bean.TrCommentBean;

import java.util.List;

/**
 * Reads a JSON array of comments.
 */
public class CommentParser {

    public static List<TrCommentBean> parse(String json) {
        // The anonymous TypeToken keeps the list's element type that Gson needs.
        return new Gson().fromJson(json, new TypeToken<List<TrCommentBean>>() {
        }.getType());
    }
}
