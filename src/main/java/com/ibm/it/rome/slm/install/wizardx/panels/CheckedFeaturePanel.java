/*
 * Customizes the installer's feature-selection panel so that its checkboxes follow the product
 * tree in /product.xml and the wizard's installed-state variables. On entry it can clear all four
 * features and both components once, then sets each non-component child from the installed state
 * of the feature it maps to, hiding runtime entries when the integrated expression resolves true.
 * The Swing view calls disableParentIfNeeded after each click or key press, and that method relies
 * on the custom flag and the productService set during queryEnter. On exit the panel refuses to
 * continue unless a component is active, and execute forces the setup type to Custom and deselects
 * features that must not be installed again.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.FeaturePanel;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <p>Title: CheckedFeaturePanel</p>
 * <p>Description:<br>
 * Extension of FeaturePanel to fix some behaviors.</p>
 */

public class CheckedFeaturePanel extends FeaturePanel implements MessagesInterface {

	//Variables related "tree" structure of the product.xml file
	private static final String ADM_COMP_NAME = "adminComponent";
	private static final String RTM_COMP_NAME = "runtimeComponent";
	/**
	 * Stays empty until setSetupTypePanelId assigns it. The id is spliced into
	 * $W(id.selectedSetupTypeId) expressions in initializeTreeObjects and execute, and execute
	 * also uses it to find the SetupTypePanel bean.
	 */
	private String setupTypePanelId = "";
	/**
	 * Holds an expression, not a flag: it is passed to resolveString and the result is parsed with
	 * Boolean, so only a result equal to "true" in any case turns on integrated mode. For example,
	 * "TRUE" gives true, while "yes" or "" gives false.
	 */
	private String integrated = "";
	private static final String ADM_NAME = "admin";
	private static final String ADMDB_NAME = "adminDB";
	private static final String RTM_NAME = "runtime";
	private static final String RTMDB_NAME = "runtimeDB";

	//Flag feature ids
	private static final String ADM_FLAG_NAME = "admFlg";
	private static final String ADMDB_FLAG_NAME = "admDBFlg";
	private static final String RTM_FLAG_NAME = "rtmFlg";
	private static final String RTMDB_FLAG_NAME = "rtmDBFlg";

	/**
	 * Returned by retrRealFeature for any bean id that is none of the four flag ids.
	 */
	private static final String UNKNOWN_NAME = "unknown";

  /**
   * Static, so the one-time reset in queryEnter happens at most once per loaded class, not once
   * per panel instance; nothing in this class sets it back to true.
   */
  static boolean isFirstTime = true;
  /**
   * The column of featureMatr that holds the real feature id; column 1 holds the matching flag id,
   * which this class never reads through the matrix.
   */
  private static final int FEAT_INDEX = 0;

  /**
   * Each row pairs a feature id with its flag feature id. The loops in queryEnter and execute walk
   * all four rows in the order admin, adminDB, runtime, runtimeDB.
   */
  public static final String[][] featureMatr =
  {
    {ADM_NAME, ADM_FLAG_NAME},
    {ADMDB_NAME, ADMDB_FLAG_NAME},
    {RTM_NAME, RTM_FLAG_NAME},
    {RTMDB_NAME, RTMDB_FLAG_NAME}
  };

  //Variables related "tree" structure of the product.xml file
  private ProductService productService;
  /**
   * True when the setup type panel's selected id equals "custom", ignoring case. It is recomputed
   * in initializeTreeObjects on each entry and gates all the work in disableParentIfNeeded.
   */
  private boolean custom = false;

  /**
   * This Method is invoked to build the panel
   * @param builder WizardBuilderSupport
   */
  public void build(WizardBuilderSupport builder) {
    super.build(builder);
    // Registers productService as required by this bean; initializeTreeObjects and execute look it
    // up under the same name.
    builder.putRequiredService("productService");
  }

