/* Stand-in for the speech SDK's file helper (Baidu TTS, not served by any registry). */

package com.baidu.tts.tools;

import java.io.File;

public class FileTools {
    /** The file at the path, with its folder made. */
    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return file;
    }
}
