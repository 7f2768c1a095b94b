/*
 * Drives one Baidu SpeechSynthesizer to read book text aloud in mixed online and offline mode. The
 * constructor builds the model directory path and then calls initSynthesizer. initSynthesizer
 * takes app id and keys from the remote TTS config, stepping through its list on each call, or
 * from built-in masked values. It then sets speaker, speed, model files and mix mode, starts the
 * engine and loads the voice model for the speaker. The playback methods pass straight through to
 * the synthesizer. The listener forwards start, progress, finish and error events to the
 * TtsCallback and also reports errors as an analytics event.
 */
package app.tts;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.nornenix.ebook.app.bean.BaiduTtsConfigBean;

import app.account.ShareHelper;
import app.cache.chapter.ChapterCache;
import app.callback.TtsCallback;
import app.config.ConfigManager;
import app.net.CacheDirs;
import app.net.util.PrefsUtil;
import app.util.EventParams;

import java.io.File;
import java.util.List;

public class TtsEngine {
	/**
	 * Every masked string the class uses sits in this one table, and each caller names its slice
	 * by index pair. Inserting or removing entries shifts every later slice.
	 */
	private static short[] ENCODED = {1811, 4945, 4978, 4986, 4983, 4966, 4931, 4991, 4966, 4980, 4986, 4989, 3641, 3642,
			3634, 3647, 3630, 3588, 3631, 3631, 3588, 3624, 3627, 3646, 3646, 3647, 3857, 3863, 3863, 3858, 3863, 3859,
			3863, 3866, 9471, 9463, 9416, 9412, 9367, 9423, 9362, 9468, 9451, 9424, 9455, 9416, 9439, 9462, 9456, 9429,
			9363, 9408, 9418, 9362, 9447, 9468, 9422, 9454, 9447, 9441, 9418, 9470, 9459, 9409, 9422, 9436, 9545, 9540,
			9588, 9588, 9589, 9587, 9557, 9586, 9544, 9566, 9558, 9571, 9558, 9593, 9564, 9508, 9575, 9598, 9505, 9559,
			9593, 9598, 9556, 9539, 1017, 8080, 8086, 8109, 8087, 8070, 8070, 8065, 8109, 8070, 8087, 8074, 8070, 8156,
			8086, 8083, 8070, 2167, 228, 226, 217, 227, 242, 242, 245, 217, 245, 246, 227, 227, 229, 238, 217, 224, 227,
			235, 231, 234, 227, 168, 226, 231, 242, 3970, 3972, 4031, 3973, 3988, 3988, 3987, 4031, 3987, 3984, 3973,
			3973, 3971, 3976, 4031, 3981, 3969, 3980, 3973, 4046, 3972, 3969, 3988, 8851, 8661, 1188, 1208, 1208, 1212,
			1270, 1251, 1251, 1197, 1197, 1197, 1250, 1199, 1187, 1185, 6293, 6283, 6295, 6490, 6468, 6475, 6468, 4499,
			4501, 4501, 4499, 9070, 8913, 8919, 8940, 8918, 8903, 8903, 8896, 8940, 8896, 8899, 8918, 8918, 8912, 8923,
			8940, 8926, 8914, 8927, 8918, 8861, 8919, 8914, 8903, 5077, 538, 5085, 5717, 5715, 5736, 5714, 5699, 5699,
			5700, 5736, 5716, 5720, 5722, 5722, 5720, 5721, 5736, 5700, 5703, 5714, 5714, 5716, 5727, 5736, 5713, 5632,
			5736, 5722, 5718, 5721, 5715, 5736, 5714, 5721, 5712, 5736, 5727, 5726, 5712, 5727, 5736, 5718, 5722, 5658,
			5722, 5726, 5711, 5736, 5697, 5636, 5657, 5639, 5657, 5639, 5736, 5637, 5639, 5638, 5632, 5639, 5634, 5638,
			5637, 5657, 5715, 5718, 5699, 3090, 3092, 3119, 3093, 3076, 3076, 3075, 3119, 3091, 3103, 3101, 3101, 3103,
			3102, 3119, 3075, 3072, 3093, 3093, 3091, 3096, 3119, 3101, 3137, 3141, 3119, 3101, 3089, 3102, 3092, 3119,
			3093, 3102, 3095, 3119, 3096, 3097, 3095, 3096, 3119, 3089, 3101, 3165, 3101, 3097, 3080, 3119, 3078, 3139,
			3166, 3136, 3166, 3136, 3119, 3138, 3136, 3137, 3143, 3136, 3141, 3136, 3141, 3166, 3092, 3089, 3076, 7269,
			7267, 7256, 7266, 7283, 7283, 7284, 7256, 7268, 7272, 7274, 7274, 7272, 7273, 7256, 7284, 7287, 7266, 7266,
			7268, 7279, 7256, 7294, 7294, 7277, 7280, 7256, 7274, 7270, 7273, 7267, 7256, 7266, 7273, 7264, 7256, 7279,
			7278, 7264, 7279, 7256, 7270, 7274, 7210, 7274, 7278, 7295, 7256, 7281, 7220, 7209, 7223, 7209, 7223, 7256,
			7221, 7223, 7222, 7216, 7223, 7218, 7222, 7221, 7209, 7267, 7270, 7283, 7644, 9750, 9744, 9771, 9745, 9728,
			9728, 9735, 9771, 9751, 9755, 9753, 9753, 9755, 9754, 9771, 9735, 9732, 9745, 9745, 9751, 9756, 9771, 9749,
			9735, 9771, 9753, 9749, 9754, 9744, 9771, 9745, 9754, 9747, 9771, 9756, 9757, 9747, 9756, 9771, 9749, 9753,
			9771, 9730, 9799, 9818, 9796, 9818, 9796, 9771, 9798, 9796, 9797, 9795, 9796, 9793, 9797, 9794, 9818, 9744,
			9749, 9728, 885, 883, 840, 882, 867, 867, 868, 840, 868, 871, 882, 882, 884, 895, 840, 881, 882, 890, 886,
			891, 882, 825, 883, 886, 867, 8641, 8647, 8700, 8646, 8663, 8663, 8656, 8700, 8663, 8646, 8667, 8663, 8589,
			8647, 8642, 8663};
	/**
	 * Receives the playback events relayed by listener; it is fixed at construction.
	 */
	public final TtsCallback callback;
	public final Context context;
	/**
	 * Assigned in initSynthesizer; every other method dereferences it, so they all need
	 * initSynthesizer to have run first.
	 */
	public SpeechSynthesizer synthesizer;
	/**
	 * Directory holding the model files; every model path in initSynthesizer and loadVoiceModel
	 * starts with it.
	 */
	public String basePath;
	/**
	 * Submits several bags in one call and returns the synthesizer's status code unchanged.
	 */
	public int batchSpeak(List<SpeechSynthesizeBag> bags) {
		return synthesizer.batchSpeak(bags);
	}
	public TtsEngine(Context context, TtsCallback callback) {
		this.context = context;
		this.callback = callback;
		if (this.basePath == null) {
			// Cache directory from CacheDirs joined with two decoded pieces; it must be set before
			// initSynthesizer, which builds paths from it.
			this.basePath = CacheDirs.getInstance().getDirSeven() + decode(0, 1, 1852) + decode(1, 12, 4883);
		}
		// The speaker is the cached theme name. Speed is a stored int converted to a string, so
		// with nothing saved the engine gets "5".
		initSynthesizer(ChapterCache.getThemeName(), String.valueOf(PrefsUtil.getInt(decode(12, 26, 3675), 5)));
	}

