package com.baidu.tts.constants;

/** Stand-in for one of the speech SDK's constants (Baidu TTS, not served by any registry). */
public enum ChunkType {
    DEFAULT, START, DATA, END
}
