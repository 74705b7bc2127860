/*
 * Turns an iterator of spectrum ids into Spectrum model objects, loading each one through
 * ServerSpectrum.get with the controller given at construction. The controller is stored so every
 * spectrum is loaded through the same data access context, and ids are read one at a time as next
 * is called.
 */
package fr.lanvatia.moulon.proticport.server.iterators;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.SpectrumIterator;
import fr.lanvatia.moulon.proticport.server.entities.ServerSpectrum;

import java.math.BigInteger;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ServerSpectrumIterator extends SpectrumIterator {
	private static final Logger logger = Logger
			.getLogger(ServerSpectrumIterator.class);
	/**
	 * Elements must be BigInteger ids; next casts each one and narrows it to long before loading.
	 */
	Iterator<?> spectrum_id_rs;
	Controller controller;

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		spectrum_id_rs = null;
	}

	public ServerSpectrumIterator(Controller controller, Iterator<?> iterator) {
		this.spectrum_id_rs = iterator;
		this.controller = controller;
	}

	@Override
	public boolean hasNext() {
		return spectrum_id_rs.hasNext();
	}

	/**
	 * 
	 * @return a Spectrum
	 */
	@Override
	public Spectrum next() {
		Spectrum spectrum = null;

		try {

			BigInteger id = (BigInteger) spectrum_id_rs.next();

			// The object is created before get() runs. If loading throws, the error is passed
			// on to the caller rather than this object.
			spectrum = new ServerSpectrum();
			spectrum.get(id.longValue(), controller);
		} catch (ProticPortException e) {
			e.printStackTrace();
			logger.error("ProticPortException next " + e.getMessage());
			// Wrapping in RuntimeException lets the checked ProticPortException leave next, whose
			// Iterator signature allows no checked exceptions.
			throw new RuntimeException(e);
		}

		return spectrum;
	}

	@Override
	public void remove() {
	}

}
