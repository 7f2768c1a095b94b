package com.baidu.tts.exception;

/** Stand-in for the speech SDK's request-building failure (Baidu TTS, not served by any registry). */
public class ParamBuildException extends Exception {
}
