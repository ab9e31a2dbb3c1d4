/*
 * Extends the pure-Java product service for AIX: it reports platform compatibility, grows file
 * systems with chfs before an install when cached free-space data calls for it, and writes an
 * inventory file of installed files for each component. Free-space state lives in the shared
 * AixPlatformTools.adjustedFreeSpaceCache, keyed by mount points that start with "/" plus control
 * keys such as "installing"; executeChecks empties it, while getPreInstallSummary and
 * preInstallProduct read it. For each component, preInstallProductComponent clears installedFiles
 * and subscribes this object to product actions, productActionPerformed records each created file,
 * and postInstallProductComponent unsubscribes and writes the inventory. Uninstalling a component
 * updates the inventory through AixPlatformTools after the superclass work, and most other
 * overrides only add a debug trace around the superclass call.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.Product;
import com.installshield.product.ProductActionEvent;
import com.installshield.product.ProductActionListener;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.PureJavaProductServiceImpl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.OperationKey;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * AIX Product Service Impl.
 * 
 */

public class AixProductServiceImpl
    extends PureJavaProductServiceImpl
    implements ProductActionListener {

        private static final String copyright = "(C) Copyright Sample Vendor 2000.";
        private Product             activeProduct;
        /**
         * Absolute paths of the files created for the component being installed;
         * productActionPerformed fills it and createInventoryFile writes it out, and
         * preInstallProductComponent empties it for each component.
         */
        private Vector              installedFiles       = new Vector();
        private int                 _currentComponentFileTypes;

        /**
         * Returns 5 when the system is AIX compatible, otherwise 0.
         */
        public int getSystemCompatibility () {
                int compatible = 0;
                if (AixPlatformTools.isCompatible()) {
                        compatible = 5;
                } else {
                        compatible = 0;
                }

                // The result is logged at level 128, the level this class uses throughout for call
                // tracing.
                AixPlatformTools
                    .aixDebugLog(
                                 128,
                                 "getSystemCompatibility in ProductService returning: "
                                     + compatible);
                return compatible;
        } // getSystemCompatibility

        /**
         * getPreInstallSummary() appends the "fileSystemExpanding" message to
         * the normal product install summary when a file system expansion is
         * needed; otherwise the superclass summary is returned.
         */
        protected Properties getPreInstallSummary (String id, String outputHint)
            throws ServiceException {
                AixPlatformTools
                    .aixDebugLog(
                                 128,
                                 "getPreInstallSummary() in AixProductServiceImpl");

                Properties properties = null;

                // All three conditions must hold: the cache exists, holds data, and has a mount
                // point with a positive expansion amount; otherwise the summary is left entirely
                // to the superclass.
                if (AixPlatformTools.adjustedFreeSpaceCache != null
                    && !AixPlatformTools.adjustedFreeSpaceCache.isEmpty()
                    && requiresFileSystemExpansion()) {

                        AixPlatformTools
                            .aixDebugLog(
                                         8,
                                         "Expansion is required in getPreInstallSummary");
                        // use getProductInstallSummary() to get the normal
                        // pre-install summary and then append our message about the
                        // expansion.

                        properties = new Properties();

                        // The summary text comes from the root Product of the tree for this id, so
                        // the expansion note is added to the whole product's summary.
                        Product product = (Product) getProductTree(id).getRoot();
                        StringBuffer summary = new StringBuffer(getProductInstallSummary(product,
                                                                                         outputHint));

                        // For "html" the note is wrapped in a blockquote, for "text" it follows a
                        // blank line and a three-space indent, and for any other hint it is
                        // appended with no separator.
                        if (outputHint.equals("html")) {
                                summary.append("<blockquote>");
                        } else if (outputHint.equals("text")) {
                                summary.append("\n\n   ");
                        }
                        // The note is looked up under the key "fileSystemExpanding" in
                        // AixResources, so its wording comes from that bundle.
                        summary
                            .append(LocalizedStringResolver
                                .resolve(AixResources.class.getName(),
                                         "fileSystemExpanding"));
                        if (outputHint.equals("html")) {
                                summary.append("</blockquote>");
                        }
                        // The returned Properties holds just the "summary.msg" key built here.
                        properties.put("summary.msg", summary
                            .toString());
                } else {
                        properties = super.getPreInstallSummary(id, outputHint);
                }

                return properties;
        } // getPreinstallSummary

        /**
         * Added preInstallProduct() so that we can check for file system
         * expansion.
         */
        protected void preInstallProduct (ProductTree tree,
                                          ProductActionSupport support)
            throws ServiceException {
                AixPlatformTools.aixDebugLog(128,
                                             "Entering preInstallProduct");

                // Check for need to expand file systems
                AixPlatformTools.aixDebugLog(8,
                                             "Checking for requires file system expansion in preInstallProduct");
                boolean expansionRequired = requiresFileSystemExpansion();
                AixPlatformTools.aixDebugLog(8,
                                             "expansionRequired in preInstallProduct: "
                                                 + expansionRequired);

                // When this is true the cache is known to be non-null and non-empty, because
                // requiresFileSystemExpansion returns false otherwise, so the clear and put calls
                // below need no null check.
                if (expansionRequired) {
                        if (expandFileSystems(support)) {
                                // After chfs has grown a file system the cached free-space figures
                                // are stale, so both caches are emptied; when nothing was expanded
                                // they are kept as they are.
                                AixPlatformTools.cachePartitionFreeSpace.clear();
                                AixPlatformTools.adjustedFreeSpaceCache.clear();
                        } // else nothing was expanded
                        // mark that a real product install is in progress
                        AixPlatformTools.adjustedFreeSpaceCache.put("installing",
                                                                    "yes");
                } // else no expansion required

                AixPlatformTools.aixDebugLog(128,
                                             "Leaving AixProductServiceImpl.preInstallProduct (calling super)");

                // The "installing" key does not start with "/", so requiresFileSystemExpansion and
                // expandFileSystems skip it; after the caches were cleared it is the only key, so
                // a later requiresFileSystemExpansion returns false and no second expansion is
                // reported. The superclass pre-install runs only after any expansion, so it sees
                // the enlarged file systems.
                super.preInstallProduct(tree, support);
        } // preInstallProduct

        /**
         * Clears the cached file system free space and then runs the product
         * checks of the superclass.
         * 
         */
        public Properties executeChecks (String id, String[] checkIds,
                                         String preInstallOrPostInstall) {
                AixPlatformTools.aixDebugLog(128,
                                             "Entering AixProductServiceImpl.executeChecks");

                // need to clear out the cache of filesystem free space
                // this will cause the preinstall product checks to be executed
                // again.
                if (AixPlatformTools.adjustedFreeSpaceCache != null
                    && !AixPlatformTools.adjustedFreeSpaceCache.isEmpty()) {
                        // This also drops the "installing" marker that preInstallProduct puts in
                        // the cache.
                        AixPlatformTools.adjustedFreeSpaceCache.clear();
                }
                AixPlatformTools.aixDebugLog(128,
                                             "Leaving AixProductServiceImpl.executeChecks (calling super)");
                return super
                    .executeChecks(id, checkIds, preInstallOrPostInstall);

        } // executeChecks

        /**
         * Adds a level-128 trace on entry and exit and leaves the install itself to the
         * superclass.
         */
        public OperationKey installProduct (String id) throws ServiceException {
                AixPlatformTools
                    .aixDebugLog(128,
                                 "Entering AixProductServiceImpl.installProduct");

                AixPlatformTools
                    .aixDebugLog(128,
                                 "Leaving AixProductServiceImpl.installProduct(calling super)");
                return super.installProduct(id);

        }

        /**
         * Returns true if any file system in the adjusted free space cache
         * needs a positive expansion amount.
         */
        private boolean requiresFileSystemExpansion () throws ServiceException {
                AixPlatformTools
                    .aixDebugLog(128,
                                 "Entering AixProductServiceImpl.requiresFileSystemExpansion");

                String data = "";
                long kBytesToIncrement = 0;

                // An absent or empty cache is treated as no product check having run yet, so false
                // is returned without looking further.
                if (AixPlatformTools.adjustedFreeSpaceCache != null
                    && !AixPlatformTools.adjustedFreeSpaceCache.isEmpty()) {

                        for (Enumeration filesystems = AixPlatformTools.adjustedFreeSpaceCache
                            .keys(); filesystems.hasMoreElements();) {
                                data = (String) filesystems.nextElement();
                                String dataValue = (String) AixPlatformTools.adjustedFreeSpaceCache
                                    .get(data);
                                AixPlatformTools.aixDebugLog(8,
                                                             "In requiresFileSystemExpansion, data is "
                                                                 + data + ":"
                                                                 + dataValue);
                                // Only keys beginning with "/" are mount points; other keys, such
                                // as "installing", are control data and are skipped.
                                if (data.startsWith("/")) {
                                        // The amount is the field at index 2 of the
                                        // colon-separated value, as read by getFieldFromString.
                                        // Long.parseLong throws NumberFormatException for a
                                        // non-numeric or null field, and nothing here catches it.
                                        String expansionAmount = AixPlatformTools
                                            .getFieldFromString(dataValue,
                                                                ":",
                                                                2);
                                        kBytesToIncrement = Long.parseLong(expansionAmount);
                                        // The first mount point with an amount above zero ends the
                                        // search; Hashtable key order is unspecified, so which
                                        // entry is found first can vary, but the boolean result
                                        // does not.
                                        if (kBytesToIncrement > 0) {
                                                return true;
                                        } // else nothing to do
                                }

                        } // for Filesystems

                } else {
                        AixPlatformTools
                            .aixDebugLog(8,
                                         "Checking for file system expansion but no product check performed yet. Returning FALSE");
                        return false;
                }
                AixPlatformTools
                    .aixDebugLog(128,
                                 "Leaving AixProductServiceImpl.requiresFileSystemExpansion");
                return false;

        } // requiresFileSystemExpansion

        /**
         * Expands every file system that needs more space by calling chfs.
         * Returns true if at least one file system was expanded.
         */
        private boolean expandFileSystems (ProductActionSupport support)
            throws ServiceException {
                AixPlatformTools
                    .aixDebugLog(128,
                                 "Entering AixProductServiceImpl.expandFileSystems");

                // Stays false when no mount point reaches the 512 threshold below, in which case
                // preInstallProduct keeps both caches.
                boolean expansionPerformed = false;

                String mountPoint;
                String expansionAmount;
                // The first loop maps each mount point to a block count and the second runs one
                // chfs per entry. Slots 0 and 1 of cmdWithArgs stay fixed while slots 2 and 3 are
                // rewritten for each file system.
                Hashtable filesystemsToExpand = new Hashtable();
                String[] cmdWithArgs = new String[4];
                cmdWithArgs[0] = "/usr/sbin/chfs"; // absolute path to chfs
                cmdWithArgs[1] = "-a";

                for (Enumeration keys = AixPlatformTools.adjustedFreeSpaceCache
                    .keys(); keys.hasMoreElements();) {

                        mountPoint = (String) keys.nextElement();

                        if (mountPoint.startsWith("/")) {

                                String value = AixPlatformTools
                                    .getFieldFromString((String) AixPlatformTools.adjustedFreeSpaceCache
                                                                             .get(mountPoint),
                                                        ":",
                                                        2);

                                // Amounts under 512 are skipped, so a mount point that
                                // requiresFileSystemExpansion counted can still be left out here.
                                // The amount is divided by 512 with truncation, e.g. "2048" gives
                                // "4" and "1000" gives "1".
                                if (value != null && Integer.parseInt(value) >= 512) {

                                        Long longValue = new Long(Long
                                            .parseLong(value)
                                                                      / 512);
                                        filesystemsToExpand.put(mountPoint,
                                                                longValue.toString());

                                } // else no expansion to do for this filesystem

                        } // else not a filesystem, just control data

                } // for keys

                int numFilesystems = filesystemsToExpand.size();

                // The timer gets (n * 200) + 150 as its estimate, e.g. 550 for two file systems.
                // It runs on its own thread while the chfs calls proceed and is stopped with
                // done() once the loop finishes.
                MutableOperationState state = support.getOperationState();
                // progress estimate grows with the number of file systems
                AixPackageProgressTimer progressReporter = new AixPackageProgressTimer(state,
                                                                                       (numFilesystems * 200) + 150,
                                                                                       0);
                new Thread(progressReporter).start();

                for (Enumeration filesystemEnumeration = filesystemsToExpand
                    .keys(); filesystemEnumeration.hasMoreElements();) {
                        mountPoint = (String) filesystemEnumeration
                            .nextElement();
                        expansionAmount = (String) filesystemsToExpand
                            .get(mountPoint);

                        // Each command has the form /usr/sbin/chfs -a size=+N mountPoint, with N
                        // the block count stored in the first loop.
                        AixPlatformTools
                            .aixDebugLog(8,
                                         "Expanding file system: "
                                             + mountPoint
                                             + " by: "
                                             + expansionAmount);
                        cmdWithArgs[2] = "size=+" + expansionAmount.trim(); // increase
                                                                            // in
                                                                            // 512-byte
                                                                            // blocks
                        cmdWithArgs[3] = mountPoint;

                        // make the call
                        AixExecCmd cmd = new AixExecCmd(cmdWithArgs);
                        // A non-zero result aborts at once with ServiceException code 315 carrying
                        // the command's error text; file systems grown in earlier iterations are
                        // not undone by this method.
                        if (cmd.getResult() != 0) {
                                throw new ServiceException(315,
                                                           "Failure while attempting to expand file systems: "
                                                               + cmd
                                                                   .getErrors());
                        } else {
                                expansionPerformed = true;
                        }
                } // for filesystemsToExpand
                progressReporter.done();

                AixPlatformTools
                    .aixDebugLog(128,
                                 "Leaving AixProductServiceImpl.expandFileSystems");
                return expansionPerformed;
        } // expandFileSystems

        protected boolean preInstallProductComponent (ProductBean bean,
                                                      ProductActionSupport support)
            throws ServiceException {
                AixPlatformTools
                    .aixDebugLog(128,
                                 "preInstallProductComponent() in AixProductServiceImpl");

                // Clearing here makes the list hold only this component's files, since
                // installedFiles is an instance field reused from one component to the next.
                installedFiles.removeAllElements();
                // The listener is registered before the superclass runs so that createFile events
                // fired during this component's install reach productActionPerformed.
                bean.getProductTree().addProductActionListener(this);
                return super.preInstallProductComponent(bean, support);
        }

        protected void postInstallProductComponent (ProductBean bean,
                                                    ProductActionSupport support)
            throws ServiceException {
                AixPlatformTools
                    .aixDebugLog(128,
                                 "postInstallProductComponent() in AixProductServiceImpl");

                // The listener is removed before the inventory is written, so no further events
                // change the list while createInventoryFile reads it.
                bean.getProductTree().removeProductActionListener(this);
                createInventoryFile(bean);

                super.postInstallProductComponent(bean, support);
        }

        public void productActionPerformed (ProductActionEvent event) {

                // Only "createFile" events add to installedFiles, and their data must be a File
                // whose absolute path is stored. Every event, whatever its command, is logged at
                // level 4.
                if (event.getCommand().equals("createFile")) {

                        String targetFile = ((File) event.getData())
                            .getAbsolutePath();
                        installedFiles.addElement(targetFile);
                }

                AixPlatformTools
                    .aixDebugLog(4,
                                 "productActionPerformed: command="
                                     + event.getCommand());
                AixPlatformTools
                    .aixDebugLog(4,
                                 "\t\t            file=" + event.getData());
                AixPlatformTools
                    .aixDebugLog(4,
                                 "------------------------------------------------------");

        }

        private void createInventoryFile (ProductBean bean) {

                PrintWriter printWriter = null;

                // Nothing is written unless the bean is a ProductComponent and
                // AixPlatformTools.useAixRegistry() is true.
                if (bean instanceof ProductComponent
                    && AixPlatformTools.useAixRegistry()) {

                        String path = "";
                        ProductComponent component = (ProductComponent) bean;

                        FileService fileService = null;
                        // A failure to obtain the file service is logged as an error and the
                        // method carries on.
                        try {
                                fileService = (FileService) getServices()
                                    .getService("fileService");

                        } catch (ServiceException se) {
                                log(
                                    this,
                                    "err",
                                    "  - ERROR: Could not get file services to create inventory file.");
                        }

                        try {
                                // An empty list returns before any inventory location is created.
                                if (installedFiles.size() == 0) {
                                        return;
                                }
                                // A null path means no location could be made; that is logged at
                                // debug level 2 and as a warning, and no file is written.
                                path = AixPlatformTools
                                    .locateInventoryFile(component, true, false);
                                if (path == null) {
                                        AixPlatformTools
                                            .aixDebugLog(2,
                                                         "createInventoryFile:\tunable to create location for inventory file.");
                                        log(
                                            this,
                                            "wrn",
                                            " - WARNING: unable to create location for inventory file.");
                                        return;
                                }

                                // Opening with append false replaces any existing inventory file
                                // at this path, and autoflush true flushes the writer on each
                                // println.
                                FileOutputStream inventoryOutputStream = new FileOutputStream(path,
                                                                                              false);
                                printWriter = new PrintWriter(
                                                              inventoryOutputStream,
                                                              true);

                                AixPlatformTools
                                    .aixDebugLog(4,
                                                 "createInventoryFile:\tinstalledFiles="
                                                     + installedFiles);
                                AixPlatformTools
                                    .aixDebugLog(4,
                                                 "-----------------------------------------------------------");

                                // Each file gets one stanza, e.g. for /opt/app/run: a line
                                // "/opt/app/run:", then "\ttype = FILE", then "\tclass =
                                // apply,inventory,<component UID>", then "\tsize = N" when the
                                // length is above zero, and finally a blank line.
                                for (int i = 0; i < installedFiles.size(); i++) {
                                        String fileString = (String) installedFiles
                                            .elementAt(i) + ":";
                                        printWriter.println(fileString);
                                        printWriter.println("\t" + "type = "
                                            + "FILE");
                                        // The class line ends with the UID from the component's
                                        // GenericSoftwareObject key, tying each file entry to the
                                        // component that created it.
                                        String key = "\t"
                                            + "class = "
                                            + "apply"
                                            + ","
                                            + "inventory"
                                            + ","
                                            + ((GenericSoftwareObject) component)
                                                .getKey().getUID();
                                        printWriter.println(key);
                                        try {

                                                // File.length returns 0 both for a missing file and
                                                // for an empty one, so either case skips the size
                                                // line and logs a warning instead.
                                                long fileSize = new File((String) installedFiles
                                                    .elementAt(i))
                                                    .length();

                                                if (fileSize > 0) {
                                                        printWriter
                                                            .println("\t"
                                                                + "size = "
                                                                + new File(
                                                                           (String) installedFiles
                                                                               .elementAt(i))
                                                                    .length());
                                                } else {
                                                        log(
                                                            this,
                                                            "wrn",
                                                            "  - WARNING: Got invalid size of 0 for file: "
                                                                + fileString);
                                                }

                                        } catch (Exception e) {
                                                // report and continue with the
                                                // next file
                                                log(
                                                    this,
                                                    "wrn",
                                                    "  - WARNING: Could not get file size for: "
                                                        + fileString);
                                        }
                                        printWriter.println("");
                                } // for

                                printWriter.flush();
                                printWriter.close();

                        } catch (IOException e) {
                                // The IOException comes from opening the FileOutputStream; it is
                                // logged as an error with the path and is not rethrown.
                                log(
                                    this,
                                    "err",
                                    "  - ERROR: unable to create security file: "
                                        + path);

                        }

                }

        } // createInventoryFile

        public OperationKey uninstallProduct (String id)
            throws ServiceException {
                AixPlatformTools.aixDebugLog(128,
                                             "uninstallProduct() in AixProductServiceImpl");
                return super.uninstallProduct(id);
        }

        protected void uninstallProductComponent (ProductBean bean,
                                                  ProductActionSupport support,
                                                  int mode)
            throws ServiceException {
                // The bean's UID is logged when it is a ProductComponent.
                AixPlatformTools
                    .aixDebugLog(128,
                                 "uninstallProductComponent("
                                     + (bean instanceof ProductComponent
                                         ? ((ProductComponent) bean).getKey()
                                             .getUID()
                                         : String.valueOf(bean))
                                     + ") in AixProductServiceImpl");
                // The superclass uninstall runs first; modifyInventoryOfVPD is reached only if
                // that call returns without throwing.
                super.uninstallProductComponent(bean, support, mode);

                AixPlatformTools.modifyInventoryOfVPD(bean, false);

        } // uninstallProductComponent

        /**
         * Both uninstaller registration hooks only add a level-128 trace around the superclass
         * behaviour.
         */
        protected void registerUninstaller (ProductTree tree)
            throws ServiceException {
                AixPlatformTools.aixDebugLog(128,
                                             "registerUninstaller() in AixProductServiceImpl");
                super.registerUninstaller(tree);
        }

        protected void unregisterUninstaller (ProductTree tree)
            throws ServiceException {
                AixPlatformTools.aixDebugLog(128,
                                             "unregisterUninstaller() in AixProductServiceImpl");
                super.unregisterUninstaller(tree);
        }

        public void cleanup () throws ServiceException {
                super.cleanup();
        }

}
