/*
 * Reports the outcome of a parse run on top of the inherited parser: generateEvent prints every
 * entry of the inherited errors collection to standard error, prefixed with the task name, and
 * then sends a single notification for the task through an event dispatcher proxy.
 */
package com.syrerio.cswa.parser;

import com.syrerio.xtela.core.appsupport.parser.LogTemplateException;
import com.syrerio.xtela.core.appsupport.parser.ParserBean;
import com.syrerio.xtela.core.framework.event.EventDispatcherProxy;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.util.DateUtility;

import java.io.IOException;
import java.net.MalformedURLException;

public class EPParser extends ParserBean {
	
	public EPParser(String[] args) throws LogTemplateException {
		super(args);
	}

	public void generateEvent(String taskName, String fileName, String host) {
		int errorCount = errors.size();

		// With an empty errors collection nothing is printed and no event is sent.
		if (errorCount > 0) {
			for (int i=0; i<errorCount; i++ ) {
				System.err.println("Task "+taskName+": "+errors.elementAt(i));
			}
			
			try {
				EventDispatcherProxy evDispProxy = new EventDispatcherProxy();

				//An event with severity 40 and event class 0x120000 is being sent
				evDispProxy.notify(
					"0x120000",
					40,
					host,
					host,
					DateUtility.timestampToString(System.currentTimeMillis()),
					taskName,
					"",
					" Errors occured during parsing task "+taskName+". Look at the standard error logs for more information."
				);
			}
			catch (MalformedURLException malform) {}
			catch (IOException ioexc) {}
			catch (WmiException wmiexc) {}
		}
	}
}
