/*
 * Gives bean tools the descriptor and the three editable properties of FileExistsProductCondition,
 * with a display name for each.
 */
package com.ibm.rtpwid.ismp.product.conditions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FileExistsProductConditionBeanInfo
	extends SimpleBeanInfo
{
    private static Class beanClass = FileExistsProductCondition.class;
	private BeanDescriptor bd = null;
	private PropertyDescriptor [] propertyDescriptor = null;


	public BeanDescriptor getBeanDescriptor()
	{
		// Built on the first call and cached in bd; the superclass descriptor is used when
		// present, otherwise a new one for the condition class, and either one gets the details
		// and category values.
		if( bd == null )
		{
			bd = super.getBeanDescriptor();
			if( bd == null )
				bd = new BeanDescriptor( beanClass );
			bd.setValue( "details", "Search for a file in a list of directories" );
			bd.setValue("categories", "'/IBM Custom Beans/Product/Conditions'");
		}
		return bd;
	}

    public PropertyDescriptor[] getPropertyDescriptors () {
        return propertyDescriptor;
    }

	public FileExistsProductConditionBeanInfo()
	{
		try
		{
			// An IntrospectionException is only printed, so any descriptor not yet created stays
			// null in the returned array.
			propertyDescriptor = new PropertyDescriptor[3];
			propertyDescriptor[0] = new PropertyDescriptor( "fileName", beanClass );
			propertyDescriptor[0].setDisplayName( "File Name" );
			propertyDescriptor[1] = new PropertyDescriptor( "searchDirectories", beanClass );
			propertyDescriptor[1].setDisplayName( "Search Directories" );
			propertyDescriptor[2] = new PropertyDescriptor( "recursiveSearch", beanClass );
			propertyDescriptor[2].setDisplayName( "Recursive Search" );
		}
		catch( IntrospectionException e)
		{
			System.err.println("Introspection Exception : "+e.getMessage());
			e.printStackTrace();
		}
	}
}
