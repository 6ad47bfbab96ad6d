/*
 * Runs work on one shared fixed pool of four threads built by APThreadFactory. getInstance lazily
 * creates the singleton, and its constructor creates the pool only while the static
 * executorService is still null, so every caller of getExecutorService gets that same executor.
 * The supplier/callback exec runs the supplier on a pool thread and then posts the callback as a
 * separate task to BackgroundExecutor. The single-argument exec and submit pass the runnable to
 * JniLib1741142431.
 */
package com.zalnorex.sdk.core.utils.pool;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zalnorex.sdk.others.strings.StringDecoder;
import com.zalnorex.sdk.others.threads.BackgroundExecutor;
import com.fort.andJni.JniLib1741142431;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public class APThreadPool {

  private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

  private static APThreadPool sInstance = null;

  private static ExecutorService executorService = null;

  private static final int DEFAULT_POOL_SIZE = 4;

  /**
   * The check runs before and after taking the class lock, so a thread that waited on the lock
   * sees the instance already built and does not create a second one.
   */
  public static APThreadPool getInstance() {
    if (sInstance == null) {
      synchronized (APThreadPool.class) {
        if (sInstance == null) {
          sInstance = new APThreadPool();
        }
      }
    }
    return sInstance;
  }

  private APThreadPool() {
    if (executorService == null) {
      executorService = Executors.newFixedThreadPool(DEFAULT_POOL_SIZE, new APThreadFactory());
    }
  }

  public ExecutorService getExecutorService() {
    return executorService;
  }

  public void exec(Runnable runnable) {
    JniLib1741142431.cV(this, runnable, 3365);
  }

  public void submit(Runnable runnable) {
    JniLib1741142431.cV(this, runnable, 3366);
  }

  /**
   * Nothing is scheduled when the pool is missing or the supplier is null. A null callback still
   * lets the supplier run, and its result is then dropped.
   */
  public <T> void exec(final ResultSupplier<T> supplier, final ResultCallback<T> callback) {
    if (executorService == null || supplier == null) {
      return;
    }

    executorService.execute(new Runnable() {
      @Override
      public void run() {
        // If get throws, result stays null and the callback receives null, so a failed supplier
        // looks the same to the callback as one that returned null.
        T result = null;
        try {
          result = supplier.get();
        } catch (Throwable t) {
          t.printStackTrace();
        }

        if (callback == null) {
          return;
        }

        // A final copy is needed so the anonymous callback Runnable can capture it.
        final T finalResult = result;

        BackgroundExecutor.execute(new Runnable() {
          @Override
          public void run() {
            try {
              callback.onResult(finalResult);
            } catch (Throwable t) {
              t.printStackTrace();
            }
          }
        });
      }
    });
  }

  public interface ResultSupplier<T> {
    @Nullable
    T get();
  }

  public interface ResultCallback<T> {
    void onResult(@Nullable T result);
  }
}
