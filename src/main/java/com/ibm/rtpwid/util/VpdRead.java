/*
 * Reads a pipe-delimited properties file line by line and prints each line's fields under fixed
 * labels. main passes the arguments to getOpts, which stores the filename, the flags and the
 * lowercased find strings in instance fields. readVpd then reads the file using that stored state.
 * When find strings are given, a line is printed only if it contains at least one of them,
 * ignoring case. Verbose output adds each raw line and the fields that are otherwise skipped, and
 * pause waits for ENTER after each printed item.
 */
package com.ibm.rtpwid.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A utility to read vpd.properties file
 *
 */

public class VpdRead {

  /** vpd.properties filename */
  String filename     = null;
  /** Verbose output */
  boolean verbose     = false;
  /** Find output */
  boolean find        = false;
  /** Pause after each item */
  boolean pause       = false;
  /** Find strings */
  Vector finds        = new Vector();

  /**
   * Main routine
   *
   * Usage:
   *  java VpdRead filename [options]
   */
  public static void main(String args[]) {
    // getOpts must run before the filename check below, because it is what sets vpd.filename.
    VpdRead vpd = new VpdRead();
    // Read parms
    vpd.getOpts( args );
    // help ends the process with System.exit(0), so readVpd is never reached without a filename.
    if (args.length < 1 || null == vpd.filename) { help(); }
    // Read the vpd.properties file
    try {
      vpd.readVpd( vpd.filename );
    } catch (Exception e) {
      System.out.println("Oops ... "+e);
    }
  }

  /**
   * Help message
   */
  public static void help() {
    System.out.println("Usage: ");
    System.out.println("  java VpdRead filename [options]");
    System.out.println("Where");
    System.out.println("  filename = vpd.properties filename");
    System.out.println("  options");
    System.out.println("     -f<string>  =find <string>");
    System.out.println("     -p          =Pause after each item");
    System.out.println("     -v          =Verbose");
    System.exit(0);
  }

  /**
   * Read command line options
   * @param args   Command line parameters
   */
  public void getOpts(String args[]) {
    for (int i=0; i<args.length; i++) {
      // An argument starting with '-' or '/' is an option and its second character picks the flag;
      // an empty argument or a lone "-" has no such character and makes charAt throw.
      if ('-'==args[i].charAt(0) || '/'==args[i].charAt(0)) {
        switch( args[i].charAt(1) ) {
          case 'f': find = true;
                    // The text after the flag letter is lowercased, so "-fWidget" stores "widget";
                    // repeated -f options add more strings, any of which can match a line.
                    finds.addElement( args[i].substring(2).toLowerCase() );   break;
          case 'p': pause = true;                                             break;
          case 'v': verbose = true;                                           break;
          default:  System.out.println("Unknown option: "+args[i]);           break;
        }
      } else {
        // The last plain argument becomes the filename: for "a b" the message names "a" and
        // filename ends as "b".
        if (null != filename) {
          System.out.println("Extra option, filename ignored: "+filename);
        }
        filename = args[i];
      }
    }
  }

