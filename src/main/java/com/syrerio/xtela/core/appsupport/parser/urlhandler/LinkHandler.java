/*
 * Rewrites an HTML page while a SAX parser walks it, so that links, sources, refresh targets and
 * quoted URLs in scripts and handlers point at proxyURL + "stm_handler/" followed by the scheme, a
 * slash and the rest of the URL. startElement re-emits start tags with rewritten attributes.
 * characters copies text or collects script text, and endElement rewrites that text and re-emits
 * end tags. endDocument sends the buffered page with its length. Boolean flags shared across
 * callbacks record what was seen, so output depends on element order; first pages also get
 * injected script, a BASE tag and popup load handlers.
 */
package com.syrerio.xtela.core.appsupport.parser.urlhandler;

import com.syrerio.xtela.core.appsupport.parser.sax.util.BaseSelectiveDocumentHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * Output is buffered rather than written to the response, so endDocument can set the content
 * length from the exact byte count before sending anything.
 */
public class LinkHandler extends BaseSelectiveDocumentHandler {

  /**
   * Set once a BASE element is seen or one is injected; every injection site checks it first, so
   * this class injects at most one BASE tag.
   */
  private boolean hasBase = false;
  /**
   * Set when a head element opens; on first pages it decides whether opening body or frameset also
   * writes a closing HEAD tag.
   */
  private boolean hasHead = false;
  /**
   * Set on first pages when a meta refresh content attribute is seen; body and frameset elements
   * opened afterwards get onBeforeUnload instead of onLoad.
   */
  private boolean clientRedir = false;
  /**
   * True between a script start and end; characters then appends to scriptCode instead of writing,
   * so URL rewriting sees the script whole rather than in the chunks the parser delivers.
   */
  private boolean inScript = false;
  /**
   * Checked with hasFrameset when html closes: if neither was seen, a script block and a body
   * start tag with the popup onLoad are appended.
   */
  private boolean hasBody = false;
  private boolean hasFrameset = false;
  /**
   * Set inside a select or form whose event handler mentions the element's name or this; it
   * decides whether option values may be rewritten as URLs, and is cleared when select or form
   * closes.
   */
  private boolean clientProcessOption = false;
  private String scriptCode;
  /**
   * Normalized, slash-terminated, percent-encoded page URL; fully_qualify_URL resolves relative
   * links against its directory and every injected BASE path is derived from it.
   */
  private String baseURL;
  /**
   * Prefix of every rewritten URL; nothing is inserted between it and "stm_handler/", so any
   * separating slash must already be part of it.
   */
  private String proxyURL;
  /**
   * Compared with "1" throughout: "1" enables the first-page injections, any other value enables
   * only the BASE before </head>. equals is called on it, so it must not be null.
   */
  private String isFirstPage;
  private String scriptStart;
  private String scriptEnd;
  /**
   * Auto-flushing PrintWriter over bytes; it encodes with the platform default charset, while the
   * content type set later names no charset.
   */
  private PrintWriter writer;
  /**
   * Receives the buffered bytes only in endDocument; nothing is written to it earlier.
   */
  HttpServletResponse servletRes;
  ByteArrayOutputStream bytes;

  /**
   * base must not be null, since toLowerCase is called on it at once.
   */
  public LinkHandler(String base, String myproxyURL,
      String myisFirstPage, HttpServletResponse res) {
            // The four flags set true match the callbacks this class overrides; startDocument,
            // ignorableWhitespace and processingInstruction are turned off.
            super.setNotifyEventProperty("characters", true);
      super.setNotifyEventProperty("startDocument", false);
      super.setNotifyEventProperty("endDocument", true);
      super.setNotifyEventProperty("startElement", true);
      super.setNotifyEventProperty("endElement", true);
      super.setNotifyEventProperty("ignorableWhitespace", false);
      super.setNotifyEventProperty("processingInstruction", false);

      String blocalBase = base;
        if (base.toLowerCase().startsWith("http:/")) {
            if (!base.toLowerCase().startsWith("http://")) {
                blocalBase = new StringBuffer("http://").append(base.substring(6)).toString();
            }
        } else if (base.toLowerCase().startsWith("https:/")) {
            if (!base.toLowerCase().startsWith("https://")) {
                blocalBase = new StringBuffer("https://").append(base.substring(7)).toString();
            }
        }

      if (blocalBase.lastIndexOf('/') <= 7) {
        blocalBase = new StringBuffer(String.valueOf(blocalBase)).append("/").toString();
      }
      // Encoding runs after the slash fix, so the checks above see raw characters; '%' is encoded
      // too, so an existing "%20" becomes "%2520".
      this.baseURL = encodeURL(blocalBase);
      // Diagnostic trace to standard output; the same pattern recurs throughout the class and does
      // not affect the page.
      System.out.println(new StringBuffer("base=").append(base).append(",this.baseURL=").append(this.baseURL).toString());

      this.proxyURL = myproxyURL;
      System.out.println(new StringBuffer("proxyURL=").append(this.proxyURL).toString());

      this.isFirstPage = myisFirstPage;
      System.out.println(new StringBuffer("isFirstPage=").append(this.isFirstPage).toString());

      bytes = new ByteArrayOutputStream(8192);
      this.writer = new PrintWriter(bytes, true);
      this.servletRes = res;

      // Opening of the injected script block; startElement places a body's original onLoad code
      // between this and scriptEnd, so that code runs inline while the attribute itself is
      // replaced.
      this.scriptStart = new String("<script language=\"javascript\">\n<!--\n");
      // Closes the block after defining stm_control_win, which opens a 600 by 100 window named
      // stm_win; every injected onLoad or onBeforeUnload calls it with proxyURL +
      // "stm_handler?panel=1".
      this.scriptEnd = new String("\nfunction stm_control_win(url){\npopupWin =\nwindow.open(url,'stm_win','width=600,height=100,scrollbars=no') }\n// -->\n</script>\n");
  }

