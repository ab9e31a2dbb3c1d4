/*
 * crypt turns the salt into 12 bits and the password into 16 round keys, calls des 25 times on a
 * chained block, and packs the last block into 6-bit characters. Every bit move of the standard
 * tables goes through permute, which holds bit strings right-aligned in a long. All methods are
 * static and keep no state between calls.
 */
package com.ibm.wizard.platform.linuxppc;

/**
 * The classic DES based crypt(3) of the Unix password files: the salt perturbs the expansion of
 * DES, the password (first 8 characters, 7 bits each) is the key, and a zero block is encrypted 25
 * times. The result is the two salt characters followed by 11 characters of the crypt alphabet.
 */
public class UnixCrypt
{
	private static final String ALPHABET = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	// the tables of the DES standard (bit numbers start at 1 from the left)
	private static final int[] IP = {
		58, 50, 42, 34, 26, 18, 10, 2, 60, 52, 44, 36, 28, 20, 12, 4,
		62, 54, 46, 38, 30, 22, 14, 6, 64, 56, 48, 40, 32, 24, 16, 8,
		57, 49, 41, 33, 25, 17, 9, 1, 59, 51, 43, 35, 27, 19, 11, 3,
		61, 53, 45, 37, 29, 21, 13, 5, 63, 55, 47, 39, 31, 23, 15, 7 };
	private static final int[] FP = {
		40, 8, 48, 16, 56, 24, 64, 32, 39, 7, 47, 15, 55, 23, 63, 31,
		38, 6, 46, 14, 54, 22, 62, 30, 37, 5, 45, 13, 53, 21, 61, 29,
		36, 4, 44, 12, 52, 20, 60, 28, 35, 3, 43, 11, 51, 19, 59, 27,
		34, 2, 42, 10, 50, 18, 58, 26, 33, 1, 41, 9, 49, 17, 57, 25 };
	private static final int[] E = {
		32, 1, 2, 3, 4, 5, 4, 5, 6, 7, 8, 9, 8, 9, 10, 11, 12, 13, 12, 13, 14, 15, 16, 17,
		16, 17, 18, 19, 20, 21, 20, 21, 22, 23, 24, 25, 24, 25, 26, 27, 28, 29, 28, 29, 30, 31, 32, 1 };
	private static final int[] P = {
		16, 7, 20, 21, 29, 12, 28, 17, 1, 15, 23, 26, 5, 18, 31, 10,
		2, 8, 24, 14, 32, 27, 3, 9, 19, 13, 30, 6, 22, 11, 4, 25 };
	private static final int[] PC1 = {
		57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18,
		10, 2, 59, 51, 43, 35, 27, 19, 11, 3, 60, 52, 44, 36,
		63, 55, 47, 39, 31, 23, 15, 7, 62, 54, 46, 38, 30, 22,
		14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 28, 20, 12, 4 };
	private static final int[] PC2 = {
		14, 17, 11, 24, 1, 5, 3, 28, 15, 6, 21, 10, 23, 19, 12, 4, 26, 8, 16, 7, 27, 20, 13, 2,
		41, 52, 31, 37, 47, 55, 30, 40, 51, 45, 33, 48, 44, 49, 39, 56, 34, 53, 46, 42, 50, 36, 29, 32 };
	private static final int[] SHIFTS = { 1, 1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1 };
	private static final int[][] S = {
		{ 14, 4, 13, 1, 2, 15, 11, 8, 3, 10, 6, 12, 5, 9, 0, 7, 0, 15, 7, 4, 14, 2, 13, 1, 10, 6, 12, 11, 9, 5, 3, 8,
		  4, 1, 14, 8, 13, 6, 2, 11, 15, 12, 9, 7, 3, 10, 5, 0, 15, 12, 8, 2, 4, 9, 1, 7, 5, 11, 3, 14, 10, 0, 6, 13 },
		{ 15, 1, 8, 14, 6, 11, 3, 4, 9, 7, 2, 13, 12, 0, 5, 10, 3, 13, 4, 7, 15, 2, 8, 14, 12, 0, 1, 10, 6, 9, 11, 5,
		  0, 14, 7, 11, 10, 4, 13, 1, 5, 8, 12, 6, 9, 3, 2, 15, 13, 8, 10, 1, 3, 15, 4, 2, 11, 6, 7, 12, 0, 5, 14, 9 },
		{ 10, 0, 9, 14, 6, 3, 15, 5, 1, 13, 12, 7, 11, 4, 2, 8, 13, 7, 0, 9, 3, 4, 6, 10, 2, 8, 5, 14, 12, 11, 15, 1,
		  13, 6, 4, 9, 8, 15, 3, 0, 11, 1, 2, 12, 5, 10, 14, 7, 1, 10, 13, 0, 6, 9, 8, 7, 4, 15, 14, 3, 11, 5, 2, 12 },
		{ 7, 13, 14, 3, 0, 6, 9, 10, 1, 2, 8, 5, 11, 12, 4, 15, 13, 8, 11, 5, 6, 15, 0, 3, 4, 7, 2, 12, 1, 10, 14, 9,
		  10, 6, 9, 0, 12, 11, 7, 13, 15, 1, 3, 14, 5, 2, 8, 4, 3, 15, 0, 6, 10, 1, 13, 8, 9, 4, 5, 11, 12, 7, 2, 14 },
		{ 2, 12, 4, 1, 7, 10, 11, 6, 8, 5, 3, 15, 13, 0, 14, 9, 14, 11, 2, 12, 4, 7, 13, 1, 5, 0, 15, 10, 3, 9, 8, 6,
		  4, 2, 1, 11, 10, 13, 7, 8, 15, 9, 12, 5, 6, 3, 0, 14, 11, 8, 12, 7, 1, 14, 2, 13, 6, 15, 0, 9, 10, 4, 5, 3 },
		{ 12, 1, 10, 15, 9, 2, 6, 8, 0, 13, 3, 4, 14, 7, 5, 11, 10, 15, 4, 2, 7, 12, 9, 5, 6, 1, 13, 14, 0, 11, 3, 8,
		  9, 14, 15, 5, 2, 8, 12, 3, 7, 0, 4, 10, 1, 13, 11, 6, 4, 3, 2, 12, 9, 5, 15, 10, 11, 14, 1, 7, 6, 0, 8, 13 },
		{ 4, 11, 2, 14, 15, 0, 8, 13, 3, 12, 9, 7, 5, 10, 6, 1, 13, 0, 11, 7, 4, 9, 1, 10, 14, 3, 5, 12, 2, 15, 8, 6,
		  1, 4, 11, 13, 12, 3, 7, 14, 10, 15, 6, 8, 0, 5, 9, 2, 6, 11, 13, 8, 1, 4, 10, 7, 9, 5, 0, 15, 14, 2, 3, 12 },
		{ 13, 2, 8, 4, 6, 15, 11, 1, 10, 9, 3, 14, 5, 0, 12, 7, 1, 15, 13, 8, 10, 3, 7, 4, 12, 5, 6, 11, 0, 14, 9, 2,
		  7, 11, 4, 1, 9, 12, 14, 2, 0, 6, 10, 13, 15, 3, 5, 8, 2, 1, 14, 7, 4, 10, 8, 13, 15, 12, 9, 0, 3, 5, 6, 11 } };

