package fr.lanvatia.moulon.utils.ppgrid.master.grid;

import fr.lanvatia.moulon.utils.ppgrid.register.PpIdCard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Describe a node of the grid
 * compound of a RemotePp identified via the PpIdCard 
 */
@XmlRootElement(name = "node")
@XmlAccessorType(XmlAccessType.FIELD)
public class GridNode {

	//ident in the gridNodeList
	int nodeId;
        
        PpIdCard ppIdCard;
        

        private GridNode(){}

        GridNode(int nodeId, PpIdCard ppIdCard)
        {
            this.nodeId = nodeId;
            this.ppIdCard = ppIdCard;
        }
  
	
}
