/*
 * Supplies the Dutch text and layout values for a license-acceptance step, as a
 * ListResourceBundle. The step can run in a window or as a command-line dialogue.
 * ResourceBundle.getBundle picks this class by its _nl suffix for a Dutch locale, and
 * ListResourceBundle then calls getContents to build its key table, so each row pairs a String key
 * with a String value. The command-line prompts tell the user which numbers to type (1 to accept,
 * 2 to decline, 99 to go back) and end in a newline. The "1. ..." and "2. ..." rows number the
 * languages in the command-line menu. Font sizes and assumed character cell sizes are kept as
 * text, such as "10" and "16", not as numbers.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * Keys not listed here are resolved through the parent chain that ResourceBundle.getBundle builds
 * for the requested locale. A key listed twice would keep only its later value, because
 * ListResourceBundle puts the rows into a map in array order.
 */
public class LapResource_nl extends ListResourceBundle {

		/**
		 * This is a compile-time constant: the compiler joins the three literals into one string
		 * stored in the class's constant pool, and nothing shown here reads it.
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
		    						"Weet u zeker dat u de licentie-overeenkomst niet accepteert?"
									},
									{
		      						"declinedMsgA",
		      						"U hebt ervoor gekozen de licentie-overeenkomst niet te accepteren. De installatie is niet voltooid. U kunt de installatie later opnieuw starten of het Programma retourneren naar de partij (IBM of wederverkoper) van wie u het hebt verkregen en vragen om teruggave van het aankoopbedrag."
									},
									{
									"print",
									"Afdrukken"
									},
									{
		      						"accept",
		      						"Accepteren" 
									},
									{
		      						"title",
		      						"Licentie-overeenkomst voor software" 
									},
									{
		      						"no",
		      						"Nee" 
									},
									{
		      						"heading",
		      						"Lees deze licentie-overeenkomst zorgvuldig voordat u het Programma in gebruik neemt. Door hieronder \"Accepteren\" te kiezen of het Programma te gebruiken, gaat u akkoord met de voorwaarden in deze overeenkomst. Als u  \"Niet accepteren\" kiest, wordt de installatie afgebroken en kunt u het Programma niet gebruiken."
									},
									{
		      						"yes",
		      						"Ja" 
									},
									{
		      						"language.toggle",
		      						"Deens" 
									},
									{
                              		"decline",
                              		"Niet accepteren"
									},									
									{
		      						"clilangmsg",
		      						"Licentie-overeenkomst voor software\n" 
		      						},
		      						{
		      						"clilang2msg",
		      						"Geef het nummer van de gewenste taal op.\n" 
		      						},
		      						{
		      						"climsg1",
		      						"Licentie-overeenkomst voor software" 
									},
									{
		      						"climsg2",
		      						"Druk op Enter om de licentie-overeenkomst op te roepen. Lees de overeenkomst zorgvuldig door voordat u het Programma installeert. Nadat u de overeenkomst hebt gelezen, krijgt u de mogelijkheid deze al dan niet te accepteren. Als u de overeenkomst niet accepteert, wordt de installatie afgebroken en kunt u het Programma niet gebruiken.\n"
		      						},
		      						{
		      						"clicontmsg",
		      						"Druk op Enter om het lezen van de licentie-overeenkomst voort te zetten, of geef 1 op om de overeenkomst te accepteren, 2 om de overeenkomst niet te accepteren, of 99 om terug te gaan naar het vorige scherm.\n"
		      						},
		      						{
		      						"clicfmmsg",
		      						"U hebt opgegeven dat u de licentie-overeenkomst niet accepteert. De installatie van het Programma wordt beëindigd. Als u zeker weet dat u de licentie-overeenkomst niet accepteert, geeft u nogmaals 2 op om dat te bevestigen. Anders geeft u 1 op om de licentie-overeenkomst te accepteren, of drukt u op Enter om het lezen van de overeenkomst voort te zetten.\n"
		      						},
		      						{
		      						"cliaccmsg", 
		      						"U hebt de licentie-overeenkomst helemaal gezien. Geef 1 op als u de overeenkomst accepteert, of 2 als u de overeenkomst niet accepteert. Als u de overeenkomst niet accepteert, wordt de installatie afgebroken en kunt u het Programma niet gebruiken.\n"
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
									"Lees de volgende licentie-overeenkomst zorgvuldig door." 
									},
									{
									"iswi_accept_key",
									"Ik ga akkoord met de bepalingen in de licentie-overeenkomst" 
									},
									{
									"iswi_decline_key",
									"Ik ga niet akkoord met de bepalingen in de licentie-overeenkomst" 
									},
		      						{
		      						"English",          					
		      						"1. Engels\n" 
		      						},
		      						{
		      						// Numbered entry for this language in the command-line language menu
		      						"clilangname", 
		      						"2. Nederlands\n" 
		      						}

									};
		
		/**
		 * Returns the shared static array itself rather than a copy. ListResourceBundle reads it
		 * on the first key lookup and throws NullPointerException if any key or value is null, so
		 * each row must hold exactly two non-null entries.
		 */
		public Object[][] getContents() {
			return contents;
		}

	}
