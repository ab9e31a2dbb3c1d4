/*
 * Builds zip archives from files, wildcard directory patterns or a list file, extracts or lists
 * archive entries, prints entries to standard output, and copies files into a directory. main
 * turns the flags into a mode and the index of the first non-flag argument, then dispatches to
 * zip, unzip, viewzip or copy, or runs a listing loop inline. Three static fields hold the
 * compression method, the append flag and the recursion switch. The zip and copy methods change
 * recurse for each source starting with "-r" and restore it afterwards, so every call shares that
 * state. A pattern is split into a base directory, a relative directory and a suffix filter, which
 * zipDirectory and copyDirectory use to walk the tree, and each file added to an archive is read
 * twice: once for its CRC-32 and once for its bytes.
 */
package com.ibm.rtpwid.util;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Does zipping of files into a zip file or extraction of files from a zip file
 */
public class Zip {
/**
 * Method stored on every entry: DEFLATED unless -n switches it to STORED. STORED entries need
 * their size and CRC before putNextEntry, which is why the zip methods compute both in a first
 * pass over each file.
 */
static int compression = ZipOutputStream.DEFLATED;
/**
 * Passed to FileOutputStream as its append flag; while false, an existing archive file is
 * overwritten rather than extended.
 */
static boolean append = false;
/**
 * Controls whether zipDirectory, copyDirectory and copyDirectorySaveStructure descend into
 * subdirectories.
 */
static boolean recurse = false;

public static void main(String [] args) {
System.out.println("zip for Java Program V1.0 written by Alex Sample");
System.out.println("Copyright (C) Example Corp 1997,1998");
System.out.println();

String mode = "";
String dir = "";
// Index just past the last recognised flag, or past the value of -d, so args[lastParam] is the
// archive name in zip and unzip modes. Example: "-u -d out a.zip x.txt" gives lastParam 3, archive
// "a.zip" and the extract list ["x.txt"].
int lastParam = 0;
String list="";
// parse command line
try {
  // Flags may appear in any order, a later mode flag replaces an earlier one, and unknown
  // arguments are passed over here.
  for (int i = 0; i < args.length ; i++ ) {
  if (args[i].equals("-u")) {
    mode = "u"; // unzip mode
    lastParam = i+1;
  } else if (args[i].equals("-c")) {
    mode = "c"; // compress mode
    lastParam = i+1;
  } else if (args[i].equals("-n")) {
    compression = ZipOutputStream.STORED; // no compression mode
    mode = "c";
    lastParam = i+1;
  } else if (args[i].equals("-t")) {
    mode = "t"; // test mode
    lastParam = i+1;
  } else if (args[i].equals("-v")) {
    mode = "v"; // view mode
    lastParam = i+1;
  } else if (args[i].equals("-l")) {
    list = "l"; // filename of files to compress
    lastParam = i+1;
  } else if (args[i].equals("-d")) {
    // -d consumes the next argument. If -d is last, the index exception is caught below, help is
    // printed, and the mode parsed so far still runs.
    dir = args[i+1];
    i++;
    lastParam = i+1;
  } else if (args[i].equals("-r")) {
    recurse = true;
    lastParam = i+1;
  } else if (args[i].equals("-p")) {
    mode = "p";  // copy mode
    lastParam = i+1;
  }
}
} catch (Exception e) {
System.out.println("Usage is:");
  help();
}

// With no arguments, mode stays empty, so the final else branch also runs.
if (args.length == 0) {
  System.out.println("Usage is:");
  help();
}

if (mode.equals("u")) {  // Zip file name and any files to restore
  // Everything after the archive name is an exact entry name to extract; an empty vector means
  // extract all entries.
  int remainParams = args.length - lastParam ;
  if (remainParams >=0) {
Vector v = new Vector();
for (int vi=lastParam + 1; vi < args.length; vi++)
  v.addElement(args[vi]);
unzip(args[lastParam],v,dir);
  }
} else if (mode.equals("c")) {  // Zip file name and any files to compress
// With -l, args[lastParam] is the archive and args[lastParam+1] is a text file of source paths,
// one per line. Each line is cut at its first CR or LF and blank lines are dropped.
if (list.equals("l")) { // File list is provided in a ascii file
Vector v = new Vector();
String fileName = args[lastParam+1];
String line = "";
RandomAccessFile raf = null;
try {
  raf = new RandomAccessFile(fileName,"r");
} catch (Exception e) {
// If the list file cannot be opened, main returns without creating an archive.
return;
}
try {
do {
  line = raf.readLine();
  if (line != null) {
    int indx = line.indexOf("\r");
    if (indx > -1) line = line.substring(0,indx);
    indx = line.indexOf("\n");
    if (indx > -1) line = line.substring(0,indx);
    if (line.length() > 0) v.addElement(line);
  }
} while (line != null);
} catch (Exception e){}
try {
raf.close();
} catch (Exception e){}
// With -d, listed paths are resolved against dir and stored under their relative names; otherwise
// they are used as given.
if (dir.length() > 0) {
zip(args[lastParam],dir,v);
} else
zip(args[lastParam],v);
} else {  // No file list is provided
   // Requires at least three arguments in total, flags included, as in "-c a.zip f.txt".
   if (args.length > 2) {
     Vector v = new Vector();
     for (int vi = lastParam + 1; vi < args.length; vi++)
       v.addElement(args[vi]);
     if (dir.length() > 0)
zip(args[lastParam],dir,v);
else
     zip(args[lastParam],v);
   }
  }  
} else if (mode.equals("p")) {  // Files to copy followed by the destination directory
  int remainParams = args.length - lastParam ;
  if (remainParams >=0) {
Vector v = new Vector();
// Every argument after the flags except the last is a source; the last is the destination.
// Example: "-p a.txt b.txt out" copies both files into "out".
for (int vi=lastParam; vi < args.length - 1; vi++)
  v.addElement(args[vi]);
copy(args[args.length - 1],v);
  }
} else if (mode.equals("t")) {  // Operating in test mode using zip file
  // Test mode takes the archive from args[1], so it works only as exactly "-t file.zip".
  if (args.length == 2) {
     ZipFile zf = null;
     try {
        zf = new ZipFile(args[1]);
        ZipEntry ze = null;
        for (Enumeration enumeration = zf.entries(); enumeration.hasMoreElements(); ) {
          ze = (ZipEntry) enumeration.nextElement();
          System.out.print("File: " + pad(ze.getName(),30)); 
          System.out.print(padR( ze.getSize() + " Bytes",15)); 
          long percent = 0;
          // Ratio is compressed size times 100 over size, e.g. 500 of 2000 bytes gives 25. Sizes
          // of 0 or the unknown value -1 skip the division and show 0%.
          if (ze.getSize() > 0) percent = ze.getCompressedSize() * 100 / ze.getSize();
          System.out.print(pad("(" + percent + "%)",6)); 
          Date d = new Date(ze.getTime());
          String ds = d.toString();
          // Date.toString yields "EEE MMM dd HH:mm:ss zzz yyyy"; characters 4 to 19 keep "MMM dd
          // HH:mm:ss" and drop the weekday, zone and year.
          System.out.println(" " + ds.substring(4,19)); 
        }
        zf.close();
     } catch (IOException e) {
        e.printStackTrace();
     }
  }
} else if (mode.equals("v")) {  // Operating in view mode using zip file
   // View mode expects exactly the flag, the archive and one entry name.
   if (args.length == 3) {
    viewzip(args[1],args[2]);
   }
} else {    // Invalid command line parameters
  help();
  System.out.println("Invalid command line options");
}
}
  
static void help() {
// Prints usage only and does not exit, so main carries on after calling it.
System.out.println("  java JZip [options] zip_file <file1><file2>...");
System.out.println("     -u  uncompress zip file");
System.out.println("     -c  compress zip file");
System.out.println("     -n  no compression");
System.out.println("     -t  test zip file");
System.out.println("     -d  specify directory");
System.out.println("     -v  view file in zip file");
System.out.println("     -l  list of files in file");
System.out.println("     -r  recurse subdirectories");
System.out.println("     -p  copy files");
System.out.println();
System.out.println("  To uncompress one file into current directory:");
System.out.println("     java zip -u file.zip fileToExtract");
System.out.println("  To uncompress all files into current directory:");
System.out.println("     java zip -u file.zip");
System.out.println("  To uncompress all files into a directory:");
System.out.println("     java zip -u -d c:\\temp file.zip");
System.out.println("  To compress one file into a zip file:");
System.out.println("     java zip -c file.zip fileToZip");
System.out.println("  To compress more than one file into a zip file:");
System.out.println("     java zip -c file.zip fileToZip1 fileToZip2");
System.out.println("  To compress directory and all subdirectories into a zip file:");
System.out.println("     java zip -c file.zip \"*.*\"");
System.out.println("     java zip -c file.zip \"c:\\temp\\*.*\"");
System.out.println("     Note:  Use \"quotes\" around wildcards");
System.out.println("  To compress directory but not all subdirectories into a zip file:");
System.out.println("     java zip -c file.zip *.*");
System.out.println("     java zip -c file.zip c:\\temp\\*.*");
System.out.println("     Note:  No quotes around wildcard");
System.out.println("  To zip directory without compression into a zip file:");
System.out.println("     java zip -n file.zip \"*.*\"");
System.out.println("  To test a zip file and view its contents:");
System.out.println("     java zip -t file.zip");
System.out.println("  To view the contents of a file in the zip file:");
System.out.println("     java zip -v file.zip fileToExtractAndView");
System.out.println();
}

// zip the files provided by the srcFileVector
static void zip(String zipFile, Vector srcFileVector) {
// Opens the output stream once, adds each regular file as one entry, hands anything else to
// zipDirectory as a directory or wildcard pattern, and closes the stream at the end.
ZipOutputStream zos = null;
RandomAccessFile raf = null;
byte[] barray = new byte[1024];
String srcFile = "";
int indx;
try  {
  zos = new ZipOutputStream(
      new FileOutputStream(zipFile,append));
} catch (Exception e) {
System.out.println("Cannot create zip file " + zipFile);
return;
}
for (indx = 0; indx < srcFileVector.size(); indx++) {
  srcFile = (String) srcFileVector.elementAt(indx);
  File fsrc = new File(srcFile);
  if (fsrc.isFile() ) {
try {
// The entry name keeps only what follows the last ".\", so "..\src\a.java" becomes "src\a.java"
// and then "src/a.java", since zip entry names use '/'.
int il = srcFile.lastIndexOf(".\\");
String fn = srcFile;
if (il > -1) fn = srcFile.substring(il+2);
// First pass computes the CRC. The size comes from File.length, and ZipOutputStream checks both
// against the bytes written when the entry is closed.
CRC32 crc = new CRC32();
raf = new RandomAccessFile(srcFile,"r");
int b;
do {
b = raf.read(barray);
if (b != -1) crc.update(barray,0,b);
} while (b !=-1);
raf.close();
ZipEntry ze = new ZipEntry(fn.replace('\\','/'));
ze.setMethod(compression);
ze.setSize(fsrc.length());
ze.setTime(fsrc.lastModified());
ze.setCrc(crc.getValue());
zos.putNextEntry(ze);
raf = new RandomAccessFile(srcFile,"r");
do {
b = raf.read(barray);
if (b != -1) zos.write(barray,0,b);
} while (b != -1);
zos.closeEntry();
raf.close();
    } catch (IOException e) {
// A failed file is reported and the loop moves on to the next source.
System.out.println("Error adding file " + srcFile);
      e.printStackTrace();
    }
  } else {
// A "-r" prefix forces recursion for this one argument; the previous setting is restored after
// zipDirectory returns.
boolean saveRecurse = recurse;
if (srcFile.startsWith("-r")) {
recurse = true;
srcFile = srcFile.substring(2);
}
  File src = new File(srcFile);
String sDir = "";
String filter = "";
// Text before '*' becomes the directory and text after it becomes a filename suffix filter, not a
// glob. "c:\temp\*.java" gives "c:\temp\" and ".java"; "*.*" gives an empty directory and filter
// ".*", which is cleared to mean every file.
if (srcFile.indexOf('*') > -1) {
sDir = formCorrectDirectory(srcFile.substring(0,srcFile.indexOf('*')));
filter = (srcFile.substring(srcFile.indexOf('*')+1));
if (filter.equals(".*")) filter = "";
} else {
sDir = formCorrectDirectory(srcFile);
}
  // An empty directory part means the current directory.
  if (sDir.length() == 0) sDir = "." + File.separator;
  src = new File(sDir);
  // A missing directory stops the method, so no later source is processed.
  if (! src.exists() ) {
System.out.println("Directory " + sDir + " does not exist");
return;
}
// Splits at the last ".\": "..\src\" gives baseDir ".." and sDir "src\", and entry names start at
// sDir. The search is for a literal backslash, so it matches only when formCorrectDirectory left
// backslashes, i.e. when File.separatorChar is '\\'.
int il = sDir.lastIndexOf(".\\");
String baseDir = sDir.substring(0,il+1);
if (il > -1) sDir = sDir.substring(il+2); // save actual directory for zipping
File zfile = new File(zipFile);
String zFileName = "";
try {
// The canonical archive path lets zipDirectory skip the archive itself; if resolution fails, the
// empty string matches no file.
zFileName = zfile.getCanonicalPath();
} catch (Exception e) {}
  zipDirectory (zFileName,zos,baseDir,sDir,filter);
recurse = saveRecurse;
}
}
try {
zos.close();
} catch (IOException e) {
System.out.println("Error closing zip file " + zipFile); 
      e.printStackTrace();
}
}

// Recursively zip the directory provided by the srcDir parameter
static void zipDirectory (String zipFile, ZipOutputStream zos, String baseDir, String srcDir, String filter) {
// Entry names are sDir plus the file name, so baseDir never appears in the archive. Recursion
// passes sDir plus the child name, and formCorrectDirectory adds the separator on the next level:
// baseDir "..", srcDir "src\" and child "util" give entries "src/util/X.java".
String sDir = formCorrectDirectory(srcDir);
String fullDir = formCorrectDirectory(baseDir) + sDir;
File src = new File(fullDir);
if (! src.exists() ) {
System.out.println("Directory " + fullDir + " does not exist");
return;
}
// list returns null when the path is not a readable directory, and then nothing is added.
String [] files = src.list();
boolean doAdd = false;
if (files != null) {
  for (int i=0; i < files.length ; i++) {
String ssFile = fullDir + files[i];
File sFile = new File(ssFile);
if (sFile.isDirectory() ) {
if (recurse) {
zipDirectory(zipFile,zos,baseDir,sDir + files[i],filter);
}
} else {
doAdd = false;
if (filter.length() == 0) doAdd = true;
else {
   // The filter is a plain suffix test on the bare file name, e.g. ".java" accepts "A.java".
   if (files[i].endsWith(filter)) doAdd = true;
}
String zFileName = "";
try {
zFileName = sFile.getCanonicalPath();
} catch (Exception e) {}
// never add the zip file being written to itself
if (zFileName.equalsIgnoreCase(zipFile)) doAdd = false;
if (doAdd ) {
RandomAccessFile raf = null;
byte[] barray = new byte[1024];
// The same two-pass CRC-then-copy as in zip; an I/O error is printed and the walk continues with
// the next file.
try  {
CRC32 crc = new CRC32();
raf = new RandomAccessFile(ssFile,"r");
File fcrc = new File(ssFile);
int b;
do {
b = raf.read(barray);
if (b != -1) crc.update(barray,0,b);
} while (b !=-1);
raf.close();
raf = new RandomAccessFile(ssFile,"r");
File f = new File (ssFile);
String fn = f.getName();
String r = sDir + fn;
ZipEntry ze = new ZipEntry(r.replace('\\','/'));
ze.setSize(f.length());
ze.setTime(f.lastModified());
ze.setMethod(compression);
ze.setCrc(crc.getValue());
zos.putNextEntry(ze);
do {
b = raf.read(barray);
if (b != -1) zos.write(barray,0,b);
} while (b != -1);
zos.closeEntry();
raf.close();
} catch (IOException e) {
e.printStackTrace();
}
}
}
}
} //end of zipDir
}

// unzip the files provided by the srcFileVector.  The file names 
// relative to the zip file
static void unzip(String zipFile, Vector srcFileVector, String dir) {
String dirName = "";
// dirName is prefixed to every entry name, and baseDir (dir, or "." when none is given) is the
// root that every output path must resolve inside.
if (dir != null && dir.length() > 0)  dirName = dir + File.separator;
File baseDir = new File(dirName.length() > 0 ? dir : ".");
boolean doAll = true;
// With a null or empty vector every entry is extracted; otherwise only entries whose names match
// exactly, case included.
if (srcFileVector != null && srcFileVector.size() > 0) doAll = false;
ZipFile zf = null;
try {
zf = new ZipFile(zipFile);
ZipEntry ze = null;
File f = null;
boolean extract = true;
byte[] barray = new byte[1024];
for (Enumeration enumeration = zf.entries(); enumeration.hasMoreElements(); ) {
ze = (ZipEntry) enumeration.nextElement();
if (doAll == false) {
if (srcFileVector.contains(ze.getName() )) {
  extract = true;
} else extract = false;
}
if (extract) {
String fileName = dirName + ze.getName();
// Canonical resolution lets entries whose names climb out with "..", or are absolute, be skipped.
// With dir "out", "../x.txt" resolves beside "out" and is skipped. If canonicalisation itself
// fails, the outer catch ends the whole extraction.
if (!isInsideDirectory(baseDir, new File(formCorrectFile(fileName)))) {
System.out.println("Skipping entry " + ze.getName());
continue;
}
// Parent directories are created first, splitting on whichever slash appears last so both
// separator styles work.
int index = fileName.lastIndexOf("/");
if (index < 0) index = fileName.lastIndexOf("\\");
if (index >= 0) {
String fPath = formCorrectFile(fileName.substring(0,index));
String fName = formCorrectFile(fileName.substring(index+1));
f = new File(fPath);
if (!f.isDirectory() ) f.mkdirs();
}
// This check follows mkdirs, so a directory entry "a/b/" still creates "a/b" (its last '/' is the
// final character) and writes no file.
if (ze.isDirectory()) continue;
InputStream dos = zf.getInputStream(ze );
RandomAccessFile raf = new RandomAccessFile(formCorrectFile(fileName),"rw");
// Truncation is needed because mode "rw" keeps an existing file's length, which would leave stale
// trailing bytes from a longer old file.
raf.setLength(0);
try {
int b;
do {
b = dos.read(barray);
if (b != -1) raf.write(barray,0,b);
} while (b != -1);
} catch (EOFException ex) {
}
raf.close();
} // end of if extract
} // end of for
zf.close();
} catch (IOException e) {
e.printStackTrace();
}
}

// cat the file in zip file to System.out
static void viewzip(String zipFile, String srcFile) {
boolean doAll = true;
// A null or empty name prints every entry in archive order; otherwise each entry whose name
// matches ignoring case is printed.
if (srcFile != null && srcFile.length() > 0) doAll = false;
ZipFile zf = null;
try {
zf = new ZipFile(zipFile);
ZipEntry ze = null;
File f = null;
boolean extract = true;
byte[] barray = new byte[1024];
for (Enumeration enumeration = zf.entries(); enumeration.hasMoreElements(); ) {
ze = (ZipEntry) enumeration.nextElement();
if (doAll == false) {
if (ze.getName().equalsIgnoreCase(srcFile)) {
  extract = true;
} else extract = false;
}
if (extract) {
InputStream dos = zf.getInputStream(ze );
int b;
do {
b = dos.read(barray);
// Each chunk of up to 1024 bytes is decoded on its own with the platform default charset.
if (b != -1) System.out.print(new String(barray,0,b));
} while (b != -1);
} // end of if extract
} // end of for
zf.close();
} catch (IOException e) {
e.printStackTrace();
}
}

// pad the string s 
  public static String pad(String s, int l) {
// Appends spaces so s fills l columns; a longer s is returned unchanged, not truncated. Example:
// pad("(25%)", 6) gives "(25%) ".
String spaces = "                                          ";
int len = s.length();
int numSpaces  = l - len;
  if (numSpaces > 0)
    return s + spaces.substring(0,numSpaces);
  else
    return s;
}

// Right justify s and pad with ' '
  public static String padR(String s, int l) {
// Prepends spaces instead: padR("2000 Bytes", 15) gives five spaces followed by the 10-character
// text.
String spaces = "                                          ";
int len = s.length();
int numSpaces  = l - len;
  if (numSpaces > 0)
    return spaces.substring(0,numSpaces) + s;
  else
    return s;
}

// Make sure dir is terminated by File.separator if it is not blank
static String formCorrectDirectory( String d) {
// An empty input stays empty so callers can tell that no directory was given; otherwise both slash
// kinds become the native separator and one trailing separator is ensured, e.g. "c:/temp" becomes
// "c:\temp\" on Windows.
if (d.length() == 0) return "";
String d1 = (d.replace('\\',File.separatorChar));
d = (d1.replace('/',File.separatorChar));
char t = d.charAt(d.length() - 1);
if (t == File.separatorChar) return d;
return d + File.separator;
}

// Make correct directory separators
static String formCorrectFile( String fileName ) {
// Replaces whichever slash is not native and, unlike formCorrectDirectory, adds no trailing
// separator.
if (File.separatorChar != '/') fileName = (fileName.replace('/',File.separatorChar));
if (File.separatorChar != '\\') fileName = (fileName.replace('\\',File.separatorChar));
return fileName;
}

// Check that target resolves to a location below base
private static boolean isInsideDirectory(File base, File target) throws IOException {
String basePath = base.getCanonicalPath();
// The trailing separator stops a sibling such as "/data/output" from passing as inside
// "/data/out"; for the same reason the base path itself is not accepted.
if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
return target.getCanonicalPath().startsWith(basePath);
}

// zip the files provided by the srcFileVector and baseDir
static void zip(String zipFile, String baseDir, Vector srcFileVector) {
// Every source is resolved against baseDir, and files are stored under their names exactly as
// given, apart from slash conversion.
ZipOutputStream zos = null;
RandomAccessFile raf = null;
byte[] barray = new byte[1024];
String srcFile = "";
baseDir = formCorrectDirectory(baseDir);
int indx;
try  {
  zos = new ZipOutputStream(
      new FileOutputStream(zipFile,append));
} catch (Exception e) {
System.out.println("Cannot create zip file " + zipFile);
return;
}
for (indx = 0; indx < srcFileVector.size(); indx++) {
  srcFile = (String) srcFileVector.elementAt(indx);
  File fsrc = new File(baseDir + srcFile);
  if (fsrc.isFile() ) {
try {
CRC32 crc = new CRC32();
raf = new RandomAccessFile(baseDir + srcFile,"r");
int b;
do {
b = raf.read(barray);
if (b != -1) crc.update(barray,0,b);
} while (b !=-1);
raf.close();
ZipEntry ze = new ZipEntry(srcFile.replace('\\','/'));
ze.setMethod(compression);
ze.setSize(fsrc.length());
ze.setTime(fsrc.lastModified());
ze.setCrc(crc.getValue());
zos.putNextEntry(ze);
raf = new RandomAccessFile(baseDir + srcFile,"r");
do {
b = raf.read(barray);
if (b != -1) zos.write(barray,0,b);
} while (b != -1);
zos.closeEntry();
raf.close();
    } catch (IOException e) {
System.out.println("Error adding file " + baseDir + srcFile);
      e.printStackTrace();
    }
  } else {
boolean saveRecurse = recurse;
if (srcFile.startsWith("-r")) {
recurse = true;
srcFile = srcFile.substring(2);
}
  File src = new File(baseDir + srcFile);
  String sDir = "";
String filter = "";
if (srcFile.indexOf('*') > -1) {
sDir = formCorrectDirectory(srcFile.substring(0,srcFile.indexOf('*')));
filter = (srcFile.substring(srcFile.indexOf('*')+1));
if (filter.equals(".*")) filter = "";
} else {
sDir = formCorrectDirectory(srcFile);
}
// The ".\" split applies only when no base directory was supplied; otherwise sDir stays relative
// to baseDir.
if (baseDir.length() == 0 ) {
  if (sDir.length() == 0) sDir = "." + File.separator;
  int il = sDir.lastIndexOf(".\\");
  baseDir = sDir.substring(0,il+1);
  if (il > -1) sDir = sDir.substring(il+2); // save actual directory for zipping
}
  src = new File(baseDir + sDir);
  if (! src.exists() ) {
System.out.println("Directory " + sDir + " does not exist");
return;
}
File zfile = new File(zipFile);
String zFileName = "";
try {
zFileName = zfile.getCanonicalPath();
} catch (Exception e) {}
  zipDirectory (zFileName,zos,baseDir,sDir,filter);
recurse = saveRecurse;
}
}
try {
zos.close();
} catch (IOException e) {
System.out.println("Error closing zip file " + zipFile); 
      e.printStackTrace();
}
}

// copy the file in srcFileVector to dDir
public static void copy(String dDir, Vector srcFileVector) {
// Files are copied flat into destDir under their last path component; directories and patterns go
// through copyDirectory.
RandomAccessFile raf = null;
RandomAccessFile rafS = null;
byte[] barray = new byte[1024];
String srcFile = "";
String destDir = formCorrectDirectory(dDir);
String destFile = "";
for (int indx = 0; indx < srcFileVector.size(); indx++) {
  srcFile = formCorrectFile((String) srcFileVector.elementAt(indx));
  File fsrc = new File(srcFile);
  if (fsrc.isFile() ) {
try {
destFile = srcFile;
// Keeps only the name after the last separator, e.g. "src/a/b.txt" with destination "out" becomes
// "out/b.txt".
int il = destFile.lastIndexOf(File.separator);
if (il > -1) destFile = destFile.substring(il+1);
destFile = destDir + destFile;

int index = destFile.lastIndexOf(File.separator);
if (index >= 0) {
String fPath = destFile.substring(0,index);
String fName = destFile.substring(index+1);
File f = new File(fPath + File.separator);
if (!f.isDirectory() ) f.mkdirs();
}

File fdest = new File(destFile);
// Copying a file onto itself prints a message and returns, so the remaining sources are not
// copied.
if (fsrc.getCanonicalPath().equals(fdest.getCanonicalPath() )) {
 System.out.println("You can't copy " + srcFile + " file onto itself");
 return;
}
// The old destination is deleted first because "rw" would otherwise keep its extra length when the
// new content is shorter.
fdest.delete();

rafS = new RandomAccessFile(srcFile,"r");
raf = new RandomAccessFile(destFile,"rw");
int b;
do {
  b = rafS.read(barray);
  if (b != -1) raf.write(barray,0,b);
} while (b != -1);
raf.close();
rafS.close();
    } catch (IOException e) {
System.out.println("  Error adding file " + srcFile);
      e.printStackTrace();
    }
  } else {
boolean saveRecurse = recurse;
if (srcFile.startsWith("-r")) {
recurse = true;
srcFile = srcFile.substring(2);
}
  File src = new File(srcFile);
String sDir = "";
String filter = "";
if (srcFile.indexOf('*') > -1) {
sDir = formCorrectDirectory(srcFile.substring(0,srcFile.indexOf('*')));
filter = (srcFile.substring(srcFile.indexOf('*')+1));
if (filter.equals(".*")) filter = "";
} else {
sDir = formCorrectDirectory(srcFile);
}
  if (sDir.length() == 0 ) sDir = "." + File.separator;
  // The trailing separator is dropped before the existence test.
  src = new File(sDir.substring(0,sDir.length()-1));
  if (! src.exists() ) {
System.out.println("Directory " + sDir + " does not exist");
return;
}
// Unlike zip, this split uses the native separator: "./docs/" gives baseDir "." and sDir "docs/".
// Without a "." prefix the whole path is baseDir and sDir is empty.
int il = sDir.lastIndexOf("." + File.separator);
String baseDir = "";
if (il > -1) {
baseDir = sDir.substring(0,il+1);
sDir = sDir.substring(il+2);
} else {
baseDir = sDir;
sDir = "";
}
  copyDirectory (destDir,baseDir,sDir,filter);
recurse = saveRecurse;
}
}
}

// copy the file in srcFileVector to dDir and throw error
public static void copyThrowError(String dDir, Vector srcFileVector) throws IOException {
// Behaves like copy, except that I/O errors on directly listed files propagate to the caller.
// Self-copy and missing directories still print and return, and files reached through
// copyDirectory are copied by copy, which prints its errors.
RandomAccessFile raf = null;
RandomAccessFile rafS = null;
byte[] barray = new byte[1024];
String srcFile = "";
String destDir = formCorrectDirectory(dDir);
String destFile = "";
for (int indx = 0; indx < srcFileVector.size(); indx++) {
  srcFile = formCorrectFile((String) srcFileVector.elementAt(indx));
  File fsrc = new File(srcFile);
  if (fsrc.isFile() ) {
try {
destFile = srcFile;
int il = destFile.lastIndexOf(File.separator);
if (il > -1) destFile = destFile.substring(il+1);
destFile = destDir + destFile;

int index = destFile.lastIndexOf(File.separator);
if (index >= 0) {
String fPath = destFile.substring(0,index);
String fName = destFile.substring(index+1);
File f = new File(fPath + File.separator);
if (!f.isDirectory() ) f.mkdirs();
}

File fdest = new File(destFile);
if (fsrc.getCanonicalPath().equals(fdest.getCanonicalPath() )) {
 System.out.println("You can't copy " + srcFile + " file onto itself");
 return;
}
fdest.delete();

rafS = new RandomAccessFile(srcFile,"r");
raf = new RandomAccessFile(destFile,"rw");
int b;
do {
  b = rafS.read(barray);
  if (b != -1) raf.write(barray,0,b);
} while (b != -1);
raf.close();
rafS.close();
    } catch (IOException e) {
	throw e;
    }
  } else {
boolean saveRecurse = recurse;
if (srcFile.startsWith("-r")) {
recurse = true;
srcFile = srcFile.substring(2);
}
  File src = new File(srcFile);
String sDir = "";
String filter = "";
if (srcFile.indexOf('*') > -1) {
sDir = formCorrectDirectory(srcFile.substring(0,srcFile.indexOf('*')));
filter = (srcFile.substring(srcFile.indexOf('*')+1));
if (filter.equals(".*")) filter = "";
} else {
sDir = formCorrectDirectory(srcFile);
}
  if (sDir.length() == 0 ) sDir = "." + File.separator;
  src = new File(sDir.substring(0,sDir.length()-1));
  if (! src.exists() ) {
System.out.println("Directory " + sDir + " does not exist");
return;
}
int il = sDir.lastIndexOf("." + File.separator);
String baseDir = "";
if (il > -1) {
baseDir = sDir.substring(0,il+1);
sDir = sDir.substring(il+2);
} else {
baseDir = sDir;
sDir = "";
}
  copyDirectory (destDir,baseDir,sDir,filter);
recurse = saveRecurse;
}
}
}

// Recursively copy the files in the directory provided by the srcDir parameter
static void copyDirectory (String destDir, String baseDir, String srcDir, String filter) {
// Gathers the matching files of one directory and copies them into destDir + srcDir, rebuilding
// the relative tree. Example: destDir "out/" and srcDir "docs/img" copy into "out/docs/img/".
String sDir = formCorrectDirectory(srcDir);
String fullDir = formCorrectDirectory(baseDir) + sDir;
File src = new File(fullDir);
if (! src.exists() ) {
System.out.println("Directory " + fullDir + " does not exist");
return;
}
String [] files = src.list();
if (files == null) return;
boolean doAdd = false;
Vector v = new Vector();
  for (int i=0; i < files.length ; i++) {
String ssFile="";
// Directly under the current directory, bare names are used so no "./" prefix is added.
if (fullDir.equals("." + File.separator) ) ssFile = files[i];
else
ssFile = fullDir + files[i];
File sFile = new File(ssFile);
if (sFile.isDirectory() ) {
if (recurse) {
// Recursion happens while listing, so files in subdirectories are copied before this directory's
// own files.
copyDirectory(destDir,baseDir,sDir + files[i],filter);  /* do recursive call */
}
} else {
doAdd = false;
if (filter.length() == 0) doAdd = true;
else {
   if (files[i].endsWith(filter)) doAdd = true;
}
if (doAdd) {
v.addElement(ssFile);
}
}
}
copy(destDir + srcDir,v);
}

// Recursively copy the file in the directory provided by the srcDir parameter
static void copyDirectorySaveStructure (String destDir, String baseDir, String srcDir, String filter) {
// Collects sDir-relative paths, without baseDir, and passes them with destDir unchanged to copy.
String sDir = formCorrectDirectory(srcDir);
String fullDir = formCorrectDirectory(baseDir) + sDir;
File src = new File(fullDir);
if (! src.exists() ) {
System.out.println("  Directory " + fullDir + " does not exist");
return;
}
String [] files = src.list();
if (files == null) {
System.out.println("  files are null");
return;
}
boolean doAdd = false;
Vector v = new Vector();
  for (int i=0; i < files.length ; i++) {
String ssFile="";
// Only the literal backslash form ".\" of the current directory is compared here, not "." plus the
// native separator.
if (fullDir.equals(".\\") ) ssFile = files[i];
else
ssFile = fullDir + files[i];
File sFile = new File(ssFile);
if (sFile.isDirectory() ) {
if (recurse) {
copyDirectorySaveStructure(destDir,baseDir,sDir + files[i],filter);  /* do recursive call */
}
} else {
doAdd = false;
if (filter.length() == 0) doAdd = true;
else {
   if (files[i].endsWith(filter)) doAdd = true;
}
if (doAdd) {
v.addElement(sDir + files[i]);
}
}
}
copy(destDir,v);
}
  

} // end of Zip