  /**
   * Picks, per element, the attributes that may hold URLs, then writes the tag with each value
   * rewritten, quoted or passed through process_url. Name tests ignore case. Any exception in the
   * writing part becomes a SAXException whose message names only the element.
   */
  public void startElement(String nname, AttributeList attrsm) throws SAXException {
    System.out.println(new StringBuffer("startElement, name=").append(nname).toString());
    // Space-separated attribute names, matched with indexOf as a substring test, so for img an
    // attribute called "map" also matches inside "ismap". Unlisted elements leave it null and
    // their values go only through process_url.
    String bnames = null;
    if (nname.equalsIgnoreCase("a")) {
      bnames = new String("href");
    } else if (nname.equalsIgnoreCase("area")) {
      bnames = new String("href");
    } else if (nname.equalsIgnoreCase("base")) {
      bnames = new String("href");
      this.hasBase = true;
    } else if (nname.equalsIgnoreCase("frame")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("iframe")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("blockquote")) {
      bnames = new String("cite");
    } else if (nname.equalsIgnoreCase("del")) {
      bnames = new String("cite");
    } else if (nname.equalsIgnoreCase("form")) {
      bnames = new String("action script");
    } else if (nname.equalsIgnoreCase("isindex")) {
      bnames = new String("action href");
    } else if (nname.equalsIgnoreCase("ins")) {
      bnames = new String("cite");
    } else if (nname.equalsIgnoreCase("link")) {
      bnames = new String("href");
    } else if (nname.equalsIgnoreCase("q")) {
      bnames = new String("cite");
    } 
    else if (nname.equalsIgnoreCase("option")) {
      bnames = new String("value");
    }
    else if (nname.equalsIgnoreCase("img")) {
      bnames = new String("src ismap dynsrc lowsrc");
    } else if (nname.equalsIgnoreCase("input")) {
      // Only image inputs get src rewritten; the spellings type and TYPE are tried, other
      // mixed-case spellings are not.
      if (((attrsm.getValue("type") != null) && attrsm.getValue("type").equalsIgnoreCase("image")) ||
        ((attrsm.getValue("TYPE") != null) && attrsm.getValue("TYPE").equalsIgnoreCase("image"))) {
        bnames = new String("src");
      }
    } else if (nname.equalsIgnoreCase("body")) {
      this.hasBody = true;
      bnames = new String("background");
    } else if (nname.equalsIgnoreCase("frameset")) {
      this.hasFrameset = true;
    } else if (nname.equalsIgnoreCase("head")) {
      this.hasHead = true;
    } else if (nname.equalsIgnoreCase("applet")) {
      // Without a codebase, code is the URL to rewrite; with one, codebase is rewritten and code
      // stays relative to it. The object branch follows the same rule.
      if (attrsm.getValue("codebase") == null &&
          attrsm.getValue("CODEBASE") == null) {
        bnames = new String("code src");
      } else {
        bnames = new String("codebase src");
      }
    } else if (nname.equalsIgnoreCase("object")) {
      if (attrsm.getValue("codebase") == null &&
          attrsm.getValue("CODEBASE") == null) {
        bnames = new String("code classid archive data");
      } else {
        bnames = new String("codebase classid archive data");
      }

    } else if (nname.equalsIgnoreCase("bgsound")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("embed")) {
      bnames = new String("src pluginspage href");
    } else if (nname.equalsIgnoreCase("fig")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("h1")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("h2")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("h3")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("h4")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("h5")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("h6")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("hr")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("li")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("note")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("overlay")) {
      bnames = new String("src imagemap");
    } else if (nname.equalsIgnoreCase("select")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("ul")) {
      bnames = new String("src");
    } else if (nname.equalsIgnoreCase("droplet")) {
      bnames = new String("bean");
    } else if (nname.equalsIgnoreCase("script")) {
      bnames = new String("src");
      this.inScript = true;
      this.scriptCode = new String();
    }
    try {
      if ((nname.equalsIgnoreCase("script")) && (!this.hasBase)) {
        System.out.println("Add BASE tag before script tag!!! here");
        String myurlPath = new String();

        // The prefix tests are case-sensitive; a baseURL with an upper-case scheme matches none,
        // leaving myurlPath empty and the href just proxyURL + "stm_handler/".
        if (this.baseURL.startsWith("http://")) {
          myurlPath = new StringBuffer("http/").append(this.baseURL.substring(7)).toString();
        } else if (this.baseURL.startsWith("http:/")) {
          myurlPath = new StringBuffer("http/").append(this.baseURL.substring(6)).toString();
        } else if (this.baseURL.startsWith("https://")) {
          myurlPath = new StringBuffer("https/").append(this.baseURL.substring(8)).toString();
        } else if (this.baseURL.startsWith("https:/")) {
          myurlPath = new StringBuffer("https/").append(this.baseURL.substring(7)).toString();
        }

        // A path holding only scheme and host, such as "http/host" (last '/' at 4) or "https/host"
        // (at 5), gets "/index.html" appended.
        if ((((myurlPath.startsWith("https/") && (myurlPath.lastIndexOf('/') == 5)) ||
          (myurlPath.startsWith("http/") && (myurlPath.lastIndexOf('/') == 4)))))
          myurlPath = new StringBuffer(String.valueOf(myurlPath)).append("/index.html").toString();
        this.writer.print(new StringBuffer("<BASE HREF=\"").append(this.proxyURL).append("stm_handler/").append(myurlPath).append("\">").toString());//Add base tag here
        this.hasBase = true;
      }

      // On a first page, opening body or frameset first writes the script block carrying the
      // element's original onLoad code, which the attribute loop below then replaces with the
      // popup call.
      if (this.isFirstPage.equals("1") && 
        (nname.equalsIgnoreCase("body") || nname.equalsIgnoreCase("frameset")))
      {
		String tmpstr ;
        // Only the spellings onLoad and onload are looked up here, while the loop below replaces
        // the attribute under any case.
        if ((tmpstr = attrsm.getValue("onLoad")) == null)
          tmpstr = attrsm.getValue("onload");
        if ( tmpstr == null)//No BODY onload given.
          this.writer.print(new StringBuffer(String.valueOf(this.scriptStart)).append(this.scriptEnd).toString());//Print the inserted javascript here
        else this.writer.print(new StringBuffer(String.valueOf(this.scriptStart)).append(tmpstr).append(this.scriptEnd).toString());//onLoad exists in BODY event

        // endElement suppresses the head end tag on first pages, so it is written here, after the
        // script block and the BASE tag, which thus land inside the head. Without a head element
        // no closing tag is written.
        if (this.hasHead) {
          if (!this.hasBase)
          {  //<head> tag exists, add base tag before closing it
            String myurlPath = new String();
            if (this.baseURL.startsWith("http://")) {
              myurlPath = new StringBuffer("http/").append(this.baseURL.substring(7)).toString();
            } else if (this.baseURL.startsWith("http:/")) {
              myurlPath = new StringBuffer("http/").append(this.baseURL.substring(6)).toString();
            } else if (this.baseURL.startsWith("https://")) {
              myurlPath = new StringBuffer("https/").append(this.baseURL.substring(8)).toString();
            } else if (this.baseURL.startsWith("https:/")) {
              myurlPath = new StringBuffer("https/").append(this.baseURL.substring(7)).toString();
            }

            if ((myurlPath.startsWith("https/") && (myurlPath.lastIndexOf('/') == 5)) ||
              (myurlPath.startsWith("http/") && (myurlPath.lastIndexOf('/') == 4))) {
              myurlPath = new StringBuffer(String.valueOf(myurlPath)).append("/index.html").toString();
            }

            this.writer.print(new StringBuffer("<BASE HREF=\"").append(this.proxyURL).append("stm_handler/").append(myurlPath).append("\">").toString());//Add base tag here
            this.hasBase = true;
          }
          this.writer.print("</HEAD>");
        }
      }

      // The start tag is written in pieces: name, then each attribute and value, then '>' after
      // the loop.
      this.writer.print(new StringBuffer("<").append(nname).toString());
      System.out.println(new StringBuffer("number of attribute(s): ").append(attrsm.getLength()).toString());
      // True once this element's own onLoad has been replaced, so no second onLoad is appended
      // after the last attribute.
      boolean hasPanel = false;

      for (int i = 0; i < attrsm.getLength(); ++i) {
        String nameX = attrsm.getName(i);
        String valueX = attrsm.getValue(i);
        System.out.println(new StringBuffer("attribute(").append(i).append("): ").append(nameX).append("=").append(valueX).toString());
        // Inside select or form, an on... handler whose value mentions the element's name (from
        // name or NAME) or "this" sets clientProcessOption. An empty name is found in every value,
        // so any handler then sets it. The flag lasts until the select or form end element.
        if (nname.equalsIgnoreCase("select") ||
                        nname.equalsIgnoreCase("form")) {
          String nameAttr = "";
          // Event handlers referring to this element mean its options are processed on the client
          if (((nameAttr = attrsm.getValue("name")) != null ||
               (nameAttr = attrsm.getValue("NAME")) != null) &&
            nameX.toLowerCase().trim().startsWith("on") &&
            (valueX.indexOf( nameAttr ) != -1 ||
                valueX.indexOf( "this" ) != -1) ) {
            clientProcessOption = true;
          }
        }
        // A space separates each attribute from what precedes it; only the first attribute of an
        // element with an empty name omits it.
        if (((nname != null) && (nname.length() != 0)) || (i != 0)) {
          this.writer.print(new StringBuffer(" ").append(nameX).toString());
        } else this.writer.print(nameX);

        if ((nname.equalsIgnoreCase("meta"))&&
            (((attrsm.getValue("http-equiv") != null ) && (attrsm.getValue("http-equiv").equalsIgnoreCase("refresh")))   ||
             ((attrsm.getValue("HTTP-EQUIV") != null ) && (attrsm.getValue("HTTP-EQUIV").equalsIgnoreCase("refresh"))))  &&
             nameX.equalsIgnoreCase("content"))
        {
          String xs;
          if (this.isFirstPage.equals("1"))
            this.clientRedir = true;
          if ((valueX.indexOf("http")!= -1) && (valueX.indexOf("/stm_handler/") == -1))
          {
            int startIndex = valueX.indexOf("http");
            xs= valueX.substring(startIndex);
            // A value containing "http" but no "://" makes substring throw, and the catch at the
            // end turns that into a SAXException.
            xs=xs.substring(0,xs.indexOf("://"))+xs.substring(xs.indexOf("://")+2);
            // Double quotes are used unless the value contains one, in which case single quotes
            // are; the same rule recurs below.
            if (valueX.indexOf('"')==-1)
              this.writer.print("=\"");
            else
              this.writer.print("='");
            this.writer.print(new StringBuffer(String.valueOf(valueX.substring(0, startIndex))).append(this.proxyURL).append("stm_handler/").append(xs).toString());
            if (valueX.indexOf('"')==-1)
              this.writer.print("\"");
            else
              this.writer.print("'");
          }


        } else if ((nname.equalsIgnoreCase("body") || nname.equalsIgnoreCase("frameset")) && 
          this.isFirstPage.equals("1") && nameX.equalsIgnoreCase("onLoad")) {
          hasPanel = true;
          this.writer.print(new StringBuffer("='javascript:stm_control_win(\"").append(this.proxyURL).append("stm_handler?panel=1\")'").toString());
        } else { if ((bnames != null) && (bnames.indexOf(nameX.toLowerCase().trim()) != -1) && (valueX.indexOf("/stm_handler/") == -1) &&
              !((nname.equalsIgnoreCase("option") &&
                 nameX.equalsIgnoreCase("value"))
                 && !(valueX.indexOf('/') != -1 ||
                      valueX.indexOf('.') != -1)) &&
              !((nname.equalsIgnoreCase("option") &&
                 nameX.equalsIgnoreCase("value")) &&
                 !clientProcessOption) &&
              !((nname.equalsIgnoreCase("input") &&
                 nameX.equalsIgnoreCase("value")) &&
                 !clientProcessOption) &&
              !(valueX.startsWith("mailto:")) &&
              !(valueX.startsWith("ftp://")) &&
              !(valueX.startsWith("gopher://")) &&
              !(valueX.startsWith("telnet://")) &&
              !(valueX.startsWith("news:")) &&
              !(valueX.startsWith("nntp://")) &&
              !(valueX.startsWith("wais://")) &&
              is_process_necessary(valueX))
          { // The attribute holds a rewritable URL: route it through the proxy
            String proxiedPath = fully_qualify_URL(valueX);
            proxiedPath = proxiedPath.substring(0, proxiedPath.indexOf("://")) + proxiedPath.substring(proxiedPath.indexOf("://") + 2);
            if (valueX.indexOf('"')==-1)
              this.writer.print("=\"");
            else
              this.writer.print("='");
            this.writer.print(new StringBuffer(String.valueOf(this.proxyURL)).append("stm_handler/").append(proxiedPath).toString());
            if (valueX.indexOf('"')==-1)
              this.writer.print("\"");
            else
              this.writer.print("'");
          }
          else if (((nname.equalsIgnoreCase("option") &&
                     nameX.equalsIgnoreCase("value")) &&
                     !clientProcessOption) ||
                   ((nname.equalsIgnoreCase("input") &&
                     nameX.equalsIgnoreCase("value")) &&
                     !clientProcessOption))
          { // Values not processed on the client side are written unchanged
            // A ' inside a single-quoted value is written as &#39; so it cannot end the attribute
            // early.
            if ((valueX.indexOf('"')== -1))
              this.writer.print(new StringBuffer("=\"").append(valueX).append("\"").toString());
            else
              this.writer.print(new StringBuffer("='").append(valueX.replace("'", "&#39;")).append("'").toString());//Same way as above, but use '
          }
          else
            if ((valueX.indexOf('"')==-1))
              if (valueX.startsWith("\"") && valueX.endsWith("\"") ||
                  valueX.startsWith("'") && valueX.endsWith("'"))
                this.writer.print(new StringBuffer("=").append(process_url(valueX)).toString());
              else
              this.writer.print(new StringBuffer("=").append(process_url(new StringBuffer("\"").append(valueX).append("\"").toString())).toString());//Same way as above, but use "
            else
              if ((valueX.startsWith("\"") && valueX.endsWith("\"")) ||
                  (valueX.startsWith("'") && valueX.endsWith("'")))
                this.writer.print(new StringBuffer("=").append(process_url(valueX)).toString());
              else
              this.writer.print(new StringBuffer("=").append(process_url(new StringBuffer("'").append(valueX).append("'").toString())).toString());//Same way as above, but use '
        }

        // After the last attribute of a first-page body or frameset whose onLoad was not replaced,
        // the popup call is appended: onLoad normally, onBeforeUnload once a meta refresh set
        // clientRedir.
        if (this.isFirstPage.equals("1") && (i == attrsm.getLength() - 1) && 
          (!hasPanel))
          if ((! this.clientRedir)
              && (nname.equalsIgnoreCase("body") || nname.equalsIgnoreCase("frameset")))
            this.writer.print(new StringBuffer(" onLoad='javascript:stm_control_win(\"").append(this.proxyURL).append("stm_handler?panel=1\")'").toString());//Add onLoad event
          else if (nname.equalsIgnoreCase("body") || nname.equalsIgnoreCase("frameset"))
            this.writer.print(new StringBuffer(" onBeforeUnload='javascript:stm_control_win(\"").append(this.proxyURL).append("stm_handler?panel=1\")'").toString());

      }

      // The loop does not run for an element without attributes, so the same handler is appended
      // here.
      if (this.isFirstPage.equals("1") && (attrsm.getLength()==0) && 
        (nname.equalsIgnoreCase("body") || nname.equalsIgnoreCase("frameset")))
        if (! this.clientRedir)
          this.writer.print(new StringBuffer(" onLoad='javascript:stm_control_win(\"").append(this.proxyURL).append("stm_handler?panel=1\")'").toString());//Add onLoad event
        else
          this.writer.print(new StringBuffer(" onBeforeUnload='javascript:stm_control_win(\"").append(this.proxyURL).append("stm_handler?panel=1\")'").toString());

      this.writer.print(">");
      // Auto-flush fires only on println and format, so this explicit flush is what moves the tag
      // into bytes and makes bytes.size() count it.
      this.writer.flush();
    }
    catch (Exception e) {
      throw new SAXException(new StringBuffer("In startElement.name=").append(nname).toString());
    }
  }

