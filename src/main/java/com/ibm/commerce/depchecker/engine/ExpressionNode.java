package com.ibm.commerce.depchecker.engine;

/**
 * abstract node for expression tree.
 *
 */
abstract class ExpressionNode
{
  /**
   * return the boolean result of an expression.
   * @return the expression's boolean value.
   */
  abstract boolean evaluate() throws DepCheckException;

  /**
   * set the right child
   */
  void setRightChild(ExpressionNode node)
  {
    // Replaces any earlier child; the node keeps just the last one set.
    d_rightChild=node;
  }

  /**
   * set the left child
   */
  void setLeftChild(ExpressionNode node)
  {
    d_leftChild=node;
  }

  /**
   * return the right child
   * @return the right child expression node, null if none
   */
  ExpressionNode getRightChild()
  {
    return d_rightChild;
  }

  /**
   * return the left child
   * @return the left child expression node, null if none
   */
  ExpressionNode getLeftChild()
  {
    return d_leftChild;
  }

  static private final String COPYRIGHT =
   " Licensed Materials - Property of Acme (c) Copyright Acme Ltd "
    + "1997, 2002.  All Rights Reserved.   US Government Users Restricted "
    + "Rights - Use, duplication or  disclosure restricted by GSA ADP "
    + "Schedule Contract with Acme Ltd.";

  /**
   * Both children start null; a subclass that reads a child it was never given throws
   * NullPointerException from evaluate.
   */
  private ExpressionNode d_leftChild = null;
  private ExpressionNode d_rightChild = null;
}
