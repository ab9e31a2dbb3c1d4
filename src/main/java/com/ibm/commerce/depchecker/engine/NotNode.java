package com.ibm.commerce.depchecker.engine;

/**
 * expression tree "not" node.
 *
 */
class NotNode extends ExpressionNode
{
  /**
   * evaluate the node
   * @return the opposite of the right child's value
   */
  boolean evaluate() throws DepCheckException
  {
    // Only the right child is used; the left child is ignored, and a missing right child throws
    // NullPointerException.
    return !getRightChild().evaluate();
  }

  static private final String COPYRIGHT =
   " Licensed Materials - Property of Acme (c) Copyright Acme Ltd "
    + "1997, 2002.  All Rights Reserved.   US Government Users Restricted "
    + "Rights - Use, duplication or  disclosure restricted by GSA ADP "
    + "Schedule Contract with Acme Ltd.";
}
