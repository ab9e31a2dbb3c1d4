package com.ibm.commerce.depchecker.engine;

import java.util.Hashtable;

/**
 * specialized property node, evaluates a depcheck product property.
 *
 */
class ProdPropNode extends ValuePropNode
{
  /**
   * Sets the product that contains the proprty
   * @param   product     the product that contains the property
   */
  void setProduct(String product)
  {
    d_product = product;
  }

  /**
   * Sets the CheckResults object for this rule/property
   * @param   results     the CheckResults object for this rule
   */
  void setResults(CheckResults results)
  {
    d_results = results;
  }

  /**
   * Tells whether an exception was recorded for the product's property
   * @return  true if the property's check ended with an exception
   */
  protected boolean hasException()
  {
    // The property counts as failed once any exception is stored for it, even if it also has a
    // value.
    Hashtable tmp = d_results.getProductExceptions(d_product);
    if ((tmp != null) &&
        (tmp.get(d_propName) != null))
    {
      return true;
    }
    return false;
  }

  /**
   * Retrieves the property's value
   * @return  the property's value
   */
  protected String getPropValue() throws DepCheckException
  {
    // Throws a RuntimeException on purpose. In i_processRule this records the failure against the
    // dependent rule instead of retrying it.
    if (hasException())
      throw new RuntimeException();

    // A product with no properties yet gives null here, which ends as NullPointerException and a
    // later retry.
    return d_results.getProductProperties(d_product).getProperty(d_propName);
  }

  protected String d_product;
  protected CheckResults d_results;
  static private final String COPYRIGHT =
   " Licensed Materials - Property of Acme (c) Copyright Acme Ltd "
    + "1997, 2002.  All Rights Reserved.   US Government Users Restricted "
    + "Rights - Use, duplication or  disclosure restricted by GSA ADP "
    + "Schedule Contract with Acme Ltd.";
}