	public final void initSynthesizer(String themeName, String speed) {
		SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
		synthesizer = instance;
		instance.setContext(context.getApplicationContext());
		synthesizer.setSpeechSynthesizerListener(listener);
		// Config may be null or hold an empty list; in those cases and for a null list entry, all
		// three values fall back to the built-in decoded ones.
		BaiduTtsConfigBean ttsConfig = ConfigManager.getInstance().getTtsConfig();
		String appid;
		String apikey;
		String secretKey;
		if (ttsConfig != null) {
			List<BaiduTtsConfigBean.YyconfBean> list = ttsConfig.getYyconf();
			if (list == null || list.size() <= 0) {
				appid = decode(26, 34, 3875);
				apikey = decode(66, 90, 9488);
				secretKey = decode(34, 66, 9382);
			} else {
				// Round-robin pick: with 3 entries and index 4, entry 4 % 3 = 1 is used. Index
				// then becomes 5 and is saved, so the next call uses entry 2.
				BaiduTtsConfigBean.YyconfBean bean = list.get(ttsConfig.getIndex() % list.size());
				if (bean != null) {
					appid = bean.getYyappid();
					apikey = bean.getYyapikey();
					secretKey = bean.getYyskey();
					ttsConfig.setIndex(ttsConfig.getIndex() + 1);
					ConfigManager.getInstance().setTtsConfig(ttsConfig);
				} else {
					appid = decode(26, 34, 3875);
					apikey = decode(66, 90, 9488);
					secretKey = decode(34, 66, 9382);
				}
			}
		} else {
			appid = decode(26, 34, 3875);
			apikey = decode(66, 90, 9488);
			secretKey = decode(34, 66, 9382);
		}
		synthesizer.setAppId(appid);
		synthesizer.setApiKey(apikey, secretKey);

		// The text model file is the same for every speaker; only the speech model file depends on
		// the theme.
		synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, basePath + decode(90, 91, 982) + decode(91, 107, 8178));
		if (decode(107, 108, 2119).equals(themeName)) {
			synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, basePath + decode(90, 91, 982) + decode(108, 133, 134));
		} else {
			synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, basePath + decode(90, 91, 982) + decode(133, 156, 4064));
		}
		// 设置发音人
		synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, themeName);
		synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed);
		// Pitch and volume are each a single decoded character.
		synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, decode(156, 157, 8870));
		synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, decode(157, 158, 8684));

		// Only when ShareHelper.isFeatureEnabled returns true are the server URL and the mix-mode
		// timeout set here.
		boolean storedTrueA = ShareHelper.isFeatureEnabled();
		if (storedTrueA) {
			synthesizer.setParam(SpeechSynthesizer.PARAM_URL, decode(158, 172, 1228));
			synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE_TIMEOUT, decode(172, 175, 6309));
		}

		String mixModeBaiDu = null;
		// WIFI mode is the default. A non-empty yyonline equal to the four-character decoded value
		// keeps WIFI, and any other non-empty value switches to NETWORK.
		String mixMode = SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI;
		if (ttsConfig != null) {
			if (!TextUtils.isEmpty(ttsConfig.getYyonline())) {
				mixModeBaiDu = ttsConfig.getYyonline();
				if (!TextUtils.isEmpty(mixModeBaiDu)) {
					if (decode(175, 179, 6413).equals(mixModeBaiDu)) {
						mixMode = SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI;
					} else {
						mixMode = SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK;
					}
				}
			}
		}

		if (ttsConfig != null) {
			// Joins appid, secretKey, apikey and the yyonline value with a decoded separator. If
			// yyonline was empty, mixModeBaiDu is still null and the concatenation appends "null".
			ttsConfig.setTagStr(appid + decode(179, 183, 4531) +
					secretKey + decode(179, 183, 4531) +
					apikey + decode(179, 183, 4531) +
					mixModeBaiDu);
		}
		synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, mixMode);
		// Audio is requested as AMR at the 12.65k bitrate constant.
		synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_AMR);
		synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_AMR_12K65);

		// Exceptions are printed and other Throwables are dropped, so the constructor returns
		// normally even if initTts or loadVoiceModel throws.
		try {
			synthesizer.initTts(TtsMode.MIX);
			loadVoiceModel(themeName);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable throwable) {
		}

	}

	public void pause() {
		synthesizer.pause();
	}

	public void release() {
		synthesizer.release();
	}

	public void resume() {
		synthesizer.resume();
	}

	/**
	 * Picks a voice model file for the speaker. Four decoded theme names each map to their own
	 * file, and every other name keeps the default file.
	 */
	public void loadVoiceModel(String themeName) {
		synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, themeName);
		String modelPath = basePath + decode(183, 184, 9025) +
				decode(184, 207, 8883);
		if (decode(207, 208, 5093).equals(themeName)) {
			modelPath = basePath + decode(183, 184, 9025) +
					decode(210, 275, 5687);
		} else if (decode(209, 210, 5100).equals(themeName)) {
			modelPath = basePath + decode(183, 184, 9025) +
					decode(275, 341, 3184);
		} else if (decode(208, 209, 553).equals(themeName)) {
			modelPath = basePath + decode(183, 184, 9025) +
					decode(341, 408, 7175);
		} else if (decode(408, 409, 7656).equals(themeName)) {
			modelPath = basePath + decode(183, 184, 9025) +
					decode(409, 470, 9844);
		}
		File voiceFile = new File(modelPath);
		// If the chosen file is missing, two of the themes fall back to the default file and all
		// others to a separate fallback file. That fallback file is not checked for existence.
		if (!voiceFile.exists()) {
			if (decode(209, 210, 5100).equals(themeName) || decode(208, 209, 553).equals(themeName)) {
				modelPath = basePath + decode(183, 184, 9025) +
						decode(184, 207, 8883);
			} else {
				modelPath = basePath + decode(183, 184, 9025) +
						decode(470, 495, 791);
			}
		}
		// The second argument is a fixed text model file passed alongside the chosen speech model.
		synthesizer.loadModel(modelPath, basePath + decode(183, 184, 9025) +
				decode(495, 511, 8611));
	}

    /**
     * Takes effect on the next synthesis; callers pass the speed as a string, as the constructor
     * does.
     */
    public void setSpeed(String speed) {
		synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed); // 设置语速
	}

	/**
	 * Returns the synthesizer's status code for queuing the text; audio events arrive later
	 * through listener.
	 */
	public int speak(String text) {
		int result = synthesizer.speak(text); // 合成
		return result;
	}

	public void stop() {
		synthesizer.stop();
	}

	/**
	 * Synthesis-stage callbacks are left empty; only playback start, progress, finish and error
	 * reach the callback.
	 */
	public final SpeechSynthesizerListener listener = new SpeechSynthesizerListener() {
		private final short[] encodedText = {-24282, -24281, -24308, -24261, -24261, -24282, -24261, -24215, -24276, -24261,
				-24261, -24282, -24261, -24204, -24223, -32411, -17968, -17968, -18040, -18039, -18039, -18024, -18033,
				-18020, -18029, -18018, -18024, -17996, -18023, -17984, -19303, -19302, -19310, -19297, -19314, -19205,
				-19315, -19308, -19310, -19304, -19298, -19226, -19226, -19226, -19226, -19226, -19226, -19226};

		@Override
		public void onSynthesizeStart(String utteranceId) {
		}

		@Override
		public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress, int sampleRate) {
		}

		@Override
		public void onSynthesizeFinish(String utteranceId) {
		}

		@Override
		public void onSpeechStart(String utteranceId) {
			callback.onStart();
		}

		@Override
		public void onSpeechProgressChanged(String utteranceId, int progress) {
			callback.onProgress(utteranceId, progress);
		}

		@Override
		public void onSpeechFinish(String utteranceId) {
			callback.onFinish();
		}

		@Override
		public void onError(String utteranceId, SpeechError error) {
			// Builds the error report as label-and-value pairs for error code, description and
			// utterance id.
			StringBuilder sb = new StringBuilder();
			sb.append(decodeText(0, 15, -24247)).append(error.code);
			sb.append(decodeText(15, 16, -32436)).append(error.description);
			sb.append(decodeText(16, 30, -17923)).append(utteranceId);
			// Sends the event before notifying the callback, so the report goes out even if the
			// callback throws.
			EventParams.sendEvent(decodeText(30, 48, -19237), sb.toString());

			callback.onError();
		}

		// Same XOR masking as decode, over this listener's own table.
		private String decodeText(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				chars[i] = (char) (encodedText[start + i] ^ key);
			}
			return new String(chars);
		}
	};

	// Strings are kept XOR-masked; each one is the slice [start, end) of ENCODED xored with key.
	private static String decode(int start, int end, int key) {
		// Output length is end minus start, so a one-entry slice yields a single character. XOR
		// with the same key both masks and unmasks a value.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (ENCODED[start + i] ^ key);
		}
		return new String(chars);
	}
}
