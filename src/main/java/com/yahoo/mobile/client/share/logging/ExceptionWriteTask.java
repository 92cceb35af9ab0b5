/*
 * Writes an exception's stack trace into a named file in the logger context's files directory,
 * replacing any earlier contents. The read task later reads and deletes that file. fileName,
 * exception and logger must be set before run.
 */
package com.yahoo.mobile.client.share.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

class ExceptionWriteTask implements Runnable {
    
    String fileName;
    Exception exception;
    PersistentExceptionLogger logger;
    
    @Override
    public void run() {
        File file = new File(logger.context.getFilesDir(), fileName);
        FileWriter writer = null; 
        try {
            // Passing false overwrites the file, so each file name keeps only the latest trace.
            writer = new FileWriter(file, false);
            PrintWriter printWriter = new PrintWriter(writer);
            exception.printStackTrace(printWriter);
        } catch (IOException e) {
            Log.errorWithThrowable("PersistentExceptionLogger", "writeExceptionToFile : error writing stack trace to file", e);
        } finally {
            if(writer != null) {   
                try {
                   // The PrintWriter is not closed on its own, so flushing and closing the
                   // underlying FileWriter here is what completes the file.
                   writer.flush();
                   writer.close();
                } catch(IOException e) {
                    Log.errorWithThrowable("PersistentExceptionLogger", "writeExceptionToFile : error closing the writer", e);
                }
            }
        }
    }
    
}
