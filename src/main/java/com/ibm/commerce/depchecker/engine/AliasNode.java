package com.ibm.commerce.depchecker.engine;

/**
 * A Constraint expression node that serves as a proxy for
 * some previously defined Constraint.  Just contains a
 * reference to the Constraint being aliased.
 */
class AliasNode extends ExpressionNode {
	private static final String COPYRIGHT =
		" Licensed Materials - Property of Examplesoft " +
		"(c) Copyright Examplesoft Inc. 1997, 2002. " + 
		" All Rights Reserved.  " + 
		" US Government Users Restricted Rights - " +
		"Use, duplication or " + 
		" disclosure restricted by GSA ADP Schedule "+
		"Contract with Examplesoft Inc.";
	/**
	 * Shared reference: evaluating the alias uses, and caches in, the same Constraint as every
	 * other alias to it.
	 */
	protected Constraint d_constraint;
	
	/**
	 * Constructor
	 */
	AliasNode() {
		super();
	}
	
	/**
	 * Defines the Alias by giving it the Constraint that it refers to.
	 * @param constraint The defining Constraint.
	 */
	void setConstraint(Constraint constraint) {
		d_constraint = constraint;
	}
	
	boolean evaluate() throws DepCheckException {
		// Relies on setConstraint having been called; otherwise this throws NullPointerException.
		return d_constraint.evaluate();
	}
}
