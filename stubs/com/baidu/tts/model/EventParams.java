package com.baidu.tts.model;

/**
 * Stand-in for the speech SDK's online request settings base (Baidu TTS, not served): the voice
 * and client values every online request carries, copied per request.
 */
public class EventParams<T> implements Cloneable {
    private String speed = "5";
    private String language = "ZH";
    private String voiceStyle = "0";
    private String rate = "16000";
    private String platform = "android";
    private String productId = "";
    private String charset = "UTF-8";

    @SuppressWarnings("unchecked")
    public T copy() {
        try {
            return (T) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSpeed() { return speed; }
    public void setSpeed(String speed) { this.speed = speed; }
    public String getLanguage() { return language; }
    public String getVoiceStyle() { return voiceStyle; }
    public String getRate() { return rate; }
    public String getPlatform() { return platform; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getCharset() { return charset; }
}
