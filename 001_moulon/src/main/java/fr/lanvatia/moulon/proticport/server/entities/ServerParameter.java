/*
 * Server-side parameter for XML binding that stores its OBO term as an id only.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObjectParameters;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "parameter")
public class ServerParameter extends Parameter {

  /**
   * No-argument constructor required for XML binding.
   */
  protected ServerParameter() {
  }

  public ServerParameter(
      ProticObjectParameters relatedObject,
      Long termId,
      String value,
      Double valueNum) {
    // The parent constructor receives null in place of the term, and the id is set directly in
    // oboTermId.
    super(relatedObject, null, value, valueNum);
    this.oboTermId = termId;
  }

}
