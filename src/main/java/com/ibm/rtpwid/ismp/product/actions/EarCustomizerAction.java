package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.os400.EarCustomizerRemote;
import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.EarCustomizer;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class EarCustomizerAction
 */
public class EarCustomizerAction extends ProductAction {
	
	private String earfile=null;
	private String warfile=null;		

	private String xpathStatement="";
	private String searchValue=null;
	private String replaceValue=null;
	private String xmlPath=null;
	
	private String os400Classpath="";
	private String os400SysProps="";

	

	/**
	 * Constructor EarCustomizerAction
	 */
	public EarCustomizerAction() {
		
	}

    public void setOs400Classpath( String _os400Classpath ) {
        this.os400Classpath=_os400Classpath;
    }
    public String getOs400Classpath() {
        return this.os400Classpath;
    }

    public void setOs400SysProps( String _os400SysProps ) {
        this.os400SysProps=_os400SysProps;
    }
    public String getOs400SysProps() {
        return this.os400SysProps;
    }

					

  	/**
 	* Gets the warfile
 	* @return Returns a String
 	*/
	public String getWarfile() {
		return warfile;
	}
  	/**
 	* Sets the warfile
 	* @param warfile The warfile to set
 	*/
	public void setWarfile(String warfile) {
		this.warfile = warfile;
	}
					

				

  	/**
 	* Gets the earfile
 	* @return Returns a String
 	*/
	public String getEarfile() {
		return earfile;
	}
  	/**
 	* Sets the earfile
 	* @param earfile The earfile to set
 	*/
	public void setEarfile(String earfile) {
		this.earfile = earfile;
	}
				

	
  	/**
 	* Gets the xpathStatement
 	* @return Returns a String
 	*/
	public String getXpathStatement() {
		return xpathStatement;
	}
  	/**
 	* Sets the xpathStatement
 	* @param xpathStatement The xpathStatement to set
 	*/
	public void setXpathStatement(String xpathStatement) {
		this.xpathStatement = xpathStatement;
	}
				

	
  	/**
 	* Gets the searchValue
 	* @return Returns a String
 	*/
	public String getSearchValue() {
		return searchValue;
	}
  	/**
 	* Sets the searchValue
 	* @param searchValue The searchValue to set
 	*/
	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}
				

  	/**
 	* Gets the replaceValue
 	* @return Returns a String
 	*/
	public String getReplaceValue() {
		return replaceValue;
	}
  	/**
 	* Sets the replaceValue
 	* @param replaceValue The replaceValue to set
 	*/
	public void setReplaceValue(String replaceValue) {
		this.replaceValue = replaceValue;
	}
	
  	/**
 	* Gets the xmlPath
 	* @return Returns a String
 	*/
	public String getXmlPath() {
		return xmlPath;
	}
  	/**
 	* Sets the xmlPath
 	* @param xmlPath The xmlPath to set
 	*/
	public void setXmlPath(String xmlPath) {
		this.xmlPath = xmlPath;
	}
	
	/**
	 * Builds a parameter table and hands it to EarCustomizer to edit one XML file inside a war,
	 * optionally inside an ear. Every exception is logged and reported as a ProductException.
	 */
	public void install(ProductActionSupport pas) throws ProductException {
	  try {
		String tempdir = resolveString("$D(temp)");
		String resolvedEarFile = resolveString(earfile);
		// Only the war path is canonized. The ear path is resolved but not canonized, and xmlPath,
		// xpathStatement and searchValue are passed through unresolved.
		String resolvedWarFile = DGYFileUtil.canonizePath(resolveString(warfile));
		String resolvedReplaceValue = resolveString(replaceValue);
		this.logEvent(this,"dbg", "ear=" + resolvedEarFile + "\nwar=" + resolvedWarFile + "\nfile=" + xmlPath + 
									"\nxpath=" + xpathStatement + "\nvalue=" + resolvedReplaceValue + "\ntempdir="+tempdir+"\nsubreplace=" + searchValue);

		// If the resolved replacement equals the search value, the edit would change nothing, so
		// the action skips it. A null replaceValue makes resolvedReplaceValue null here, and the
		// resulting exception is caught below.
		if (resolvedReplaceValue.equals(searchValue)) {
			this.logEvent(this, "dbg", "no changes to the ear file are necessary.");
			return;
		}
		
		int l = xpathStatement.length();
		Hashtable params = new Hashtable();		
		params.put("war", resolvedWarFile);
		// An empty ear path omits the "ear" key, so the customizer is given only the war.
		if(! resolvedEarFile.equalsIgnoreCase("")) {
			params.put("ear", resolvedEarFile);
		}		
		params.put("file", xmlPath);
		// The "xpath" key is added only when non-empty. The field defaults to "" and would throw
		// NullPointerException at the length call if it were set to null.
		if (l > 0) {
			params.put("xpath", xpathStatement);
		}
		params.put("value", resolvedReplaceValue);
		params.put("tempdir",tempdir);
		params.put("subreplace",searchValue);
		if ( DGYUtil.isOs400() ) {
		    OS400Service oServ=DGYUtil.getOS400Service();
		    try {
        		// install type 2: run the customizer remotely on the OS/400 system
        		if ( oServ.installType()==2 ) {
        		    String resolvedClasspath = resolveString(os400Classpath);
        			EarCustomizerRemote ecr = new EarCustomizerRemote( DGYUtil.getAS400() );
        			this.logEvent(this,"dbg","Running Ear Customizer as a Java app.  Classpath="+resolvedClasspath+"  System Properties="+os400SysProps);
        			
        			ecr.runEarCust( resolvedClasspath, os400SysProps, params );
        			// The remote process's captured stdout is copied into the debug log line by
        			// line.
        			Vector v=ecr.vStdout;
        			
        			for ( int i=0 ; i<v.size() ; i++ ) {
        			    this.logEvent( this, "dbg", "   "+(String)v.elementAt(i) );
        			}
        			
        			// The local customizer must not also run after a remote run.
        			return;
        		}
        		
        		EarCustomizer ec=new EarCustomizer();
		        ec.customize(params);
        		        
		    } catch ( Exception e2 ) {
		    	this.logEvent( this, "dbg", "Exception: "+e2.getMessage() );
		    	MessageTrace.traceException(e2);
		    	throw e2;
		    }
		} else {
        	EarCustomizer ec=new EarCustomizer();
	        ec.customize(params);
		}
	  } catch ( Exception e ) {
	  	this.logEvent( this, "dbg", "Exception: "+e.getMessage() );
	  	MessageTrace.traceException(e);
	  	throw new ProductException( e );
	  	
	  }
	}
	
	/* (non-Javadoc)
	 * @see com.installshield.product.ProductAction#build(com.installshield.product.ProductBuilderSupport)
	 */
	public void build(ProductBuilderSupport support) {
		// xml.jar is bundled into the installer so the customizer's XML support is present at
		// install time. A failure to add it is only printed and does not stop the build.
		super.build(support);
		try {
			support.putArchive("xml.jar", new AllArchiveFilter());
		} catch (IOException e) {
			System.out.println("Error adding support classes to jar.");
			e.printStackTrace();
		}
	}
	
}
