/*
 * Collects analytics events, keeps them in two EventStorage queues (sync and async) that share one
 * EventDB file, and uploads them with CoreUtils.postRequest in batches of at most 30. onEvent
 * turns each call into a JSON entity. Before start() has run, the entity is kept in a static set.
 * After that it goes to a worker thread: sync events are stored and reported at once, while async
 * events are only stored. start() runs doStart once on a worker thread, which opens the DB file,
 * loads and reports both caches, deletes other DB files, starts a two-minute async timer and
 * replays the held events.
 */
package com.ap.android.trunk.sdk.core.analytics;

import android.text.TextUtils;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.HttpCallbacks.ReportCallback;
import com.ap.android.trunk.sdk.core.utils.JSONUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.NetworkUtils;
import com.ap.android.trunk.sdk.core.utils.RemoteConfig;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.core.utils.concurrent.handler.HandlerUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. All report paths go through the synchronized doReport, whether they
 * start from the timer thread, the worker runnables or the handler retries.
 */
public class EventManager {
    private static final String TAG = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Set to true once by start() and never reset. onEvent reads it to choose between handling an
     * event and holding it.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    private static EventManager instance = null;
    private static final String SYNC_TABLE_NAME = StringFog.a(new byte[]{}, new byte[]{});
    private static final String ASYNC_TABLE_NAME = StringFog.a(new byte[]{}, new byte[]{});
    private static final String DB_DIR_NAME = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * syncStorage and asyncStorage stay null until doStart assigns them on a worker thread, so
     * every user checks for null or runs after doStart.
     */
    private EventStorage syncStorage;
    private EventStorage asyncStorage;
    /**
     * Maximum number of characters per error chunk in splitErrString2List.
     */
    private final static int PART_OF_ERROR_MAX_LENGTH = 30000;

    private Timer asyncEventReportTimer;
    private final static int ASYNC_EVENT_REPORT_INTERVAL = 2 * 60 * 1000;  //异步事件上报间隔时间 2分钟
    private final static int BATCH_REPORT_COUNT = 30;//事件数据组合上报每批次数量
    //managerStart之前收集的event
    private static Set<EventEntity> eventsBeforeManagerStarted = new HashSet<>();

