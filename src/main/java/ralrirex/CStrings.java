/*
 * Holds a lookup table that maps numeric message keys to dialog and message texts in one of two
 * languages, chosen once when the object is built. The constructor fills a HashMap by calling one
 * of two init routines, and each routine registers its texts through AddString. Callers then read
 * the texts back with getMessageString. isMessageSuppressed uses the same table: it compares an
 * incoming text with the entry stored under 51450 to decide whether a message needs to be shown.
 */
package ralrirex;

import java.util.HashMap;

/**
 * Manages strings related to plugin messages and user interaction
 **/
public class CStrings
{
	/**
	 * Initialize the strings for the dialogs
	 **/
	public CStrings(int language)
	{
		// The map field is initialised before this body runs, even though it is declared at the
		// bottom of the class, so the init routines can add to it. Only 0 (English) and 1 (German)
		// are handled. Any other value matches no case and leaves the map empty, so every later
		// lookup returns null.
		switch (language)
		{
			case 0:
				this.initEnglish();
				break;
			case 1:
				this.initDeutsch();
				break;
		}
	}

	/**
	 * Returns the string for a message given by errorNo
	 *
	 * @param errorNo - number of the message
	 **/
	public String getMessageString(long errorNo)
	{
		// The primitive key is boxed so that HashMap can match it with Long.equals, which means
		// any Long with the same value finds the entry. A number that was never registered, or any
		// number when the language was unknown, yields null rather than an exception, so callers
		// must handle a missing text.
		return m_stringMap.get(new Long(errorNo));
	}

	/**
	 * Adds the string for errorNo
	 *
	 * @param errorNo - number of the message
	 * @param errorStr - text of the message
	 **/
	public void AddString(long errorNo, String errorStr)
	{
		// Putting an existing key replaces its text, so a call after construction overrides the
		// language table's entry for that number. Each init routine registers each key only once.
		m_stringMap.put(new Long(errorNo), errorStr);
	}

	/**
	 * If a message is no error but an information that needed not be seen keep it suppressed
	 *
	 * @param message
	 * @return true if the message can be suppressed
	 */
	public boolean isMessageSuppressed(String message)
	{
		// A null message is treated as one that must be shown.
		if (message == null)
		{
			return (false);
		}
		// Trimming lets surrounding whitespace pass: " _SUPPRESS\n" becomes "_SUPPRESS" and
		// matches. The comparison after it is still case-sensitive, so "_suppress" is not
		// suppressed.
		message = message.trim();
		// The lookup result is dereferenced directly, so this relies on key 51450 having been
		// registered. Both init routines store the same marker text under that key, so the outcome
		// does not depend on the chosen language.
		if (this.getMessageString(51450L).equals(message))
		{
			return (true);
		}
		// Any other non-null text, including an empty one, is reported as not suppressible.
		return (false);
	}

