package fr.lanvatia.moulon.proticport.model.entities;

/**
 * File mimeType for ProticFiles.
 *
 */
public enum ProticFileMimeType {
	XML  ("text/xml"),
	ODS  ("application/vnd.oasis.opendocument.spreadsheet"),
	ODT  ("application/vnd.oasis.opendocument.text"),
	FASTA("chemical/seq-aa-fasta");

	/**
	 * default constructor.
	 * @param fileMimeType the mimeType string attached to the enum value.
	 */
	private ProticFileMimeType(String fileMimeType) {
		this.fileMimeType  = fileMimeType;
		
	}
	
	/**
	 * get the String representation of a ProticFileMimeType enum
	 */
	public String toString() {
		return fileMimeType;
	}

	/**
	 * get the file mimeType.
	 * @return the file mimeType.
	 */
	public String getMimeType() {
		return fileMimeType;
	}


	private String fileMimeType;

}
