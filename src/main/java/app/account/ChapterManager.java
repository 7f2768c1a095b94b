/*
 * Turns a local text file into a chapter list. loadChapters reads and decodes the file, then
 * parseChapters splits it at regex heading matches; when that gives one chapter or none,
 * buildFallbackChapters cuts it into 5000-character pieces instead. saveChapters stores the
 * ChapterBean rows with LitePal and writes each chapter's text through ChapterFileUtil. The
 * parsers hand the chapter texts to the saver through the chapterTexts cache, keyed by novel id,
 * so parsing must finish before that cache is read. The finished list goes into chapterCache, and
 * loadingKeys stops concurrent calls for one id from parsing twice.
 */
package app.account;

import android.text.TextUtils;

import com.nornenix.ebook.app.bean.ChapterBean;

import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.cache.chapter.ChapterCache;
import app.cache.chapter.ChapterFileUtil;
import app.util.LruCache2;
import app.net.util.CharsetDetector;
import app.net.util.EventDispatcher;
import app.net.util.FileUtil;
import app.net.util.ResourceUtil;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import muguayuedu.xsapps.cn.R;

import org.litepal.LitePal;

/**
 * 本地文本章节解析与缓存
 *
 */

public class ChapterManager {
    /**
     * Marks which novel ids have a load in progress. The entry is removed when the load ends,
     * whether or not it succeeded.
     */
    public LruCache2<String, String> loadingKeys;
    /**
     * Finished chapter lists by novel id; a hit lets loadChapters return without touching the
     * file. It is created lazily, so it may still be null when read.
     */
    public LruCache2<String, LinkedList<ChapterBean>> chapterCache;

    /**
     * Chapter bodies by novel id, index-aligned with the list built from the same parse, so entry
     * i is the text of the chapter whose oid is i. Filled by parseChapters or
     * buildFallbackChapters and read by loadChapters right after.
     */
    public LruCache2<String, LinkedList<String>> chapterTexts;

    public static ChapterManager instance;

