/*
 * Runs model-file downloads on a pool of five threads and sends each lifecycle call and start
 * request to a swappable state object, so behaviour depends on which state is current. The current
 * state handles start and can reach submitTask, which wraps the request in a DownloadTask2,
 * submits it and returns a TaskHandle with the future and task for later cancellation. Each task
 * asks the listener for the file bag of the request's key, fetches the bag's first URL
 * synchronously on the pool thread into the request's file path, and reports to the request.
 * Callbacks are dropped once the controller is no longer alive. The listener must be set and
 * createExecutor called before tasks can run.
 */
package com.baidu.tts.synthesis;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.model.ModelFileBags;
import com.baidu.tts.constants.ErrorCode;
import com.baidu.tts.constants.TimeoutConfig;
import com.baidu.tts.core.error.ErrorFactory;
import com.baidu.tts.lifecycle.AbstractLifecycle;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.baidu.tts.provider.ModelInfoProvider;
import com.baidu.tts.thread.factory.NamedThreadFactory;
import com.baidu.tts.tools.FileTools;
import com.baidu.tts.tools.StringTool;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 模型文件下载控制器，按当前状态处理下载请求
 */
public class SynthesisController extends AbstractLifecycle {
    private static short[] ENCODED_STRINGS = {5793, 5770, 5778, 5771, 5769, 5770, 5764, 5761, 5792, 5771, 5762, 5772,
            5771, 5760, 6721, 6726, 6725, 6732, 6737, 6726, 6659, 6736, 6742, 6721, 6734, 6730, 6743, 3551, 3545, 3534,
            3521, 3525, 3544, 3468, 3529, 3540, 3535, 3529, 3548, 3544, 3525, 3523, 3522, 7087, 7081, 7097, 7097, 7102,
            7136, 7081, 7074, 7098, 7075, 7073, 7074, 7084, 7081, 7069, 7074, 7074, 7073, 7065, 7077, 7103, 7080, 7084,
            7081, 9084, 9047, 9039, 9046, 9044, 9047, 9049, 9052, 9085, 9046, 9055, 9041, 9046, 9053, 3096, 3091, 3081,
            3096, 3087, 3165, 3086, 3081, 3090, 3085, 806, 801, 802, 811, 822, 801, 868, 805, 819, 805, 813, 816, 784,
            801, 822, 809, 813, 810, 805, 816, 813, 811, 810, 2530, 2533, 2551, 2534, 2545, 2467, 2530, 2548, 2530,
            2538, 2551, 2519, 2534, 2545, 2542, 2538, 2541, 2530, 2551, 2538, 2540, 2541, 2467, 2538, 2544, 2519, 2534,
            2545, 2542, 2538, 2541, 2530, 2551, 2538, 2540, 2541, 2494, 5956, 5967, 5957, 5889, 5970, 5973, 5966,
            5969};
    /**
     * Each state gets this controller, so it can switch state through setState and reach the
     * executor.
     */
    public CancelState cancelState = new CancelState(this);
    public ReadyState readyState = new ReadyState(this);
    public RunningState runningState = new RunningState(this);
    public InitState initState = new InitState(this);
    /**
     * Volatile so pool threads calling isCanceled see the latest transition. A new controller
     * starts in initState.
     */
    public volatile SynthesisState state = initState;
    /**
     * Null until createExecutor runs and again after shutdownExecutor. submitTask on a null
     * executor throws NullPointerException inside its try, which becomes a TASK_SUBMIT_ERROR.
     */
    public ThreadPoolExecutor executor;
    /**
     * Supplies model file bags to downloads, which use it with no null check.
     */
    public ModelInfoProvider listener;

    /**
     * Runs the inherited create() during construction, before any state method can be reached.
     */
    public SynthesisController() {
        create();
    }

    @Override
    public TtsError initialize() {
        // Every lifecycle method only forwards to the current state, so the same call can do
        // different things in different states.
        return state.initialize();
    }