  /**
   * Returns true only when adminComponent or runtimeComponent is a direct child feature of the
   * product root whose active property prints as "true". Otherwise it shows a warning dialog and
   * returns false, refusing the exit. If the tree lookup throws, the exception is logged and the
   * result is whatever was found before the failure.
   */
  public boolean queryExit(WizardBeanEvent event) {
      logEvent(this, "msg2", "Start queryExit()");
      boolean componentActive = false;

      try {
          String tree = "/product.xml";
          String root = productService.getProductTreeRoot(tree);
          String[] properties = { "beanId", "displayName" };
          Properties filter = new Properties();
          // Filters the root's children down to ProductFeature beans. The Class object is loaded
          // once and cached in the static productFeatureClass field.
          filter.put("filter.class", (productFeatureClass == null ? (productFeatureClass = loadClass("com.installshield.product.ProductFeature")) : productFeatureClass).getName());

          Properties[] allProps = productService.getProductBeanChildren(tree, root, properties, filter);

          for (int i = 0; i < allProps.length; i++) {
              // The service returns only property sets, so the bean id is used to fetch the live
              // ProductFeature from BeanProvider's tree.
              ProductFeature pf = (ProductFeature)BeanProvider.getProductTree().getBean( allProps[i].getProperty("beanId") );
              String beanId = pf.getBeanId();
              // Only the two component features count here; every other child is ignored even when
              // it is active.
              if(( beanId.equalsIgnoreCase( ADM_COMP_NAME ) ||
                      beanId.equalsIgnoreCase( RTM_COMP_NAME )) &&
                      productService.getProductBeanProperty(tree, beanId, "active").toString().equalsIgnoreCase("true") ) {

                  componentActive = true;
                  productService.getProductBeanChildren(tree, pf.getBeanId(), properties, filter);

              }
          }
          // Diagnostic only: $P(id.active) resolves the product bean's active property for each of
          // the four features.
          logEvent(this, "msg1", "adminServerActive= "    + resolveString("$P(" + ADM_NAME   + ".active)"));
          logEvent(this, "msg1", "adminDBActive= "        + resolveString("$P(" + ADMDB_NAME + ".active)"));
          logEvent(this, "msg1", "runtimeServerActive= "  + resolveString("$P(" + RTM_NAME   + ".active)"));
          logEvent(this, "msg1", "runtimeDBActive= "      + resolveString("$P(" + RTMDB_NAME + ".active)"));

      }
      catch (Exception e) {
          logEvent(this, "err", "Exception: " + e);
      }

      String message = "";
      if ( !componentActive ) {
          logEvent(this, "wrn", "No feature is active.");
          // The text comes from the InstallMessageEWI bundle under the key noFeatureActive, and
          // the dialog title comes from the wizard's UserInputPanel.title resource.
          message = LocalizedStringResolver.resolve("InstallMessageEWI", "noFeatureActive");

          getWizard().getUI().displayUserMessage( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4 );
      }

      logEvent(this, "msg2", "Stop queryExit()");

      return componentActive;
  }

