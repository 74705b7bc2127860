/*
 * Sheet type for the SAX reader whose name can be replaced after construction through setName.
 */
package fr.lanvatia.pappso.libodsstream.saxreader;

import fr.lanvatia.pappso.libodsstream.reader.OdsSheet;

class SheetSaxed extends OdsSheet {

	
	protected SheetSaxed(String sheetName) {
		super(sheetName);

	}

	protected void setName(String name) {
		this.name=name;
	}

}
