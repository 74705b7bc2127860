/*
 * Models a gel electrophoresis run as a JAXB-bound ProticObject: name, remark, privacy flag, three
 * dated steps whose methods are kept as database ids, a qualifier term id for the gel type, and an
 * in-memory list of gel loadings. The method getters turn the ids back into Method objects through
 * the controller's factory, while the setters store only ids. Gel images and lookup by project and
 * gel name depend on subclass overrides and throw in this base class. Five ontology terms are
 * loaded once by accession into static fields shared by every instance.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.GelImageList;
import fr.lanvatia.moulon.proticport.model.collections.separation.GelLoadingList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.visitors.ProjectVisitor;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "gel")
@XmlAccessorType(XmlAccessType.FIELD)
public class GelElectrophoresis extends ProticObject
{
    @XmlTransient
    private static final Logger logger = Logger.getLogger (GelElectrophoresis.class);


    /**
     * Static caches that the getters at the end of the class fill on first use; XmlTransient keeps
     * them out of the XML.
     */
    @XmlTransient
    private static OboTerm firstDimensionMethodTermType = null;


    @XmlTransient
    private static OboTerm secondDimensionMethodTermType = null;


    @XmlTransient
    private static OboTerm equilibrationMethodTermType = null;


    @XmlTransient
    private static OboTerm oneDimensionalGelElectrophoresisTerm = null;


    @XmlTransient
    private static OboTerm twoDimensionalGelElectrophoresisTerm = null;




    protected String gelName;
    protected String remark;

    protected Date dateDimension1;
    protected Date dateEquilibration;
    protected Date dateDimension2;
    /**
     * Each stays null while no method is set, and getMethod then returns null instead of loading.
     */
    protected Long methodEquilibrationId;
    protected Long methodDimension1Id;
    protected Long methodDimension2Id;
    protected boolean isPrivate;


    /**
     * Stays 0 until setTwoDimensionalGelElectrophoresis stores the two-dimensional term's id.
     */
    protected long gelElectrophoresisTypeQualifierTermId = 0;

    /**
     * List of loadings owned by this gel and written out with it; removeAllLoads swaps in a new
     * empty list rather than clearing this one.
     */
    protected GelLoadingList gelLoadingList = new GelLoadingList ();


    public GelElectrophoresis ()
    {
        super ();
    }

    /**
     * Copies the ProticObject part and every field, also takes dbId from the source, and builds a
     * new GelLoadingList holding the same GelLoading objects. Adding or removing loadings on the
     * copy leaves the source's list alone, but edits to a shared GelLoading show in both.
     */
    public void copy (GelElectrophoresis toCopy)
    {
        copyFromProticObject (toCopy);

        this.dbId = toCopy.getDbId ();
        this.dateDimension1 = toCopy.dateDimension1;
        this.dateDimension2 = toCopy.dateDimension2;
        this.dateEquilibration = toCopy.dateEquilibration;
        this.gelName = toCopy.gelName;
        this.gelElectrophoresisTypeQualifierTermId = toCopy.gelElectrophoresisTypeQualifierTermId;
        this.remark = toCopy.remark;
        this.isPrivate = toCopy.isPrivate;
        this.methodEquilibrationId = toCopy.methodEquilibrationId;
        this.methodDimension1Id = toCopy.methodDimension1Id;
        this.methodDimension2Id = toCopy.methodDimension2Id;
        this.gelLoadingList = new GelLoadingList ();

        for (GelLoading gelLoading : toCopy.gelLoadingList)
        {
            this.gelLoadingList.add (gelLoading);
        }

    }



    public String getGelName ()
    {
        return this.gelName;
    }

    public void setGelName (String name)
    {
        this.gelName = name;
    }


    /**
     * Looks up the two-dimensional term, or reuses the cached one, and stores only its id as the
     * gel type qualifier; a failed lookup leaves the qualifier unchanged.
     */
    public void setTwoDimensionalGelElectrophoresis (Controller controller)
            throws ProticPortException
    {
        OboTerm term = getTwoDimensionalGelElectrophoresisTerm (controller);
        this.gelElectrophoresisTypeQualifierTermId = term.getDbId ();
    }




    /**
     * Each gel image is accepted before the visitor sees the gel itself; gel loadings are not
     * visited here, and the base getGelImageList throws before any visit.
     */
    @Override
    public void accept (ProjectVisitor visitor)
            throws ProticPortException
    {
        for (GelImage gelImage : getGelImageList (visitor.getController ()))
        {
            logger.debug ("visit gel image " + gelImage.gelImageName);
            gelImage.accept (visitor);
        }
        visitor.visit (this);
    }


    /**
     * Hands the first-dimension id to getMethod; the second-dimension and equilibration getters do
     * the same with their own ids.
     */
    public Method getFirstDimensionMethod (Controller controller)
            throws ProticPortException
    {
        return getMethod (controller, methodDimension1Id);
    }

    public Method getSecondDimensionMethod (Controller controller)
            throws ProticPortException
    {
        return getMethod (controller, methodDimension2Id);
    }

    public Method getEquilibrationMethod (Controller controller)
            throws ProticPortException
    {
        return getMethod (controller, methodEquilibrationId);
    }

    /**
     * A null id returns null at once; otherwise a Method built by the factory is loaded by id
     * through the controller, giving a new object on every call.
     */
    private Method getMethod (Controller controller, Long methodId)
            throws ProticPortException
    {
        if (methodId == null)
        {
            return null;
        }

        Method method = controller.getProticPortFactory ().newMethod ();

        method.get (methodId, controller);

        return method;
    }

    /**
     * get the first dimension date
     *
     * @return the first dimension date
     */
    public Date getFirstDimensionDate ()
    {
        return dateDimension1;
    }

    /**
     * get the second dimension date
     *
     * @return the second dimension date
     */
    public Date getSecondDimensionDate ()
    {
        return dateDimension2;
    }

    /**
     * get the equilibration date
     *
     * @return the equilibration date
     */
    public Date getEquilibrationDate ()
    {
        return dateEquilibration;
    }


    /**
     * Returns the live list, so a caller's add or clear calls change this gel's loadings.
     */
    public GelLoadingList getGelLoadingList ()
    {
        return this.gelLoadingList;
    }

    /**
     * get the remark
     *
     * @return the remark
     */
    public String getRemark ()
    {
        return remark;
    }


    /**
     * Subclasses that read gel images from storage must override this, and accept depends on it.
     */
    public GelImageList getGelImageList (Controller controller)
            throws ProticPortException
    {
        throw new ProticPortException (
                "please override the getGelImageList() " +
                        "member function to " + this.getClass ().getName ());
    }


    /**
     * Checks arguments in the order project, gel name, controller, then calls the subclass hook. A
     * not-found failure is rethrown with both names, giving for example gel 'G1' was not found in
     * project 'P'; other ProticPortExceptions pass through unchanged.
     */
    public void getByProjectAndGelName (Controller controller,
                                        Project project, String gelName)
            throws ProticPortException
    {
        if (project == null)
        {
            throw new ProticPortException ("project is null");
        }
        if (gelName == null)
        {
            throw new ProticPortException ("gelName is null");
        }
        if (controller == null)
        {
            throw new ProticPortException ("controller is null");
        }

        try
        {
            getObjectByProjectAndGelName (controller, project, gelName);
        }
        catch (ProticDataNotFoundException e)
        {
            String message = "gel '" + gelName
                    + "' was not found in project '" + project.getProjectName ()
                    + "'";
            throw new ProticDataNotFoundException (message);
        }
    }



    /**
     * Hook for a subclass to fill this object from storage; this base version always throws.
     */
    protected void getObjectByProjectAndGelName (Controller controller,
                                                 Project project,
                                                 String gelName)
            throws ProticPortException
    {
        throw new ProticPortException (
                "please override the getObjectByProjectAndGelName() " +
                        "member function in " + this.getClass ().getName ());
    }


    /**
     * Replaces the list instead of clearing it, so a list obtained earlier through
     * getGelLoadingList keeps its entries but no longer belongs to this gel.
     */
    public void removeAllLoads ()
    {
        this.gelLoadingList = new GelLoadingList ();
    }

    public void addGelLoading (GelLoading load)
    {
        this.gelLoadingList.add (load);
    }

    /**
     * Keeps only the method's database id and leaves the controller argument unused, as the
     * second-dimension and equilibration setters also do.
     */
    public void setFirstDimensionMethod (Controller controller, Method method)
            throws ProticPortException
    {
        this.methodDimension1Id = method.getDbId ();
    }

    public void setFirstDimensionDate (Date sowingDate)
    {
        this.dateDimension1 = sowingDate;
    }

    public void setSecondDimensionMethod (Controller controller, Method method)
            throws ProticPortException
    {
        this.methodDimension2Id = method.getDbId ();
    }

    public void setSecondDimensionDate (Date sowingDate)
    {
        this.dateDimension2 = sowingDate;
    }

    public void setEquilibrationMethod (Controller controller, Method method)
            throws ProticPortException
    {
        this.methodEquilibrationId = method.getDbId ();
    }

    public void setEquilibrationDate (Date sowingDate)
    {
        this.dateEquilibration = sowingDate;
    }

    public void setRemark (String biosourceName)
    {
        this.remark = biosourceName;
    }


    /**
     * Loads the term by accession on first use and caches it statically. The field is set only
     * after getByAcc returns, so a failed load leaves it null and a later call retries; once the
     * term is cached, the controller argument is ignored.
     */
    public static OboTerm getFirstDimensionMethodTermType (Controller controller)
            throws ProticPortException
    {
        if (firstDimensionMethodTermType == null)
        {
            OboTerm term = controller.getProticPortFactory ().newOboTerm ();
            term.getByAcc ("PROTICdbO:0000238", controller);
            firstDimensionMethodTermType = term;
        }
        return firstDimensionMethodTermType;
    }


    /**
     * Cached the same way as the first-dimension method term, under its own accession.
     */
    public static OboTerm getSecondDimensionMethodTermType (Controller controller)
            throws ProticPortException
    {
        if (secondDimensionMethodTermType == null)
        {
            OboTerm term = controller.getProticPortFactory ().newOboTerm ();
            term.getByAcc ("PROTICdbO:0000240", controller);
            secondDimensionMethodTermType = term;
        }
        return secondDimensionMethodTermType;
    }


    /**
     * Cached the same way as the other method terms, under its own accession.
     */
    public static OboTerm getEquilibrationMethodTermType (Controller controller)
            throws ProticPortException
    {
        if (equilibrationMethodTermType == null)
        {
            OboTerm term = controller.getProticPortFactory ().newOboTerm ();
            term.getByAcc ("PROTICdbO:0000241", controller);
            equilibrationMethodTermType = term;
        }
        return equilibrationMethodTermType;
    }



    /**
     * Cached statically as well; setTwoDimensionalGelElectrophoresis reads the term from here.
     */
    public static OboTerm getTwoDimensionalGelElectrophoresisTerm (Controller controller)
            throws ProticPortException
    {
        if (twoDimensionalGelElectrophoresisTerm == null)
        {
            OboTerm term = controller.getProticPortFactory ().newOboTerm ();
            term.getByAcc ("PROTICdbO:0000064", controller);
            twoDimensionalGelElectrophoresisTerm = term;
        }
        return twoDimensionalGelElectrophoresisTerm;
    }

    /**
     * Cached the same way as the two-dimensional term, under its own accession.
     */
    public static OboTerm getOneDimensionalGelElectrophoresisTerm (Controller controller)
            throws ProticPortException
    {
        if (oneDimensionalGelElectrophoresisTerm == null)
        {
            OboTerm term = controller.getProticPortFactory ().newOboTerm ();
            term.getByAcc ("PROTICdbO:0000065", controller);
            oneDimensionalGelElectrophoresisTerm = term;
        }
        return oneDimensionalGelElectrophoresisTerm;
    }

}
