package com.syrerio.xtela.core.endpoint;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Retrieve endpoint messages from the in process resource bundle.
 */

public class EndpointMessage
{
    static ResourceBundle m_rbundle = null ;

    static {
      try
      { 
          // If loading fails, m_rbundle stays null and every lookup returns the key itself.
          m_rbundle = AgentPropertyManagerFactory.getMessages();
      }
      catch(MissingResourceException e)
      {
          e.printStackTrace();
      }
    } //static initializer

    /**
     * @param key  the message key in the resource bundle.
     * @return the message, or the key itself if it can't be found.
     */
    public static String getMessage(String key)
    {
        String msg = null;
        if(m_rbundle == null) {
            EndpointTS.logError("Can't find endpoint messages");
            return key;
        }
        try{
          msg = m_rbundle.getString(key);
        }
        catch(MissingResourceException e)
        {
            EndpointTS.logError( e + " " + key);
            msg = key;
        }
        return msg;
    }

    public static String getMessageFmt(String key, Object[] args)
    {
        // When the key is missing, the key itself is used as the pattern, so placeholders in it
        // are still filled.
        return MessageFormat.format(getMessage(key), args);
    }
} // end of EndpointMessage
