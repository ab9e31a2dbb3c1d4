package com.ibm.commerce.depchecker.engine;

/**
 * <p>
 * Represents the base class for all nodes that have an optional child element
 * &lt;value&gt;. The evaluation of this node fails if one of its child nodes
 * throws an exception; otherwise the child nodes are evaluated as usual.
 * </p>
 */

abstract class ValuePropNode extends PropNode {
  
  // =============================================================================================
  // Method declarations
  // =============================================================================================

  /**
   * Checks whether the evaluation of this node throws an exception (which will cause the assertion
   * to fail).
   * @return Whether one of the child nodes throws an exception.
   */
  
  protected abstract boolean hasException();

  // ---------------------------------------------------------------------------------------------

  /**
   * Ensures that no exception is thrown and then evaluates all existing child nodes
   * @return Whether all nodes evaluate to <code>true</code>
   */
  
  boolean evaluate() throws DepCheckException {
    
    // An exception in any child makes the whole node false before any child is evaluated, so a
    // child that throws can never be masked by the others evaluating to true.
    if (hasException()) return false;
    else return super.evaluate();
    
  }
}
