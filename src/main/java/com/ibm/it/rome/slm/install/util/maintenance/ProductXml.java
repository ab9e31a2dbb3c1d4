/*
 * Keeps one parsed DOM per product.xml path in a shared cache, reads and edits its top-level text
 * elements and its named components with their fix pack and interim fix entries, and writes the
 * document out only when writeXMLFile is called. getInstance reuses a cached document and requires
 * the file to exist, while getNewInstance rereads the file, or starts an empty product root when
 * there is none, and replaces the cache entry. Edits change only the in-memory DOM, so the file
 * must be written to keep them.
 */
package com.ibm.it.rome.slm.install.util.maintenance;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The product.xml of an installation:
 * <pre>
 * &lt;product&gt;
 *   &lt;version&gt;..&lt;/version&gt; &lt;installDirectory&gt;..&lt;/installDirectory&gt;
 *   &lt;backupDirectory&gt;..&lt;/backupDirectory&gt; &lt;integration&gt;true|false&lt;/integration&gt;
 *   &lt;component name=".."&gt; &lt;fixPack&gt;..&lt;/fixPack&gt; &lt;interimFix&gt;..&lt;/interimFix&gt; &lt;/component&gt;
 * &lt;/product&gt;
 * </pre>
 */
public class ProductXml
{
	/**
	 * Keyed by the path string as given, so two spellings of the same file give two separate
	 * documents.
	 */
	private static Map instances = new HashMap();

	private File file;

	private Document doc;

	private ProductXml(File file, boolean mustExist) throws IOException
	{
		this.file = file;
		try
		{
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			if (file.exists())
				doc = f.newDocumentBuilder().parse(file);
			else if (mustExist)
				throw new IOException(file + " not found");
			else
			{
				doc = f.newDocumentBuilder().newDocument();
				doc.appendChild(doc.createElement("product"));
			}
		}
		catch (IOException e)
		{
			// An IOException, the not-found one included, passes unchanged; parser setup and parse
			// errors become an IOException that names the file.
			throw e;
		}
		catch (Exception e)
		{
			throw new IOException(file + ": " + e.getMessage());
		}
	}

	/**
	 * The product.xml at path, read once; it must exist.
	 */
	public static synchronized ProductXml getInstance(String path) throws IOException
	{
		ProductXml px = (ProductXml) instances.get(path);
		if (px == null)
		{
			px = new ProductXml(new File(path), true);
			instances.put(path, px);
		}
		return px;
	}

	/**
	 * The product.xml at path read again (a new one if there is none yet), e.g. after an upgrade.
	 */
	public static synchronized ProductXml getNewInstance(String path) throws IOException
	{
		ProductXml px = new ProductXml(new File(path), false);
		// Replacing the cache entry makes later getInstance calls on this path see the reread
		// document.
		instances.put(path, px);
		return px;
	}

	private Element root()
	{
		return doc.getDocumentElement();
	}

	private Element child(Element parent, String name, boolean create)
	{
		// Searches all descendants in document order, not only direct children, and takes the
		// first match.
		NodeList nl = parent.getElementsByTagName(name);
		if (nl.getLength() > 0)
			return (Element) nl.item(0);
		if (!create)
			return null;
		Element e = doc.createElement(name);
		parent.appendChild(e);
		return e;
	}

	private void setText(String name, String value)
	{
		// A missing element is appended at the end of the root, then all its content is replaced
		// by the text.
		child(root(), name, true).setTextContent(value);
	}

	public void updateProductVersion(String version)
	{
		setText("version", version);
	}

	public void updateInstallDirectory(String dir)
	{
		setText("installDirectory", dir);
	}

	public void updateBackupDirectory(String dir)
	{
		setText("backupDirectory", dir);
	}

	public void updateIntegrationStatus(String status)
	{
		setText("integration", status);
	}

	public String getIntegrationStatus()
	{
		Element e = child(root(), "integration", false);
		// Null when there is no integration element; otherwise its trimmed text, e.g. " true "
		// gives "true".
		return e == null ? null : e.getTextContent().trim();
	}

	private Element component(String name)
	{
		// The first component whose name attribute equals name exactly is returned; null when none
		// matches.
		NodeList nl = root().getElementsByTagName("component");
		for (int i = 0; i < nl.getLength(); i++)
			if (name.equals(((Element) nl.item(i)).getAttribute("name")))
				return (Element) nl.item(i);
		return null;
	}

	public boolean compNameFound(String name)
	{
		return component(name) != null;
	}

	public void addTLMComponent(String name)
	{
		// Adding a name that is already there does nothing, so component names added here stay
		// unique.
		if (component(name) == null)
		{
			Element c = doc.createElement("component");
			c.setAttribute("name", name);
			root().appendChild(c);
		}
	}

	/**
	 * Compares the trimmed text of each fix element under the component; false when the component
	 * is absent.
	 */
	private boolean fixFound(String comp, String tag, String fix)
	{
		Element c = component(comp);
		if (c == null)
			return false;
		NodeList nl = c.getElementsByTagName(tag);
		for (int i = 0; i < nl.getLength(); i++)
			if (fix.equals(nl.item(i).getTextContent().trim()))
				return true;
		return false;
	}

	private void addFix(String comp, String tag, String fix)
	{
		// The component is created first if needed; the fix itself is appended even when the same
		// name is already listed, so fixPackNameFound or intFixNameFound must be checked first to
		// keep fix names unique.
		addTLMComponent(comp);
		Element e = doc.createElement(tag);
		e.setTextContent(fix);
		component(comp).appendChild(e);
	}

	public boolean fixPackNameFound(String comp, String fix)
	{
		return fixFound(comp, "fixPack", fix);
	}

	public boolean intFixNameFound(String comp, String fix)
	{
		return fixFound(comp, "interimFix", fix);
	}

	public void addFixPackName(String comp, String fix)
	{
		addFix(comp, "fixPack", fix);
	}

	public void addIntFixName(String comp, String fix)
	{
		addFix(comp, "interimFix", fix);
	}

	public void removeAllInterimFix(String comp)
	{
		Element c = component(comp);
		if (c == null)
			return;
		NodeList nl = c.getElementsByTagName("interimFix");
		// Goes from the last index down because the NodeList is live: removing an item shifts the
		// later ones, so a forward loop would skip every other entry.
		for (int i = nl.getLength() - 1; i >= 0; i--)
			c.removeChild(nl.item(i));
	}

	public void writeXMLFile() throws IOException
	{
		try
		{
			Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
			// The whole file is rewritten from the DOM with indentation; any failure comes back as
			// an IOException naming the file.
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(file));
		}
		catch (Exception e)
		{
			throw new IOException(file + ": " + e.getMessage());
		}
	}
}
