package com.ibm.wizard.platform.linuxppc.utils;

import com.installshield.wizard.service.ServiceException;

//This is the interface class to interact with any native code.
/**
 * <p>Provides access to a native program that executes named functions
 * with string parameters and returns their results.</p>
 */
public interface NativeObject
{
    /**
     * This value represents the error that happens while executing a native function.
     */
        public static final int NATIVE_OBJECT_ERROR		=1;

        /**
         * Also used when parameter values are not all strings, not only when the counts differ.
         */
        public static final int INVALID_NUMBER_PARAMETER =2;
        public static final int INVALID_FUNCTION_NAME =3;

    /**
     * The method that executes the native method specified by the function parameter with supplied parameters in the following parameters.
     * @param functionName the name of the function to be executed
     * @param parameterTypes types of parametrized values
     * @param parameterValues value object representing the parameters
     * @return the result returned by the native function
     * @exception com.installshield.wizard.service.ServiceException thrown if the method fails
     */
    public Object invokeMethod(String functionName, Class parameterTypes[], Object parameterValues[]) throws ServiceException;

    /**
     * An additional overloaded method invokeMethod(). Waits for a specific time for the method invocation.
     * @param functionName the name of the function to be executed
     * @param parameterTypes types of parametrized values
     * @param parameterValues array of values of the parameters
     * @param timeOutInSeconds the time to wait for the function to be executed
     * @return value of the result on the invocation
     * @exception com.installshield.wizard.service.ServiceException thrown if the method fails
     */
    public Object invokeMethod(String functionName, Class parameterTypes[], Object param[], int timeOutInSeconds) throws ServiceException;

    /**
     * Sends the function name and its string arguments to the native program and returns its
     * one-line reply.
     */
    public String invokeMethod(String functionName, String param[]) throws ServiceException;

    /**
     * A timeout of 0 is what the overloads without a timeout pass.
     */
    public String invokeMethod(String functionName, String param[], int timeOutInSeconds) throws ServiceException;


    /**
     * Destroy the native resources being used. Shutdown the native interpreter to kill the script
     */
    public void destroy();

    /**
     * to check whether the object is alive or not.
     * @return true if the object is alive; false otherwise.
     */
    public boolean isAlive();
}
