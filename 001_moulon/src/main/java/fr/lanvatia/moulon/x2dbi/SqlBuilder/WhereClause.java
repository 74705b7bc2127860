/*
 * Builds a query's WHERE clause from two sources: raw SQL conditions added as strings and
 * attribute filters created through this object. Raw conditions are joined with AND, while filters
 * are grouped per attribute, each group is wrapped in parentheses, and the groups are joined with
 * AND.
 */
package fr.lanvatia.moulon.x2dbi.SqlBuilder;

import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class WhereClause {
    /**
     * Raw conditions in insertion order, with exact duplicates skipped by addSql.
     */
    ArrayList<String> sqlArr         = new ArrayList<String>();
    ArrayList<AttributeFilter> filtersArr   = new ArrayList<AttributeFilter>();

    /**
     * The filter is registered before it is returned, so settings the caller makes afterwards are
     * still read when getSqlWhere runs.
     */
    public AttributeFilter newAttributeFilter( X2dbiAttribute current_attribute) {
        AttributeFilter filter = new AttributeFilter(current_attribute);
        filtersArr.add(filter);
        return filter;
    }

    public void addSql(String sqlrightsWhere) {
        if (!sqlArr.contains(sqlrightsWhere)) {
            sqlArr.add(sqlrightsWhere);
        }
    }

    public String getSqlWhere() throws X2dbiException {
        Iterator<String> iter = sqlArr.iterator();
        String where = new String();
        while (iter.hasNext()) {
            where += iter.next().trim();
            if (iter.hasNext()) {
                where += " AND ";
            }
        }

        HashMap<String, String> hashSqlByAttributeId = new HashMap<String, String>();

        // construction des where pour construire les and et les or
        for (AttributeFilter attFilter : filtersArr) {
            String sql = attFilter.getSql();

            // Within one attribute, a filter marked not is joined with AND and any other with OR;
            // the choice follows the filter being added, not the earlier ones.
            if (hashSqlByAttributeId.containsKey(attFilter.getAttribute().getXmlId())) {
                if (attFilter.isNot()) {
                    hashSqlByAttributeId.put(attFilter.getAttribute().getXmlId(), hashSqlByAttributeId.get(attFilter.getAttribute().getXmlId())  + " AND " + sql);
                } else {
                    hashSqlByAttributeId.put(attFilter.getAttribute().getXmlId(), hashSqlByAttributeId.get(attFilter.getAttribute().getXmlId())  + " OR " + sql);
                }
            } else {
                hashSqlByAttributeId.put(attFilter.getAttribute().getXmlId(), sql);
            }
        }
        // construction des where pour construire les and et les or
        Collection<String> attValues = hashSqlByAttributeId.values();
        if (attValues.size() > 0) {
            if (where != null && !where.trim().equals("")) {
                where += " AND ";
            }
            where += " (";
            iter = attValues.iterator();
            while (iter.hasNext()) {
                where += iter.next().trim();
                if (iter.hasNext()) {
                    where += ") AND (";
                }
            }
            where += ")";
        }
        // With no conditions and no filters, an empty string is returned rather than a bare WHERE.
        if (where != null && !where.trim().equals("")) {
            where = " WHERE " + where;
        }
        return where;
    }

}
