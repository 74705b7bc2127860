package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * Exception used when a workflow fails to run or gives no usable result.
 * ProticPortExceptionMapper answers it with HTTP 500.
 */
public class WorkflowException extends ProticPortException {

	private static final long serialVersionUID = -3058788307337272479L;

	public WorkflowException(String message) {
		super(message);
	}

}
