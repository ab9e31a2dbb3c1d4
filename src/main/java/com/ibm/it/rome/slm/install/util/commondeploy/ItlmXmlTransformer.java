/*
 * Compiles an XSL file into a transformer, passes it the parameter entries whose value is not
 * null, runs it over the given source and parses the text it writes as properties. An optional
 * auxiliary folder changes the base that the stylesheet's relative references resolve against. The
 * result stays null until transform has run and is replaced by each later call.
 */
package com.ibm.it.rome.slm.install.util.commondeploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Runs the XSL of the agent platform description, with the given parameters, and
 * reads its text output ("key=value" lines) as properties.
 */
public class ItlmXmlTransformer {

	private String xsl;

	private Map parameters;

	private File auxiliaryDir = null;

	private Properties result = null;

	public ItlmXmlTransformer(String xsl, Map parameters) {
		this.xsl = xsl;
		this.parameters = parameters;
	}

	/**
	 * The folder against which the XSL resolves relative document references.
	 */
	public void setAuxiliaryDir(String dir) {
		auxiliaryDir = new File(dir);
	}

	public void transform(Source source) throws TransformerException {
		StreamSource xslSource = new StreamSource(new File(xsl));
		InputStream xslIn = null;
		Transformer t;
		try {
			if (auxiliaryDir != null) {
				xslIn = new FileInputStream(xsl);
				xslSource.setInputStream(xslIn);
				// The stream is read from the XSL path, but the system ID names a file of the same
				// name in the auxiliary folder, so relative references resolve there; e.g. XSL
				// a/agent_install.xsl with folder b gives the base b/agent_install.xsl.
				xslSource.setSystemId(new File(auxiliaryDir, new File(xsl).getName()).toURI().toString());
			}
			t = TransformerFactory.newDefaultInstance().newTransformer(xslSource);
		} catch (IOException e) {
			throw new TransformerException(e);
		} finally {
			// The stream is needed only to compile the transformer, so it is closed whether
			// compiling succeeded or not.
			if (xslIn != null) {
				try {
					xslIn.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
		for (Iterator it = parameters.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// Entries with a null value are skipped, so the stylesheet's own default for that
			// parameter applies.
			if (e.getValue() != null)
				t.setParameter((String) e.getKey(), e.getValue());
		}
		StringWriter out = new StringWriter();
		t.transform(source, new StreamResult(out));
		result = new Properties();
		try {
			// The output is parsed by Properties rules: lines starting with # are comments, and a
			// key that repeats keeps its last value.
			result.load(new StringReader(out.toString()));
		} catch (IOException e) {
			throw new TransformerException(e);
		}
	}

	public Properties getXslResult() {
		return result;
	}
}
