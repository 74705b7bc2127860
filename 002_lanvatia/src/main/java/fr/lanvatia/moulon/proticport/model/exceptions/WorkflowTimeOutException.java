package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * Exception to use when the waiting time for a workflow is exceeded
 * 
 */
public class WorkflowTimeOutException extends InternalServerErrorException {

	/**
	 * In ProticPortExceptionMapper, the workflow branch matches this type before the
	 * InternalServerErrorException branch. Both give a 500 with the message.
	 */
	private static final long serialVersionUID = -3511913131012397487L;

	public WorkflowTimeOutException() {
		super();
	}

	public WorkflowTimeOutException(String message) {
		super(message);
	}

	public WorkflowTimeOutException(String message, Throwable cause) {
		super(message, cause);
	}

	public WorkflowTimeOutException(Exception e) {
		super(e);
	}

}