  /**
   * End names arrive with a leading '/', as the tests show, and the tag is rebuilt as "<" + name +
   * ">", so "/p" becomes "</p>".
   */
  public void endElement(String name) throws SAXException {
    System.out.println(new StringBuffer("endElement, name=").append(name).toString());
    String urlPathX = new String();
        // Leaving select or form ends client-side option handling for option elements that follow.
        if (name.equalsIgnoreCase("/select") ||
            name.equalsIgnoreCase("/form"))
      	  clientProcessOption = false;
    try
    {
      // The collected script text is rewritten in one pass and written before the end tag, which
      // the code below prints; an empty script writes nothing extra.
      if (name.equalsIgnoreCase("/script")) {
        this.inScript = false;
        if ((this.scriptCode != null) && (this.scriptCode.length() != 0))
        {
          try {
            this.writer.print(process_url(this.scriptCode));
            this.writer.flush();
          } catch (Exception e) {
            throw new SAXException(e);
          }
          this.scriptCode = "";
        }
      } else if ((name.equalsIgnoreCase("/head")) && (!this.hasBase) && 
        (!this.isFirstPage.equals("1")))
      {
        if (this.baseURL.startsWith("http://"))
          urlPathX = new StringBuffer("http/").append(this.baseURL.substring(7)).toString();
        else if (this.baseURL.startsWith("http:/"))
          urlPathX = new StringBuffer("http/").append(this.baseURL.substring(6)).toString();
        else if (this.baseURL.startsWith("https://"))
          urlPathX = new StringBuffer("https/").append(this.baseURL.substring(8)).toString();
        else if (this.baseURL.startsWith("https:/")) {
          urlPathX = new StringBuffer("https/").append(this.baseURL.substring(7)).toString();
        }

        if (urlPathX.startsWith("https/") && (urlPathX.lastIndexOf('/') == 5) || 
          urlPathX.startsWith("http/") && (urlPathX.lastIndexOf('/') == 4))
        {
          urlPathX = new StringBuffer(String.valueOf(urlPathX)).append("/index.html").toString();
        }

        this.writer.print(new StringBuffer("<BASE HREF=\"").append(this.proxyURL).append("stm_handler/").append(urlPathX).append("\">").toString());//Add base tag here
        this.hasBase = true;
      } else if ((name.equalsIgnoreCase("/html")) && 
        (!this.hasBody) && (!this.hasFrameset)) {
        this.writer.print(new StringBuffer(String.valueOf(this.scriptStart)).append(this.scriptEnd).toString());//Print the inserted javascript here
        this.writer.print(new StringBuffer("<body onLoad='javascript:stm_control_win(\"").append(this.proxyURL).append("stm_handler?panel=1\")'>").toString());
      }
    }
    catch (Exception e)
    {
      throw new SAXException(e);
    }

    // On first pages </head> is skipped because startElement already wrote </HEAD> when body or
    // frameset opened.
    if ((!name.equalsIgnoreCase("/head")) || (!this.isFirstPage.equals("1")))
      this.writer.print(new StringBuffer("<").append(name).append(">").toString());
    try
    {
      this.writer.flush();
    } catch (Exception e) {
      throw new SAXException(e);
    }
  }

