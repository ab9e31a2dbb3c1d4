package com.syrerio.xtela.core.endpoint;

final class Pregen {

    private int[] state = new int[256];
    private int x;
    private int y;

    /**
     *  Initialises the ArcFour (RC4) state array from the given key.
     */
    Pregen(byte[] keyString) {

	int	i, j, k;
	int[] key;


	// Truncate the key if it is more than five bytes long
	if (keyString.length > 5) {
	    byte[] newkey = new byte[5];

	    newkey[0] = keyString[0];
	    newkey[1] = keyString[1];
	    newkey[2] = keyString[2];
	    newkey[3] = keyString[3];
	    newkey[4] = keyString[4];

	    keyString = newkey;
	}


	// The state array is initialised with the key passed in as an
	// array of bytes in keyString, using the ArcFour key schedule.


	// Fill the S-box with the values 0..255.
	for (i = 0; i < 256; i++) {
	    state[i] = i;
	}

	// Set the initial pointers to the first position in the S-box
	x = 0;
	y = 0;

	// Mix the key into the S-box; an empty key is treated as a single zero byte

	j = 0;
	i = 0;
		
	if (keyString.length != 0) {
	    key = new int[keyString.length];
	    for (k = 0; k < key.length; k++) {
		key[k] = (keyString[k] < 0 ? keyString[k] + 256 : keyString[k]);
	    }
	}
	else {
	    key = new int[1];
	    key[0] = 0;
	}

	for (k = 0; k < 256; k++) {
	    // Advance to the next values by taking the sum of the key
	    // element and the current S-box element.
	    // Take the mod of this in case the result is greater than 255.
	    j = (key[i] + state[k] + j) % 256; 

	    // Swap the elements of the S array round
	    int l = state[k];
	    state[k] = state[j];
	    state[j] = l;

	    // Move on to the next element of the key, taking the remainder after
	    // dividing by its length in case it has reached the end
	    i = (i + 1) % key.length;
	}

	return;

    } // end Pregen

    public int[] getState() {
	return state;
    }

    public int getX() {
	return x;
    }

    public int getY() {
	return y;
    }

    public void setX(int newx) {
	x = newx;
    }

    public void setY(int newy) {
	y = newy;
    }

}
