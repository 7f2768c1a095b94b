/*
 * Runs model downloads for the text-to-speech client on one background thread. A caller installs a
 * ModelConfig with setConfig, then passes DownloadHandler objects to download. Each handler
 * becomes a DownloadTask2 queued on a lazily created single-thread executor, and the task's Future
 * is stored on the handler. The task loads model, file and resource info through ModelStore
 * processes backed by the config's database, querying the config for anything missing. It then
 * starts a SynthesisController job for each ready resource. download and the lifecycle methods
 * synchronize on this instance, and release tears down the store, executor and synthesizer in a
 * fixed order.
 */
package com.baidu.tts.download;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.model.Conditions;
import com.baidu.tts.client.model.DownloadHandler;
import com.baidu.tts.client.model.ModelBags;
import com.baidu.tts.client.model.ModelFileBags;
import com.baidu.tts.config.ModelConfig;
import com.baidu.tts.constants.ErrorCode;
import com.baidu.tts.constants.Timeout;
import com.baidu.tts.database.ModelDatabase;
import com.baidu.tts.synthesis.SynthesisController;
import com.baidu.tts.synthesis.SynthesisRequest;
import com.baidu.tts.download.model.FileProcess;
import com.baidu.tts.download.model.ModelProcess;
import com.baidu.tts.download.model.ModelStore;
import com.baidu.tts.download.model.ResourceProcess;
import com.baidu.tts.core.error.ErrorFactory;
import com.baidu.tts.lifecycle.Lifecycle;
import com.baidu.tts.tools.DataTool;
import com.baidu.tts.tools.StringTool;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DownloadManager implements Lifecycle {

    /**
     * Character codes read in slices by decode, with each slice paired with its own key at the
     * call site, so changing a value or a slice bound changes the logged text.
     */
    private static short[] encoded = {653, 678, 702, 679, 677, 678, 680, 685, 684, 699, 9475, 9480, 9488, 9481, 9483,
            9480, 9478, 9475, 9543, 9487, 9478, 9481, 9475, 9483, 9474, 9493, 9562, 3628, 3591, 3615, 3590, 3588, 3591,
            3593, 3596, 3597, 3610, 480, 491, 497, 480, 503, 421, 502, 497, 490, 501, 7513, 7538, 7530, 7539, 7537,
            7538, 7548, 7545, 7544, 7535, 4621, 4618, 4632, 4617, 4638, 4684, 4617, 4610, 4619, 4613, 4610, 4617, 4684,
            4639, 4632, 4611, 4636, 246, 221, 197, 220, 222, 221, 211, 214, 215, 192, 1692, 1691, 1688, 1681, 1676,
            1691, 1758, 1695, 1673, 1695, 1687, 1674, 1706, 1691, 1676, 1683, 1687, 1680, 1695, 1674, 1687, 1681, 1680,
            6632, 6595, 6619, 6594, 6592, 6595, 6605, 6600, 6601, 6622, 9854, 9849, 9835, 9850, 9837, 9791, 9854, 9832,
            9854, 9846, 9835, 9803, 9850, 9837, 9842, 9846, 9841, 9854, 9835, 9846, 9840, 9841, 9791, 9846, 9836, 9803,
            9850, 9837, 9842, 9846, 9841, 9854, 9835, 9846, 9840, 9841, 9762, 5703, 5740, 5748, 5741, 5743, 5740, 5730,
            5735, 5734, 5745, 1919, 1908, 1918, 1850, 1897, 1902, 1909, 1898};

    /**
     * Must be set through setConfig before a task runs, because runDownload reads the database,
     * the queries and the model directory from it. A task running without it fails inside its try
     * block and reports a check exception to its handler.
     */
    public ModelConfig config;

    /**
     * Created on first use by ensureExecutor and set back to null by release, so a download after
     * release gets a fresh executor.
     */
    public ExecutorService executor;

    /**
     * Shared process store that every task looks models, files and resources up in; release clears
     * it.
     */
    public ModelStore modelStore = ModelStore.getInstance();
    
    public SynthesisController synthesizer = new SynthesisController();
    
    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object.
     */
    public static volatile DownloadManager instance = null;
    
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }

        return instance;
    }
    /**
     * Not synchronized; pushes the config's database into the shared store and registers the
     * config as the synthesizer's listener, so a null config throws here.
     */
    public void setConfig(ModelConfig config) {
        this.config = config;
        this.modelStore.setDatabase(this.config.getDatabase());
        this.synthesizer.setListener(this.config);
    }

    
    /**
     * A single thread makes download tasks run one at a time in submission order.
     */
    private ExecutorService ensureExecutor() {
        synchronized (this) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            return executor;
        }
    }

    /**
     * Returns at once with the same handler; results and errors reach the handler later from the
     * background task rather than as exceptions here.
     */
    public DownloadHandler download(DownloadHandler handler) {

        synchronized (this) {
            LoggerProxy.d(decode(0, 10, 713), decode(10, 27, 9575) + handler);
            DownloadTask2 task = new DownloadTask2(handler);
            Future<?> future = ensureExecutor().submit(task);
            handler.setCheckFuture(future);
            return handler;
        }
    }

    // XORs a slice of the encoded table with the given key to produce a string
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
    
    
    /**
     * Non-static, so it reads the outer config, modelStore and synthesizer at run time rather than
     * when it was created.
     */
    public class DownloadTask2 implements Callable {

        private static short[] encoded = {3923, 3960, 3936, 3961, 3963, 3960, 3958, 3955, 3954, 3941, 1507, 1505,
                1514, 1515, 1506, 1479, 1514, 1459, 2176, 2191, 2186, 2179, 2223, 2178, 2267, 9612, 9622, 9643, 9600,
                9600, 9601, 9633, 9610, 9618, 9611, 9609, 9610, 9604, 9601, 9688, 7619, 7619, 7560, 7559, 7554, 7563,
                7591, 7562, 7635, 2936, 2943, 2940, 2933, 2920, 2943, 2874, 2942, 2933, 2925, 2932, 2934, 2933, 2939,
                2942, 2874, 2940, 2931, 2934, 2943, 2899, 2942, 2855, 3405, 3408, 3403, 3405, 3416, 3420, 3393, 3399,
                3398, 3349};

        public DownloadHandler handler;
        
        public DownloadTask2(DownloadHandler handler) {
            this.handler = handler;
        }

        /**
         * Works in stages: model info, file ids, file info, resource ids, then synthesis starts.
         * Each failing stage reports an error through modelProcess.notifyError and returns an
         * empty result. Null is returned only when the thread is interrupted before a resource
         * starts.
         */
        public DownloadResult runDownload() throws Exception {
            String tag = decode(0, 10, 3863);
            String message = decode(10, 18, 1422);
            
            DownloadResult downloadResult = new DownloadResult();
            String modelId = this.handler.getModelId();
            // Called outside the try, so an exception here escapes to the task's Future instead of
            // reaching the handler.
            ModelProcess modelProcess = modelStore.getModelProcess(modelId);
            try {
                ModelDatabase database = config.getDatabase();
                modelProcess.addHandler(handler);
                // A false result means the database lacks this model, so the config is queried by
                // id, the call blocks on the result, and the answer is saved for later runs.
                if (!modelProcess.loadInfo(database)) {
                    Conditions conditions = new Conditions();
                    conditions.appendId(modelId);
                    ModelBags modelBags = config.queryModels(conditions).get();
                    if (modelBags == null || modelBags.isEmpty()) {
                        TtsError error = ErrorFactory.getInstance().createError(ErrorCode.MODEL_INFO_NOT_FOUND, message + modelId);
                        modelProcess.notifyError(handler, error);
                        return downloadResult;
                    }
                    modelProcess.saveInfo(modelBags, database);
                }

                Set<String> fileIds = modelProcess.getFileIds();
                if (DataTool.isSetEmpty(fileIds)) {
                    TtsError error = ErrorFactory.getInstance().createError(ErrorCode.MODEL_FILE_IDS_EMPTY, message + modelId);
                    modelProcess.notifyError(handler, error);
                    return downloadResult;
                }

                for (String fileId : fileIds) {
                    FileProcess fileProcess = modelStore.getFileProcess(fileId);
                    // Only files missing from the database are queried, one blocking query per
                    // file id.
                    if (!fileProcess.loadInfo(database)) {

                        Set<String> ids = new HashSet<String>();
                        ids.add(fileId);
                        ModelFileBags fileBags = config.queryModelFiles(ids).get();
                        if (fileBags == null || fileBags.isEmpty()) {
                            TtsError error = ErrorFactory.getInstance().createError(ErrorCode.MODEL_FILE_INFO_NOT_FOUND, decode(18, 25, 2278) + fileId);
                            modelProcess.notifyError(handler, error);
                            return downloadResult;
                        }

                        // Paths are resolved against the configured model directory before the
                        // info is saved.
                        fileBags.generateAbsPath(config.getModelDir());
                        fileProcess.saveInfo(fileBags, database);
                    }
                }

                // Resource ids are derived from the model and file info loaded above, so this must
                // come after the file loop.
                modelProcess.buildResources();
                Set<String> resourceIds = modelProcess.getResourceIds();

                if (DataTool.isSetEmpty(resourceIds)) {
                    TtsError error = ErrorFactory.getInstance().createError(ErrorCode.MODEL_RESOURCE_IDS_EMPTY, message + modelId);
                    modelProcess.notifyError(handler, error);
                    return downloadResult;
                }

                for (String id : resourceIds) {
                    // Empty ids are skipped and count as neither started nor failed.
                    if (!StringTool.isEmpty(id)) {
                        ResourceProcess resourceProcess = modelStore.getResourceProcess(id);
                        resourceProcess.addModelId(modelId);

                        boolean ready = resourceProcess.prepare(database);
                        String name = resourceProcess.getName();
                        LoggerProxy.d(tag, decode(25, 40, 9701) + ready + decode(40, 49, 7662) + name);
                        if (ready) {
                            if (resourceProcess.needsReset()) {
                                resourceProcess.reset();
                            }
                            SynthesisRequest request = new SynthesisRequest();
                            request.setResource(resourceProcess);
                            // release calls shutdownNow, which interrupts this thread; returning
                            // here starts no more resources and reports no error, while resources
                            // already started keep their futures.
                            if (Thread.currentThread().isInterrupted()) {
                                return null;
                            }
                            LoggerProxy.d(tag, decode(49, 72, 2842) + name);
                            resourceProcess.setFuture(synthesizer.start(request));
                            // Set once any resource starts, so a single success keeps the later
                            // failure check from reporting.
                            downloadResult.setStarted(true);

                        } else {
                            downloadResult.addFailure(id, resourceProcess.getState());
                        }
                    }
                }

                // Reports only when nothing started and something failed. With two resources, one
                // started and one not ready, no error is sent. With none started and one failure,
                // progress is updated and then an error is sent. With only empty ids, there are
                // neither starts nor failures, so nothing is reported.
                if(!downloadResult.isStarted() && downloadResult.hasFailures()) {
                    handler.updateProgress(modelProcess);
                    TtsError error = ErrorFactory.getInstance().createError(ErrorCode.MODEL_DOWNLOAD_FAILED, message + modelId);
                    modelProcess.notifyError(handler, error);
                }

                return downloadResult;
            } catch (Exception e) {
                // Also catches InterruptedException or ExecutionException thrown by the blocking
                // query calls, and reports them all with the same check-exception code.
                LoggerProxy.d(tag, decode(72, 82, 3368) + e.toString());
                TtsError error = ErrorFactory.getInstance().createError(ErrorCode.MODEL_CHECK_EXCEPTION, message + modelId);
                modelProcess.notifyError(handler, error);
                return downloadResult;
            }
        }

        @Override
        public Object call() throws Exception {
            return runDownload();
        }

        // XORs a slice of the encoded table with the given key to produce a string
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    
    /**
     * Creates the executor ahead of the first download and launches the synthesizer.
     */
    public void start() {
        synchronized (this) {
            ensureExecutor();
            this.synthesizer.launch();
        }
    }
    
    @Override
    public void cancel() {
        synchronized (this) {
            this.synthesizer.stop();
        }
    }

    @Override
    public void pause() {
        synchronized (this) {
            this.synthesizer.pause();
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            LoggerProxy.d(decode(27, 37, 3688), decode(37, 47, 389));
            modelStore.clear();
            if (executor != null) {
                if (!executor.isShutdown()) {
                    executor.shutdownNow();
                    synthesizer.destroy();
                    LoggerProxy.d(decode(47, 57, 7453), decode(57, 74, 4716));
                }

                try {
                    LoggerProxy.d(decode(74, 84, 178), decode(84, 107, 1790)); 
                    boolean success = executor.awaitTermination(Timeout.DEFAULT.getMillis(), TimeUnit.MILLISECONDS);
                    LoggerProxy.d(decode(107, 117, 6572), decode(117, 154, 9759) + success); 
                } catch (InterruptedException e) {
                    ;
                }
                executor = null;
            }
            LoggerProxy.d(decode(154, 164, 5635), decode(164, 172, 1818));
        }
    }

    @Override
    public void awaitIdle() {
        synchronized (this) {
            
        }

    }

    @Override
    public TtsError getError() {
        synchronized (this) {
            return null;
        }
    }

}
