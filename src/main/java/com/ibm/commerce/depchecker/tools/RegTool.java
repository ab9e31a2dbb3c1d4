package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.StringUtils;
import com.ibm.commerce.depchecker.common.VersionTool;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Every lookup first sets the toolkit root to keyRoot. keyRoot is static, so setKeyRoot changes it
 * for all instances.
 */
public class RegTool extends AbstractTool
{
  private static final String COPYRIGHT =
       " Licensed Materials - Property of Examplesoft " +
       "(c) Copyright Examplesoft 1997, 2002.  All Rights Reserved. " +
       "  US Government Users Restricted Rights - Use, duplication or " +
       " disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	// Current root key for the registry
	private static String keyRoot = "HKEY_LOCAL_MACHINE";

  //------------------------------------------------------------------
  // Get a Registry Key
  //------------------------------------------------------------------
	public String getRegKey(String key)
  {
		toolkit.registrySetRoot(keyRoot);
		return (String)toolkit.registryGetValue(key);
	}

  //------------------------------------------------------------------
  //	Get all of the keys in the registry that contain a substring
  //------------------------------------------------------------------
	public Vector getRegKeysContaining(String key, String subString)
  {
		Vector returnVector = new Vector();
    // retrieve the keys from the registry
		toolkit.registrySetRoot(keyRoot);
		Enumeration e = toolkit.registryGetChildren(key);
    // move through the keys parsing the values while we still have keys to find
		while (e.hasMoreElements())
    {
			String value = (String)e.nextElement();
			if (value.indexOf(subString)!=-1)
      {
				// Child names are appended to key without a separator, so key must end with one
				// for the result to be a full path.
				returnVector.addElement(key+value);
			}
		}
		return returnVector;
	}

  //------------------------------------------------------------------
  //	Get the keys in the registry that contain either of the substrings
  //------------------------------------------------------------------
	public Vector getRegKeysContaining(String key, String sub1, String sub2)
  {
		Vector returnVector = new Vector();

		// A child matching both substrings appears twice in the result.
		Vector sub1Vector = getRegKeysContaining(key, sub1);
		returnVector.addAll(sub1Vector);

		Vector sub2Vector = getRegKeysContaining(key, sub2);
		returnVector.addAll(sub2Vector);

		return returnVector;
	}

  //------------------------------------------------------------------
  //	Does this registry key exist
  //------------------------------------------------------------------
	public static boolean regKeyExists(String key)
  {
		toolkit.registrySetRoot(keyRoot);
		// An empty or null key is reported as missing without asking the registry.
		if (!StringUtils.isEmptyString(key))
			if (toolkit.registryKeyExists(key)) return true;
		return false;
	}

  //------------------------------------------------------------------
  //	See if more than one key is present and if so return
  //	the name of the first that actually exists.
  //------------------------------------------------------------------
  public static String getFirstKey(String keylist)
  {
    StringTokenizer st = new StringTokenizer(keylist,";");
    while (st.hasMoreTokens())
    {
      String key = st.nextToken();
      if (RegTool.regKeyExists(key))
        return key;
    }
    return "";   // Note: do not return null!
  }

  //------------------------------------------------------------------
  //  Return the version subkey which has the highest level from
  //  the given registry key.
  //------------------------------------------------------------------
	public String getVersionSubKey(String key) {
		// Starting at "0" means only child names that are versions and higher than "0" can win. If
		// no child qualifies, "0" is returned.
		String high = "0";
		toolkit.registrySetRoot(keyRoot);
		Enumeration e = toolkit.registryGetChildren(key);

		// If we have no keys, this is an error.
		if (!e.hasMoreElements())
			throw new RuntimeException("Key "+key+" has no children");

		while (e.hasMoreElements()) {
			String ver = (String)e.nextElement();
			if (VersionTool.isVersion(ver)) {
				if (VersionTool.compare(ver, ">", high))
					high = ver;
			}
		}
		return high;
	}

  //------------------------------------------------------------------
  //	Is there a subkey which has the highest level
  //------------------------------------------------------------------
	public boolean versionSubKeyExists(String key)
  {
    try
    {
      String sub = getVersionSubKey(key);
      // A key without children throws in getVersionSubKey, and that is reported here as false.
      return StringUtils.isValidString(sub) && !"0".equals(sub);
    }
    catch(Exception e) {}
    return false;
  }

  //------------------------------------------------------------------
  //	Number of subkeys of a key
  //------------------------------------------------------------------
	 public String getNumChildren(String key) {
		int numKids = 0;
		toolkit.registrySetRoot(keyRoot);
		Enumeration e = toolkit.registryGetChildren(key);
		while (e.hasMoreElements()) {
			numKids++;
			e.nextElement();
		}
		// The count is returned as a decimal string, for example "3".
		return Integer.toString(numKids);
	}

  //------------------------------------------------------------------
  //	Sets the registry key root to be used
  //------------------------------------------------------------------
	public void setKeyRoot(String root) {
		keyRoot = root;
	}
}