	/**
	 * Encrypts the password with the two-character salt, as crypt(3) does.
	 * @param salt two characters of [./0-9A-Za-z]
	 * @param password the clear text password
	 * @return the 13 character encrypted password
	 */
	public static String crypt(String salt, String password)
	{
		int saltBits = 0;
		for (int i = 0; i < 2; i++) {
			// Salt characters map to their ALPHABET index, and a missing character or one not in
			// ALPHABET counts as '.', index 0; for "ab", 'a' is 38 and 'b' is 39, so saltBits = 38
			// | 39 << 6 = 2534.
			saltBits |= Math.max(ALPHABET.indexOf(i < salt.length() ? salt.charAt(i) : '.'), 0) << (6 * i);
		}
		long key = 0;
		for (int i = 0; i < 8; i++) {
			int c = (i < password.length()) ? password.charAt(i) & 0x7f : 0;
			// Each character's 7 bits fill the top of its byte and leave the low bit, which PC1
			// drops, at zero; 'A' (0x41) becomes 0x82 in the top byte. Characters past the eighth
			// are ignored and short passwords are padded with zero bytes.
			key |= ((long) (c << 1)) << (8 * (7 - i));
		}
		long[] subkeys = new long[16];
		// PC1 picks 56 of the 64 key bits, and the two 28-bit halves C and D are rotated
		// separately below.
		long cd = permute(key, PC1, 64);
		long c = cd >>> 28, d = cd & 0xfffffffL;
		for (int i = 0; i < 16; i++) {
			// SHIFTS adds up to 28, so after round 16 each half is back where it began; PC2 then
			// takes 48 of the 56 bits as the round key.
			c = ((c << SHIFTS[i]) | (c >>> (28 - SHIFTS[i]))) & 0xfffffffL;
			d = ((d << SHIFTS[i]) | (d >>> (28 - SHIFTS[i]))) & 0xfffffffL;
			subkeys[i] = permute((c << 28) | d, PC2, 56);
		}
		long block = 0;
		for (int n = 0; n < 25; n++) {
			block = des(block, subkeys, saltBits);
		}
		StringBuffer result = new StringBuffer();
		// Output starts with the salt rebuilt from saltBits, so an invalid salt character comes
		// back as '.'.
		result.append(ALPHABET.charAt(saltBits & 0x3f)).append(ALPHABET.charAt(saltBits >> 6));
		for (int i = 0; i < 11; i++) {
			// 64 bits and two zero bits make eleven groups of six
			int shift = 58 - 6 * i;
			// For i = 10 the shift is -2, so the last group is the low four bits of block followed
			// by two zero bits.
			int group = (int) ((shift >= 0 ? block >>> shift : block << -shift) & 0x3f);
			result.append(ALPHABET.charAt(group));
		}
		return result.toString();
	}

