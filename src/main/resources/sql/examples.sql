-- The examples of the README: the project, method and sequence database that the command-line
-- loaders name. Load it after proticdb.sql:
--   psql -h 127.0.0.1 -U postgres -v ON_ERROR_STOP=1 -d proticdb -f src/main/resources/sql/examples.sql
INSERT INTO protic_log (log_id, person_id, date) VALUES
  (1, 2, '2024-01-01 00:00:00');
INSERT INTO protic_projects (project_id, log_id, project_name, project_description, is_private) VALUES
  (1, 1, 'tests demo', 'project of testMzXmlLoader', true),
  (2, 1, 'ADAPTALEVURE', 'project of testMascotLoader', true);
INSERT INTO protic_methods (method_id, log_id, method_name, method_type_term_id, method_description, is_private) VALUES
  (1, 1, 'MASCOT PMF', 118, 'Mascot peptide mass fingerprint search', false);
INSERT INTO protic_custom_sequence_db (custom_db_id, log_id, custom_db_name, custom_db_version, custom_db_description) VALUES
  (1, 1, 'Adaptalevure', '1.0', 'sequence database of testMascotLoader');
-- The MS samples that the loaders guess from the names of the README's sample files
-- (src/test/resources/loaders/demo_run.mzXML and adaptalevure_pmf.xml).
INSERT INTO protic_ms_samples (ms_sample_id, log_id, project_id, sample_name) VALUES
  (1, 1, 1, 'demo_run'),
  (2, 1, 2, 'adaptalevure_pmf');
