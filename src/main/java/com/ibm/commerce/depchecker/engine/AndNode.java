package com.ibm.commerce.depchecker.engine;

/**
 * A Constraint expression node that represents a boolean
 * AND operation between its two child nodes.
 */
class AndNode extends ExpressionNode {
	private static final String COPYRIGHT =
		" Licensed Materials - Property of Examplesoft " +
		"(c) Copyright Examplesoft Inc. 1997, 2002. " + 
		" All Rights Reserved.  " + 
		" US Government Users Restricted Rights - " +
		"Use, duplication or " + 
		" disclosure restricted by GSA ADP Schedule "+
		"Contract with Examplesoft Inc.";
	
	/**
	 * Constructor
	 */
	AndNode() {
		super();
	}
	
	boolean evaluate() throws DepCheckException {
		// Short-circuits, so the right subtree, and any property checks it holds, is skipped when
		// the left is false.
		return getLeftChild().evaluate() && getRightChild().evaluate();
	}
}
