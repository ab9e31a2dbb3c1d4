/*
 * A ParserBean whose generateEvent() prints the parse errors collected by the superclass and sends
 * one error notification when there are any. The parser services call generateEvent() after
 * feeding all their tokens.
 */
package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.framework.event.EventDispatcherProxy;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.util.DateUtility;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.StringTokenizer;

public class MSParser extends ParserBean{

    private String taskId;

	public MSParser(String [] template) throws LogTemplateException {
        super(template);
    }

    public  void setTaskID(String lineNum){
        StringTokenizer lineNumToken = new StringTokenizer(lineNum);
        if (lineNumToken.countTokens() > 2){
            lineNumToken.nextToken();
            lineNumToken.nextToken();
        }
    }

    /**
     * Does nothing when the error list is empty. Otherwise, it prints each error prefixed with
     * "Task " and taskId, then sends one notification stamped with the current time.
     */
    public void generateEvent() {

        EventDispatcherProxy eventDispatcherProxy = null;

        int numOfErrors = super.errors.size();

        if(numOfErrors>0){
            for (int i=0; i<numOfErrors; i++) {
                System.err.println("Task "+taskId+": "+super.errors.elementAt(i));
            }
            try{
                eventDispatcherProxy = new EventDispatcherProxy();

                // Failures while building or sending the notification are caught and ignored, so a
                // parse run never fails because of this report.
                eventDispatcherProxy.notify("0x120000", 40, "", "", DateUtility.timestampToString(System.currentTimeMillis()), taskId, "", " Errors occured during parsing task ?? . Look at the standard error logs for more information.");

            }catch(MalformedURLException me){

            }catch(IOException ie){

            }catch(WmiException we){

            }
        }

    }
}
