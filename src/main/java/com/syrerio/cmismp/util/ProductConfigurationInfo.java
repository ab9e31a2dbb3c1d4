package com.syrerio.cmismp.util;

import java.util.Properties;

/**
 * The configuration values of an installed product, kept with its ProductInfo.
 */
public class ProductConfigurationInfo extends Properties {
}
