/*
 * Models a biosource sample as a JAXB-bound ProticObject holding a name, harvest date, remark and
 * the database ids of its biosource and two ontology terms, and turns those ids back into objects
 * on demand through the controller's factory. Lookup by project and name, rank links and protein
 * sample lists are declared here but throw until a subclass overrides them. Visiting handles the
 * protein samples first and the sample itself last. Two parent terms are loaded once by accession
 * and shared by all instances through static fields.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.ProteinSampleList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.visitors.ProjectVisitor;

import java.util.ArrayList;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "biosourceSample")
@XmlAccessorType(XmlAccessType.FIELD)
public class BiosourceSample extends ProticObject
{
    @XmlTransient
    private static final Logger logger = Logger.getLogger (BiosourceSample.class);

    @XmlTransient
    private static OboTerm developmentStageParentTerm = null;

    @XmlTransient
    private static OboTerm organismStructureParentTerm = null;


    /**
     * Links to the biosource and to terms are stored as ids, not objects; the Long term ids stay
     * null while no term is set, and the term getters then return null.
     */
    protected String biosourceSampleName;
    protected long biosourceId;
    protected Date harvestDate;
    protected Long organismStructureTermId;
    protected Long developmentStageTermId;
    protected String remark;


    public BiosourceSample ()
    {
        super ();
    }

    /**
     * Copies the ProticObject part first and then each field of its own; the Date object is shared
     * with the source, not cloned.
     */
    public void copy (BiosourceSample toCopy)
    {
        copyFromProticObject (toCopy);

        this.biosourceId = toCopy.biosourceId;
        this.biosourceSampleName = toCopy.biosourceSampleName;
        this.biosourceId = toCopy.biosourceId;
        this.harvestDate = toCopy.harvestDate;
        this.organismStructureTermId = toCopy.organismStructureTermId;
        this.developmentStageTermId = toCopy.developmentStageTermId;
        this.remark = toCopy.remark;
    }


    public Date getHarvestDate ()
    {
        return harvestDate;
    }


    public String getBiosourceSampleName ()
    {
        return biosourceSampleName;
    }


    public String getRemark ()
    {
        return remark;
    }


    /**
     * Returns null when no term id is set; otherwise it builds a fresh OboTerm from the factory
     * and loads it by id, so each call does a new load through the controller.
     */
    public OboTerm getDevelopmentStageTerm (Controller controller)
            throws ProticPortException
    {
        if (this.developmentStageTermId == null)
        {
            return null;
        }

        OboTerm oboTerm = controller.getProticPortFactory ().newOboTerm ();

        oboTerm.get (developmentStageTermId, controller);

        return oboTerm;
    }


    /**
     * Works like getDevelopmentStageTerm, but reads the organism structure term id.
     */
    public OboTerm getOrganismStructureTerm (Controller controller)
            throws ProticPortException
    {
        if (this.organismStructureTermId == null)
        {
            return null;
        }

        OboTerm oboTerm = controller.getProticPortFactory ().newOboTerm ();

        oboTerm.get (organismStructureTermId, controller);

        return oboTerm;
    }


    public void setBiosourceSampleName (String biosourceName)
    {
        this.biosourceSampleName = biosourceName;
    }


    /**
     * Keeps only the biosource's database id; getBiosource later loads a new Biosource from it.
     */
    public void setBiosource (Biosource biosource)
    {
        this.biosourceId = biosource.getDbId ();
    }


    public void setRemark (String biosourceName)
    {
        this.remark = biosourceName;
    }


    public void setHarvestDate (Date sowingDate)
    {
        this.harvestDate = sowingDate;
    }


    /**
     * Keeps only the term's database id; a null term fails with a NullPointerException before
     * anything is stored.
     */
    public void setDevelopmentStageTerm (OboTerm term)
            throws ProticPortException
    {
        this.developmentStageTermId = term.getDbId ();
    }


    public void setOrganismStructureTerm (OboTerm term)
            throws ProticPortException
    {
        this.organismStructureTermId = term.getDbId ();
    }


    /**
     * Checks its arguments and then runs the subclass lookup. A not-found result is rethrown with
     * the sample and project names in the message, so a missing sample S1 in project P gives
     * biosource sample 'S1' was not found in project 'P'; other ProticPortExceptions pass through
     * unchanged.
     */
    public void getByProjectAndBiosourceSampleName (Controller controller,
                                                    Project project, String biosourceSampleName)
            throws ProticPortException
    {
        // The checks run in this order, so a null project is the one reported even when the other
        // arguments are null too.
        if (project == null)
        {
            throw new ProticPortException ("project is null");
        }
        if (biosourceSampleName == null)
        {
            throw new ProticPortException ("biosourceSampleName is null");
        }
        if (controller == null)
        {
            throw new ProticPortException ("controller is null");
        }

        try
        {
            getObjectByProjectAndBiosourceSampleName (controller, project, biosourceSampleName);
        }
        catch (ProticDataNotFoundException e)
        {
            String message = "biosource sample '" + biosourceSampleName
                    + "' was not found in project '" + project.getProjectName ()
                    + "'";
            throw new ProticDataNotFoundException (message);
        }
    }



    /**
     * Hook for a subclass to fill this object from storage; this base version always throws.
     */
    protected void getObjectByProjectAndBiosourceSampleName (Controller controller,
                                                             Project project,
                                                             String biosourceSampleName)
            throws ProticPortException
    {
        throw new ProticPortException (
                "please override the getObjectByProjectAndBiosourceSampleName() " +
                        "member function in " + this.getClass ().getName ());
    }


    /**
     * Like linkToRank, getRankList and getProteinSampleList, this base version always throws and
     * has to be overridden before use.
     */
    public void removeAllRanks (Controller controller)
            throws ProticPortException
    {
        throw new ProticPortException (
                "please override the removeAllRanks() " +
                        "member function in " + this.getClass ().getName ());
    }




    public void linkToRank (Controller controller, Rank rank)
            throws ProticPortException
    {
        throw new ProticPortException (
                "please override the linkToRank() " +
                        "member function in " + this.getClass ().getName ());
    }


    public ArrayList<Rank> getRankList (Controller controller)
            throws ProticPortException
    {
        throw new ProticPortException ("please override the getSerieList() " +
                "member function in " + this.getClass ().getName ());
    }


    /**
     * get the biosource
     *
     * @param controller mandatory controller
     * @return the biosource object
     * @throws ProticPortException if attribute are not corrects
     */
    public Biosource getBiosource (Controller controller)
            throws ProticPortException
    {
        // Loads a new Biosource on every call from the stored id, which is 0 until setBiosource or
        // copy sets it.
        Biosource biosource = controller.getProticPortFactory ().newBiosource ();

        biosource.get (this.biosourceId, controller);

        return biosource;
    }


    /**
     * Children come before the parent: each protein sample is accepted first, then the visitor
     * sees this sample; with the base getProteinSampleList the call throws before any visit.
     */
    @Override
    public void accept (ProjectVisitor visitor)
            throws ProticPortException
    {
        for (ProteinSample proteinSample : getProteinSampleList (visitor.getController ()))
        {
            logger.debug ("visit proteinSample " + proteinSample.getProteinSampleName ());
            proteinSample.accept (visitor);
        }
        visitor.visit (this);
    }


    public ProteinSampleList getProteinSampleList (Controller controller)
            throws ProticPortException
    {
        throw new ProticPortException (
                "please override the getProteinSampleList() " +
                        "member function to " + this.getClass ().getName ());
    }



    /**
     * Loaded once by accession and then kept in a static field for all instances. The controller
     * is used only until the first successful call.
     */
    public static OboTerm getDevelopmentStageParentTerm (Controller controller)
            throws ProticPortException
    {
        // The term is stored only after getByAcc returns, so a failed load leaves the cache empty
        // and the next call tries again.
        if (developmentStageParentTerm == null)
        {
            OboTerm term = controller.getProticPortFactory ().newOboTerm ();
            term.getByAcc ("PROTICdbO:0000116", controller);
            developmentStageParentTerm = term;
        }
        return developmentStageParentTerm;
    }


    /**
     * Cached the same way as the development stage parent term, under its own accession.
     */
    public static OboTerm getOrganismStructureParentTerm (Controller controller)
            throws ProticPortException
    {
        if (organismStructureParentTerm == null)
        {
            OboTerm term = controller.getProticPortFactory ().newOboTerm ();
            term.getByAcc ("PROTICdbO:0000117", controller);
            organismStructureParentTerm = term;
        }
        return organismStructureParentTerm;
    }

}
