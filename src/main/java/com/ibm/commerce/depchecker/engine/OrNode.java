package com.ibm.commerce.depchecker.engine;

/**
 * expression tree "or" node.
 *
 */
class OrNode extends ExpressionNode
{
  /**
   * evaluate the node
   * @returns true if either of its children evaluates to true
   */
  boolean evaluate() throws DepCheckException
  {
    // Short-circuits: when the left child is true the right child is never evaluated, so its
    // missing values or exceptions go unseen.
    return getLeftChild().evaluate() || getRightChild().evaluate();
  }

  static private final String COPYRIGHT =
   " Licensed Materials - Property of Acme (c) Copyright Acme Ltd "
    + "1997, 2002.  All Rights Reserved.   US Government Users Restricted "
    + "Rights - Use, duplication or  disclosure restricted by GSA ADP "
    + "Schedule Contract with Acme Ltd.";
}
