/*
 * Wraps a person row from the DAO layer as a user entity and adds server-side lookups to it.
 * Fields are filled by copyFromDao, either from the ComPerson constructor or from getObject
 * loading a row by id. Later calls such as isDBA, getProjects and sendmail read those copied
 * fields, so an instance must be filled before use. Database work goes through DAO home objects or
 * through named queries on the ServerController's current session.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProjectList;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.User;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.NotAnInstanceException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.server.dao.ComPerson;
import fr.lanvatia.moulon.proticport.server.dao.ComPersonHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjects;
import fr.lanvatia.moulon.proticport.server.dao.ProticStatus;
import fr.lanvatia.moulon.proticport.server.dao.ProticStatusHome;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "user")
public class ServerUser extends User  {

	private final static Logger logger = Logger
			.getLogger(ServerUser.class);

	
	public ServerUser()
	{
	}
	
	/**
	 * Overwrites every inherited profile field from the row. The row's ProticStatus must be
	 * non-null because two fields are read through it.
	 */
	private void copyFromDao(ComPerson comPerson)
	{
		this.proticStatusId = comPerson.getProticStatus().getPersonId();
		this.dbId = comPerson.getPersonId();
		this.name = comPerson.getName();
		this.lastName = comPerson.getLastName();
		this.firstName = comPerson.getFirstName();
		this.suffix = comPerson.getSuffix();
		this.initials = comPerson.getInitials();
		this.birthday = comPerson.getBirthday();
		this.isPrivate = comPerson.getIsPrivate();
		this.laboratory = comPerson.getLaboratory();
		this.team = comPerson.getTeam();
		this.interest = comPerson.getInterest();
		this.status = comPerson.getProticStatus().getUserStatus();
		this.keyWords = comPerson.getKeyWords();
		this.photo = comPerson.getPhoto();
		this.fax = comPerson.getFax();
		this.url = comPerson.getUrl();
		this.remark = comPerson.getRemark();
		this.lastUpdate = comPerson.getLastUpdate();
		this.mail = comPerson.getMail();
		this.telephonNum = comPerson.getTelephonNum();
		this.login = comPerson.getLogin();
		this.password = comPerson.getPassword();
		this.creatDate = comPerson.getCreatDate();
		this.creatPersonId = comPerson.getCreatPersonId();
		this.address = comPerson.getAddress();
		this.city = comPerson.getCity();
		this.state = comPerson.getState();
		this.zipCode = comPerson.getZipCode();
		this.country = comPerson.getCountry();
		this.department = comPerson.getDepartment();
		this.administrator = comPerson.getAdministrator();			
	}
	
	/**
	 * The id is cast to int for the lookup, so only ids within int range reach the intended row. A
	 * missing row throws ProticDataNotFoundException with the id in the message, and the fields
	 * stay unchanged.
	 */
	protected void getObject(long dbid, Controller controller) throws ProticPortException,
			InstantiationException, IllegalAccessException {
		ComPersonHome detection_dao_home = new ComPersonHome();
		ComPerson dao = detection_dao_home
				.findById((int) dbid);

		if (dao == null) {
			throw new ProticDataNotFoundException("user id " + dbid + " not found");
		}
		
		copyFromDao(dao);
	}
	
	public ServerUser(ComPerson comPerson)
	{
		copyFromDao(comPerson);
	}

	public String toString()
	{
		return super.toString();
	}
	
	/**
	 * Reads the status row by proticStatusId on every call, with no caching, and wraps it in a
	 * ServerStatus.
	 */
	public ServerStatus findProticStatus() throws NotAnInstanceException, ProticDataNotFoundException, ProticPortException {
		ProticStatusHome dao_home = new ProticStatusHome();
		ProticStatus dao = dao_home.findById(this.proticStatusId);
		ServerStatus status = new ServerStatus(dao);

		return status;
	}
	
	public void setDbId(int dbId){
		this.dbId = dbId;
	}
	
	/**
	 * True only when a public login is configured and this user's login matches it ignoring case,
	 * so configured "Public" matches login "public".
	 */
	public boolean isPublic()
	{
		String publicUserLogin = ServerProticPortUtils.getPublicUserLogin();
		return (publicUserLogin!=null) && login.equalsIgnoreCase(publicUserLogin);
	}
	
	/**
	 * Looks up the status name afresh and compares it with DBA ignoring case. A
	 * ProticPortException during the lookup is treated as not DBA instead of being passed on.
	 */
	public boolean isDBA()
	{
		try {
			return findProticStatus().getUserStatus().equalsIgnoreCase("DBA");
		} catch (ProticPortException e) {
			return false;
		}
	}

	/**
	 * DBA users get every project from the all-projects query; everyone else gets only the rows
	 * the rights query returns for their own dbId. The controller must be a ServerController, or
	 * the cast fails.
	 */
	@Override
	public ProjectList getProjects(Controller controller)
			throws ProticDataNotFoundException, ProticPortException {
		ServerController serverController = (ServerController) controller;
		Query query = null;
		if (isDBA())
			query = serverController.getCurrentSession().getNamedQuery("HQLselectProjects_all");
		else
		{
			query = serverController.getCurrentSession().getNamedQuery("HQLselectProjects_withUserRights");
			query.setLong("userId", this.getDbId());
		}
		// Each row is cast to ProticProjects and wrapped in a ServerProject, so both named queries
		// must select project entities.
		Iterator<?> rs = query.iterate();
		ProjectList projectList = new ProjectList();
		
		while (rs.hasNext()) {
			ProticProjects projectDao = (ProticProjects) rs.next();
			Project project = new ServerProject(projectDao);
			projectList.addProject(project);
		}
		
		return projectList;
	}
	
	/**
	 * Returns every workflow from the named query without filtering by this user. Each row must be
	 * a DAO Workflow, which becomes a ServerWorkflow.
	 */
	public ArrayList<Workflow> getWorkflowList(Controller controller) throws ProticPortException{

		ServerController serverController = (ServerController) controller;

		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectWorkflowAll");
		
		List<?> result = query.list();
		
	   ArrayList<Workflow> resultRet = new ArrayList<Workflow>(0);
	   
	    for (Iterator<?> iterator = result.iterator(); iterator.hasNext();) {
			fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Workflow dao = 
					(fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Workflow) iterator.next();
			ServerWorkflow wf = new ServerWorkflow(dao);
			resultRet.add(wf);
		}

		return resultRet;
	}
	
	/**
	 * Checks recipient, subject and body for null in that order, throwing on the first one
	 * missing, before anything is logged or sent.
	 */
	public void sendmail(String subject, String body) throws ProticPortException {
		if (getMail() == null)
			throw new ProticPortException("email is null");
		
		if (subject == null)
			throw new ProticPortException("subject is null");
		
		if (body == null)
			throw new ProticPortException("body is null");

		logger.debug("sending email to "+getMail());
		
		ServerProticPortUtils.sendEmail(getMail(), subject, body);
	}
}
