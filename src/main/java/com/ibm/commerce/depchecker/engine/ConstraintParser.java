package com.ibm.commerce.depchecker.engine;

import com.ibm.commerce.depchecker.common.WordTokenizer;

/**
 * Parses a String Constraint expression and populates an ExpressionNode
 * tree that represents the Constraint.  Knows about the rules defined
 * in the Constraint expression grammar.  
 */
class ConstraintParser {
	private static final String COPYRIGHT =
		" Licensed Materials - Property of Examplesoft " +
		"(c) Copyright Examplesoft Inc. 1997, 2002. " + 
		" All Rights Reserved.  " + 
		" US Government Users Restricted Rights - " +
		"Use, duplication or " + 
		" disclosure restricted by GSA ADP Schedule "+
		"Contract with Examplesoft Inc.";
	private ExpressionNode d_tree = null;
	private CheckResults d_results;
	private ConstraintRegistry d_cRegistry;
	/**
	 * Longer operators come first so "<=" is not read as "<" followed by "=".
	 */
	private static final String[] S_OPS = new String[] {
		"!=", "<=", ">=", "<", ">", "="};
	/**
	 * Joins need surrounding spaces: "a AND b" splits but "aANDb" does not.
	 */
	private static final String[] S_JOIN_TOKENS = new String[] {" AND ", " OR "};

	/**
	 * Parses the specified expression and returns the resulting Constraint.
	 * @param grammar a String represenation of the expression as defined
	 * in the Constraint expression grammar.  String cannot be of zero length.
	 * @param results a CheckResults reference to be used as Java start-up
	 * arguments and product property values are requested by the Constraint
	 * expression.
	 * @param registry a ConstraintRegistry that holds earlier-registered
	 * Constraints that may be referenced by aliases in the expression.
	 * @return the Constraint that denotes the specified expression
	 * @throws DepCheckException if any errors occur during parsing.  Refer
	 * to the Constraint expression grammar for additional details on
	 * legal expressions.
	 */
	static Constraint parse(String grammar, CheckResults results,
							ConstraintRegistry registry)
							throws DepCheckException {
		ConstraintParser parser =
			new ConstraintParser(grammar, results, registry);
		// Building the tree happens in the constructor; an expression of only joins yields a
		// Constraint over a null tree.
		return new Constraint(parser.d_tree);
	}

	/**
	 * Private Constructor
	 * @param grammar a String represenation of the expression as defined
	 * in the Constraint expression grammar.  String cannot be of zero length.
	 * @param results a CheckResults reference to be used as Java start-up
	 * arguments and product property values are requested by the Constraint
	 * expression.
	 * @param registry a ConstraintRegistry that holds earlier-registered
	 * Constraints that may be referenced by aliases in the expression.
	 * @throws DepCheckException if any errors occur during parsing.  Refer
	 * to the Constraint expression grammar for additional details on
	 * legal expressions.
	 */
	private ConstraintParser(String grammar, CheckResults results,
							ConstraintRegistry registry)
							throws DepCheckException {
																							
		d_cRegistry = registry;
		d_results = results;
		if (grammar.length() == 0) {
			throw new DepCheckException("empty string is not valid constraint syntax");
		}
		// Read in the initial String expression, breaking on the boolean
		// join operations (AND and OR)
		WordTokenizer expressionTokenizer = 
			new WordTokenizer(grammar, S_JOIN_TOKENS, true);
			
		// Now read off the parsed string, building the tree.
		while (expressionTokenizer.hasMoreTokens()) {
			// Tokens arrive left to right and the tree is built incrementally, with no parentheses
			// in the grammar.
			i_processExpressionToken(expressionTokenizer.nextToken());
		}
	}
	
	private void i_processExpressionToken(String token)
			throws DepCheckException {

		// Is this token a negation of some other expression or a boolean join?
		if (token.startsWith("!")) {
			// The NotNode is appended first, so the following operand becomes its right child.
			i_processNegation();
			token = token.substring(1);
		}
		
		if (i_isJoin(token)) {
			i_processJoin(token);
		} else if (i_isDef(token)) {
			i_processDefinition(token);
		} else {
			i_processAlias(token);
		}
		
	}
	
