/*
 * Rewrites the links in a POSTed page or script body so that they point through a proxy. doPost
 * requires the base and proxy parameters, reads the whole request body into memory and decodes it.
 * When the html parameter is "0", the text goes to a TextHandler that rewrites script URLs.
 * Otherwise the text is parsed by an HTML SAX parser whose document events are multicast to a
 * LinkHandler. Each handler is given the response and writes the rewritten output itself.
 */
package com.syrerio.xtela.core.appsupport.parser.urlhandler;

import com.syrerio.xtela.core.appsupport.parser.sax.util.DocumentEventMulticaster;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

public class MapServlet extends HttpServlet {
  // Process the HTTP Post request
  public void doPost(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    String baseURL = req.getParameter("base");
    String proxyURL = req.getParameter("proxy");
    String html = req.getParameter("html");
    String first = req.getParameter("first");
    // Both URLs are needed by either handler, so a request missing one is answered with 400 before
    // its body is read.
    if(baseURL == null || proxyURL == null) {
      System.err.println("Error in MapServlet--baseURL, proxyURL can't be null!");
      res.sendError(HttpServletResponse.SC_BAD_REQUEST);
      return;
    }
    int datalen = req.getContentLength();

    System.out.println("@@@@@@@@@New req's ContentLength=" + datalen + "\n");
    System.out.flush();

    InputStream in = req.getInputStream();
    byte[] buf = new byte[8192];
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    int totalRead = 0, nBytes;
    // A negative content length means the length is unknown, so the loop reads until end of
    // stream; otherwise it stops once at least datalen bytes are in. For example, datalen 10000
    // takes one 8192-byte chunk and then the remainder.
    while (datalen < 0 || totalRead < datalen) {
      if ((nBytes = in.read(buf, 0, buf.length)) == -1) {
        break;
      }
      bytes.write(buf, 0, nBytes);
      totalRead += nBytes;
    }
    String enc = req.getCharacterEncoding();
    // With no declared request charset, the bytes are decoded with the platform default charset.
    String inStr = (enc == null) ? bytes.toString() : bytes.toString(enc);
    StringReader stringRd = new StringReader(inStr);
    InputSource is;
    // Only the exact string "0" selects plain-text handling; any other value takes the HTML parser
    // path.
    if(html.equals("0")) {
      // Plain script text: rewrite the URLs in it directly
      BufferedReader rdr = new BufferedReader(stringRd);
      StringWriter wtr = new StringWriter();
      BufferedWriter bufWtr = new BufferedWriter(wtr);
      // Copying line by line turns every line ending into the platform separator and adds one
      // after the last line.
      String tmp = rdr.readLine();
      while (tmp != null) {
        bufWtr.write(tmp);
        bufWtr.newLine();
        tmp = rdr.readLine();
      }
      
      // Closing flushes the BufferedWriter into wtr; without it, wtr.toString() could miss
      // buffered text.
      bufWtr.close();
      rdr.close();
      TextHandler th = new TextHandler(baseURL, proxyURL, res, wtr.toString());
      th.process();
      return;
    }
    else
      is = new InputSource(stringRd);

    Parser parser = null;
    try {
      // Initialize the parser
      parser = ParserFactory.makeParser("com.syrerio.xtela.core.appsupport.parser.sax.HTMLParser");

      // Initialize the event multicaster
      DocumentEventMulticaster documentEventMulticaster = new DocumentEventMulticaster(parser);
      // The parser sends its events to the multicaster, and the LinkHandler registered below
      // receives them through it.
      parser.setDocumentHandler(documentEventMulticaster);

      // Register the link rewriting handler
      documentEventMulticaster.addHandler(new LinkHandler(baseURL, proxyURL, first, res));
    } catch (Exception e) {
      System.err.println("Error while setting up parser");
      e.printStackTrace();
    }

    try {
      // Parse document
      parser.parse(is);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

}
