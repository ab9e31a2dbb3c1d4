package com.ibm.wizard.platform.linux390.utils;

import com.installshield.wizard.service.ServiceException;

public interface NativeObject {

    public static final int NATIVE_OBJECT_ERROR=1;
    public static final int INVALID_NUMBER_PARAMETER=2;
    public static final int INVALID_FUNCTION_NAME=3;

    /**
     * Call a function in the native object.  The function to call is given by
     * <code>methodName</code>, and this function is invoked with
     * the parameter types given by params, and the parameter values given by
     * values.
     *
     * @param methodName  The name of the function to call.
     * @param params      The array of parameter types for the method with name
     *                    methodName.
     * @param values      The array of parameter values to pass to the method
     *                    with name methodName.  The types match the types given
     *                    by params.
     *
     * @return  An object representing the value that was returned by the method
     *          named by methodName.  The value should be cast to the Java class
     *          corresponding to the &quot;return type&quot; for this method.
     *
     * @throws ServiceException  On errors.  See the error constants in this
     *                           interface.  The wrapped exception details the
     *                           specific error.
     */
  public Object invokeMethod( String      methodName,
                                     Class[]     params,
                                     Object[]    values)
        throws ServiceException;


  /**
     * Call a function in the native object.  The function to call is given by
     * <code>methodName</code>, and this function is invoked with
     * the parameter types given by params, and the parameter values given by
     * values.
     *
     * @param methodName  The name of the function to call.
     * @param params      The array of parameter types for the method with name
     *                    methodName.
     * @param values      The array of parameter values to pass to the method
     *                    with name methodName.  The types match the types given
     *                    by params.
     * @param timeout     The timeout for the function call.
     *
     * @return  An object representing the value that was returned by the method
     *          named by methodName.  The value should be cast to the Java class
     *          corresponding to the &quot;return type&quot; for this method.
     *
     * @throws ServiceException  On errors.  See the error constants in this
     *                           interface.  The wrapped exception details the
     *                           specific error.
     */
  public Object invokeMethod( String      methodName,
                                     Class[]     params,
                                     Object[]    values,
                                     int timeout)
        throws ServiceException;
  public String invokeMethod( String      methodName,
                              String[]    values)
        throws ServiceException;
  public String invokeMethod( String      methodName,
                              String[]    values,
                              int timeout)
        throws ServiceException;

  /**
   * Shut down the native object and release its resources.
   */
  public void destroy();


  public boolean isAlive();

}
