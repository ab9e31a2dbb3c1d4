package com.ibm.commerce.depchecker.trace;

import com.ibm.commerce.depchecker.common.ExceptionFormat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;

/**
 * PayManagerFormatter is used to create pretty-looking log files.
 *
 * In general, messages should be logged at whatever level the object
 * doing the logging deems appropriate.  Loggers in user space should
 * confine most of their messages to INFO and DEBUG unless something
 * serious has occurred - it's somewhat understood that FATAL and ERROR
 * are reserved for either disastrous occurrences, or serious internal
 * problems that only a developer could solve.
 */
public class PayManagerFormatter implements TraceFormatter
{
    private static final String COPYRIGHT =
        " Licensed Materials - Property of IBM" +
        " (c) Copyright IBM Corporation 1997, 2002." +
        "  All Rights Reserved.  " +
        " US Government Users Restricted Rights - Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * SimpleDateFormat is not thread-safe. This shared instance is only safe while format() is
     * called from one thread at a time, as with the single controller thread.
     */
    private static final SimpleDateFormat TIMEFORMATTER = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * Taken from the platform, so log files follow the host's line-ending convention.
     */
    private static final String LINESEP = System.getProperty("line.separator");

    public static final int MIN_LEVEL = 0;
    /**
     * INFO messages inform the viewer of a consequence of program
     * execution that could be of importance - this should definitely
     * be used for reporting lengthy times for calculations, statistics,
     * etc.
     */
    public static final int INFO = 1;
    public static final int ENTER_METHOD = 2;
    public static final int EXIT_METHOD = 3;
    public static final int ENTER_STATE = 4;
    public static final int EXIT_STATE = 5;
    public static final int DATA = 6;
    public static final int INPUT = 7;
	/**
	 * EXCEPTION traces exceptions thrown in regular program execution - this
	 * can happen during input errors, failed processing steps, etc.
	 */
    public static final int EXCEPTION = 8;
	/**
	 * DEBUG traces messages from a user seeking to probe beneath the cover of
	 * a simple stack trace.
	 */
    public static final int DEBUG = 9;
	/**
	 * ERROR represents a problem that is beyond what the Pay Manager can
	 * handles and requires developer intervention.
	 */
    public static final int ERROR = 10;
	/**
	 * FATAL indicates a finality - if this message is ever reached, the Pay
	 * Manager is no longer operational under this invocation.
	 */
    public static final int FATAL = 11;
    /**
     * LEVELNAMES is indexed directly by level, so every value from MIN_LEVEL to MAX_LEVEL (0 to
     * 12) needs a label in the same order. Any other level makes i_getHeader throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int MAX_LEVEL = 12;

    /**
     * Textual representation of logging levels, represented by textual
     * labels.
     */
    private static final String[] LEVELNAMES = new String[] {"[MIN_LEVEL   ]",
                                                            "[INFO        ]",
                                                            "[ENTER_METHOD]",
                                                            "[EXIT_METHOD ]",
                                                            "[ENTER_STATE ]",
                                                            "[EXIT_STATE  ]",
                                                            "[DATA        ]",
                                                            "[INPUT       ]",
                                                            "[EXCEPTION   ]",
                                                            "[DEBUG       ]",
                                                            "[ERROR       ]",
                                                            "[FATAL       ]",
                                                            "[MAX_LEVEL   ]"};

    /**
     * Creates a new <code>PayManagerFormatter</code>, which can be used
     * to format log messages coursing through the trace controller.
     */
    public PayManagerFormatter() {}

	/**
	 * Formats <code>t</code> in pretty little blocks of text.
	 *
	 * @param t <code>TraceEntry</code> to format
	 * @return Formatted <code>TraceEntry</code>
	 */
    public String format(TraceEntry t)
    {
        /**
         * A message with a stack trace will have one action included
         * with it: it will indent the stack trace as necessary to
         * make the text block appear uniform.
         */
        String header = i_getHeader(t);
        StringBuffer buff = new StringBuffer();

        buff.setLength(0);
        // The first line of the message gets the header, and every later line is indented by the
        // header's width.
        i_formatIntoBuffer(header, t.getMessage(), buff);

        if (t.getObject() != null)
        {
            Object o = t.getObject();

            if (o instanceof Throwable)
            {
                String msg = new ExceptionFormat((Throwable)o).toString();
                // The attached object is passed a blank pad of the header's width as its own
                // header, so all of its lines line up under the message text. For example, a
                // 29-character header gives 29 spaces before each line.
                i_formatIntoBuffer(i_getPad(header), msg, buff);
            }
            else
               i_formatIntoBuffer(i_getPad(header), o.toString(), buff);
        }

        return buff.toString();
    }

	/**
	 * Formats a section heading.
	 *
	 * @param name Name of section
	 * @return <code>String</code> containing formatted section header
	 */
    public String formatSectionHeader(String name)
    {
        // Two leading line separators set the section off from the output before it. The footer
        // mirrors this with two trailing separators.
        return new StringBuffer(LINESEP).append(LINESEP).append("*************** ").
            append(name).append(" ***************").append(LINESEP).toString();
    }

	/**
	 * Formats a section footer.
	 *
	 * @param name Name of section
	 * @return <code>String</code> containing formatted section footer
	 */
    public String formatSectionFooter(String name)
    {
        return new StringBuffer("*************** ").append(name).
            append(" ***************").append(LINESEP).append(LINESEP).toString();
    }

    private String i_getHeader(TraceEntry t)
    {
        StringBuffer headBuff = new StringBuffer();

        headBuff.append("[");
        // Only the time of day to the millisecond is shown. For example, 14:03:07.250 gives
        // "[14:03:07.250] ".
        headBuff.append(TIMEFORMATTER.format(t.getDate()));
        headBuff.append("] ");
        // Every label is padded to 14 characters, so all headers have the same width and
        // continuation lines line up.
        headBuff.append(LEVELNAMES[t.getLevel()]);
        headBuff.append(" ");

        return headBuff.toString();
    }

    private String i_getPad(String header)
    {
        StringBuffer padBuff = new StringBuffer();

        for (int ch = 0; ch < header.length(); ch++)
            padBuff.append(' ');

        return padBuff.toString();
    }

    /**
     * The text to log, such as the string representation of a throwable,
     * may be spread across many lines.  This block of code takes
     * these lines and properly formats them into a text block.
     *
     * @param header Log line header
     * @param src Text to format
     * @param buff Buffer to append to
     */
    private void i_formatIntoBuffer(String header, String src, StringBuffer buff)
    {
        String line;
        String pad = i_getPad(header);
        int count = 0;

        // An empty message becomes one space, so the entry still prints one header line instead of
        // nothing.
        if (src.equals("")) src = " ";

        try
        {
            BufferedReader br = new BufferedReader(new StringReader(src));

            // readLine splits on \n, \r or \r\n and drops the terminator. Each line is then ended
            // with LINESEP, so mixed line endings come out uniform.
            line = br.readLine();
            while (line != null)
            {
                if (count == 0)
                    buff.append(header);
                else
                    buff.append(pad);
                buff.append(line).append(LINESEP);
                line = br.readLine();
                count++;
            }
        }
        catch (IOException e) {}
    }
}
