/*
 * Runs the SQL produced by a builder against a JDBC connection under a watchdog timeout, either to
 * count rows or to pass a result set to processResultSet, which subclasses override. Each run
 * creates a scroll-sensitive, read-only statement held in a field, schedules a CancelTask on a
 * fresh Timer, asks the builder for SQL, executes it, then cancels the timer and closes the result
 * set and statement in finally. The timer thread and the calling thread share statement and
 * timeOutError. When the task fires it cancels the statement, and the failing execution is
 * reported as X2dbiTimeoutException. Helpers read one row at a time as a map or a list.
 */
package fr.lanvatia.moulon.x2dbi;

import fr.lanvatia.moulon.x2dbi.SqlBuilder.X2dbiSqlBuilderBase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class X2dbiQueryExecutor {

  private static final Logger logger = Logger
      .getLogger(X2dbiQueryExecutor.class);

  protected X2dbiSqlBuilderBase sqlBuilder = null;
  /**
   * Cached row count; once set, later countRows calls return it without touching the database.
   */
  private Long countRows;
  /**
   * Seconds, multiplied by 1000 when scheduled (60 gives 60000 ms); null disables the watchdog.
   */
  private Integer executeQueryTimeOut = 60;
  /**
   * Written by the timer thread; reset to false before each run so an earlier timeout does not
   * mislabel a later error.
   */
  private boolean timeOutError = false;
  /**
   * Shared with CancelTask on the Timer thread; set at the start of a run and nulled after
   * closing, so a late task finds nothing to cancel.
   */
  private Statement statement;
  /**
   * When non-null, queryDatabase swaps in the builder's limited SQL with offset 0.
   */
  private Long maxRows = null;

  /**
   * constructor
   * 
   * @param sqlBuilder
   */
  public X2dbiQueryExecutor(X2dbiSqlBuilderBase sqlBuilder) {
    this.sqlBuilder = sqlBuilder;
  }
  
  /**
   * set the maximum rows return
   * 
   * @param maxRows
   */
  public void setMaxRows(Long maxRows) {
    this.maxRows = maxRows;
  }

  /**
   * execute query timeout
   * 
   * @param timeOutInSeconds
   *          Integer
   */
  public void setTimeOut(final Integer timeOutInSeconds) {
    executeQueryTimeOut = timeOutInSeconds;
  }

  /**
   *
   * exit statement when timeout is set
   */
  class CancelTask extends TimerTask {
    @Override
    public void run() {
      logger.debug("Time's up!");
      // Reads the field once so a reset to null by the other thread between the check and cancel
      // cannot cause a NullPointerException.
      Statement current = statement;
      if (current != null) {
        try {
          // The flag is set before cancelling so that, if the driver aborts the query, the
          // executing thread's catch block already sees it.
          timeOutError = true;
          current.cancel();
        }
        catch (SQLException e) {
          String message = "SQLException " + e.getMessage();
          logger.error(message);
        }
      }
    }
  }

  /**
   * Used on early error paths before execution; stops the timer thread and closes the statement,
   * only logging close failures.
   */
  private void closeStatementQuietly(Timer timer) {
    timer.cancel();
    if (statement != null) {
      try {
        statement.close();
      }
      catch (SQLException e) {
        logger.error("error closing statement " + e.getMessage());
      }
      statement = null;
    }
  }

  /**
   * countRows
   *
   * @param connection
   *          Connection
   * @return long
   * @throws X2dbiException
   *           exception
   */
  public long countRows(Connection connection) throws X2dbiException {
    // The whole query is skipped when a count is cached; the cache is filled only on success.
    if (countRows == null) {
      try {
        statement =
            connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
      }
      catch (SQLException e1) {
        String message = "SQLException has occured : " + e1.getMessage();
        logger.error(message);
        throw new X2dbiException(message, e1);
      }
      timeOutError = false;
      final Timer timer = new Timer();

      if (executeQueryTimeOut != null) {
        // Scheduled before the SQL is built, so a value of 60 gives SQL building plus execution a
        // combined 60000 ms.
        timer.schedule(new CancelTask(), executeQueryTimeOut * 1000);
      }

      String sqlCount = "";

      ResultSet rsCount = null;

      // get sql query from the sqlBuilder
      try {
        sqlCount = sqlBuilder.getSqlCount();
      }
      catch (X2dbiException e1) {
        String message =
            "unable to get Sql query from the SqlBuilder : " + e1.getMessage();
        logger.error(message);
        closeStatementQuietly(timer);
        throw new X2dbiException(message);
      }

      try {
        logger.debug("processes counting rows");
        rsCount = statement.executeQuery(sqlCount);
        // The count is taken from the first column of the first row.
        rsCount.next();
        countRows = (long) rsCount.getInt(1);
        if (executeQueryTimeOut != null) {
          timer.cancel();
        }
        logger.debug("processes counting rows finished");
      }
      catch (Exception e) {
        String message;
        // A fired CancelTask turns any failure into X2dbiTimeoutException, which callers can catch
        // apart from other X2dbiExceptions.
        if (timeOutError) {
          message = "timeout error on sqlcount for this query";
          logger.error(message + "\n" + sqlCount + "\n" + e.getMessage());
          throw new X2dbiTimeoutException(message);
        }
        else {
          message = "error executing SQL count query ";
          logger.error(message + "\n" + sqlCount + "\n" + e.getMessage());
          throw new X2dbiException(message);
        }
      }
      finally {
        // Cancelling here on every path also stops the Timer's background thread when the timeout
        // is null and no task was scheduled.
        timer.cancel();
        if (rsCount != null) {
          try {
            rsCount.close();
            rsCount = null;
          }
          catch (SQLException e) {
            String message = "error closing result set " + e.getMessage();
            logger.error(message);
            closeStatementQuietly(timer);
            throw new X2dbiException(message);
          }
        }
        if (statement != null) {
          try {
            statement.close();
          }
          catch (SQLException e) {
            String message = "error closing statement " + e.getMessage();
            logger.error(message);
            throw new X2dbiException(message);
          }
          statement = null;
        }
      }
    }
    if (countRows == null) {
      String message = "failure counting rows";
      logger.error(message);
      throw new X2dbiException(message);
    }
    return countRows;
  }

  /**
   * queryDatabase
   *
   * @param connection
   *          Connection
   * @throws X2dbiException
   *           exception
   */
  protected void queryDatabase(Connection connection) throws X2dbiException {
    try {
      statement =
          connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
              ResultSet.CONCUR_READ_ONLY);
    }
    catch (SQLException e1) {
      String message = "SQLException has occured : " + e1.getMessage();
      logger.error(message);
      throw new X2dbiException(message, e1);
    }
    timeOutError = false;
    final Timer timer = new Timer();
    if (executeQueryTimeOut != null) {
      timer.schedule(new CancelTask(), executeQueryTimeOut * 1000);
    }
    String sql = "";

    // get sql query from the sqlBuilder
    try {
      // getSql always runs first and is replaced when maxRows is set. For example, maxRows 100
      // gives getSqlLimit(100, 0).
      sql = sqlBuilder.getSql();
      if (maxRows != null) {
        logger.debug("Maximum number of rows is set to : " + maxRows);
        sql = sqlBuilder.getSqlLimit(maxRows, 0);
      }
    }
    catch (X2dbiException e1) {
      String message =
          "unable to get Sql query from the SqlBuilder : " + e1.getMessage();
      logger.error(message);
      closeStatementQuietly(timer);
      throw new X2dbiException(message);
    }

    ResultSet rs = null;
    try {
      logger.debug("Executing SQL query : \n" + sql);
      rs = statement.executeQuery(sql);
      if (executeQueryTimeOut != null) {
        // The timer stops once execution returns, so row reading in processResultSet is not
        // time-limited, and its failures report as plain X2dbiException.
        timer.cancel();
      }

      // Subclass hook; the base body is empty, so the base class runs the query and discards the
      // rows.
      processResultSet(rs);

      logger.debug("processes counting rows finished");
    }
    catch (Exception e) {
      String message;
      if (timeOutError) {
        message = "timeout error for this query";
        logger.error(message + "\n" + sql + "\n" + e.getMessage());
        throw new X2dbiTimeoutException(message);
      }
      else {
        message = "error executing SQL query ";
        logger.error(message + "\n" + sql + "\n" + e.getMessage());
        throw new X2dbiException(message);
      }
    }
    finally {
      // Always cancelled so the Timer thread ends even on success or when no task was scheduled.
      timer.cancel();
      if (rs != null) {
        try {
          rs.close();
          rs = null;
        }
        catch (SQLException e) {
          String message = "error closing result set " + e.getMessage();
          logger.error(message);
          closeStatementQuietly(timer);
          throw new X2dbiException(message);
        }
      }
      if (statement != null) {
        try {
          statement.close();
        }
        catch (SQLException e) {
          String message = "error closing statement " + e.getMessage();
          logger.error(message);
          throw new X2dbiException(message);
        }
        statement = null;
      }
    }
  }

  /**
   * process result set. the body of this method must be filled to implement
   * behaviours
   *
   * @param resultSet
   *          ResultSet
   * @throws Exception
   *           exception
   */
  protected void processResultSet(final ResultSet resultSet) throws Exception {
    // EMPTY BODY
  }

  /**
   * get next row
   *
   * @param rs
   * @return HashMap<String, Object>
   * @throws X2dbiException
   */
  protected HashMap<String, Object> getNextRowAsHashMap(ResultSet rs)
      throws X2dbiException {
    try {
      // Returns null once rows are exhausted; callers loop until null.
      if (!rs.next()) {
        return null;
      }
      else {
        HashMap<String, Object> result = new HashMap<String, Object>();
        // Each value is looked up by column label equal to an attribute id; a missing label raises
        // SQLException, rethrown as X2dbiException.
        for (String attribute : sqlBuilder.getX2dbiAttributeIdList()) {
          Object value = rs.getObject(attribute);
          result.put(attribute, value);
        }
        return result;
      }
    }
    catch (SQLException e) {
      String message = "SQLException : " + e.getMessage();
      logger.error(message);
      throw new X2dbiException(message);
    }
  }

  /**
   * get next row
   *
   * @param rs
   * @return ArrayList<Object>
   * @throws X2dbiException
   */
  protected ArrayList<Object> getNextRowAsArrayList(ResultSet rs)
      throws X2dbiException {
    try {
      if (!rs.next()) {
        return null;
      }
      else {
        // Reads the first n columns by position, where n is the attribute id count. For example, 3
        // ids map columns 1, 2 and 3 to list indices 0, 1 and 2.
        int nbCols = sqlBuilder.getX2dbiAttributeIdList().size();
        ArrayList<Object> result = new ArrayList<Object>(nbCols);
        for (int i = 0; i < nbCols; i++) {
          Object value = rs.getObject(i + 1);
          result.add(value);
        }
        return result;
      }
    }
    catch (SQLException e) {
      String message = "SQLException : " + e.getMessage();
      logger.error(message);
      throw new X2dbiException(message);
    }
  }

}