	private static long des(long block, long[] subkeys, int saltBits)
	{
		long lr = permute(block, IP, 64);
		long l = lr >>> 32, r = lr & 0xffffffffL;
		for (int i = 0; i < 16; i++) {
			long e = permute(r, E, 32);
			for (int b = 0; b < 12; b++) {
				// a salt bit swaps the expansion bits b and b+24
				if ((saltBits & (1 << b)) != 0) {
					// e >>> (47 - b) is bit b counted from the left of the 48, and e >>> (23 - b)
					// is bit b + 24; x is 1 only when they differ, and flipping both then swaps
					// them.
					long x = ((e >>> (47 - b)) ^ (e >>> (23 - b))) & 1;
					e ^= (x << (47 - b)) | (x << (23 - b));
				}
			}
			e ^= subkeys[i];
			long f = 0;
			for (int s = 0; s < 8; s++) {
				// Each S-box takes six bits from the left; the outer two bits pick the row and the
				// middle four the column, so 33 (binary 100001) gives row 3, column 0, entry 48.
				int six = (int) ((e >>> (42 - 6 * s)) & 0x3f);
				int row = ((six & 0x20) >> 4) | (six & 1);
				f = (f << 4) | S[s][row * 16 + ((six >> 1) & 0xf)];
			}
			long t = r;
			r = l ^ permute(f, P, 32);
			l = t;
		}
		// The halves go back in swapped order, undoing the swap of the last round before the final
		// permutation.
		return permute((r << 32) | l, FP, 64);
	}

	private static long permute(long in, int[] table, int width)
	{
		long out = 0;
		for (int i = 0; i < table.length; i++) {
			// Table entries are 1-based bit positions counted from the left of a width-bit value,
			// and output bits follow table order, so the result has table.length bits; entry 1
			// with width 64 takes in >>> 63.
			out = (out << 1) | ((in >>> (width - table[i])) & 1);
		}
		return out;
	}
}
