package com.ibm.it.rome.slm.install.util.upgrade;

import com.installshield.product.ProductException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Reads a value from a file of the old installation and stores it as a tag of the
 * component's master tag file (see TagResolver). The value is what follows the search
 * keyword on the first line that holds it (a leading "=" or ":" dropped), or the default
 * value when no line does.
 */
public class RetrieveAndStore
{
	private String tag;

	private String keyword;

	private String sourceFile;

	private String masterTag;

	private String defaultValue;

	private String tagValue = null;

	public RetrieveAndStore(String tag, String keyword, String sourceFile, String masterTag, String defaultValue)
	{
		this.tag = tag;
		this.keyword = keyword;
		this.sourceFile = sourceFile;
		this.masterTag = masterTag;
		this.defaultValue = defaultValue;
	}

	public void execute() throws ProductException
	{
		tagValue = defaultValue;
		try
		{
			if (new File(sourceFile).isFile())
			{
				BufferedReader in = new BufferedReader(new FileReader(sourceFile));
				try
				{
					String line;
					while ((line = in.readLine()) != null)
					{
						int i = line.indexOf(keyword);
						if (i >= 0)
						{
							String v = line.substring(i + keyword.length()).trim();
							if (v.startsWith("=") || v.startsWith(":"))
								v = v.substring(1).trim();
							tagValue = v;
							break;
						}
					}
				}
				finally
				{
					in.close();
				}
			}
			Properties tags = new Properties();
			File mt = new File(masterTag);
			if (mt.exists())
			{
				InputStream tin = new FileInputStream(mt);
				try
				{
					tags.load(tin);
				}
				finally
				{
					tin.close();
				}
			}
			tags.setProperty(tag, tagValue);
			OutputStream out = new FileOutputStream(mt);
			try
			{
				tags.store(out, null);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new ProductException(601, "Unable to store tag " + tag + " in " + masterTag + ": " + e.getMessage());
		}
	}

	public String getTagValue()
	{
		return tagValue;
	}
}