	private void i_processNegation() {
		NotNode node = new NotNode();
		i_appendNode(node);
	}
	
	/**
	 * New operands always fill the rightmost open slot, which is how operands attach beneath joins
	 * and negations.
	 */
	private void i_appendNode(ExpressionNode node) {
		if (d_tree == null) {
			d_tree = node;
			return;
		}
		
		ExpressionNode rightmost = d_tree;
		while (rightmost.getRightChild() != null) {
			rightmost = rightmost.getRightChild();
		}
		rightmost.setRightChild(node);
	}
	
	private boolean i_isDef(String token) {
		WordTokenizer testExpTokenizer =
			new WordTokenizer(token, S_OPS, false);
		// Two pieces with the operator dropped, and a dot on the left, identify a property test
		// such as "java.version>=1.3".
		if (testExpTokenizer.getTokenCount() == 2) {
			String propAndAttr = testExpTokenizer.nextToken();
			if (propAndAttr.indexOf(".") > -1) {
				return true;
			}
		}
		return false;
	}
	
	private boolean i_isJoin(String token) {
		for (int i = 0; i < S_JOIN_TOKENS.length; i++) {
			if (token.equals(S_JOIN_TOKENS[i])) {
				return true;
			}
		}
		return false;
	}
	
	private void i_processDefinition(String token) throws DepCheckException {
		// Next level of Tokens
		WordTokenizer testExpTokenizer =
			new WordTokenizer(token, S_OPS, true);
		if (testExpTokenizer.getTokenCount() != 3) {
			throw new DepCheckException("Invalid Constraint Expression: " + token);
		}
		String propAndAttr = testExpTokenizer.nextToken();
		String op = testExpTokenizer.nextToken();
		String testValue = testExpTokenizer.nextToken();
		
		int dotIdx = propAndAttr.indexOf(".");
		// Splits at the first dot, so "prod.a.b" has handle "prod" and property "a.b".
		String handle = propAndAttr.substring(0, dotIdx);
		String prop = propAndAttr.substring(dotIdx+1);
		
		PropNode node = null;
		if (handle.equals("java")) {
			// 'java' is the handle for Java properties
			node = new JavaPropNode();
		} else {
			// Any other handle names a product
			node = new ProdPropNode();
			((ProdPropNode)node).setProduct(handle);
			((ProdPropNode)node).setResults(d_results);
		}
		// The operator is stored as written; its meaning is checked elsewhere, not here.
		node.setPropName(prop);
		node.setOp(op);
		node.setTestValue(testValue);
		
		i_appendNode(node);
		
	}
	
	private void i_processAlias(String token) throws DepCheckException {
	
		// Aliases must name constraints registered before this expression is parsed.
		if (!d_cRegistry.isRegistered(token)) {
			throw new DepCheckException(token + " is an undefined constraint");
		}
	
		AliasNode node = new AliasNode();
		node.setConstraint(d_cRegistry.get(token));
		i_appendNode(node);
	}
	
	private void i_processJoin(String token) throws DepCheckException {
	
		// OR takes the whole tree so far as its left side, giving it the lowest precedence.
		// Example: "a AND b OR c" becomes OR(AND(a,b), c).
		if (token.equals(" OR ")) {
			OrNode node = new OrNode();
			node.setLeftChild(d_tree);
			d_tree = node;
		} else if (token.equals(" AND ")) {
			AndNode node = new AndNode();
			// AND binds tighter than OR: attach to the right subtree of a join
			if ((d_tree instanceof AndNode) || (d_tree instanceof OrNode)) {
				// Example: "a OR b AND c" becomes OR(a, AND(b,c)). After a NotNode the AND instead
				// wraps the whole tree.
				ExpressionNode right_subtree = d_tree.getRightChild();
				node.setLeftChild(right_subtree);
				d_tree.setRightChild(node);
			} else {
				node.setLeftChild(d_tree);
				d_tree = node;
			}
		} else {
			throw new DepCheckException(
				token + " is an invalid boolean operation");
		}
		
	}
	
}
