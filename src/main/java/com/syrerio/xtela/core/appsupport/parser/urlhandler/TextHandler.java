/*
 * Rewrites URLs inside script text so that each one points at proxyURL followed by "stm_handler/".
 * process runs process_url over the stored input, buffers the result, and sends it as JavaScript
 * with an exact content length. process_url works in two passes. The first collapses expressions
 * like X.protocol + "//" + X.host + path down to their trailing path. The second finds quoted
 * absolute, root-relative and dot-relative URLs, lets is_processable skip images and already
 * proxied links, and resolves relative ones through fully_qualify_URL against the directory of
 * baseURL.
 */
package com.syrerio.xtela.core.appsupport.parser.urlhandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

public class TextHandler {
  private String baseURL;
  private String proxyURL;
  /**
   * Script text given at construction; process rewrites it and sends the result.
   */
  private String input;
  private PrintWriter writer;
  HttpServletResponse servletRes;
  ByteArrayOutputStream bytes;

  public TextHandler(String baseURL, String proxyURL, HttpServletResponse servletRes, String input) {
    if(baseURL.toLowerCase().startsWith("http:/") && !baseURL.toLowerCase().startsWith("http://"))
      this.baseURL = "http://"+baseURL.substring(6);
    else if(baseURL.toLowerCase().startsWith("https:/") && !baseURL.toLowerCase().startsWith("https://"))
      this.baseURL = "https://"+baseURL.substring(7);
    else
      this.baseURL = baseURL;
    this.proxyURL = proxyURL;
    this.input = input;
    bytes = new ByteArrayOutputStream(8192);
    // Output collects in memory so that its exact byte count can be set as the content length
    // before anything is sent.
    writer = new PrintWriter(bytes, true);
    this.servletRes = servletRes;
  }

