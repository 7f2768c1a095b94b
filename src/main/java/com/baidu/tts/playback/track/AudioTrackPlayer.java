/*
 * Plays synthesized PCM audio through an Android AudioTrack, feeding it chunk by chunk as
 * synthesis tasks arrive. writeAudio drives everything: a START task resets the chunk queue and
 * fires onPlayStart, a DATA task may rebuild the track at a new sample rate, each task's bytes are
 * split into chunks by AudioDataQueue and written in a blocking loop, progress markers raise
 * onPlayProgress, and an END task reports final progress and onPlayEnd. setParams and then
 * createAudioTrack must run before writing, because writeAudio synchronizes on the audioTrack
 * field. pause and resume work with the writer thread through a lock, a condition and the paused
 * flag, while setStreamType, setAttributes and setSampleRate2 swap in a new track and keep params
 * in step.
 */
package com.baidu.tts.playback.track;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.audio.chunk.AudioChunk;
import com.baidu.tts.audio.chunk.AudioDataQueue;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.constants.ChunkType;
import com.baidu.tts.constants.SampleRate;
import com.baidu.tts.model.BaseParams;
import com.baidu.tts.model.SynthesisTask;
import com.baidu.tts.playback.player.PlayerCallback;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioTrackPlayer extends AbstractPlayer {

    /**
     * Source table for decode; each log tag or message passed to LoggerProxy is a slice of these
     * values XORed with the key given at the call.
     */
    private static short[] encodedStrings = {2857, 2845, 2828, 2817, 2823, 2876, 2842, 2825, 2827, 2819, 2872, 2820,
            2825, 2833, 2829, 2842, 2207, 2185, 2200, 2221, 2201, 2184, 2181, 2179, 2239, 2200, 2206, 2185, 2189, 2177,
            2232, 2197, 2204, 2185, 2262, 6190, 6170, 6155, 6150, 6144, 6203, 6173, 6158, 6156, 6148, 6207, 6147, 6158,
            6166, 6154, 6173, 8797, 8718, 8728, 8713, 8764, 8712, 8729, 8724, 8722, 8764, 8713, 8713, 8719, 8724, 8735,
            8712, 8713, 8728, 8718, 8797, 8797, 8797, 8720, 8744, 8718, 8732, 8730, 8728, 8775, 1883, 1814, 1848, 1812,
            1813, 1807, 1822, 1813, 1807, 1839, 1794, 1803, 1822, 1857, 7101, 7049, 7064, 7061, 7059, 7080, 7054, 7069,
            7071, 7063, 7084, 7056, 7069, 7045, 7065, 7054, 1660, 1655, 1645, 1660, 1643, 1593, 1641, 1644, 1645, 8312,
            8268, 8285, 8272, 8278, 8301, 8267, 8280, 8282, 8274, 8297, 8277, 8280, 8256, 8284, 8267, 6069, 6066, 6065,
            6072, 6053, 6066, 6135, 6048, 6053, 6078, 6051, 6066, 5112, 5068, 5085, 5072, 5078, 5101, 5067, 5080, 5082,
            5074, 5097, 5077, 5080, 5056, 5084, 5067, 8633, 8636, 8615, 8634, 8634, 8619, 8608, 8620, 8631, 8634, 8619,
            8637, 8691, 2670, 2670, 2604, 2597, 2597, 2608, 2598, 2615, 2686, 4433, 4433, 4376, 4381, 4360, 4381, 4400,
            4377, 4370, 4379, 4360, 4372, 4417, 5858, 5846, 5831, 5834, 5836, 5879, 5841, 5826, 5824, 5832, 5875, 5839,
            5826, 5850, 5830, 5841, 8618, 8636, 8618, 8610, 8639, 8683, 8617, 8622, 8621, 8612, 8633, 8622, 3917, 3961,
            3944, 3941, 3939, 3928, 3966, 3949, 3951, 3943, 3932, 3936, 3949, 3957, 3945, 3966, 4601, 4591, 4601, 4593,
            4588, 4536, 4601, 4606, 4588, 4605, 4586, 1560, 1580, 1597, 1584, 1590, 1549, 1579, 1592, 1594, 1586, 1545,
            1589, 1592, 1568, 1596, 1579, 1450, 1471, 1448, 1465, 1471, 1460, 1454, 1511, 3515, 3515, 3573, 3555, 3556,
            3556, 3571, 3576, 3554, 3526, 3556, 3577, 3569, 3556, 3571, 3557, 3557, 3499, 2996, 2996, 3049, 3051, 3062,
            3070, 3051, 3068, 3050, 3050, 2980, 9135, 9115, 9098, 9095, 9089, 9146, 9116, 9103, 9101, 9093, 9150, 9090,
            9103, 9111, 9099, 9116, 3615, 3610, 3611, 3663, 3613, 3594, 3612, 3615, 3584, 3585, 3612, 3594, 3629, 3598,
            3592, 3666, 3585, 3610, 3587, 3587, 2860, 2840, 2825, 2820, 2818, 2873, 2847, 2828, 2830, 2822, 2877, 2817,
            2828, 2836, 2824, 2847, 236, 231, 237, 169, 249, 252, 253, 886, 834, 851, 862, 856, 867, 837, 854, 852, 860,
            871, 859, 854, 846, 850, 837, 3081, 3099, 3095, 3082, 3094, 3103, 3112, 3099, 3086, 3103, 3136, 957, 1008,
            988, 1000, 1017, 1012, 1010, 969, 1007, 1020, 1022, 1014, 957, 1006, 1020, 1008, 1005, 1009, 1016, 975,
            1020, 1001, 1016, 935};

    /**
     * Volatile so that a track swapped in by one of the setters is seen by other threads that read
     * the field.
     */
    public volatile AudioTrack audioTrack;

    public AudioTrackParams params;

    // chunk adapter
    public AudioDataQueue audioQueue = new AudioDataQueue();

    /**
     * Highest played length reported in the current request; startRequest resets it to 0 so
     * progress values never move backward within one request.
     */
    public int maxWritten;

    /**
     * The writer thread parks on resumeCondition while paused is true; resume and stop clear the
     * flag and then signal under this lock.
     */
    public final Lock lock = new ReentrantLock();
    public final Condition resumeCondition = lock.newCondition();
    public boolean paused = false;

    // writes a copy of the played audio data when enabled
    public ReflectiveAudioWriter reflectWriter;

    /**
     * Wakes every thread parked in writeAudio's pause loop; signalAll requires the lock to be
     * held, which is why it is taken first.
     */
    private void wakeWaiters() {
        try {
            // notify waiters to continue the drain
            lock.lock();
            resumeCondition.signalAll();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Chunk size in bytes assumes 2 bytes per sample: for example, 16000 Hz at 10 chunks per
     * second gives 16000 * 2 / 10 = 3200 bytes; a chunksPerSecond of 0 throws ArithmeticException.
     */
    private int computeFrameBytes() {
        int chunksPerSecond = params.getChunksPerSecond();
        return params.getSampleRate() * 2 / chunksPerSecond;
    }

    @Override
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns -2 when no track exists. Otherwise, if the rate differs from the live track, the
     * track is rebuilt from params at the new rate, volumes are reapplied, the rate is recorded in
     * params and playback starts. Returns 0 even when an exception was caught and printed.
     */
    @Override
    public int setSampleRate2(int sampleRate) {
        try {
            if (audioTrack == null) {
                return -2;
            }

            LoggerProxy.d(decode(365, 381, 823),
                    decode(381, 392, 3194) + sampleRate + decode(392, 416, 925)
                            + audioTrack.getSampleRate());
            if (sampleRate != audioTrack.getSampleRate()) {

                // create new audioTrack
                AudioTrack newTrack = null;
                int streamType = params.getStreamType();
                int channelMask = params.getChannelMask();
                int encoding = params.getEncoding();
                int mode = params.getMode();
                int usage = params.getUsage();
                int contentType = params.getContentType();
                // 获取最小缓冲区
                int bufferSize = getBufferSize(sampleRate, channelMask, encoding);
                // The old track is released only if it finished initializing; either way the field
                // is overwritten below.
                if (audioTrack.getState() == android.media.AudioTrack.STATE_INITIALIZED) {
                    audioTrack.release();
                }
                // From Lollipop onward the track is built from usage and content type with a newly
                // generated session id; older platforms use the stream-type constructor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(usage)
                            .setContentType(contentType).build();

                    AudioFormat audioFormat =
                            new AudioFormat.Builder().setSampleRate(sampleRate).setEncoding(encoding)
                                    .setChannelMask(channelMask).build();
                    newTrack =
                            new AudioTrack(audioAttributes, audioFormat, bufferSize, mode,
                                    AudioManager.AUDIO_SESSION_ID_GENERATE);
                } else {
                    newTrack = new AudioTrack(streamType, sampleRate, channelMask, encoding, bufferSize,
                            mode);
                }

                // A new track starts at default volume, so the stored left and right volumes are
                // applied again.
                float leftVolume = params.getLeftVolume();
                float rightVolume = params.getRightVolume();
                newTrack.setStereoVolume(leftVolume, rightVolume);
                // replace audioTrack
                audioTrack = newTrack;
                params.setSampleRate3(sampleRate);
                // Playback is restarted at once because the replacement happens while a stream is
                // being written.
                audioTrack.play();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * paused is set before the track is paused, so the writer enters its wait loop as soon as its
     * current write returns. The reflective writer is stopped and dropped, so a fresh one with a
     * new start time is created on the next write if it is enabled.
     */
    @Override
    public void pause() {
        try {
            paused = true;
            if (audioTrack != null) {
                audioTrack.pause();
            }
            if (reflectWriter != null) {
                reflectWriter.stop();
                reflectWriter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears paused before restarting the track, then wakes the writer so that it continues with
     * the next write.
     */
    @Override
    public void resume() {
        try {
            paused = false;
            if (audioTrack != null) {
                audioTrack.play();
            }
            wakeWaiters();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A paused writer is woken first so it does not stay parked. pause and flush discard buffered
     * audio before stop, and the resulting STOPPED play state makes writeAudio leave its write
     * loop and return.
     */
    @Override
    public void stop() {
        try {
            if (paused) {
                paused = false;
                wakeWaiters();
            }
            if (audioTrack != null) {
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.stop();
            }
            if (reflectWriter != null) {
                reflectWriter.stop();
                reflectWriter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After release the field is null, so createAudioTrack must run again before audio can be
     * written; null is returned, which callers here treat as no error.
     */
    @Override
    public TtsError release() {
        stop();
        try {
            if (audioTrack != null) {
                audioTrack.release();
            }
            audioTrack = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The type parameter is only a name; the argument is cast to AudioTrackParams and a different
     * type throws ClassCastException.
     */
    @Override
    public <AudioTrackPlayerParams> void setParams(AudioTrackPlayerParams params) {
        this.params = (AudioTrackParams) params;
    }

    /**
     * Builds a track from the current params but does not start it; play or one of the rebuilding
     * setters starts playback. Returns null as success.
     */
    @Override
    public TtsError createAudioTrack() {
        int sampleRate = params.getSampleRate();
        int channelMask = params.getChannelMask();
        int encoding = params.getEncoding();
        int streamType = params.getStreamType();
        int mode = params.getMode();
        int usage = params.getUsage();
        int contentType = params.getContentType();

        // 获取最小缓冲区
        int bufferSize = getBufferSize(sampleRate, channelMask, encoding);
        AudioTrack newTrack = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(usage)
                    .setContentType(contentType).build();

            AudioFormat audioFormat =
                    new AudioFormat.Builder().setSampleRate(sampleRate).setEncoding(encoding)
                            .setChannelMask(channelMask).build();
            newTrack =
                    new AudioTrack(audioAttributes, audioFormat, bufferSize, mode,
                            AudioManager.AUDIO_SESSION_ID_GENERATE);
        } else {
            newTrack = new AudioTrack(streamType, sampleRate, channelMask, encoding, bufferSize, mode);
        }

        float leftVolume = params.getLeftVolume();
        float rightVolume = params.getRightVolume();
        newTrack.setStereoVolume(leftVolume, rightVolume);
        // 保存该引用
        audioTrack = newTrack;
        return null;
    }

    /**
     * The callback field is copied to a local so that a concurrent setCallback cannot change it
     * between the null check and the call.
     */
    private void dispatchStart(SynthesisTask task) {
        PlayerCallback callback = this.callback;
        if (callback != null) {
            callback.onPlayStart(task);
        }
    }

    private void dispatchEnd(SynthesisTask task) {
        PlayerCallback callback = this.callback;
        if (callback != null) {
            callback.onPlayEnd(task);
        }
    }

    /**
     * The queue is marked finished before onPlayEnd, so a listener reacting to the end sees a
     * completed queue.
     */
    private void finishChunk(SynthesisTask task) {
        audioQueue.finish();
        dispatchEnd(task);
    }

    /**
     * Keeps a running maximum: after 800, a later value of 790 still returns 800.
     */
    private int trackMaxWritten(int written) {
        if (written > this.maxWritten) {
            this.maxWritten = written;
        }

        return this.maxWritten;
    }

    /**
     * Same local-copy pattern as dispatchStart, used for every progress report.
     */
    private void dispatchData(SynthesisTask task) {
        PlayerCallback callback = this.callback;
        if (callback != null) {
            callback.onPlayProgress(task);
        }
    }

    /**
     * Doubles the platform minimum, then keeps it only if it is a whole number of frames, where a
     * frame is bytes per sample times channel count, and is positive. For example, mono 16-bit
     * with a minimum of 1282 gives 2564, which is divisible by 2 and kept; an error code such as
     * -2 gives -4 and falls back to 5120 bytes.
     */
    private int getBufferSize(int sampleRate, int channelMask, int encoding) {
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding) * 2;
        int channelCount = 0;
        switch (channelMask) {
            case AudioFormat.CHANNEL_OUT_DEFAULT:
            case AudioFormat.CHANNEL_CONFIGURATION_MONO:
            case AudioFormat.CHANNEL_OUT_MONO:
                channelCount = 1;
                break;
            case AudioFormat.CHANNEL_CONFIGURATION_STEREO:
            case AudioFormat.CHANNEL_OUT_STEREO:
                channelCount = 2;
                break;
            // For other masks the channel count is the number of bits set in the mask.
            default:
                channelCount = Integer.bitCount(channelMask);
        }
        // Any encoding other than 8-bit PCM is counted as 2 bytes per sample.
        final int encodingBytes = (encoding == AudioFormat.ENCODING_PCM_8BIT ? 1
                : 2);
        if (((bufferSize / (encodingBytes * channelCount) * (encodingBytes * channelCount)) != bufferSize)
                || (bufferSize < 1)) {
            bufferSize = 5 * 1024;
        }
        return bufferSize;
    }

    /**
     * Rebuilds the track with the stream-type constructor on every API level when the type
     * changes. It synchronizes on the current track object, so it waits while writeAudio holds
     * that same object. Returns -2 with no track and otherwise 0, even after a caught exception.
     */
    @Override
    public int setStreamType(int streamType) {
        LoggerProxy.d(decode(0, 16, 2920),
                decode(16, 35, 2284) + streamType);
        if (audioTrack == null) {
            return -2;
        }

        // 加锁 调整参数的时候需要加锁
        synchronized (audioTrack) {

            try {
                if (streamType != params.getStreamType()) {
                    // create new audioTrack
                    AudioTrack newTrack = null;
                    int sampleRate = params.getSampleRate();
                    int channelMask = params.getChannelMask();
                    int encoding = params.getEncoding();
                    int mode = params.getMode();
                    // 获取最小缓冲区
                    int bufferSize = getBufferSize(sampleRate, channelMask, encoding);
                    if (audioTrack.getState() == android.media.AudioTrack.STATE_INITIALIZED) {
                        audioTrack.release();
                    }

                    newTrack = new AudioTrack(streamType, sampleRate, channelMask, encoding, bufferSize,
                            mode);

                    // The new stream type is stored only once the replacement track object has
                    // been built.
                    params.setStreamType(streamType);

                    float leftVolume = params.getLeftVolume();
                    float rightVolume = params.getRightVolume();
                    newTrack.setStereoVolume(leftVolume, rightVolume);
                    // replace audioTrack and stream type;
                    audioTrack = newTrack;
                    audioTrack.play();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * A no-op until createAudioTrack has produced a track; exceptions are printed and dropped.
     */
    @Override
    public void play() {
        try {
            if (audioTrack != null) {
                audioTrack.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets per-request state: the chunk size is derived from params, the queue and maxWritten
     * are cleared, and onPlayStart fires last.
     */
    private void startRequest(SynthesisTask task) {
        // compute frame byte
        int frameBytes = computeFrameBytes();
        audioQueue.setChunkSize(frameBytes);

        audioQueue.reset();
        this.maxWritten = 0;

        dispatchStart(task);
    }

    /**
     * Returns -2 with no track or after a caught exception, -1 before Lollipop, and 0 otherwise,
     * including when nothing changed.
     */
    @Override
    public int setAttributes(int usage, int contentType) {
        LoggerProxy.d(decode(35, 51, 6255),
                decode(51, 80, 8829) + usage + decode(80, 94, 1915)
                        + contentType);
        if (audioTrack == null) {
            return -2;
        }

        // 加锁 调整参数的时候需要加锁
        synchronized (audioTrack) {

            try {
                // The track is rebuilt when either usage or content type differs from params.
                if (!(usage == params.getUsage() && contentType == params.getContentType())) {

                    // create new audioTrack
                    AudioTrack newTrack = null;
                    int sampleRate = params.getSampleRate();
                    int channelMask = params.getChannelMask();
                    int encoding = params.getEncoding();
                    int mode = params.getMode();
                    // 获取最小缓冲区
                    int bufferSize = getBufferSize(sampleRate, channelMask, encoding);
                    // This check comes before release, so on old platforms the existing track is
                    // left untouched.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        return -1;
                    }
                    if (audioTrack.getState() == android.media.AudioTrack.STATE_INITIALIZED) {
                        audioTrack.release();
                    }
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(usage)
                            .setContentType(contentType).build();

                    AudioFormat audioFormat =
                            new AudioFormat.Builder().setSampleRate(sampleRate).setEncoding(encoding)
                                    .setChannelMask(channelMask).build();
                    newTrack =
                            new AudioTrack(audioAttributes, audioFormat, bufferSize, mode,
                                    AudioManager.AUDIO_SESSION_ID_GENERATE);

                    params.setUsage2(usage);
                    params.setContentType2(contentType);

                    float leftVolume = params.getLeftVolume();
                    float rightVolume = params.getRightVolume();
                    newTrack.setStereoVolume(leftVolume, rightVolume);
                    // replace audioTrack
                    audioTrack = newTrack;
                    audioTrack.play();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return -2;
            }
        }

        return 0;
    }

    /**
     * Applies the volumes to the live track and stores them so that rebuilt tracks keep them;
     * returns the AudioTrack result code. Throws NullPointerException if no track has been
     * created.
     */
    @Override
    public int setVolume(float leftVolume, float rightVolume) {
        int result = audioTrack.setStereoVolume(leftVolume, rightVolume);
        params.setLeftVolume(leftVolume);
        params.setRightVolume(rightVolume);
        return result;
    }

    /**
     * Holds the monitor of the current track for the whole task, so setters that synchronize on
     * that same object wait until the task has been written. Returns null in every path: on
     * success, on a write error and after a stop.
     */
    @Override
    public TtsError writeAudio(SynthesisTask task) {

        synchronized (audioTrack) {
            LoggerProxy.d(decode(94, 110, 7164), decode(110, 119, 1561));

            if (task != null) {
                ChunkType chunkType = task.getChunkType();
                if (chunkType == ChunkType.START) {
                    // A period of 0 turns off periodic position callbacks for the new request.
                    audioTrack.setPositionNotificationPeriod(0);
                    startRequest(task);
                }

                if (chunkType == ChunkType.DATA) {
                    // Each DATA task may carry its own rate; a mismatch rebuilds the track through
                    // setSampleRate2 before any of its bytes are written.
                    int sampleRate = task.getSampleRate().getRate();
                    if (sampleRate != audioTrack.getSampleRate()) {
                        setSampleRate2(sampleRate);
                    }

                    audioQueue.setTotalLength(task.getTotalLength());
                }

                // The queue receives only the byte count; the chunks it returns are then read from
                // this task's array at their offsets.
                byte[] data = task.getAudioData();
                if (data != null) {
                    audioQueue.appendLength(data.length);
                }

                // Drains every chunk the queue can produce from the lengths appended so far.
                while (audioQueue.hasNext()) {
                    AudioChunk chunk = audioQueue.nextChunk();

                    final int offset = chunk.getOffset();
                    final int length = chunk.getLength();
                    int written = 0;
                    // Stream-mode writes may accept fewer bytes than asked, so the remainder is
                    // retried: a 3200-byte chunk with 2048 accepted is followed by a write of 1152
                    // at offset + 2048. The loop ends once the chunk is written, the track is
                    // stopped, or the task has no data; with no data, queued chunks still report
                    // progress.
                    while ((written < length) && (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) && (data != null)) {
                        int remain = length - written;

                        LoggerProxy.d(decode(119, 135, 8249), decode(135, 147, 6103));
                        // When enabled, the same bytes are copied to the reflective writer before
                        // they reach the track; the writer is created lazily and again after pause
                        // or stop has dropped it.
                        if (ReflectiveAudioWriter.isEnabled()) {
                            if (reflectWriter == null) {
                                reflectWriter = new ReflectiveAudioWriter(System.currentTimeMillis());
                            }
                            if (reflectWriter != null) {
                                reflectWriter.write(data, offset + written, remain);
                            }
                        }
                        int ret = audioTrack.write(data, offset + written, remain);
                        LoggerProxy.d(decode(147, 163, 5049),
                                decode(163, 176, 8654) + ret + decode(176, 185, 2627) + written
                                        + decode(185, 198, 4476) + length);
                        // A negative result is an AudioTrack error code; the task is abandoned
                        // with no progress or end callback.
                        if (ret < 0) {
                            return null;
                        } else {
                            written += ret;
                            // After each accepted write the writer parks while paused. Rechecking
                            // paused under the lock means a resume that lands between the loop
                            // test and await is not missed, and the outer while makes a spurious
                            // wakeup wait again.
                            while (paused) {
                                // 暂停后进入等待状态，直到resume方法被调用
                                try {
                                    lock.lock();
                                    LoggerProxy.d(decode(198, 214, 5795),
                                            decode(214, 226, 8651) + System.currentTimeMillis());
                                    if (paused) {
                                        resumeCondition.await();
                                    }
                                    LoggerProxy.d(decode(226, 242, 3852),
                                            decode(242, 253, 4504) + System.currentTimeMillis());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    lock.unlock();
                                }
                            }
                        }
                    }

                    // A stop during this chunk ends the task here, skipping its progress and end
                    // callbacks.
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                        return null;
                    }

                    // The played length is the total length times the chunk's fraction, capped
                    // below by the running maximum: a total of 32000 at 0.25 gives 8000. A copy
                    // carrying that value is dispatched in place of task.
                    if (chunk.isProgressMarker()) {
                        int totalSamples = task.getTotalLength();
                        float percent = chunk.getPercent();
                        int played = Math.round(totalSamples * percent);
                        int max = trackMaxWritten(played);

                        LoggerProxy.d(decode(253, 269, 1625),
                                decode(269, 277, 1498) + percent + decode(277, 295, 3478)
                                        + played + decode(295, 306, 2969) + max);
                        SynthesisTask updated = task.copy();
                        updated.setPlayedLength(max);
                        dispatchData(updated);
                    }

                }

                // Reached only when no write error or stop returned early; the queue's progress
                // becomes the final played length before the queue is finished and onPlayEnd
                // fires.
                if (chunkType == ChunkType.END) {
                    int written = audioQueue.getProgress();

                    // last chunk to update written
                    SynthesisTask updated = task.copy();
                    updated.setPlayedLength(written);
                    dispatchData(updated);

                    finishChunk(task);
                }
            } else {
                // A null task writes nothing and fires no callback; it only logs.
                LoggerProxy.d(decode(306, 322, 9198), decode(322, 342, 3695));
            }

            LoggerProxy.d(decode(342, 358, 2925), decode(358, 365, 137));
        }

        return null;
    }

    /**
     * Produces end - start characters, each being the stored value at start + index XORed with
     * key; the range 0 to 16, for example, yields 16 characters.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Track settings that every rebuild reads; by default mono, 16-bit PCM, stream mode, full
     * volume, media usage and music content. The setters in the player update these fields so that
     * later rebuilds keep the current settings.
     */
    public static class AudioTrackParams extends BaseParams<AudioTrackParams> {

        public int sampleRate = SampleRate.DEFAULT.getRate();
        public int channelMask = AudioFormat.CHANNEL_OUT_MONO;
        public int encoding = AudioFormat.ENCODING_PCM_16BIT;
        public int mode = AudioTrack.MODE_STREAM;

        public float leftVolume = 1.0f;

        public float rightVolume = 1.0f;

        public int usage = AudioAttributes.USAGE_MEDIA;

        public int contentType = AudioAttributes.CONTENT_TYPE_MUSIC;

        public int getSampleRate() {
            return sampleRate;
        }

        public int getChannelMask() {
            return channelMask;
        }

        public int getEncoding() {
            return encoding;
        }

        public int getMode() {
            return mode;
        }

        public float getLeftVolume() {
            return leftVolume;
        }

        public float getRightVolume() {
            return rightVolume;
        }

        public int getUsage() {
            return usage;
        }

        public int getContentType() {
            return contentType;
        }

        /**
         * In this file this is called only by setSampleRate2, after a replacement track has been
         * built.
         */
        public void setSampleRate3(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public void setRightVolume(float rightVolume) {
            this.rightVolume = rightVolume;
        }

        public void setUsage2(int usage) {
            this.usage = usage;
        }

        public void setContentType2(int contentType) {
            this.contentType = contentType;
        }

        public void setLeftVolume(float leftVolume) {
            this.leftVolume = leftVolume;
        }
    }

}
