/*
 * Shows a fixed disclaimer text under the shared Header component, all set up once in onCreate.
 * The layout is inflated first, then the text goes into the body view and the header gets its
 * title, its disclaimer state and a hidden home action. The header's back callback returns to
 * AboutPage by bringing an existing one to the top instead of stacking a new one, and its home
 * callback does nothing.
 */
package pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.Header;

public class DisclaimerPage extends Activity
{
	/**
	 * Assigned in onCreate after the layout is set; the anonymous listener given to it holds a
	 * reference back to this page.
	 */
	private Header header;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls below, or they return null and the setText and
		// header calls throw a NullPointerException.
		setContentView(R.layout.activity_disclaimer_page);

		// Disclaimer text.
		TextView body = findViewById(R.id.body);
		// The whole text is one concatenated literal: blank lines ("\n\n") separate headings from
		// paragraphs and single newlines end the bulleted items, so wording and layout are both
		// changed in this string rather than in a resource.
		body.setText("Disclaimer Appotheek:\n\n"
               + "Appotheek is een app met onafhankelijke informatie over onder andere medicijnen. De app is een uitgave van de Koninklijke Nederlandse Maatschappij ter bevordering der Pharmacie (KNMP), de beroeps- en brancheorganisatie van Nederlandse apothekers.\n\n"
               + "Doel\n\n"
               + "Appotheek is bedoeld voor iedereen die betrouwbare informatie zoekt over medicijnen. De auteurs hebben geprobeerd de informatie zo toegankelijk mogelijk te maken. Er is daarom een selectie gemaakt van alle beschikbare informatie over medicijnen. Dat betekent dat de medicijninformatie geen vervanging kan zijn van een medische consult of de bijsluiter, maar een aanvulling daarop vormt. De auteurs van de medicijninformatie zijn allen apothekers.\n\n"
               + "Medicijnbeschrijvingen\n\n"
               + "De inhoud van de medicijninformatie wordt gecontroleerd en actueel gehouden door het Geneesmiddel Informatie Centrum van de KNMP. Omdat het erg belangrijk is dat de medicijnbeschrijvingen actuele informatie bevatten, is bij elke beschrijving aangegeven op welke datum de tekst voor het laatst is herzien.\n\n"
               + "Beschrijvingen klachten en ziektes\n\n"
               + "De meeste informatie over klachten en ziektes die u onder \u2018Medische informatie\u2019 kunt vinden, is geschreven door het Nederlands Huisartsen Genootschap (NHG). Een aantal klachten en ziektes waarbij vrij verkrijgbare medicijnen te gebruiken zijn, zijn geschreven door het Geneesmiddel Informatie Centrum van de KNMP.\n\n"
               + "Auteursrecht\n\n"
               + "De KNMP heeft het auteursrecht en het databankrecht op de content van deze app. De content en de databank van deze app mogen niet worden gekopieerd, bewerkt of vertaald, tenzij er vooraf schriftelijke toestemming is verleend door de KNMP.\n\n"
               + "Aansprakelijkheid\n\n"
               + "\u2022 Aan de inhoud van deze app kunnen geen rechten worden ontleend. Het samenstellen van de inhoud van deze app gebeurt met de uiterste zorgvuldigheid. Desondanks kan de KNMP geen aansprakelijkheid aanvaarden voor eventuele opgelopen schade, die zou kunnen voortvloeien uit het gebruik van de informatie over medicijnen op deze app.\n"
               + "\u2022 Het gebruik van de aangeboden informatie geschiedt op basis van eigen verantwoordelijkheid van de gebruiker. Bij twijfel over medicijnen, gezondheid of mogelijke behandeling, dient u altijd contact op te nemen met uw eigen apotheker, arts of specialist.\n"
               + "\u2022 Appotheek bevat links naar websites of webpagina\u2019s van derden. De KNMP heeft geen zeggenschap over de inhoud of andere kenmerken van deze sites en is in geen geval aansprakelijk of verantwoordelijk voor de inhoud ervan. \n\n"
               + "Financiering\n\n"
               + "Appotheek wordt uitsluitend gefinancierd door de KNMP. Op Appotheek vindt u geen commerci\u00eble boodschappen in de vorm van reclame of anderszins.\n\n"
               + "Privacy\n\n"
               + "De KNMP gaat zorgvuldig om met uw privacy. (E-mail)adressen, locatiegegevens of andere persoonlijke informatie zal niet worden verspreid. Uw e-mailadres zal niet gebruikt worden voor commerci\u00eble doeleinden. Wij zullen voldoen aan de wettelijke eisen omtrent privacy.\n\n"
               + "\nDisclaimer laatst gewijzigd: 19 november 2013\n");

		// Listen to the header.
		header = findViewById(R.id.header);
		header.showDisclaimer();
		// Home is hidden, which is why homeClick below is left empty.
		header.hideHome();
		header.setTitle("Disclaimer");
		header.setListener(new Header.Listener()
		{
			// Starts AboutPage explicitly instead of calling finish(); if no AboutPage is in the
			// task, CLEAR_TOP starts a new one. The device back button is not overridden here, so
			// it just finishes this page.
			@Override
			public void backClick()
			{
				// Go back to the about page.
				Intent i = new Intent(getBaseContext(), AboutPage.class);
				// The AboutPage below this one is brought back and this page closed, so the stack
				// does not grow.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// getBaseContext() only supplies the package for the intent's component; the
				// launch goes through this activity's startActivity, so no NEW_TASK flag is
				// needed.
				startActivity(i);
			}

			@Override
			public void homeClick() {}
		});
	}
}
