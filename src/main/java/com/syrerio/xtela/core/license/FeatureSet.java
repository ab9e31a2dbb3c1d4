/*
 * Decodes a hex license key, bound to a domain name, into enable flags and endpoint limits for the
 * WSM, WSA and RESERVED modules. decodeFeatureKey derives a cipher key from the domain with
 * season, decrypts it through Crypto and accepts only a 12-byte result whose two leading checksum
 * bytes match the other ten. On any failure, modules and endpoints point at shared all-off arrays
 * and hasValidKey returns false. The getters return false or 0 for out-of-range indexes.
 */
package com.syrerio.xtela.core.license;

import java.io.PrintStream;
import java.io.Serializable;

public class FeatureSet implements Serializable {
  // true once a license key has been decoded and verified
  boolean validKey = false;

  // public variables
  public static final int WSM = 0;
  public static final int WSA = 1;
  public static final int RESERVED = 2;

  public static final int ModuleCount = 3;

  /**
   * Indexed by WSM, WSA and RESERVED; a successful decode replaces it with the eight flags of
   * payload byte 2, where bit 0 is WSM.
   */
  boolean[] modules = new boolean[ModuleCount];
  /**
   * Endpoint limits per module, each decoded from three little-endian bytes, so each is at most
   * 16777215.
   */
  long[] endpoints = new long[ModuleCount];

  static final boolean[] noModules = new boolean[ModuleCount];
  static final long[] noEndpoints = new long[ModuleCount];


  // salt
  static final char[] salt = {'S', 'A', 'L', 'T', '0'};


  // public constructor
  public FeatureSet(String key, String domainName) {
    // zero out the bools and longs
    for (int i=0; i < ModuleCount; i++) {
      // With a null key or domain the decode below is skipped, leaving every module off and
      // validKey false.
      modules[i] = false;
      endpoints[i] = 0L;
    }

    // process the key
    if (key != null && domainName != null)
      validKey = decodeFeatureKey(key, domainName);
  }

  // methods

  /**
  * The <code>hasValidKey()</code> method returns true if the key was valid.
  *
  */
  public boolean hasValidKey() {
    return validKey;
  }

  /**
  * This method returns true if the WSM feature is enabled.
  *
  */
  public boolean isWebServicesManagerEnabled() {
    return isModuleEnabled( WSM );
  }
  
  /**
  * This method returns true if the WSA feature is enabled.
  *
  */
  public boolean isWebServicesAnalyzerEnabled() {
    return isModuleEnabled( WSA );
  }
  
  /**
  * This method returns true if the reserved feature is enabled.
  *
  */
  public boolean isReservedEnabled() {
    return isModuleEnabled( RESERVED );
  }
  
  public long getWebServicesManagerEndpoints() {
    return getAgentEndpoints( WSM );
  }
  
  public long getWebServicesAnalyzerEndpoints() {
    return getAgentEndpoints( WSA );
  }

  public long getReservedEndpoints() {
    return getAgentEndpoints( RESERVED );
  }


  // private methods
  private boolean isModuleEnabled( int index ) {
    // The catch turns an index beyond the array, or a negative one, into a disabled module.
    try {
      return modules[index];
    } catch (ArrayIndexOutOfBoundsException e) {
      return false;
    }
  }


  private long getAgentEndpoints( int index ) {
    try {
      return endpoints[index];
    } catch (ArrayIndexOutOfBoundsException e) {
      return 0L;
    }
  }


  protected boolean[] byteToBools(byte b) {
    boolean[] returnValue = new boolean[8];
    for (int i=0; i<8; i++)
      returnValue[i] = (((b >>> i) & 0x01) == 1);
    return returnValue;
  }


  protected byte boolsToByte( boolean[] bools ) {
    byte value = 0;
    for (int i=0; i<8; i++ )
      if ( i < bools.length && bools[i] == true )
        value |= 1 << i;

    return value;
  }


  protected byte[] checksum( byte[] bytes ) {
    // Weights each signed byte by its position, so byte 0 never counts; {1, 2, 3} sums to 0+2+6 =
    // 8, giving {0, 8}, and only the low 16 bits are kept.
    int sum = 0;
    for ( int index = 0; index < bytes.length; index++ )
      sum += bytes[index] * index;

    byte[] retBytes = new byte[2];
    retBytes[0] = (byte) (sum >> 8);
    retBytes[1] = (byte) sum;
    return retBytes;
  }


  protected byte[] hexToBytes(String hex) {
    // An odd-length string gets a leading zero, so "ABC" becomes "0ABC" and decodes to {0x0A,
    // 0xBC}.
    if (hex.length() % 2 == 1)
      hex = "0" + hex;
    byte[] returnValue = new byte[ hex.length()/2 ];
    int y = 0;
    for (int x=0; x<hex.length(); x+=2) {
      byte value;
      try {
        value = (byte) Integer.parseInt( hex.substring(x, x+2), 16 );
      } catch (NumberFormatException e) {
        // invalid hex digits decode to zero
        value = 0;
      }
      returnValue[y] = value;
      y++;
    }
    return returnValue;
  }


  protected String bytesToHex(byte[] bytes) {
    StringBuffer returnValue = new StringBuffer();
    for (int x=0, length=bytes.length; x<length; x++) {
        // High nibble first, in upper case, so byte 0xAB becomes "AB"; the mask drops the sign
        // bits left by the shift.
        returnValue.append(hexToAscii( (bytes[x] >>> 4) & 0x0F ));
        returnValue.append(hexToAscii( bytes[x] & 0x0F ));
    }

    return returnValue.toString();
  }


