/*
 * Splits simple SQL fragments with regular expressions: around a WHERE keyword, around an ON
 * keyword, and picks out the table name or alias that a FROM or JOIN fragment refers to. The
 * patterns are compiled once into static fields and shared by every call. Both split methods
 * return a two-element list of trimmed parts, or null when the keyword is absent, so callers must
 * check for null.
 */
package fr.lanvatia.moulon.x2dbi.SqlBuilder;

import fr.lanvatia.moulon.x2dbi.X2dbiException;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class SqlHelper {
    private static final Logger logger = Logger.getLogger(SqlHelper.class);

    /**
     * The first group is greedy and matches() must cover the whole string, so the split falls on
     * the last WHERE surrounded by whitespace; "." does not cross line breaks, so each side must
     * sit on one line, apart from the whitespace around the keyword.
     */
    private static Pattern split_on_where_clause = java.util.regex.Pattern
            .compile("^(.+)\\s+WHERE\\s+(.+)$", Pattern.CASE_INSENSITIVE);

    private static Pattern split_on_on_clause = java.util.regex.Pattern
            .compile("^(.+)\\s+ON\\s+(.+)$", Pattern.CASE_INSENSITIVE);

    /**
     * Greedy, so the match runs from the first "(select" to the last closing parenthesis in the
     * string, in any letter case.
     */
    private static Pattern is_internal_select = java.util.regex.Pattern
            .compile("\\(\\s*select.*\\)", Pattern.CASE_INSENSITIVE);

    /**
     * Skips leading whitespace and any run of LEFT, JOIN, OUTER or INNER words, then captures the
     * first remaining non-space token as group 3.
     */
    private static Pattern extract_tablename = java.util.regex.Pattern
            .compile("\\s*((left|join|outer|inner)\\s+)*(\\S+).*$", Pattern.CASE_INSENSITIVE);

    /**
     * Example: "a.x = 1 WHERE b.y = 2" gives ["a.x = 1", "b.y = 2"], and "t WHERE a WHERE b" gives
     * ["t WHERE a", "b"] because the split is on the last keyword.
     */
    static public ArrayList<String> splitOnWhereClause(String sql) throws  X2dbiException {
        logger.debug("splitOnWhereClause begin for " + sql);
        Matcher matcher_on = split_on_where_clause.matcher(sql);
        boolean matchFound_on = matcher_on.matches();
        if (matchFound_on) {
            if (matcher_on.groupCount() != 2) {
                String message = "splitOnWhereClause failed\n";
                int i=0;
                for (i=0; i < matcher_on.groupCount(); i++) {
                    message += i + "| " + matcher_on.group(i)  + "\n";
                }
                message += i + "| " + matcher_on.group(i)  + "\n";
                logger.error(message);
                throw new X2dbiException(message);
            }
            String beforeWhere =  matcher_on.group(1);
            String afterWhere =  matcher_on.group(2);
            ArrayList<String> result = new ArrayList<String>(0);
            result.add(beforeWhere.trim());
            result.add(afterWhere.trim());
            logger.debug("splitOnWhereClause end found : ");
            logger.debug("beforeWhere " + beforeWhere);
            logger.debug("afterWhere " + afterWhere);
            return result;
        } else {
            return null;
        }
    }

     /**
      * Same contract as splitOnWhereClause, using ON: "genes g ON g.id = t.id" gives ["genes g",
      * "g.id = t.id"], and input without ON gives null.
      */
     static public ArrayList<String> splitOnOnClause(String sql) throws X2dbiException {
        logger.debug("splitOnOnClause begin for " + sql);
        Matcher matcher_on = split_on_on_clause.matcher(sql);
        boolean matchFound_on = matcher_on.matches();

        if (matchFound_on) {
            if (matcher_on.groupCount() != 2) {
                String message = "splitOnOnClause failed\n";
                int i=0;
                for (i=0; i < matcher_on.groupCount(); i++) {
                    message += i + "| " + matcher_on.group(i)  + "\n";
                }
                message += i + "| " + matcher_on.group(i)  + "\n";
                logger.error(message);
                throw new X2dbiException(message);
            }
            String beforeWhere =  matcher_on.group(1);
            String afterWhere =  matcher_on.group(2);
            ArrayList<String> result = new ArrayList<String>(0);
            result.add(beforeWhere.trim());
            result.add(afterWhere.trim());
            logger.debug("splitOnOnClause end found : ");
            logger.debug("beforeOn " + beforeWhere);
            logger.debug("afterOn " + afterWhere);
            return result;
        } else {
            return null;
        }
    }


     /**
      * Returns the alias when one follows the table name, otherwise the table name, otherwise
      * null. Example: "LEFT JOIN genes AS g ON g.id = t.id" finds "genes" and then the alias "g";
      * "JOIN genes g ON ..." gives "g" through the ON form; "genes" alone gives "genes".
      */
     static public String getTableNameOrAlias(String incoming_sql) {
        logger.debug(" sql = " + incoming_sql);

        String table_name = null;
        String sql = new String(incoming_sql);
        logger.debug(" sql = " + sql);
        Matcher internal_select_matcher = is_internal_select.matcher(sql);
        // A subquery is replaced by the placeholder "internalselect" so its inner words cannot be
        // taken as the table name, and the second replace removes parentheses left around the
        // placeholder. Example: "(select id from t) s ON s.id = a.id" becomes "internalselect s ON
        // s.id = a.id" and yields "s".
        if (internal_select_matcher.find()) {
            sql = sql.replaceFirst(Pattern.quote(internal_select_matcher.group(0)), "internalselect");
            sql = sql.replaceFirst("\\(internalselect\\)", "internalselect");
            logger.debug("there is an internal select, replacing select to avoid it : " + sql);
        }
        Matcher matcher = extract_tablename.matcher(sql);
        boolean matchFound = matcher.find();
        if (matchFound) {
            table_name = matcher.group(3);
        }

        if (table_name != null) {
            // The table name is quoted so regex characters in it match literally; find() lets the
            // name match anywhere in the string, not only at its first position.
            Pattern extract_tablealias = java.util.regex.Pattern
                .compile(Pattern.quote(table_name) + "\\s+as\\s+(\\S+).*$", Pattern.CASE_INSENSITIVE);
            Matcher extract_tablealias_matcher = extract_tablealias.matcher(sql);
            if (extract_tablealias_matcher.find()) {
                table_name = extract_tablealias_matcher.group(1);
                logger.debug("table alias :" + table_name);
            } else {
                logger.debug("table name :" + table_name + " " + sql);

                // Tried only when there is no AS alias. An ON must follow the alias token, so
                // "genes g" with no ON keeps "genes".
                Pattern extract_tablealias_without_AS = java.util.regex.Pattern
                    .compile(Pattern.quote(table_name) + "\\s+(\\S+)\\s+ON\\s+.*$", Pattern.CASE_INSENSITIVE);
                Matcher extract_tablealias_matcher_without_AS = extract_tablealias_without_AS.matcher(sql);
                if (extract_tablealias_matcher_without_AS.find()) {
                    table_name = extract_tablealias_matcher_without_AS.group(1);
                    logger.debug("table alias :" + table_name);
                } else {
                    logger.debug("table name :" + table_name);
                }
            }
        } else {
            logger.debug("NO table name or alias found");
        }

        return table_name;
    }



}
