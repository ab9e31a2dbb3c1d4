/*
 * Orders path strings by depth, deepest first, so that nested paths come before the paths that
 * contain them. Depth is the count of '/' characters, plus one when the last character is not '/'.
 */
package com.syrerio.cmismp.util;

import java.util.Arrays;
import java.util.Comparator;

public class UnixPartitionComparator implements Comparator{

    public UnixPartitionComparator() {
    }

    public int compare(Object o1, Object o2) {
        int retVal = 0;
        String leftTerm = (String) o1;
        String rightTerm =(String) o2;
        int leftCount = countFileSeparators(leftTerm);
        int rightCount = countFileSeparators(rightTerm);
        // Right minus left puts larger counts first; equal depths return 0.
        retVal = rightCount - leftCount;

        return retVal;
    }

    private int countFileSeparators(String filePath) {
        int retInt = 0;
        char[] charArray = filePath.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == '/') {
                retInt = retInt + 1;
            } else {
            	// "/usr/local" counts 2 slashes plus 1 for the final 'l', giving 3, while "/usr/"
            	// counts 2 and "" counts 0.
            	if ( i == (charArray.length-1)) {
            		retInt = retInt + 1;
            	}
            }
        }

        return retInt;
    }
    
    public static void main(String[] args){
        if(args.length > 0) {
                Arrays.sort(args, new UnixPartitionComparator());
            for(int i = 0; i < args.length; i++){
                System.out.print("After Sort: " + args[i] + " ");
            }
        }
    }

}