  /**
   * Any exception is printed and swallowed, so the caller gets no error signal; a failure while
   * sending leaves the response with whatever was written.
   */
  public void process() {
    try { 
      writer.print(process_url(input));
      // print does not trigger the writer's autoflush, so this flush is what makes bytes.size()
      // count the whole text.
      writer.flush();
      // The type and length headers are set before the body is written.
      servletRes.setContentType("application/x-javascript");
      servletRes.setContentLength(bytes.size());
      try {
        bytes.writeTo(servletRes.getOutputStream());
      } catch(Exception e) {
        e.printStackTrace();
        System.out.println("Error sending to the client");
      }
      writer.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the rewritten text. The first loop builds inStr1 from inStr, and the second loop
   * builds rVal from inStr1; both loops walk a startPos cursor forward.
   */
  public String process_url(String inStr) {
    int startPos=0;
    int ii=0, jj=0, kk=0;
    int ll=0, mm=0, nn=0, oo=0, pp=0;
    int qq=0, rr=0, ss=0, tt=0, uu=0, vv=0, xx=0, yy=0;

    String tmpStr = new String();
    String rVal = new String();
    String inStr1 = new String();
    System.out.println("In process_url in TextHandler, inStr="+inStr);
    while(true) {
      // The first pass works on segments that start at an "=" and end just before the next "=". If
      // the input has no "=", it is used unchanged.
      ii = inStr.substring(startPos).indexOf("=");
      if(ii==-1) {
        inStr1 = inStr;
        break;
      }
      else {
        // jj is counted from just past the current "=", so that next "=" sits at startPos+ii+1+jj.
        // The exclusive end startPos+ii+jj+1 therefore stops just before it.
        jj = inStr.substring(startPos+ii+1).indexOf("=");
        if(jj!=-1) { ///* There's more than one "=" */
          System.out.println("Looking at:"+inStr.substring(startPos+ii,startPos+ii+jj+1));
          // The search for ".protocol" and the steps below look only inside the current segment.
          // The chain must find, in order, "+", a quoted "//", "+", ".host" and "+".
          kk = inStr.substring(startPos+ii,startPos+ii+jj+1).indexOf(".protocol");
          if(kk!=-1) {
            tmpStr = inStr.substring(startPos+ii+1, startPos+ii+kk+1).trim();
            pp = -1;
            ll = inStr.substring(startPos+ii+kk,startPos+ii+jj+1).
                 indexOf("+");
            if(ll!=-1) {
              mm = inStr.substring(startPos+ii+kk+ll,
                                   startPos+ii+jj+1).
                                   indexOf("\"//\"");
              if(mm!=-1) {
                nn = inStr.substring(startPos+ii+kk+ll+mm,
                                     startPos+ii+jj+1).
                                     indexOf("+");
                if(nn!=-1) {
                  oo = inStr.substring(
                         startPos+ii+kk+ll+mm+nn,
                         startPos+ii+jj+1).
                         indexOf(".host");
                  if(oo != -1) {
                    pp = inStr.substring(
                           startPos+ii+kk+ll+mm+nn+oo,
                           startPos+ii+jj+1).
                           indexOf("+");
                    if(pp!=-1) {
                      xx=0;
                      tmpStr = inStr.substring(
                                 startPos+ii+kk+ll+mm+nn+oo+pp+xx+1,
                                 startPos+ii+jj+1).trim();
                      // Keeps everything up to and including the "=", then the trimmed text after
                      // the last "+". For example, a=loc.protocol+"//"+loc.host+"/p";b=1 becomes
                      // a="/p";b=1.
                      inStr1 = inStr1+
                               inStr.substring(startPos, startPos+ii+1)+
                               tmpStr;
                    }
                  }
                }
              }
            }
            // pp is still -1 whenever any link of the chain was missing, and then the segment is
            // copied unchanged.
            if(pp==-1)
              inStr1 = inStr1 + inStr.substring(startPos, startPos+ii+jj+1);
          } ///* kk!=-1 */
          else {
            inStr1 = inStr1 + 
                     inStr.substring(startPos, startPos+ii+jj+1);
          }
          // startPos lands on the next "=", so every later iteration sees ii equal to 0.
          startPos = startPos+ii+jj+1;
        } ///* If we've got more than one "=" left */
        else { ///* Only one is left */
          System.out.println("Looking at last part:"+inStr.substring(startPos+ii));
          // The last segment runs to the end of the string and follows the same chain without an
          // upper bound.
          kk = inStr.substring(startPos+ii).indexOf(".protocol");
          if(kk!=-1) {
            tmpStr = inStr.substring(startPos+ii+1, startPos+ii+kk+1).trim();
            pp = -1;
            ll = inStr.substring(startPos+ii+kk).indexOf("+");
            if(ll!=-1) {
              mm = inStr.substring(startPos+ii+kk+ll).indexOf("\"//\"");
              if(mm!=-1) {
                nn = inStr.substring(startPos+ii+kk+ll+mm).indexOf("+");
                if(nn!=-1) {
                  oo = inStr.substring(
                         startPos+ii+kk+ll+mm+nn).indexOf(".host");
                  if(oo != -1) {
                    pp = inStr.substring(
                           startPos+ii+kk+ll+mm+nn+oo).indexOf("+");
                    if(pp!=-1) {
                      xx=0;
                      tmpStr = inStr.substring(
                                 startPos+ii+kk+ll+mm+nn+oo+pp+1).trim();
                      inStr1 = inStr1+
                               inStr.substring(startPos, startPos+ii+1)+
                               tmpStr;
                    }
                  }
                }
              }
            }
            if(pp==-1)
              inStr1 = inStr1 + inStr.substring(startPos);
          } ///* kk!=-1 */
          else {
            inStr1 = inStr1 + 
                     inStr.substring(startPos);
          }
          break;
        }
      }
    }
    if(!inStr.equals(inStr1))
      System.out.println("input="+inStr1);
    startPos=0;
    // Second pass: each round picks the earliest of fourteen quoted prefixes after startPos. tt is
    // that position relative to startPos, or -1 if none is found.
    while(true) {
      tt = -1;
      uu = inStr1.substring(startPos).indexOf("\"http://");
      if(uu!=-1) {
        tt = uu;
      }
      vv = inStr1.substring(startPos).indexOf("\"https://");
      if(vv!=-1 && (tt==-1 || vv<tt)) {
        tt = vv;
      }
      xx = inStr1.substring(startPos).indexOf("'/");
      if(xx!=-1 && (tt==-1 || xx<tt)) {
        tt = xx;
      }
      yy = inStr1.substring(startPos).indexOf("\"/");
      if(yy!=-1 && (tt==-1 || yy<tt)) {
        tt = yy;
      }
      jj = inStr1.substring(startPos).indexOf("\"http:/");
      if(jj!=-1 && jj!=uu && (tt==-1 || jj<tt)) {
        tt = jj;
      }
      kk = inStr1.substring(startPos).indexOf("\"https:/");
      if(kk!=-1 && kk!=vv && (tt==-1 || kk<tt)) {
        tt = kk;
      }
      ll = inStr1.substring(startPos).indexOf("'http://");
      if(ll!=-1 && (tt==-1 || ll<tt)) {
        tt = ll;
      }
      mm = inStr1.substring(startPos).indexOf("'https://");
      if(mm!=-1 && (tt==-1 || mm<tt)) {
        tt = mm;
      }
      nn = inStr1.substring(startPos).indexOf("'http:/");
      if(nn!=-1 && nn!=ll && (tt==-1 || nn<tt)) {
        tt = nn;
      }
      oo = inStr1.substring(startPos).indexOf("'https:/");
      if(oo!=-1 && oo!=mm && (tt==-1 || oo<tt)) {
        tt = oo;
      }
      ii = inStr1.substring(startPos).indexOf("'../");
      if(ii!=-1 && (tt==-1 || ii<tt)) {
        tt = ii;
      }
      rr = inStr1.substring(startPos).indexOf("\"../");
      if(rr!=-1 && (tt==-1 || rr<tt)) {
        tt = rr;
      } 
      ss = inStr1.substring(startPos).indexOf("'./");
      if(ss!=-1 && (tt==-1 || ss<tt)) {
        tt = ss;
      }
      pp = inStr1.substring(startPos).indexOf("\"./");
      if(pp!=-1 && (tt==-1 || pp<tt)) {
        tt = pp;
      }
      // When no prefix remains, the untouched tail is appended and the accumulated result is
      // returned.
      if(tt==-1) {
        tmpStr = rVal + inStr1.substring(startPos);
        System.out.println("In process_url in TextHandler, rVal="+tmpStr);
        return tmpStr;
      }
      else if(tt==uu && (qq = inStr1.substring(startPos+tt+1).indexOf('\"'))!=-1) {
        if(is_processable(inStr1.substring(startPos+tt, startPos+tt+qq+1))) {
          rVal = rVal + 
                 inStr1.substring(startPos, startPos+tt) + "\"" + 
                 proxyURL + "stm_handler/http/" + 
                 inStr1.substring(startPos+tt+8, startPos+tt+qq+1);
        }
        else {
          rVal = rVal + inStr1.substring(startPos, startPos+tt+qq+1);
        }
        // startPos moves onto the closing quote, which the next round copies as part of its
        // prefix.
        startPos = startPos+tt+qq+1;
      }
      else if(tt==vv && (qq = inStr1.substring(startPos+tt+1).indexOf('\"'))!=-1) {
        if(is_processable(inStr1.substring(startPos+tt, startPos+tt+qq+1))) {
          rVal = rVal + 
                 inStr1.substring(startPos, startPos+tt) + "\"" + 
                 proxyURL + "stm_handler/https/" + 
                 inStr1.substring(startPos+tt+9, startPos+tt+qq+1);
        }
        else {
          rVal = rVal + inStr1.substring(startPos, startPos+tt+qq+1);
        }
        startPos = startPos+tt+qq+1;
      }
      else if((tt==xx || tt==ii || tt==ss) && (qq = inStr1.substring(startPos+tt+1).indexOf('\''))!=-1) {
        // relative link in single quotes: qualify it against the base URL
        if(is_processable(inStr1.substring(startPos+tt, startPos+tt+qq+1)) && 
           !inStr1.substring(startPos, startPos+tt).trim().endsWith("+")) {
          // A relative link is left alone when the text before it ends in "+", because it is then
          // only part of a concatenated string. Otherwise the text between the quotes is resolved
          // to an absolute URL.
          tmpStr = this.fully_qualify_URL(inStr1.substring(startPos+tt+1, startPos+tt+qq+1));
          tmpStr = tmpStr.substring(0, tmpStr.indexOf("://")) + 
                   tmpStr.substring(tmpStr.indexOf("://")+2);
          rVal = rVal + 
                 inStr1.substring(startPos, startPos+tt) + "'" + 
                 proxyURL + "stm_handler/" + tmpStr;
        }
        else {
          rVal = rVal + inStr1.substring(startPos, startPos+tt+qq+1);
        }
        startPos = startPos+tt+qq+1;
      }
      else if((tt==yy || tt==rr || tt==pp) && (qq = inStr1.substring(startPos+tt+1).indexOf('\"'))!=-1) {
        // relative link in double quotes: qualify it against the base URL
        if(is_processable(inStr1.substring(startPos+tt, startPos+tt+qq+1)) && 
           !inStr1.substring(startPos, startPos+tt).trim().endsWith("+")) {
          tmpStr = this.fully_qualify_URL(inStr1.substring(startPos+tt+1, startPos+tt+qq+1));
          tmpStr = tmpStr.substring(0, tmpStr.indexOf("://")) + 
                   tmpStr.substring(tmpStr.indexOf("://")+2);
          rVal = rVal + 
                 inStr1.substring(startPos, startPos+tt) + "\"" + 
                 proxyURL + "stm_handler/" + tmpStr;
        }
        else {
          rVal = rVal + inStr1.substring(startPos, startPos+tt+qq+1);
        }
        startPos = startPos+tt+qq+1;
      }
      else if(tt==jj && (qq = inStr1.substring(startPos+tt+1).indexOf('\"'))!=-1) {
        if(is_processable(inStr1.substring(startPos+tt, startPos+tt+qq+1))) {
          rVal = rVal + 
                 inStr1.substring(startPos, startPos+tt) + "\"" + 
                 proxyURL + "stm_handler/http/" + 
                 inStr1.substring(startPos+tt+7, startPos+tt+qq+1);
        }
        else {
          rVal = rVal + inStr1.substring(startPos, startPos+tt+qq+1);
        }
        startPos = startPos+tt+qq+1;
      }
      else if(tt==kk && (qq = inStr1.substring(startPos+tt+1).indexOf('\"'))!=-1) {
        if(is_processable(inStr1.substring(startPos+tt, startPos+tt+qq+1))) {
          rVal = rVal + 
                 inStr1.substring(startPos, startPos+tt) + "\"" + 
                 proxyURL + "stm_handler/https/" + 
                 inStr1.substring(startPos+tt+8, startPos+tt+qq+1);
        }
        else {
          rVal = rVal + inStr1.substring(startPos, startPos+tt+qq+1);
        }
        startPos = startPos+tt+qq+1;
      }
      else if(tt==ll && (qq = inStr1.substring(startPos+tt+1).indexOf('\''))!=-1) {
        if(is_processable(inStr1.substring(startPos+tt, startPos+tt+qq+1))) {
          // Single-quoted absolute URLs follow the same rules as double-quoted ones, but they end
          // at the next single quote.
          rVal = rVal + 
             inStr1.substring(startPos, startPos+tt) + "'" + 
             proxyURL + "stm_handler/http/" + 
             inStr1.substring(startPos+tt+8, startPos+tt+qq+1);
        }
        else {
          rVal = rVal + inStr1.substring(startPos, startPos+tt+qq+1);
        }
        startPos = startPos+tt+qq+1;
      }
      else if(tt==mm && (qq = inStr1.substring(startPos+tt+1).indexOf('\''))!=-1) {
        if(is_processable(inStr1.substring(startPos+tt, startPos+tt+qq+1))) {
          rVal = rVal + 
             inStr1.substring(startPos, startPos+tt) + "'" + 
             proxyURL + "stm_handler/https/" + 
             inStr1.substring(startPos+tt+9, startPos+tt+qq+1);
        }
        else {
          rVal = rVal + inStr1.substring(startPos, startPos+tt+qq+1);
        }
        startPos = startPos+tt+qq+1;
      }
      else if(tt==nn && (qq = inStr1.substring(startPos+tt+1).indexOf('\''))!=-1) {
        if(is_processable(inStr1.substring(startPos+tt, startPos+tt+qq+1))) {
          rVal = rVal + 
             inStr1.substring(startPos, startPos+tt) + "'" + 
             proxyURL + "stm_handler/http/" + 
             inStr1.substring(startPos+tt+7, startPos+tt+qq+1);
        }
        else {
          rVal = rVal + inStr1.substring(startPos, startPos+tt+qq+1);
        }
        startPos = startPos+tt+qq+1;
      }
      else if(tt==oo && (qq = inStr1.substring(startPos+tt+1).indexOf('\''))!=-1) {
        if(is_processable(inStr1.substring(startPos+tt, startPos+tt+qq+1))) {
          rVal = rVal + 
             inStr1.substring(startPos, startPos+tt) + "'" + 
             proxyURL + "stm_handler/https/" + 
             inStr1.substring(startPos+tt+8, startPos+tt+qq+1);
        }
        else {
          rVal = rVal + inStr1.substring(startPos, startPos+tt+qq+1);
        }
        startPos = startPos+tt+qq+1;
      }
      else {
        // no closing quote after the match: keep it unchanged and search on
        rVal = rVal + inStr1.substring(startPos, startPos+tt+1);
        // Copying through the matched opening character and stepping one past it lets the search
        // move on, so the loop cannot repeat at the same spot.
        startPos = startPos+tt+1;
      }
    } 
  }

  /**
   * Turns a link into an absolute URL string. It returns "" when a URL cannot be built, and the
   * input itself when it already starts with a scheme and two slashes.
   */
  public String fully_qualify_URL(String inUrl) {
    URL base = null;
    URL absUrl = null;
    String realBase;
    String ret="";
    realBase = this.baseURL.substring(0, this.baseURL.lastIndexOf('/')+1);
    System.out.println("realBase="+realBase);
    if(!inUrl.toLowerCase().startsWith("http:/") && !inUrl.toLowerCase().startsWith("https:/")) {
      try {
        base = new URL(realBase);
        try {
          absUrl = new URL(base, inUrl);
          ret = absUrl.toString();
        } catch(MalformedURLException e) {
          e.printStackTrace();
          System.out.println("Error while qualifying URLs");
        }
      }
      catch(MalformedURLException e) {
        e.printStackTrace();
        System.out.println("Error while qualifying URLs");
      }
    }
    else if(inUrl.toLowerCase().startsWith("http:/") && !inUrl.toLowerCase().startsWith("http://")) {
      try {
        // A scheme with one slash is widened to two, as in the constructor, and parsed to check
        // that it is valid.
        absUrl = new URL("http://"+inUrl.substring(6));
        ret = absUrl.toString();
      }
      catch(MalformedURLException e) {
        e.printStackTrace();
        System.out.println("Error while qualifying URLs");
      }
    }
    else if(inUrl.toLowerCase().startsWith("https:/") && !inUrl.toLowerCase().startsWith("https://")) {
      try {
        absUrl = new URL("https://"+inUrl.substring(7));
        ret = absUrl.toString();
      }
      catch(MalformedURLException e) {
        e.printStackTrace();
        System.out.println("Error while qualifying URLs");
      }
    }
    else {
      ret = inUrl;
    }
    return ret;
  }

  public boolean is_processable(String str) {
    System.out.println("Now check string:"+str+"length="+str.length());
    // The string checked starts with the opening quote and stops before the closing quote. It is
    // rejected if it contains "/stm_handler/" (already proxied), a .jpg, .gif or .png extension in
    // all-lower or all-upper case, or an angle bracket. It is also rejected if it is only a quote
    // plus a bare prefix such as "/", "//", "./" or "../", or equals one of two exact literal
    // strings.
    if(str.indexOf("/stm_handler/")==-1 &&
       str.indexOf(".jpg")==-1 && 
       str.indexOf(".gif")==-1 && 
       str.indexOf(".png")==-1 && 
       str.indexOf(".JPG")==-1 && 
       str.indexOf(".GIF")==-1 && 
       str.indexOf(".PNG")==-1 && 
       !str.equals("\"//") && 
       !str.equals("'//") && 
       !str.equals("\"/") && 
       !str.equals("'/") && 
       !str.equals("\"../") &&
       !str.equals("'../") &&
       !str.equals("\"./") &&
       !str.equals("'./") &&
       str.indexOf('>')==-1 && 
       str.indexOf('<')==-1 && 
       !str.equals("\"/index.cgi?GPC=") &&
       !str.equals("\"/aucop.exe?ah-acc=AIV&fi_caccess=")) {
      return true;
    }
    else {
      return false;
    }
  }
}