  /**
   * Script text is only collected here; endElement rewrites it. Other text is copied unchanged,
   * with no URL rewriting or escaping.
   */
  public void characters(char[] str, int xstart, int xlength) throws SAXException {
    if (this.inScript)
      this.scriptCode = new StringBuffer(String.valueOf(this.scriptCode)).append(new String(str, xstart, xlength)).toString();
    else
      try {
        this.writer.print(new String(str, xstart, xlength));
        this.writer.flush();
      } catch (Exception e) {
        throw new SAXException(e);
      }
  }

  /**
   * Must run last: type and length are set from the buffer before its bytes are copied to the
   * response stream. A copy failure is printed and rethrown as a SAXException.
   */
  public void endDocument()
    throws SAXException
  {
    System.out.println(new StringBuffer("The end of document, resp contentLength=").append(bytes.size()).toString());
    this.servletRes.setContentType("text/html");
    // bytes.size() counts only text already flushed from the writer; each callback above flushes
    // at its end.
    this.servletRes.setContentLength(bytes.size());
    try {
      bytes.writeTo(this.servletRes.getOutputStream());
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error sending to the client");
      throw new SAXException(e);
    }
    this.writer.close();
  }

  /**
   * Rewrites quoted URLs inside text such as script code or an attribute value, in two passes: the
   * first turns "= x.protocol + "//" + x.host + rest" into "= rest", the second replaces each
   * quoted absolute or relative URL with its proxied form. Text with no match is returned
   * unchanged.
   */
  public String process_url(String inStr)
  {
    String rVal = new String();

    String inStr2 = new String();
    int pos = 0;
    int pos2b = 0; int pos4b = 0; int pos5b = 0; int pos6b = 0;
    int pos8b = 0; int pos10b = 0; int pos11b = 0; int pos12b = 0;
    int p = 0; int pos14b = 0; int pos15b = 0;

    System.out.println(new StringBuffer("In process_url in LinkHandler, inStr=").append(inStr).toString());
    int index;
    // Each first-pass segment runs from one '=' up to, not including, the next, and pos then moves
    // onto that next '='. Only the first iteration can take the no-'=' branch, since later ones
    // start on an '='.
    while (true)
    {
      if ((index = inStr.substring(pos).indexOf("=")) == -1)
      {
        rVal = inStr;
        break;
      }
      p = index;
      int index2;
      if ((index2 = inStr.substring(pos+p+1).indexOf("=")) != -1)
      {
        System.out.println(new StringBuffer("Looking at:").append(inStr.substring(pos+p, pos+p+index2+1)).toString());
        int index3;
        boolean rewritten = false;
        // The parts must appear in order: ".protocol", '+', "//" in double quotes, '+', ".host",
        // '+'; each search starts where the previous part was found.
        if ((index3 = inStr.substring(pos + p, pos + p + index2 + 1).indexOf(".protocol")) != -1) {
          String httpPart = inStr.substring(pos + p + 1, pos + p + index3 + 1).trim();
          int index4;
          if ((index4 = inStr.substring(pos + p + index3, pos + p + index2 + 1).indexOf("+")) != -1) {
            int index6;
            if ((index6 = inStr.substring(pos + p + index3 + index4, pos + p + index2 + 1).indexOf("\"//\"")) != -1) {
              int index7;
              if ((index7 = inStr.substring(pos + p + index3 + index4 + index6, pos + p + index2 + 1).indexOf("+")) != -1)
              {
                int index8;
                if ((index8 = inStr.substring(pos + p + index3 + index4 + index6 + index7, pos + p + index2 + 1).indexOf(".host")) != -1) {
                  int index9;
                  if ((index9 = inStr.substring(pos + p + index3 + index4 + index6 + index7 + index8, pos + p + index2 + 1).indexOf("+")) != -1) {
                    // The trimmed text after the third '+' replaces everything after the '=', and
                    // the '=' itself is kept.
                    String remainPart = inStr.substring(pos + p + index3 + index4 + index6 + index7 + index8 + index9 + 1, pos + p + index2 + 1).trim();
                    rVal = new StringBuffer(String.valueOf(rVal)).append(inStr.substring(pos, pos + p + 1)).append(remainPart).toString();
                    rewritten = true;
                  }
                }
              }
            }
          }
        }
        if (!rewritten) {
          // Segments without the full pattern are copied as they are.
          rVal = new StringBuffer(String.valueOf(rVal)).append(inStr.substring(pos, pos + p + index2 + 1)).toString();
        }
        pos += p + index2 + 1;
        continue;
      }

      System.out.println(new StringBuffer("Looking at last part:").append(inStr.substring(pos+p)).toString());
      int index4;
      boolean rewritten = false;
      // Same chain for the text after the last '='. Example:
      // u=location.protocol+"//"+location.host+"/a.html" keeps "u=" and appends the quoted
      // "/a.html", giving u="/a.html", which the second pass then proxies.
      if ((index4 = inStr.substring(pos + p).indexOf(".protocol")) != -1) {
        String httpPart = inStr.substring(pos + p + 1, pos + p + index4 + 1).trim();
        int index6;
        if ((index6 = inStr.substring(pos + p + index4).indexOf("+")) != -1) {
          int index7;
          if ((index7 = inStr.substring(pos + p + index4 + index6).indexOf("\"//\"")) != -1) {
            int index8;
            if ((index8 = inStr.substring(pos + p + index4 + index6 + index7).indexOf("+")) != -1)
            {
              int index9;
              if ((index9 = inStr.substring(pos + p + index4 + index6 + index7 + index8).indexOf(".host")) != -1) {
                int index10;
                if ((index10 = inStr.substring(pos + p + index4 + index6 + index7 + index8 + index9).indexOf("+")) != -1) {
                  String remainPart1 = inStr.substring(pos + p + index4 + index6 + index7 + index8 + index9 + index10 + 1).trim();
                  rVal = new StringBuffer(String.valueOf(rVal)).append(inStr.substring(pos, pos + p + 1)).append(remainPart1).toString();
                  rewritten = true;
                }
              }
            }
          }
        }
      }
      if (!rewritten) {
        rVal = new StringBuffer(String.valueOf(rVal)).append(inStr.substring(pos)).toString();
      }

      break;
    }

    // Second pass: pos restarts at 0, and inStr2 collects the rewritten text up to pos.
    pos = 0;

    if (! inStr.equals(rVal))
      System.out.println(new StringBuffer("input=").append(rVal).toString());
    while (true)
    {
      // p10a becomes the smallest offset after pos among the quote-led patterns: http and https
      // with two or one slash, and /, ../ and ./ paths, each after a double or single quote. A
      // single-slash form also matches where its double-slash form does; the != tests keep that
      // spot with the double-slash branch.
      int p10a = -1;
      int pos1a;
      if ((pos1a = rVal.substring(pos).indexOf("\"http://")) != -1)
        p10a = pos1a;
      int pos2a;
      if (((pos2a = rVal.substring(pos).indexOf("\"https://")) != -1) &&
        ((p10a == -1) || (pos2a < p10a)))
        p10a = pos2a;
      int pos3a;
      if (((pos3a = rVal.substring(pos).indexOf("'/")) != -1) &&
        ((p10a == -1) || (pos3a < p10a)))
        p10a = pos3a;
      int pos4a;
      if (((pos4a = rVal.substring(pos).indexOf("\"/")) != -1) &&
        ((p10a == -1) || (pos4a < p10a)))
        p10a = pos4a;
      int pos5a;
      if (((pos5a = rVal.substring(pos).indexOf("\"http:/")) != -1) && (pos5a != pos1a) &&
        ((p10a == -1) || (pos5a < p10a)))
        p10a = pos5a;
      int pos6a;
      if (((pos6a = rVal.substring(pos).indexOf("\"https:/")) != -1) && (pos6a != pos2a) &&
        ((p10a == -1) || (pos6a < p10a)))
        p10a = pos6a;
      int pos8a;
      if (((pos8a = rVal.substring(pos).indexOf("'http://")) != -1) &&
        ((p10a == -1) || (pos8a < p10a)))
        p10a = pos8a;
      int pos9a;
      if (((pos9a = rVal.substring(pos).indexOf("'https://")) != -1) &&
        ((p10a == -1) || (pos9a < p10a)))
        p10a = pos9a;
      int pos10a;
      if (((pos10a = rVal.substring(pos).indexOf("'http:/")) != -1) && (pos10a != pos8a) &&
        ((p10a == -1) || (pos10a < p10a)))
        p10a = pos10a;
      int pos11a;
      if (((pos11a = rVal.substring(pos).indexOf("'https:/")) != -1) && (pos11a != pos9a) &&
        ((p10a == -1) || (pos11a < p10a)))
        p10a = pos11a;
      int pos12a;
      if (((pos12a = rVal.substring(pos).indexOf("'../")) != -1) &&
        ((p10a == -1) || (pos12a < p10a)))
        p10a = pos12a;
      int pos13a;
      if (((pos13a = rVal.substring(pos).indexOf("\"../")) != -1) &&
        ((p10a == -1) || (pos13a < p10a)))
        p10a = pos13a;
      int pos14a;
      if (((pos14a = rVal.substring(pos).indexOf("'./")) != -1) &&
        ((p10a == -1) || (pos14a < p10a)))
        p10a = pos14a;
      int pos15a;
      if (((pos15a = rVal.substring(pos).indexOf("\"./")) != -1) &&
        ((p10a == -1) || (pos15a < p10a))) {
        p10a = pos15a;
      }

      // No pattern remains, so the rest of rVal is appended unchanged and returned.
      if (p10a == -1)
      {
        rVal = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos)).toString();
        System.out.println(new StringBuffer("In process_url in LinkHandler, rVal=").append(rVal).toString());
        return rVal;
      }

