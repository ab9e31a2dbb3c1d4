package com.ibm.lex.lap.isje;

import com.installshield.product.ProductAction;

/**
 * The product bean that carries the License Agreement files: the ijar slice of the installer
 * archive that holds them (offset and length of its entries in the archive index), and the
 * product identification used for licence registering. LAPanel reads the slice from this bean.
 */
public class LAFiles extends ProductAction
{
    public static final String BEAN_ID = "LAFiles";

    private String ijarEntry = "";
    private int totalBytes = 0;
    private int ijarLength = 0;
    private int ijarOffset = 0;
    private String productId = "";
    private String productDescription = "";
    private String laHome = "";

    public String getIJAREntry() { return ijarEntry; }
    public void setIJAREntry(String ijarEntry) { this.ijarEntry = ijarEntry; }

    public int getTotalBytes() { return totalBytes; }
    public void setTotalBytes(int totalBytes) { this.totalBytes = totalBytes; }

    public int getIjarLength() { return ijarLength; }
    public void setIjarLength(int ijarLength) { this.ijarLength = ijarLength; }

    public int getIjarOffset() { return ijarOffset; }
    public void setIjarOffset(int ijarOffset) { this.ijarOffset = ijarOffset; }

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }

    public String getProductDescription() { return productDescription; }
    public void setProductDescription(String productDescription) { this.productDescription = productDescription; }

    public String getLA_Home() { return laHome; }
    public void setLA_Home(String laHome) { this.laHome = laHome; }
}
