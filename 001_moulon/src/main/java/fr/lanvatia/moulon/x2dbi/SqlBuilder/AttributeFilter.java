/*
 * Turns one filter on a dataset attribute into a SQL condition string. The caller creates an
 * instance and calls setNot and setFilterType. It then supplies values through setValue,
 * setMinValue and setMaxValue, or addValue, depending on the kind. getSql later switches on the
 * kind to build a like, exact, interval or set condition. Every stored value has its single quotes
 * doubled before it goes into the SQL text, numeric attributes are checked with Float.parseFloat,
 * and the not flag turns each form into its negation.
 */
package fr.lanvatia.moulon.x2dbi.SqlBuilder;

import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiAttribute;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class AttributeFilter {

  private static final Logger logger = Logger.getLogger(AttributeFilter.class);
  /**
   * When true, getSql builds the negated form of whichever filter kind is chosen.
   */
  private boolean not = false;
  private X2dbiAttribute attribute = null;
  private FilterType filterType = null;
  private String value = null;
  private String min_value = null;
  private String max_value = null;
  /**
   * Set items in insertion order, already quote-escaped by addValue; duplicates are kept.
   */
  private ArrayList<String> arr_value = new ArrayList<String>();

  public AttributeFilter(X2dbiAttribute current_attribute) {
    this.attribute = current_attribute;
  }

  public void setNot(boolean not) {
    this.not = not;
  }

  /**
   * Any string other than set, interval or like, including an unknown one, falls back to exact.
   */
  public void setFilterType(String current_filter_type) {
    if (current_filter_type.equals("set")) {
      filterType = FilterType.set;
    } else if (current_filter_type.equals("interval")) {
      filterType = FilterType.interval;
    } else if (current_filter_type.equals("like")) {
      filterType = FilterType.like;
    } else {
      filterType = FilterType.exact;
    }
  }

  public boolean isSet() {
    if (filterType == FilterType.set) {
      return true;
    }
    return false;
  }

  public boolean isInterval() {
    if (filterType == FilterType.interval) {
      return true;
    }
    return false;
  }

  public boolean isLike() {
    if (filterType == FilterType.like) {
      return true;
    }
    return false;
  }

  public boolean isExact() {
    if (filterType == FilterType.exact) {
      return true;
    }
    return false;
  }

  public void setValue(String value) {
    // Doubling single quotes keeps the value inside its quoted SQL literal, e.g. l'eau becomes
    // l''eau.
    this.value = value.replace("'", "''");
  }

  /**
   * Returns null when no filter type has been set, because no branch matches.
   */
  public String getSql() throws X2dbiException {
    String current_where = null;
    if (isLike()) {
      if (this.value == null) {
        throw new X2dbiException(
                "The filter 'like' can only be applied if value is null");
      }
      // check that attribute is a string
      if (!this.attribute.getType().equals("string")) {
        throw new X2dbiException(
                "The filter 'like' can only be applied on attibute of type 'string'. The "
                + attribute.getXmlId() + " is of type " + this.attribute.getType());
      }
      if (not) {
        // The value is wrapped in % on both sides, so value ab matches any text containing ab,
        // case-insensitively through ILIKE.
        current_where = this.attribute.getSqlName() + " NOT ILIKE '%" + value + "%'";
      } else {
        current_where = this.attribute.getSqlName() + " ILIKE '%" + value + "%'";
      }
    } else if (isExact()) {
      if (this.value == null) {
        throw new X2dbiException(
                "The filter 'like' can only be applied if value is null");
      }
      String strValue = this.value;
      // Any type other than numeric is quoted as a literal, while numeric values go in bare after
      // checkNumeric, e.g. 3.5 gives col=3.5 and text x gives col='x'.
      if (!this.attribute.getType().equals("numeric")) {
        strValue = "'" + this.value + "'";
      } else {
        checkNumeric(this.value);
      }
      if (not) {
        current_where = this.attribute.getSqlName() + "!=" + strValue;
      } else {
        current_where = this.attribute.getSqlName() + "=" + strValue;
      }
    } else if (isInterval()) {
      return getSqlInterval();
    } else if (isSet()) {
      return getSqlSet();
    }
    return current_where;
  }

  /**
   * Numeric attributes give (col IN (1, 2)). Other types give one ILIKE term per item joined by
   * OR, or, when negated, NOT ILIKE terms joined by AND so that no item matches.
   */
  private String getSqlSet() throws X2dbiException {
    String items = null;
    if (this.attribute.getType().equals("numeric")) {
      items = "(";
      Iterator<String> iter = arr_value.iterator();
      while (iter.hasNext()) {
        String item = iter.next();
        checkNumeric(item);
        items += item;
        if (iter.hasNext()) {
          items += ", ";
        }
      }
      items += ")";
      if (not) {
        items = "(" + this.attribute.getSqlName() + " NOT IN " + items + ")";
      } else {
        items = "(" + this.attribute.getSqlName() + " IN " + items + ")";
      }
    } else {
      // string type
      items = "("; // for all items in set
      Iterator<String> iter = arr_value.iterator();
      while (iter.hasNext()) {
        // Items carry no % wildcards, so each is a case-insensitive whole-value match unless the
        // item text holds wildcards itself.
        String item = " '" + iter.next() + "'";
        if (not) {
          items += "(" + this.attribute.getSqlName() + " NOT ILIKE" + item + ")";
        } else {
          items += "(" + this.attribute.getSqlName() + " ILIKE " + item + ")";
        }
        if (iter.hasNext()) {
          if (not) {
            items += " AND ";
          } else {
            items += " OR ";
          }
        }
      }
      items += ")";
    }
    return items;
  }

  /**
   * Bounds are exclusive. With one bound, that single comparison is returned. With both, min 1 and
   * max 5 give ((c > 1) AND (c < 5)), or ((c < 1) OR (c > 5)) when negated, the complement of the
   * range.
   */
  private String getSqlInterval() throws X2dbiException {
    String strMin = getSqlIntervalMinValue();
    String strMax = getSqlIntervalMaxValue();
    if (strMin == null && strMax == null) {
      throw new X2dbiException(
              "min and max values are null");
    } else if (strMin == null) {
      return strMax;
    } else if (strMax == null) {
      return strMin;
    }

    String current_where = "(" + strMin;
    if (not) {
      current_where += " OR " + strMax + ")";
    } else {
      current_where += " AND " + strMax + ")";
    }
    return current_where;
  }

  private String getSqlIntervalMaxValue() throws X2dbiException {
    if (this.max_value == null) {
      return null;
    }
    String strValue = this.max_value;
    // Strings are quoted, numerics are validated, and any other type is inserted as given.
    if (this.attribute.getType().equals("string")) {
      strValue = "'" + this.max_value + "'";
    } else if (this.attribute.getType().equals("numeric")) {
      checkNumeric(this.max_value);
    }
    // Negation flips the upper bound to >, the outside of the range on that side.
    if (not) {
      strValue = "(" + this.attribute.getSqlName() + " > " + strValue + ")";
    } else {
      strValue = "(" + this.attribute.getSqlName() + " < " + strValue + ")";
    }
    return strValue;
  }

  private String getSqlIntervalMinValue() throws X2dbiException {
    if (this.min_value == null) {
      return null;
    }
    String strValue = this.min_value;
    if (this.attribute.getType().equals("string")) {
      strValue = "'" + this.min_value + "'";
    } else if (this.attribute.getType().equals("numeric")) {
      checkNumeric(this.min_value);
    }
    // Negation flips the lower bound to <, mirroring getSqlIntervalMaxValue.
    if (not) {
      strValue = "(" + this.attribute.getSqlName() + " < " + strValue + ")";
    } else {
      strValue = "(" + this.attribute.getSqlName() + " > " + strValue + ")";
    }
    return strValue;
  }

  public void setMinValue(String value) {
    // A null bound leaves that side of the interval open in getSqlInterval.
    this.min_value = value == null ? null : value.replace("'", "''");
  }

  public void setMaxValue(String value) {
    this.max_value = value == null ? null : value.replace("'", "''");
  }

  public void addValue(String item) {
    logger.debug("item value is: " + item.replace("'", "''"));
    arr_value.add(item.replace("'", "''"));
  }

  /**
   * The value is only checked, not converted, so the original text is what reaches the SQL.
   */
  private static void checkNumeric(String input) throws X2dbiException {
    try {
      Float.parseFloat(input);
    } catch (NumberFormatException e) {
      throw new X2dbiException("A value in tag Filter is not numeric as expected '" + input + "'");
    }
  }

  public X2dbiAttribute getAttribute() {
    return this.attribute;
  }

  public boolean isNot() {
    return not;
  }
}
