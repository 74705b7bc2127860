package fr.lanvatia.moulon.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.Document;

public abstract class XmlDocument {
	
	protected Document xmldoc;
	private boolean alreadyRendered = false;

	/** returns the document, not rendered */
	public final Document getDocument() {
		return this.xmldoc;
	}
	
	/**
	 * method that must be called before returning the final document
	 */
	public final Document getRenderedDocument(){
		// render and writeCss run only on the first call. Later calls return the same document
		// without rerunning them.
		if (! alreadyRendered ){
			render();
			writeCss();
			alreadyRendered = true;
		}
		return this.xmldoc;
	}
		
	public final void toOutputStream(OutputStream fout){
		// toString and toFile also pass through here, so any output triggers the one-time render.
		this.getRenderedDocument();
		docToOutputStream(fout);
	}

	protected abstract void render();
	
	protected abstract void writeCss();
	
	/** method to print the document in output stream */
	protected abstract void docToOutputStream(OutputStream fout);	
	
	/** method to put the resulting document in a String */
	public final String toString(){
		ByteArrayOutputStream fout = new ByteArrayOutputStream();
		toOutputStream(fout);		
		try {
			fout.flush();
		} catch (IOException e) {
		}
		// The bytes are decoded with the platform default charset.
		return new String(fout.toByteArray());
	}
	
	/** method to put the resulting document in a file
	 * @param filename file
	 */
	public final void toFile(File filename) {
		try {
			FileOutputStream fout = new FileOutputStream(filename.getAbsolutePath());
			toOutputStream(fout);
			fout.close();
		} catch (IOException e) {
			System.err.println("Unable to write to file");
			// A write failure terminates the JVM with status -1 instead of throwing.
			System.exit(-1);
		}
		
	}

}
