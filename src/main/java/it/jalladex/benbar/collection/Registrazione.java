/*
 * Collects registration data in static fields, so every value is shared program-wide and stays the
 * same across instances. Every setter is static. The getters for indirizzoEsteso, via, scala,
 * interno, piano and civico are static too. The getters for nome, cognome, email, telefono,
 * password, cap, citta, provincia and note are instance methods, so reading those needs a
 * Registrazione object, even though every instance returns the same values.
 */
package it.jalladex.benbar.collection;

public class Registrazione {
	
	private static String indirizzoEsteso;
	private static String nome;
	private static String cognome;
	private static String email;
	private static String telefono;
	private static String password;
	private static String cap;
	private static String citta;
	private static String provincia;
	private static String note;
	private static String civico;
	
	public static String getIndirizzoEsteso() {
		return indirizzoEsteso;
	}

	public static void setIndirizzoEsteso(String indirizzoEsteso) {
		Registrazione.indirizzoEsteso = indirizzoEsteso;
	}

	public static String getVia() {
		return via;
	}

	public static void setVia(String via) {
		Registrazione.via = via;
	}

	public static String getScala() {
		return scala;
	}

	public static void setScala(String scala) {
		Registrazione.scala = scala;
	}

	public static String getInterno() {
		return interno;
	}

	public static void setInterno(String interno) {
		Registrazione.interno = interno;
	}

	public static String getPiano() {
		return piano;
	}

	public static void setPiano(String piano) {
		Registrazione.piano = piano;
	}

	/**
	 * Declared after the accessors that use them, which Java allows because field order only
	 * matters for initializers; all four start null.
	 */
	private static String via;
	private static String scala;
	private static String interno;
	private static String piano;
	
	public static String getCivico() {
		return civico;
	}

	public static void setCivico(String civico) {
		Registrazione.civico = civico;
	}

	public static void setNome(String nome) {
		Registrazione.nome = nome;
	}

	public static void setCognome(String cognome) {
		Registrazione.cognome = cognome;
	}

	public static void setEmail(String email) {
		Registrazione.email = email;
	}

	public static void setTelefono(String telefono) {
		Registrazione.telefono = telefono;
	}

	public static void setPassword(String password) {
		Registrazione.password = password;
	}



	public static void setCap(String cap) {
		Registrazione.cap = cap;
	}

	public static void setCitta(String citta) {
		Registrazione.citta = citta;
	}

	public static void setProvincia(String provincia) {
		Registrazione.provincia = provincia;
	}

	public static void setNote(String note) {
		Registrazione.note = note;
	}

	/**
	 * Creating an instance resets nothing; the static fields keep whatever earlier setters stored.
	 */
	public Registrazione() {
		super();
	}

	public String getNome() {
		return nome;
	}

	public String getCognome() {
		return cognome;
	}

	public String getEmail() {
		return email;
	}

	public String getTelefono() {
		return telefono;
	}

	public String getPassword() {
		return password;
	}

	public String getCap() {
		return cap;
	}

	public String getCitta() {
		return citta;
	}

	public String getProvincia() {
		return provincia;
	}

	public String getNote() {
		return note;
	}
	
}
