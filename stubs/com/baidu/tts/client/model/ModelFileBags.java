/*
 * Stand-in for the speech SDK's model file list (Baidu TTS, not served): each file's id, name
 * and URL, and its place on the device once generateAbsPath has put it under the model folder.
 */

package com.baidu.tts.client.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelFileBags {
    /** One model file. */
    public static class ModelFile {
        public final String id;
        public final String name;
        public final String url;
        public String absPath;

        public ModelFile(String id, String name, String url) {
            this.id = id;
            this.name = name;
            this.url = url;
        }
    }

    private final List<ModelFile> files = new ArrayList<>();

    public void add(ModelFile file) {
        files.add(file);
    }

    public List<ModelFile> getFiles() {
        return files;
    }

    public boolean isEmpty() {
        return files.isEmpty();
    }

    public void generateAbsPath(String dir) {
        for (ModelFile file : files) {
            file.absPath = new File(dir, file.name).getAbsolutePath();
        }
    }

    public String getUrl(int index) {
        return index < files.size() ? files.get(index).url : null;
    }
}
