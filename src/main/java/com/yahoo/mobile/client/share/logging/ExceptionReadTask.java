/*
 * Reads a stored exception text file from the logger context's files directory, hands its contents
 * to the listener and then deletes the file. Callers must set fileName, listener and logger before
 * run. A missing file produces a null callback, which lets the listener tell "nothing stored"
 * apart from an empty read.
 */
package com.yahoo.mobile.client.share.logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

class ExceptionReadTask implements Runnable{
    
    String fileName;
    PersistentExceptionLogger.IReadFileListener listener;
    PersistentExceptionLogger logger;
    
    @Override
    public void run() {
        StringBuilder strBuilder = new StringBuilder();
        File file = new File(logger.context.getFilesDir(), fileName);
        if(!file.exists()) {
            Log.error("PersistentExceptionLogger", "readExceptionFromFile : no file to report or already reported");
            // The listener receives null only in this branch, never an empty string.
            listener.onFileRead(null); 
        } else {
            BufferedReader reader = null;  
            try {
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a trailing newline, so a file holding "a" and "b" comes back
                    // as "a\nb\n".
                    strBuilder.append(line).append("\n");
                }
            } catch (IOException e) {
                Log.errorWithThrowable("PersistentExceptionLogger", "readExceptionFromFile : error reading the reader", e);
            } finally {
                if(reader != null) {
                    try {
                        reader.close();
                        if(file != null && file.exists()) {
                            // The file is deleted only after the reader closes without error, so a
                            // file whose reader fails to close is kept for a later read.
                            file.delete();
                        }
                    } catch (IOException e) {
                        Log.errorWithThrowable("PersistentExceptionLogger", "readExceptionFromFile : error closing the reader", e);
                    }
                }
            }
            // This is also reached after a read error, and then delivers whatever lines were
            // gathered before it.
            listener.onFileRead(strBuilder.toString()); 
        }
    }
}