  /**
   * Read the vpd.properties file. Prints each row found
   * @param filename   vpd.properties file name
   */
  public void readVpd( String filename ) {
    BufferedReader in;   // Read InputStream
    int i=0;             // Line count
    String inline = null;// Input line
    try {
      // Open up the properties file
      in = new BufferedReader(new FileReader(filename));
      // Read in each line
      do {
        // readLine returns null at end of file, which skips the body and ends the loop through the
        // while condition.
        inline = in.readLine();
        if (null != inline) {
          // The counter rises for every line read, including lines that the find filter rejects,
          // so the item number printed is the line's position in the file.
          i++;
          if (verbose) { System.out.println("--"+i+": "+inline); }
          // StringTokenizer drops empty fields, so "x||y" yields two tokens and every later label
          // then shows the field after the one it names.
          StringTokenizer s = new StringTokenizer( inline, "|" );
          // Is this a find item?
          if (find) {
            boolean found = false;
            // Lowercasing the line matches the lowercasing of the find strings, so matching
            // ignores case.
            String  search = inline.toLowerCase();
            for (int j=0; j<finds.size(); j++) {
              String f = (String)finds.elementAt(j);
              if (-1 != search.indexOf(f)) { found = true; break; }
            }
            // In a do-while, continue jumps to the condition; inline is not null here, so reading
            // resumes with the next line.
            if (!found) { continue; }    // - Not found, loop through again
          }
          // Read in each of the tokens
          if (s.hasMoreTokens()) {
            System.out.println("------------------------------");
            System.out.println("VPD item #      : "+i);
            System.out.println("UID             : "+s.nextToken());
          }
          // Each field prints only while tokens remain, so a short line stops after its last token
          // without error.
          if (s.hasMoreTokens())      { System.out.println("Version    Major: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("           Minor: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("          Update: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("           Maint: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("       Formatted: "+s.nextToken()); }
          // In non-verbose mode this token is read and discarded so the labels that follow stay
          // matched to their positions.
          if (s.hasMoreTokens()) {
            if (verbose) { System.out.println("=Name           : "+s.nextToken()); }
            else         { s.nextToken(); }
          }
          if (s.hasMoreTokens())      { System.out.println("Component Name  : "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("Display Name    : "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("Company         : "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("Web Site        : "+s.nextToken()); }
          if (s.hasMoreTokens()) {
            if (verbose) { System.out.println("Field 12        : "+s.nextToken()); }
            else         { s.nextToken(); }
          }
          if (s.hasMoreTokens())      { System.out.println("Install Location: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("Status          : "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("Remove Option   : "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("Replace Option  : "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("Product UID     : "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("ProductVer Major: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("           Minor: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("          Update: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("           Maint: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("       Formatted: "+s.nextToken()); }
          if (s.hasMoreTokens()) {
            if (verbose) { System.out.println("Field 23        : "+s.nextToken()); }
            else         { s.nextToken(); }
          }
          if (s.hasMoreTokens()) {
            if (verbose) { System.out.println("Field 24        : "+s.nextToken()); }
            else         { s.nextToken(); }
          }
          if (s.hasMoreTokens())      { System.out.println("Shareable       : "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("Uninstall       : "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("Active          : "+s.nextToken()); }
          if (s.hasMoreTokens()) {
            if (verbose) { System.out.println("Field 28        : "+s.nextToken()); }
            else         { s.nextToken(); }
          }
          if (s.hasMoreTokens())      { System.out.println("Component UID   : "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("Comp Versn Major: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("           Minor: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("          Update: "+s.nextToken()); }
          if (s.hasMoreTokens())      { System.out.println("           Maint: "+s.nextToken()); }
          if (s.hasMoreTokens()) {
            if (verbose) { System.out.println("Field 34        : "+s.nextToken()); }
            else         { s.nextToken(); }
          }
          if (s.hasMoreTokens()) {
            if (verbose) { System.out.println("Field 35        : "+s.nextToken()); }
            else         { s.nextToken(); }
          }
          if (s.hasMoreTokens()) {
            if (verbose) { System.out.println("Field 36        : "+s.nextToken()); }
            else         { s.nextToken(); }
          }
          if (pause) {               // Pause after each item
            System.out.print("------------------------------Press ENTER: ");
            // read blocks until at least one byte arrives, and skip then discards up to 1024 more,
            // such as the rest of the typed line, so one ENTER releases one item.
            System.in.read();
            System.in.skip(1024);
          }
          System.out.println();
          System.out.println();
          System.out.println();
        }
      } while (null != inline);    // - Loop until EOF
      // The reader is closed only when the loop finishes normally; if an exception is thrown,
      // control jumps past this line.
      in.close();
    } catch (Exception e) {
      // Any failure, such as a missing file or a read error, is printed and not rethrown, so the
      // caller sees no exception.
      System.out.println("Oops ... "+e);
    }
  }

}