  /**
   * Runs the parent's entry logic, refreshes custom and productService, and then rewrites the
   * selection state. It always returns true, and any exception is only logged.
   */
  public boolean queryEnter(WizardBeanEvent event) {

      logEvent(this, "msg2", "Start queryExit()");
      super.queryEnter(event);

      //Variables related "tree" structure of the product.xml file
      initializeTreeObjects();

      try {
          String tree = "/product.xml";
          String alreadyInstalledString = resolveString("$W(SLMRoot.alreadyInstalled)");
          boolean intergraded = (new Boolean(resolveString(integrated))).booleanValue();
          // Reset branch: when SLMRoot.alreadyInstalled resolves to "true", the first entry only
          // deactivates every feature in featureMatr and both components.
          if(alreadyInstalledString.equalsIgnoreCase("true") && isFirstTime) {
              isFirstTime = false;
              for(int i = 0, size = featureMatr.length; i < size; i++) {
                  ServiceProvider.getProductService().setProductBeanProperty(tree, featureMatr[i][FEAT_INDEX], "active", new Boolean(false) );
              }
              ServiceProvider.getProductService().setProductBeanProperty(tree, ADM_COMP_NAME, "active", new Boolean(false) );
              ServiceProvider.getProductService().setProductBeanProperty(tree, RTM_COMP_NAME, "active", new Boolean(false) );
          }

          String root = productService.getProductTreeRoot(tree);
          String[] properties = { "beanId", "displayName" };
          Properties filter = new Properties();
          filter.put("filter.class", (productFeatureClass == null ? (productFeatureClass = loadClass("com.installshield.product.ProductFeature")) : productFeatureClass).getName());
          Properties[] allProps = productService.getProductBeanChildren(tree, root, properties, filter);
          for ( int i = 0; i < allProps.length; i++ ) {
              ProductFeature pf = (ProductFeature)BeanProvider.getProductTree().getBean( allProps[i].getProperty("beanId") );
              String beanId = pf.getBeanId();
              // Each non-component child is treated as a flag id and mapped to its real feature.
              // For example, "rtmFlg" maps to "runtime": in integrated mode the runtime feature
              // itself is hidden and deactivated; otherwise the flag "rtmFlg" becomes active
              // exactly when $W(runtime.alreadyInstalled) resolves to "true".
              if(( !beanId.equalsIgnoreCase( ADM_COMP_NAME ) &&
                   !beanId.equalsIgnoreCase( RTM_COMP_NAME ))) {
                  String realFeatureName = retrRealFeature(beanId);

                  if(intergraded &&
                     (beanId.equalsIgnoreCase(RTMDB_FLAG_NAME) || beanId.equalsIgnoreCase(RTM_FLAG_NAME))) {
                      ServiceProvider.getProductService().setProductBeanProperty("/product.xml", realFeatureName, "visible", new Boolean(false));
                      ServiceProvider.getProductService().setProductBeanProperty("/product.xml", realFeatureName, "active", new Boolean(false));
                  }
                  else {
                      boolean alreadyInstalled = (new Boolean(resolveString("$W(" + realFeatureName + ".alreadyInstalled)"))).booleanValue();
                      ServiceProvider.getProductService().setProductBeanProperty("/product.xml", beanId, "active", new Boolean(alreadyInstalled) );
                  }
              }
              // Component features get their display names from the InstallMessage bundle; in
              // integrated mode the runtime component is also hidden and deactivated, in line with
              // its hidden runtime features.
              if(beanId.equalsIgnoreCase( ADM_COMP_NAME ) ){
                  ServiceProvider.getProductService().setProductBeanProperty(tree, ADM_COMP_NAME, "localizedDisplayName" , LocalizedStringResolver.resolve("InstallMessage", "adminComponent.display_name") );
              }
              if(beanId.equalsIgnoreCase( RTM_COMP_NAME ) ) {
                  ServiceProvider.getProductService().setProductBeanProperty(tree, beanId, "localizedDisplayName" , LocalizedStringResolver.resolve("InstallMessage", "runtimeComponent.display_name") );
                  if( intergraded ) {
                      ServiceProvider.getProductService().setProductBeanProperty("/product.xml", beanId, "visible", new Boolean(false) );
                      ServiceProvider.getProductService().setProductBeanProperty("/product.xml", beanId, "active", new Boolean(false) );
                  }
              }
          }

      }
      catch (Exception e) {
          logEvent(this, "err", "Exception: " + e);
      }

      return true;
  }

  /**
   * Initialize "Tree" objects
   */
  private void initializeTreeObjects() {

      // Reads the selected setup type from the configured panel. Because execute sets it to
      // "Custom" and this comparison ignores case, a later entry sees custom as true.
      String str = resolveString("$W(" + setupTypePanelId + ".selectedSetupTypeId)");
      custom = str.equalsIgnoreCase("custom");
      try {
          // On failure productService keeps its previous value, possibly null; later uses of it
          // sit inside try blocks, so any resulting exception is logged there.
          productService = (ProductService) getService("productService");

      }
      catch (Exception e) {
          logEvent(this, "err", "Exception: " + e);
      }
  }

