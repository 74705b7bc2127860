/*
 * Streams an InputStream as a non-repeatable HTTP request body of unknown length (-1), copying it
 * in 1024-byte chunks until end of stream or until another thread asks it to stop.
 */
package fr.lanvatia.moulon.proticport.client.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.RequestEntity;

public class PpInputStreamRequestEntity implements RequestEntity {
	
	private InputStream is = null;
	
	/**
	 * Volatile so that a flag set by another thread is seen by the copy loop in writeRequest.
	 */
	volatile boolean pleaseStopIt = false;
	
	
	public PpInputStreamRequestEntity(InputStream is) {
		this.is = is;
	}

	public boolean isRepeatable() {
		return false;
	}

	public String getContentType() {
		return "text/plain; charset=UTF-8";
	}

	public long getContentLength() {
		return -1;
	}
	
	public void pleaseStopIt() {
		pleaseStopIt  = true;
	}

	public void writeRequest(OutputStream out) throws IOException {
		InputStream in = this.is;
		try {
			byte[] buffer = new byte[1024];
			int l;
			while ( (l=in.read(buffer))!= -1) {
			          out.write(buffer, 0, l);

		        // Checked only after each write, so one more chunk is sent after a stop request
		        // before the IOException aborts the post.
		        if (pleaseStopIt) {
		        	throw new IOException("User asked to stop it nicely");
		        }
		     }
		} finally {
			// The entity closes the stream whether the copy ends normally or is aborted.
			in.close();
		}
	}
}
