/*
 * Runs an external command and collects its output. setCommand supplies the argument array, whose
 * first element is the executable. startProcess starts it with standard error merged into standard
 * output, then starts a daemon thread that appends each output line to stdout or records a read
 * failure through setError. getExitValue waits for the process, isAlive reports whether the reader
 * thread is still running, and stopProcess kills the process.
 */
package fr.lanvatia.moulon.proticport.x2dbi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

public class BaseShell {

 private static final Logger logger = Logger.getLogger((BaseShell.class));

 private ProcessBuilder build;
 private String application = "";
 private String command[];
 private String stdout = "";
 private String error = "";
 private Process process;
 private myThread t;
 
 public BaseShell() {
 }
 
 public void setCommand(String[] command) {
  this.command = command;
  // An empty array throws ArrayIndexOutOfBoundsException here.
  application = command[0];
 }
 
 public String[] getCommand() {
  return command;
 }
 
 public String getStdout() {
  return stdout;
 }
 
 public void startProcess() throws IOException {
	 
  // application stays "" until setCommand runs, so this rejects a start without a command.
  if (application.equals("")) {
   throw new IOException("No executable specified!");
  }
 
  build = new ProcessBuilder(command);
  /* redirect err to stdout */
  build.redirectErrorStream(true);
  process = build.start();
 
  t = new myThread();
  // Daemon, so an unfinished reader does not keep the JVM running.
  t.setDaemon(true);
  t.start();
 }

 private void processes(String message) {
  logger.debug(message);
 }
 
 public String getError() {
  return error;
 }
 
 protected void setError(String err) {
  error = error + err + "\n";
 }
 
 public boolean isAlive() {
  // Valid only after startProcess has run; stays true until the output reaches end of stream or
  // reading fails.
  return t.isAlive();
 }

 /**
  * Waits for the process to end and returns its exit status, 0 when it succeeded.
  */
 public int getExitValue() throws InterruptedException {
  return process.waitFor();
 }

 public void stopProcess() {
  process.destroy();
 }

 public void testResult() {
  logger.debug("Result is: \n" + stdout);
}
 
 class myThread extends Thread {
  @Override
  public void run() {
   try {
    /* reads the merged output until the process closes it */
    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
    String line = "";
    try {
     while ((line = reader.readLine()) != null) {
      stdout += line + System.getProperty("line.separator");
     }
    } finally {
     reader.close();
    }
   } catch (IOException ioe) {
    setError("" + ioe);
   }
  }
 }

}
