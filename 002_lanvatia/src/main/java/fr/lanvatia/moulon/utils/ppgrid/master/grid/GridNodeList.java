/*
 * Keeps one shared, lazily created registry of remote instances in two structures: a hashtable
 * keyed by instance URL, used to spot repeat registrations, and an ordered node list, which is the
 * only part JAXB writes out, as repeated node elements. addRemotePp updates both under the
 * instance lock, and iteration runs over the node list.
 */
package fr.lanvatia.moulon.utils.ppgrid.master.grid;

import fr.lanvatia.moulon.utils.ppgrid.register.PpIdCard;

import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "nodeList")
@XmlAccessorType(XmlAccessType.FIELD)
public class GridNodeList implements Iterable<GridNode> {
    @XmlTransient
    private static final Logger logger = Logger
		.getLogger(GridNodeList.class);
        
        @XmlTransient
        private static GridNodeList instance;

        @XmlTransient
        private Hashtable<URL,PpIdCard> ppList = new Hashtable<URL,PpIdCard>();
  
        /**
         * Nodes are only ever appended here, so a node's id equals its index at the moment it was
         * added.
         */
        @XmlElement(name="node")
	private ArrayList<GridNode> nodeList = new ArrayList<GridNode>();
        
        
        /**
         * The lock keeps two first callers from each building their own instance.
         */
        public static synchronized GridNodeList getInstance() {
            logger.debug("getInstance begin ");
            if(null == instance)
             instance = new GridNodeList();
            return instance;
        }
            
        private GridNodeList()
        {
            //TODO: collect old remote pp coded in xmlx file 
        }

        /**
         * Records a registered instance; one that registers again keeps its node with its new card.
         */
        public synchronized void addRemotePp(PpIdCard ppIdCard)
        {
            URL url = ppIdCard.getUrlProticPortInstance();
            // put returns the card previously stored for the URL. For example, the first card for
            // URL A returns null and becomes node 0; a later card for A returns the old card and
            // takes the update branch instead.
            if (ppList.put(url, ppIdCard) == null) {
                nodeList.add(new GridNode(nodeList.size(), ppIdCard));
            } else {
                // The node keeps its original id; only the card it holds is swapped.
                for (GridNode node : nodeList) {
                    if (node.ppIdCard.getUrlProticPortInstance().equals(url)) {
                        node.ppIdCard = ppIdCard;
                    }
                }
            }
        }

    @Override
    public Iterator<GridNode> iterator() {
        // The iterator walks the live list, not a copy, and is not taken under the lock that
        // addRemotePp holds.
        return nodeList.iterator();
    }

}