    @Override
    public void launch() {
        state.launch();
    }

    @Override
    public void stop() {
        state.stop();
    }

    @Override
    public void pause() {
        state.pause();
    }

    @Override
    public void resume() {
        state.resume();
    }

    @Override
    public void destroy() {
        state.destroy();
    }

    @Override
    public boolean isRunning() {
        // Only the running state counts; ready or cancel report false.
        return (state == runningState);
    }

    /**
     * 返回是否是取消状态
     *
     * @return 当前线程被中断或处于取消状态时返回 true
     */
    @Override
    public boolean isCanceled() {
        // The interrupt check covers a pool thread whose future was cancelled with interruption,
        // as TaskHandle.cancel does. isInterrupted does not clear the flag.
        boolean isThreadInterrupted = Thread.currentThread().isInterrupted();
        return isThreadInterrupted || (state == cancelState);
    }

    /**
     * Static, so the inner task can fetch the listener through SynthesisController.this.
     */
    public static ModelInfoProvider getListener(SynthesisController controller) {
        return controller.listener;
    }

    public void setListener(ModelInfoProvider listener) {
        this.listener = listener;
    }

    public InitState getInitState() {
        return initState;
    }

    public CancelState getCancelState() {
        return cancelState;
    }

    public ReadyState getReadyState() {
        return readyState;
    }

    public RunningState getRunningState() {
        return runningState;
    }

    public SynthesisState getState() {
        return state;
    }

    /**
     * No check is made, so any SynthesisState can be installed.
     */
    public void setState(SynthesisState state) {
        this.state = state;
    }

    public TaskHandle start(SynthesisRequest request) {
        // The current state decides whether the request is submitted and what handle comes back.
        return state.start(request);
    }

    public TaskHandle submitTask(SynthesisRequest request) {
        DownloadTask2 task = new DownloadTask2(request);
        // onSubmit runs before the executor accepts the task, so a request can see onSubmit
        // followed by onError when submission fails.
        request.onSubmit();
        final String TAG = decode(0, 14, 5861);
        LoggerProxy.d(TAG, decode(14, 27, 6691));
        Future<Void> future;
        try {
            // A shut-down pool throws RejectedExecutionException and a null pool throws
            // NullPointerException. Both land in the catch below.
            future = executor.submit(task);
        } catch (Exception e) {
            LoggerProxy.d(TAG, decode(27, 43, 3500));
            request.onError(ErrorFactory.getInstance().createError(ErrorCode.TASK_SUBMIT_ERROR, e));
            future = null;
        }
        // A handle is returned even on failure, with a null future. TaskHandle.cancel then skips
        // the future but still cancels the task.
        TaskHandle handle = new TaskHandle();
        handle.setFuture(future);
        handle.setTask(task);
        return handle;
    }

