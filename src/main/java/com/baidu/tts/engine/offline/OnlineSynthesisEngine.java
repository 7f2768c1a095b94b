/*
 * Sends text to an online synthesis service over HTTP and streams the returned audio back through
 * notifySynthesizeData. synthesize runs an AudioDecodeTask, which loops over numbered requests;
 * each request goes through sendWithTimeout, which runs an HttpRequestTask on its own thread and
 * waits up to the threshold. HttpRequestTask builds the form body with buildRequestEntity and, on
 * request 1 only, resolves the server URL into the shared RequestContext, which later requests
 * reuse along with its serial number. Unless the audio source is RAW, responses go to a
 * SpeechDecoder whose callback batches decoded bytes and reports them with interpolated progress.
 * The sampleRatio field, set while building request 1, feeds that progress estimate.
 */
package com.baidu.tts.engine.offline;

import com.baidu.speechsynthesizer.utility.SpeechDecoder;
import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthManager;
import com.baidu.tts.auth.OnlineAuth;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.constants.AudioCodec;
import com.baidu.tts.constants.AudioConstants;
import com.baidu.tts.constants.AudioEncoding;
import com.baidu.tts.constants.AudioSource;
import com.baidu.tts.constants.ChunkType;
import com.baidu.tts.constants.ErrorCode;
import com.baidu.tts.constants.ParamKey;
import com.baidu.tts.constants.ThresholdLevel;
import com.baidu.tts.constants.UrlResolver;
import com.baidu.tts.core.context.ContextManager;
import com.baidu.tts.core.error.ErrorFactory;
import com.baidu.tts.exception.ParamBuildException;
import com.loopj.android.http.SyncHttpClient;
import com.baidu.tts.model.DomainData;
import com.baidu.tts.model.EnglishData;
import com.baidu.tts.model.EventParams;
import com.baidu.tts.model.ReinitData;
import com.baidu.tts.model.SynthesisTask;
import com.baidu.tts.model.SynthesizeRequest;
import com.baidu.tts.tools.CommonUtility;
import com.baidu.tts.tools.StringTool;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Engine for the online path; the domain, reinit and English data operations below are not
 * supported and only return the UNSUPPORTED_OPERATION code.
 */
public class OnlineSynthesisEngine extends BaseEngine {
    /**
     * Character data read only through decode below, by fixed start/end offsets and a key per call
     * site.
     */
    private static short[] ENCODED = {9787, 9789, 9773, 9773, 9770, 9844, 9750, 9783, 9781, 9776, 9783, 9788, 9738, 9760,
            9783, 9773, 9777, 9788, 9770, 9776, 9763, 9788, 9771, 2946, 2979, 2977, 2980, 2979, 2984, 2974, 2996, 2979,
            3001, 2981, 2984, 3006, 2980, 2999, 2984, 3007, 6848, 6855, 6866, 6849, 6855, 6908, 6877, 6864, 6870, 6907,
            6855, 6855, 6851, 6881, 6870, 6850, 6854, 6870, 6848, 6855, 6803, 6855, 6874, 6878, 6870, 6876, 6854, 6855,
            8607, 8624, 8634, 8620, 8625, 8631, 8634, 8716, 8749, 8751, 8746, 8749, 8742, 8720, 8762, 8749, 8759, 8747,
            8742, 8752, 8746, 8761, 8742, 8753, 2324, 2323, 2320, 2329, 2308, 2323, 2390, 2329, 2328, 2330, 2335, 2328,
            2323, 2390, 2327, 2307, 2306, 2334, 2176, 2183, 2197, 2180, 2195, 2241, 2190, 2191, 2189, 2184, 2191, 2180,
            2241, 2176, 2196, 2197, 2185, 125, 6665, 3379, 3364, 3376, 3380, 3364, 3378, 3381, 3425, 3377, 3360, 3379,
            3360, 3372, 3378, 3451, 3425};

    /**
     * Set by setParams; each request takes a copy() of it, and AudioDecodeTask reads its audio
     * source directly.
     */
    public OnlineParams params;
    /**
     * Codec bitrate written while request 1 is built and read by onDecodedData for the progress
     * ratio.
     */
    public double sampleRatio;

    @Override
    public int destroyDomainData(DomainData domainData) {
        return ErrorCode.UNSUPPORTED_OPERATION.getCode();
    }

    @Override
    public int initDomainData(DomainData domainData) {
        return ErrorCode.UNSUPPORTED_OPERATION.getCode();
    }

    @Override
    public int reloadData(ReinitData reinitData) {
        return ErrorCode.UNSUPPORTED_OPERATION.getCode();
    }