  /**
   * Does nothing unless custom is set. For each component under the root, it deactivates the
   * component through setBeanActive when none of its ProductFeature children has active "true";
   * for example, unchecking both admin and adminDB unchecks adminComponent. It only ever
   * deactivates, never reactivates.
   */
  public void disableParentIfNeeded() {
      logEvent(this, "msg2", "Start queryExit()");
      try {
          if (custom) {
              Enumeration children = BeanProvider.getProductTree().children(BeanProvider.getRoot());
              while (children.hasMoreElements()) {
                  ProductBean productBean = (ProductBean)children.nextElement();

                  if (productBean instanceof ProductFeature) {
                      String beanId = ((ProductFeature)productBean).getBeanId();
                      if (beanId.equalsIgnoreCase( ADM_COMP_NAME )
                             || beanId.equalsIgnoreCase( RTM_COMP_NAME )) {
                          boolean disableElement = false;

                          Enumeration elmChildren = BeanProvider.getProductTree().children(productBean);
                          ArrayList list = new ArrayList(2);
                          while (elmChildren.hasMoreElements()) {
                              ProductBean bean = (ProductBean)elmChildren.nextElement();
                              if (bean instanceof ProductFeature) {
                                  String _active = productService.getProductBeanProperty( "/product.xml", ((ProductFeature)bean ).getBeanId(), "active").toString();
                                  if( _active.equalsIgnoreCase("true") ) {
                                      disableElement = true;
                                  } else {
                                      list.add( ( (ProductFeature) bean ).getBeanId() );
                                  }
                              }
                          }
                          if( !disableElement ) {
                              setBeanActive(beanId, false);
                          }
                      }
                  }
              }
          }

      }
      catch (Exception e) {
          logEvent(this, "err", "Exception: " + e);
      }
  }

  /**
   * Perform the indicated command.
   */
  public void execute(WizardBeanEvent event) {
      logEvent(this, "msg2", "Start execute()");

      // The parent's execute runs first, so the adjustments below act on the selection it leaves
      // behind.
      super.execute(event);

      String setupType = resolveString("$W(" + setupTypePanelId + ".selectedSetupTypeId)");
      logEvent(this, "msg1", "Selected setup type is " + setupType);
      //change setup type, feature panel must same
      try {
          SetupTypePanel panel = (SetupTypePanel)getWizard()
                  .getWizardTree()
                  .findWizardBean(setupTypePanelId);
          // Switching to Custom makes initializeTreeObjects compute custom as true on any later
          // entry, which enables disableParentIfNeeded.
          panel.setSelectedSetupTypeId("Custom");

          logEvent(this, "msg1", setupTypePanelId + " set to custom");
          setupType = resolveString("$W(" + setupTypePanelId + ".selectedSetupTypeId)");
          boolean intergraded = (new Boolean(resolveString(integrated))).booleanValue();
          logEvent(this, "msg1", "Setup Type now = " + setupType );
          logEvent(this, "msg1", ADM_NAME   + ".active= "    + resolveString("$P(" + ADM_NAME   + ".active)"));
          logEvent(this, "msg1", ADMDB_NAME + ".active= "    + resolveString("$P(" + ADMDB_NAME + ".active)"));
          logEvent(this, "msg1", RTM_NAME   + ".active= "    + resolveString("$P(" + RTM_NAME   + ".active)"));
          logEvent(this, "msg1", RTMDB_NAME + ".active= "    + resolveString("$P(" + RTMDB_NAME + ".active)"));
          logEvent(this, "msg1", "isIntegrated= " + intergraded);

          // This local productService shadows the field and is fetched afresh here.
          ProductService productService = (ProductService)getService( "productService" );
          String tree = "/product.xml";
          for(int i = 0, size = featureMatr.length; i < size; i++) {
              String feature = featureMatr[i][FEAT_INDEX];
              boolean active = (new Boolean(resolveString("$P(" + featureMatr[i][FEAT_INDEX] + ".active)"))).booleanValue();
              boolean alreadyInstalled = (new Boolean(resolveString("$W(" + featureMatr[i][FEAT_INDEX] + ".alreadyInstalled)"))).booleanValue();
              // A selected feature is deselected when it is already installed or, in integrated
              // mode, when it is runtime or runtimeDB. For example, admin active with
              // $W(admin.alreadyInstalled) "true" becomes inactive and a warning is logged. The
              // value written is the string "false", not a Boolean as elsewhere.
              if( active && ( alreadyInstalled || (intergraded && (featureMatr[i][FEAT_INDEX].equalsIgnoreCase( RTMDB_NAME ) ||
                                                                  featureMatr[i][FEAT_INDEX].equalsIgnoreCase( RTM_NAME )) ) ) ) {

                  productService.setProductBeanProperty(tree, featureMatr[i][FEAT_INDEX], "active", "false" );
                  logEvent(this, "wrn", featureMatr[i][FEAT_INDEX] + " will not be reinstalled." );
              }
          }

          // Runs after the loop so it sees the deselections: a component whose two features both
          // end up inactive is deactivated. For example, if admin was deselected above and adminDB
          // was never chosen, adminComponent is turned off.
          if( !resolveString("$P(" + ADM_NAME   + ".active)").equalsIgnoreCase("true") &&
              !resolveString("$P(" + ADMDB_NAME + ".active)").equalsIgnoreCase("true")) {

              productService.setProductBeanProperty(tree, ADM_COMP_NAME, "active", "false");
              logEvent(this, "msg1", ADM_COMP_NAME + " feature set to false");
          }
          if( !resolveString("$P(" + RTM_NAME   + ".active)").equalsIgnoreCase("true") &&
              !resolveString("$P(" + RTMDB_NAME + ".active)").equalsIgnoreCase("true")) {

              productService.setProductBeanProperty(tree, RTM_COMP_NAME, "active", "false");
              logEvent(this, "msg1", RTM_COMP_NAME + " feature set to false");
          }
      }
      catch (ServiceException serviceException) {
          logEvent(this, "err", "Service Exception: " + serviceException);
      }
      catch (Exception e) {
          logEvent(this, "err", "Exception: " + e);
      }
      logEvent(this, "msg2", "Stop execute()");
  }

