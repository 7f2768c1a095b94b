/*
 * Stand-in for the speech SDK's public client (Baidu TTS, not served by any registry). It drives
 * the SDK's own engines: each utterance is synthesized on the SDK's one-thread worker
 * (BlockingThreadPoolExecutor) by the online engine (in the online mix modes when the network
 * allows; the stand-in auth gives it no token, so it falls back) or else the offline engine, with
 * the speaker and speed set last, then played through the AudioTrack player. The listener hears
 * synthesis start, data and finish, then speech start, progress (characters of the text played)
 * and finish, or onError with the SDK's code and description. After each synthesis the daily
 * stats upload (ReportUploader) runs; the SDK's stats collector is not in the first commit, so
 * its stats text is empty. A model file that loadModel finds missing is fetched by the SDK's
 * model DownloadManager from the model server into the model's folder, then loaded.
 */

package com.baidu.tts.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.client.model.DownloadHandler;
import com.baidu.tts.config.ModelConfig;
import com.baidu.tts.config.ServerUrl;
import com.baidu.tts.constants.ChunkType;
import com.baidu.tts.constants.ErrorCode;
import com.baidu.tts.core.context.ContextManager;
import com.baidu.tts.database.ModelDatabase;
import com.baidu.tts.download.DownloadManager;
import com.baidu.tts.engine.offline.BaseEngine;
import com.baidu.tts.engine.offline.OfflineEngine;
import com.baidu.tts.engine.offline.OnlineSynthesisEngine;
import com.baidu.tts.executor.BlockingThreadPoolExecutor;
import com.baidu.tts.model.ReinitData;
import com.baidu.tts.model.SynthesisTask;
import com.baidu.tts.model.SynthesizeRequest;
import com.baidu.tts.playback.player.PlayerCallback;
import com.baidu.tts.playback.track.AudioTrackPlayer;
import com.baidu.tts.stats.ReportUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_URL = "url";
    public static final String PARAM_MIX_MODE_TIMEOUT = "mix_mode_timeout";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_AUDIO_ENCODE = "audio_encode";
    public static final String PARAM_AUDIO_RATE = "audio_rate";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "high_speed_synthesize_wifi";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "high_speed_network";
    public static final String AUDIO_ENCODE_AMR = "amr";
    public static final String AUDIO_BITRATE_AMR_12K65 = "amr_12k65";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    /** Utterances waiting past this many hold up the caller until the worker takes one. */
    private static final int QUEUE_LIMIT = 50;

    private final Map<String, String> params = new ConcurrentHashMap<>();
    private volatile SpeechSynthesizerListener listener;
    private Context context;
    private String appId;
    private String secretKey;
    private OfflineEngine offline;
    private OfflineEngine.EngineParams engineParams;
    private OnlineSynthesisEngine online;
    private OnlineSynthesisEngine.OnlineParams onlineParams;
    private AudioTrackPlayer player;
    private ExecutorService worker;
    private volatile int generation;
    private int nextUtteranceId;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
        ContextManager.getInstance().setContext(this.context);
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The API key argument is dropped and only the secret key is kept, whereas the SDK's client
     * uses the API key together with the secret key to get its online access token.
     */
    public void setApiKey(String apiKey, String secretKey) {
        this.secretKey = secretKey;
    }

    public int setParam(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return 0;
    }

    private String param(String key, String defValue) {
        String value = params.get(key);
        return value == null ? defValue : value;
    }

    /** Sets the engines and the player up from the params; 0, or the offline engine's init error. */
    public synchronized int initTts(TtsMode mode) {
        // The mode argument is never read, so both engines are set up whatever mode is given; in
        // the SDK's client, the mode chooses between online-only and mixed synthesis.
        engineParams = new OfflineEngine.EngineParams();
        engineParams.setToken(params.get(PARAM_TTS_TEXT_MODEL_FILE));
        engineParams.setSecret(params.get(PARAM_TTS_SPEECH_MODEL_FILE));
        engineParams.setAppId(appId);
        engineParams.setSpeakerPitch(param(PARAM_PITCH, "5"));
        engineParams.setSpeakerVolume(param(PARAM_VOLUME, "5"));
        offline = new OfflineEngine();
        offline.setParams(engineParams);
        TtsError error = offline.initialize();

        onlineParams = new OnlineSynthesisEngine.OnlineParams();
        onlineParams.appId = appId;
        onlineParams.secretKey = secretKey;
        onlineParams.setPitch(param(PARAM_PITCH, "5"));
        onlineParams.setVolume(param(PARAM_VOLUME, "5"));
        onlineParams.setServerUrl(params.get(PARAM_URL));
        online = new OnlineSynthesisEngine();
        online.setParams(onlineParams);
        applyVoice();

        if (player == null) {
            player = new AudioTrackPlayer();
            player.setParams(new AudioTrackPlayer.AudioTrackParams());
            player.createAudioTrack();
            player.setCallback(playerCallback);
        }
        if (worker == null) {
            worker = new BlockingThreadPoolExecutor(QUEUE_LIMIT, "SpeechSynthesizer");
        }
        return error == null ? 0 : error.getCode();
    }

    /** The speaker and speed set last, which the engines read at each synthesis. */
    private void applyVoice() {
        engineParams.setSpeakerSpeed(param(PARAM_SPEED, "5"));
        engineParams.setSpeed(param(PARAM_SPEED, "5"));
        engineParams.setPerson(param(PARAM_SPEAKER, "0"));
        onlineParams.setSpeaker(param(PARAM_SPEAKER, "0"));
        onlineParams.setSpeed(param(PARAM_SPEED, "5"));
    }

    /**
     * Loads other model files into the offline engine; 0 on success. Model files not on the device
     * (both in one folder, as the app keeps them) are fetched from the model server into it, and
     * loaded once they are there.
     */
    public synchronized int loadModel(String speechModelPath, String textModelPath) {
        if (offline == null) {
            return ErrorCode.NOT_INITIALIZED.getCode();
        }
        ModelConfig config = new ModelConfig(new ModelDatabase(), new File(speechModelPath).getParent());
        Set<String> missing = new LinkedHashSet<>();
        for (String path : new String[]{speechModelPath, textModelPath}) {
            String name = new File(path).getName();
            if (!new File(path).exists() && missing.add(name)) {
                config.addModelFile(name, name, ServerUrl.MODEL.getUrl() + name);
            }
        }
        if (!missing.isEmpty()) {
            config.addModel(speechModelPath, missing);
            DownloadManager.getInstance().setConfig(config);
            DownloadManager.getInstance().start();
            DownloadManager.getInstance().download(new DownloadHandler(speechModelPath,
                    new DownloadHandler.OnDownloadListener() {
                        @Override
                        public void onProgress(String modelId, long downloaded, long total) {
                        }

                        @Override
                        public void onFinish(String modelId, TtsError error) {
                            if (error == null) {
                                loadModel(speechModelPath, textModelPath);
                            }
                        }
                    }));
        }
        params.put(PARAM_TTS_SPEECH_MODEL_FILE, speechModelPath);
        params.put(PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
        return offline.reloadData(new ReinitData(textModelPath, speechModelPath));
    }

    public int speak(String text) {
        return enqueue(text, nextUtteranceId());
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        int result = 0;
        for (SpeechSynthesizeBag bag : bags) {
            String id = bag.getUtteranceId() == null ? nextUtteranceId() : bag.getUtteranceId();
            int code = enqueue(bag.getText(), id);
            if (result == 0) {
                result = code;
            }
        }
        return result;
    }

    private synchronized String nextUtteranceId() {
        return String.valueOf(nextUtteranceId++);
    }

    private synchronized int enqueue(String text, String utteranceId) {
        if (player == null) {
            return ErrorCode.NOT_INITIALIZED.getCode();
        }
        if (text == null || text.isEmpty()) {
            return ErrorCode.INVALID_PARAMETER.getCode();
        }
        int queuedIn = generation;
        worker.execute(() -> run(text, utteranceId, queuedIn));
        return 0;
    }

    public synchronized int pause() {
        if (player != null) {
            player.pause();
        }
        return 0;
    }

    public synchronized int resume() {
        if (player != null) {
            player.resume();
        }
        return 0;
    }

    /** Stops the utterance playing and drops the ones waiting. */
    public synchronized int stop() {
        generation++;
        if (player != null) {
            player.stop();
        }
        return 0;
    }

    public synchronized void release() {
        stop();
        if (worker != null) {
            worker.shutdownNow();
            worker = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (offline != null) {
            offline.destroy();
            offline = null;
        }
        online = null;
    }

    private boolean useOnline() {
        String mode = param(PARAM_MIX_MODE, MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return MIX_MODE_HIGH_SPEED_NETWORK.equals(mode) || info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private TtsError synthesize(BaseEngine engine, SynthesizeRequest request, List<SynthesisTask> pieces)
            throws InterruptedException {
        pieces.clear();
        engine.setOnSynthesizeDataListener(task -> {
            pieces.add(task);
            listener.onSynthesizeDataArrived(request.getUtteranceId(), task.getAudioData(), task.getProgress(),
                    task.getSampleRate().getRate());
        });
        return engine.synthesize(request);
    }

    private void run(String text, String utteranceId, int queuedIn) {
        OfflineEngine offlineEngine;
        OnlineSynthesisEngine onlineEngine;
        AudioTrackPlayer audioPlayer;
        synchronized (this) {
            offlineEngine = offline;
            onlineEngine = online;
            audioPlayer = player;
            if (audioPlayer != null) {
                applyVoice();
            }
        }
        if (queuedIn != generation || audioPlayer == null) {
            return;
        }
        SynthesizeRequest request = new SynthesizeRequest(utteranceId, text);
        List<SynthesisTask> pieces = new ArrayList<>();
        TtsError error;
        try {
            listener.onSynthesizeStart(utteranceId);
            error = useOnline() ? synthesize(onlineEngine, request, pieces) : null;
            if (pieces.isEmpty() || error != null) {
                error = synthesize(offlineEngine, request, pieces);
            }
        } catch (InterruptedException e) {
            return;
        }
        ReportUploader.uploadIfDue(context, "");
        if (error != null) {
            listener.onError(utteranceId, new SpeechError(error.getCode(), error.getMessage()));
            return;
        }
        listener.onSynthesizeFinish(utteranceId);

        int total = 0;
        for (SynthesisTask piece : pieces) {
            total += piece.getAudioData() == null ? 0 : piece.getAudioData().length;
        }
        audioPlayer.play();
        audioPlayer.writeAudio(marker(request, ChunkType.START, total));
        for (SynthesisTask piece : pieces) {
            if (queuedIn != generation) {
                return;
            }
            piece.setChunkType(ChunkType.DATA);
            piece.setTotalLength(total);
            audioPlayer.writeAudio(piece);
        }
        if (queuedIn == generation) {
            audioPlayer.writeAudio(marker(request, ChunkType.END, total));
        }
    }

    private static SynthesisTask marker(SynthesizeRequest request, ChunkType type, int total) {
        SynthesisTask task = SynthesisTask.fromRequest(request);
        task.setChunkType(type);
        task.setTotalLength(total);
        return task;
    }

    private final PlayerCallback playerCallback = new PlayerCallback() {
        @Override
        public void onPlayStart(SynthesisTask task) {
            listener.onSpeechStart(task.getUtteranceId());
        }

        @Override
        public void onPlayProgress(SynthesisTask task) {
            int chars = task.getText().length();
            int progress = task.getTotalLength() <= 0 ? chars
                    : (int) ((long) task.getPlayedLength() * chars / task.getTotalLength());
            listener.onSpeechProgressChanged(task.getUtteranceId(), progress);
        }

        @Override
        public void onPlayEnd(SynthesisTask task) {
            listener.onSpeechFinish(task.getUtteranceId());
        }
    };
}
