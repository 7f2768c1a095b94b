/*
 * Runs offline text-to-speech through the native EmbeddedSynthesizerEngine and reports results
 * through the BaseEngine contract. initialize authenticates the parameters and has the native
 * library write an engine handle into engineHandle. Every later call (domain data, data reload,
 * English data, synthesis, destroy) passes engineHandle[0], so initialize must succeed first. Each
 * synthesize call builds a fresh SynthesizeTask. The task pushes the EngineParams settings into
 * the native engine, registers itself as the data listener, and forwards each audio chunk as a PCM
 * SynthesisTask. Log texts, tags and preference keys are built at runtime by XOR-ing entries of
 * small short tables.
 */
package com.baidu.tts.engine.offline;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthManager;
import com.baidu.tts.auth.AuthInfo.AuthResult;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.constants.AudioFormat;
import com.baidu.tts.constants.EncodingType;
import com.baidu.tts.constants.EngineMode;
import com.baidu.tts.constants.ErrorCode;
import com.baidu.tts.constants.SampleRate;
import com.baidu.tts.core.context.ContextManager;
import com.baidu.tts.core.error.ErrorFactory;
import com.baidu.tts.playback.track.ReflectiveAudioWriter;
import com.baidu.tts.jni.EmbeddedSynthesizerEngine;
import com.baidu.tts.model.BaseSynthesizerParams;
import com.baidu.tts.model.DomainData;
import com.baidu.tts.model.EnglishData;
import com.baidu.tts.model.ReinitData;
import com.baidu.tts.model.SynthesisTask;
import com.baidu.tts.model.SynthesizeRequest;
import com.baidu.tts.thread.factory.NamedThreadFactory;
import com.baidu.tts.tools.DataTool;
import com.baidu.tts.tools.ResourceTools;
import com.baidu.tts.tools.SharedPreferencesUtils;
import com.baidu.tts.tools.StringTool;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OfflineEngine extends BaseEngine {

    /**
     * Character table read only by decodeString below; each call takes a slice of it and XORs
     * every entry with that call's key.
     */
    private static short[] encodedChars = {4181, 4182, 4184, 4189, 4220, 4183, 4190, 4181, 4176, 4170, 4177, 4212, 4182, 4189, 4188, 4181, 4121, 4171, 4188, 4173, 4100, 2569, 2592, 2592, 2602, 2607, 2600, 2595, 2581, 2623, 2600, 2610, 2606, 2595, 2613, 2607, 2620, 2595, 2612, 1153, 1158, 1157, 1164, 1169, 1158, 1219, 1153, 1159, 1207, 1207, 1200, 1190, 1165, 1156, 1162, 1165, 1158, 1194, 1165, 1162, 1175, 1219, 1200, 1171, 1158, 1158, 1152, 1163, 1194, 1165, 1157, 1164, 1241, 1219, 4725, 4700, 4700, 4694, 4691, 4692, 4703, 4713, 4675, 4692, 4686, 4690, 4703, 4681, 4691, 4672, 4703, 4680, 1846, 1855, 1855, 1845, 1840, 1847, 1852, 1798, 1834, 1833, 1852, 1852, 1850, 1841, 1821, 1848, 1837, 1808, 1847, 1855, 1846, 7664, 7675, 7666, 7676, 7675, 7664, 7605, 7676, 7675, 7676, 7649, 7605, 7655, 7664, 7649, 7605, 7592, 7605, 1021, 1019, 971, 971, 972, 986, 1009, 1016, 1014, 1009, 1018, 982, 1009, 1014, 1003, 959, 1005, 1018, 1004, 1002, 1011, 1003, 959, 1009, 1008, 1003, 959, 943};

    /**
     * One-element array so bdTTSEngineInit can write the handle into it as an output argument;
     * every other native call in this class reads slot 0.
     */
    public long[] engineHandle = new long[1];

    /**
     * Settings shared by initialize and every SynthesizeTask; initialize puts in defaults when it
     * is still null.
     */
    public EngineParams params;

    @Override
    public <OfflineSynthesizerParams> void setParams(OfflineSynthesizerParams params) {
        // Casts to EngineParams, so passing any other parameter type throws ClassCastException
        // here rather than later.
        this.params = (EngineParams) params;
    }

    @Override
    public TtsError destroy() {
        // Releases the native engine for the current handle and always reports no error.
        EmbeddedSynthesizerEngine.bdTTSEngineUninit(engineHandle[0]);
        return null;
    }

    @Override
    public TtsError initialize() {
        // Lets initialize run without a prior setParams call, using the defaults set in the
        // EngineParams constructor.
        if (params == null) {
            params = new EngineParams();
        }
        // Authentication gates native initialization; on failure the auth error is returned and no
        // handle is created.
        AuthResult authResult = AuthManager.getInstance().authenticate(params);
        if (authResult.isSuccess()) {
            String token = params.getToken();
            String secret = params.getSecret();
            String datParam = "";
            // datParam stays empty when no secret is set, and that empty value is still logged and
            // stored below.
            if (!StringTool.isEmpty(secret)) {
                datParam = EmbeddedSynthesizerEngine.bdTTSGetDatParam(secret);
            }
            // Token and secret are turned into byte arrays for the native init call; a null secret
            // is passed the same way as a set one.
            byte[] tokenBytes = ResourceTools.stringToByteArrayAddNull(token);
            byte[] secretBytes = ResourceTools.stringToByteArrayAddNull(secret);

            ContextManager manager = ContextManager.getInstance();
            Context context = manager.getContext();

            // Each decode slice gives end minus start characters, so (39, 74) yields 35 characters
            // and (74, 92) yields the 18-character tag reused for the init result log.
            String msg = decodeString(39, 74, 1251) + datParam;
            String tag = decodeString(74, 92, 4666);
            LoggerProxy.d(tag, msg);
            // Saves the data parameter in shared preferences under a decoded key, overwriting any
            // earlier value on each initialize.
            SharedPreferencesUtils.putString(context, decodeString(92, 113, 1881), datParam);

            // On return, engineHandle[0] holds the handle that all later native calls use.
            int res = EmbeddedSynthesizerEngine.bdTTSEngineInit(context, tokenBytes, secretBytes, engineHandle);
            String res_msg = decodeString(113, 131, 7573) + res;
            LoggerProxy.d(tag, res_msg);
            // A native result of 0 means success, which this method reports as null; any other
            // code is wrapped in OFFLINE_ENGINE_INIT_FAILED together with that code.
            if (res == 0) {
                return null;
            } else {
                return ErrorFactory.getInstance().createError(ErrorCode.OFFLINE_ENGINE_INIT_FAILED, res, 
                    decodeString(131, 159, 927));
            }
        } else {
            return authResult.getTtsError();
        }
    }

    /**
     * The DomainData argument is unused; whatever domain data the current handle holds is
     * released.
     */
    @Override
    public int destroyDomainData(DomainData data) {
        return EmbeddedSynthesizerEngine.bdTTSDomainDataUninit(engineHandle[0]);
    }

    /**
     * Each request gets its own SynthesizeTask, so the chunk counter restarts at zero for every
     * synthesis.
     */
    @Override
    public TtsError synthesize(SynthesizeRequest synthesizeRequest) throws InterruptedException {
        try {
            return new SynthesizeTask(synthesizeRequest).doSynthesize();
        } catch (InterruptedException e) {
            // Interruption is rethrown so callers can stop; every other exception becomes an
            // OFFLINE_SYNTHESIZE_EXCEPTION error instead of propagating.
            throw e;
        } catch (Exception e) {
            return ErrorFactory.getInstance().createError(ErrorCode.OFFLINE_SYNTHESIZE_EXCEPTION, e);
        }
    }

    /**
     * Loads the domain data file named by the path into the current engine and returns the raw
     * native result code.
     */
    @Override
    public int initDomainData(DomainData data) {
        String path = data.getDataPath();
        byte[] domainBytes = ResourceTools.stringToByteArrayAddNull(path);
        int res = EmbeddedSynthesizerEngine.bdTTSDomainDataInit(domainBytes, engineHandle[0]);
        return res;
    }

    @Override
    public int reloadData(ReinitData data) {
        String config = data.getConfigPath();
        String file = data.getFilePath();
        final boolean isConfigEmpty = TextUtils.isEmpty(config);
        final boolean isFileEmpty = TextUtils.isEmpty(file);
        // Rejects the call only when both paths are empty; one non-empty path is enough.
        if (isConfigEmpty && isFileEmpty) {
            return ErrorCode.INVALID_PARAMETER.getCode();
        } else {
            Context context = ContextManager.getInstance().getContext();
            int res1 = 0;
            // The file path is reloaded before the config path, and a skipped step contributes 0.
            if (!isFileEmpty) {
                byte[] fileData = ResourceTools.stringToByteArrayAddNull(file);
                res1 = EmbeddedSynthesizerEngine.bdTTSReInitData(context, fileData, engineHandle[0]);
            }
            int res2 = 0;
            if (!isConfigEmpty) {
                byte[] configData = ResourceTools.stringToByteArrayAddNull(config);
                res2 = EmbeddedSynthesizerEngine.bdTTSReInitData(context, configData, engineHandle[0]);
            }
            // The result is the sum of both native codes. For example, a file reload returning 0
            // with no config also gives 0, while any non-zero code makes the total non-zero unless
            // codes cancel.
            return res1 + res2;
        }
    }

    /**
     * Unlike reloadData, English data needs both paths, and both go to the native loader in one
     * call.
     */
    @Override
    public int loadEnglishData(EnglishData data) {
        String config = data.getConfigPath();
        String file = data.getFilePath();
        final boolean isConfigEmpty = TextUtils.isEmpty(config);
        final boolean isFileEmpty = TextUtils.isEmpty(file);
        // Either path missing returns INVALID_PARAMETER's code without calling the native library.
        if (isFileEmpty || isConfigEmpty) {
            return ErrorCode.INVALID_PARAMETER.getCode();
        }
        byte[] configData = ResourceTools.stringToByteArrayAddNull(config);
        byte[] fileData = ResourceTools.stringToByteArrayAddNull(file);
        // The file bytes come first and the config bytes second, the reverse of the order in which
        // they were built.
        int res = EmbeddedSynthesizerEngine.loadEnglishEngine(fileData, configData, engineHandle[0]);
        String msg = decodeString(0, 21, 4153) + res;
        LoggerProxy.d(decodeString(21, 39, 2630), msg);
        return res;
    }

    /**
     * Returns the characters at positions start (inclusive) to end (exclusive) of encodedChars,
     * each XOR-ed with key. For example, (0, 21) gives a 21-character string.
     */
    private static String decodeString(int start,int end, int key){
        char[] chars = new char[end - start];
        for(int i = 0; i < end - start; i++) {
            char aChar = (char) encodedChars[start + i];
            aChar = (char) (aChar ^ key);
            chars[i] = aChar;
        }
        return new String(chars);
    }

    /**
     * String-valued settings read by initialize (token, secret) and by doSynthesize (speed,
     * person). Numeric setters validate their input, while the others store whatever they are
     * given.
     */
    public static class EngineParams extends BaseSynthesizerParams<EngineParams> {

        /**
         * Three entries, each decoded alone to make one-character defaults in the constructor.
         */
        private static short[] encodedChars = {1115, 406, 9225};

        public String token;

        public String secret;

        public String voice;

        public String speed;

        public String pitch;

        public String volume;

        public String person;

        public String productId;

        public String appId;

        /**
         * Defaults come from single entries of this class's own table; appId and productId reuse
         * the same string as speed.
         */
        public EngineParams() {
            speed = decodeString(0, 1, 1131);
            appId = speed;
            productId = speed;
            volume = decodeString(1, 2, 419);
            person = decodeString(2, 3, 9272);
        }

        /**
         * Stores the value only when DataTool.isLong accepts it; otherwise the old value is kept
         * and INVALID_PARAMETER's code is returned.
         */
        public int setSpeed(String speed) {
            if (DataTool.isLong(speed)) {
                this.speed = speed;
                return 0;
            }
            return ErrorCode.INVALID_PARAMETER.getCode();
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public int setProductId(String productId) {
            if (DataTool.isLong(productId)) {
                this.productId = productId;
                return 0;
            }
            return ErrorCode.INVALID_PARAMETER.getCode();
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public void setPitch(String pitch) {
            this.pitch = pitch;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        /**
         * Same check as setSpeed: 0 on success, INVALID_PARAMETER's code when the text is
         * rejected.
         */
        public int setPerson(String person) {
            if (DataTool.isLong(person)) {
                this.person = person;
                return 0;
            }
            return ErrorCode.INVALID_PARAMETER.getCode();
        }

        public String getToken() {
            return this.token;
        }

        public String getVoice() {
            return this.voice;
        }

        public String getPitch() {
            return this.pitch;
        }

        public String getVolume() {
            return this.volume;
        }

        /**
         * Parses person for the native call. Null or unparsable text gives 0, because
         * Long.parseLong throws NumberFormatException and the exception is swallowed.
         */
        public long getPerson() {
            long res = 0;
            try {
                res = Long.parseLong(person);
            } catch (Exception e) {

            }
            return res;
        }

        /**
         * Same fallback as getPerson: any parse failure yields 0, not an error.
         */
        public long getSpeed() {
            long res = 0;
            try {
                res = Long.parseLong(speed);
            } catch (Exception e) {

            }
            return res;
        }

        public String getSecret() {
            return secret;
        }

        private static String decodeString(int start,int end, int key){
            char[] chars = new char[end - start];
            for(int i = 0; i < end - start; i++) {
                char aChar = (char) encodedChars[start + i];
                aChar = (char) (aChar ^ key);
                chars[i] = aChar;
            }
            return new String(chars);
        }
    }

    /**
     * Inner, non-static class: it reads the enclosing engine's params and engineHandle and calls
     * notifySynthesizeData. It acts as the native engine's data listener during one synthesis.
     */
    public class SynthesizeTask implements Callable, EmbeddedSynthesizerEngine.OnNewDataListener {

        /**
         * Table for this class's decodeString. Slices of it give the thread name, log tags and
         * messages, the numeric-check pattern, and the success and failure counter keys.
         */
        private static short[] encodedChars = {2687, 2681, 2665, 2665, 2670, 2608, 2642, 2683, 2683, 2673, 2676, 2675, 2680, 2638, 2660, 2675, 2665, 2677, 2680, 2670, 2676, 2663, 2680, 2671, 1465, 1514, 1528, 1524, 1513, 1525, 1532, 1483, 1528, 1517, 1532, 1443, 2935, 2852, 2870, 2874, 2855, 2875, 2866, 2821, 2870, 2851, 2866, 2834, 2873, 2850, 2874, 2925, 3466, 3491, 3491, 3497, 3500, 3499, 3488, 3478, 3516, 3499, 3505, 3501, 3488, 3510, 3500, 3519, 3488, 3511, 1524, 1484, 1411, 1408, 1414, 1524, 1484, 1411, 1409, 1431, 6349, 6346, 6337, 6344, 6342, 6337, 6346, 6397, 6346, 6364, 6362, 6339, 6363, 6287, 6290, 6287, 2086, 2081, 2082, 2091, 2102, 2081, 2148, 2086, 2080, 2096, 2096, 2103, 2103, 2109, 2090, 2096, 2092, 2081, 2103, 2093, 2103, 6629, 6626, 6640, 6625, 6646, 6564, 6630, 6624, 6640, 6640, 6647, 6647, 6653, 6634, 6640, 6636, 6625, 6647, 6637, 6647, 6564, 6646, 6625, 6647, 6641, 6632, 6640, 6564, 6585, 6564, 9168, 9206, 9184, 9184, 9190, 9200, 9200, 9180, 9152, 9196, 9206, 9197, 9207, 467, 500, 508, 505, 458, 470, 506, 480, 507, 481, 15010, 14987, 14987, 14977, 14980, 14979, 14984, 15038, 14996, 14979, 15001, 14981, 14984, 15006, 14980, 14999, 14984, 15007, 15229, 15226, 15200, 15217, 15206, 15206, 15201, 15204, 15200, 15217, 15216, 15156, 15200, 15227, 15156, 15229, 15226, 15200, 15217, 15206, 15206, 15201, 15204, 15200, 15156, 15207, 15213, 15226};

        public SynthesizeRequest request;

        /**
         * Number of chunks delivered so far; the first chunk gets 1, which is used as both
         * progress and index.
         */
        public int dataCount = 0;

        /**
         * Starts at 16 kHz and is changed by doSynthesize only when the engine reports 24000 or
         * 16000.
         */
        public SampleRate sampleRate = SampleRate.HZ16K;

        /**
         * Each task builds its own cached pool, and threads are named from table slice (0, 24).
         */
        public ExecutorService executor = Executors
                .newCachedThreadPool(new NamedThreadFactory(decodeString(0, 24, 2589)));

        public SynthesizeTask(SynthesizeRequest request) {
            this.request = request;
        }

        /**
         * Lets the task run on an executor; the work is done by doSynthesize.
         */
        @Override
        public Object call() throws Exception {
            return doSynthesize();
        }

        @Override
        public int onNewData(byte[] data, int dataSize) {
            // Incremented before the task is built, so indexes run 1, 2, 3 within one request.
            ++dataCount;
            // Every chunk becomes a new SynthesisTask copied from the request and marked as
            // offline PCM at the current sampleRate.
            final SynthesisTask task = SynthesisTask.fromRequest(request);
            task.setAudioFormat(AudioFormat.PCM.getValue());
            task.setEngineMode(EngineMode.OFFLINE);
            task.setAudioData(data);
            task.setAudioDataLength(dataSize);
            task.setSampleRate(sampleRate);

            task.setProgress(dataCount);
            task.setIndex(dataCount);
            notifySynthesizeData(task);
            // The interrupt check comes after the chunk is delivered. A return of -1 instead of 0
            // tells the native caller that the thread was interrupted.
            if (Thread.currentThread().isInterrupted()) {
                LoggerProxy.d(decodeString(170, 188, 15085), decodeString(188, 216, 15124));
                return -1;
            }

            return 0;
        }

        /**
         * 执行synthesize方法 同步
         */
        public TtsError doSynthesize() throws Exception {
            // Authentication is checked again for every synthesis, not only at initialize.
            AuthResult authResult = AuthManager.getInstance().authenticate(params);
            // A null auth result is reported as AUTH_RESULT_NULL; an unsuccessful one returns its
            // own error.
            if (authResult != null) {
                if (authResult.isSuccess()) {
                    // 读取引擎采样率
                    long sampleRateType = EmbeddedSynthesizerEngine.bdTTSGetParam(engineHandle[0], 23);
                    // Any rate other than 24000 or 16000 leaves sampleRate at its current value
                    // and the audio writer untouched.
                    if (sampleRateType == 24000) {
                        sampleRate = SampleRate.HZ24K;
                        if (ReflectiveAudioWriter.isEnabled()) {
                            ReflectiveAudioWriter.setSampleRate((int) sampleRateType);
                        }
                    } else if (sampleRateType == 16000) {
                        sampleRate = SampleRate.HZ16K;
                        if (ReflectiveAudioWriter.isEnabled()) {
                            ReflectiveAudioWriter.setSampleRate((int) sampleRateType);
                        }
                    }

                    String msg = decodeString(24, 36, 1433) + sampleRateType
                        + decodeString(36, 52, 2903)
                        + sampleRate.getValue();
                    String tag = decodeString(52, 70, 3525);
                    LoggerProxy.d(tag, msg);
                    // A null value from this getter would throw at matches. synthesize turns that
                    // into an OFFLINE_SYNTHESIZE_EXCEPTION error.
                    String speakerVolume = params.getSpeakerVolume();
                    // Slice (70, 80) is used as a regular expression. Values that do not fully
                    // match it are skipped, and the engine keeps its earlier setting.
                    String anyNumberRegex = decodeString(70, 80, 1448);
                    if (speakerVolume.matches(anyNumberRegex)) { // 表明是数字
                        // The one-character marker from slice (80, 81) picks float or long
                        // parsing. It must appear after position 0 for the float path. indexOf
                        // returning -1 (absent) or 0 (first character) takes the long path.
                        if (speakerVolume.indexOf(decodeString(80, 81, 6371)) > 0) {
                            float volume = Float.parseFloat(speakerVolume);
                            EmbeddedSynthesizerEngine.bdTTSSetParamFloat(engineHandle[0], 5,
                                    volume);
                        } else {
                            long volume = Long.parseLong(speakerVolume);
                            EmbeddedSynthesizerEngine
                                    .bdTTSSetParam(engineHandle[0], 5, volume);
                        }
                    }

                    // 设置语速
                    String speakerSpeed = params.getSpeakerSpeed();
                    if (speakerSpeed.matches(anyNumberRegex)) {
                        if (speakerSpeed.indexOf(decodeString(80, 81, 6371)) > 0) {
                            float speed = Float.parseFloat(speakerSpeed);
                            EmbeddedSynthesizerEngine.bdTTSSetParamFloat(engineHandle[0], 6,
                                    speed);
                        } else {
                            long speed = Long.parseLong(speakerSpeed);
                            EmbeddedSynthesizerEngine
                                    .bdTTSSetParam(engineHandle[0], 6, speed);
                        }
                    }

                    // 设置音调
                    String speakerPitch = params.getSpeakerPitch();
                    if (speakerPitch.matches(anyNumberRegex)) {
                        if (speakerPitch.indexOf(decodeString(80, 81, 6371)) > 0) {
                            float pitch = Float.parseFloat(speakerPitch);
                            EmbeddedSynthesizerEngine.bdTTSSetParamFloat(engineHandle[0], 7,
                                    pitch);
                        } else {
                            long pitch = Long.parseLong(speakerPitch);
                            EmbeddedSynthesizerEngine
                                    .bdTTSSetParam(engineHandle[0], 7, pitch);
                        }
                    }

                    // Uses the EngineParams volume field, which is separate from the speaker
                    // volume sent above, with the same match-then-parse rule.
                    String volume = params.getVolume();
                    if (volume.matches(anyNumberRegex)) {
                        if (volume.indexOf(decodeString(80, 81, 6371)) > 0) {
                            float longVolume = Float.parseFloat(volume);
                            EmbeddedSynthesizerEngine.bdTTSSetParamFloat(engineHandle[0], 8,
                                    longVolume);
                        } else {
                            long longVolume = Long.parseLong(volume);
                            EmbeddedSynthesizerEngine
                                    .bdTTSSetParam(engineHandle[0], 8, longVolume);
                        }
                    }

                    // Only the native result of this call is logged; it does not affect the
                    // outcome.
                    int res = EmbeddedSynthesizerEngine.bdTTSSetParam(engineHandle[0], 0, 0);
                    String personMsg = decodeString(81, 96, 6319) + res;
                    LoggerProxy.d(tag, personMsg);

                    // speed and person go through the long getters, so text that failed to parse
                    // is sent as 0.
                    EmbeddedSynthesizerEngine.bdTTSSetParam(engineHandle[0], 18,
                            params.getSpeed());
                    EmbeddedSynthesizerEngine.bdTTSSetParam(engineHandle[0], 10,
                            params.getSynthesizeOption());
                    EmbeddedSynthesizerEngine.bdTTSSetParam(engineHandle[0], 22,
                            params.getPerson());

                    // Registered before bdTTSSynthesis is called, so chunks made during that call
                    // reach onNewData.
                    EmbeddedSynthesizerEngine.setOnNewDataListener(this);

                    // The encoding is set before getTextBytes is called; keep this order.
                    request.setEncoding(EncodingType.OFFLINE.getCharset());
                    byte[] synthesizeInfo = request.getTextBytes();

                    LoggerProxy.d(tag, decodeString(96, 117, 2116));
                    // Passes the whole byte array with its full length.
                    int synthesisError = EmbeddedSynthesizerEngine
                        .bdTTSSynthesis(engineHandle[0],synthesizeInfo,synthesizeInfo.length);
                    String errorMsg = decodeString(117, 147, 6532)
                        + synthesisError;
                    LoggerProxy.d(tag, errorMsg);
                    ContextManager manager = ContextManager.getInstance();
                    Context context = manager.getContext();

                    // Success and failure each add one to a separate long counter in shared
                    // preferences, read with a default of 0.
                    if (synthesisError == 0) {
                        String key = decodeString(147, 160, 9091);
                        long successCount = SharedPreferencesUtils.getLong(context, key, 0);
                        successCount = successCount + 1;
                        SharedPreferencesUtils.putLong(context, key, successCount);
                        return null;
                    } else {
                        String key = decodeString(160, 170, 405);
                        long failCount = SharedPreferencesUtils.getLong(context, key, 0);
                        failCount = failCount + 1;
                        SharedPreferencesUtils.putLong(context, key, failCount);
                        return ErrorFactory.getInstance().createError(ErrorCode.OFFLINE_SYNTHESIZE_FAILED, synthesisError);
                    }
                } else {
                    // Synthesis is skipped entirely when authentication fails.
                    return authResult.getTtsError();
                }
            } else {
                return ErrorFactory.getInstance().getError(ErrorCode.AUTH_RESULT_NULL);
            }
        }

        /**
         * Same decoder as the outer class, reading this class's own table.
         */
        private static String decodeString(int start,int end, int key){
            char[] chars = new char[end - start];
            for(int i = 0; i < end - start; i++) {
                char aChar = (char) encodedChars[start + i];
                aChar = (char) (aChar ^ key);
                chars[i] = aChar;
            }
            return new String(chars);
        }

    }
}