  protected char hexToAscii(int c) {
    // Maps 10..15 to 'A'..'F' and 0..9 to '0'..'9'; anything else falls back to '0'.
    if (c >= 10 && c <= 15)
      return (char) (65 + (c-10));
    else if (c >= 0 && c <= 9)
      return (char) (48 + c);
    else
      return '0';
  }


  protected long bytesToLong( byte[] bytes ) {
    long value = 0L;

    // byte[] has to be three bytes now. anything more would overflow
    for (int index = 0; index < 3 && index < bytes.length; index++) {
      int b = bytes[index];
      // Undoes sign extension so each byte counts as 0..255; {0x01, 0x02, 0x00} gives 0x0201 =
      // 513.
      if (b < 0)
        b += 256;
      value |= b << (8*index);
    }

    return value;
  }


  protected byte[] longToBytes( long value ) {
    // no negative values
    if( value < 0L )
      value = 0L;

    // Keeps only the low 24 bits, least significant byte first, matching bytesToLong; 513 becomes
    // {0x01, 0x02, 0x00}.
    byte[] retBytes = new byte[3];
    retBytes[0] = (byte) (value & 0x00000000000000FF);
    retBytes[1] = (byte) ((value & 0x000000000000FF00) >>> 8);
    retBytes[2] = (byte) ((value & 0x0000000000FF0000) >>> 16);
    return retBytes;
  }


  private final boolean decodeFeatureKey( String key, String domainName ) {
    // A key is rejected outright unless the given domain equals the one
    // LicenseService.getDomainName() reports.
    if ( domainName.equals( LicenseService.getDomainName() ) ) {
      String myNewKey = season( domainName );

      byte[] bytes;
      byte[] convert = hexToBytes( key );

      bytes = new byte[1];
      try {
        bytes = (new Crypto()).decryptByteArray( convert, myNewKey );
      } catch (Exception e) {
        modules = noModules;
        endpoints = noEndpoints;
        return false;
      }

      // The payload is two checksum bytes, one flag byte at index 2, then three 3-byte endpoint
      // counts.
      if (bytes.length != 12) {
        modules = noModules;
        endpoints = noEndpoints;
        return false;
      }

      modules = byteToBools(bytes[2]);
      endpoints = new long[ModuleCount];
      endpoints[0] = bytesToLong( new byte[] {bytes[3], bytes[4], bytes[5]} );   // WSM
      endpoints[1] = bytesToLong( new byte[] {bytes[6], bytes[7], bytes[8]} );   // WSA
      endpoints[2] = bytesToLong( new byte[] {bytes[9], bytes[10], bytes[11]} ); // RESERVED

      byte[] data = new byte[10];
      // The checksum covers bytes 2..11, the flags and endpoint counts, and must equal bytes 0 and
      // 1.
      System.arraycopy( bytes, 2, data, 0, 10 );
      
      byte sum1 = checksum( data )[0];
      byte sum2 = checksum( data )[1];
      if (sum1 == bytes[0] && sum2 == bytes[1]) {
        return true;
      } else {
        modules = noModules;
        endpoints = noEndpoints;
        return false;
      }
    } else {
      modules = noModules;
      endpoints = noEndpoints;
      return false;
    }
  }


  private void enableDemo() {
    modules[WSM] = true;
    modules[WSA] = true;
    modules[RESERVED] = true;
    endpoints[WSM] = 5L;
    endpoints[WSA] = 10L;
    endpoints[RESERVED] = 10L;
    validKey = true;
  }
  

  /**
   * Sums the domain's characters cyclically into five slots, then adds the salt; for "abcdef",
   * slot 0 holds 'a'+'f'. Character arithmetic wraps at 16 bits.
   */
  String season( String domainName ) {
    char[] key = new char[ salt.length ];

    int len = domainName.length();
    int x = 0;
    for (int i=0; i<len; i++) {
      if (x == key.length)
        x = 0;
      key[x] += domainName.charAt(i);
      x++;
    }

    for (int i=0; i<key.length; i++) {
      key[i] += salt[i];
      key[i] = key[i];
    }

    return new String( key );
  }


  /**
  * This method dumps debugging information about the object.
  *
  * <p>If there is an error decoding the license key, or the
  * key is empty, no features are enabled.</p>
  *
  */
  public void describe( PrintStream out ) {
    out.println( "   VALIDATED: " + hasValidKey() );

    if ( isWebServicesManagerEnabled() )
      out.println( "   WSM: " + getWebServicesManagerEndpoints() + " endpoints" );
    else 
      out.println( "   WSM: disabled" );

    if ( isWebServicesAnalyzerEnabled() )
      out.println( "   WSA: " + getWebServicesAnalyzerEndpoints() + " endpoints" );
    else 
      out.println( "   WSA: disabled" );

    if ( isReservedEnabled() )
      out.println( "   RESERVED: " + getReservedEndpoints() + " endpoints" );
    else 
      out.println( "   RESERVED: disabled" );
  }

  /** creates a feature set with all features disabled */
  public FeatureSet() {
    for (int i=0; i < ModuleCount; i++) {
      modules[i] = false;
      endpoints[i] = 0L;
    }
  }
}
