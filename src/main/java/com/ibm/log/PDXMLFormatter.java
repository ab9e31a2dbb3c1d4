/*
 * Renders each LogEvent as an XML fragment: a Message element when the event has a message file,
 * otherwise a Trace element, containing the time, product details, text, attributes, source, and
 * either translation data or thread and stack data. Server, product id, component and product
 * instance can each be flagged as single. A single field is written once, ahead of the first
 * record after construction or after getHeader, and is left out of every record element; fields
 * not flagged are written inside each record. The isFirstRecord flag is the state shared by
 * format, getHeader and getProductInfo. The four flags round-trip through getConfig and setConfig
 * as "true"/"false" strings.
 */
package com.ibm.log;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

public class PDXMLFormatter
	extends Formatter
{
    private static final String CR = "(C) Copyright Sample Vendor 2001.";

    static final long serialVersionUID = 1448798864185043580L;

    private boolean singleComponent = false;
    private boolean singleProductId = false;
    private boolean singleProductInstance = false;
    private boolean singleServer = false;
    /**
     * Set back to true by getHeader and cleared once the single fields have been written, so they
     * appear once after each header request.
     */
    private boolean isFirstRecord = true;
    /**
     * An identifier is 8 to 10 characters long; shorter text cannot hold one, and only the first
     * 10 characters are ever examined.
     */
    private static final int MIN_MSG_ID_LEN = 8;
    private static final int MAX_MSG_ID_LEN = 10;
    // Time zone of the Java virtual machine.
    private static final String timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

    public PDXMLFormatter()
    {
        super();
    }

    public PDXMLFormatter(String name)
    {
        super (name);
    }

    public String format(LogEvent event)
    {
        StringBuffer buffer = new StringBuffer(256);

        // The single-flagged fields are written before the record element opens, so they sit
        // outside it.
        if (isFirstRecord) {
            getProductInfo(buffer, event, singleComponent, singleProductId, singleProductInstance, singleServer);
            isFirstRecord = false;
        }

        String messageFile = event.getMessageFile();
        // The rendered text feeds both the LogText body and the Message Id, so the id is taken
        // from the event's formatted text, not from its key.
        String eventText = getMessage(event);
        Level level = event.getLevel();
        if (messageFile != null) {
            buffer.append("<Message Id=\"");
            // For example, the text "ABC1234E Disk full" gives Id "ABC1234E", and text without a
            // valid identifier gives "None".
            buffer.append(getMessageId(eventText));
            if (level != null)  {
                buffer.append("\" Severity=\"");
                buffer.append(getLevel(level.getValue()));
            }
            buffer.append("\">\n");
        } else {
            if (level != null) {
                buffer.append("<Trace Level=\"");
                buffer.append(getLevel(level.getValue()));
                buffer.append("\">\n");
            } else {
                buffer.append("<Trace>\n");
            }
        }

        long millis;
        buffer.append(" <Time Millis=\"");
        buffer.append(millis = event.getTimeStamp());
        buffer.append("\"> ");
        buffer.append(getDate(millis));
        buffer.append(" ");
        buffer.append(getTime(millis));
        buffer.append(" ");
        // The zone name is computed once, when the class loads, in its standard-time form, so it
        // does not follow daylight saving or later changes to the default zone.
        buffer.append(timeZone);
        buffer.append("</Time>\n");
        // The flags are negated here, so every field not flagged as single is written inside each
        // record.
        getProductInfo(buffer, event, !singleComponent, !singleProductId, !singleProductInstance, !singleServer);
        // The text goes in CDATA so that characters such as < and & need no escaping.
        buffer.append(" <LogText><![CDATA[");
        buffer.append(eventText);
        buffer.append("]]></LogText>\n");
        // A null iterator means the event has no attributes, and the LogAttribs element is left
        // out entirely.
        Iterator iterator = event.getKeysAndValues();
        if (iterator != null) {
            buffer.append(" <LogAttribs>");
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                buffer.append(" <Key>");
                buffer.append(entry.getKey());
                buffer.append("</Key>");
                buffer.append(" <Value>");
                buffer.append(entry.getValue());
                buffer.append("</Value>\n");
            }
            buffer.append(" </LogAttribs>\n");
        }

        // A message carries its catalog and inserts instead of thread and stack data; its Source
        // element is written only if the event has a logging class.
        if (messageFile != null) {
            getSource(buffer, event);
            getTranslationInfo(buffer, event, messageFile);
        } else {
            // A trace always gets a Source element, with None placeholders when no logging class
            // is known.
            if (!getSource(buffer, event)) {
                buffer.append(" <Source FileName=\"None\" Method=\"None\"/>");
            }
            buffer.append(" <Thread>");
            buffer.append(event.getThreadName());
            buffer.append("</Thread>\n");
            String stackTrace = event.getStackTrace();
            if (stackTrace != null) {
                buffer.append(" <Exception><![CDATA[");
                buffer.append(stackTrace);
                buffer.append("]]></Exception>\n");
            }
        }

        if (event.getCorrelationId() != null) {
            buffer.append(" <CorrelationId>");
            buffer.append(event.getCorrelationId());
            buffer.append("</CorrelationId>\n");
        }
        if (event.getClient() != null) {
            buffer.append(" <Principal>");
            buffer.append(event.getClient());
            buffer.append("</Principal>\n");
        }
        if (messageFile != null) {
            buffer.append("</Message>\n");
        } else {
            buffer.append("</Trace>\n");
        }

        return buffer.toString();
    }

    public Properties getConfig()
    {
        Properties properties = super.getConfig();

        properties.put("singleComponent", new Boolean( singleComponent).toString());
        properties.put("singleProductId", new Boolean( singleProductId).toString());
        properties.put("singleProductInstance", new Boolean( singleProductInstance).toString());
        properties.put("singleServer", new Boolean( singleServer).toString());

        return properties;
    }

    public String getHeader()
    {
        // Returning null adds no header text; the effect is that the next format call writes the
        // single-flagged fields again.
        isFirstRecord = true;
        return null;
    }

    private String getLevel(int level)
    {
        // Maps level values to severity names: 1000 MAX, 2000 MID, 3000 MIN, 4000 INFO, 5000 WARN,
        // both 6000 and 7000 ERROR, and any other value, such as 4500, OTHER.
        switch (level)  {
            case 1000:
                return "MAX";
            case 2000:
                return "MID";
            case 3000:
                return "MIN";
            case 4000:
                return "INFO";
            case 5000:
                return "WARN";
            case 6000:
                return "ERROR";
            case 7000:
                return "ERROR";
            default:
                return "OTHER";
        }
    }

    /**
     * Accepts a prefix of three to six letters, where the first three are uppercase and the first
     * is A to J. It must be followed by a run of digits (at least four after a three-letter
     * prefix, otherwise at least three) that reaches index 6. That run must end in one letter from
     * IWEADF, which closes the id at length 8, 9 or 10. Any other shape gives "None".
     */
    public String getMessageId(String message)
    {
        // Extract message identifier for XML format.
        String extractedId = "None";
        // Set of defined severity codes.
        String severityCodes = "IWEADF";

        if ((message == null) || (message.length() < MIN_MSG_ID_LEN)) {
            return extractedId;
        }
        // Scanning stops at the first character that is not a letter or digit; positions from
        // there on keep '\0' and type 0, so they count as neither letter nor digit.
        char[] messageId = new char[MAX_MSG_ID_LEN];
        int alphaUpperMask = 1;
        int alphaLowerMask = 2;
        int numericMask = 4;
        int[] types = new int[MAX_MSG_ID_LEN];
        boolean isExtended = false;

        for (int i = 0; (i < message.length()) && (i < MAX_MSG_ID_LEN) && !isExtended; i++) {
            char character = message.charAt(i);
            if ((character >= 'A') && (character <= 'Z')) {     // Alpha Upper
                messageId[i] = character;
                types[i] = alphaUpperMask;
            } else if ((character >= 'a') && (character <= 'z')) {      // Alpha Lower
                messageId[i] = character;
                types[i] = alphaLowerMask;
            } else if ((character >= '0') && (character <= '9')) {      // Number
                messageId[i] = character;
                types[i] = numericMask;
            } else {
                isExtended = true;
            }
        }

        // Lowercase letters and digits also fall outside the A to J range, so a lowercase or
        // numeric first character is rejected here.
        if ((messageId[0] < 'A') || (messageId[0] > 'J')) {
            return extractedId;
        }
        if ((types[1] != alphaUpperMask) || (types[2] != alphaUpperMask)) {
            return extractedId;
        }
        // These checks keep the digits contiguous from the end of the prefix through at least
        // index 6. For example, "ABC12D34E" fails because index 3 is a digit but index 5 is not.
        if ((types[3] == numericMask) && ((types[4] != numericMask) || (types[5] != numericMask))) {
            return extractedId;
        }
        if ((types[4] == numericMask) && (types[5] != numericMask)) {
            return extractedId;
        }
        if (types[6] != numericMask) {
            return extractedId;
        }
        if ((types[4] != numericMask) && (types[7] != numericMask)) {
            return extractedId;
        }
        if ((types[5] != numericMask) && (types[8] != numericMask)) {
            return extractedId;
        }

        // The first non-digit at index 7, 8 or 9 must be a severity code, and it ends the id. For
        // example, "ABCD1234E" has digits at indices 4 to 7, so index 8 holds E and the
        // 9-character id is returned.
        if (types[7] != numericMask) {
            if (!(severityCodes.indexOf(messageId[7]) == -1)) {
                return new String(messageId, 0, 8);
            }
        } else {
            if (types[8] != numericMask) {
                if (!(severityCodes.indexOf(messageId[8]) == -1)) {
                    return new String(messageId, 0, 9);
                }
            } else {
                if (!(severityCodes.indexOf(messageId[9]) == -1)) {
                    return new String(messageId, 0, 10);
                }
            }
        }

        return extractedId;
    }

    private void getProductInfo(StringBuffer buffer, LogEvent event, boolean singleComponent, boolean singleProductId, boolean singleProductInstance, boolean singleServer)
    {
        // Each field is written only when its flag is true and the event's value is non-null.
        // format calls this once with the configured flags and once per record with them negated.
        if (singleServer && (event.getServer() != null)) {
            buffer.append(" <Server Format=\"");
            buffer.append(event.getServerFormat());
            buffer.append("\">");
            buffer.append(event.getServer());
            buffer.append("</Server>\n");
        }
        if (singleProductId && (event.getProduct() != null)) {
            buffer.append(" <ProductId>");
            buffer.append(event.getProduct());
            buffer.append("</ProductId>\n");
        }
        if (singleComponent && (event.getComponent() != null)) {
            buffer.append(" <Component>");
            buffer.append(event.getComponent());
            buffer.append("</Component>\n");
        }
        if (singleProductInstance && (event.getProductInstance() != null)) {
            buffer.append(" <ProductInstance>");
            buffer.append(event.getProductInstance());
            buffer.append("</ProductInstance>\n");
        }
        isFirstRecord = false;
    }

    /**
     * Returns whether a Source element was written; the trace path uses this to add a None
     * placeholder.
     */
    private boolean getSource(StringBuffer buffer, LogEvent event)
    {
        boolean sourceInfoAvailable = true;

        if (event.getLoggingClass() != null) {
            buffer.append(" <Source FileName=\"");
            buffer.append(event.getLoggingClass());
            buffer.append("\" Method=\"");
            buffer.append(event.getLoggingMethod());
            buffer.append("\"/>\n");
        } else {
            sourceInfoAvailable = false;
        }
        return sourceInfoAvailable;
    }

    public String getTrailer()
    {
        return null;
    }

    /**
     * Writes the catalog, the message key and each insert in order as a CDATA Param; a null
     * inserts array gives an empty TranslationInfo element.
     */
    private void getTranslationInfo(StringBuffer buffer, LogEvent event, String messageFile)
    {
        buffer.append(" <TranslationInfo Type=\"JAVA\"");
        buffer.append(" Catalog=\"");
        buffer.append(messageFile);
        buffer.append("\" MsgKey=\"");
        buffer.append(event.getMessageKey());
        buffer.append("\">");
        Object[] inserts = event.getInserts();
        if (inserts != null) {
            for (int i = 0; i < inserts.length; i++) {
                buffer.append("<Param><![CDATA[");
                buffer.append(inserts[i]);
                buffer.append("]]></Param>");
            }
        }
        buffer.append("</TranslationInfo>\n");
    }

    public boolean isSingleComponent()
    {
        return singleComponent;
    }

    public boolean isSingleProductId()
    {
        return singleProductId;
    }

    public boolean isSingleProductInstance()
    {
        return singleProductInstance;
    }

    public boolean isSingleServer()
    {
        return singleServer;
    }

    public void setConfig(Properties properties)
    {
        super.setConfig(properties);

        String string;
        // new Boolean(string) is true only for "true" in any letter case, so any other value that
        // is present turns the flag off instead of leaving it unchanged.
        if ((string = properties.getProperty("singleComponent")) != null) {
            setSingleComponent(new Boolean(string).booleanValue());
        }
        if ((string = properties.getProperty("singleProductId")) != null) {
            setSingleProductId(new Boolean(string).booleanValue());
        }
        if ((string = properties.getProperty("singleProductInstance")) != null) {
            setSingleProductInstance(new Boolean(string).booleanValue());
        }
        if ((string = properties.getProperty("singleServer")) != null) {
            setSingleServer(new Boolean(string).booleanValue());
        }
    }

    public void setSingleComponent(boolean singleComponent)
    {
        this.singleComponent = singleComponent;
    }

    public void setSingleProductId(boolean singleProductId)
    {
        this.singleProductId = singleProductId;
    }

    public void setSingleProductInstance(boolean singleProductInstance)
    {
        this.singleProductInstance = singleProductInstance;
    }

    public void setSingleServer(boolean singleServer)
    {
        this.singleServer = singleServer;
    }
}
