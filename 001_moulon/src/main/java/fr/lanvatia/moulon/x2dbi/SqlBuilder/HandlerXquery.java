/*
 * Builds a SELECT DISTINCT query from an XML query document read through SAX start-element
 * callbacks. Each Dataset element must link to a dataset opened earlier, unless it is the first,
 * and it adds its FROM fragments and fixed WHERE condition. Attribute elements add select columns,
 * and a Filter element with its min, max and item children builds an AttributeFilter inside the
 * shared WhereClause. OrderBy adds sort keys. The lists fill up during parsing, and privGetSql
 * joins them afterwards, adding access-rights fragments when a person id is set; getSql,
 * getSqlCount and getSqlLimit wrap that result.
 */
package fr.lanvatia.moulon.x2dbi.SqlBuilder;

import fr.lanvatia.moulon.utils.SaxBaseHandler;
import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiAttribute;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiDataset;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiDatasets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HandlerXquery extends SaxBaseHandler {

  private static final Logger logger = Logger.getLogger(HandlerXquery.class);
  String current_dataset_id;
  X2dbiDatasets x2dbi_datasets;
  /**
   * Join fragments in first-seen order; each entry is added together with its table name or alias
   * in sql_from_table_list.
   */
  ArrayList<String> sql_from_list;
  /**
   * Table names or aliases already in the FROM clause, used by treatSqlFrom to avoid joining a
   * table twice.
   */
  ArrayList<String> sql_from_table_list;
  WhereClause whereClause = new WhereClause();
  ArrayList<String> sql_select_list;
  ArrayList<String> sql_orderby_list;
  /**
   * Ids of opened datasets; contains is used rather than peek, so any earlier dataset counts for
   * the link check.
   */
  Stack<String> dataset_id_stack;
  /**
   * Links declared by any opened dataset, so a later dataset is also accepted when an earlier one
   * lists it.
   */
  Stack<String> dataset_id_stack_linkable;
  X2dbiDataset current_dataset;
  X2dbiAttribute current_attribute;
  /**
   * user logged in ?
   */
  Long person_id;
  /**
   * To flag if getSql is called by getSqlCount
   */
  boolean sql_count;
  /**
   * Every selected attribute id, including ids pulled in for URL building, so it can hold more
   * than arrOriginalAttributeId.
   */
  private ArrayList<String> arrAttributeId = new ArrayList<String>();
  /**
   * Only the ids named in Attribute elements, in document order.
   */
  private ArrayList<String> arrOriginalAttributeId = new ArrayList<String>();
  /**
   * When true, attributes with URLs also select the attributes their links are built from.
   */
  private boolean parsingUrl = false;
  /**
   * The filter being built; min, max and item elements write into it, so they must come after a
   * Filter element.
   */
  private AttributeFilter currentAttributeFilter;

  public HandlerXquery(X2dbiDatasets datasets) {
    x2dbi_datasets = datasets;
    // Initialize properties
    resetSql();
  }

  /**
   * Same test as AttributeFilter.checkNumeric, but it returns a boolean so numeric set items can
   * be rejected during parsing.
   */
  private boolean isNumeric(String input) {
    try {
      Float.parseFloat(input);
      return true;
    } catch (Exception e) {//Not a number
    }
    return false;
  }

  /**
   * Leaves x2dbi_datasets, parsingUrl and the current dataset fields as they are, but clears
   * person_id, so setPersonId must be called again after each reset.
   */
  public void resetSql() {
    sql_from_list = new ArrayList<String>();
    sql_from_table_list = new ArrayList<String>();
    whereClause = new WhereClause();
    sql_select_list = new ArrayList<String>();
    sql_orderby_list = new ArrayList<String>();

    dataset_id_stack = new Stack<String>();
    dataset_id_stack_linkable = new Stack<String>();
    arrAttributeId = new ArrayList<String>();
    arrOriginalAttributeId = new ArrayList<String>();

    person_id = null;
    sql_count = false;
  }

  public void setPersonId(long l) {
    person_id = l;
  }

  /**
   * Setting sql_count before privGetSql drops the ORDER BY, which a row count does not need; the
   * flag stays set until getSql or getSqlLimit clears it.
   */
  public String getSqlCount() throws X2dbiException {
    sql_count = true;
    String strQuery = "SELECT COUNT (*) FROM (" + privGetSql() + ") AS TABLECOUNT;";
    logger.debug("strQuery:\n" + strQuery);
    return strQuery;
  }

  public String getSql() throws X2dbiException {
    sql_count = false;
    return privGetSql();
  }

  /**
   * 
   * @param maxRows hits per page
   * @param start number of rows to skip (offset)
   * @return the query restricted to the requested page
   */
  public String getSqlLimit(long maxRows, Integer start) throws X2dbiException {
    sql_count = false;
    String row_stop = String.valueOf(maxRows);
    String sql = privGetSql();
    // start must be non-null; maxRows 20 and start 40 append LIMIT 20 OFFSET 40; for the third
    // page of twenty rows.
    sql +=
            " LIMIT " + row_stop + " OFFSET " + start.toString() + ";";
    return sql;
  }

  /**
   * Joins the lists as SELECT DISTINCT columns FROM joins, then the WHERE text, then ORDER BY
   * keys.
   */
  private String privGetSql() throws X2dbiException {
    logger.debug("privGetSql begin");
    String sql = new String();

    sql = "SELECT DISTINCT ";

    // SELECT CLAUSE
    Iterator<String> iter = sql_select_list.iterator();
    while (iter.hasNext()) {
      sql += iter.next();
      if (iter.hasNext()) {
        sql += ", ";
      }
    }

    // FROM CLAUSE
    iter = sql_from_list.iterator();
    String from = new String();
    while (iter.hasNext()) {
      // Fragments are first joined by commas; the three regexes below then remove the comma before
      // any fragment starting with a JOIN keyword, so a, LEFT JOIN b ON x becomes a LEFT JOIN b ON
      // x; LEFT OUTER JOIN needs its own pattern because OUTER sits between LEFT and JOIN.
      from += iter.next().trim();
      if (iter.hasNext()) {
        from += ", ";
      }
    }

    // replace a comma followed by LEFT JOIN by LEFT JOIN
    from =
            Pattern.compile(",(\\s)+LEFT(\\s)+JOIN", Pattern.CASE_INSENSITIVE).
            matcher(from).replaceAll(" LEFT JOIN");

    // replace a comma followed by INNER JOIN by INNER JOIN
    from =
            Pattern.compile(",(\\s)+INNER(\\s)+JOIN", Pattern.CASE_INSENSITIVE).
            matcher(from).replaceAll(" INNER JOIN");

    // replace a comma followed by LEFT OUTER JOIN by LEFT OUTER JOIN
    from =
            Pattern.compile(",(\\s)+LEFT(\\s)+OUTER(\\s)+JOIN", Pattern.CASE_INSENSITIVE).matcher(
              from).replaceAll(" LEFT OUTER JOIN");

    // if user is connected
    if (person_id != null) {
      logger.debug("setting SqlrightsFrom for user id " + person_id);
      // The rights fragment is appended with no comma added, so its text has to start with
      // whatever joins it to the rest.
      from += x2dbi_datasets.getAuthdb().getSqlrightsFrom();
    }

    sql += " FROM " + from;

    // WHERE CLAUSE
    // if user is connected
    if (person_id != null) {
      // These go into whereClause itself rather than a copy, so every call to privGetSql adds them
      // again.
      whereClause.addSql(x2dbi_datasets.getAuthdb().getSqlrightsWhere());
      whereClause.addSql(x2dbi_datasets.getAuthdb().getSqlWhere(person_id));
      logger.debug("setting sql_where_list for user id " + person_id);
    }

    // Appended as returned, with no keyword or space added here.
    String where = whereClause.getSqlWhere();
    if (where != null && !where.equals("")) {
      sql += where;
    }

    // ORDER BY CLAUSE
    if (!sql_count) {
      iter = sql_orderby_list.iterator();
      String orderby = new String();
      while (iter.hasNext()) {
        orderby += iter.next().trim();
        if (iter.hasNext()) {
          orderby += ", ";
        }
      }
      orderby.trim();
      if (orderby != null && !orderby.equals("")) {
        sql += " ORDER BY " + orderby;
      }
    }
    logger.debug("privGetSql end");
    return sql;
  }

  /**
   * The Query element itself needs no work; its children drive the build.
   */
  public void startElementQuery(String nameSpaceUri, Attributes attrs) throws SAXException {
  }

  /**
   * Records the dataset as current for the Attribute and Filter elements that follow, and rejects
   * it unless the link check passes.
   */
  public void startElementDataset(String nameSpaceUri, Attributes attrs) throws
          SAXException, X2dbiException {
    current_dataset_id = attrs.getValue("name");
    if (current_dataset_id == null) {
      logger.info("no name attribute at line " + xml_location.getLineNumber());
      throw new SAXException(
              "Error, Dataset tag should have a 'name' attribute at line " + xml_location.
              getLineNumber());
    }
    current_dataset = x2dbi_datasets.getDataset(current_dataset_id);
    logger.debug("dataset " + current_dataset_id + " found");

    // verify link with other datasets
    boolean link_ok = false;

    // The first dataset, or one already opened, needs no link; the dataset may also be listed as a
    // link by an opened dataset.
    if (dataset_id_stack.size() == 0 || dataset_id_stack.contains(current_dataset_id)) {
      link_ok = true;
    } else if (dataset_id_stack_linkable.contains(current_dataset_id)) {
      link_ok = true;
    }
    if (!link_ok) {
      // Otherwise the dataset must itself list an opened or linked dataset among its links.
      for (String link : current_dataset.getLinks()) {
        if (dataset_id_stack.contains(link)) {
          link_ok = true;
        } else if (dataset_id_stack_linkable.contains(link)) {
          link_ok = true;
        }
      }
    }
    if (!link_ok) {
      throw new X2dbiException(
              "The dataset " + current_dataset_id + " can not be added in this Xquery.");
    }
    // Pushed only after the check, and its links are recorded so later datasets can join through
    // it.
    dataset_id_stack.push(current_dataset_id);
    for (String link : current_dataset.getLinks()) {
      dataset_id_stack_linkable.add(link);
    }

    // WHERE CLAUSE
    String current_sql_where = current_dataset.getSqlWhere();
    // A null condition means the dataset adds no fixed WHERE term.
    if (current_sql_where != null) {
      logger.debug("current_sql_where : " + current_sql_where);
      whereClause.addSql(current_sql_where);
    }

    // Each fragment goes through treatSqlFrom, so tables shared with earlier datasets are not
    // joined twice.
    for (String sql : current_dataset.getSqlFroms()) {
      treatSqlFrom(sql);
    }

  }

  /**
   * A new table name or alias adds the whole fragment to FROM. A repeated one instead adds element
   * 1 of SqlHelper.splitOnOnClause, which the comment below calls the ON condition, to the WHERE
   * clause; a null split adds nothing.
   */
  private void treatSqlFrom(String sql) throws X2dbiException {
    if (sql == null) {
      throw new X2dbiException("Error in treatSqlFrom: sqL is null ");
    }

    logger.debug("treatSqlFrom begin for sql_from : " + sql);
    // Newlines are removed and whitespace runs collapsed, so LEFT JOIN, newline, then two spaces
    // and g becomes LEFT JOIN g.
    sql = sql.replaceAll("\\n", "");
    sql = sql.replaceAll("\\s+", " ");

    // FROM CLAUSE AND WHERE CLAUSE
    // treatment of JOIN
    String table_name = SqlHelper.getTableNameOrAlias(sql);
    logger.info("table name or alias = " + table_name + " for SQL input : " + sql);
    if (table_name != null) {
      if (!sql_from_table_list.contains(table_name)) {
        sql_from_table_list.add(table_name);
        sql_from_list.add(sql);
      } else {
        // table or table alias already exists: keep only the ON condition
        ArrayList<String> on = SqlHelper.splitOnOnClause(sql);
        if (on != null) {
          whereClause.addSql(on.get(1));
        }
      }
      logger.debug("treatSqlFrom end for sql_from : " + sql);
    } else {
      throw new X2dbiException("Error : table name or alias not found in SQL : " + sql);
    }
  }

  /**
   * The attribute must belong to the dataset opened last, so Attribute elements must follow a
   * Dataset element.
   */
  public void startElementAttribute(String nameSpaceUri, Attributes attrs) throws
          SAXException, X2dbiException {
    String attribute_id = attrs.getValue("name");
    if (attribute_id == null) {
      throw new SAXException(
              "Error, Attribute tag should have a 'name' attribute at line " + xml_location.
              getLineNumber());
    }
    if (!current_dataset.getAttributes().contains(attribute_id)) {
      throw new X2dbiException("The dataset does not have this attribute " + attribute_id);
    }

    // Repeated ids are ignored; each selected column is aliased to its id.
    if (!arrAttributeId.contains(attribute_id)) {
      // SELECT CLAUSE
      X2dbiAttribute attribute = x2dbi_datasets.getAttribute(attribute_id);
      sql_select_list.add(attribute.getSqlName() + " AS " + attribute_id);

      // FROM CLAUSE AND WHERE CLAUSE
      treatSqlFrom(attribute.getSqlFrom());
      arrAttributeId.add(attribute_id);
      arrOriginalAttributeId.add(attribute_id);

      // take into account the append of id for url
      if (parsingUrl) {
        logger.debug("parsingUrl " + parsingUrl);
        if (attribute.hasUrl()) {
          String appendId = attribute.getUrlAppendAttributeId();
          logger.debug("appendId " + appendId);
          if (!arrAttributeId.contains(appendId)) {
            // SELECT CLAUSE
            X2dbiAttribute attributeToAppend = x2dbi_datasets.getAttribute(appendId);
            sql_select_list.add(attributeToAppend.getSqlName() + " AS " + appendId);

            // FROM CLAUSE AND WHERE CLAUSE
            treatSqlFrom(attributeToAppend.getSqlFrom());
            arrAttributeId.add(appendId);
          }
        }
        // Same handling for the attribute that supplies the database code prefix of a dbxref link.
        if (attribute.hasUrlDbxref()) {
          String dbCodeAttribute = attribute.getUrlDbxrefAttributeId();
          logger.debug("prefix with URL of attribute (db code) " + dbCodeAttribute);
          if (!arrAttributeId.contains(dbCodeAttribute)) {
            // SELECT CLAUSE
            X2dbiAttribute attributeToAppend = x2dbi_datasets.getAttribute(dbCodeAttribute);
            sql_select_list.add(attributeToAppend.getSqlName() + " AS " + dbCodeAttribute);

            // FROM CLAUSE AND WHERE CLAUSE
            treatSqlFrom(attributeToAppend.getSqlFrom());
            arrAttributeId.add(dbCodeAttribute);
          }
        }
      }
    }
  }

  /**
   * Unlike Attribute, a filter adds its attribute's FROM fragment but no select column, so a query
   * can filter on a column it does not return.
   */
  public void startElementFilter(String nameSpaceUri, Attributes attrs) throws
          SAXException, X2dbiException {
    String attribute_id = attrs.getValue("name");
    if (attribute_id == null) {
      throw new SAXException(
              "Error, Attribute tag should have a 'name' attribute at line " + xml_location.
              getLineNumber());
    }
    if (!current_dataset.getAttributes().contains(attribute_id)) {
      throw new X2dbiException("The dataset does not have this attribute " + attribute_id);
    }
    // Kept for startElementitem, which chooses how to split items by this attribute's type.
    current_attribute = x2dbi_datasets.getAttribute(attribute_id);

    if (attrs.getValue("type") == null) {
      throw new SAXException(
              "Error, Filter tag should have a 'type' attribute at line " + xml_location.
              getLineNumber());
    }

    // FROM CLAUSE AND WHERE CLAUSE
    treatSqlFrom(current_attribute.getSqlFrom());

    currentAttributeFilter = whereClause.newAttributeFilter(current_attribute);
    String current_filter_type = new String(attrs.getValue("type"));

    currentAttributeFilter.setNot(false);
    // is not ?
    if (current_filter_type.startsWith("NOT ")) {
      current_filter_type = current_filter_type.replaceFirst("NOT ", "");
      currentAttributeFilter.setNot(true);
    }
    currentAttributeFilter.setFilterType(current_filter_type);

    // Like and exact filters take their value from the Filter element; set and interval filters
    // take it from their item or min and max children.
    if (currentAttributeFilter.isSet() == false && currentAttributeFilter.
            isInterval() == false) {
      if (attrs.getValue("value") == null) {
        throw new SAXException(
                "Error, Attribute tag should have a 'value' attribute at line "
                + xml_location.getLineNumber());
      }

      String value = new String(attrs.getValue("value"));
      currentAttributeFilter.setValue(value);
    }
  }

  public void startElementmin(String nameSpaceUri, Attributes attrs) throws SAXException,
          X2dbiException {
    // Min elements are ignored unless the current filter is an interval, and only then is a
    // missing value rejected.
    if (currentAttributeFilter.isInterval()) {
      if (attrs.getValue("value") == null) {
        throw new SAXException(
                "Error, Attribute tag should have a 'value' attribute at line "
                + xml_location.getLineNumber());
      }

      String value = new String(attrs.getValue("value"));
      currentAttributeFilter.setMinValue(value);
    }
  }

  public void startElementmax(String nameSpaceUri, Attributes attrs) throws SAXException,
          X2dbiException {
    // Same rule as startElementmin, for the upper bound.
    if (currentAttributeFilter.isInterval()) {
      if (attrs.getValue("value") == null) {
        throw new SAXException(
                "Error, Attribute tag should have a 'value' attribute at line "
                + xml_location.getLineNumber());
      }

      String value = new String(attrs.getValue("value"));
      currentAttributeFilter.setMaxValue(value);
    }
  }

  public void startElementitem(String nameSpaceUri, Attributes attrs) throws SAXException,
          X2dbiException {
    logger.debug("startElementitem begin");
    if (currentAttributeFilter.isSet()) {
      if (attrs.getValue("value") == null) {
        throw new SAXException(
                "Error, Attribute tag should have a 'value' attribute at line "
                + xml_location.getLineNumber());
      }

      String item = new String(attrs.getValue("value"));
      logger.debug("item value is: " + item);

      // String items are stored whole, spaces included, while numeric items are split on
      // whitespace, so one item holding 1 2 3 adds three values.
      if (current_attribute.getType().equals("string")) {
        currentAttributeFilter.addValue(item);
      } else {
        // split item by white spaces. used for numeric
        String[] items = item.trim().split("\\s+");
        if (current_attribute.getType().equals("numeric")) {
          for (String value : items) {
            if (!isNumeric(value)) {
              throw new X2dbiException("A value in tag Filter is not numeric as expected '" + value + "'");
            }
            currentAttributeFilter.addValue(value);
          }
        }
      }
    }
    logger.debug("startElementitem end");
  }

  /**
   * Nothing is left to do here, because newAttributeFilter already placed the filter in
   * whereClause.
   */
  public void endElementFilter(String nameSpaceUri, String data) {
    logger.debug("endElementFilter begin");
    logger.debug("endElementFilter end");
  }

  /**
   * Adds only the SQL name and no FROM fragment, so its table must already be joined by another
   * element.
   */
  public void startElementOrderBy(String nameSpaceUri, Attributes attrs) throws
          SAXException, X2dbiException {
    String attribute_id = attrs.getValue("name");
    if (attribute_id == null) {
      throw new SAXException(
              "Error, OrderBy tag should have a 'name' attribute at line " + xml_location.
              getLineNumber());
    }
    X2dbiAttribute order_attribute = x2dbi_datasets.getAttribute(attribute_id);
    sql_orderby_list.add(order_attribute.getSqlName());
  }

  /**
   * Returns the live list, so changes made by the caller affect this handler.
   */
  public ArrayList<String> getX2dbiAttributeIdList() {
    return arrAttributeId;
  }

  public ArrayList<String> getOriginalX2dbiAttributeList() {
    return arrOriginalAttributeId;
  }

  /**
   * Must be set before Attribute elements are parsed to take effect; resetSql does not clear it.
   */
  public void setParsingUrl(boolean urlParsing) {
    this.parsingUrl = urlParsing;
  }
}
