/*
 * Builds a SQL-backed exporter from datasets, a query string and a person id, and sends its output
 * through one selected writer. Each newXxxWriter factory checks the required inputs, builds a SQL
 * builder, copies the current timeout into the new writer and makes it the active writer,
 * replacing any earlier one. CSV, JSON and XML writers get the plain builder, while JsonUrlWriter
 * and OpenDocumentWriter get the URL variant. write and countRows hand the work to the active
 * writer, first creating a tab-separated CSV writer if no format was chosen.
 */
package fr.lanvatia.moulon.x2dbi;

import fr.lanvatia.moulon.x2dbi.SqlBuilder.X2dbiSqlBuilder;
import fr.lanvatia.moulon.x2dbi.SqlBuilder.X2dbiUrlSqlBuilder;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiDatasets;
import fr.lanvatia.moulon.x2dbi.output.CsvWriter;
import fr.lanvatia.moulon.x2dbi.output.JsonUrlWriter;
import fr.lanvatia.moulon.x2dbi.output.JsonWriter;
import fr.lanvatia.moulon.x2dbi.output.OpenDocumentWriter;
import fr.lanvatia.moulon.x2dbi.output.X2dbiWriterInterface;
import fr.lanvatia.moulon.x2dbi.output.XmlWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;

import org.apache.log4j.Logger;

public class X2dbiJdbcEngine implements X2dbiWriterInterface {

  private static final Logger logger = Logger.getLogger(X2dbiJdbcEngine.class);

  /**
   * Active writer; null until a factory method runs, and each factory call overwrites it.
   */
  protected X2dbiWriterInterface x2dbiWriter = null;
  /**
   * Seconds; copied into a writer only at the moment that writer is created.
   */
  protected Integer executeQueryTimeOut = 60;
  protected X2dbiDatasets datasets;
  protected String xmlQueryStr;
  protected Connection connection;
  protected Long personId;

  /**
   * Leaves every field null for subclasses; checkConsistency rejects such an instance until
   * datasets, xmlQueryStr and connection are set.
   */
  protected X2dbiJdbcEngine() {
    datasets = null;
    xmlQueryStr = null;
    personId = null;
    connection = null;
  }

  /**
   * constructor
   *
   * @param connection
   *        Connection
   * @param datasets
   *        X2dbiDatasets
   * @param xmlQueryStr
   *        String
   * @param personId
   *        Long
   * @throws X2dbiException exception
   */
  public X2dbiJdbcEngine(final Connection connection, final X2dbiDatasets datasets,
      final String xmlQueryStr, final Long personId) throws X2dbiException {
    this.datasets = datasets;
    this.xmlQueryStr = xmlQueryStr;
    this.personId = personId;
    this.connection = connection;
    // Validates at construction so a misconfigured engine fails here rather than at the first
    // write or count.
    this.checkConsistency();   
  }
  
  /**
   * Rejects a null datasets, query string or connection, in that order, logging each message
   * before throwing; personId is not checked and may stay null.
   */
  private void checkConsistency() throws X2dbiException {
    if (datasets == null) {
      String message = "datasets is null";
      logger.error(message);
      throw new X2dbiException(message);
    }

    if (xmlQueryStr == null) {
      String message = "xmlQueryStr is null";
      logger.error(message);
      throw new X2dbiException(message);
    }
    
    if (connection == null) {
      String message = "JDBC connection is null";
      logger.error(message);
      throw new X2dbiException(message); 
    }
  }

  /**
   * execute query timeout
   *
   * @param timeOutInSeconds
   *        Integer
   */
  public void setTimeOut(final Integer timeOutInSeconds) {
    // Only writers created after this call get the new value. For example, newJsonWriter()
    // followed by setTimeOut(10) leaves that writer at 60 seconds.
    executeQueryTimeOut = timeOutInSeconds;
  }

  /**
   * count rows of the query
   *
   * @throws X2dbiException
   *         exception
   * @return long
   */
  public Long countRows() throws X2dbiException {
    this.checkConsistency();
    if (x2dbiWriter == null) {
      newCsvWriter("\t");
    }
    // The cast requires the active writer to be an X2dbiQueryExecutor, otherwise a
    // ClassCastException escapes. The executor caches the count, so repeated calls on the same
    // writer query the database once.
    X2dbiQueryExecutor queryExecutor = (X2dbiQueryExecutor) x2dbiWriter;
    long result = queryExecutor.countRows(connection);
    return result;
  }

