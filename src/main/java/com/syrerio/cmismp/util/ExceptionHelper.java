/*
 * unwrap returns the exception thrown inside a reflective call when a ServiceException carries one
 * as its data, and returns the ServiceException itself otherwise. convertStackTraceToString
 * renders any throwable's stack trace as text.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.ServiceException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;

public class ExceptionHelper {
	
	public static Throwable unwrap(ServiceException se) {
		
		Object data = se.getData();
		
		if ( data != null && data instanceof InvocationTargetException) {

			return ((InvocationTargetException)data).getTargetException();
		}

		return se;
	}

	public static String convertStackTraceToString(Throwable t) {
		
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		pw.close();
		return sw.toString();
	}
	
	private ExceptionHelper() {
		// do nothing
	}
}