    private EventManager() {

    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build one instance.
     */
    public static EventManager getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that overlapping triggers (sync events, the timer, startup retries) take
     * pending events from a storage one at a time.
     */
    private synchronized void doReport(boolean isSync) {
        // The random number only tags the log lines of this run and its batches.
        int reportTagCode = Math.abs(UUID.randomUUID().toString().hashCode());
        final String reportNumTag = String.format(StringFog.a(new byte[]{}, new byte[]{}), reportTagCode);
        LogUtils.i(TAG, reportNumTag + StringFog.a(new byte[]{}, new byte[]{}) + isSync);
        //判断当前状态是否可以上传
        if (!isNetSupportToReport()) {
            LogUtils.e(TAG, reportNumTag + StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        //是否同步，从相应的上报队列中获取数据
        final EventStorage storage;
        if (isSync) {
            storage = syncStorage;
        } else {
            storage = asyncStorage;
        }
        //获取全部还没有上报的数据，同事会需要从db中进行删除
        final LinkedList<EventEntity> events = storage.getAllEventsAndClear();

        LogUtils.i(TAG, reportNumTag + StringFog.a(new byte[]{}, new byte[]{}) + isSync + StringFog.a(new byte[]{}, new byte[]{}) + events.size() + StringFog.a(new byte[]{}, new byte[]{}) + (int) Math.ceil(events.size() * 1.0f / BATCH_REPORT_COUNT) + StringFog.a(new byte[]{}, new byte[]{}) + events);
        if (events.size() == 0) {
            return;
        }
        int index = 0;
        //切分events进行多次批量上传
        while (events.size() > 0) {
            final String batchReportNumTag = String.format(StringFog.a(new byte[]{}, new byte[]{}), reportTagCode, index);
            //分批次生成指定上传数量的列表
            final LinkedList<EventEntity> reportEventList = new LinkedList<>();
            int totalLength = Math.min(events.size(), BATCH_REPORT_COUNT);
            for (int i = 0; i < totalLength; i++) {
                reportEventList.add(events.get(i));
            }
            events.removeAll(reportEventList);//删除已上传的数据

            LogUtils.i(TAG, batchReportNumTag + StringFog.a(new byte[]{}, new byte[]{}) + totalLength + StringFog.a(new byte[]{}, new byte[]{}) + reportEventList);

            //上报
            CoreUtils.postRequest(StringFog.a(new byte[]{}, new byte[]{}), buildReportMap(reportEventList), new ReportCallback() {

                @Override
                public final void before() {
                }

                /**
                 * 上传成功
                 */
                @Override
                public final void success(Map<String, Object> arg) {
                    LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), batchReportNumTag + StringFog.a(new byte[]{}, new byte[]{}));

                    //上股成后直接从db中进行删除
                    storage.removeEventsFromDB(reportEventList, StringFog.a(new byte[]{}, new byte[]{}));
                }

                /**
                 * 上传失败
                 */
                @Override
                public final void fail(int code, String message) {
                    // Re-adding the batch to the cache lets the next doReport for this storage
                    // send it again.
                    LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), batchReportNumTag + StringFog.a(new byte[]{}, new byte[]{}));

                    //上报失败，将数据重新加入DB的缓存中
                    storage.addEventsToCache(reportEventList);
                }

                /**
                 * 接口执行完成最后执行，不需要关注成功与否
                 */
                @Override
                public final void after() {

                }

                /**
                 * 接口暂停
                 */
                @Override
                public final void cancel() {

                }
            });
            index++;
        }

    }

    /**
     * Hashes the concatenated app id and key, so each credential pair gets its own DB file name.
     * It returns null if either part is empty.
     */
    private static String makeDBFileName(String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return null;
        }
        return CoreUtils.md5(appId + appKey);
    }

    /**
     * Makes sure the root directory exists: a plain file with that name is deleted first. It then
     * makes sure the DB file exists and is not a directory. A failed createNewFile is ignored and
     * the path is returned anyway, while a null or empty name returns null.
     */
    private static String checkDBFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String rootDir = dbSaveRootDir();
        File dir = new File(rootDir);
        if (dir.exists() && dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String dbFilePath = rootDir + File.separator + fileName + StringFog.a(new byte[]{}, new byte[]{});

        File file = new File(dbFilePath);
        if (file.exists() && file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        return dbFilePath;
    }

    private static String dbSaveRootDir() {
        return APCore.getContext().getFilesDir().getAbsolutePath() + File.separator + DB_DIR_NAME;
    }

    /**
     * 移除其他版本的DB文件
     */
    private void removeOtherVersionsDBFile(String dbFileName) {
        if (TextUtils.isEmpty(dbFileName)) {
            return;
        }
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
        String dbFileRootDir = dbSaveRootDir();
        File dir = new File(dbFileRootDir);
        File[] files = dir.listFiles();
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + (files != null ? files.length : 0));
        if (files != null && files.length > 0) {
            String cacheFileName;
            for (File file : files) {
                cacheFileName = file.getName().split(StringFog.a(new byte[]{}, new byte[]{}))[0];
                if (!dbFileName.equals(cacheFileName)) {
                    LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + cacheFileName);
                    file.delete();
                }
            }
        }
    }

    /**
     * Loading must be started before reportAllCache, which keeps polling until the storage reports
     * the load as finished.
     */
    private void storageStartLoadAndReportAllLoadedCache(boolean sync) {
        final EventStorage storage;
        if (sync) {
            storage = syncStorage;
        } else {
            storage = asyncStorage;
        }
        storage.startLoad();
        reportAllCache(sync);
    }

    /**
     * Reports whatever has loaded so far, then re-schedules itself every 400 ms on the handler
     * until isDBCacheLoadFinish is true. This way events loaded in stages are all sent.
     */
    private void reportAllCache(final boolean sync) {
        doReport(sync);
        EventStorage storage;
        if (sync) {
            storage = syncStorage;
        } else {
            storage = asyncStorage;
        }
        if (storage != null && !storage.isDBCacheLoadFinish()) {
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportAllCache(sync);
                }
            }, 400);
        }
    }

    /**
     * Parses each stored JSON string back into a map and puts the list under one key. An entry
     * whose content is not valid JSON is dropped from the request.
     */
    private Map<String, Object> buildReportMap(LinkedList<EventEntity> reportEventList) {
        List<Map<String, Object>> events = new ArrayList<>();
        for (EventEntity event : reportEventList) {
            String content = event.getContent();
            try {
                events.add(JSONUtils.toMap(new JSONObject(content)));
            } catch (JSONException e) {
                //ignore
            }
        }
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put(StringFog.a(new byte[]{}, new byte[]{}), events);
        return reportMap;
    }

    /**
     * The timer is created only once. The task first runs two minutes after scheduling and then
     * every two minutes, reporting only the async storage.
     */
    private void startAsyncTimer() {
        if (asyncEventReportTimer == null) {
            asyncEventReportTimer = new Timer(StringFog.a(new byte[]{}, new byte[]{}));
        }
        TimerTask async_timer_task = new TimerTask() {
            @Override
            public void run() {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}));
                doReport(false);
            }
        };
        asyncEventReportTimer.schedule(async_timer_task, ASYNC_EVENT_REPORT_INTERVAL, ASYNC_EVENT_REPORT_INTERVAL);
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
    }

    /**
     * 是否有异步事件存储db
     */
    public boolean isAsyncDbExist() {
        return asyncStorage != null;
    }

    /**
     * A null entity, for example from a failed buildEvent, is ignored. The add runs on
     * AsyncTaskRunner. If the matching storage is still null, the event is not stored.
     */
    private void handleEventEntity(final EventEntity entity, final boolean sync) {
        if (entity == null) {
            return;
        }
        AsyncTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (sync) {
                    if (syncStorage != null) {
                        syncStorage.addEvent(entity);
                        doReport(true);//同步埋点直接上报
                    }
                } else {
                    if (asyncStorage != null) {
                        asyncStorage.addEvent(entity);//异步埋点直接添加到存储不做上报操作
                    }
                }
            }
        });
    }

    /**
     * Builds the content JSON from category, identifier, actualTime and optional extra data. Extra
     * data that is not a valid JSON object throws JSONException.
     */
    private EventEntity buildEvent(String uid, String category, String identifier, String extraData, long actualTime) throws JSONException {
        Map<String, Object> content = new HashMap<>();
        content.put(StringFog.a(new byte[]{}, new byte[]{}), category);
        content.put(StringFog.a(new byte[]{}, new byte[]{}), identifier);
        if (!TextUtils.isEmpty(extraData)) {
            content.put(StringFog.a(new byte[]{}, new byte[]{}), new JSONObject(extraData));
        }
        content.put(StringFog.a(new byte[]{}, new byte[]{}), actualTime);
        String contentStr = new JSONObject(content).toString();
        EventEntity entity = new EventEntity();
        entity.setContent(contentStr);
        entity.setUuid(uid);
        return entity;
    }

    /**
     * Returns without logging anything when category or identifier is empty. A JSONException from
     * buildEvent leaves entity null, so that event is neither handled nor held.
     */
    public synchronized void onEvent(String category, String identifier, String extraData, long actualTime, final boolean sync) {
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(identifier)) {
            return;
        }
        String uid = UUID.randomUUID().toString();
        LogUtils.d(TAG, StringFog.a(new byte[]{}, new byte[]{}) + sync + StringFog.a(new byte[]{}, new byte[]{}) + uid + StringFog.a(new byte[]{}, new byte[]{}) + identifier + StringFog.a(new byte[]{}, new byte[]{}) + category + StringFog.a(new byte[]{}, new byte[]{}) + extraData);

        EventEntity entity = null;
        try {
            entity = buildEvent(uid, category, identifier, extraData, actualTime);
        } catch (JSONException e) {
            //ignore
        }
        if (started.get()) {
            //正常操作
            handleEventEntity(entity, sync);
        } else {
            //未启动初始化操作之前
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            if (entity != null) {
                eventsBeforeManagerStarted.add(entity);

                LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + eventsBeforeManagerStarted.size());
            }
        }
    }


    /**
     * Splits into fixed-size chunks. For example, 65000 characters give part = 65000 / 30000 + 1 =
     * 3 sections: [0, 30000), [30000, 60000) and [60000, 65000). A null argument is not handled
     * here; onErrorEvent filters empty content first.
     */
    private List<String> splitErrString2List(String err) {
        List<String> result = new ArrayList<>();
        if (err.length() <= PART_OF_ERROR_MAX_LENGTH) {
            result.add(err);
        } else {
            int errLength = err.length();
            int part = errLength / PART_OF_ERROR_MAX_LENGTH + 1;
            String section;
            for (int i = 0; i < part; i++) {
                if (i == part - 1) {
                    section = err.substring(i * PART_OF_ERROR_MAX_LENGTH, errLength);
                } else {
                    section = err.substring(i * PART_OF_ERROR_MAX_LENGTH, (i + 1) * PART_OF_ERROR_MAX_LENGTH);
                }
                result.add(section);
            }
        }
        return result;
    }

    /**
     * 上报错误信息，过长的错误内容会被切分为多条事件
     *
     * @param errorContent error content
     */

    public void onErrorEvent(String category, String identifier, String errorContent, long actualTime) {
        if (CoreUtils.isEmpty(errorContent)) {
            return;
        }
        List<String> errors = splitErrString2List(errorContent);
        Map<String, Object> evalMap;
        for (int i = 0; i < errors.size(); i++) {
            evalMap = new HashMap<>();
            evalMap.put(StringFog.a(new byte[]{}, new byte[]{}), i);
            evalMap.put(StringFog.a(new byte[]{}, new byte[]{}), errors.get(i));
            onEvent(category, identifier, new JSONObject(evalMap).toString(), actualTime, false);
        }
    }

    /**
     * 不能主动调用。
     */
    private void doStart() {
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
        String dbFileName = makeDBFileName(APCore.getAppID(), APCore.getAppKey());
        String dbFilePath = checkDBFile(dbFileName);
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + dbFilePath);
        // If EventDB.init returns null, the storages are still created with a null db.
        EventDB db = EventDB.init(dbFilePath);
        if (db != null) {
            db.open();
        }
        syncStorage = EventStorage.init(SYNC_TABLE_NAME, db);
        asyncStorage = EventStorage.init(ASYNC_TABLE_NAME, db);

        storageStartLoadAndReportAllLoadedCache(true);
        storageStartLoadAndReportAllLoadedCache(false);

        // Runs after the current file has been opened, so only older or foreign DB files are
        // deleted.
        removeOtherVersionsDBFile(dbFileName);

        startAsyncTimer();//开启异步事件定时上报任务

        startReportEventBeforeManagerStart();
    }

    /**
     * Held events are always replayed as async, whatever sync flag they were logged with, so they
     * wait for the timer's next report.
     */
    private void startReportEventBeforeManagerStart() {
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + eventsBeforeManagerStarted.size());
        for (EventEntity entity : eventsBeforeManagerStarted) {
            handleEventEntity(entity, false);
        }
    }


    /**
     * Reporting needs two non-empty values from the remote config: a URL resolved through a URL
     * key, and a separate config value. A missing config or either value empty returns false.
     */
    private boolean isUrlAvilable() {
        RemoteConfig remoteConfig = APConfigManager.getInstance().getRemoteConfig();
        if (remoteConfig == null) {
            return false;
        }
        String brdUrl;
        String brdUrlKey = remoteConfig.getUrlKey(StringFog.a(new byte[]{}, new byte[]{}));
        if (CoreUtils.isNotEmpty(brdUrlKey)) {
            brdUrl = remoteConfig.getUrl(brdUrlKey);
        } else {
            brdUrl = "";
        }
        String logUrl = remoteConfig.getValue(StringFog.a(new byte[]{}, new byte[]{}));
        if (CoreUtils.isEmpty(brdUrl) || CoreUtils.isEmpty(logUrl)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isNetWorkAvilable() {
        // 3 表示无网络
        return NetworkUtils.getNetworkType(APCore.getContext()) != 3;
    }

    /**
     * 判断 网络和远程配置 是否都可以 进行上报
     */
    private boolean isNetSupportToReport() {
        // Checked at the start of doReport. When it fails, the pending events stay where they are
        // for a later attempt.
        return isNetWorkAvilable() && isUrlAvilable();
    }


    /**
     * 开始事件管理器
     */
    public synchronized void start() {
        // compareAndSet makes start() take effect only once. Later calls log and return without
        // scheduling doStart again.
        if (!started.compareAndSet(false, true)) {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        // doStart runs off the calling thread. Because started is already true, events logged
        // before it finishes go to handleEventEntity rather than the held set.
        AsyncTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                doStart();
            }
        });
    }
}
