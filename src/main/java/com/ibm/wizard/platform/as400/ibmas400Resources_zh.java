/*
 * Supplies the installer's OS/400 message texts for the zh locale. ResourceBundle.getBundle uses
 * it for any zh-language locale that has no more specific bundle. Texts are declared as constants,
 * paired with keys in the contents table, and returned through getContents to ListResourceBundle,
 * which serves the lookups.
 */
package com.ibm.wizard.platform.as400;

import java.util.ListResourceBundle;

public class ibmas400Resources_zh extends ListResourceBundle {

	 public static final String startmsg1 = "\u7528\u6237";
	 public static final String startmsg2 = "\u5f00\u59cb\u5b89\u88c5\u4ea7\u54c1";
	 public static final String endmsg1 = "\u4ea7\u54c1\u7684\u5b89\u88c5";
	 public static final String endmsg2 = "\u5df2\u5b8c\u6210\u3002";
	 public static final String endmsg3 = "\u672a\u5b8c\u6210\u3002";
	
	 /**
	  * Kept under the key "overrideDescConsole"; the field name plays no part in lookup.
	  */
	 public static final String overrideDesc_console = "\u5bf9\u8c61\u5c06\u6062\u590d\u5230\u4e0b\u5217 OS/400 \u5e93\u4e2d\u3002\u5bf9\u4e8e\u63d0\u4f9b\u7684\u6bcf\u4e2a\u5e93\u540d\u79f0\uff0c\u90fd\u6709\u4e24\u4e2a\u9009\u9879\u3002\u6309\u201cEnter\u201d\u952e\u800c\u4e0d\u8f93\u5165\u4efb\u4f55\u5185\u5bb9\u4ee5\u6309\u539f\u6837\u63a5\u53d7\u5b83\uff0c\u6216\u8005\uff0c\u6307\u5b9a\u8981\u66ff\u7528\u7684\u5e93\u540d\u79f0\u5e76\u6309\u201cEnter\u201d\u952e\u3002";
	 public static final String overrideDesc = "\u5bf9\u8c61\u5c06\u6062\u590d\u5230\u4e0b\u5217 OS/400 \u5e93\u4e2d\u3002\u5bf9\u4e8e\u63d0\u4f9b\u7684\u6bcf\u4e2a\u5e93\u540d\u79f0\uff0c\u4fdd\u6301\u540d\u79f0\u4e0d\u6539\u53d8\u63a5\u53d7\u5b83\uff0c\u6216\u8005\u6307\u5b9a\u8981\u66ff\u7528\u7684\u5e93\u540d\u79f0\u3002\n";
	 /**
	  * Referenced by two keys in the table below, so both titles always stay identical.
	  */
	 public static final String overrideTitle = "OS/400 \u5e93\u8986\u76d6";
	 public static final String hostNotFound = "\u65e0\u6cd5\u8fde\u63a5\u5230\u4e3b\u673a\u7cfb\u7edf";
	 public static final String addNtv = "\u786e\u4fdd\u7c7b\u8def\u5f84\u4e2d\u5305\u542b /QIBM/ProdData/Java400/jt400ntv.jar\u3002";
	 /**
	  * The example ORIGLIB?TLIB1 shows the pair syntax, and {0} is left for the caller to fill
	  * before display.
	  */
	 public static final String libOvr_oteDoc = "\u5b89\u88c5\u8981\u4ee3\u66ff\u7f3a\u7701\u76ee\u6807\u5e93\u4f7f\u7528\u7684\u5e93\u540d\u79f0\u3002\u5e93\u540d\u79f0\u7684\u5217\u8868\u5e94\u6309\u5982\u4e0b\u6240\u793a\u6784\u5efa\uff1a\u76ee\u6807\u5e93\u540d\u79f0?\u65b0\u5e93\u540d\u79f0\u3002\u591a\u4e2a\u5e93\u8986\u76d6\u5e94\u7528\u201c:\u201d\u5b57\u7b26\u5b9a\u754c\u3002\u4f8b\u5982\uff0c\u5728\u5b89\u88c5\u671f\u95f4\uff0c\u8981\u4f7f\u7528\u5e93 TLIB1 \u800c\u4e0d\u662f\u7f3a\u7701\u5e93 ORIGLIB\uff0c\u4f7f\u7528 <indent>-W {0}.libraryOverrideNamesAsText=ORIGLIB?TLIB1 </indent>";
	 
	/**
	 * Keys are case-sensitive. A key not listed here is taken from a parent bundle if one has it,
	 * and otherwise the lookup throws MissingResourceException.
	 */
	static final Object[][] contents = { 
										{"startmsg1",startmsg1},
										{"startmsg2",startmsg2},
										{"endmsg1",endmsg1},
										{"endmsg2",endmsg2},
										{"endmsg3",endmsg3},
										{"overrideDesc",overrideDesc},
										{"overrideTitle",overrideTitle},
										{"hostNotFound",hostNotFound},
										{"addNtv",addNtv},
										{"overrideDescConsole",overrideDesc_console},
										{"libOvr_oteTitle",overrideTitle},
										{"libOvr_oteDoc",libOvr_oteDoc},	
	};

	/**
	 * Hands back the shared static array without copying, and ListResourceBundle turns it into its
	 * lookup map on first use.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

}
