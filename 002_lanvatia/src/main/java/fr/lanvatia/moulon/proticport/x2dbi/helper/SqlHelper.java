package fr.lanvatia.moulon.proticport.x2dbi.helper;

import fr.lanvatia.moulon.proticport.model.exceptions.X2dbiException;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class SqlHelper {

	private static final Logger logger = Logger.getLogger(SqlHelper.class);
	
	/**
	 * Reluctant first group splits at the first WHERE preceded by whitespace. DOTALL lets '.'
	 * cross line breaks, so SQL holding a newline is matched too.
	 */
	private static Pattern split_on_where_clause = Pattern.compile("^(.+?)\\s+WHERE\\s+(.+)$",Pattern.CASE_INSENSITIVE | Pattern.DOTALL);		
	/**
	 * Greedy first group, unlike the WHERE pattern. It splits at the last ON, so an ON inside a later subquery
	 * is chosen over the join's own ON.
	 */
	private static Pattern split_on_on_clause = Pattern.compile("^(.+)\\s+ON\\s+(.+)$",Pattern.CASE_INSENSITIVE);
	/**
	 * Greedy from the first '(' followed by select up to the last ')' on the line, so later
	 * parentheses are taken into the same match.
	 */
	private static Pattern is_internal_select = Pattern.compile("\\(\\s*select.*\\)",Pattern.CASE_INSENSITIVE);
	/**
	 * Skips any run of left/join/outer/inner words and takes the next token as group 3. For
	 * example, 'left outer join protein p' gives 'protein'. Fails only on blank input.
	 */
	private static Pattern extract_tablename = Pattern.compile("\\s*((left|join|outer|inner)\\s+)*(\\S+).*$",Pattern.CASE_INSENSITIVE);
	
	/** split a SQL following where clause
	 * cut in for example :
	 * 
	 * select * from peptide_xtandem_result join custom_sequence_db_protein_match as csdpm on csdpm.peptide_id = peptide.id 
	 * ...
	 * where csdpm.custom_sequence_db_id = 2 and id in 
	 * 	( 
	 *		select id 
	 *		from peptide_xtandem_result 
	 *		... 
	 *	)
	 *	and ... is managed because the last right-parenthesis ends the pattern
	 *
	 * @param sql
	 * @return an arraylist of two Strings. First String is sql before the where, second String is sql after where
	 * @throws X2dbiException 
	 */
	public static ArrayList<String> splitOnWhereClause(String sql) throws X2dbiException {
	
		logger.debug("splitOnWhereClause begin for "+sql);					
		Matcher matcher_on = split_on_where_clause.matcher(sql);
		boolean matchFound_on = matcher_on.matches();
		if (matchFound_on) {
			if (matcher_on.groupCount() != 2) {
				String message = "splitOnWhereClause failed\n";
				int i = 0;
				for (i=0; i < matcher_on.groupCount(); i++) {
					message += i+"| "+matcher_on.group(i)+"\n";
				}
				message += i+"| "+matcher_on.group(i)+"\n";
				logger.error(message);
				throw new X2dbiException(message);
			}
			String beforeWhere = matcher_on.group(1);
			String afterWhere = matcher_on.group(2);
			ArrayList<String> result = new ArrayList<String>(0);
			// Only the returned parts are trimmed; the debug lines below show them untrimmed.
			result.add(beforeWhere.trim());
			result.add(afterWhere.trim());
			logger.debug("splitOnWhereClause end found : ");
			logger.debug("beforeWhere "+beforeWhere);
			logger.debug("afterWhere "+afterWhere);
			return result;			
		}
		// No WHERE was matched. Callers must handle null, not an
		// empty list.
		return null;		
	}

	/** split a SQL following on clause
	 * cut in for example :
	 * 
	 * select * from peptide_xtandem_result join custom_sequence_db_protein_match as csdpm on csdpm.peptide_id = peptide.id 
	 * ...
	 * where csdpm.custom_sequence_db_id = 2 and id in 
	 * 	( 
	 *		select id 
	 *		from peptide_xtandem_result 
	 *		... 
	 *	)
	 *	and ... is managed because the last right-parenthesis ends the pattern
	 *
	 * @param sql
	 * @return an arraylist of two Strings. First String is sql before the on, second String is sql after on
	 * @throws X2dbiException 
	 */
	public static ArrayList<String> splitOnOnClause(String sql) throws X2dbiException {
	
		logger.debug("splitOnOnClause begin for "+sql);					
		Matcher matcher_on = split_on_on_clause.matcher(sql);
		boolean matchFound_on = matcher_on.matches();
		if (matchFound_on) {
			if (matcher_on.groupCount() != 2) {
				String message = "splitOnOnClause failed\n";
				int i = 0;
				for (i=0; i < matcher_on.groupCount(); i++) {
					message += i+"| "+matcher_on.group(i)+"\n";
				}
				message += i+"| "+matcher_on.group(i)+"\n";
				logger.error(message);
				throw new X2dbiException(message);
			}
			String beforeWhere = matcher_on.group(1);
			String afterWhere = matcher_on.group(2);
			ArrayList<String> result = new ArrayList<String>(0);
			result.add(beforeWhere.trim());
			result.add(afterWhere.trim());
			logger.debug("splitOnOnClause end found : ");
			logger.debug("beforeOn "+beforeWhere);
			logger.debug("afterOn "+afterWhere);
			return result;			
		}
		return null;		
	}

	/** get the table name or alias used in the begining of the sql part of parameter
	 * (cut just the begining of the sql search for join, left,inner,outer)
	 * 
	 * @param incoming_sql
	 * @return tablename or table alias or null if false sql
	 */
	public static String getTableNameOrAlias(String incoming_sql) {
		
		logger.debug(" sql = "+incoming_sql);
		String table_name = null;
		// incoming_sql must be non-null, since copying it throws NullPointerException otherwise.
		String sql = new String(incoming_sql);		
		
		logger.debug(" sql = "+sql);
		
        /* protic specific : first check if there are internal select to avoid them
         */
        Matcher internal_select_matcher = is_internal_select.matcher(sql);
        if (internal_select_matcher.find()) {
			// The subquery text is quoted because it holds parentheses and other regex characters.
			// Replacing it keeps its own FROM, AS and ON words out of the alias search below.
			sql = sql.replaceFirst(Pattern.quote(internal_select_matcher.group(0)),"internalselect");
			// Drops a pair of parentheses left directly around the marker.
			sql = sql.replaceFirst("\\(internalselect\\)","internalselect");
			logger.debug("there is an internal select, replacing select to avoid it : "+sql);
        }

        /* protic specific : get the first word 
         */        
        Matcher matcher = extract_tablename.matcher(sql);
		boolean matchFound = matcher.find();
		if (matchFound) {
			table_name = matcher.group(3);
		}		
		if (table_name != null) {				
			/* protic specific : cut behind a as if it is there
			 */        
			String regexp = Pattern.quote(table_name) + "\\s+as\\s+(\\S+).*$";
			Pattern extract_tablealias = Pattern.compile(regexp,Pattern.CASE_INSENSITIVE);
			Matcher extract_tablealias_matcher = extract_tablealias.matcher(sql);			
			boolean a_found = extract_tablealias_matcher.find();
			if (a_found) {
				table_name = extract_tablealias_matcher.group(1);
				logger.debug("table alias :"+table_name);
			} else {
				logger.debug("table name :"+table_name+" "+sql);
				/* protic specific : cut behind table_name if it is there
				 */        
				regexp = Pattern.quote(table_name) + "\\s+(\\S+)\\s+ON\\s+.*$";
				Pattern extract_tablealias_without_AS = Pattern.compile(regexp,Pattern.CASE_INSENSITIVE);
				Matcher extract_tablealias_matcher_without_AS = extract_tablealias_without_AS.matcher(sql);			
				boolean as_found = extract_tablealias_matcher_without_AS.find();
				if (as_found) {
					table_name = extract_tablealias_matcher_without_AS.group(1);
					logger.debug("table alias :"+table_name);
				} else {
					logger.debug("table name :"+table_name);	
				}
			}
		} else {
			logger.debug("NO table name or alias found");	
		}
		return table_name;
	}
	
}
