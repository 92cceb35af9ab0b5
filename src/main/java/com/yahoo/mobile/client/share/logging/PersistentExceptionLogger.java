package com.yahoo.mobile.client.share.logging;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the stack trace of an exception in a file of the app's files directory, so it can be
 * reported later, for example on the next start. Writing and reading run one at a time on a
 * background thread; a trace is handed out once and then deleted.
 */
public class PersistentExceptionLogger {

    /**
     * Gets the saved stack trace, or null when there is none.
     */
    public interface IReadFileListener {
        void onFileRead(String stackTrace);
    }

    final Context context;

    private final Executor executor = Executors.newSingleThreadExecutor();

    public PersistentExceptionLogger(final Context context) {
        this.context = context.getApplicationContext();
    }

    public void writeExceptionToFile(final String fileName, final Exception exception) {
        final ExceptionWriteTask task = new ExceptionWriteTask();
        task.fileName = fileName;
        task.exception = exception;
        task.logger = this;
        executor.execute(task);
    }

    public void readExceptionFromFile(final String fileName, final IReadFileListener listener) {
        final ExceptionReadTask task = new ExceptionReadTask();
        task.fileName = fileName;
        task.listener = listener;
        task.logger = this;
        executor.execute(task);
    }
}