  /**
   *
   * @param out
   *        OutputStream to write to
   * @exception IOException exception
   * @throws X2dbiException exception
   */
  @Override
  public void write(final OutputStream out) throws X2dbiException,
      IOException {
    checkConsistency();
    if (x2dbiWriter == null) {
      // Default output is a tab-separated CSV writer when no format was selected beforehand.
      newCsvWriter("\t");
    }
    x2dbiWriter.write(out);
  }

  /**
   *
   * @param separator
   *        String separator
   * @return CsvWriter
   * @throws X2dbiException
   *         exception
   */
  public CsvWriter newCsvWriter(final String separator)
      throws X2dbiException {
    checkConsistency();
    CsvWriter csvWriter = new CsvWriter(newSqlBuilder(), connection, separator);
    csvWriter.setTimeOut(executeQueryTimeOut);
    x2dbiWriter = csvWriter;
    return csvWriter;
  }

  /**
   *
   * @return JsonWriter
   * @throws X2dbiException
   *         exception
   */
  public JsonWriter newJsonWriter() throws X2dbiException {
    checkConsistency();
    JsonWriter csvWriter = new JsonWriter(newSqlBuilder(), connection);
    csvWriter.setTimeOut(executeQueryTimeOut);
    x2dbiWriter = csvWriter;
    return csvWriter;
  }

  /**
   *
   * @return JsonUrlWriter
   * @throws X2dbiException
   *         exception
   */
  public JsonUrlWriter newJsonUrlWriter() throws X2dbiException {
    checkConsistency();
    // The JSON-URL writer is built on the URL-aware builder, unlike newJsonWriter.
    JsonUrlWriter csvWriter = new JsonUrlWriter(newUrlSqlBuilder(), connection);
    csvWriter.setTimeOut(executeQueryTimeOut);
    x2dbiWriter = csvWriter;
    return csvWriter;
  }

  /**
   *
   * @return OpenDocumentWriter
   * @throws X2dbiException exception
   */
  public OpenDocumentWriter newOpenDocumentWriter()
      throws X2dbiException {
    checkConsistency();
    // OpenDocument output also uses the URL-aware builder.
    OpenDocumentWriter csvWriter =
        new OpenDocumentWriter(newUrlSqlBuilder(), connection);
    csvWriter.setTimeOut(executeQueryTimeOut);
    x2dbiWriter = csvWriter;
    return csvWriter;
  }

  /**
   *
   * @return XmlWriter
   * @throws X2dbiException exception
   */
  public XmlWriter newXmlWriter() throws X2dbiException {
    checkConsistency();
    XmlWriter csvWriter = new XmlWriter(newSqlBuilder(), connection);
    csvWriter.setTimeOut(executeQueryTimeOut);
    x2dbiWriter = csvWriter;
    return csvWriter;
  }

  protected X2dbiUrlSqlBuilder newUrlSqlBuilder() throws X2dbiException {
    X2dbiUrlSqlBuilder sqlbuilder;
    try {
      sqlbuilder = new X2dbiUrlSqlBuilder(datasets, xmlQueryStr, personId);
    }
    catch (X2dbiException e) {
      String message =
          "unable to generate X2dbiUrlSqlBuilder : " + e.getMessage();
      logger.error(message);
      // Rethrows with the builder's message prefixed; the original exception is not attached as a
      // cause.
      throw new X2dbiException(message);
    }
    return sqlbuilder;
  }

  private X2dbiSqlBuilder newSqlBuilder() throws X2dbiException {
    X2dbiSqlBuilder sqlbuilder;

    try {
      // Any X2dbiException from the builder constructor is logged and rethrown with a prefix,
      // losing its cause.
      sqlbuilder = new X2dbiSqlBuilder(datasets, xmlQueryStr, personId);
    }
    catch (X2dbiException e) {
      String message = "unable to generate X2dbiSqlBuilder : " + e.getMessage();
      logger.error(message);
      throw new X2dbiException(message);
    }
    return sqlbuilder;
  }

}
