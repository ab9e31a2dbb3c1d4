package com.ibm.rtpwid.util;

import java.util.Properties;

    /**
     * ListProperties lists the Java environment properties on the
     * console.
     */
    public class ListProperties {

        public ListProperties() {
            // Prints every system property; list shortens long values.
            Properties jProps = System.getProperties();
            jProps.list(System.out);
        }

        public static void main(String[] args) {
            new ListProperties();
        }
    }
