/*
 * Supplies the Danish strings for the license acceptance dialog and its console prompts as a
 * ListResourceBundle, using the same keys as the other language bundles. The _da suffix lets
 * ResourceBundle lookups for a Danish locale resolve to this class, and getContents hands the
 * key/value table to the ListResourceBundle machinery.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

public class LapResource_da extends ListResourceBundle	{
	/**
	 * Every value is a String, including the font sizes and assumed font metrics, so readers must
	 * parse them. The heading quotes the labels stored under accept and decline, so those three
	 * entries must change together. The console texts end in a newline and name the replies 1, 2
	 * and 99 that the prompts expect.
	 */
	static final Object[][] contents = {
		{"winfontSize", "10"},
		{"unixfontSize", "12"},

		{"declinedMsgB", "Bekr\u00e6fter De, at De ikke vil acceptere licensaftalen?"},
		{"declinedMsgA", "De har valgt ikke at acceptere licensaftalen. Installationen er ikke udf\u00f8rt. De kan starte installationen igen senere, eller De kan returnere Programmet til den part (Examplesoft eller Examplesoft's forhandler), der har leveret det, for at f\u00e5 det betalte bel\u00f8b refunderet."},

		{"print", "Udskriv"},
		{"accept", "Accept\u00e9r"}, 
		{"title", "Programlicensaftale"},
		{"no", "Nej"}, 
		{"heading", "L\u00e6s den medf\u00f8lgende licensaftale grundigt igennem, inden De anvender Programmet. Ved at v\u00e6lge \"Accept\u00e9r\" nedenfor eller ved at tage Programmet i anvendelse, accepterer De vilk\u00e5rene i Aftalen. Hvis De v\u00e6lger \"Accept\u00e9r ikke\", udf\u00f8res installationen ikke, og De vil ikke kunne anvende Programmet."},
		{"yes", "Ja"}, 
		{"language.toggle", "Dansk"},
		{"decline", "Accept\u00e9r ikke"}, 

		{"clilangmsg", "Programlicensaftale\n"},
		{"clilang2msg", "V\u00e6lg tallet for det \u00f8nskede sprog.\n"},
		{"climsg1", "Programlicensaftale"},
		{"climsg2", "Tryk p\u00e5 Enter for at f\u00e5 vist licensaftalen. L\u00e6s aftalen omhyggeligt igennem, f\u00f8r De installerer Programmet. N\u00e5r De har l\u00e6st aftalen, kan De v\u00e6lge at acceptere eller afvise vilk\u00e5rene i aftalen. Hvis De v\u00e6lger ikke at acceptere aftalen, udf\u00f8res installationen ikke, og De vil ikke kunne anvende Programmet.\n"},
		{"clicontmsg", "Tryk p\u00e5 Enter for fortsat at f\u00e5 vist licensaftalen, eller skriv 1 for at acceptere aftalen, 2 for ikke at acceptere den eller 99 for at g\u00e5 tilbage til forrige sk\u00e6rmbillede.\n"},
		{"clicfmmsg", "De har valgt ikke at acceptere licensaftalen. Installationen af Programmet afbrydes. Hvis De er sikker p\u00e5, at De ikke vil acceptere licensaftalen, skal De skrive 2 igen for at bekr\u00e6fte dette. Ellers kan De skrive 1 for at acceptere licensaftalen eller trykke p\u00e5 Enter for fortsat at f\u00e5 vist aftalen.\n"},
		{"cliaccmsg", "De har afsluttet fremvisningen af licensaftalen. Skriv 1 for at acceptere aftalen eller 2 for ikke at acceptere den. Hvis De v\u00e6lger ikke at acceptere aftalen, udf\u00f8res installationen ikke, og De vil ikke kunne anvende Programmet.\n"},

		{"assumedFontWidth", "10"},
		{"assumedFontHeight", "16"},

		{"iswi_heading_key", "L\u00e6s f\u00f8lgende licensaftale omhyggeligt igennem."},
		{"iswi_accept_key", "Jeg accepterer vilk\u00e5rene i licensaftalen"},
		{"iswi_decline_key", "Jeg accepterer ikke vilk\u00e5rene i licensaftalen"},

		{"English","1. Engelsk\n"},
		{"clilangname","2. Dansk\n"}
	};    

	/**
	 * Held as a private constant rather than as a table entry, so getString cannot return it.
	 */
	private static final String copyright_notice = "Licensed Materials - Property of Examplesoft " +
		"(c) Copyright Examplesoft Ltd. YEAR     All Rights Reserved. US Government Users " + 
		"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + 
		"Schedule Contract with Examplesoft Ltd.";

	/**
	 * Returns the static table itself; ListResourceBundle reads it to build its lookup.
	 */
	public Object[][] getContents()	{
		return contents;
	}
}
