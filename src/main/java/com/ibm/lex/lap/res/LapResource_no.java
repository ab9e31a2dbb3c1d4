/*
 * Supplies the Norwegian text and layout values for the same license-acceptance step, in the same
 * key layout as the other language bundles. ResourceBundle.getBundle selects it by the _no suffix,
 * and ListResourceBundle builds its lookup map from getContents. The strings cover window buttons
 * and headings, the decline confirmation, and the command-line prompts that list the numeric
 * replies 1, 2 and 99. The font sizes and the assumed 10 by 16 character cell are stored as
 * strings.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * Only keys in this table are answered from this class; other keys fall through to the parent
 * bundles that getBundle chains for the locale. Duplicate keys are not rejected, and the last row
 * for a key would win.
 */
public class LapResource_no extends ListResourceBundle {

		/**
		 * The three string literals are concatenated at compile time into a single constant.
		 */
		private static final String copyright_notice =
		"Licensed Materials - Property of IBM " +
		"(c) Copyright IBM Corp. YEAR     All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		
		// Local strings for this resource. The strings are displayed in the graphical and command-line user interfaces.
		static final Object[][] contents = {
									{
								    // Default font size for intended Win machines. Be sure to 
   			                     	// translate winfontSize to an acceptable value in your 
               		     		    // national language as needed
		    						"winfontSize", 	"10" //DBCS fonts may need smaller size	
	    							},
	    							{
		     						// Default font size for intended UNIX machines. Be sure to 
	    				        	// translate unixfontSize to an acceptable value in your 
	             					// national language as needed
    								"unixfontSize",	"12"  //DBCS fonts may need smaller size    						 	
		    						},
		    						{
		    						"declinedMsgB",
		    						"Er du sikker på at du ikke aksepterer betingelsene?"
									},
									{
		      						"declinedMsgA",
		      						"Du har valgt å ikke akseptere betingelsene. Installeringen er ikke fullført. Du kan starte installeringen senere, eller du kan returnere Programmet der du kjøpte det (IBM eller IBM-forhandleren) og be om å få refundert beløpet du har betalt."
									},
									{
									"print",
									"Skriv ut"
									},
									{
		      						"accept",
		      						"Aksepterer" 
									},
									{
		      						"title",
		      						"Programvarebetingelser" 
									},
									{
		      						"no",
		      						"Nei" 
									},
									{
		      						"heading",
		      						"Vennligst les disse betingelsene nøye før du bruker Programmet. Ved å velge \"Aksepterer\" nedenfor eller bruke Programmet, aksepterer du betingelsene i denne avtalen. Hvis du velger \"Aksepterer ikke\", blir installeringen ikke fullført, og du kan ikke bruke Programmet."
									},
									{
		      						"yes",
		      						"Ja" 
									},
									{
		      						"language.toggle",
		      						"Norsk" 
									},
									{
                              		"decline",
                              		"Aksepterer ikke"
									},									
									{
		      						"clilangmsg",
		      						"Programvarebetingelser\n" 
		      						},
		      						{
		      						"clilang2msg",
		      						"Oppgi tallet på det språket du vil bruke.\n" 
		      						},
		      						{
		      						"climsg1",
		      						"Programvarebetingelser" 
									},
									{
		      						"climsg2",
		      						"Trykk på Enter for å vise betingelsene på skjermen. Les betingelsene nøye før du installerer Programmet. Etter at du har lest betingelsene, kan du akseptere eller ikke akseptere dem. Hvis du velger å ikke akseptere dem, blir installeringen ikke fullført, og du kan ikke bruke Programmet.\n"
		      						},
		      						{
		      						"clicontmsg",
		      						"Trykk på Enter for å fortsette å se på betingelsene eller skriv 1 for å akseptere betingelsene, 2 for ikke å akseptere dem eller 99 for å gå tilbake til det forrige skjermbildet.\n"
		      						},
		      						{
		      						"clicfmmsg",
		      						"Du har valgt å ikke akseptere betingelsene. Installeringen av Programmet blir stoppet. Hvis du er sikker på at du ikke vil akseptere betingelsene, skriver du 2 for å bekrefte det. Hvis ikke, skriver du 1 for å akseptere betingelsene eller trykker på Enter for å fortsette å lese betingelsene.\n"
		      						},
		      						{
		      						"cliaccmsg", 
		      						"Du har fullført lesingen av betingelsene. Skriv 1 for å akseptere betingelsene eller 2 for ikke å akseptere dem. Hvis du velger å ikke akseptere dem, blir installeringen ikke fullført, og du kan ikke bruke Programmet.\n"
		      						},
									{
		      						"assumedFontWidth", 
		      						"10"
		      						},
		      						{
		      						"assumedFontHeight", 
		      						"16"
		      						},
		      						{
									"iswi_heading_key",
									"Les bruksbetingelsene nedenfor nøye." 
									},
									{
									"iswi_accept_key",
									"Jeg aksepterer betingelsene" 
									},
									{
									"iswi_decline_key",
									"Jeg aksepterer ikke betingelsene" 
									},
		      						{
		      						"English",          					
		      						"1. Engelsk\n" 
		      						},
		      						{
		      						// Numbered entry for this language in the command-line language menu
		      						"clilangname", 
		      						"2. Norsk\n" 
		      						}

									};
		
		/**
		 * Hands out the static array directly, so changes made through it would alter the table
		 * for every instance. ListResourceBundle copies the rows into its map once, on first
		 * lookup, and rejects any null key or value with NullPointerException.
		 */
		public Object[][] getContents() {
			return contents;
		}

	}
