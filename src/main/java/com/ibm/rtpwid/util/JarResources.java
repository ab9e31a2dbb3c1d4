/*
 * Looks up an image on the class path through this class's own class loader and returns it from
 * the AWT toolkit as an Image. Any failure returns null: no loader, a null path, a resource that
 * is not found, or no image created. Each of these failures prints a console message only when
 * debugOn is set. The constructors only compose and store a file name, and getImage reads only its
 * argument and debugOn.
 */
package com.ibm.rtpwid.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/*==============================================================================================*/
/**
 * JarResources loads images from
 * within a Jar file on the class path and returns
 * them as Image objects.
 *
 */
public final class JarResources
{
    /*=====property==================================================*/
    public boolean debugOn=false;


    /*=====variable==================================================*/
    private String jarFileName;


    /*=====Constructor===============================================*/
    public JarResources(String jarFileName)
    {
        this.jarFileName=jarFileName;
    }
    public JarResources(String chSvr, String jarFileName)
    {
        String fs = System.getProperty("file.separator");

        // The separator comes from the running platform, so on Unix a server path "/srv" and file
        // name "app.jar" give "/srv/app.jar", while "/srv/" is used unchanged.
        if (!chSvr.endsWith(fs))
        {
            chSvr=chSvr+fs;
        }

        this.jarFileName = chSvr + jarFileName;
    }


    /*=====method===============================================*/
    public Image getImage(String imageSvrFnResPth)
    {
        URL imageURL = null;
        Image image=null;
        // getClassLoader can return null when the class was loaded by the bootstrap loader; that
        // case falls through to the null result below.
        ClassLoader cl = getClass().getClassLoader();

        if (cl != null)
        {
            if (imageSvrFnResPth != null)
            {

                // The argument is a class-loader resource name, "/"-separated with no leading
                // slash, for example "images/logo.gif", searched across the class path entries.
                imageURL = cl.getResource(imageSvrFnResPth);
                if (null != imageURL)
                {
                    if (debugOn)
                    {
                        System.out.println("URL for image is "+ imageURL);
                    }
                    // createImage returns at once and loads pixels later when the image is drawn
                    // or observed, so a non-null result does not prove the data is readable.
                    image=Toolkit.getDefaultToolkit().createImage(imageURL);

                    if (debugOn)
                    {
                        System.out.println("Image is here "+ image);
                    }
                    if (image !=null)
                    {
                        return image;

                    }
                    else
                    {
                        if (debugOn)
                        {
                            System.out.println("Failed to get Image");
                        }
                        return null;
                    }
                }
                else
                {
                    if (debugOn)
                    {
                        System.out.println("loader.getResource()==null Failed to find jar file");
                    }
                    return null;
                }
            }
            else
            {
                if (debugOn)
                {
                    System.out.println("Input String was null... \n");
                }
                return null;
            }
        }
        else
        {
            if (debugOn)
            {
                System.out.println("ClassLoader was null... \n");
            }
            return null;
        }
    }
    /*==============================================================================================*/


} /*==Class JarResources================================================================================*/
