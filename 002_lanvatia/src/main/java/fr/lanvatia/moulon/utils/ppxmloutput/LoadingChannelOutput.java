/*
 * Relays bytes written by a producer to an HTTP client that may connect later, one chunk per
 * connection. Producers write into the pipe returned by getOutputStream. run, on this thread,
 * drains the pipe into an in-memory buffer. Whenever connectOutput has attached a client stream,
 * run copies the whole buffer to it and detaches it. Channels sit in a static map keyed by id, so
 * a later request can find one through getChannel. A channel stops when the tail of a flushed
 * chunk contains </loader> or when the idle limit passes, and close then removes it from the map.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class LoadingChannelOutput extends Thread {

	private final static Logger logger = Logger
			.getLogger(LoadingChannelOutput.class);

	long ttlZombie = 300000;// 300000 ms=5min

	/**
	 * Reset when a chunk is flushed to a client and when a client connects; run closes the channel
	 * once the time since then exceeds ttlZombie.
	 */
	long lastIdleTime;

	PipedOutputStream pos = null;
	PipedInputStream pis = null;
	int channelId;

	private boolean finished = false;
	private OutputStream finalOutput;

	/**
	 * Registry shared by all channels; put replaces any earlier channel with the same id. Accessed
	 * under the class lock, since registerChannel runs inside the static synchronized newInstance.
	 */
	private static HashMap<Integer, LoadingChannelOutput> channelArray = new HashMap<Integer, LoadingChannelOutput>(
			0);

	/**
	 * Creates and registers the channel but does not start the thread; nothing is relayed until a
	 * caller calls start.
	 */
	public synchronized static LoadingChannelOutput newInstance(
			Controller controller, int channelId) throws ProticPortException {
		return new LoadingChannelOutput(controller, channelId);
	}

	private LoadingChannelOutput(Controller controller, int channelId)
			throws ProticPortException {
		logger.debug("newChannel : " + channelId);
		this.channelId = channelId;
		pos = new PipedOutputStream();
		try {
			// Connecting the pipe here lets the producer write as soon as it has getOutputStream;
			// its writes block whenever the pipe buffer is full, until run reads.
			pis = new PipedInputStream(pos);
		} catch (IOException e) {
			
				logger.error("problem creating PipedInputStream "
						+ e.getMessage());
				throw new ProticPortException(
						"problem creating PipedInputStream " + e.getMessage());
			
		}
		registerChannel();
	}

	public synchronized static LoadingChannelOutput getChannel(
			Controller controller, int channelId) throws ProticPortException {
		logger.debug("getChannel : " + channelId);
		// An unknown or already closed channel id is reported as InternalServerErrorException.
		if (channelArray.containsKey(channelId)==false)
			throw new InternalServerErrorException("channel id " + channelId
					+ " not available");
		return channelArray.get(channelId);
	}

	private synchronized void registerChannel() {
		logger.debug("RegisterChannel : " + channelId);
		LoadingChannelOutput.channelArray.put(channelId, this);
	}

	private synchronized void deRegisterChannel() {
		logger.debug("deRegisterChannel : " + channelId);
		synchronized (LoadingChannelOutput.class) {
			LoadingChannelOutput.channelArray.remove(Integer.valueOf(channelId));
		}
	}

	/**
	 * Can run more than once: the streams are nulled after closing, and removing an absent id from
	 * the map has no effect.
	 */
	public synchronized void close() {
		logger.debug("close : " + channelId);
		setFinished();
		try {

			if (pos != null) {
				this.pos.close();
				pos = null;
			}

			if (pis != null) {
				this.pis.close();
				pis = null;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		this.deRegisterChannel();
	}

	private synchronized void setFinished() {
		finished = true;
	}

	public synchronized OutputStream getOutputStream() {
		logger.debug("getOutputStream : " + channelId);
		// Null once close has run.
		return pos;
	}

	public void run() {
		logger.debug("run : " + channelId);
		byte buffer[] = new byte[1024];

		boolean bufferBytesContainsData = false;
		ByteArrayOutputStream bufferBytes = new ByteArrayOutputStream();

		int byteread;
		lastIdleTime = System.currentTimeMillis();
		try {
			// Each pass waits for data unless some is already buffered, drains the pipe, hands the
			// buffer to a connected client if any, then checks the idle limit.
			while (isFinished() == false) {
				{
					if (bufferBytesContainsData == false) {
						// Polls every 100 ms; if the idle limit passes while waiting, close runs
						// and the thrown IOException leaves the loop through the outer catch.
						while (pis.available() == 0) {
							logger.debug("******************************* nothing to do : sleep 100 *******************************************");
							Thread.sleep(100);
							if (System.currentTimeMillis() - lastIdleTime > ttlZombie) {

								logger
										.debug("**************************************************************************");
								logger
										.debug("close channel due to ttl zombie exceeded");
								logger
										.debug("**************************************************************************");
								this.close();
								throw new IOException(
										"TTL reached, closing channel");
							}
						}
					}

					// once we are here, we get sure that pis have something to
					// write into bufferBytes

					// so fill the bufferBytes
					logger
							.debug("**************************************************************************");
					logger.debug(" fill buffer bytes");
					logger
							.debug("**************************************************************************");

					// Drains the pipe even with no client connected, so a producer blocked on a
					// full pipe can continue; the bytes wait in bufferBytes.
					while (pis.available() > 0) {

						bufferBytesContainsData = true;
						byteread = pis.read(buffer);
						if (byteread > -1) {
							bufferBytes.write(buffer, 0, byteread);
							logger.debug(new String(buffer, 0, byteread));

						}
					}
					logger
							.debug("**************************************************************************");

					// Without a client, the buffered bytes stay and bufferBytesContainsData stays
					// true, so the next pass skips the wait and keeps accumulating.
					if (disconnectedOutput() == false) {

						// readAndFlushBuffer

						logger
								.debug("**************************************************************************");
						int bufferBytesSize = 0;
						try {
							bufferBytes.flush();

						} catch (IOException e) {
							e.printStackTrace();
						}
						bufferBytesSize = bufferBytes.size();
						logger.debug("readAndFlushBuffer size : "
								+ bufferBytesSize);
						if (bufferBytesSize > 0) {

							// copy the buffer in a ByteArrayInputStream
							ByteArrayInputStream chunkInput = new ByteArrayInputStream(
									bufferBytes.toByteArray());

							// be sure if we have the end of the xml

							logger.debug("test end build");
							String testEnd;
							// Only the last 1024 bytes are searched for the end tag: with 3000
							// buffered bytes, testEnd covers bytes 1976 to 2999.
							if (bufferBytesSize > 1024) {
								logger.debug("test end > 1024");
								testEnd = new String(
										bufferBytes.toByteArray(),
										bufferBytesSize - 1024, 1024);
							} else {
								logger.debug("test end <= 1024");
								testEnd = new String(bufferBytes.toByteArray());
							}

							// The whole buffer reaches the client before the end-tag check, so the
							// final chunk is still delivered.
							while (chunkInput.available() > 0) {
								byteread = chunkInput.read(buffer);
								if (byteread > -1) {
									this.finalOutput.write(buffer, 0, byteread);
								}
							}
							logger.debug("test end : \n" + testEnd);
							if (testEnd.contains("</loader>")) {
								setFinished();
								logger.debug("finished !!!!");
							}

							// Detaching after each chunk means every client connection receives
							// one chunk; later data waits for the next connectOutput.
							disconnectOutput();

							logger
									.debug("**************************************************************************");
						} else {

							logger
									.debug("bufferBytesSize == " + bufferBytesSize);
							logger
									.debug("**************************************************************************");
						}
						bufferBytes.reset();
						bufferBytesContainsData = false;
						lastIdleTime = System.currentTimeMillis();
					}
					// Also covers a buffer waiting for a client, since lastIdleTime moves only on
					// a flush or a connect.
					if (System.currentTimeMillis() - lastIdleTime > ttlZombie) {
						logger
								.debug("**************************************************************************");
						logger
								.debug("close channel due to ttl zombie exceeded");
						logger
								.debug("**************************************************************************");
						this.close();
					}
					Thread.sleep(10);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached on every exit path: end tag found, timeout, or exception.
		this.close();

	}

	public synchronized boolean isFinished() {
		return finished;
	}

	/**
	 * client just connected, and wants data. send him what he has already
	 * received, or if nothing, just wait to receive data
	 */
	public synchronized void connectOutput(OutputStream out) throws IOException {
		// A finished channel refuses new clients; connecting resets the idle timer, so the wait
		// for the next chunk starts from now.
		if (isFinished()) {
			throw new IOException(
					"Channel is finished, can not connect output");
		} else {
			this.finalOutput = out;
			this.lastIdleTime = System.currentTimeMillis();
		}
	}

	/**
	 * return true if no client output is currently connected
	 */
	public synchronized boolean disconnectedOutput() {
		if (finalOutput == null)
			return true;
		else
			return false;
	}

	private synchronized void disconnectOutput() throws IOException {
		logger.debug("**********************************************************************");
		logger.debug("disconnectOutput  ");
		logger.debug("**********************************************************************");
		// Flushes the client stream without closing it, then drops the reference.
		finalOutput.flush();
		finalOutput = null;
	}
}
