/*
 * Version number with major, minor and build parts, written as XML attributes of a "version"
 * element and ordered by major then minor.
 */
package fr.lanvatia.moulon.proticport.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "version")
@XmlAccessorType( XmlAccessType.FIELD )
public class ProticPortVersion implements Comparable<ProticPortVersion> {
	@XmlAttribute(name="major")
	protected int major = 1;
	@XmlAttribute(name="minor")
	protected int minor = 0;
	@XmlAttribute(name="build")
	protected int build = 20110402;
	
	public int getMajor(){
		return this.major;
	}

	public int getMinor(){
		return this.minor;
	}
	public int getBuild(){
		return this.build;
	}
	@Override
	public String toString(){
		// Formatted as major.minor.build, so the defaults print as 1.0 followed by the build
		// number.
		String version = this.major + "." + this.minor + "." + this.build;
		return version;
	}
	@Override
	public int compareTo(ProticPortVersion version) {
		if (this.major > version.major){
			return 1;
		}
		if (this.major < version.major){
			return -1;
		}
		if (this.minor > version.minor){
			return 1;
		}
		if (this.minor < version.minor){
			return -1;
		}
		return 0;
	}
}
