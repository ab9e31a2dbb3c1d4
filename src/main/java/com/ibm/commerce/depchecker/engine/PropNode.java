package com.ibm.commerce.depchecker.engine;

import com.ibm.commerce.depchecker.common.VersionTool;

/**
 * a generic property node.  The property may come from a parsed test file,
 * or from the java configuration.
 *
 */
abstract class PropNode extends ExpressionNode
{
  /**
   * Determines if we meet the condition
   * @return true if we are within the bounds of the condition, otherwise false
   */
  boolean evaluate() throws DepCheckException
  {
    // Values that both look like versions are compared as versions. Otherwise the code falls back
    // to lexicographic string comparison.
    String propValue = getPropValue();
    // first see if this is a version comparison
    if(VersionTool.isVersion(propValue) && VersionTool.isVersion(d_testValue))
    {
      // if so always use version comparision
      return VersionTool.compare(propValue,d_op,d_testValue);
    }
    // not a version.  So perform a regular string compare against computed
    // value
    if(d_op.equals("!="))
      d_op = "<>";
    int i = propValue.compareTo(d_testValue);
    String testOp;
    // value a string in front of the other one in a list...
    if(i > 0)
      testOp = ">";
    // value a string behind the other on a list...
    else if(i < 0)
      testOp = "<";
    else // values the same...
      testOp = "=";
    // The result holds when the operator contains the sign of the comparison. For example, ">="
    // holds for "b" against "a" (">") and for "a" against "a" ("=").
    if(d_op.indexOf(testOp)>-1)
      return true;
    return false;
  }

  /**
   * sets the product's property name
   */
  void setPropName(String propName)
  {
    d_propName = propName;
  }

  /**
   * sets the value of the property's parameter
   */
  void setTestValue(String testValue)
  {
    d_testValue = testValue;
  }

  /**
   * sets the opertor joining them both
   */
  void setOp(String op)
  {
    d_op = op;
  }

  /**
   * Retrieves the property's value
   * @return  the property's value
   */
  protected abstract String getPropValue() throws DepCheckException;

  protected String d_propName;
  protected String d_testValue;
  protected String d_op;
}
