/*
 * Keeps an in-memory queue of analytics events backed by one database table, and hands every
 * insert and delete to a single background thread so they run one at a time in submission order.
 * Events added through addEvent enter the queue and are stored encrypted (Base64, then AES, then
 * Base64 again). startLoad must be called to create the table and pull earlier rows back into the
 * queue in batches of 30, decrypting each one. The queue is capped at 2000 entries by dropping the
 * oldest from both memory and the table, and getAllEventsAndClear hands the whole queue to the
 * caller.
 */
package com.ap.android.trunk.sdk.core.analytics;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class EventStorage {

    //decrypt key
    private final static String KEY = StringFog.a(new byte[]{}, new byte[]{});

    //decrypt iv
    private static final String IV = StringFog.a(new byte[]{}, new byte[]{});

    // 缓存队列的限制,超过2000个事件直接清除
    private final static int EVENT_LIST_MAX_SIZE = 2000;
    // 从数据库加载缓存时每批次条数
    private final static int BATCH_LOAD_LIMIT = 30;
    /**
     * Orders a batch by ascending index, so the first row carries the smallest index of the batch.
     */
    private final static IndexComparator eventIndexComparator = new IndexComparator();
    private final String tableName;
    //是否所有数据库缓存都已加载到内存
    private boolean isAllCacheLoaded = false;
    private String TAG = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Package-visible queue in insertion order; its head holds the oldest entries, which are the
     * ones dropped on overflow.
     */
    final ConcurrentLinkedQueue<EventEntity> events;
    private final EventDB eventDB;
    /**
     * One worker thread, so queued database inserts and deletes run in submission order; later
     * batch reloads are also scheduled here with a delay.
     */
    private final ScheduledExecutorService singleThread;

    protected EventStorage(String tableName, EventDB eventDB) {
        this.tableName = tableName;
        this.eventDB = eventDB;
        events = new ConcurrentLinkedQueue<EventEntity>();
        singleThread = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, StringFog.a(new byte[]{}, new byte[]{}));
                // Logs an uncaught failure of a database task instead of letting it go unreported.
                t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                        LogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
                    }
                });
                return t;
            }
        });
        // TAG is extended with the table name to tell the logs of several storages apart; the
        // thread handler reads TAG only when it fires, so it sees this extended value.
        TAG = TAG + StringFog.a(new byte[]{}, new byte[]{}) + tableName;
    }

    /**
     * Drops from the head of the queue as many events as exceed 2000 and deletes their rows by
     * uuid on the worker thread. Example: with 2005 queued events the 5 oldest are polled, their
     * uuids go into one deleteEvents call, and 2000 remain. Returns whether the queue was over the
     * limit.
     */
    private synchronized boolean checkIfEventListSizeExceedsLimitIfSoDropTheExceeded() {
        boolean exceedsLimit = events.size() > EVENT_LIST_MAX_SIZE;
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + events.size() + StringFog.a(new byte[]{}, new byte[]{}) + exceedsLimit);
        if (exceedsLimit) {
            int overflowEventCount = events.size() - EVENT_LIST_MAX_SIZE;
            LinkedList<EventEntity> overflowEventList = new LinkedList<>();
            String[] overflowEventUuid = new String[overflowEventCount];
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + overflowEventCount + StringFog.a(new byte[]{}, new byte[]{}) + overflowEventList);
            for (int i = 0; i < overflowEventCount; i++) {
                EventEntity entity = events.poll();
                if (entity != null) {
                    overflowEventList.add(entity);
                    overflowEventUuid[i] = entity.getUuid();
                }
            }
            // The uuid array is fully filled before the task is queued, so the task reads a
            // finished array.
            singleThread.execute(new Runnable() {
                @Override
                public void run() {
                    eventDB.deleteEvents(tableName, overflowEventUuid,
                            StringFog.a(new byte[]{}, new byte[]{}));
                }
            });
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + events.size());
        }
        return exceedsLimit;
    }

    /**
     * 解密事件字符串
     *
     * @param base64Content 密文
     * @return 原本的EventEntity
     */
    private static EventEntity decryptContent(String base64Content) {
        // Null or empty input gives null, which the loader treats as a corrupt row to delete.
        if (TextUtils.isEmpty(base64Content)) return null;
        byte[] enBytes = Base64.decode(base64Content, Base64.DEFAULT);
        // Reverses encryptData: Base64-decode the stored text, AES-decrypt with the same IV and
        // key, then Base64-decode the plaintext back to the original content.
        byte[] deBytes = CoreUtils.aesDecrypte(enBytes, IV, KEY);
        if (deBytes == null) return null;
        // Only the content is restored here; the caller copies uuid and index from the database
        // row.
        String content = new String(Base64.decode(deBytes, Base64.DEFAULT));
        EventEntity eventEntity = new EventEntity();
        eventEntity.setContent(content);
        return eventEntity;
    }

    /**
     * A null entity or empty content gives null rather than an exception; encoding or AES failures
     * propagate to addEvent, which then undoes the add.
     */
    private static String encryptData(EventEntity info) throws Exception {
        if (info == null) {
            return null;
        }
        String content = info.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        byte[] b = content.getBytes(StringFog.a(new byte[]{}, new byte[]{}));
        byte[] base64Bytes = Base64.encode(b, Base64.DEFAULT);     //先base64
        byte[] enBytes = CoreUtils.aesEncrypte(base64Bytes, IV, KEY);
        // trim removes the trailing line break that Base64.DEFAULT appends.
        return Base64.encodeToString(enBytes, Base64.DEFAULT).trim();
    }

    public static EventStorage init(String tableName, EventDB db) {
        return new EventStorage(tableName, db);
    }

    /**
     * Reads up to batch rows using currentIndex as the cursor and decrypts them into the queue.
     * While full batches keep arriving and the queue stays within the limit, it schedules the next
     * batch on the worker thread 100 ms later.
     */
    private synchronized void loadCachedEventsByBatch(int batch, int currentIndex) {
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + batch + StringFog.a(new byte[]{}, new byte[]{}) + currentIndex);
        LinkedList<EventEntity> tmpEvents = eventDB.queryEvents(tableName, currentIndex, batch);
        // A short batch, such as 12 rows when 30 were asked for, is taken as the last one.
        isAllCacheLoaded = tmpEvents.size() < batch;
        int maxIndex = 0;
        if (!isAllCacheLoaded) {
            Collections.sort(tmpEvents, eventIndexComparator);
            // After the ascending sort the first row has the lowest index, which becomes the
            // cursor for the next query; it stays 0 on the last batch because no further query is
            // made.
            maxIndex = tmpEvents.getFirst().getIndex();
        }
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + tmpEvents.size() + StringFog.a(new byte[]{}, new byte[]{}) + currentIndex + StringFog.a(new byte[]{}, new byte[]{}) + maxIndex + StringFog.a(new byte[]{}, new byte[]{}) + isAllCacheLoaded);
        for (int i = 0; i < tmpEvents.size(); i++) {
            final String uuid = tmpEvents.get(i).getUuid();
            String content = tmpEvents.get(i).getContent();
            final int index = tmpEvents.get(i).getIndex();
            EventEntity entity = decryptContent(content);
            // A row that cannot be decoded is deleted from the table instead of being kept in
            // memory.
            if (entity == null) {
                //delete这条错误数据
                singleThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        eventDB.deleteEvent(tableName, uuid, StringFog.a(new byte[]{}, new byte[]{}));
                    }
                });
            } else {
                entity.setUuid(uuid);
                entity.setIndex(index);
                events.add(entity);
            }
        }
        final int finalMaxIndex = maxIndex;
        // Loading stops when the queue overflowed or the batch was short; either way the flag ends
        // true, so callers stop waiting.
        if (!checkIfEventListSizeExceedsLimitIfSoDropTheExceeded() && !isAllCacheLoaded) {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            singleThread.schedule(new Runnable() {
                @Override
                public void run() {
                    loadCachedEventsByBatch(BATCH_LOAD_LIMIT, finalMaxIndex);
                }
            }, 100, TimeUnit.MILLISECONDS);
        } else {
            isAllCacheLoaded = true;
        }
    }

    /**
     * Adds to memory first; with no database the event lives only in memory.
     */
    public synchronized void addEvent(EventEntity event) {
        if (event == null) {
            return;
        }
        events.add(event);
        if (eventDB == null) {
            return;
        }
        final String uuid = event.getUuid();
        try {
            // Encryption runs on the calling thread, so a failure is handled here before any
            // insert is queued.
            final String eventData = encryptData(event);
            singleThread.execute(new Runnable() {
                @Override
                public void run() {
                    eventDB.insertEvent(tableName, uuid, eventData);
                }
            });
            checkIfEventListSizeExceedsLimitIfSoDropTheExceeded();
        } catch (final Exception e) {
            // On encryption failure the event is taken back out of memory, and a delete for its
            // uuid is queued with the exception text appended to the reason.
            events.remove(event);
            singleThread.execute(new Runnable() {
                @Override
                public void run() {
                    eventDB.deleteEvent(tableName, uuid, StringFog.a(new byte[]{}, new byte[]{}) + String.valueOf(e));
                }
            });
        }
    }

    public synchronized void addEventsToCache(LinkedList<EventEntity> list) {
        if (events != null && list != null) {
            // Adds to memory only; nothing is written to the table.
            events.addAll(list);
        }
    }

    public synchronized LinkedList<EventEntity> getAllEventsAndClear() {
        // Copy and clear run under the same lock as addEvent, so no event added through this
        // class's synchronized methods is lost between the two steps.
        LinkedList<EventEntity> failList = new LinkedList<>(events);
        events.clear();
        return failList;
    }

    /**
     * Not synchronized; it reads the flag the loader writes.
     */
    public boolean isDBCacheLoadFinish() {
        return isAllCacheLoaded;
    }

    /**
     * 从数据库里面删除事件
     */
    public void removeEventsFromDB(LinkedList<EventEntity> failList, final String deleteReason) {
        if (failList == null || failList.size() == 0 || eventDB == null) {
            return;
        }
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + failList.size() + StringFog.a(new byte[]{}, new byte[]{}) + deleteReason + StringFog.a(new byte[]{}, new byte[]{}) + failList);
        // Uuids are collected on the calling thread, so later changes to failList do not affect
        // the queued delete.
        final String[] failUuidList = new String[failList.size()];
        for (int i = 0; i < failList.size(); i++) {
            failUuidList[i] = failList.get(i).getUuid();
        }
        singleThread.execute(new Runnable() {
            @Override
            public void run() {
                eventDB.deleteEvents(tableName, failUuidList, deleteReason);
            }
        });
    }

    /**
     * Must run before stored events are back in memory. The first batch is read on the calling
     * thread and later ones on the worker. Integer.MAX_VALUE is the starting cursor, and later
     * batches pass the smallest index already read.
     */
    protected void startLoad() {
        if (eventDB == null) return;
        eventDB.createTableIfNotExist(tableName);
        loadCachedEventsByBatch(BATCH_LOAD_LIMIT, Integer.MAX_VALUE);
    }

    final static class IndexComparator implements Comparator {
        /**
         * Null entries compare as equal; otherwise events are ordered by the difference of their
         * indexes, ascending.
         */
        private static int compareIndex(EventEntity one, EventEntity two) {
            if (one != null && two != null) {
                return one.getIndex() - two.getIndex();
            }
            return 0;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareIndex((EventEntity) o1, (EventEntity) o2);
        }
    }
}