    /**
     * The second null test inside the lock stops two threads that both saw null from each building
     * an instance.
     */
    public static ChapterManager getInstance() {
        if (instance == null) {
            synchronized (ChapterManager.class) {
                if (instance == null) {
                    instance = new ChapterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载章节
     * <p>
     * 底层走递归算法，将长文本分段加载
     */
    public LinkedList<ChapterBean> loadChapters(final String novelId, String txtPath, String novleName,
                                                String limite, String module) {
        // A cached id returns the same list object on every call, so all callers share it.
        if (chapterCache != null && chapterCache.containsKey(novelId))
            return chapterCache.get(novelId);

        if (loadingKeys == null)
            loadingKeys = new LruCache2<String, String>();

        // A second caller for the same id does not parse again. It polls every 200 ms until the
        // first caller publishes a result in chapterCache or ends its load without one.
        if (loadingKeys.containsKey(novelId)) {
            //已有加载在进行，等待其结果
            logEvent(decryptString(1, 2, 2778));
            while (true) {
                try {
                    // An interrupt is only printed and the loop goes on polling.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Exits once the result is published or the key is gone. The key goes when the
                // first loader finishes, even after a failure, or when clearCache removes it;
                // chapterCache.get may then give null.
                if (chapterCache != null && chapterCache.containsKey(novelId) || !loadingKeys.containsKey(novelId))
                    break;
            }
            logEvent(decryptString(0, 1, 4003));
            return chapterCache != null ? chapterCache.get(novelId) : null;
        }
        // Claims the id before parsing. It is released after the try, which catches Exception and
        // OutOfMemoryError.
        loadingKeys.put(novelId, novelId);

        LinkedList<ChapterBean> chapters = null;
        try {
            logEvent(decryptString(2, 3, 5786));
            byte[] pby = FileUtil.readBytes(txtPath);
            // The bytes are read once and decoded with whatever charset the detector reports for
            // the same path.
            String encoding = new CharsetDetector().detect(txtPath);
            logEvent(decryptString(1, 2, 2778));
            String content = new String(pby, encoding);

            if (chapterTexts == null)
                chapterTexts = new LruCache2<String, LinkedList<String>>();

            // tenc is the heading pattern used when module does not contain the novel name.
            String tenc = decryptString(3, 64, 2044);

            // If module contains novleName, novleName itself is compiled as the heading regex and
            // the fallback split is skipped, even when the parse finds one chapter or none.
            chapters = parseChapters(novelId, content, module.contains(novleName) ? novleName : tenc);
            //如果根据规则解析出来的章节只有一个说明规则失败，使用平均分块策略
            if (chapters.size() <= 1 && !module.contains(novleName)) {
                chapters = buildFallbackChapters(content, novelId, novleName);
                // chapterTexts.get is read only here, after the parse or the fallback has stored
                // the texts under this id.
                saveChapters(novelId, chapters, chapterTexts.get(novelId), limite);
            } else
                saveChapters(novelId, chapters, chapterTexts.get(novelId), limite);

            if (chapterCache == null)
                chapterCache = new LruCache2<String, LinkedList<ChapterBean>>();
            // Published after saving, so a waiting caller only sees the list once its rows and
            // first chapter files exist.
            chapterCache.put(novelId, chapters);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Released whether chapters was built or left null by a caught failure.
        loadingKeys.remove(novelId);
        logEvent(decryptString(0, 1, 4003));
        return chapters;
    }

    /**
     * 解析本地内容章节目录
     *
     * @param novelId  书籍id
     * @param content  章节内容
     * @param regEnrex 章节分章节正则表达式
     */
    public final LinkedList<ChapterBean> parseChapters(String novelId, String content, String regEnrex) {
        // Names run one ahead of contents while scanning. A heading's name is added when it is
        // found, and its body when the next heading or the end of the text is reached.
        LinkedList<String> chapterNames = new LinkedList<String>();
        LinkedList<String> chapterContents = new LinkedList<String>();

        LinkedList<ChapterBean> chapters = new LinkedList<ChapterBean>();
        try {
            Pattern pattern = Pattern.compile(regEnrex);
            Matcher matcher = pattern.matcher(content);
            // lastStart is the end of the previous heading and stays 0 until the first match;
            // initStart keeps the end of the first heading.
            int lastStart = 0, initStart = 0;
            String chapterName2 = null;

            boolean first = false;
            // Example: for "abcCh1xxCh2yy" with headings Ch1 and Ch2, the first match adds a
            // leading chapter "abc" and queues Ch1. The second adds body "xx" and queues Ch2. The
            // tail then adds "yy", giving three names and three bodies.
            while (matcher.find()) {
                //章节起始坐标
                int index = matcher.start();

                //处理第一个匹配之前的内容
                if (chapterNames.size() == 0 && index > 0) {
                    // Text before the first heading becomes its own leading chapter under this
                    // fixed name.
                    String name = decryptString(64, 66, 7524);
                    int cpos = 0;
                    if (!TextUtils.isEmpty(chapterName2) && initStart > 0) {
                        name = chapterName2;
                        cpos = initStart;
                        first = true;
                    }

                    String sub = content.substring(cpos, index);
                    // Bodies over 10000 characters become 5000-character pieces named name,
                    // separator and 1, 2 and so on. For example, 12000 characters give pieces of
                    // 5000, 5000 and 2000.
                    if (sub.length() > 10000)
                        addChunkNames(chapterNames, chapterContents, sub, 0, name);
                    else {
                        chapterNames.add(name);
                        chapterContents.add(sub);
                    }
                }

                String chapterName3 = matcher.group();
                if (TextUtils.isEmpty(chapterName2))
                    chapterName2 = chapterName3;

                //处理正文
                if (lastStart != 0) {
                    String sub = content.substring(lastStart, index);
                    if (sub.length() > 10000) {
                        // The previous heading's queued name is swapped for numbered piece names,
                        // so one long body maps to several entries; then the current heading is
                        // queued.
                        addChunkNames(chapterNames, chapterContents, sub, 0, chapterNames.removeLast());
                        chapterNames.add(chapterName3);
                    } else {
                        chapterNames.add(chapterName3);
                        chapterContents.add(sub);
                    }
                } else chapterNames.add(chapterName3);
                lastStart = matcher.end();
                if (initStart == 0)
                    initStart = lastStart;
            }

            //表示有可用内容
            if (lastStart != 0 && content.length() > lastStart) {
                String sub = content.substring(lastStart, content.length());
                if (!TextUtils.isEmpty(sub)) {
                    if (sub.length() > 10000)
                        addChunkNames(chapterNames, chapterContents, sub, 0, chapterNames.removeLast());
                    else
                        chapterContents.add(sub);
                }
            }

            if (first) {
                if (chapterNames.size() != chapterContents.size())
                    //删除第一项内容
                    chapterContents.remove(0);
            }

            // Drops names that never got a body, such as a heading at the very end of the text, so
            // both lists have the same length.
            if (chapterNames.size() > chapterContents.size()) {
                int d = chapterNames.size() - chapterContents.size();
                for (int i = 0; i < d; i++)
                    chapterNames.remove(chapterNames.size() - 1);
            }

            // Links the chapters in both directions: pid is the previous oid (-1 for the first),
            // oid is the index, and nid is the next oid (-1 for the last). Three chapters get pids
            // -1, 0, 1 and nids 1, 2, -1.
            int sst = -1;
            int size = chapterNames.size();
            for (int i = 0; i < size; i++) {
                String name = chapterNames.get(i);
                ChapterBean cb = new ChapterBean();
                cb.setNovelId(novelId);
                cb.setName(name);
                cb.setUrl("");
                cb.setPid(String.valueOf(sst));
                cb.setOid(String.valueOf(i));
                cb.setNid(String.valueOf(i + 1 == size ? -1 : i + 1));
                cb.setHasContent(true);
                chapters.add(cb);

                sst = i;
            }
            if (chapterTexts == null)
                chapterTexts = new LruCache2<String, LinkedList<String>>();
            // Stored even when empty, because loadChapters reads this entry right after.
            chapterTexts.put(novelId, chapterContents);
        } catch (Exception e) {
            // An invalid pattern fails at compile, before any bean is added, so an empty list is
            // returned.
            e.printStackTrace();
        }
        return chapters;
    }

    /**
     * 使用平均分块策略构建章节
     *
     */
    public final LinkedList<ChapterBean> buildFallbackChapters(String content, String novelId, String novleName) {
        // Set when an exception or error escapes; the last chapter's nid is then reset to the end
        // marker.
        int failure = 0;
        String pid = decryptString(66, 68, 6735);
        LinkedList<ChapterBean> chapters = new LinkedList<ChapterBean>();
        LinkedList<String> chapterContents = new LinkedList<String>();

        try {
            // Under 5000 characters the whole text becomes one chapter, named novleName plus a
            // fixed suffix.
            if (content.length() < 5000) {
                //如果长度过少直接返回单章
                ChapterBean cb = new ChapterBean();
                cb.setNovelId(novelId);
                cb.setName(novleName + decryptString(68, 70, 7193));
                cb.setUrl("");
                cb.setPid(pid);
                cb.setOid(decryptString(70, 71, 5248));
                cb.setNid(pid);
                cb.setHasContent(true);
                chapters.add(cb);
                chapterContents.add(content);
            } else {
                try {
                    // Adds one chapter per 5000 characters, so 12000 characters give oids 0, 1 and
                    // 2. The last nid is then overwritten with the same pid value the
                    // single-chapter branch uses for both its ends.
                    splitContentChunks(novelId, chapters, chapterContents, content, 0, novleName);
                    int w = chapters.size();
                    if (w > 0)
                        chapters.get(w - 1).setNid(pid);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            failure = 1;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            failure = 1;
        } catch (StackOverflowError e) {
            e.printStackTrace();
            failure = 1;
        }

        // The inner try already catches errors raised while splitting, so this mostly covers
        // failures in the single-chapter branch.
        if (failure == 1) {
            int w = chapters.size();
            if (w > 0)
                chapters.get(w - 1).setNid(pid);
        }

        if (chapterTexts == null)
            chapterTexts = new LruCache2<String, LinkedList<String>>();
        // Stored even after a failure, holding the texts added so far in the same order as
        // chapters.
        chapterTexts.put(novelId, chapterContents);
        return chapters;
    }

    /**
     * A null or empty id clears all three caches; otherwise only that id's entries go. Removing
     * its loadingKeys entry also ends any wait loop in loadChapters for that id.
     */
    public void clearCache(String novelId) {
        if (TextUtils.isEmpty(novelId)) {
            if (chapterCache != null)
                chapterCache.clear();
            if (loadingKeys != null)
                loadingKeys.clear();
            if (chapterTexts != null)
                chapterTexts.clear();
        } else {
            if (chapterCache != null)
                chapterCache.remove(novelId);
            if (loadingKeys != null)
                loadingKeys.remove(novelId);
            if (chapterTexts != null)
                chapterTexts.remove(novelId);
        }
    }

    /**
     * Replaces the novel's stored rows: it deletes them with a condition bound to novelId, then
     * saves every bean, and each step's failure is only printed. limite must parse as an int; it
     * is parsed outside the per-chapter try, so a bad value throws to the caller.
     */
    public final void saveChapters(String novelId, LinkedList<ChapterBean> chapters, LinkedList<String> contents, String limite) {
        try {
            LitePal.deleteAll(ChapterBean.class, decryptString(71, 82, 694), novelId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LitePal.saveAll(chapters);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //写入章节正文
        for (int i = 0, size = chapters.size(); i < size; i++) {
            //超出限制后交给后台任务写入
            if (i >= Integer.parseInt(limite)) {
                // At index limite the whole list, including chapters already written, goes to
                // saveChapterContents and the method returns. The change notice then comes from
                // that task. With limite "0", every chapter goes to the task.
                saveChapterContents(novelId, chapters, contents);
                return;
            }
            try {
                ChapterBean chapter = chapters.get(i);
                String separator = decryptString(82, 91, 7799);
                String content = contents.get(i);
                // A body with fewer than 10 characters once the separator is removed is replaced
                // by a fixed resource string.
                if (content.replace(separator, "").length() < 10) {
                    content = ResourceUtil.getString(R.string.rm);
                }
                // Each file is keyed by novel id and oid, which matches the index into contents.
                ChapterFileUtil.writeChapter(novelId, chapter.getOid(), content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when there are no more chapters than limite.
        ChapterCache.notifyChaptersChanged(novelId);
    }

    /**
     * Rewrites every chapter's text from index 0 on a background task, replacing short bodies with
     * the chapter name. ctxts must be index-aligned with mChapters; an entry that fails is printed
     * and skipped.
     */
    public static void saveChapterContents(final String novelId, final LinkedList<ChapterBean> mChapters, final LinkedList<String> ctxts) {
        new CallbackTask<Object>().execute(new BackgroundTask<Object>() {
            private static short[] encryptedChars1 = {-24869, -24844, -24915, -24837, -24946, -24837, -24950, -24837, -24947, -24837, -24950, -24947, -22340, -30347, -30365, -30360, -30366, -30343, -30353, -30357, -30346, -
            30359, -30348, -30350, -30343, -30348, -30365, -30368, -30348, -30365, -30347, -30354, -30343, -30366, -30353, -30348, -30343, -30361, -30363, -30350, -30353, -
            30359, -30360};

            @Override
            public Object doInBackground() {
                for (int i = 0, size = mChapters.size(); i < size; i++) {
                    try {
                        ChapterBean chapter = mChapters.get(i);
                        String c = decryptString(0, 12, -24953);
                        String content = ctxts.get(i);
                        // A body counts as short if it has under 10 characters once the first
                        // sequence is removed. It also counts if it has under 30 characters and
                        // under 10 once the second sequence is removed.
                        if (content.replace(c, "").length() < 10) {
                            content = chapter.getName();
                        } else if (content.length() < 30) {
                            if (content.replace(decryptString(12, 13, -22372), "").length() < 10)
                                content = chapter.getName();
                        }
                        ChapterFileUtil.writeChapter(novelId, chapter.getOid(), content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object object) {
                super.onPostExecute(object);
                ChapterCache.notifyChaptersChanged(novelId);
                // After writing, this novel's cache entries are cleared, so the next loadChapters
                // for it reads and parses the file again.
                ChapterManager.getInstance().clearCache(novelId);
                EventDispatcher.post(decryptString(13, 43, -30426));
            }

            // Same XOR rebuild as the outer decryptString, over this task's own table.
            private static String decryptString(int start, int end, int key) {
                char[] result = new char[(end - start)];
                for (int i = 0; i < (end - start); i++) {
                    result[i] = (char) (encryptedChars1[(start + i)] ^ key);
                }
                return new String(result);
            }
        });
    }

    /**
     * Table read by decryptString; each call uses the slice from start up to, but not including,
     * end.
     */
    private static short[] encryptedChars = {3984, 2792, 5803, 31952, 2004, -28406, 1920, 18940, 1920, 18904, 1920, 18800, 1920, 18933, 1920, 20775, 1920, 18792, 1920, 22161, 1920, 18943, 1920, 22167, 1920, 18849, 1920, 21693, 1920, 29058, 1920, 21695, 1920, 1959, 1996, 2001, 1989, 1953, 2005, 2007, 1959, 32028, -31362, 20770, 1953, 1959, 1952, 1952, 1935, 1953, 2006, 2002, 1927, 1997, 2000, 1997, 1998, 1921, 1959, 1952, 1952, 1938, 1953, 1987, 17387, 26500, 6754, 6782, 7238, 7208, 5296, 728, 729, 704, 723, 730, 767, 722, 662, 651, 662, 649, 7723, 7684, 7773, 7691, 7806, 7691, 7802, 7691, 7805, 3125, 3107, 3112, 3106, 3129, 3119, 3115, 3126, 3113, 3124, 3122, 3129, 3115, 3107, 3125, 3125, 3111, 3105, 3107, 3129, 3111, 3109, 3122, 3119, 3113, 3112, 8602, 977};
    /**
     * XORs each short in the slice with key and keeps it as a char. end must be at least start and
     * no larger than the table length.
     */
    private static String decryptString(int start, int end, int key) {
        char[] result = new char[(end - start)];
        for (int i = 0; i < (end - start); i++) {
            result[i] = (char) (encryptedChars[(start + i)] ^ key);
        }
        return new String(result);
    }
    /**
     * Takes the first 5000 characters as chapter index, then recurses on the rest with index + 1,
     * one call per piece; 12000 characters take three calls. A StackOverflowError on very long
     * text is caught, keeping the chapters added so far. The last piece's nid points one past the
     * end, for the caller to overwrite.
     */
    public final void splitContentChunks(String novelId, LinkedList<ChapterBean> chapters, LinkedList<String> ctxts, String content, int index, String ctx) {
        try {
            String chunk = content.substring(0, content.length() > 5000 ? 5000 : content.length());
            if (TextUtils.isEmpty(chunk))
                return;
            ChapterBean chapter = new ChapterBean();
            chapter.setNovelId(novelId);
            String n = decryptString(117, 118, 8645);
            chapter.setName(ctx + n + String.valueOf(index + 1));
            chapter.setUrl("");
            chapter.setPid(String.valueOf(index - 1));
            chapter.setOid(String.valueOf(index));
            chapter.setNid(String.valueOf(index + 1));
            chapter.setHasContent(true);
            chapters.add(chapter);
            ctxts.add(chunk);

            String ctx2 = content;
            int num = index;

            String con2 = ctx2.substring(ctx2.length() > 5000 ? 5000 : ctx2.length(), ctx2.length());
            if (!TextUtils.isEmpty(con2))
                splitContentChunks(novelId, chapters, ctxts, con2, num + 1, ctx);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
    }

    /**
     * Same 5000-character recursive split as splitContentChunks, but it appends only names and
     * texts, with no beans.
     */
    public final void addChunkNames(LinkedList<String> names, LinkedList<String> ctxts, String cont, int index, String ctx) {
        try {
            String chunk = cont.substring(0, cont.length() > 5000 ? 5000 : cont.length());
            if (TextUtils.isEmpty(chunk))
                return;
            String n = decryptString(118, 119, 910);
            names.add(ctx + n + String.valueOf(index + 1));
            ctxts.add(chunk);

            String ctx2 = cont;
            int num = index;
            String con2 = ctx2.substring(ctx2.length() > 5000 ? 5000 : ctx2.length(), ctx2.length());
            if (!TextUtils.isEmpty(con2))
                addChunkNames(names, ctxts, con2, num + 1, ctx);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the message under one fixed event key.
     */
    public final void logEvent(String message) {
        EventDispatcher.post(decryptString(91, 117, 3174), message);
    }
}