  /**
   * The bean id of the setup type panel, in case is customized as the feature panel.
   * @return String
   */
  public String getSetupTypePanelId() {
    return setupTypePanelId;
  }

  /**
   * The bean id of the setup type panel, in case is customized as the feature panel.
   * @param value String
   */
  public void setSetupTypePanelId(String value) {
    setupTypePanelId = value;
  }

  /**
   * Maps a flag bean id to its real feature id, ignoring case: admFlg→admin, admDBFlg→adminDB,
   * rtmFlg→runtime, rtmDBFlg→runtimeDB, and anything else→unknown.
   */
  private String retrRealFeature(String name) {
      if(name.equalsIgnoreCase(ADM_FLAG_NAME)) {
          return ADM_NAME;
      } else if(name.equalsIgnoreCase(ADMDB_FLAG_NAME)) {
          return ADMDB_NAME;
      } else if(name.equalsIgnoreCase(RTM_FLAG_NAME)) {
          return RTM_NAME;
      } else if(name.equalsIgnoreCase(RTMDB_FLAG_NAME)) {
          return RTMDB_NAME;
      }
      return UNKNOWN_NAME;
  }

  public String getIntegrated() {
    // Returns the unresolved expression; queryEnter and execute resolve it into a flag each time.
    return integrated;
  }

  public void setIntegrated(String val) {
    integrated = val;
  }

  /**
   * Load a class by name.
   *
   * @exception  NoClassDefFoundError on error
   */
   static Class loadClass(String className) {
       try {
           return Class.forName(className);
       }
       catch (ClassNotFoundException exception) {
           // NoClassDefFoundError is an Error, so the catch (Exception) blocks in queryExit and
           // queryEnter do not catch it, and it propagates out of them.
           throw new NoClassDefFoundError(exception.getMessage());
       }
   }

   /**
    * Null until the first filter is built in queryExit or queryEnter, then shared by all
    * instances.
    */
   static Class productFeatureClass;

}