	/**
	 * Init English messages strings
	 **/
	private void initEnglish()
	{
		// The order of these calls does not matter because the map keeps no ordering. What matters
		// is that this routine and initDeutsch register the same set of keys, so every key that
		// has a text in one language also has one in the other.
		this.AddString(51010L, "Print");
		this.AddString(51020L, "Back");
		this.AddString(51030L, "Forward");
		this.AddString(51040L, "Refresh");
		this.AddString(51050L, "Cancel");
		this.AddString(51060L, "Password");
		this.AddString(51070L, "Contacting ralrirex Server...");
		this.AddString(51080L, "done");
		this.AddString(51090L, "home");
		this.AddString(51100L, "Back to start document");
		this.AddString(51110L, "Back to previous document");
		this.AddString(51120L, "Message");
		this.AddString(51130L, "Question");
		this.AddString(51140L, "Login");
		this.AddString(51150L, "Printing Mode");
		this.AddString(51160L, "About ralrirex");
		this.AddString(51170L, "SAP Variable");
		this.AddString(51180L, "Input");
		this.AddString(51190L, "User");
		this.AddString(51200L, "Select a printer or enter a printer name");
		this.AddString(51210L, "Printing failed ");
		this.AddString(51220L, "Print");
		this.AddString(51230L, "Only 2 concurrent users are allowed with the evaluation version");
		this.AddString(51240L, "The JavaScript version does not match the Applet version. ");
		this.AddString(51250L, "Please use the ralrirex Administration Console to update the html template.");
		this.AddString(51260L, "Client");
		this.AddString(51270L, "Language");
		this.AddString(51280L, "Domain");
		this.AddString(51290L, "tracing enabled ...");
		this.AddString(51300L, "The connection was not used for some time. It was therefore terminated by the server. Please restart.");
		this.AddString(51310L, "Yes");
		this.AddString(51320L, "No");
		this.AddString(51330L, "Change password");
		this.AddString(51340L, "change password");
		this.AddString(51350L, "new password");
		this.AddString(51360L, "old password");
		this.AddString(51370L, "confirmation");
		this.AddString(51380L, "Password confirmation failed");
		this.AddString(51390L, "Please enter the username");
		this.AddString(51400L, "The password confirmation and the new password are different.");
		this.AddString(51410L, "An exception occured on the server. Please restart.");
		this.AddString(51420L, "The server is currently overloaded. Please try again later.");
		this.AddString(51430L, "The number of licensed concurrent users has currently been exceeded. Please contact your system administrator.");
		// Key 60000 lies outside the 51xxx range used by the other entries, yet it is stored and
		// looked up the same way.
		this.AddString(60000L, "The session was canceled because the memory consumption was too high.");
		this.AddString(51440L, "The ralrirex license is invalid or has expired.");
		this.AddString(51530L, "The maximum number of concurrent sessions has currently been exceeded. Please contact your system administrator.");
		this.AddString(51544L, "The currently used license supports mobile devices only.");
		// This entry is the marker that isMessageSuppressed compares messages against, so changing
		// its text changes which messages are hidden.
		this.AddString(51450L, "_SUPPRESS");
		this.AddString(51460L, "File already exists. Do you want to replace it?");
		this.AddString(51465L, "All files");
		this.AddString(51470L, "Bold");
		this.AddString(51480L, "Italic");
		this.AddString(51490L, "Underline");
		this.AddString(51500L, "Indent");
		this.AddString(51510L, "Remove Indent");
		this.AddString(51520L, "Bullet");
		this.AddString(51525L, "Highlight");
		this.AddString(51540L, "No Choice");
		this.AddString(51543L, "The OK button is disabled because no item was selected.");
		this.AddString(51600L, "No current version of Excel Analytics found. To be able to use ralrirex Excel Analytics the add-in needs to be installed." +
			"If you are using an old version of ralrirex Excel Analytics be sure that the PATH environment variable is set so, that Excel can be found.");
		this.AddString(51610L, "JRE 1.4 cannot read environment variables. You must set the PATH environment variable so that the Java Client can find the Excel executable.");

		// From here on the keys are out of ascending order with the rest, for example 51531
		// follows 51610. Lookups are unaffected because only exact key equality is used.
		this.AddString(51531L, "User");
		this.AddString(51535L, "License Owner");
		this.AddString(51545L, "NOT FOR PRODUCTION USAGE");
		this.AddString(51550L, "Evaluation Version");
		this.AddString(51555L, "Partner License");
		this.AddString(51560L, "Test / Backup License");
		this.AddString(51565L, "Licensed products");
		this.AddString(51570L, "Windows integrated login");
	}