      if ((p10a == pos1a) && (
        (pos2b = rVal.substring(pos + p10a + 1).indexOf('"')) != -1)) {
        if (is_processable(rVal.substring(pos + p10a, pos + p10a + pos2b + 1)))
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a)).append("\"").append(this.proxyURL).append("stm_handler/http/").append(rVal.substring(pos + p10a + 8, pos + p10a + pos2b + 1)).toString();
        else {
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a + pos2b + 1)).toString();
        }
        // pos moves onto the closing quote, so it is copied with the following text; every branch
        // advances pos by at least one, so the loop ends.
        pos += p10a + pos2b + 1;

      }
      else if ((p10a == pos2a) && (
        (pos4b = rVal.substring(pos + p10a + 1).indexOf('"')) != -1)) {
        if (is_processable(rVal.substring(pos + p10a, pos + p10a + pos4b + 1)))
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a)).append("\"").append(this.proxyURL).append("stm_handler/https/").append(rVal.substring(pos + p10a + 9, pos + p10a + pos4b + 1)).toString();
        else {
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a + pos4b + 1)).toString();
        }
        pos += p10a + pos4b + 1;

      }
      else if (((p10a == pos3a) || (p10a == pos12a) || 
        (p10a == pos14a)) && ((pos5b = rVal.substring(pos + p10a + 1).indexOf('\'')) != -1)) {
        if ((is_processable(rVal.substring(pos + p10a, pos + p10a + pos5b + 1))) && 
          (! rVal.substring(pos, pos + p10a).trim().endsWith("+")))
        {
          String ruleStr3 = fully_qualify_URL(rVal.substring(pos + p10a + 1, pos + p10a + pos5b + 1));

          ruleStr3 = new StringBuffer(String.valueOf(ruleStr3.substring(0, ruleStr3.indexOf("://")))).append(ruleStr3.substring(ruleStr3.indexOf("://") +2)).toString();

          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a)).append("'").append(this.proxyURL).append("stm_handler/").append(ruleStr3).toString();
        } else {
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a + pos5b + 1)).toString();
        }
        pos += p10a + pos5b + 1;

      }
      else if (((p10a == pos4a) || (p10a == pos13a) || 
        (p10a == pos15a)) && ((pos6b = rVal.substring(pos + p10a + 1).indexOf('"')) != -1)) {
        if ((is_processable(rVal.substring(pos + p10a, pos + p10a + pos6b + 1))) && 
          (! rVal.substring(pos, pos + p10a).trim().endsWith("+")))
        {
          String ruleStr4 = fully_qualify_URL(rVal.substring(pos + p10a + 1, pos + p10a + pos6b + 1));

          ruleStr4 = new StringBuffer(String.valueOf(ruleStr4.substring(0, ruleStr4.indexOf("://")))).append(ruleStr4.substring(ruleStr4.indexOf("://") +2)).toString();

          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a)).append("\"").append(this.proxyURL).append("stm_handler/").append(ruleStr4).toString();
        } else {
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a + pos6b + 1)).toString();
        }
        pos += p10a + pos6b + 1;

      }
      else if ((p10a == pos5a) && (
        (pos8b = rVal.substring(pos + p10a + 1).indexOf('"')) != -1)) {
        // Single-slash forms such as "http:/host" skip 7 characters, one fewer than the
        // double-slash forms, so both yield "stm_handler/http/host".
        if (is_processable(rVal.substring(pos + p10a, pos + p10a + pos8b + 1)))
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a)).append("\"").append(this.proxyURL).append("stm_handler/http/").append(rVal.substring(pos + p10a + 7, pos + p10a + pos8b + 1)).toString();
        else {
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a + pos8b + 1)).toString();
        }
        pos += p10a + pos8b + 1;

      }
      else if ((p10a == pos6a) && (
        (pos10b = rVal.substring(pos + p10a + 1).indexOf('"')) != -1)) {
        if (is_processable(rVal.substring(pos + p10a, pos + p10a + pos10b + 1)))
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a)).append("\"").append(this.proxyURL).append("stm_handler/https/").append(rVal.substring(pos + p10a + 8, pos + p10a + pos10b + 1)).toString();
        else {
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a + pos10b + 1)).toString();
        }
        pos += p10a + pos10b + 1;

      }
      else if ((p10a == pos8a) && (
        (pos11b = rVal.substring(pos + p10a + 1).indexOf('\'')) != -1)) {
        if (is_processable(rVal.substring(pos + p10a, pos + p10a + pos11b + 1)))
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a)).append("'").append(this.proxyURL).append("stm_handler/http/").append(rVal.substring(pos + p10a + 8, pos + p10a + pos11b + 1)).toString();
        else {
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a + pos11b + 1)).toString();
        }
        pos += p10a + pos11b + 1;

      }
      else if ((p10a == pos9a) && (
        (pos12b = rVal.substring(pos + p10a + 1).indexOf('\'')) != -1)) {
        if (is_processable(rVal.substring(pos + p10a, pos + p10a + pos12b + 1)))
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a)).append("'").append(this.proxyURL).append("stm_handler/https/").append(rVal.substring(pos + p10a + 9, pos + p10a + pos12b + 1)).toString();
        else {
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a + pos12b + 1)).toString();
        }
        pos += p10a + pos12b + 1;

      }
      else if ((p10a == pos10a) && (
        (pos14b = rVal.substring(pos + p10a + 1).indexOf('\'')) != -1)) {
        if (is_processable(rVal.substring(pos + p10a, pos + p10a + pos14b + 1)))
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a)).append("'").append(this.proxyURL).append("stm_handler/http/").append(rVal.substring(pos + p10a + 7, pos + p10a + pos14b + 1)).toString();
        else {
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a + pos14b + 1)).toString();
        }
        pos += p10a + pos14b + 1;

      }
      else if ((p10a == pos11a) && (
        (pos15b = rVal.substring(pos + p10a + 1).indexOf('\'')) != -1)) {
        if (is_processable(rVal.substring(pos + p10a, pos + p10a + pos15b + 1)))
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a)).append("'").append(this.proxyURL).append("stm_handler/https/").append(rVal.substring(pos + p10a + 8, pos + p10a + pos15b + 1)).toString();
        else {
          inStr2 = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos, pos + p10a + pos15b + 1)).toString();
        }
        pos += p10a + pos15b + 1;
      }
      else
      {
        // No closing quote follows the match: keep the rest unchanged
        rVal = new StringBuffer(String.valueOf(inStr2)).append(rVal.substring(pos)).toString();
        System.out.println(new StringBuffer("In process_url in LinkHandler, rVal=").append(rVal).toString());
        return rVal;
      }

    }

  }

  /**
   * True for absolute http or https (scheme compared without case) and for paths starting with /,
   * ../ or ./. A bare name like "page.html", a fragment "#top" or a "javascript:" value gives
   * false.
   */
  public boolean is_process_necessary(String st)
  {
    if ((st.toLowerCase().startsWith("http:/")) || 
      (st.toLowerCase().startsWith("https:/")) || 
      (st.startsWith("/")) || (st.startsWith("../")) || 
      (st.startsWith("./")))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns st as an absolute URL string, or "" if java.net.URL rejects it; the error is printed,
   * not thrown. Callers cut the result at "://", which an empty result lacks.
   */
  public String fully_qualify_URL(String st)
  {
    String rString = "";

    String realBase = this.baseURL.substring(0, this.baseURL.lastIndexOf('/') + 1);
    System.out.println(new StringBuffer("realBase=").append(realBase).toString());
    if ((st.toLowerCase().startsWith("http:/")) || 
      (st.toLowerCase().startsWith("https:/"))) {
      // Absolute URLs with one slash after the scheme are repaired as the constructor repairs
      // base; those with two are returned as given, keeping their original case.
      if (st.toLowerCase().startsWith("http:/")) {
        if (!st.toLowerCase().startsWith("http://")) {
          try { URL sURL = new URL(new StringBuffer("http://").append(st.substring(6)).toString());
            rString = sURL.toString();
          }
          catch (MalformedURLException e) {
            e.printStackTrace();
            System.out.println("Error while qualifying URLs");
          }
        } else rString = st;
      }
      else if (st.toLowerCase().startsWith("https:/")) {
        if (!st.toLowerCase().startsWith("https://")) {
          try { URL sURL = new URL(new StringBuffer("https://").append(st.substring(7)).toString());
            rString = sURL.toString();
          }
          catch (MalformedURLException e) {
            e.printStackTrace();
            System.out.println("Error while qualifying URLs");
          }
        } else rString = st;


      }
    }
    else
    {
	    try {
	        URL bURL = new URL(realBase);
	    	  try {
	              URL sURL = new URL(bURL, st);
	              rString = sURL.toString();
	    	  }
	    	  catch (MalformedURLException e) {
	              e.printStackTrace();
	              System.out.println("Error while qualifying URLs");
	          }
	      }
	      catch (MalformedURLException e) {
	        e.printStackTrace();
	        System.out.println("Error while qualifying URLs");
	      }
    }

    return rString;
  }

  /**
   * False for text process_url leaves alone: already proxied, containing .jpg, .gif or .png in all
   * lower or all upper case, a quote plus bare path prefix with nothing after it, or containing
   * '<' or '>'. Images referenced from scripts thus stay direct.
   */
  public boolean is_processable(String st)
  {
    if ((st.indexOf("/stm_handler/") != -1)  || (st.indexOf(".jpg") != -1) || (st.indexOf(".gif") != -1) || (st.indexOf(".png") != -1) || (st.indexOf(".JPG") != -1) || (st.indexOf(".GIF") != -1)|| (st.indexOf(".PNG") != -1) || (st.equals("\"//"))|| (st.equals("'//"))|| (st.equals("\"/"))|| (st.equals("'/"))|| (st.equals("\"../"))|| (st.equals("'../"))|| (st.equals("\"./"))|| (st.equals("'./"))|| (st.indexOf('>') != -1)|| (st.indexOf('<') != -1))
      return false;
    return true;
  }

  public String encodeURL(String displayString) {
    String xStr1 = "";

    System.out.println(new StringBuffer("Entering encodeURL, input=").append(displayString).toString());
    for (int k = 0; k < displayString.length(); ++k) {
      if (displayString.charAt(k) == '<') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%3C").toString();
      }
      else if (displayString.charAt(k) == '>') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%3E").toString();
      }
      else if (displayString.charAt(k) == '"') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%22").toString();
      }
      else if (displayString.charAt(k) == '#') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%23").toString();
      }
      else if (displayString.charAt(k) == '%') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%25").toString();
      }
      else if (displayString.charAt(k) == '{') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%7B").toString();
      }
      else if (displayString.charAt(k) == '}') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%7D").toString();
      }
      else if (displayString.charAt(k) == '|') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%7C").toString();
      }
      else if (displayString.charAt(k) == '\\') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%5C").toString();
      }
      else if (displayString.charAt(k) == '^') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%5E").toString();
      }
      else if (displayString.charAt(k) == '~') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%7E").toString();
      }
      else if (displayString.charAt(k) == '[') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%5B").toString();
      }
      else if (displayString.charAt(k) == ']') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%5D").toString();
      }
      else if (displayString.charAt(k) == '`') {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append("%60").toString();
      }
      else {
        xStr1 = new StringBuffer(String.valueOf(xStr1)).append(displayString.charAt(k)).toString();
      }
    }

    System.out.println(new StringBuffer("Exiting encodeURL, result=").append(xStr1).toString());
    return xStr1;
  }
}
