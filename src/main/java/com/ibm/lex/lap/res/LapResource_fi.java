/*
 * Finnish strings for the license acceptance dialog and console flow, provided as a
 * ListResourceBundle that ResourceBundle lookups choose for a Finnish locale by its _fi suffix.
 * getContents exposes the key/value table, which uses the same keys as the Danish and Spanish
 * bundles.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

public class LapResource_fi extends ListResourceBundle	{
	/**
	 * The keys fall into groups: dialog labels and messages, console prompts ending in a newline,
	 * font sizes and assumed metrics stored as text for callers to parse, and the two numbered
	 * language menu entries. The heading quotes Hyväksyn and En hyväksy, the accept and decline
	 * labels, so renaming a button means editing the heading too. The console prompts tell the
	 * user to type 1 to accept, 2 to decline and 99 to go back, so these numbers have to match the
	 * replies the console accepts.
	 */
	static final Object[][] contents = {
		{"winfontSize", "10"},
		{"unixfontSize", "12"},

		{"declinedMsgB", "Oletko varma, ett\u00e4 et hyv\u00e4ksy lisenssisopimuksen ehtoja?"},
		{"declinedMsgA", "Et hyv\u00e4ksynyt lisenssisopimuksen ehtoja. Ohjelman asennus keskeytyy. Voit aloittaa asennuksen uudelleen my\u00f6hemmin tai voit palauttaa ohjelman sen toimittajalle (Examplesoft tai Examplesoft-j\u00e4lleenmyyj\u00e4) ja pyyt\u00e4\u00e4 maksamasi maksun palautusta."},

		{"print", "Tulostus"},
		{"accept", "Hyv\u00e4ksyn"}, 
		{"title", "Ohjelman lisenssisopimus"},
		{"no", "Ei"},
		{"heading", "Lue ohessa oleva lisenssisopimus huolellisesti ennen ohjelman k\u00e4ytt\u00e4mist\u00e4. Valitsemalla \"Hyv\u00e4ksyn\"-painikkeen tai k\u00e4ytt\u00e4m\u00e4ll\u00e4 ohjelmaa sitoudut noudattamaan sopimuksen ehtoja. Jos valitset \"En hyv\u00e4ksy\" -painikkeen, asennus keskeytyy ja ohjelmaa ei saa k\u00e4ytt\u00e4\u00e4."}, 
		{"yes", "Kyll\u00e4"}, 
		{"language.toggle", "Suomi"},
		{"decline", "En hyv\u00e4ksy"},

		{"clilangmsg", "Ohjelman lisenssisopimus\n"}, 
		{"clilang2msg", "Valitse kieliversio kirjoittamalla haluamasi kielen numero ja painamalla Enter-n\u00e4pp\u00e4int\u00e4.\n"}, 
		{"climsg1", "Ohjelman lisenssisopimus"},
		{"climsg2", "Saat lisenssisopimuksen n\u00e4kyviin painamalla Enter-n\u00e4pp\u00e4int\u00e4. Lue sopimus huolellisesti ennen ohjelman asennusta. Kun olet lukenut sopimuksen, voit hyv\u00e4ksy\u00e4 tai hyl\u00e4t\u00e4 sen ehdot. Jos et hyv\u00e4ksy sopimuksen ehtoja, asennus keskeytyy eik\u00e4 ohjelmaa voi k\u00e4ytt\u00e4\u00e4.\n"}, 
		{"clicontmsg", "Voit jatkaa lisenssisopimuksen tarkastelua painamalla Enter-n\u00e4pp\u00e4int\u00e4. Jos haluat hyv\u00e4ksy\u00e4 sopimuksen ehdot, kirjoita 1 ja paina Enter-n\u00e4pp\u00e4int\u00e4. Jos et halua hyv\u00e4ksy\u00e4 sopimuksen ehtoja, kirjoita 2 ja paina Enter-n\u00e4pp\u00e4int\u00e4. Kirjoittamalla 99 voit siirty\u00e4 takaisin edelliseen n\u00e4ytt\u00f6\u00f6n.\n"}, 
		{"clicfmmsg", "Et hyv\u00e4ksynyt lisenssisopimuksen ehtoja. Ohjelman asennus p\u00e4\u00e4ttyy eik\u00e4 ohjelmaa asenneta. Jos olet aivan varma, ett\u00e4 et halua hyv\u00e4ksy\u00e4 lisenssisopimuksen ehtoja, voit vahvistaa t\u00e4m\u00e4n kirjoittamalla uudelleen 2 ja painamalla Enter-n\u00e4pp\u00e4int\u00e4. Jos haluat hyv\u00e4ksy\u00e4 lisenssisopimuksen ehdot, voit tehd\u00e4 sen kirjoittamalla 1 ja painamalla Enter-n\u00e4pp\u00e4int\u00e4. Painamalla Enter-n\u00e4pp\u00e4int\u00e4 voit jatkaa lisenssisopimuksen tarkastelua.\n"}, 
		{"cliaccmsg", "Olet lukenut lisenssisopimuksen. Voit hyv\u00e4ksy\u00e4 sen ehdot kirjoittamalla 1 ja painamalla Enter-n\u00e4pp\u00e4int\u00e4. Jos et halua hyv\u00e4ksy\u00e4 sen ehtoja, kirjoita 2 ja paina Enter-n\u00e4pp\u00e4int\u00e4. Jos et hyv\u00e4ksy sopimuksen ehtoja, asennus keskeytyy eik\u00e4 ohjelmaa voi k\u00e4ytt\u00e4\u00e4.\n"},

		{"assumedFontWidth", "10"},
		{"assumedFontHeight", "16"},

		{"iswi_heading_key", "Lue seuraava lisenssisopimus huolellisesti."},
		{"iswi_accept_key", "Hyv\u00e4ksyn lisenssisopimuksen ehdot"},
		{"iswi_decline_key", "En hyv\u00e4ksy lisenssisopimuksen ehtoja"},
		{"English","1. Englanti\n"},
		{"clilangname","2. Suomi\n"}
	};    

	/**
	 * A private constant kept outside the table, so it cannot be fetched through the bundle.
	 */
	private static final String copyright_notice = "Licensed Materials - Property of Examplesoft " +
		"(c) Copyright Examplesoft Ltd. YEAR     All Rights Reserved. US Government Users " + 
		"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + 
		"Schedule Contract with Examplesoft Ltd.";

	/**
	 * Returns the same static array each time; ListResourceBundle builds its lookup from it.
	 */
	public Object[][] getContents()	{
		return contents;
	}
}