    public void createExecutor() {
        // A fixed pool runs at most five downloads at once, and further tasks wait in the pool's
        // unbounded queue. The cast holds because newFixedThreadPool builds a ThreadPoolExecutor.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5,
                new NamedThreadFactory(decode(43, 67, 7117)));
    }

    public void shutdownExecutor() {
        final String TAG = decode(67, 81, 9016);
        LoggerProxy.d(TAG, decode(81, 91, 3197));
        if (executor != null) {
            if (!executor.isShutdown()) {
                // shutdownNow interrupts running tasks and discards queued ones, so a queued
                // request that never started gets no callback from this controller.
                executor.shutdownNow();
            }
            try {
                LoggerProxy.d(TAG, decode(91, 114, 836));
                // Waits up to the configured await timeout in milliseconds. The result is only
                // logged, and the executor is dropped either way.
                boolean isTermination = executor.awaitTermination(
                        TimeoutConfig.DEFAULT.getAwaitTimeout(), TimeUnit.MILLISECONDS);
                LoggerProxy.d(TAG, decode(114, 151, 2435)
                        + isTermination);
            } catch (InterruptedException e) {
                // 不作任何处理
            }

            // With the executor nulled, later submissions fail with TASK_SUBMIT_ERROR until
            // createExecutor runs again.
            executor = null;
        }

        LoggerProxy.d(TAG, decode(151, 159, 5921));
    }

    // 字符串以异或方式编码存放
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * 下载单个模型文件的任务
     */
    public class DownloadTask2 implements Callable<Void> {
        private static short[] ENCODED_STRINGS = {1437, 1462, 1454, 1463, 1461, 1462, 1464, 1469, 1422, 1462, 1451,
                1458, 1529, 1450, 1453, 1464, 1451, 1453, 1529, 1471, 1456, 1461, 1468, 1424, 1469, 1508, 444, 407,
                399, 406, 404, 407, 409, 412, 445, 406, 415, 401, 406, 413, 7580, 7571, 7574, 7583, 7603, 7582, 7642,
                7571, 7561, 7642, 7572, 7567, 7574, 7574, 1367, 1355, 1355, 1359, 1356, 1850, 1853, 1854, 1847, 1834,
                1853, 1912, 1855, 1853, 1836, 1912, 1854, 1841, 1844, 1853, 1809, 1852, 1893, 2989, 2986, 2996, 3064,
                2993, 2987, 3064, 2998, 2989, 2996, 2996, 6590, 6585, 6567, 6569, 6570, 6572, 6584, 6635, 6562, 6584,
                6635, 6565, 6590, 6567, 6567, 8795, 8816, 8808, 8817, 8819, 8816, 8830, 8827, 8776, 8816, 8813, 8820,
                8767, 8826, 8817, 8827};

        public SynthesisRequest request;
        /**
         * Set only once a download reaches a usable URL, so cancelling earlier has no HTTP request
         * to abort.
         */
        public SyncHttpClient httpClient;

        public DownloadTask2(SynthesisRequest request) {
            super();
            this.request = request;
        }

        public Void download() throws Exception {
            // onStart always comes first. Exactly one outcome follows: an empty key, a null file
            // bag or a null URL each produce a MODEL_DOWNLOAD_ERROR, and anything else starts the
            // HTTP GET. Exceptions from the listener lookup propagate to the task's future.
            request.onStart();
            String key = request.getKey();
            final String TAG = decode(26, 40, 504);
            final String message = decode(0, 26, 1497) + key;
            LoggerProxy.d(TAG, message);
            if (StringTool.isEmpty(key)) {
                TtsError parameterError = ErrorFactory.getInstance().createError(ErrorCode.MODEL_DOWNLOAD_ERROR,
                        decode(40, 54, 7674));
                request.onError(parameterError);
            } else {
                // The provider takes a set of keys, so the single key is wrapped in a one-element
                // set. get() is then called at once on this pool thread.
                Set<String> keys = new HashSet<String>();
                keys.add(key);
                ModelFileBags modelFileBags = (ModelFileBags) getListener(SynthesisController.this)
                        .getModelFileBags(keys).get();
                if (modelFileBags != null) {
                    // Only the first URL of the bag, at index 0, is ever used.
                    String url = modelFileBags.getUrl(0);
                    if (url != null) {
                        // 判断http还是https
                        if (url.startsWith(decode(54, 59, 1343))) {
                            // A URL starting with the decoded prefix gets a client built with
                            // explicit ports 80 and 443, and any other URL gets the default
                            // client.
                            httpClient = new SyncHttpClient(false, 80, 443);
                        } else {
                            httpClient = new SyncHttpClient();
                        }
                        // URL encoding is off, so the URL must already be encoded as the server
                        // expects.
                        httpClient.setURLEncodingEnabled(false);
                        httpClient.setTimeout(TimeoutConfig.DEFAULT.getHttpTimeout());
                        // Up to 5 retries, with 1500 ms between attempts.
                        httpClient.setMaxRetriesAndTimeout(5, 1500);
                        File outputFile = FileTools.getFile(request.getFilePath());

                        final String finalKey = key;
                        // The subclass gates each callback on SynthesisController.this.isAlive(),
                        // so once the controller is no longer alive the request hears nothing more
                        // from this download.
                        AsyncHttpResponseHandler handler = new DownloadResponseHandler(
                                outputFile, request) {
                            private static short[] ENCODED_STRINGS = {9158, 9118, 9092, 9150, 9113, 9091, 9106, 9093,
                                    9093, 9090, 9095, 9091, 9106, 9107, 9162, 12530, 12505, 12481, 12504, 12506, 12505,
                                    12503, 12498, 12531, 12504, 12497, 12511, 12504, 12499, 16642, 16729, 16707, 16761,
                                    16734, 16708, 16725, 16706, 16706, 16709, 16704, 16708, 16725, 16724, 16653, 17172,
                                    17172, 17247, 17232, 17237, 17244, 17264, 17245, 17156, 23370, 23393, 23417, 23392,
                                    23394, 23393, 23407, 23402, 23371, 23392, 23401, 23399, 23392, 23403};

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                                String message = decode(0, 15, 9207)
                                        + Thread.currentThread().isInterrupted();
                                LoggerProxy.d(decode(15, 29, 12470), message);
                                // The log above records the thread's interrupt flag to show
                                // whether the failure came from a cancellation.
                                if (SynthesisController.this.isAlive()) {
                                    super.onFailure(statusCode, headers, throwable, file);
                                }
                            }

                            @Override
                            public void onProgress(long current, long count) {
                                if (SynthesisController.this.isAlive()) {
                                    super.onProgress(current, count);
                                }
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, File file) {
                                String message = decode(29, 44, 16688)
                                        + Thread.currentThread().isInterrupted() + decode(44, 53, 17209) + finalKey;
                                LoggerProxy.d(decode(53, 67, 23310), message);
                                if (SynthesisController.this.isAlive()) {
                                    super.onSuccess(statusCode, headers, file);
                                }
                            }

                            private static String decode(int start, int end, int key) {
                                char[] chars = new char[end - start];
                                for (int index = 0; index < end - start; index++) {
                                    chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
                                }
                                return new String(chars);
                            }

                        };
                        // Synchronous mode runs the callbacks on this pool thread inside
                        // httpClient.get. The request's outcome is therefore delivered before
                        // download returns and the future completes.
                        handler.setUseSynchronousMode(true);
                        LoggerProxy.d(TAG, decode(59, 77, 1880) + key);
                        // SyncHttpClient blocks here until the transfer ends, fails after retries,
                        // or is cancelled.
                        httpClient.get(url, handler);
                    } else {
                        TtsError error = ErrorFactory.getInstance().createError(ErrorCode.MODEL_DOWNLOAD_ERROR,
                                decode(77, 88, 3032));
                        request.onError(error);
                    }

                } else {
                    TtsError error = ErrorFactory.getInstance().createError(ErrorCode.MODEL_DOWNLOAD_ERROR,
                            decode(88, 103, 6603));
                    request.onError(error);
                }

            }
            LoggerProxy.d(TAG, decode(103, 119, 8735));
            return null;
        }

        public void cancel() {
            if (httpClient != null) {
                // Passing true asks the client to interrupt requests already in progress.
                // TaskHandle.cancel calls this after cancelling the future.
                httpClient.cancelAllRequests(true);
            }
        }

        public SynthesisRequest getRequest() {
            return request;
        }

        @Override
        public Void call() throws Exception {
            // The executor runs download through call, so a thrown exception ends up in the
            // Future.
            return download();
        }

        private static String decode(int start, int end, int key) {
            // Same slice-XOR decoding as the outer class, but over this class's own table.
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
            }
            return new String(chars);
        }
    }

}
