/*
 * Reports uncaught throwables: it prints the trace, sends the message and a shortened trace
 * through Yi13nClient.logException, then passes the throwable on to the handler that was the
 * default when this reporter was built.
 */
package com.yahoo.uda.yi13n;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

	protected Thread.UncaughtExceptionHandler defaultHandler = null;
	
	public CrashReporter() {
	    // Captured before start2 installs this reporter as the default, so the handler kept here
	    // is the earlier one.
	    defaultHandler = 
	    		Thread.getDefaultUncaughtExceptionHandler();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	    ex.printStackTrace();
	    
	    StringWriter result = new StringWriter();
	    PrintWriter printWriter = new PrintWriter(result);
	    ex.printStackTrace(printWriter);
	    String stackTrace = result.toString().replaceAll("\t", " ");
        
	    //take the first 7 lines of the stack trace
	    StringBuffer stBuffer = new StringBuffer();
	    StringTokenizer tokenizer = new StringTokenizer(stackTrace, "\n");
	    int count = 0;
	    // Keeps at most seven trace lines, each followed by "|", so a ten-line trace is sent as
	    // "line1|...|line7|".
	    while(tokenizer.hasMoreTokens() && count < 7)
	    {
	        String st = tokenizer.nextToken();
	        stBuffer.append(st + "|");
	        count++;
	    }
	    
	    printWriter.close();
	    Yi13nClient.getInstance().logException(ex.getMessage(), stBuffer.toString());

	    defaultHandler.uncaughtException(thread, ex);
	}
}
