// Stand-in for the installer engine: a component of the product tree.
package com.installshield.product;

public class ProductComponent extends GenericSoftwareObject {
}
