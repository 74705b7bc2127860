/*
 * Data object for an MS annotation: a free-text comment plus two numeric ids, termId and logId,
 * over the inherited DbObject state. JAXB writes it as annotationMS and, with field access, binds
 * the protected fields rather than the getters.
 */
package fr.lanvatia.moulon.proticport.model.entities.annotation;

import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "annotationMS")
@XmlAccessorType(XmlAccessType.FIELD)
public class AnnotationMS extends DbObject implements DbObjectInterface {

	protected String comment;
	protected long termId;
	protected long logId;

	public AnnotationMS() {
	}

	/**
	 * Copies inherited state first, then the three own fields; the comment string is shared, not
	 * duplicated.
	 */
	public void copy(AnnotationMS copy) {
		this.copyFromDbObject(copy);

		this.comment = copy.comment;
		this.termId = copy.termId;
		this.logId = copy.logId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getTermId() {
		return termId;
	}

	public void setTermId(long termId) {
		this.termId = termId;
	}

	public long getLogId() {
		return logId;
	}

	public void setLogId(long logId) {
		this.logId = logId;
	}

}
