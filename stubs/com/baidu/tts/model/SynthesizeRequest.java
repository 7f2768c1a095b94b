/* Stand-in for the speech SDK's synthesis request (Baidu TTS, not served): one utterance's text. */

package com.baidu.tts.model;

import java.nio.charset.Charset;

public class SynthesizeRequest {
    private final String utteranceId;
    private final String text;
    private String charset = "UTF-8";
    private String encoding = "UTF-8";

    public SynthesizeRequest(String utteranceId, String text) {
        this.utteranceId = utteranceId;
        this.text = text;
    }

    public String getUtteranceId() {
        return utteranceId;
    }

    public String getText() {
        return text;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        if (charset != null) {
            this.charset = charset;
        }
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public byte[] getTextBytes() {
        return text.getBytes(Charset.forName(encoding));
    }
}
