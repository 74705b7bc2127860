/*
 * Holds a three-part version, read and written as an XML version element with major, minor and
 * build attributes, printed as major.minor.build.
 */
package fr.lanvatia.moulon.proticport.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "version")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProticPortVersion implements Comparable<ProticPortVersion> {
	
	@XmlAttribute(name = "major")
	protected int major = 1;
	
	@XmlAttribute(name = "minor")
	protected int minor = 1;
	
	@XmlAttribute(name = "build")
	protected int build = 20120416;
	
	public int getMajor() {
		return major;
	}
	
	public int getMinor() {
		return minor;
	}
	
	public int getBuild() {
		return build;
	}
	
	@Override
	public String toString() {
		String version = major + "." + minor + "." + build;
		return version;
	}

	@Override
	public int compareTo(ProticPortVersion version) {
		if (this.major > version.major)
			return 1;
		if (this.major < version.major)
			return -1;
		if (this.minor > version.minor)
			return 1;
		if (this.minor < version.minor)
			return -1;
		return 0;			
	}
	
}
