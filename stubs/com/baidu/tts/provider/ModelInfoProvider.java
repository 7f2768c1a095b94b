/* Stand-in for the speech SDK's model file lookup (Baidu TTS, not served by any registry). */

package com.baidu.tts.provider;

import com.baidu.tts.client.model.ModelFileBags;

import java.util.Set;
import java.util.concurrent.Future;

public interface ModelInfoProvider {
    Future<ModelFileBags> getModelFileBags(Set<String> fileIds);
}