    @Override
    public int loadEnglishData(EnglishData englishData) {
        return ErrorCode.UNSUPPORTED_OPERATION.getCode();
    }

    @Override
    public <T> void setParams(T params) {
        // Unchecked cast: passing anything other than an OnlineParams throws ClassCastException
        // here.
        this.params = (OnlineParams) params;
    }

    @Override
    public TtsError synthesize(SynthesizeRequest synthesizeRequest) throws InterruptedException {
        // Interruption is rethrown so the caller's thread sees it; any other failure, including
        // the decode failure thrown on request 1, becomes ONLINE_SYNTHESIZE_FAILED with the cause
        // attached.
        try {
            return new AudioDecodeTask(synthesizeRequest).execute();
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            return ErrorFactory.getInstance().createError(ErrorCode.ONLINE_SYNTHESIZE_FAILED, e);
        }
    }

    /**
     * Builds the URL-encoded form body for request number index. Every request carries index,
     * serial number, client type and client id, plus the access token and token URL when set; only
     * request 1 adds the text, the voice and account parameters and an auth token, so later
     * requests rely on the serial number shared through RequestContext. Returns null when
     * onlineParams is null.
     */
    private HttpEntity buildRequestEntity(int index, String serialNumber, SynthesizeRequest synthesizeRequest, OnlineParams onlineParams) throws ParamBuildException {
        UrlEncodedFormEntity urlEncodedFormEntity = null;
        if (onlineParams == null) {
            return null;
        }
        ArrayList<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new BasicNameValuePair(ParamKey.INDEX.getKey(), String.valueOf(index)));
        arrayList.add(new BasicNameValuePair(ParamKey.SERIAL_NUMBER.getKey(), serialNumber));
        arrayList.add(new BasicNameValuePair(ParamKey.CLIENT_TYPE.getName(), decode(68, 75, 8670)));
        ContextManager contextManager = ContextManager.getInstance();
        arrayList.add(new BasicNameValuePair(ParamKey.CLIENT_ID.getKey(), contextManager.getClientId()));
        String accessToken = onlineParams.getAccessToken();
        if (!StringTool.isEmpty(accessToken)) {
            arrayList.add(new BasicNameValuePair(ParamKey.ACCESS_TOKEN.getKey(), accessToken));
        }
        String tokenUrl = onlineParams.getTokenUrl();
        if (!StringTool.isEmpty(tokenUrl)) {
            arrayList.add(new BasicNameValuePair(ParamKey.TOKEN_URL.getKey(), tokenUrl));
        }
        // The request's charset is set from the params and read back; that value drives both the
        // text encoding below and the form entity.
        synthesizeRequest.setCharset(onlineParams.getCharset());
        String charset = synthesizeRequest.getCharset();
        String tag = decode(75, 92, 8771);
        if (index == 1) {
            try {
                // The text is URL-encoded with that charset here, and UrlEncodedFormEntity encodes
                // the whole list again when the entity is built.
                String encode = URLEncoder.encode(synthesizeRequest.getText(), charset);
                arrayList.add(new BasicNameValuePair(ParamKey.TEXT.getKey(), encode));
                String contextInfo = contextManager.getContextInfo(ParamKey.CONTEXT_INFO.getKey());
                arrayList.add(new BasicNameValuePair(ParamKey.CONTEXT_INFO.getKey(), contextInfo));
                String extraInfo = contextManager.getExtraInfo();
                if (extraInfo != null) {
                    arrayList.add(new BasicNameValuePair(ParamKey.EXTRA_INFO.getKey(), extraInfo));
                }
                // With no access token the engine authorizes with the params and sends the
                // resulting token; an invalid token throws ParamBuildException, which
                // HttpRequestTask turns into ONLINE_TOKEN_INVALID.
                if (StringTool.isEmpty(accessToken)) {
                    LoggerProxy.d(tag, decode(92, 110, 2422));
                    OnlineAuth.Token token = AuthManager.getInstance().authorize(onlineParams);
                    LoggerProxy.d(tag, decode(110, 127, 2273));
                    if (!token.isValid()) {
                        throw new ParamBuildException();
                    }
                    String tokenValue = token.getToken();
                    arrayList.add(new BasicNameValuePair(ParamKey.AUTH_TOKEN.getKey(), tokenValue));
                }
                arrayList.add(new BasicNameValuePair(ParamKey.PRODUCT_ID.getKey(), onlineParams.getProductId()));
                arrayList.add(new BasicNameValuePair(ParamKey.AUDIO_SOURCE.getKey(), onlineParams.getAudioSourceValue()));
                arrayList.add(new BasicNameValuePair(ParamKey.CODEC.getKey(), onlineParams.getCodecValue()));
                // The codec value is parsed as an index into the audio source's codec options; a
                // codec value of "1" picks the second option's bitrate. A non-numeric value or an
                // index outside the array throws, which reaches sendWithTimeout as an
                // ExecutionException and becomes ONLINE_REQUEST_FAILED.
                this.sampleRatio = onlineParams.getAudioSource().getCodecOptions()[Integer.parseInt(onlineParams.getCodecValue())].getBitrate();
                arrayList.add(new BasicNameValuePair(ParamKey.TEXT_TYPE.getKey(), onlineParams.getTextType()));
                arrayList.add(new BasicNameValuePair(ParamKey.APP_ID.getKey(), onlineParams.getAppId()));
                arrayList.add(new BasicNameValuePair(ParamKey.SECRET_KEY.getKey(), onlineParams.getSecretKey()));
                arrayList.add(new BasicNameValuePair(ParamKey.SPEAKER.getKey(), onlineParams.getSpeaker()));
                arrayList.add(new BasicNameValuePair(ParamKey.PITCH.getKey(), onlineParams.getPitch()));
                arrayList.add(new BasicNameValuePair(ParamKey.VOLUME.getKey(), onlineParams.getVolume()));
                arrayList.add(new BasicNameValuePair(ParamKey.AUDIO_FORMAT.getKey(), onlineParams.getAudioFormat()));
                arrayList.add(new BasicNameValuePair(ParamKey.SPEED.getKey(), onlineParams.getSpeed()));
                arrayList.add(new BasicNameValuePair(ParamKey.LANGUAGE.getKey(), onlineParams.getLanguage()));
                arrayList.add(new BasicNameValuePair(ParamKey.VOICE_STYLE.getKey(), onlineParams.getVoiceStyle()));
                arrayList.add(new BasicNameValuePair(ParamKey.RATE.getKey(), onlineParams.getRate()));
                arrayList.add(new BasicNameValuePair(ParamKey.PLATFORM.getKey(), onlineParams.getPlatform()));
                // Scene and device id are optional and are left out of the body when null.
                String scene = onlineParams.getScene();
                if (scene != null) {
                    arrayList.add(new BasicNameValuePair(ParamKey.SCENE.getKey(), scene));
                }
                String deviceId = onlineParams.getDeviceId();
                if (deviceId != null) {
                    arrayList.add(new BasicNameValuePair(ParamKey.DEVICE_ID.getKey(), deviceId));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        try {
            // Builds one log line from every name/value pair, with the credential values masked,
            // before the entity is created.
            StringBuffer stringBuffer = new StringBuffer();
            for (NameValuePair nameValuePair : arrayList) {
                String name = nameValuePair.getName();
                stringBuffer.append(name);
                stringBuffer.append(decode(127, 128, 64));
                // credential values are kept out of the log
                if (ParamKey.AUTH_TOKEN.getKey().equals(name) || ParamKey.ACCESS_TOKEN.getKey().equals(name)
                        || ParamKey.SECRET_KEY.getKey().equals(name)) {
                    stringBuffer.append("***");
                } else {
                    stringBuffer.append(nameValuePair.getValue());
                }
                stringBuffer.append(decode(128, 129, 6693));
            }
            LoggerProxy.d(tag, decode(129, 145, 3393) + stringBuffer);
            urlEncodedFormEntity = new UrlEncodedFormEntity(arrayList, charset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset ends here, and the method returns a null entity.
            e.printStackTrace();
        }
        return urlEncodedFormEntity;
    }

    /**
     * Runs one HttpRequestTask on a new thread and waits at most the threshold, in milliseconds,
     * for its result. When the task fails or times out, the result built from the request is
     * returned with an error set instead; on timeout the future and the HTTP client are both
     * cancelled. For example, with a threshold of 2000, a response that takes 3000 ms yields
     * ONLINE_REQUEST_TIMEOUT.
     */
    private SynthesisTask sendWithTimeout(int index, RequestContext requestContext, SynthesizeRequest synthesizeRequest) throws InterruptedException {
        SynthesisTask result = SynthesisTask.fromRequest(synthesizeRequest);
        OnlineParams onlineParams = this.params.copy();
        HttpRequestTask httpRequestTask = new HttpRequestTask(index, requestContext, synthesizeRequest, onlineParams, result);
        FutureTask futureTask = new FutureTask<>(httpRequestTask);
        Thread thread = new Thread(futureTask);
        thread.setName(decode(0, 23, 9817));
        thread.start();
        long timeout = onlineParams.getThreshold();
        try {
            result = (SynthesisTask) futureTask.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before cancelling and rethrowing, so callers up to
            // synthesize see both the flag and the exception.
            Thread.currentThread().interrupt();
            futureTask.cancel(true);
            httpRequestTask.cancel();
            throw e;
        } catch (ExecutionException e) {
            // A failure inside the task, such as an exception thrown while building the entity or
            // posting, arrives here as the cause.
            e.printStackTrace();
            result.setError(ErrorFactory.getInstance().createError(ErrorCode.ONLINE_REQUEST_FAILED, e.getCause()));
        } catch (TimeoutException e) {
            LoggerProxy.d(decode(23, 40, 3021), decode(40, 68, 6835));
            futureTask.cancel(true);
            httpRequestTask.cancel();
            result.setError(ErrorFactory.getInstance().createError(ErrorCode.ONLINE_REQUEST_TIMEOUT, e));
        }
        return result;
    }

    /**
     * Static bridges that the inner task classes use to reach the engine's params, its sampleRatio
     * and its private request methods.
     */
    public static OnlineParams getParams(OnlineSynthesisEngine engine) {
        return engine.params;
    }

    public static double getSampleRatio(OnlineSynthesisEngine engine) {
        return engine.sampleRatio;
    }

    public static SynthesisTask sendRequest(OnlineSynthesisEngine engine, int index, RequestContext requestContext, SynthesizeRequest synthesizeRequest) throws InterruptedException {
        return engine.sendWithTimeout(index, requestContext, synthesizeRequest);
    }

    public static HttpEntity buildEntity(OnlineSynthesisEngine engine, int index, String serialNumber, SynthesizeRequest synthesizeRequest, OnlineParams onlineParams) throws ParamBuildException {
        return engine.buildRequestEntity(index, serialNumber, synthesizeRequest, onlineParams);
    }

    // XOR-decodes the characters of ENCODED in [start, end)
    private static String decode(int start, int end, int key) {
        // The result is built fresh on every call, not cached; end must not be below start.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Per-request settings for the online engine; the field defaults below apply until a setter
     * changes them.
     */
    public static class OnlineParams extends EventParams<OnlineParams> {
        private static short[] ENCODED = {9445, 1027, 1055, 1055, 1051, 1048, 9857};
        /**
         * Static and shared by every instance; the static block seeds it with the language key's
         * name.
         */
        public static Set<String> skippedKeys = new HashSet<>();
        public String accessToken;
        public String appId;
        public String secretKey;
        public String speaker;
        public String pitch;
        public String volume;
        public String audioFormat;
        public String sampleRate;
        public String textEncoding;
        public String tokenUrl;
        public String proxyHost;
        public String serverUrl;
        public String deviceId;
        public String scene;
        /**
         * audioSource can't be replaced by null through setAudioSource, which rejects null.
         */
        public AudioSource audioSource = AudioSource.DEFAULT;
        public AudioCodec codec = AudioCodec.DEFAULT;
        public String textType = decode(0, 1, 9429);
        /**
         * retries and timeout go to SyncHttpClient.setMaxRetriesAndTimeout; threshold is both the
         * client's timeout and how long sendWithTimeout waits for the worker, in milliseconds.
         */
        public int retries = 5;
        public int timeout = 1000;
        public int threshold = ThresholdLevel.DEFAULT.getValue();
        /**
         * -1 is the default; the port is used only when proxyHost is non-null.
         */
        public int proxyPort = -1;
        public String serverType = decode(1, 6, 1131);
        /**
         * HttpRequestTask compares ipMode with a fixed flag to choose between IP-based and
         * domain-based URLs.
         */
        public String ipMode = decode(6, 7, 9904);

        static {
            skippedKeys.add(ParamKey.LANGUAGE.getName());
        }

        public String getIpMode() {
            return this.ipMode;
        }

        public String getServerType() {
            return this.serverType;
        }

        public int getProxyPort() {
            return this.proxyPort;
        }

        public String getProxyHost() {
            return this.proxyHost;
        }

        public String getSampleRate() {
            return this.sampleRate;
        }

        public String getTextEncoding() {
            return this.textEncoding;
        }

        public AudioSource getAudioSource() {
            return this.audioSource;
        }

        public String getAudioSourceValue() {
            return this.audioSource.getValue();
        }

        public String getAccessToken() {
            return this.accessToken;
        }

        public String getTokenUrl() {
            return this.tokenUrl;
        }

        /**
         * The codec value also serves as the index into the audio source's codec options when
         * sampleRatio is computed.
         */
        public String getCodecValue() {
            return this.codec.getValue();
        }

        public String getTextType() {
            return this.textType;
        }

        public String getAppId() {
            return this.appId;
        }

        public String getSecretKey() {
            return this.secretKey;
        }

        public String getSpeaker() {
            return this.speaker;
        }

        public String getPitch() {
            return this.pitch;
        }

        public String getVolume() {
            return this.volume;
        }

        public String getAudioFormat() {
            return this.audioFormat;
        }

        public int getRetries() {
            return this.retries;
        }

        public int getTimeout() {
            return this.timeout;
        }

        public int getThreshold() {
            return this.threshold;
        }

        public String getServerUrl() {
            return this.serverUrl;
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public String getScene() {
            return this.scene;
        }

        public void setIpMode(String str) {
            this.ipMode = str;
        }

        public void setServerType(String str) {
            this.serverType = str;
        }

        public void setProxyHost(String str) {
            this.proxyHost = str;
        }

        public void setSampleRate(String str) {
            this.sampleRate = str;
        }

        public void setTextEncoding(String str) {
            this.textEncoding = str;
        }

        public void setAccessToken(String str) {
            this.accessToken = str;
        }

        public void setTokenUrl(String str) {
            this.tokenUrl = str;
        }

        public void setTextType(String str) {
            this.textType = str;
        }

        public void setSpeaker(String str) {
            this.speaker = str;
        }

        public void setPitch(String str) {
            this.pitch = str;
        }

        public void setVolume(String str) {
            this.volume = str;
        }

        public void setAudioFormat(String str) {
            this.audioFormat = str;
        }

        public void setServerUrl(String str) {
            this.serverUrl = str;
        }

        public void setDeviceId(String str) {
            this.deviceId = str;
        }

        public void setScene(String str) {
            this.scene = str;
        }

        public void setProxyPort(int i) {
            this.proxyPort = i;
        }

        public void setRetries(int i) {
            this.retries = i;
        }

        public void setTimeout(int i) {
            this.timeout = i;
        }

        public void setThreshold(int i) {
            this.threshold = i;
        }

        /**
         * Returns 0 on success; given null, it leaves the current source unchanged and returns the
         * AUDIO_SOURCE_NULL code.
         */
        public int setAudioSource(AudioSource audioSource2) {
            if (audioSource2 == null) {
                return ErrorCode.AUDIO_SOURCE_NULL.getCode();
            }
            this.audioSource = audioSource2;
            return 0;
        }

        public void setCodec(AudioCodec audioCodec) {
            this.codec = audioCodec;
        }

        // XOR-decodes the characters of ENCODED in [start, end)
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (ENCODED[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * Shared by all requests of one synthesis: the serial number is generated once per context,
     * and request 1 fills in the url, which the later requests reuse.
     */
    public class RequestContext {
        public String url;
        public String serialNumber = CommonUtility.generateSerialNumber();
    }

    /**
     * Callable that sendWithTimeout runs on its worker thread for one request. retryCount holds
     * the request number passed in, which decides both the parameter set and whether the URL is
     * resolved.
     */
    public class HttpRequestTask implements Callable {
        private static short[] ENCODED = {1272, 1241, 1243, 1246, 1241, 1234, 1252, 1230, 1241, 1219, 1247, 1234, 1220, 1246,
                1229, 1234, 1221, 7043, 7867, 7864, 7860, 7862, 7867, 7827, 7833, 7812, 7917, 7927, 5987, 6005, 5986,
                5990, 6005, 5986, 5977, 5984, 5933, 8629, 8617, 8617, 8621, 8679, 8690, 8690, 3717, 3737, 3737, 3741,
                3742, 3799, 3778, 3778, 3532, 3537, 3541, 3549, 3543, 3533, 3532, 3461, 2024, 2024, 2043, 2021, 1973,
                1975, 1962, 1981, 1980, 2021, 1965, 1962, 1974, 1969, 2040, 6621, 6621, 6528, 6559, 6530, 6532, 6605,
                4556, 4555, 4552, 4545, 4572, 4555, 4494, 4574, 4545, 4573, 4570, 9330, 9333, 9319, 9334, 9313, 9267,
                9315, 9340, 9312, 9319};
        /**
         * Created in execute according to the URL's scheme; cancel reads it from the waiting
         * thread and does nothing while it is still null.
         */
        public SyncHttpClient requester;
        public int retryCount;
        public RequestContext requestContext;
        public SynthesizeRequest textRequest;
        public OnlineParams params;
        public SynthesisTask synthResult;

        public HttpRequestTask(int i, RequestContext requestContext2, SynthesizeRequest synthesizeRequest, OnlineParams onlineParams, SynthesisTask synthesisTask) {
            this.retryCount = i;
            this.requestContext = requestContext2;
            this.textRequest = synthesizeRequest;
            this.params = onlineParams;
            this.synthResult = synthesisTask;
        }

        /**
         * Called on timeout or interruption; it cancels every in-flight request of this client.
         */
        public void cancel() {
            SyncHttpClient syncHttpClient = this.requester;
            if (syncHttpClient != null) {
                syncHttpClient.cancelAllRequests(true);
            }
        }

        @Override
        public Object call() throws Exception {
            return execute();
        }

        /**
         * Builds the body, resolves the URL on request 1, configures a SyncHttpClient and posts
         * synchronously; synthResult is returned whether or not the post happened.
         */
        public SynthesisTask execute() throws Exception {
            HttpEntity entity;
            try {
                entity = OnlineSynthesisEngine.buildEntity(OnlineSynthesisEngine.this, this.retryCount, this.requestContext.serialNumber, this.textRequest, this.params);
            } catch (ParamBuildException e) {
                this.synthResult.setError(ErrorFactory.getInstance().getError(ErrorCode.ONLINE_TOKEN_INVALID));
                return this.synthResult;
            }
            String serverType = this.params.getServerType();
            String tag = decode(0, 17, 1207);
            // Only request 1 resolves the URL, and later requests reuse requestContext.url. With
            // no serverUrl, the resolver picks an IP or domain URL for the server type; with one,
            // IP mode looks up the host and puts the address in its place.
            if (this.retryCount == 1) {
                String ipMode = this.params.getIpMode();
                String serverUrl = this.params.getServerUrl();
                String ipModeFlag = decode(17, 18, 7090);
                if (serverUrl == null) {
                    if (ipModeFlag.equals(ipMode)) {
                        this.requestContext.url = UrlResolver.INSTANCE.getIpUrl(serverType);
                    } else {
                        this.requestContext.url = UrlResolver.INSTANCE.getDomainUrl(serverType);
                    }
                } else {
                    this.requestContext.url = this.params.getServerUrl();
                    if (ipModeFlag.equals(ipMode)) {
                        String host = new URL(this.params.getServerUrl()).getHost();
                        // This is a blocking DNS lookup, and an UnknownHostException propagates
                        // out of call to become ONLINE_REQUEST_FAILED. replace swaps every
                        // occurrence of the host text in the URL, not only the host part.
                        String hostAddress = InetAddress.getByName(host).getHostAddress();
                        this.requestContext.url = this.params.getServerUrl().replace(host, hostAddress);
                        LoggerProxy.d(tag, decode(18, 28, 7895) + hostAddress);
                    }
                }
                LoggerProxy.d(tag, decode(28, 37, 5904) + this.requestContext.url);
            }
            String url = this.requestContext.url;
            // A null URL, for example when request 1 never set one, stops here with
            // ONLINE_URL_NULL before any client is created.
            if (url == null) {
                this.synthResult.setError(ErrorFactory.getInstance().getError(ErrorCode.ONLINE_URL_NULL));
                return this.synthResult;
            }
            // The URL prefix picks the client constructor; the second form passes false with ports
            // 80 and 443.
            if (url.startsWith(decode(37, 44, 8669))) {
                this.requester = new SyncHttpClient();
            } else if (this.requestContext.url.startsWith(decode(44, 52, 3821))) {
                this.requester = new SyncHttpClient(false, 80, 443);
            }
            int retries = this.params.getRetries();
            int timeout = this.params.getTimeout();
            // retries and timeout set the retry policy, while threshold, logged first, becomes the
            // client's request timeout.
            this.requester.setMaxRetriesAndTimeout(retries, timeout);
            int threshold = this.params.getThreshold();
            LoggerProxy.d(tag, decode(52, 60, 3512) + threshold);
            this.requester.setTimeout(threshold);
            // The handler gets synthResult and the params; because the post is synchronous,
            // whatever the handler stores is in place when synthResult is returned.
            OnlineResponseHandler handler = new OnlineResponseHandler(this.synthResult);
            handler.setParams(this.params);
            String proxyHost = this.params.getProxyHost();
            if (proxyHost != null) {
                int proxyPort = this.params.getProxyPort();
                LoggerProxy.d(tag, decode(60, 75, 1989) + proxyHost + decode(75, 82, 6640) + proxyPort);
                this.requester.setProxy(proxyHost, proxyPort);
            }
            if (this.requestContext.url == null) {
                this.synthResult.setError(ErrorFactory.getInstance().getError(ErrorCode.ONLINE_URL_NULL));
            } else if (!Thread.currentThread().isInterrupted()) {
                LoggerProxy.d(tag, decode(82, 93, 4526));
                this.requester.post(null, this.requestContext.url, entity, null, handler);
                LoggerProxy.d(tag, decode(93, 103, 9235));
            }
            return this.synthResult;
        }

        // XOR-decodes the characters of ENCODED in [start, end)
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (ENCODED[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * Drives one synthesis: it loops over numbered requests until the last one, decodes each
     * response's audio through SpeechDecoder, and forwards the decoded bytes in batches with a
     * sequence number and progress. The decoder callback shares decodingResult, pendingAudio,
     * lastProgress and nextSeq with execute.
     */
    public class AudioDecodeTask implements SpeechDecoder.OnDecodedDataListener, Callable {
        private static short[] ENCODED = {7319, 7315, 7316, 7326, 7327, 7298, 7367, 691, 739, 737, 764, 756, 737, 758, 736,
                736, 686, 8299, 8266, 8264, 8269, 8266, 8257, 8311, 8285, 8266, 8272, 8268, 8257, 8279, 8269, 8286,
                8257, 8278, 4440, 4436, 4430, 4437, 4431, 4358, 3794, 3827, 3825, 3828, 3827, 3832, 3790, 3812, 3827,
                3817, 3829, 3832, 3822, 3828, 3815, 3832, 3823, 3640, 3609, 3615, 3603, 3608, 3609, 3598, 3676, 3598,
                3609, 3592, 3676, 3654, 3676, 2467, 2455, 2438, 2443, 2445, 2498, 2470, 2439, 2433, 2445, 2438, 2439,
                2448, 2498, 2436, 2435, 2443, 2446, 2439, 2438};
        /**
         * Latest valid result; onDecodedData reads its audio length, progress and index.
         */
        public SynthesisTask decodingResult;
        public AudioConstants decodeState;
        /**
         * Progress reached when the previous response finished decoding; batches of the next
         * response are interpolated from this value.
         */
        public int lastProgress;
        /**
         * Sequence number of the next batch, starting at 1 and reset to 1 after each response's
         * empty callback.
         */
        public int nextSeq;
        /**
         * Decoded bytes not yet reported; every reportProgress empties it.
         */
        public byte[] pendingAudio;
        public SynthesizeRequest textRequest;
        public RequestContext requestContext;
        public SpeechDecoder decoder;

        public AudioDecodeTask(SynthesizeRequest synthesizeRequest) {
            this.decodeState = AudioConstants.DEFAULT;
            this.lastProgress = 0;
            this.nextSeq = 1;
            this.pendingAudio = new byte[0];
            this.textRequest = synthesizeRequest;
            this.requestContext = new RequestContext();
            this.decoder = new SpeechDecoder();
        }

        @Override
        public Object call() throws Exception {
            return execute();
        }

        /**
         * Called by the decoder with decoded bytes; an empty array is treated as the end of the
         * current response. Bytes accumulate until at least 3200 are buffered and then go out as
         * one batch.
         */
        @Override
        public void onDecodedData(byte[] bArr) {
            try {
                int length = (this.pendingAudio = concatBytes(this.pendingAudio, bArr)).length;
                if (length >= 3200) {
                    int dataLength = this.decodingResult.getAudioData().length;
                    int progress = this.decodingResult.getProgress();
                    // share of the response covered by the decoded audio buffered so far
                    double ratio = length / 32000.0 / (dataLength * 8 / OnlineSynthesisEngine.getSampleRatio(OnlineSynthesisEngine.this));
                    // Worked example: 32000 buffered bytes, 2000 bytes of response audio and a
                    // sampleRatio of 16000 give 2000*8/16000 = 1.0, so the ratio is 1.0. With
                    // lastProgress 10, response progress 50 and nextSeq 1, the reported progress
                    // is 10 + 1.0*40*1 = 50.
                    reportProgress((int) (this.lastProgress + ratio * (progress - this.lastProgress) * this.nextSeq));
                }
                // On the empty array, a buffer under 3200 bytes is flushed with the response's
                // full progress; a buffer that reached 3200 was already reported above, because
                // length still holds the size before reporting. lastProgress then moves to this
                // response's progress, or back to 0 after a response whose index is negative.
                if (bArr.length == 0) {
                    if (length < 3200) {
                        reportProgress(this.decodingResult.getProgress());
                    }
                    this.lastProgress = this.decodingResult.getProgress();
                    this.nextSeq = 1;
                    if (this.decodingResult.getIndex() < 0) {
                        this.lastProgress = 0;
                    }
                }
            } catch (Exception e) {
                // Any failure in the callback, such as decodingResult still being null, is printed
                // and swallowed so decoding goes on.
                e.printStackTrace();
            }
        }

        private byte[] concatBytes(byte[] bArr, byte[] bArr2) {
            byte[] bArr3 = new byte[(bArr.length + bArr2.length)];
            System.arraycopy(bArr, 0, bArr3, 0, bArr.length);
            System.arraycopy(bArr2, 0, bArr3, bArr.length, bArr2.length);
            return bArr3;
        }

        /**
         * Sends decodingResult.copy() carrying the buffered bytes, the default encoding and chunk
         * type, the current sequence and progress i, then advances the sequence and clears the
         * buffer.
         */
        private void reportProgress(int i) {
            String str = decode(0, 7, 7418) + this.nextSeq + decode(7, 17, 659) + i;
            LoggerProxy.d(decode(17, 34, 8228), str);
            SynthesisTask synthesisTask = this.decodingResult.copy();
            synthesisTask.setAudioData(this.pendingAudio);
            synthesisTask.setAudioEncoding(AudioEncoding.DEFAULT.getValue());
            synthesisTask.setChunkType(ChunkType.DEFAULT);
            synthesisTask.setSequence(this.nextSeq);
            synthesisTask.setProgress(i);
            OnlineSynthesisEngine.this.notifySynthesizeData(synthesisTask);
            this.nextSeq++;
            this.pendingAudio = new byte[0];
        }

        /**
         * Request numbers start at 1 and rise by one on each pass. A valid result's audio is
         * passed on unchanged for a RAW source and decoded otherwise, and the loop stops at the
         * first invalid result or one with a negative index. For example, if request 1 returns
         * index 1 and request 2 returns index -2, two requests are sent. Returns the last result's
         * error, which is null when that result was valid.
         */
        public TtsError execute() throws Exception {
            // The listener is set through a static method, so it is registered on SpeechDecoder
            // itself rather than on this task's decoder instance.
            SpeechDecoder.setOnDecodedDataListener(this);
            int i = 0;
            SynthesisTask invokeRequest;
            do {
                i++;
                String str = decode(34, 40, 4411) + i;
                String tag = decode(40, 57, 3741);
                LoggerProxy.d(tag, str);
                invokeRequest = OnlineSynthesisEngine.sendRequest(OnlineSynthesisEngine.this, i, this.requestContext, this.textRequest);
                if (isValidResult(invokeRequest)) {
                    // Request 1 records the audio constants, and every later valid result is given
                    // the same ones.
                    if (i == 1) {
                        this.decodeState = invokeRequest.getAudioConstants();
                    } else {
                        invokeRequest.setAudioConstants(this.decodeState);
                    }
                    // Set before decoding so the callbacks for this response read its length,
                    // progress and index.
                    this.decodingResult = invokeRequest;
                    byte[] audioData = invokeRequest.getAudioData();
                    if (OnlineSynthesisEngine.getParams(OnlineSynthesisEngine.this).getAudioSource() == AudioSource.RAW) {
                        OnlineSynthesisEngine.this.notifySynthesizeData(invokeRequest);
                    } else {
                        int decodeWithCallback = this.decoder.decodeWithCallback(audioData, invokeRequest.getIndex());
                        LoggerProxy.d(tag, decode(57, 71, 3708) + decodeWithCallback);
                        // A decode failure on request 1 aborts the synthesis, which synthesize
                        // reports as ONLINE_SYNTHESIZE_FAILED; on later requests the failure is
                        // only logged.
                        if (decodeWithCallback != 0 && i == 1) {
                            throw new Exception(decode(71, 91, 2530));
                        }
                    }
                }
            } while (!isLastResult(invokeRequest));
            // A null result maps to ONLINE_SYNTHESIZE_FAILED; otherwise the last result's own
            // error is returned.
            return invokeRequest == null ? ErrorFactory.getInstance().getError(ErrorCode.ONLINE_SYNTHESIZE_FAILED) : invokeRequest.getError();
        }

        // an invalid result or a negative index ends the request loop
        private boolean isLastResult(SynthesisTask synthesisTask) {
            if (isValidResult(synthesisTask)) {
                return synthesisTask.getIndex() < 0;
            }
            return true;
        }

        /**
         * Valid means non-null, with no error and status 0; a non-zero status alone makes a result
         * invalid even when no error is set.
         */
        private boolean isValidResult(SynthesisTask synthesisTask) {
            if (synthesisTask == null) {
                return false;
            }
            return synthesisTask.getError() == null && synthesisTask.getStatus() == 0;
        }

        // XOR-decodes the characters of ENCODED in [start, end)
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (ENCODED[start + i] ^ key);
            }
            return new String(chars);
        }
    }
}
