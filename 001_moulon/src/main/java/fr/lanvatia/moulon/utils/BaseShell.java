/*
 * Runs an external command and collects its combined standard output and error text on a
 * background thread. Callers set the command, whose first element is the executable, call
 * startProcess, poll isAlive until reading ends, and then read getStdout. getError holds the I/O
 * failures met while reading.
 */
package fr.lanvatia.moulon.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

public class BaseShell {
	private static final Logger logger = Logger.getLogger(BaseShell.class);

	private ProcessBuilder build;
	private String application = "";
	private String[] command;
	private String stdout="";
	private String error="";
	private Process  process;
	private myThread t;
	
	
	public void setCommand(String[] command) {
		this.command = command;
		// An empty array throws here; startProcess refuses to run while the executable name is
		// still the empty string.
		application = command[0];
	}
	
	public String[] getCommand() {
		return this.command;			
	}
	public String getStdout(){		
		return stdout;
	}
	
	public void startProcess() throws IOException{
		if (application.equals("")){
			throw new IOException("No executable specified!");
		}

		this.build = new ProcessBuilder(command);
        // Standard error is merged into standard output, so the single reader thread drains both
        // streams into stdout.
        this.build.redirectErrorStream(true);
		this.process= this.build.start();

		// reads the process output in the background
		this.t=new myThread();
		// As a daemon, the reader thread does not keep the JVM alive if the command never closes
		// its output.
		this.t.setDaemon(true);
		this.t.start();
	}
	
	private void processes(String message) {		
		logger.debug(message);
	}
	public String getError() {
		return error;
	}
	
	protected void setError(String err) {
		error +=(err+"\n");
	}
	
	public boolean isAlive() {
		// Reports whether the reader thread is running, not the process: it turns false once the
		// output reaches end of stream or reading fails. It throws if startProcess has not run.
		return this.t.isAlive();
	}
	
	public void stopProcess(){
		this.process.destroy();
	}
	
	public void testResult(){
		logger.debug("Result is: \n"+stdout);
	}
	
	class myThread extends Thread {
		public void run(){
			try {		
					BufferedReader  reader = new BufferedReader (new InputStreamReader(process.getInputStream()));
					String line = "";
					try{
						while ((line = reader.readLine()) != null){
							stdout +=(line + System.getProperty("line.separator"));	
					}
				}
				finally {
					reader.close();
				}
			} 
			catch (IOException ioe) {				
				setError(""+ioe);
			}			
		}	
	}
}