	/**
	 * Init German messages strings
	 **/
	private void initDeutsch()
	{
		this.AddString(51010L, "Drucken");
		this.AddString(51020L, "Zur\u00fcck");
		this.AddString(51030L, "Vorw\u00e4rts");
		this.AddString(51040L, "Aktualisieren");
		this.AddString(51050L, "Abbrechen");
		this.AddString(51060L, "Passwort");
		this.AddString(51070L, "Verbindung zum ralrirex Server herstellen...");
		this.AddString(51080L, "fertig");
		this.AddString(51090L, "Start");
		this.AddString(51100L, "Zur\u00fcck zum Startdokument");
		this.AddString(51110L, "Zur\u00fcck zum vorherigen Dokument");
		this.AddString(51120L, "Mitteilung");
		this.AddString(51130L, "Frage");
		this.AddString(51140L, "Login");
		this.AddString(51150L, "Druckerauswahl");
		this.AddString(51160L, "\u00dcber ralrirex");
		this.AddString(51170L, "SAP Variablen");
		this.AddString(51180L, "Eingabe");
		this.AddString(51190L, "Benutzername");
		this.AddString(51200L, "Bitte w\u00e4hlen Sie einen Drucker aus oder geben Sie einen Druckernamen ein.");
		this.AddString(51210L, "Druckvorgang fehlgeschlagen ");
		this.AddString(51220L, "Drucken");
		this.AddString(51230L, "Mit der Evaluationsversion sind nur 2 gleichzeitige Nutzer erlaubt.");
		this.AddString(51240L, "Die JavaScript-Version stimmt nicht mit der des Applets \u00fcberein. ");
		this.AddString(51250L, "Bitte aktualisieren Sie die HTML-Vorlage mit der ralrirex Administration Console.");
		this.AddString(51260L, "Client");
		this.AddString(51270L, "Sprache");
		this.AddString(51280L, "Dom\u00e4ne");
		this.AddString(51290L, "Ablaufprotokoll wird erzeugt...");
		this.AddString(51300L, "Die Verbindung wurde l\u00e4ngere Zeit nicht benutzt. Die Verbindung wurde daher beendet. Bitte starten Sie neu.");
		this.AddString(51310L, "Ja");
		this.AddString(51320L, "Nein");
		this.AddString(51330L, "Passwort \u00e4ndern");
		this.AddString(51340L, "Passwort \u00e4ndern");
		this.AddString(51350L, "Neues Passwort");
		this.AddString(51360L, "Altes Passwort");
		this.AddString(51370L, "Best\u00e4tigung");
		this.AddString(51380L, "Passwortbest\u00e4tigung fehlgeschlagen");
		this.AddString(51390L, "Bitte geben Sie den Benutzernamen ein");
		this.AddString(51400L, "Die Passwortbest\u00e4tigung und das neue Passwort unterscheiden sich voneinander.");
		this.AddString(51410L, "Eine Exception ist auf dem Server aufgetreten. Bitte starten Sie neu.");
		this.AddString(51420L, "Der Server ist momentan \u00fcberlastet. Bitte versuchen Sie es sp\u00e4ter noch einmal.");
		this.AddString(51430L, "Die Anzahl lizenzierter gleichzeitiger Nutzer ist gegenw\u00e4rtig \u00fcberschritten. Bitte benachrichtigen Sie Ihren Systemadministrator.");
		this.AddString(60000L, "Die Sitzung wurde abgebrochen weil der Speicherbedarf zu gro\u00df war.");
		this.AddString(51440L, "Die Version des ralrirex Application Servers ist ung\u00fcltig oder abgelaufen.");
		this.AddString(51530L, "Die maximale Anzahl gleichzeitiger Nutzer ist gegenw\u00e4rtig \u00fcberschritten. Bitte benachrichtigen Sie Ihren Systemadministrator.");
		this.AddString(51544L, "Die aktuell verwendete Lizenz erlaubt ausschlie\u00dflich mobile Ger\u00e4te.");
		// This must stay identical to the English marker under 51450 so that suppression behaves
		// the same whichever language was chosen.
		this.AddString(51450L, "_SUPPRESS");
		this.AddString(51460L, "Die Datei existiert schon. Soll sie ersetzt werden?");
		this.AddString(51465L, "Alle Dateien");
		this.AddString(51470L, "Fett");
		this.AddString(51480L, "Kursiv");
		this.AddString(51490L, "Unterstrichen");
		this.AddString(51500L, "Einr\u00fccken");
		this.AddString(51510L, "Einr\u00fcckung entfernen");
		this.AddString(51520L, "Aufz\u00e4hlungszeichen");
		this.AddString(51525L, "Markierung");
		this.AddString(51540L, "Keine Auswahl");
		this.AddString(51543L, "Das Schaltfeld OK ist inaktiv, weil kein Eintrag ausgew\u00e4hlt wurde.");
		this.AddString(51600L, "Es wurde keine aktuelle Version von ralrirex Excel Analytics gefunden. Um ralrirex Excel Analytics nutzen zu k\u00f6nnen, muss das Add-In installiert sein." +
			"Falls Sie eine alte Version von ralrirex Excel Analytics verwenden stellen sie sicher, dass die PATH Umgebungsvariable so gesetzt ist, dass Excel gefunden wird.");
		// The two literals are joined at compile time into a single stored string.
		this.AddString(51610L, "Die JRE 1.4. kann keine Umgebungsvariablen lesen." +
			"Sie m\u00fcssen die Umgebungsvariable PATH so setzen, dass der Java Client die Datei Excel.exe finden kann.");

		this.AddString(51531L, "Benutzer");
		this.AddString(51535L, "Lizenznehmer");
		this.AddString(51545L, "NICHT F\u00dcR DEN PRODUKTIVEN EINSATZ");
		this.AddString(51550L, "Evaluationsversion");
		this.AddString(51555L, "Partner Lizenz");
		this.AddString(51560L, "Test- / Backup- Lizenz");
		this.AddString(51565L, "Lizenzierte Produkte");
		this.AddString(51570L, "Windows integrierte Anmeldung");
	}

	/**
	 * The strings
	 **/
	private HashMap<Long, String> m_stringMap = new HashMap<Long, String>();
}
