/*
 * XORs a message in place with a stream taken from a Pregen's state table, swapping two entries
 * per byte; a null message returns null.
 */
package com.syrerio.xtela.core.objectmodel.scripts.generic;

final class Postgen
{
	final static byte[] postgen (Pregen pregen, byte[] message) 
	{
		int		x;
		int		y;
		int[]	state;

		int		tmp;
		int		s;
		
		int[]	kArray = new int[256];
		
		if (message == null) return null;

		// XOR each message byte with the next keystream byte
		x = pregen.getX();
		y = pregen.getY();
		state = pregen.getState();
		
		for(int i=0; i<message.length; ++i) {
			// x starts at 0, so the first byte uses state[1].
			x = (x + 1) % 256;
			y = (state[x] + y)%256;
			tmp = state[x];
			state[x] = state[y];
			state[y] = tmp;
			s = (state[x] + state[y])%256;
			message[i] = (byte)(message[i] ^ state[s]);
		}

		pregen.setX(x);
		pregen.setY(x);
		
		return message;
	}
}
