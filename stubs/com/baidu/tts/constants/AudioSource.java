package com.baidu.tts.constants;

/**
 * Stand-in for the speech SDK's online audio sources (Baidu TTS, not served): DEFAULT is
 * compressed audio that the decoder turns into PCM, RAW is PCM passed on as it is. Each has its
 * codec options with their bit rates.
 */
public enum AudioSource {
    DEFAULT("0", new CodecOption(12650)),
    RAW("1", new CodecOption(256000));

    /** One codec of a source and its bit rate in bits a second. */
    public static class CodecOption {
        private final double bitrate;

        CodecOption(double bitrate) {
            this.bitrate = bitrate;
        }

        public double getBitrate() {
            return bitrate;
        }
    }

    private final String value;
    private final CodecOption[] codecOptions;

    AudioSource(String value, CodecOption... codecOptions) {
        this.value = value;
        this.codecOptions = codecOptions;
    }

    public String getValue() {
        return value;
    }

    public CodecOption[] getCodecOptions() {
        return codecOptions;
    }
}
