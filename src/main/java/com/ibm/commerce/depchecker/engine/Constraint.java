package com.ibm.commerce.depchecker.engine;

/**
 * A Constraint is a single named boolean validator.  Its meaning is defined
 * semantically, but it can be evaluated.  A Constraint is evaluable, but
 * will only be evaluated once.
 */
class Constraint {
	private static final String COPYRIGHT =
		" Licensed Materials - Property of Examplesoft " +
		"(c) Copyright Examplesoft Inc. 1997, 2002. " + 
		" All Rights Reserved.  " + 
		" US Government Users Restricted Rights - " +
		"Use, duplication or " + 
		" disclosure restricted by GSA ADP Schedule "+
		"Contract with Examplesoft Inc.";
	private ExpressionNode d_tree;
	/**
	 * Cached result; null means not yet evaluated.
	 */
	private Boolean value = null;
	
	/**
	 * Constructor
	 * @param tree the ExpressionNode tree that this Constraint represents
	 */
	Constraint(ExpressionNode tree) {
		d_tree = tree;
	}
	
	/**
	 * Evaluates the Boolean value of this Constraint.  Evaluates the
	 * underlying ExpressionNode tree and returns the Boolean
	 * value of the result.  Only evaluates the tree once.
	 * @return the evaluated result of this Constraint
	 */
	boolean evaluate() throws DepCheckException {
		// Evaluation runs once, so later calls through aliases do not repeat property checks. A
		// thrown exception leaves the cache empty.
		if (value == null) {
			value = new Boolean(d_tree.evaluate());
		}
		return value.booleanValue();
	}
}
