/*
 * Turns a parsed XML query into one PostgreSQL SELECT statement. The startElement and endElement
 * callbacks fill shared lists of SELECT columns, FROM fragments, WHERE conditions and ORDER BY
 * columns, using definitions looked up in X2dbiDatasets. privGetSql joins these lists when getSql,
 * getSqlCount or getSqlLimit is called. A Dataset element must come before the Attribute and
 * Filter elements that read current_dataset. A Filter sets current_attribute, current_filter_type
 * and current_where; its min, max or item children extend the condition, and endElementFilter
 * closes and stores it. When setPersonId has been called, access-rights clauses are added at
 * assembly time.
 */
package fr.lanvatia.moulon.proticport.x2dbi;

import fr.lanvatia.moulon.proticport.model.exceptions.X2dbiException;
import fr.lanvatia.moulon.proticport.x2dbi.datasets.X2dbiAttribute;
import fr.lanvatia.moulon.proticport.x2dbi.datasets.X2dbiDataset;
import fr.lanvatia.moulon.proticport.x2dbi.datasets.X2dbiDatasets;
import fr.lanvatia.moulon.proticport.x2dbi.helper.SqlHelper;
import fr.lanvatia.moulon.utils.SaxBaseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HandlerXquery extends SaxBaseHandler {

 private static final Logger logger = Logger.getLogger((HandlerXquery.class));
 String current_dataset_id;
 X2dbiDatasets x2dbi_datasets;
 /**
  * FROM fragments in insertion order; privGetSql joins them with commas.
  */
 ArrayList<String> sql_from_list;
 /**
  * Table names or aliases of the fragments in sql_from_list, used by treatSqlFrom to add each
  * table only once.
  */
 ArrayList<String> sql_from_table_list;
 ArrayList<String> sql_where_list;
 ArrayList<String> sql_select_list;
 ArrayList<String> sql_orderby_list;
 /**
  * Ids of datasets already opened in this query; an empty stack marks the start of a new query.
  */
 Stack<String> dataset_id_stack;
 /**
  * Ids named in the links of every dataset opened so far; startElementDataset accepts any dataset
  * found here.
  */
 Stack<String> dataset_id_stack_linkable;
 X2dbiDataset current_dataset;
 X2dbiAttribute current_attribute;
 /**
  * State of the Filter being parsed: its type without any NOT prefix, the condition built so far,
  * and whether NOT was given.
  */
 String current_filter_type;
 String current_where;
 Long person_id;
 boolean current_NOT;
 /**
  * When true, privGetSql leaves out ORDER BY; getSqlCount sets it, while getSql and getSqlLimit
  * clear it.
  */
 boolean sql_count;
 /**
  * Every selected attribute id, including ones pulled in for URLs; used to avoid selecting an
  * attribute twice.
  */
 private ArrayList<String> arrAttributeId = new ArrayList<String>();
 /**
  * Only the attribute ids named in Attribute elements, without the URL-appended ones.
  */
 private ArrayList<String> arrOriginalAttributeId = new ArrayList<String>();
 /* Set to false by default */
 private boolean parsingUrl = false;

 public HandlerXquery(X2dbiDatasets x2dbi_datasets) {
  this.x2dbi_datasets = x2dbi_datasets;
  resetSql();
 }

 /**
  * Accepts whatever Float.parseFloat accepts, such as "12", "-3.5" or "1e3"; null, "" and "abc"
  * give false because their exceptions are caught.
  */
 private boolean isNumeric(String str) {
  try {
   Float.parseFloat(str);
  } catch (Exception e) {
   return false;
  }
  return true;
 }

 /**
  * Clears the clause lists, the dataset stacks, the person id and the flags, but keeps the
  * attribute id lists, parsingUrl and the current filter state; setPersonId must therefore come
  * after it.
  */
 public void resetSql() {
  sql_from_list = new ArrayList<String>();
  sql_from_table_list = new ArrayList<String>();
  sql_where_list = new ArrayList<String>();
  sql_select_list = new ArrayList<String>();
  sql_orderby_list = new ArrayList<String>();
  dataset_id_stack = new Stack<String>();
  dataset_id_stack_linkable = new Stack<String>();
  person_id = null;
  current_NOT = false;
  sql_count = false;
 }

 public void setPersonId(long id) {
  person_id = id;
 }

 public String getSqlCount() throws X2dbiException {
  String strQuery;
  sql_count = true;

  // The DISTINCT query becomes a counted subquery, e.g. SELECT COUNT (*) FROM (SELECT DISTINCT t.a
  // AS x FROM t) AS TABLECOUNT; because sql_count is set first, the inner query has no ORDER BY.
  strQuery = "SELECT COUNT (*) FROM (" + privGetSql() + ") AS TABLECOUNT;";
  logger.debug("strQuery:\n" + strQuery);
  return (strQuery);
 }

 public String getSql() throws X2dbiException {
  sql_count = false;
  return privGetSql();
 }

 public String getSqlLimit(long limit, Integer offset) throws X2dbiException {
  sql_count = false;
  String sql;
  sql = privGetSql();
  // With limit 10 and offset 20 this ends in LIMIT 10 OFFSET 20; offset must not be null, since
  // toString is called on it.
  return sql + " LIMIT " + limit + " OFFSET " + offset.toString() + ";";
 }

 /**
  * Builds SELECT DISTINCT columns, then FROM, then the WHERE conditions joined with AND, then
  * ORDER BY unless sql_count is set.
  */
 private String privGetSql() throws X2dbiException {
  logger.debug("privGetSql begin");

  String sql = new String();
  sql = "SELECT DISTINCT ";
  Iterator iter = sql_select_list.iterator();
  while (iter.hasNext()) {
   sql += (String) iter.next();
   if (iter.hasNext()) {
    sql += ", ";
   }
  }
  iter = sql_from_list.iterator();
  String from = new String();
  while (iter.hasNext()) {
   from +=( (String) iter.next()).trim();
   if (iter.hasNext()) {
    from += ", ";
   }
  }
  // Sometime there is something like " FROM xxx, INNER JOIN yyy ON (cond1) LEFT JOIN zzz ON (cond2)"
  // that is a syntax error for PostgreSQL. We need to remove the comma before "LEFT JOIN", "INNER JOIN" and "LEFT OUTER JOIN"
  Pattern comma_left_join = Pattern.compile(",(\\s)+LEFT(\\s)+JOIN",Pattern.CASE_INSENSITIVE); // where Pattern.CASE_INSENSITIVE make it case-insensitive default is case sensitive
  // For the from list ["a", "LEFT JOIN b ON (x)"], the joined text "a, LEFT JOIN b ON (x)" becomes
  // "a LEFT JOIN b ON (x)". This pattern allows only whitespace between LEFT and JOIN, so "LEFT
  // OUTER JOIN" is left for the third replacement.
  Matcher match_left_join = comma_left_join.matcher(from);
  from = match_left_join.replaceAll(" LEFT JOIN");
  Pattern comma_inner_join = Pattern.compile(",(\\s)+INNER(\\s)+JOIN",Pattern.CASE_INSENSITIVE); // where Pattern.CASE_INSENSITIVE make it case-insensitive default is case sensitive
  Matcher match = comma_inner_join.matcher(from);
  from = match.replaceAll(" INNER JOIN");
  Pattern comma_left_outer_join = Pattern.compile(",(\\s)+LEFT(\\s)+OUTER(\\s)+JOIN",Pattern.CASE_INSENSITIVE); // where Pattern.CASE_INSENSITIVE make it case-insensitive default is case sensitive
  Matcher match_left_outer_join = comma_left_outer_join.matcher(from);
  from = match_left_outer_join.replaceAll(" LEFT OUTER JOIN");


  if (person_id != null) {
   logger.debug("setting SqlrightsFrom for user id " + person_id);
   // The rights FROM text is appended as is, with no comma added before it.
   from += x2dbi_datasets.getAuthdb().getSqlrightsFrom();
  }

  sql += " FROM " + from;

  if (person_id != null) {
   // Both rights conditions go into sql_where_list itself, so they are ANDed with the dataset and
   // filter conditions below.
   sql_where_list.add(x2dbi_datasets.getAuthdb().getSqlrightsWhere());
   sql_where_list.add(x2dbi_datasets.getAuthdb().getSqlWhere(person_id));
   logger.debug("setting sql_where_list for user id " + person_id);
  }

  iter = sql_where_list.iterator();
  String where = new String();
  while (iter.hasNext()) {
   where +=((String) iter.next()).trim();
   if (iter.hasNext()) {
    where += " AND ";
   }
  }
  where.trim();

  if (where != null && !where.equals("")) {
   sql += " WHERE " + where;
  }

  // Skipped for the count query, where ordering the counted subquery would not change the count.
  if (!sql_count) {
   iter = sql_orderby_list.iterator();
   String orderby = new String();
   while (iter.hasNext()) {
    orderby +=((String) iter.next()).trim();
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

 public void startElementQuery(String nameSpaceUri, Attributes attrs)
         throws SAXException {
 }

 /**
  * Opens a dataset: checks that it can be linked to those already in the query, records it and its
  * links, then adds its WHERE condition and FROM fragments.
  */
 public void startElementDataset(String nameSpaceUri, Attributes attrs)
         throws SAXException, X2dbiException {
  current_dataset_id = attrs.getValue("name");
  if (current_dataset_id == null) {
   logger.info("no name attribute at line " + this.xml_location.getLineNumber());
   throw new SAXException(
           "Error, Dataset tag should have a 'name' attribute at line "
           + this.xml_location.getLineNumber());
  }
  this.current_dataset = this.x2dbi_datasets.getDataset(current_dataset_id);
  logger.debug("dataset " + current_dataset_id + " found");

  // We may not check for linkage when we start a new Query (eg. new xquery)
  boolean link_ok = false;
  // The first dataset of a query is always accepted. So is a dataset already in the query, or one
  // named in the links of an earlier dataset.
  if (dataset_id_stack.size() == 0 || dataset_id_stack.contains(current_dataset_id)) {
   link_ok = true;
  } else {
   // We check if this dataset is linked from a dataset already in the query
   if (this.dataset_id_stack_linkable.contains(current_dataset_id)) {
    link_ok = true;
   }
  }

  // Otherwise the dataset is accepted when one of its own links names a dataset that is already in
  // the query or already linkable, so links work in both directions.
  if (!link_ok) {
   Iterator it = this.current_dataset.getLinks().iterator();
   while (it.hasNext()) {
    String link = (String) it.next();
    if (this.dataset_id_stack.contains(link)) {
     link_ok = true;
    } else if (this.dataset_id_stack_linkable.contains(link)) {
     link_ok = true;
    }
   }
  }
  if (!link_ok) {
   throw new X2dbiException("The dataset " + current_dataset_id + " can not be added in this Xquery.");
  }
  this.dataset_id_stack.push(current_dataset_id);

  // Every link of the accepted dataset becomes linkable for later Dataset elements; the same id
  // may be added more than once.
  Iterator it = this.current_dataset.getLinks().iterator();
  while (it.hasNext()) {
   String link = (String) it.next();
   this.dataset_id_stack_linkable.add(link);
  }
  
  // WHERE CLAUSE
  String current_sql_where = this.current_dataset.getSqlWhere();
  if (current_sql_where != null) {
   logger.debug("current_sql_where : " + current_sql_where);
   // A dataset met twice adds its condition only once.
   if (!this.sql_where_list.contains(current_sql_where)) {
    this.sql_where_list.add(current_sql_where);
   }
  }
  //FROM CLAUSE
  Iterator<String> iter = this.current_dataset.getSqlFroms().iterator();
  while (iter.hasNext()) {
   String local_sql_from = (String) iter.next();
   treatSqlFrom(local_sql_from);
  }
 }

 /**
  * Normalises a FROM fragment and adds it unless a fragment with the same table name or alias is
  * already present; a null fragment, or one where no name is found, raises X2dbiException.
  */
 private void treatSqlFrom(String sql_from) throws X2dbiException{
  if (sql_from == null) {
    throw new X2dbiException("Error in treatSqlFrom: sqL is null ");
  }
  logger.debug("treatSqlFrom begin for sql_from : " + sql_from);
  sql_from = sql_from.replaceAll("\\n", "");
  // Newlines are removed and whitespace runs collapsed to one space, so the fragment is a single
  // line before its table name is taken.
  sql_from = sql_from.replaceAll("\\s+", " ");

  String table_name = SqlHelper.getTableNameOrAlias(sql_from);
  logger.info("table name or alias = " + table_name + " for SQL input : " + sql_from);
  if (table_name != null) {
    // A second fragment for a known table is not added to FROM again; instead, if SqlHelper splits
    // it on its ON clause, the second element of that split is added to the WHERE conditions.
    if (this.sql_from_table_list.contains(table_name)) {
      // already exits let's see if we have a "on" clause.
      ArrayList<String> on = SqlHelper.splitOnOnClause(sql_from);
      if (on != null) {
        // We get the right condition (on) to append in WHERE
        this.sql_where_list.add(on.get(1));
      }
    } else {
      this.sql_from_table_list.add(table_name);
      this.sql_from_list.add(sql_from);
    }
    logger.debug("treatSqlFrom end for sql_from : " + sql_from);
  } else {
    throw new X2dbiException("Error : table name or alias not found in SQL : " + sql_from);
  }
 }

 /**
  * Selects an attribute of the current dataset, so a Dataset element must come first; an attribute
  * already selected is skipped.
  */
 public void startElementAttribute(String nameSpaceUri, Attributes attrs)
         throws SAXException, X2dbiException {
  String attribute_id = attrs.getValue("name");
  if (attribute_id == null) {
   throw new SAXException(
           "Error, Attribute tag should have a 'name' attribute at line "
           + this.xml_location.getLineNumber());
  }
  if (!this.current_dataset.getAttributes().contains(attribute_id)) {
   throw new X2dbiException("The dataset does not have this attribute " + attribute_id);
  }

  // We add the SQL select only if the attribute is used somewhere in the XQuery.
  // We check that this is ont our attribute list
  if (!this.arrAttributeId.contains(attribute_id)) {
   X2dbiAttribute attr = this.x2dbi_datasets.getAttribute(attribute_id);
   // The attribute id becomes the column alias, e.g. SQL name t.col and id age give t.col AS age.
   this.sql_select_list.add(attr.getSqlName() + " AS " + attribute_id);
   treatSqlFrom(attr.getSqlFrom());

   // For filtering the record
   this.arrAttributeId.add(attribute_id);
   // To keep the record in the zip file request
   this.arrOriginalAttributeId.add(attribute_id);
   /**
   * When parsing URLs, the attribute appended to this attribute's URL is selected too.
   */
   if(this.parsingUrl){
       // The appended attribute goes only into arrAttributeId, not arrOriginalAttributeId, and is
       // not checked against the current dataset.
       logger.debug("parsingUrl "+parsingUrl);
      if(attr.hasUrl()){
       String appendId = attr.getUrlAppendAttributeId();
       logger.debug("appendId "+appendId);
       if(!this.arrAttributeId.contains(appendId)){
        X2dbiAttribute attributeToAppend = this.x2dbi_datasets.getAttribute(appendId);
        this.sql_select_list.add(attributeToAppend.getSqlName() + " AS " + appendId);
        treatSqlFrom(attributeToAppend.getSqlFrom());
        this.arrAttributeId.add(appendId);
       }
      }
    }
  }
 }

 /**
  * Starts a filter on an attribute of the current dataset and adds that attribute's FROM fragment.
  * like and attribut filters build their whole condition here; set and interval filters start
  * empty and are filled by item, min and max.
  */
 public void startElementFilter(String nameSpaceUri, Attributes attrs)
         throws SAXException, X2dbiException {
  String attribute_id = attrs.getValue("name");
  if (attribute_id == null) {
   throw new SAXException(
           "Error, Attribute tag should have a 'name' attribute at line "
           + this.xml_location.getLineNumber());

  }
  if (!this.current_dataset.getAttributes().contains(attribute_id)) {
   throw new X2dbiException("The dataset does not have this attribute " + attribute_id);
  }
  this.current_attribute = this.x2dbi_datasets.getAttribute(attribute_id);
  if (attrs.getValue("type") == null) {
   throw new SAXException(
           "Error, Filter tag should have a 'type' attribute at line "
           + this.xml_location.getLineNumber());
  }

  this.treatSqlFrom(this.current_attribute.getSqlFrom());
  this.current_filter_type = new String(attrs.getValue("type"));

  this.current_NOT = false;
  // A type of "NOT like" becomes "like" with current_NOT true; the type is then compared exactly,
  // so any other type leaves current_where empty.
  if (this.current_filter_type.startsWith("NOT ")) {
   this.current_filter_type = this.current_filter_type.replaceFirst("NOT ",
           "");
   this.current_NOT = true;
  }
  this.current_where = new String();

  // Filter types: set, interval, like or attribut
  if (this.current_filter_type.equals("set")) {
   this.current_where = "";
  } else if (this.current_filter_type.equals("interval")) {
   this.current_where = "";
  } else {
    if (attrs.getValue("value") == null) {
      throw new SAXException(
              "Error, Attribute tag should have a 'value' attribute at line "
              + this.xml_location.getLineNumber());
    }
    String value = new String(attrs.getValue("value"));

    if (this.current_filter_type.equals("like")) {
      if (!this.current_attribute.getType().equals("string")) {
        throw new X2dbiException("The filter 'like' can only be applied on attibute of type 'string'. The " + attribute_id + " is of type " + this.current_attribute.getType());
      }
      if (this.current_NOT) {
        // Single quotes are doubled and the value is wrapped in %, so O'Neil gives col ILIKE
        // '%O''Neil%', a case-insensitive substring match.
        this.current_where = this.current_attribute.getSqlName() + " NOT ILIKE '%"
                + value.replace("'", "''") + "%'";
      } else {
        this.current_where = this.current_attribute.getSqlName() + " ILIKE '%"
                + value.replace("'", "''") + "%'";
      }
    } else if (this.current_filter_type.equals("attribut")) {
      // For a numeric attribute the value stays unquoted but must parse as a number, e.g. col=42;
      // other types are quoted, e.g. col='abc', and NOT turns = into !=.
      if (!this.current_attribute.getType().equals("numeric")) {
        value = "'" + value.replace("'", "''") + "'";
      } else if (!isNumeric(value)) {
        throw new X2dbiException("A value in tag Filter is not numeric as expected '" + value + "'");
      }
      if (this.current_NOT) {
        this.current_where = this.current_attribute.getSqlName() + "!=" + value;
      } else {
        this.current_where = this.current_attribute.getSqlName() + "=" + value;
      }
    }
  }
 }

 /**
  * Adds the lower bound of an interval filter and ignores other filter types; it relies on
  * startElementFilter having set current_attribute.
  */
 public void startElementmin(String nameSpaceUri, Attributes attrs)
         throws SAXException, X2dbiException {
  if (this.current_filter_type.equals("interval")) {
   if (attrs.getValue("value") == null) {
    throw new SAXException(
            "Error, Attribute tag should have a 'value' attribute at line "
            + this.xml_location.getLineNumber());
   }
   String value = new String(attrs.getValue("value"));
   value = intervalBound(value);
   // NOT takes the complement of each strict comparison and joins the bounds with OR. With min 1
   // and max 5 this gives ((c > 1) AND (c < 5)), or under NOT ((c <= 1) OR (c >= 5)). The closing
   // parenthesis is added in endElementFilter.
   if (this.current_NOT) {
    value = "(" + this.current_attribute.getSqlName() + " <= " + value + ")";
   } else {
    value = "(" + this.current_attribute.getSqlName() + " > " + value + ")";
   }

   // Min and max may come in either order, since whichever comes first opens the parenthesis.
   if (this.current_where.equals("")) {
    this.current_where += "(" + value;
   } else if (this.current_NOT) {
    this.current_where += " OR " + value;
   } else {
    this.current_where += " AND " + value;
   }
  }
 }

 /**
  * Adds the upper bound in the same way as startElementmin, using < or, under NOT, >=.
  */
 public void startElementmax(String nameSpaceUri, Attributes attrs)
         throws SAXException, X2dbiException {
  if (this.current_filter_type.equals("interval")) {
   if (attrs.getValue("value") == null) {
    throw new SAXException(
            "Error, Attribute tag should have a 'value' attribute at line "
            + this.xml_location.getLineNumber());
   }
   String value = new String(attrs.getValue("value"));
   value = intervalBound(value);
   if (this.current_NOT) {
    value = "(" + this.current_attribute.getSqlName() + " >= " + value + ")";
   } else {
    value = "(" + this.current_attribute.getSqlName() + " < " + value + ")";
   }

   if (this.current_where.equals("")) {
    this.current_where += "(" + value;
   } else if (this.current_NOT) {
    this.current_where += " OR " + value;
   } else {
    this.current_where += " AND " + value;
   }
  }
 }

 /**
  * Numeric attributes need a parsable number and stay unquoted; any other type is quoted with
  * single quotes doubled, so it's becomes 'it''s'.
  */
 private String intervalBound(String value) throws X2dbiException {
  if (this.current_attribute.getType().equals("numeric")) {
   if (!isNumeric(value)) {
    throw new X2dbiException("A value in tag Filter is not numeric as expected '" + value + "'");
   }
   return value;
  }
  return "'" + value.replace("'", "''") + "'";
 }

 /**
  * Adds one item of a set filter; other filter types ignore it.
  */
 public void startElementitem(String nameSpaceUri, Attributes attrs)
         throws SAXException, X2dbiException {
  logger.debug("startElementitem begin");
  if (this.current_filter_type.equals("set")) {
   if (attrs.getValue("value") == null) {
    throw new SAXException(
            "Error, Attribute tag should have a 'value' attribute at line "
            + this.xml_location.getLineNumber());
   }
   String item = new String(attrs.getValue("value"));
   logger.debug("item value is: " + item);
   if (!this.current_attribute.getType().equals("numeric")) {
    item = "'" + item.replace("'", "''") + "'";
   }

    // The value is split on whitespace, so a single numeric item "1 2 3" gives (col IN (1, 2, 3));
    // a blank numeric value splits into one empty string, fails isNumeric and raises
    // X2dbiException.
    String delims = "\\s+";
    String[] items = item.trim().split(delims);
    if(this.current_attribute.getType().equals("numeric")){
        for(String i : items){
            if(!isNumeric(i)){
              throw new X2dbiException("A value in tag Filter is not numeric as expected '"+i+"'");
            }
        }
    }

   if (this.current_attribute.getType().equals("numeric")) {
    if (this.current_NOT) {
     item = "(" + this.current_attribute.getSqlName() + " NOT IN (";
    } else {
     item = "(" + this.current_attribute.getSqlName() + " IN (";
    }
    for(String i : items){
      item+= i+", ";
    }
    // Removes the ", " left after the last number.
    item = item.replaceAll(", $","");
    item += "))";
   } else {
    // A non-numeric value is kept whole and matched with ILIKE without wildcards, which is a
    // case-insensitive equality.
    if (this.current_NOT) {
     item = "(" + this.current_attribute.getSqlName() + " NOT ILIKE" + item
             + ")";
    } else {
     item = "(" + this.current_attribute.getSqlName() + " ILIKE " + item + ")";
    }
   }

   // Items are joined with OR, or with AND under NOT, so two text items a and b give ((col ILIKE
   // 'a') OR (col ILIKE 'b')) once endElementFilter closes the parenthesis.
   if (this.current_where.equals("")) {
    this.current_where += "(" + item;
   } else if (this.current_NOT) {
    this.current_where += " AND " + item;
   } else {
    this.current_where += " OR " + item;
   }
  }
  logger.debug("startElementitem end");
 }

 /**
  * Closes the parenthesis opened by the first item or bound of a set or interval filter, then
  * stores the finished condition.
  */
 public void endElementFilter(String nameSpaceUri, String data) {
  logger.debug("endElementFilter begin");
  if (this.current_filter_type.equals("set")) {
   this.current_where += ")";
  } else if (this.current_filter_type.equals("interval")) {
   this.current_where += ")";
  }
  if (this.current_where != null) {
   this.sql_where_list.add(this.current_where);
  }
  logger.debug("endElementFilter end");
 }

 public void startElementOrderBy(String nameSpaceUri, Attributes attrs)
         throws SAXException, X2dbiException {
  String attribute_id = attrs.getValue("name");
  if (attribute_id == null) {
   throw new SAXException(
           "Error, OrderBy tag should have a 'name' attribute at line "
           + this.xml_location.getLineNumber());
  }
  X2dbiAttribute order_attribute = this.x2dbi_datasets.getAttribute(attribute_id);
  // Adds the attribute's SQL expression to ORDER BY in element order, without checking the current
  // dataset.
  this.sql_orderby_list.add(order_attribute.getSqlName());
 }

 public ArrayList<String> getX2dbiAttributeIdList() {
   // Returns the live list, including attributes added for URLs.
   return arrAttributeId;
 }
 
 public ArrayList<String> getOriginalX2dbiAttributeList(){
   return arrOriginalAttributeId;
 }

 /**
  * Sets whether selected attributes that have a URL also pull in the attribute
  * appended to that URL.
  * @param value
  */

 public void setParsingUrl(boolean value){
    // Takes effect only for Attribute elements parsed after the call.
    parsingUrl = value;
 }
}
