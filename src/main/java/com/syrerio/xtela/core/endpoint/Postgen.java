package com.syrerio.xtela.core.endpoint;

/**
 *  Applies the ArcFour (RC4) key stream held in a Pregen to a byte array.
 */
final class Postgen {


	/**
	 *  XORs the given data in place with the key stream generated from the
	 *  state of the given Pregen and returns it. Returns null if the data
	 *  is null.
	 */
    final static byte[] postgen(Pregen prework, byte[] data) {

	int[]	S = new int[256];
	int	i, k, x, y;

	if (data == null) return null;

	x = prework.getX();
	y = prework.getY();
	S = prework.getState();

	for (i = 0; i < data.length; i++) {
	    x = ((x + 1) % 256);
	    y = ( S[x] + y ) % 256;

	    // Swap elements in the array
	    k = S[x];
	    S[x] = S[y];
	    S[y] = k;

	    // Generate a pseudo-random 8 bit number
	    k = (S[x] + S[y]) % 256;

	    // Generate a ciphertext element
	    data[i] = (byte) (((int) data[i] ^ S[k]));
	}

	prework.setX(x);
	prework.setY(y);

	return data;

    }

}
