package com.ibm.it.rome.slm.install.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Merges an old .properties file into a new one: the new file's lines are kept
 * in order, and each property the old file also holds takes the old line, unless
 * NotToBeMergedProperties says that it must keep the new value. Properties only the
 * old file holds are appended.
 */
public class PropertiesMerger
{
	private String newPathname;

	private List newLines;

	private Map oldLines;

	public PropertiesMerger(String oldPathname, String newPathname) throws FileNotFoundException
	{
		this.newPathname = newPathname;
		newLines = readLines(newPathname);
		oldLines = new LinkedHashMap();
		for (Iterator it = readLines(oldPathname).iterator(); it.hasNext();)
		{
			String line = (String) it.next();
			String key = keyOf(line);
			if (key != null)
				oldLines.put(key, line);
		}
	}

	/**
	 * Returns the merged text.
	 */
	public StringBuffer getMergedStringBuffer()
	{
		String ls = System.getProperty("line.separator", "\n");
		StringBuffer sb = new StringBuffer();
		Map notUsed = new LinkedHashMap(oldLines);
		for (Iterator it = newLines.iterator(); it.hasNext();)
		{
			String line = (String) it.next();
			String key = keyOf(line);
			if (key != null && oldLines.containsKey(key))
			{
				notUsed.remove(key);
				if (NotToBeMergedProperties.isToBeMerged(newPathname, key))
					line = (String) oldLines.get(key);
			}
			sb.append(line).append(ls);
		}
		for (Iterator it = notUsed.values().iterator(); it.hasNext();)
			sb.append(it.next()).append(ls);
		return sb;
	}

	/**
	 * Writes the merged text to the given file.
	 */
	public void writeMergedStringBuffer(String pathname) throws FileNotFoundException
	{
		StringBuffer sb = getMergedStringBuffer();
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(pathname), Charset.forName("ISO-8859-1")));
		out.print(sb);
		out.close();
	}

	/**
	 * The key of a "key=value" (or "key: value", "key value") line; null for comments and blank lines.
	 */
	private static String keyOf(String line)
	{
		String t = line.trim();
		if (t.length() == 0 || t.startsWith("#") || t.startsWith("!"))
			return null;
		int i = 0;
		while (i < t.length() && "=: \t".indexOf(t.charAt(i)) == -1)
			i++;
		return t.substring(0, i);
	}

	private static List readLines(String pathname) throws FileNotFoundException
	{
		List lines = new ArrayList();
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(pathname)), "ISO-8859-1"));
			try
			{
				String line;
				while ((line = in.readLine()) != null)
					lines.add(line);
			}
			finally
			{
				in.close();
			}
		}
		catch (FileNotFoundException e)
		{
			throw e;
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(pathname + ": " + e.getMessage());
		}
		return lines;
	}
}
