/* Stand-in for the speech SDK's model file record (Baidu TTS, not served): looked up or saved. */

package com.baidu.tts.download.model;

import com.baidu.tts.client.model.ModelFileBags;
import com.baidu.tts.database.ModelDatabase;

public class FileProcess {
    private final String fileId;

    public FileProcess(String fileId) {
        this.fileId = fileId;
    }

    public boolean loadInfo(ModelDatabase database) {
        return database.getFile(fileId) != null;
    }

    public void saveInfo(ModelFileBags bags, ModelDatabase database) {
        for (ModelFileBags.ModelFile file : bags.getFiles()) {
            database.putFile(file);
        }
    }
}
