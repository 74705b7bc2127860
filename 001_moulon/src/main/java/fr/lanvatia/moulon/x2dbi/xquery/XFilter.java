package fr.lanvatia.moulon.x2dbi.xquery;

/**
 * Enumeration class that contains X2dbi XML filter words.
 * 
 */
public enum XFilter {
	
	/**
	 * Constant names equal their words, so toString() matches getFilter().
	 */
	like("like"), attribut("attribut"), interval("interval"), set("set");
	
	protected String filter;
	
	XFilter(String filter) {
		this.filter = filter;
	}
	
	public String getFilter() {
		return this.filter;
	}
	
	/**
	 * For example, set gives "NOT set".
	 */
	public String getNotFilter() {
		return "NOT " + this.filter;
	}
}
