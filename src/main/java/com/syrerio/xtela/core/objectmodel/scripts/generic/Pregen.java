package com.syrerio.xtela.core.objectmodel.scripts.generic;

final class Pregen
{
	private int[]	state = new int[256];
	private int		x, y;

	//pregen initialises the pseudo random bit generator with the key
	//and stores the results in the fields so they can be used by postgen
	Pregen (byte[] userk) 
	{
		int 	tb;
		int[]	k;

		int i;
		int j, t2;

		if ( userk.length > 5 ) {
			byte tempArray [] = new byte [5];
			tempArray[0] = userk[0];
			tempArray[1] = userk[1];
			tempArray[2] = userk[2];
			tempArray[3] = userk[3];
			tempArray[4] = userk[4];

			userk = tempArray;
		}

		for (i=0; i<256; i++) state[i]=i;
		x = y = 0 ;
		t2=0;

		if (userk.length != 0) {
			k = new int[userk.length];
			for (int n=0; n<k.length; n++)
				k[n] = (userk[n] < 0) ? (userk[n] + 256) : userk[n];
		}
		else {
			k = new int[1];
			k[0] = 0;
		}

		for (i=0, j=0; i<256; i++)
		{
			j = (k[t2] + state[i] + j) % 256;

			tb = state[i];
			state[i] = state[j];
			state[j] = tb;

			t2 = (t2+1) % k.length;
		}
	}

	public int[] getState() {
		return state;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
