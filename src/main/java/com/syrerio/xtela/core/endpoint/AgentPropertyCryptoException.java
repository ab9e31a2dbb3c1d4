package com.syrerio.xtela.core.endpoint;

/**
	Agent Property Crypro Expcetion class
**/
class AgentPropertyCryptoException extends Exception
{
	/**
		default constructor
	**/
	public AgentPropertyCryptoException()
	{
		super();
	}

	/**
		constructs an exception object from message
		@param  String msg message describing reason for this exception
	**/	
	public AgentPropertyCryptoException(String msg)
	{
		super(msg);
	}

}
