package com.ibm.commerce.depchecker.engine;

/**
 * specialized property node, which evaluates a java configuration property.
 *
 */
class JavaPropNode extends ValuePropNode
{
  /**
   * Tells whether the value of the property could not be determined
   * @return  whether an exception should be raised when determining the value
   *     for the property
   */
  protected boolean hasException()
  {
    // Reading a system property cannot record a failed check, so this never reports one.
    return false;
  }

  /**
   * Retrieves the property's value
   * @return  the property's value
   */
  protected String getPropValue() throws DepCheckException
  {
    // An unset property reads as the empty string, not null, so the comparison in evaluate always
    // has a value.
    return System.getProperty(d_propName,"");
  }

  static private final String COPYRIGHT =
   " Licensed Materials - Property of Acme (c) Copyright Acme Ltd "
    + "1997, 2002.  All Rights Reserved.   US Government Users Restricted "
    + "Rights - Use, duplication or  disclosure restricted by GSA ADP "
    + "Schedule Contract with Acme Ltd.";
}
