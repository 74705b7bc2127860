/*
 * Carries the address of the PROTICdb service. The address is kept as a string so that field-based
 * XML binding can write and read it, and it is turned back into a URL on request.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "proticPortInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProticPortInfo {
	@SuppressWarnings("unused")
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ProticPortInfo.class);


	protected String proticDbUrl;

	public ProticPortInfo() {
		logger.debug("ProticPortInfo");
	}

	/**
	 * Throws when no address was set or when the stored text does not parse as a URL; the error
	 * then carries that text and the parser's message.
	 */
	public URL getProticDbUrl() throws ProticPortException {
		if (proticDbUrl == null) {
			throw new ProticPortException("No PROTICport URL");
		}

		try {
			URL urlProtic = new URL(proticDbUrl);
			return urlProtic;

		} catch (MalformedURLException e) {
			throw new ProticPortException(
					"malformed URL for PROTICdb URL "+proticDbUrl+"\n"+
							e.getMessage()
					);
		}
	}

	public void setProticDbUrl(URL proticDbUrl) {
		this.proticDbUrl = proticDbUrl.toString();
	}
}
