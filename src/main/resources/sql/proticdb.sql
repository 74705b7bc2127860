-- PROTICdb: its schemas, its tables and the reference rows the program looks up and never creates.
-- Load it into a new database: psql -h 127.0.0.1 -U postgres -d proticdb -f src/main/resources/sql/proticdb.sql
-- The tables are those of the Hibernate mappings (server/dao/**/*.hbm.xml), as SchemaExport writes them:
--   java -cp target/classes:<classpath> org.hibernate.tool.hbm2ddl.SchemaExport
--        --config=hibernate_proticport.cfg.xml --create --text --delimiter=';' --output=tables.sql

CREATE SCHEMA go_general;
CREATE SCHEMA go_sequence;
CREATE SCHEMA annotation_functional;
CREATE SCHEMA annotation;
CREATE SCHEMA quanti;
CREATE SCHEMA separation;

-- Tables (generated from the mappings)
create table annotation.annotation_quality (annotation_quality_id int4 not null, term_id int4, comment varchar(255), log_id int8, primary key (annotation_quality_id));
create table annotation.ms_sample_annot_quality (ms_sample_annot_quality_id int4 not null, ms_sample_id int8, annotation_quality_id int4, primary key (ms_sample_annot_quality_id));
create table annotation.peptide_annot_quality (peptide_annot_quality_id int4 not null, peptide_hit_id int8, annotation_quality_id int4, primary key (peptide_annot_quality_id));
create table annotation.protein_annot_quality (protein_annot_quality_id int4 not null, protein_hit_id int8, annotation_quality_id int4, primary key (protein_annot_quality_id));
create table annotation.spectrum_annot_quality (spectrum_annot_quality_id int4 not null, spectrum_id int4, annotation_quality_id int4, primary key (spectrum_annot_quality_id));
create table annotation_functional.annotation2dbxref (annot2dbxref_id int8 not null, wf_on_sequence_id int8, dbxref_id int4, primary key (annot2dbxref_id));
create table annotation_functional.annotation2go (annot2go_id int8 not null, term_id int4, wf_on_sequence_id int8, value varchar(255), primary key (annot2go_id));
create table annotation_functional.file2annotation (file2annot_id int8 not null, file_id int8, wf_on_sequence_id int8, primary key (file2annot_id));
create table annotation_functional.wf_on_seq_dbxref (wf_on_seq_dbxref_id int8 not null, dbxref_id int4, workflow_id int8, log_id int8, primary key (wf_on_seq_dbxref_id));
create table annotation_functional.wf_on_sequence (wf_on_sequence_id int8 not null, seq_id int8, workflow_id int8, log_id int8, status varchar(255), primary key (wf_on_sequence_id));
create table annotation_functional.workflow (workflow_id int8 not null, workflow_name varchar(255), description text, delay int8, last_execution_date timestamp, primary key (workflow_id));
create table com_institution (institution_id int4 not null, institution_name varchar(255), primary key (institution_id));
create table com_person (person_id int4 not null, name varchar(255), last_name varchar(255), first_name varchar(255), suffix varchar(255), initials varchar(255), birthday date, is_private bool, laboratory varchar(255), team varchar(255), interest varchar(255), key_words varchar(255), photo varchar(255), fax varchar(255), url varchar(255), remark varchar(255), last_update timestamp, mail varchar(255), telephon_num varchar(255), login varchar(255), password varchar(255), creat_date timestamp, creat_person_id int8, address varchar(255), city varchar(255), state varchar(255), zip_code varchar(255), country varchar(255), department varchar(255), administrator bool, primary key (person_id));
create table com_person_ms_identification_run (person_id int4 not null, identification_run_id int8 not null, primary key (person_id, identification_run_id));
create table com_person_ms_run (person_id int4 not null, ms_run_id int8 not null, primary key (ms_run_id, person_id));
create table go_general.association (id int4 not null, gene_product_id int4, db_id int4, term_id int4, is_not int4, assocdate int4, primary key (id));
create table go_general.association_qualifier (id int4 not null, term_id int4, association_id int4, value varchar(255), primary key (id));
create table go_general.db (id int4 not null, name varchar(255), fullname varchar(255), datatype varchar(255), generic_url varchar(255), url_syntax varchar(255), primary key (id));
create table go_general.dbxref (id int4 not null, xref_dbname varchar(255), xref_key varchar(255), xref_keytype varchar(255), xref_desc varchar(255), primary key (id));
create table go_general.evidence (id int4 not null, dbxref_id int4, association_id int4, code varchar(255), seq_acc varchar(255), primary key (id));
create table go_general.evidence_dbxref (evidence_id int4 not null, dbxref_id int4 not null, primary key (evidence_id, dbxref_id));
create table go_general.gene_product (id int4 not null, dbxref_id int4, species_id int4, term_id int4, primary key (id));
create table go_general.gene_product_count (term_id int4 not null, code varchar(255) not null, speciesdbname varchar(255) not null, product_count int4 not null, primary key (term_id, code, speciesdbname, product_count));
create table go_general.gene_product_synonym (gene_product_id int4 not null, product_synonym varchar(255) not null, primary key (gene_product_id, product_synonym));
create table go_general.graph_path (id int4 not null, term2_id int4, term1_id int4, distance int4, primary key (id));
create table go_general.species (id int4 not null, ncbi_taxa_id int4, common_name varchar(255), lineage_string varchar(255), genus varchar(255), species varchar(255), primary key (id));
create table go_general.term (id int4 not null, name varchar(255), term_type varchar(255), acc varchar(255), is_obsolete int4, is_root int4, primary key (id));
create table go_general.term2term (id int4 not null, term2_id int4, relationship_type_id int4, term1_id int4, complete int4, primary key (id));
create table go_general.term_audit (term_id int4 not null, term_loadtime int4 not null, primary key (term_id, term_loadtime));
create table go_general.term_dbxref (term_id int4 not null, dbxref_id int4 not null, is_for_definition int4 not null, primary key (term_id, dbxref_id, is_for_definition));
create table go_general.term_definition (term_id int4 not null, term_definition text not null, dbxref_id int4 not null, term_comment text not null, reference varchar(255) not null, primary key (term_id, term_definition, dbxref_id, term_comment, reference));
create table go_general.term_subset (term_id int4 not null, subset_id int4 not null, primary key (term_id, subset_id));
create table go_general.term_synonym (id int4 not null, term_id int4, synonym_type_id int4, acc_synonym varchar(255), primary key (id));
create table go_sequence.gene_product_seq (gene_product_id int4 not null, seq_id int4 not null, is_primary_seq int4 not null, primary key (gene_product_id, seq_id, is_primary_seq));
create table go_sequence.seq (id int8 not null, timestamp int4, display_id varchar(255), description varchar(255), seq text, seq_len int4, md5checksum varchar(255), moltype varchar(255), primary key (id));
create table go_sequence.seq_dbxref (seq_id int4 not null, dbxref_id int4 not null, primary key (seq_id, dbxref_id));
create table go_sequence.seq_property (id int4 not null, seq_id int8, primary key (id));
create table protic_biosource_sample_ranks (biosource_sample_id int8 not null, serie_id int8 not null, rank_id int8, primary key (biosource_sample_id, serie_id));
create table protic_biosource_samples (biosource_sample_id int8 not null, biosource_id int8, project_id int4, log_id int8, obsolete_id int4, biosource_sample_name varchar(255), harvest_date date, organism_structure_term_id int8, development_stage_term_id int8, is_private bool not null, remark varchar(255), primary key (biosource_sample_id));
create table protic_biosource_treatment_description (biosource_treatment_id int8 not null, biosource_treatment_factor_term_id int8 not null, value varchar(255), value_num float8, unit_term_id int8, primary key (biosource_treatment_id, biosource_treatment_factor_term_id));
create table protic_biosource_treatments (biosource_treatment_id int8 not null, log_id int8, obsolete_id int4, biosource_treatment_name varchar(255), biosource_treatment_description varchar(255), remark varchar(255), is_private bool not null, primary key (biosource_treatment_id));
create table protic_biosources (biosource_id int8 not null, project_id int4, genotype_id int8, institution_id int4, log_id int8, obsolete_id int4, growth_condition_id int8, biosource_treatment_id int8, biosource_name varchar(255), sowing_date date, remark varchar(255), starting_material_term_id int8, is_private bool not null, primary key (biosource_id));
create table protic_custom_sequence_db (custom_db_id int8 not null, log_id int8, obsolete_id int4, custom_db_name varchar(255), custom_db_version varchar(255), custom_db_entries int8, custom_db_description varchar(255), primary key (custom_db_id));
create table protic_custom_sequence_db_components (custom_db_id int8 not null, db_id int8 not null, db_release varchar(255) not null, db_subset varchar(255) not null, db_query varchar(255), primary key (custom_db_id, db_id, db_release, db_subset));
create table protic_detected_spot_quantitation (detected_spot_quantitation_id int8 not null, denominator_id int8, detected_spot_id int8, numerator_id int8, method_id int8, quantity_qualifier_term_id int8 not null, quantity_unit_term_id int8, value_num float8, primary key (detected_spot_quantitation_id));
create table protic_detected_spots (detected_spot_id int8 not null, detection_id int8, matched_spot_id int8, project_id int4, log_id int8, obsolete_id int4, spot_soft_num int8 not null, spot_manual_num varchar(255), x float8 not null, y float8 not null, observed_mw float8, observed_pi float8, is_private bool not null, remark varchar(255), primary key (detected_spot_id));
create table protic_detected_spots_matched_spots (detected_spot_id int8 not null, matched_spot_id int8 not null, primary key (detected_spot_id, matched_spot_id));
create table protic_detection_data_sources (detection_data_source_id int8 not null, project_id int4, log_id int8, obsolete_id int4, detection_software_output_file_name varchar(255), primary key (detection_data_source_id));
create table protic_detections (detection_id int8 not null, detection_data_source_id int8, project_id int4, log_id int8, obsolete_id int4, detection_method_id int8, labeling_detection_set_id int8, labeling_id int8, gel_image_id int8, parent_detection_id int8, detection_type_term_id int8, method_id int8, primary key (detection_id));
create table protic_files (file_id int8 not null, log_id int8, obsolete_id int4, file_name varchar(255), file_uri varchar(255), file_mime_type varchar(255), is_in_protic_file_repository bool not null, file_type_term_id int8 not null, primary key (file_id));
create table protic_files_methods (file_id int8 not null, method_id int8 not null, primary key (file_id, method_id));
create table protic_files_ms_identification_run (file_id int8 not null, identification_run_id int8 not null, primary key (file_id, identification_run_id));
create table protic_files_projects (file_id int8 not null, project_id int4 not null, primary key (file_id, project_id));
create table protic_gel_electrophoresis (gel_electrophoresis_id int8 not null, method_equilibration int8, project_id int4, log_id int8, obsolete_id int4, method_dimension1 int8, method_dimension2 int8, labeling_set_id int8, gel_electrophoresis_type_qualifier_term_id int8 not null, gel_name varchar(255), date_dimension1 date, date_equilibration date, date_dimension2 date, remark varchar(255), is_private bool not null, primary key (gel_electrophoresis_id));
create table protic_gel_images (gel_image_id int8 not null, gel_electrophoresis_id int8, numerisation_method_id int8, project_id int4, log_id int8, obsolete_id int4, labeling_id int8, staining_method_id int8, gel_image_type_term_id int8, gel_image_name varchar(255), file_extension varchar(255), gel_image_date date, staining_date date, remark varchar(255), is_private bool not null, primary key (gel_image_id));
create table protic_gel_loading (gel_loading_id int8 not null, gel_electrophoresis_id int8, protein_sample_id int8, labeling_id int8, primary key (gel_loading_id));
create table protic_gel_loading_quantities (gel_loading_id int8 not null, quantity_term_id int8 not null, value_num float8, unit_term_id int8, primary key (gel_loading_id, quantity_term_id));
create table protic_genotype_description (genotype_id int8 not null, genotype_qualifier_term_id int8 not null, value varchar(255), value_num float8, unit_term_id int8, primary key (genotype_id, genotype_qualifier_term_id));
create table protic_genotypes (genotype_id int8 not null, log_id int8, obsolete_id int4, species_id int8, genotype_name varchar(255), remark varchar(255), primary key (genotype_id));
create table protic_growth_condition_description (growth_condition_id int8 not null, growth_condition_qualifier_term_id int8 not null, value varchar(255), value_num float8, unit_term_id int8, primary key (growth_condition_id, growth_condition_qualifier_term_id));
create table protic_growth_conditions (growth_condition_id int8 not null, log_id int8, obsolete_id int4, growth_condition_name varchar(255), growth_condition_description varchar(255), growth_substrate_term_id int8, growth_environment_term_id int8, remark varchar(255), is_private bool not null, primary key (growth_condition_id));
create table protic_ident_processing (identification_processing_id int8 not null, identification_run_id int8, software_id int8, primary key (identification_processing_id));
create table protic_ident_processing_mod (protic_ident_processing_mod_id int8 not null, identification_processing_id int8, term_id int8, type varchar(255), terminus varchar(255), molecule varchar(255), aa varchar(255), diff_mono float8, primary key (protic_ident_processing_mod_id));
create table protic_ident_processing_param (identification_processing_id int8 not null, term_id int8 not null, value varchar(255), value_num float8, primary key (identification_processing_id, term_id));
create table protic_instruments (instrument_id int8 not null, instrument_type_term_id int8 not null, instrument_name varchar(255), vendor_name varchar(255), primary key (instrument_id));
create table protic_label_description (label_description_id int8 not null, tag_name varchar(255), label_type_term_id int8 not null, excitation_wavelength float8, emission_wavelength float8, mass float8, mass_unit_term_id int8, primary key (label_description_id));
create table protic_labeling (labeling_id int8 not null, label_description_id int8, labeling_set_id int8, primary key (labeling_id));
create table protic_labeling_detection_set (labeling_detection_set_id int8 not null, primary key (labeling_detection_set_id));
create table protic_labeling_sets (labeling_set_id int8 not null, labeling_id int8, method_id int8, labeling_set_qualifier_term_id int8 not null, primary key (labeling_set_id));
create table protic_log (log_id int8 not null, parent_log_id int8, person_id int4, date timestamp, primary key (log_id));
create table protic_match (match_id int8 not null, identification_run_id int8, primary key (match_id));
create table protic_match_peptide_hit (match_id int8 not null, peptide_hit_id int8 not null, primary key (match_id, peptide_hit_id));
create table protic_match_sample (ms_sample_id int8 not null, match_id int8 not null, sample_name varchar(255), primary key (ms_sample_id, match_id));
create table protic_matched_spots (matched_spot_id int8 not null, spot_network_id int8, matchset_id int8, spot_num int8, calculated_mw float8, calculated_pi float8, primary key (matched_spot_id));
create table protic_matched_spots_spot_subnetworks (matched_spot_id int8 not null, spot_subnetwork_id int8 not null, primary key (matched_spot_id, spot_subnetwork_id));
create table protic_matchset (matchset_id int8 not null, project_id int4, numbering_system varchar(255), primary key (matchset_id));
create table protic_method_instrument_settings (method_instrument_id int8 not null, instrument_setting_term_id int8 not null, value varchar(255), value_num float8, unit_term_id int8, primary key (method_instrument_id, instrument_setting_term_id));
create table protic_method_instruments (method_instrument_id int8 not null, method_step_id int8, instrument_id int8, primary key (method_instrument_id));
create table protic_method_parameters (method_id int8 not null, param_qualifier_term_id int8 not null, value varchar(255), value_num float8, unit_term_id int8, primary key (method_id, param_qualifier_term_id));
create table protic_method_software (method_software_id int8 not null, method_step_id int8, software_id int8, primary key (method_software_id));
create table protic_method_software_settings (method_software_id int8 not null, software_param_term_id int8 not null, value varchar(255), value_num float8, unit_term_id int8, primary key (method_software_id, software_param_term_id));
create table protic_method_steps (method_step_id int8 not null, method_id int8, method_step_type_term_id int8, method_step_description varchar(255), step_order int4, primary key (method_step_id));
create table protic_methods (method_id int8 not null, log_id int8, obsolete_id int4, method_name varchar(255), method_type_term_id int8, method_description varchar(255), remark varchar(255), is_private bool, ph_range_start float8, ph_range_stop float8, primary key (method_id));
create table protic_ms_analyser (analyser_id int8 not null, instrument_id int8, primary key (analyser_id));
create table protic_ms_analyser_param (analyser_id int8 not null, term_id int8 not null, value varchar(255), value_num float8, primary key (analyser_id, term_id));
create table protic_ms_data_processing (ms_data_processing_id int8 not null, ms_run_id int8, software_id int8, primary key (ms_data_processing_id));
create table protic_ms_data_processing_param (ms_data_processing_id int8 not null, term_id int8 not null, value varchar(255), value_num float8, primary key (ms_data_processing_id, term_id));
create table protic_ms_identification_run (identification_run_id int8 not null, custom_db_id int8, project_id int4, log_id int8, method_id int8, primary key (identification_run_id));
create table protic_ms_instrument (instrument_id int8 not null, instrument_name varchar(255), primary key (instrument_id));
create table protic_ms_instrument_ms_run (instrument_id int8 not null, ms_run_id int8 not null, primary key (ms_run_id, instrument_id));
create table protic_ms_instrument_param (instrument_id int8 not null, type varchar(255) not null, term_id int8 not null, value varchar(255), value_num float8, primary key (instrument_id, type, term_id));
create table protic_ms_run (ms_run_id int8 not null, project_id int4, log_id int8, ms_sample_id int8, sample_name varchar(255), primary key (ms_run_id));
create table protic_ms_run_files (file_id int8 not null, ms_run_id int8 not null, primary key (ms_run_id, file_id));
create table protic_ms_sample_component_quantities (ms_sample_component_id int8 not null, quantity_term_id int8 not null, value_num float8, unit_term_id int8, primary key (ms_sample_component_id, quantity_term_id));
create table protic_ms_sample_components (ms_sample_component_id int8 not null, detected_spot_id int8, protein_fraction_id int8, protein_sample_id int8, ms_sample_id int8, labeling_id int8, component_name varchar(255), primary key (ms_sample_component_id));
create table protic_ms_sample_description (ms_sample_id int8 not null, term_id int8 not null, value varchar(255), value_num float8, primary key (ms_sample_id, term_id));
create table protic_ms_sample_species (ms_sample_id int8 not null, species_id int8 not null, primary key (ms_sample_id, species_id));
create table protic_ms_samples (ms_sample_id int8 not null, method_id int8, project_id int4, log_id int8, obsolete_id int4, labeling_set_id int8, sample_name varchar(255), primary key (ms_sample_id));
create table protic_obsolete (obsolete_id int4 not null, person_id int4, date timestamp, why varchar(255), primary key (obsolete_id));
create table protic_order (order_id int8 not null, project_id int4, log_id int8, date timestamp, description varchar(255), comments varchar(255), default_taxa varchar(255), default_rtaxa varchar(255), primary key (order_id));
create table protic_order_admin (order_id int8 not null, person_id int8 not null, primary key (order_id, person_id));
create table protic_order_description (order_id int8 not null, term_id int8 not null, value varchar(255), value_num float8, primary key (order_id, term_id));
create table protic_order_file (order_id int8 not null, file_id int8 not null, primary key (order_id, file_id));
create table protic_peptide_hit (peptide_hit_id int8 not null, spectrum_id int8, ms_run_id int8, identification_run_id int8, project_id int4, log_id int8, peptide_sequence_id int8, acquisition_number_code varchar(255), calc_mr float8, exp_mr float8, exp_mz float8, exp_z float8, delta float8, primary key (peptide_hit_id));
create table protic_peptide_hit_mod (peptide_hit_mod_id int8 not null, peptide_hit_id int8, term_id int8, position int4, aa varchar(255), diff_mono float8, primary key (peptide_hit_mod_id));
create table protic_peptide_hit_param (peptide_hit_id int8 not null, term_id int8 not null, value varchar(255), value_num float8, primary key (peptide_hit_id, term_id));
create table protic_peptide_sequences (peptide_sequence_id int8 not null, pepseq varchar(255), primary key (peptide_sequence_id));
create table protic_plate (plate_id int8 not null, order_id int8, number int4, model varchar(255), primary key (plate_id));
create table protic_plate_description (plate_id int8 not null, term_id int8 not null, value varchar(255), value_num float8, primary key (plate_id, term_id));
create table protic_precursor (precursor_id int8 not null, spectrum_id int8, ref_spectrum_id int8, ms_level int4, primary key (precursor_id));
create table protic_precursor_param (precursor_id int8 not null, term_id int8 not null, type varchar(255) not null, value varchar(255), value_num float8, primary key (precursor_id, term_id, type));
create table protic_project_biosource_links (project_id int8 not null, biosource_id int8 not null, log_id int8, obsolete_id int4, primary key (project_id, biosource_id));
create table protic_project_biosource_sample_links (project_id int8 not null, biosource_sample_id int8 not null, log_id int8, obsolete_id int4, primary key (project_id, biosource_sample_id));
create table protic_project_keywords (project_id int8 not null, keyword_term_id int8 not null, level int4, primary key (project_id, keyword_term_id));
create table protic_project_protein_sample_links (project_id int8 not null, protein_sample_id int8 not null, log_id int8, obsolete_id int4, primary key (project_id, protein_sample_id));
create table protic_project_right (person_id int8 not null, project_id int8 not null, log_id int8, obsolete_id int4, creat_date timestamp, creat_person_id int8, is_private bool, is_obsolet bool, user_type_project varchar(255), can_update bool, can_insert bool, primary key (person_id, project_id));
create table protic_projects (project_id int4 not null, log_id int8, obsolete_id int4, project_name varchar(255), project_description varchar(255), remark varchar(255), is_private bool, primary key (project_id));
create table protic_protein_hit (protein_hit_id int8 not null, project_id int4, match_id int8, log_id int8, seq_id int8, rank int4, score float8, is_private bool, primary key (protein_hit_id));
create table protic_protein_hit_param (protein_hit_id int8 not null, term_id int8 not null, value varchar(255), value_num float8, primary key (protein_hit_id, term_id));
create table protic_protein_sample_component_quantities (protein_sample_component_id int8 not null, quantity_term_id int8 not null, value_num float8, unit_term_id int8, primary key (protein_sample_component_id, quantity_term_id));
create table protic_protein_sample_components (protein_sample_component_id int8 not null, protein_sample_mix_id int8, protein_sample_id int8, primary key (protein_sample_component_id));
create table protic_protein_sample_quantities (protein_sample_id int8 not null, quantity_term_id int8 not null, value_num float8, unit_term_id int8, primary key (protein_sample_id, quantity_term_id));
create table protic_protein_samples (protein_sample_id int8 not null, project_id int4, log_id int8, obsolete_id int4, method_id int8, biosource_sample_id int8, is_protein_sample_mix bool, protein_sample_name varchar(255), sampling_date timestamp, quality varchar(255), organism_structure_term_id int8, cellular_component_term_id int8, description varchar(255), remark varchar(255), is_private bool, primary key (protein_sample_id));
create table protic_ranks (rank_id int8 not null, serie_id int8, order_num int4, rank_tag varchar(255), primary key (rank_id));
create table protic_seq2peptide_hit (seq2peptide_hit_id int8 not null, seq_id int8, peptide_hit_id int8, start int4, stop int4, residue_before_nter varchar(255), residue_after_cter varchar(255), primary key (seq2peptide_hit_id));
create table protic_series (serie_id int8 not null, log_id int8, obsolete_id int4, serie_name varchar(255), serie_qualifier_term_id int8, serie_description varchar(255), serie_remark varchar(255), primary key (serie_id));
create table protic_software (software_id int8 not null, version varchar(255), software_type_term_id int8, term_id int8, primary key (software_id));
create table protic_spectrum (spectrum_id int8 not null, ms_run_id int8, project_id int4, log_id int8, spectrum_type varchar(255), method_of_combination varchar(255), acquisition_number_code varchar(255), acquisition_count int4, ms_level int4, range_start float8, range_stop float8, retention_time int8, mz_array bytea, inten_array bytea, comments varchar(255), retention_time_ms int8, primary key (spectrum_id));
create table protic_spectrum_param (spectrum_id int8 not null, term_id int8 not null, value varchar(255), value_num float8, primary key (spectrum_id, term_id));
create table protic_spot_network_edges (spot_network_edge_id int8 not null, node1_spot_id int8, spot_subnetwork_type_id int8, node2_spot_id int8, log_id int8, obsolete_id int4, spot_subnetwork_id int8, remark varchar(255), primary key (spot_network_edge_id));
create table protic_spot_networks (spot_network_id int8 not null, primary key (spot_network_id));
create table protic_spot_subnetwork_types (spot_subnetwork_type_id int8 not null, spot_subnetwork_type_term_id int8, position int4, self_link int4, primary key (spot_subnetwork_type_id));
create table protic_spot_subnetworks (spot_subnetwork_id int8 not null, spot_subnetwork_type_id int8, spot_network_id int8, primary key (spot_subnetwork_id));
create table protic_status (person_id int4 not null, log_id int8, obsolete_id int4, user_status varchar(255), creat_date timestamp, creat_person_id int8, is_private bool, is_obsolet bool, obs_date timestamp, obs_person_id int8, why_obs varchar(255), primary key (person_id));
create table protic_term_file (file_id int8 not null, term_id int8 not null, primary key (file_id, term_id));
create table protic_well (well_id int8 not null, plate_id int8, order_id int8, ms_sample_id int8, plate_position int4, sample_name varchar(255), primary key (well_id));
create table protic_well_param (well_id int8 not null, term_id int8 not null, value varchar(255), value_num float8, primary key (well_id, term_id));
create table protic_well_related_species (well_id int8 not null, species_id int8 not null, primary key (well_id, species_id));
create table quanti.quanti_group (quanti_group_id int8 not null, quanti_run_id int8, xml_id varchar(255), primary key (quanti_group_id));
create table quanti.quanti_group_sample (quanti_group_id int8 not null, ms_run_id int8 not null, quanti_run_id int8, xml_sample_id varchar(255), primary key (quanti_group_id, ms_run_id));
create table quanti.quanti_isotope_label (quanti_isotope_label_id int8 not null, quanti_run_id int8, xml_id varchar(255), xml_description text, project_id int8, log_id int8, primary key (quanti_isotope_label_id));
create table quanti.quanti_method (quanti_method_id int8 not null, quanti_run_id int8, xml_id varchar(255), xml_description text, project_id int8, log_id int8, primary key (quanti_method_id));
create table quanti.quanti_peptide (quanti_peptide_id int8 not null, quanti_run_id int8, xml_id varchar(255), peptide_sequence_id int8, mh float8, mods varchar(255), project_id int8, log_id int8, primary key (quanti_peptide_id));
create table quanti.quanti_peptide2_prot (quanti_peptide2_prot_id int8 not null, quanti_peptide_id int8, quanti_prot_id int8, primary key (quanti_peptide2_prot_id));
create table quanti.quanti_peptide_obs_in (quanti_peptide_id int8 not null, peptide_hit_id int8 not null, primary key (quanti_peptide_id, peptide_hit_id));
create table quanti.quanti_prot (quanti_prot_id int8 not null, quanti_run_id int8, seq_id int8, xml_id varchar(255), description varchar(255), project_id int8, log_id int8, primary key (quanti_prot_id));
create table quanti.quanti_run (quanti_run_id int8 not null, project_id int8, log_id int8, description varchar(255), primary key (quanti_run_id));
create table quanti.quanti_run_file (quanti_run_id int8 not null, file_id int8 not null, primary key (quanti_run_id, file_id));
create table quanti.quanti_value (quanti_value_id int8 not null, quanti_run_id int8, quanti_peptide_id int8, quanti_group_id int8, quanti_isotope_label_id int8, quanti_method_id int8, ms_run_id int8, xml_id varchar(255), mz float8, rt float8, z int4, area float8, maxint float8, rt_begin float8, rt_end float8, project_id int8, log_id int8, primary key (quanti_value_id));
create table separation.protein_fraction (protein_fraction_id int8 not null, protein_separation_id int8, fraction_treatment_method_id int8, name varchar(255), primary key (protein_fraction_id));
create table separation.protein_separation (protein_separation_id int8 not null, protein_separation_method_id int8, name varchar(255), project_id int8, log_id int8, primary key (protein_separation_id));
alter table annotation.ms_sample_annot_quality add constraint FK8E875C6A6CC3A9AC foreign key (ms_sample_id) references protic_ms_samples;
alter table annotation.peptide_annot_quality add constraint FKE069C2D87C8FD905 foreign key (peptide_hit_id) references protic_peptide_hit;
alter table annotation.protein_annot_quality add constraint FK23DFDD8A65B02321 foreign key (protein_hit_id) references protic_protein_hit;
alter table annotation_functional.annotation2dbxref add constraint FKA192673CFD4EC91E foreign key (dbxref_id) references go_general.dbxref;
alter table annotation_functional.annotation2dbxref add constraint FKA192673CD0329103 foreign key (wf_on_sequence_id) references annotation_functional.wf_on_sequence;
alter table annotation_functional.annotation2go add constraint FKD13A5B0B99C9C53E foreign key (term_id) references go_general.term;
alter table annotation_functional.annotation2go add constraint FKD13A5B0BD0329103 foreign key (wf_on_sequence_id) references annotation_functional.wf_on_sequence;
alter table annotation_functional.file2annotation add constraint FKD1BBD9E524DAAFE7 foreign key (file_id) references protic_files;
alter table annotation_functional.file2annotation add constraint FKD1BBD9E5D0329103 foreign key (wf_on_sequence_id) references annotation_functional.wf_on_sequence;
alter table annotation_functional.wf_on_seq_dbxref add constraint FKDB9FCB69FD4EC91E foreign key (dbxref_id) references go_general.dbxref;
alter table annotation_functional.wf_on_seq_dbxref add constraint FKDB9FCB69B9020185 foreign key (workflow_id) references annotation_functional.workflow;
alter table annotation_functional.wf_on_sequence add constraint FKBDC774B1B9020185 foreign key (workflow_id) references annotation_functional.workflow;
alter table annotation_functional.wf_on_sequence add constraint FKBDC774B1C12FF5D6 foreign key (seq_id) references go_sequence.seq;
alter table com_person_ms_identification_run add constraint FK8F9D4507656639A9 foreign key (identification_run_id) references protic_ms_identification_run;
alter table com_person_ms_identification_run add constraint FK8F9D45075EA86C2E foreign key (person_id) references com_person;
alter table com_person_ms_run add constraint FKCF47BA5E8E1ED5BF foreign key (ms_run_id) references protic_ms_run;
alter table com_person_ms_run add constraint FKCF47BA5E5EA86C2E foreign key (person_id) references com_person;
alter table go_general.association add constraint FKFAC8DC8145C7666B foreign key (gene_product_id) references go_general.gene_product;
alter table go_general.association add constraint FKFAC8DC81CB97E4FE foreign key (db_id) references go_general.db;
alter table go_general.association add constraint FKFAC8DC8199C9C53E foreign key (term_id) references go_general.term;
alter table go_general.association_qualifier add constraint FKE82DA6C99C9C53E foreign key (term_id) references go_general.term;
alter table go_general.association_qualifier add constraint FKE82DA6C977D2E96 foreign key (association_id) references go_general.association;
alter table go_general.evidence add constraint FK16D39E57FD4EC91E foreign key (dbxref_id) references go_general.dbxref;
alter table go_general.evidence add constraint FK16D39E57977D2E96 foreign key (association_id) references go_general.association;
alter table go_general.evidence_dbxref add constraint FKBEB6C181FD4EC91E foreign key (dbxref_id) references go_general.dbxref;
alter table go_general.evidence_dbxref add constraint FKBEB6C181AE6CD75E foreign key (evidence_id) references go_general.evidence;
alter table go_general.gene_product add constraint FKC75FE9C5FD4EC91E foreign key (dbxref_id) references go_general.dbxref;
alter table go_general.gene_product add constraint FKC75FE9C5807F4EB6 foreign key (species_id) references go_general.species;
alter table go_general.gene_product add constraint FKC75FE9C599C9C53E foreign key (term_id) references go_general.term;
alter table go_general.gene_product_count add constraint FK6CFC761599C9C53E foreign key (term_id) references go_general.term;
alter table go_general.gene_product_synonym add constraint FK7EC9378145C7666B foreign key (gene_product_id) references go_general.gene_product;
alter table go_general.graph_path add constraint FK87F8FC76A821E5C5 foreign key (term1_id) references go_general.term;
alter table go_general.graph_path add constraint FK87F8FC76A8225A24 foreign key (term2_id) references go_general.term;
alter table go_general.term2term add constraint FK76567AB28EE144A9 foreign key (relationship_type_id) references go_general.term;
alter table go_general.term2term add constraint FK76567AB2A821E5C5 foreign key (term1_id) references go_general.term;
alter table go_general.term2term add constraint FK76567AB2A8225A24 foreign key (term2_id) references go_general.term;
alter table go_general.term_audit add constraint FKA03E424899C9C53E foreign key (term_id) references go_general.term;
alter table go_general.term_dbxref add constraint FK6BA609CCFD4EC91E foreign key (dbxref_id) references go_general.dbxref;
alter table go_general.term_dbxref add constraint FK6BA609CC99C9C53E foreign key (term_id) references go_general.term;
alter table go_general.term_definition add constraint FK55508B06FD4EC91E foreign key (dbxref_id) references go_general.dbxref;
alter table go_general.term_definition add constraint FK55508B0699C9C53E foreign key (term_id) references go_general.term;
alter table go_general.term_subset add constraint FK86407D55D70CFC8 foreign key (subset_id) references go_general.term;
alter table go_general.term_subset add constraint FK86407D5599C9C53E foreign key (term_id) references go_general.term;
alter table go_general.term_synonym add constraint FK4949FB28CC31976C foreign key (synonym_type_id) references go_general.term;
alter table go_general.term_synonym add constraint FK4949FB2899C9C53E foreign key (term_id) references go_general.term;
alter table go_sequence.gene_product_seq add constraint FKDE486AE545C7666B foreign key (gene_product_id) references go_general.gene_product;
alter table go_sequence.gene_product_seq add constraint FKDE486AE5C12FF5D6 foreign key (seq_id) references go_sequence.seq;
alter table go_sequence.seq_dbxref add constraint FK68144A79FD4EC91E foreign key (dbxref_id) references go_general.dbxref;
alter table go_sequence.seq_dbxref add constraint FK68144A79C12FF5D6 foreign key (seq_id) references go_sequence.seq;
alter table go_sequence.seq_property add constraint FKD1A5CDB5C12FF5D6 foreign key (seq_id) references go_sequence.seq;
alter table protic_biosource_sample_ranks add constraint FKB800E9CC92C31A87 foreign key (rank_id) references protic_ranks;
alter table protic_biosource_sample_ranks add constraint FKB800E9CC9C318C3 foreign key (serie_id) references protic_series;
alter table protic_biosource_sample_ranks add constraint FKB800E9CC9C206B28 foreign key (biosource_sample_id) references protic_biosource_samples;
alter table protic_biosource_samples add constraint FKD30CA0EF50EEBA6C foreign key (log_id) references protic_log;
alter table protic_biosource_samples add constraint FKD30CA0EF43714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_biosource_samples add constraint FKD30CA0EFC07A2C89 foreign key (project_id) references protic_projects;
alter table protic_biosource_samples add constraint FKD30CA0EF38C985F5 foreign key (biosource_id) references protic_biosources;
alter table protic_biosource_treatment_description add constraint FK4D713D1BAC519F8E foreign key (biosource_treatment_id) references protic_biosource_treatments;
alter table protic_biosource_treatments add constraint FK8CFCC45550EEBA6C foreign key (log_id) references protic_log;
alter table protic_biosource_treatments add constraint FK8CFCC45543714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_biosources add constraint FK8535EE50EEBA6C foreign key (log_id) references protic_log;
alter table protic_biosources add constraint FK8535EE43714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_biosources add constraint FK8535EEC07A2C89 foreign key (project_id) references protic_projects;
alter table protic_biosources add constraint FK8535EEEF603824 foreign key (growth_condition_id) references protic_growth_conditions;
alter table protic_biosources add constraint FK8535EEB4A23EAD foreign key (genotype_id) references protic_genotypes;
alter table protic_biosources add constraint FK8535EE4C4BBCA6 foreign key (institution_id) references com_institution;
alter table protic_biosources add constraint FK8535EEAC519F8E foreign key (biosource_treatment_id) references protic_biosource_treatments;
alter table protic_custom_sequence_db add constraint FK545BD02C50EEBA6C foreign key (log_id) references protic_log;
alter table protic_custom_sequence_db add constraint FK545BD02C43714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_custom_sequence_db_components add constraint FKC3DD75097B83A6AC foreign key (custom_db_id) references protic_custom_sequence_db;
alter table protic_detected_spot_quantitation add constraint FK2C0821E584D8D6A foreign key (numerator_id) references protic_detected_spot_quantitation;
alter table protic_detected_spot_quantitation add constraint FK2C0821E5E0628B1D foreign key (method_id) references protic_methods;
alter table protic_detected_spot_quantitation add constraint FK2C0821E5A18F27BC foreign key (detected_spot_id) references protic_detected_spots;
alter table protic_detected_spot_quantitation add constraint FK2C0821E590D2B86D foreign key (denominator_id) references protic_detected_spot_quantitation;
alter table protic_detected_spots add constraint FK165B38F250EEBA6C foreign key (log_id) references protic_log;
alter table protic_detected_spots add constraint FK165B38F243714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_detected_spots add constraint FK165B38F2C07A2C89 foreign key (project_id) references protic_projects;
alter table protic_detected_spots add constraint FK165B38F221EC0831 foreign key (detection_id) references protic_detections;
alter table protic_detected_spots add constraint FK165B38F243D00B58 foreign key (matched_spot_id) references protic_matched_spots;
alter table protic_detected_spots_matched_spots add constraint FKF6B2449A18F27BC foreign key (detected_spot_id) references protic_detected_spots;
alter table protic_detected_spots_matched_spots add constraint FKF6B244943D00B58 foreign key (matched_spot_id) references protic_matched_spots;
alter table protic_detection_data_sources add constraint FKCF326ADB50EEBA6C foreign key (log_id) references protic_log;
alter table protic_detection_data_sources add constraint FKCF326ADB43714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_detection_data_sources add constraint FKCF326ADBC07A2C89 foreign key (project_id) references protic_projects;
alter table protic_detections add constraint FKA648D6CC50EEBA6C foreign key (log_id) references protic_log;
alter table protic_detections add constraint FKA648D6CC43714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_detections add constraint FKA648D6CC15E3AAFC foreign key (labeling_detection_set_id) references protic_labeling_detection_set;
alter table protic_detections add constraint FKA648D6CCC07A2C89 foreign key (project_id) references protic_projects;
alter table protic_detections add constraint FKA648D6CCE0628B1D foreign key (method_id) references protic_methods;
alter table protic_detections add constraint FKA648D6CC7E805A5B foreign key (detection_data_source_id) references protic_detection_data_sources;
alter table protic_detections add constraint FKA648D6CC25896308 foreign key (labeling_id) references protic_labeling;
alter table protic_detections add constraint FKA648D6CCEB39DD68 foreign key (gel_image_id) references protic_gel_images;
alter table protic_detections add constraint FKA648D6CCF9554DA6 foreign key (parent_detection_id) references protic_detections;
alter table protic_detections add constraint FKA648D6CC33A7ADE3 foreign key (detection_method_id) references protic_methods;
alter table protic_files add constraint FK7EB9BB7950EEBA6C foreign key (log_id) references protic_log;
alter table protic_files add constraint FK7EB9BB7943714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_files_methods add constraint FK8CAB24ECE0628B1D foreign key (method_id) references protic_methods;
alter table protic_files_methods add constraint FK8CAB24EC24DAAFE7 foreign key (file_id) references protic_files;
alter table protic_files_ms_identification_run add constraint FKED528C2D656639A9 foreign key (identification_run_id) references protic_ms_identification_run;
alter table protic_files_ms_identification_run add constraint FKED528C2D24DAAFE7 foreign key (file_id) references protic_files;
alter table protic_files_projects add constraint FKE79D6680C07A2C89 foreign key (project_id) references protic_projects;
alter table protic_files_projects add constraint FKE79D668024DAAFE7 foreign key (file_id) references protic_files;
alter table protic_gel_electrophoresis add constraint FKA9265D5050EEBA6C foreign key (log_id) references protic_log;
alter table protic_gel_electrophoresis add constraint FKA9265D50A97DBF8E foreign key (method_dimension2) references protic_methods;
alter table protic_gel_electrophoresis add constraint FKA9265D5043714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_gel_electrophoresis add constraint FKA9265D50A97DBF8D foreign key (method_dimension1) references protic_methods;
alter table protic_gel_electrophoresis add constraint FKA9265D50C07A2C89 foreign key (project_id) references protic_projects;
alter table protic_gel_electrophoresis add constraint FKA9265D505605EB4E foreign key (method_equilibration) references protic_methods;
alter table protic_gel_electrophoresis add constraint FKA9265D50BE0C9DF6 foreign key (labeling_set_id) references protic_labeling_sets;
alter table protic_gel_images add constraint FK108D0CC750EEBA6C foreign key (log_id) references protic_log;
alter table protic_gel_images add constraint FK108D0CC743714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_gel_images add constraint FK108D0CC7C07A2C89 foreign key (project_id) references protic_projects;
alter table protic_gel_images add constraint FK108D0CC7A574474B foreign key (gel_electrophoresis_id) references protic_gel_electrophoresis;
alter table protic_gel_images add constraint FK108D0CC756F7F996 foreign key (numerisation_method_id) references protic_methods;
alter table protic_gel_images add constraint FK108D0CC725896308 foreign key (labeling_id) references protic_labeling;
alter table protic_gel_images add constraint FK108D0CC7CCCB9FDB foreign key (staining_method_id) references protic_methods;
alter table protic_gel_loading add constraint FKA32FA0CDA574474B foreign key (gel_electrophoresis_id) references protic_gel_electrophoresis;
alter table protic_gel_loading add constraint FKA32FA0CDFB7872A8 foreign key (protein_sample_id) references protic_protein_samples;
alter table protic_gel_loading add constraint FKA32FA0CD25896308 foreign key (labeling_id) references protic_labeling;
alter table protic_gel_loading_quantities add constraint FKC5CD611B6CF75B2B foreign key (gel_loading_id) references protic_gel_loading;
alter table protic_genotype_description add constraint FK5D0C4254B4A23EAD foreign key (genotype_id) references protic_genotypes;
alter table protic_genotypes add constraint FK3BF0C8BC50EEBA6C foreign key (log_id) references protic_log;
alter table protic_genotypes add constraint FK3BF0C8BC43714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_growth_condition_description add constraint FKF85FF1EEF603824 foreign key (growth_condition_id) references protic_growth_conditions;
alter table protic_growth_conditions add constraint FKE8ED263250EEBA6C foreign key (log_id) references protic_log;
alter table protic_growth_conditions add constraint FKE8ED263243714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_ident_processing add constraint FK251BF680F6F22C68 foreign key (software_id) references protic_software;
alter table protic_ident_processing add constraint FK251BF680656639A9 foreign key (identification_run_id) references protic_ms_identification_run;
alter table protic_ident_processing_mod add constraint FKB1698CC380FFC70B foreign key (identification_processing_id) references protic_ident_processing;
alter table protic_ident_processing_param add constraint FKFD5D920E80FFC70B foreign key (identification_processing_id) references protic_ident_processing;
alter table protic_labeling add constraint FKE6E28C2CA8E5535F foreign key (label_description_id) references protic_label_description;
alter table protic_labeling add constraint FKE6E28C2CBE0C9DF6 foreign key (labeling_set_id) references protic_labeling_sets;
alter table protic_labeling_sets add constraint FK4D5AB884E0628B1D foreign key (method_id) references protic_methods;
alter table protic_labeling_sets add constraint FK4D5AB88425896308 foreign key (labeling_id) references protic_labeling;
alter table protic_log add constraint FKA25CFCC6AC427BA1 foreign key (parent_log_id) references protic_log;
alter table protic_log add constraint FKA25CFCC65EA86C2E foreign key (person_id) references com_person;
alter table protic_match add constraint FK7F18DAC7656639A9 foreign key (identification_run_id) references protic_ms_identification_run;
alter table protic_match_peptide_hit add constraint FK4937F62D69E29A4C foreign key (match_id) references protic_match;
alter table protic_match_peptide_hit add constraint FK4937F62D7C8FD905 foreign key (peptide_hit_id) references protic_peptide_hit;
alter table protic_match_sample add constraint FKC15F3A226CC3A9AC foreign key (ms_sample_id) references protic_ms_samples;
alter table protic_match_sample add constraint FKC15F3A2269E29A4C foreign key (match_id) references protic_match;
alter table protic_matched_spots add constraint FKBD3C87D81AF4B4A8 foreign key (matchset_id) references protic_matchset;
alter table protic_matched_spots add constraint FKBD3C87D84698A85E foreign key (spot_network_id) references protic_spot_networks;
alter table protic_matched_spots_spot_subnetworks add constraint FKB566D40F1C0B56A4 foreign key (spot_subnetwork_id) references protic_spot_subnetworks;
alter table protic_matched_spots_spot_subnetworks add constraint FKB566D40F43D00B58 foreign key (matched_spot_id) references protic_matched_spots;
alter table protic_matchset add constraint FK6D5D183BC07A2C89 foreign key (project_id) references protic_projects;
alter table protic_method_instrument_settings add constraint FK456355B5BB73F12 foreign key (method_instrument_id) references protic_method_instruments;
alter table protic_method_instruments add constraint FK829C314C32E7D208 foreign key (method_step_id) references protic_method_steps;
alter table protic_method_instruments add constraint FK829C314CBBA13711 foreign key (instrument_id) references protic_instruments;
alter table protic_method_parameters add constraint FK69482E0AE0628B1D foreign key (method_id) references protic_methods;
alter table protic_method_software add constraint FK800055C7F6F22C68 foreign key (software_id) references protic_software;
alter table protic_method_software add constraint FK800055C732E7D208 foreign key (method_step_id) references protic_method_steps;
alter table protic_method_software_settings add constraint FK228E279B1F0E138B foreign key (method_software_id) references protic_method_software;
alter table protic_method_steps add constraint FKB8CF5307E0628B1D foreign key (method_id) references protic_methods;
alter table protic_methods add constraint FK2323143450EEBA6C foreign key (log_id) references protic_log;
alter table protic_methods add constraint FK2323143443714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_ms_analyser add constraint FK1766085A68F6DFAE foreign key (instrument_id) references protic_ms_instrument;
alter table protic_ms_analyser_param add constraint FKE62558685AD571AE foreign key (analyser_id) references protic_ms_analyser;
alter table protic_ms_data_processing add constraint FKE87D906DF6F22C68 foreign key (software_id) references protic_software;
alter table protic_ms_data_processing add constraint FKE87D906D8E1ED5BF foreign key (ms_run_id) references protic_ms_run;
alter table protic_ms_data_processing_param add constraint FK868D463B2E0720DC foreign key (ms_data_processing_id) references protic_ms_data_processing;
alter table protic_ms_identification_run add constraint FK85721D757B83A6AC foreign key (custom_db_id) references protic_custom_sequence_db;
alter table protic_ms_identification_run add constraint FK85721D7550EEBA6C foreign key (log_id) references protic_log;
alter table protic_ms_identification_run add constraint FK85721D75C07A2C89 foreign key (project_id) references protic_projects;
alter table protic_ms_identification_run add constraint FK85721D75E0628B1D foreign key (method_id) references protic_methods;
alter table protic_ms_instrument_ms_run add constraint FKE0FA202F68F6DFAE foreign key (instrument_id) references protic_ms_instrument;
alter table protic_ms_instrument_ms_run add constraint FKE0FA202F8E1ED5BF foreign key (ms_run_id) references protic_ms_run;
alter table protic_ms_instrument_param add constraint FK4974C13068F6DFAE foreign key (instrument_id) references protic_ms_instrument;
alter table protic_ms_run add constraint FK64F6D3B06CC3A9AC foreign key (ms_sample_id) references protic_ms_samples;
alter table protic_ms_run add constraint FK64F6D3B050EEBA6C foreign key (log_id) references protic_log;
alter table protic_ms_run add constraint FK64F6D3B0C07A2C89 foreign key (project_id) references protic_projects;
alter table protic_ms_run_files add constraint FK1D806D2824DAAFE7 foreign key (file_id) references protic_files;
alter table protic_ms_run_files add constraint FK1D806D288E1ED5BF foreign key (ms_run_id) references protic_ms_run;
alter table protic_ms_sample_component_quantities add constraint FKE9615485FDABE0AD foreign key (ms_sample_component_id) references protic_ms_sample_components;
alter table protic_ms_sample_components add constraint FK14E3C9306CC3A9AC foreign key (ms_sample_id) references protic_ms_samples;
alter table protic_ms_sample_components add constraint FK14E3C93085C24C26 foreign key (protein_fraction_id) references separation.protein_fraction;
alter table protic_ms_sample_components add constraint FK14E3C930FB7872A8 foreign key (protein_sample_id) references protic_protein_samples;
alter table protic_ms_sample_components add constraint FK14E3C93025896308 foreign key (labeling_id) references protic_labeling;
alter table protic_ms_sample_components add constraint FK14E3C930A18F27BC foreign key (detected_spot_id) references protic_detected_spots;
alter table protic_ms_sample_description add constraint FK5B8F01226CC3A9AC foreign key (ms_sample_id) references protic_ms_samples;
alter table protic_ms_sample_species add constraint FKB98B41626CC3A9AC foreign key (ms_sample_id) references protic_ms_samples;
alter table protic_ms_samples add constraint FKB3F13EAE50EEBA6C foreign key (log_id) references protic_log;
alter table protic_ms_samples add constraint FKB3F13EAE43714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_ms_samples add constraint FKB3F13EAEC07A2C89 foreign key (project_id) references protic_projects;
alter table protic_ms_samples add constraint FKB3F13EAEE0628B1D foreign key (method_id) references protic_methods;
alter table protic_ms_samples add constraint FKB3F13EAEBE0C9DF6 foreign key (labeling_set_id) references protic_labeling_sets;
alter table protic_obsolete add constraint FK70FB8D575EA86C2E foreign key (person_id) references com_person;
alter table protic_order add constraint FK7F3C885050EEBA6C foreign key (log_id) references protic_log;
alter table protic_order add constraint FK7F3C8850C07A2C89 foreign key (project_id) references protic_projects;
alter table protic_order_admin add constraint FKA14B72A0A1E5C1AC foreign key (order_id) references protic_order;
alter table protic_order_admin add constraint FKA14B72A05EA86C2E foreign key (person_id) references com_person;
alter table protic_order_description add constraint FK1DC4728DA1E5C1AC foreign key (order_id) references protic_order;
alter table protic_order_file add constraint FK4746D80B24DAAFE7 foreign key (file_id) references protic_files;
alter table protic_order_file add constraint FK4746D80BA1E5C1AC foreign key (order_id) references protic_order;
alter table protic_peptide_hit add constraint FK482672750EEBA6C foreign key (log_id) references protic_log;
alter table protic_peptide_hit add constraint FK4826727656639A9 foreign key (identification_run_id) references protic_ms_identification_run;
alter table protic_peptide_hit add constraint FK4826727C07A2C89 foreign key (project_id) references protic_projects;
alter table protic_peptide_hit add constraint FK48267272383D0FA foreign key (peptide_sequence_id) references protic_peptide_sequences;
alter table protic_peptide_hit add constraint FK482672721C18428 foreign key (spectrum_id) references protic_spectrum;
alter table protic_peptide_hit add constraint FK48267278E1ED5BF foreign key (ms_run_id) references protic_ms_run;
alter table protic_peptide_hit_mod add constraint FKA14951EA7C8FD905 foreign key (peptide_hit_id) references protic_peptide_hit;
alter table protic_peptide_hit_param add constraint FK7460A9757C8FD905 foreign key (peptide_hit_id) references protic_peptide_hit;
alter table protic_plate add constraint FK7F47DC18A1E5C1AC foreign key (order_id) references protic_order;
alter table protic_plate_description add constraint FK36C85A55C81BCCAC foreign key (plate_id) references protic_plate;
alter table protic_precursor add constraint FKC840AFBB21C18428 foreign key (spectrum_id) references protic_spectrum;
alter table protic_precursor add constraint FKC840AFBB2518567C foreign key (ref_spectrum_id) references protic_spectrum;
alter table protic_precursor_param add constraint FK47633309A0C2BCCC foreign key (precursor_id) references protic_precursor;
alter table protic_project_biosource_links add constraint FK79245EF950EEBA6C foreign key (log_id) references protic_log;
alter table protic_project_biosource_links add constraint FK79245EF943714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_project_biosource_links add constraint FK79245EF938C985F5 foreign key (biosource_id) references protic_biosources;
alter table protic_project_biosource_sample_links add constraint FK9E8A09A450EEBA6C foreign key (log_id) references protic_log;
alter table protic_project_biosource_sample_links add constraint FK9E8A09A443714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_project_biosource_sample_links add constraint FK9E8A09A49C206B28 foreign key (biosource_sample_id) references protic_biosource_samples;
alter table protic_project_protein_sample_links add constraint FKB52C64450EEBA6C foreign key (log_id) references protic_log;
alter table protic_project_protein_sample_links add constraint FKB52C64443714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_project_protein_sample_links add constraint FKB52C644FB7872A8 foreign key (protein_sample_id) references protic_protein_samples;
alter table protic_project_right add constraint FK92DED87850EEBA6C foreign key (log_id) references protic_log;
alter table protic_project_right add constraint FK92DED87843714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_projects add constraint FK2023603850EEBA6C foreign key (log_id) references protic_log;
alter table protic_projects add constraint FK2023603843714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_protein_hit add constraint FKD66D85950EEBA6C foreign key (log_id) references protic_log;
alter table protic_protein_hit add constraint FKD66D859C07A2C89 foreign key (project_id) references protic_projects;
alter table protic_protein_hit add constraint FKD66D85969E29A4C foreign key (match_id) references protic_match;
alter table protic_protein_hit_param add constraint FK3763ED2765B02321 foreign key (protein_hit_id) references protic_protein_hit;
alter table protic_protein_sample_component_quantities add constraint FK8120ED26FC93058B foreign key (protein_sample_component_id) references protic_protein_sample_components;
alter table protic_protein_sample_components add constraint FK972A8711FB7872A8 foreign key (protein_sample_id) references protic_protein_samples;
alter table protic_protein_sample_components add constraint FK972A8711B65D1EEB foreign key (protein_sample_mix_id) references protic_protein_samples;
alter table protic_protein_sample_quantities add constraint FK2CB74264FB7872A8 foreign key (protein_sample_id) references protic_protein_samples;
alter table protic_protein_samples add constraint FKB30B1CF50EEBA6C foreign key (log_id) references protic_log;
alter table protic_protein_samples add constraint FKB30B1CF43714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_protein_samples add constraint FKB30B1CFC07A2C89 foreign key (project_id) references protic_projects;
alter table protic_protein_samples add constraint FKB30B1CFE0628B1D foreign key (method_id) references protic_methods;
alter table protic_protein_samples add constraint FKB30B1CF9C206B28 foreign key (biosource_sample_id) references protic_biosource_samples;
alter table protic_ranks add constraint FK7F5F3AC99C318C3 foreign key (serie_id) references protic_series;
alter table protic_seq2peptide_hit add constraint FKB8104894C12FF5D6 foreign key (seq_id) references go_sequence.seq;
alter table protic_seq2peptide_hit add constraint FKB81048947C8FD905 foreign key (peptide_hit_id) references protic_peptide_hit;
alter table protic_series add constraint FK6E771DB550EEBA6C foreign key (log_id) references protic_log;
alter table protic_series add constraint FK6E771DB543714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_spectrum add constraint FKDC8E5F8F50EEBA6C foreign key (log_id) references protic_log;
alter table protic_spectrum add constraint FKDC8E5F8FC07A2C89 foreign key (project_id) references protic_projects;
alter table protic_spectrum add constraint FKDC8E5F8F8E1ED5BF foreign key (ms_run_id) references protic_ms_run;
alter table protic_spectrum_param add constraint FK5F1AB3DD21C18428 foreign key (spectrum_id) references protic_spectrum;
alter table protic_spot_network_edges add constraint FK87C3EC6546719A3 foreign key (node1_spot_id) references protic_matched_spots;
alter table protic_spot_network_edges add constraint FK87C3EC650EEBA6C foreign key (log_id) references protic_log;
alter table protic_spot_network_edges add constraint FK87C3EC643714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_spot_network_edges add constraint FK87C3EC61C0B56A4 foreign key (spot_subnetwork_id) references protic_spot_subnetworks;
alter table protic_spot_network_edges add constraint FK87C3EC6E8AB88A4 foreign key (node2_spot_id) references protic_matched_spots;
alter table protic_spot_network_edges add constraint FK87C3EC68EBFB647 foreign key (spot_subnetwork_type_id) references protic_spot_subnetwork_types;
alter table protic_spot_subnetworks add constraint FK3201F8468EBFB647 foreign key (spot_subnetwork_type_id) references protic_spot_subnetwork_types;
alter table protic_spot_subnetworks add constraint FK3201F8464698A85E foreign key (spot_network_id) references protic_spot_networks;
alter table protic_status add constraint FK6F42EF3050EEBA6C foreign key (log_id) references protic_log;
alter table protic_status add constraint FK6F42EF3043714F28 foreign key (obsolete_id) references protic_obsolete;
alter table protic_status add constraint FK6F42EF305EA86C2E foreign key (person_id) references com_person;
alter table protic_term_file add constraint FK9268FD7124DAAFE7 foreign key (file_id) references protic_files;
alter table protic_well add constraint FKA947778C6CC3A9AC foreign key (ms_sample_id) references protic_ms_samples;
alter table protic_well add constraint FKA947778CC81BCCAC foreign key (plate_id) references protic_plate;
alter table protic_well add constraint FKA947778CA1E5C1AC foreign key (order_id) references protic_order;
alter table protic_well_param add constraint FKF3EF1A1A20DBE08 foreign key (well_id) references protic_well;
alter table protic_well_related_species add constraint FK857B5E7520DBE08 foreign key (well_id) references protic_well;
alter table quanti.quanti_group add constraint FK239F3C86CCE90192 foreign key (quanti_run_id) references quanti.quanti_run;
alter table quanti.quanti_group_sample add constraint FKED1A338323A0FF12 foreign key (quanti_group_id) references quanti.quanti_group;
alter table quanti.quanti_group_sample add constraint FKED1A3383CCE90192 foreign key (quanti_run_id) references quanti.quanti_run;
alter table quanti.quanti_isotope_label add constraint FK10340CF1CCE90192 foreign key (quanti_run_id) references quanti.quanti_run;
alter table quanti.quanti_method add constraint FK59D04BBACCE90192 foreign key (quanti_run_id) references quanti.quanti_run;
alter table quanti.quanti_peptide add constraint FK7EB8DD98CCE90192 foreign key (quanti_run_id) references quanti.quanti_run;
alter table quanti.quanti_peptide2_prot add constraint FK1953F6EC6162BBA2 foreign key (quanti_prot_id) references quanti.quanti_prot;
alter table quanti.quanti_peptide2_prot add constraint FK1953F6ECBBBD27D2 foreign key (quanti_peptide_id) references quanti.quanti_peptide;
alter table quanti.quanti_peptide_obs_in add constraint FK782BC94BBBBD27D2 foreign key (quanti_peptide_id) references quanti.quanti_peptide;
alter table quanti.quanti_prot add constraint FKE0220080CCE90192 foreign key (quanti_run_id) references quanti.quanti_run;
alter table quanti.quanti_run_file add constraint FK71F5FB49CCE90192 foreign key (quanti_run_id) references quanti.quanti_run;
alter table quanti.quanti_value add constraint FK246AD77823A0FF12 foreign key (quanti_group_id) references quanti.quanti_group;
alter table quanti.quanti_value add constraint FK246AD778BBBD27D2 foreign key (quanti_peptide_id) references quanti.quanti_peptide;
alter table quanti.quanti_value add constraint FK246AD7783AE73969 foreign key (quanti_isotope_label_id) references quanti.quanti_isotope_label;
alter table quanti.quanti_value add constraint FK246AD7787F765F62 foreign key (quanti_method_id) references quanti.quanti_method;
alter table quanti.quanti_value add constraint FK246AD778CCE90192 foreign key (quanti_run_id) references quanti.quanti_run;
alter table separation.protein_fraction add constraint FK6B54DF3EC9EBDAA6 foreign key (protein_separation_id) references separation.protein_separation;
create sequence hibernate_sequence;

-- Reference rows
-- The rows the program looks up by name or accession and never creates itself. Ids stay below 1000;
-- the sequence starts above them at the end.

-- Ontology terms (go_general.term). term1 is the parent in term2term and the ancestor in graph_path.
-- Relationship and synonym types of the GO schema: is_a links the terms below; a synonym is exact
-- when its synonym_type_id is the term named 'exact' (ServerOboTerm.getExactSynonyms).
INSERT INTO go_general.term (id, acc, name, term_type, is_obsolete, is_root) VALUES
  (1, 'is_a', 'is_a', 'relationship', 0, 0),
  (2, 'exact', 'exact', 'synonym_type', 0, 0);
-- PSI-MS: the mzXML handler, the mzXML, mzData and mzML writers, the spectra and the Mascot handler.
INSERT INTO go_general.term (id, acc, name, term_type, is_obsolete, is_root) VALUES
  (10, 'MS:1000008', 'ionization type', 'MS', 0, 0),
  (11, 'MS:1000017', 'Scan Function', 'MS', 0, 0),
  (12, 'MS:1000026', 'detector type', 'MS', 0, 0),
  (13, 'MS:1000030', 'vendor', 'MS', 0, 0),
  (14, 'MS:1000031', 'instrument model', 'MS', 0, 0),
  (15, 'MS:1000037', 'polarity', 'MS', 0, 0),
  (16, 'MS:1000039', 'second', 'MS', 0, 0),
  (17, 'MS:1000040', 'm/z', 'MS', 0, 0),
  (18, 'MS:1000041', 'charge state', 'MS', 0, 0),
  (19, 'MS:1000131', 'number of detector counts', 'MS', 0, 0),
  (20, 'MS:1000514', 'm/z array', 'MS', 0, 0),
  (21, 'MS:1000515', 'intensity array', 'MS', 0, 0),
  (22, 'MS:1000523', '64-bit float', 'MS', 0, 0),
  (23, 'MS:1000576', 'no compression', 'MS', 0, 0),
  (24, 'MS:1000744', 'selected ion m/z', 'MS', 0, 0),
  (25, 'MS:1000768', 'Thermo nativeID format', 'MS', 0, 0),
  (26, 'MS:1001081', 'pmf search', 'MS', 0, 0);
-- PSI-MOD: the two modifications the Mascot handler knows (Oxidation (M), Carbamidomethyl (C)).
INSERT INTO go_general.term (id, acc, name, term_type, is_obsolete, is_root) VALUES
  (30, 'MOD:00397', 'iodoacetamide derivatized residue', 'PSI-MOD', 0, 0),
  (31, 'MOD:00719', 'L-methionine sulfoxide', 'PSI-MOD', 0, 0);
-- Gene Ontology: the accessions the code gives as examples (TermHome, OboTermList).
INSERT INTO go_general.term (id, acc, name, term_type, is_obsolete, is_root) VALUES
  (40, 'GO:0008150', 'biological_process', 'biological_process', 0, 1),
  (41, 'GO:0005515', 'protein binding', 'molecular_function', 0, 0);
-- PROTICdbO, the PROTICdb ontology: each name is the meaning the code gives the accession.
INSERT INTO go_general.term (id, acc, name, term_type, is_obsolete, is_root) VALUES
  (100, 'PROTICdbO:0000045', 'cellular component', 'PROTICdbO', 0, 0),
  (101, 'PROTICdbO:0000053', 'mass unit', 'PROTICdbO', 0, 0),
  (102, 'PROTICdbO:0000057', 'concentration unit', 'PROTICdbO', 0, 0),
  (103, 'PROTICdbO:0000058', 'volume unit', 'PROTICdbO', 0, 0),
  (104, 'PROTICdbO:0000064', 'two-dimensional gel electrophoresis', 'PROTICdbO', 0, 0),
  (105, 'PROTICdbO:0000065', 'one-dimensional gel electrophoresis', 'PROTICdbO', 0, 0),
  (106, 'PROTICdbO:0000075', 'software name', 'PROTICdbO', 0, 0),
  (107, 'PROTICdbO:0000116', 'development stage', 'PROTICdbO', 0, 0),
  (108, 'PROTICdbO:0000117', 'organism structure', 'PROTICdbO', 0, 0),
  (109, 'PROTICdbO:0000233', 'protein sample preparation method', 'PROTICdbO', 0, 0),
  (110, 'PROTICdbO:0000234', 'sample concentration', 'PROTICdbO', 0, 0),
  (111, 'PROTICdbO:0000235', 'initial quantity', 'PROTICdbO', 0, 0),
  (112, 'PROTICdbO:0000236', 'available quantity', 'PROTICdbO', 0, 0),
  (113, 'PROTICdbO:0000238', 'first dimension method', 'PROTICdbO', 0, 0),
  (114, 'PROTICdbO:0000240', 'second dimension method', 'PROTICdbO', 0, 0),
  (115, 'PROTICdbO:0000241', 'equilibration method', 'PROTICdbO', 0, 0),
  (116, 'PROTICdbO:0000242', 'loaded quantity', 'PROTICdbO', 0, 0),
  (117, 'PROTICdbO:0000260', 'manual matching', 'PROTICdbO', 0, 0),
  (118, 'PROTICdbO:0000272', 'identification method', 'PROTICdbO', 0, 0),
  (119, 'PROTICdbO:0000273', 'MS peak list software', 'PROTICdbO', 0, 0),
  (120, 'PROTICdbO:0000274', 'MS identification engine', 'PROTICdbO', 0, 0),
  (121, 'PROTICdbO:0000275', 'MS raw data file', 'PROTICdbO', 0, 0),
  (122, 'PROTICdbO:0000279', 'tissue', 'PROTICdbO', 0, 0),
  (123, 'PROTICdbO:0000287', 'X!Tandem peptide e-value', 'PROTICdbO', 0, 0),
  (124, 'PROTICdbO:0000288', 'X!Tandem peptide hyperscore', 'PROTICdbO', 0, 0),
  (125, 'PROTICdbO:0000291', 'X!Tandem protein e-value', 'PROTICdbO', 0, 0),
  (126, 'PROTICdbO:0000293', 'Mascot', 'PROTICdbO', 0, 0),
  (127, 'PROTICdbO:0000298', 'Mascot peptide score', 'PROTICdbO', 0, 0),
  (128, 'PROTICdbO:0000299', 'Mascot peptide expect value', 'PROTICdbO', 0, 0),
  (129, 'PROTICdbO:0000301', 'Mascot protein score', 'PROTICdbO', 0, 0),
  (130, 'PROTICdbO:0000302', 'Mascot protein mass', 'PROTICdbO', 0, 0),
  (131, 'PROTICdbO:0000303', 'Mascot protein matches', 'PROTICdbO', 0, 0),
  (132, 'PROTICdbO:0000304', 'Mascot peptide rank', 'PROTICdbO', 0, 0),
  (133, 'PROTICdbO:0000305', 'Mascot protein expect value', 'PROTICdbO', 0, 0),
  (134, 'PROTICdbO:0000306', 'Mascot protein threshold', 'PROTICdbO', 0, 0),
  (135, 'PROTICdbO:0000307', 'workflow result file', 'PROTICdbO', 0, 0),
  (136, 'PROTICdbO:0000308', 'MS quantification run file', 'PROTICdbO', 0, 0),
  (137, 'PROTICdbO:0000309', 'ReAdW', 'PROTICdbO', 0, 0),
  (138, 'PROTICdbO:0000310', 'project file', 'PROTICdbO', 0, 0),
  (139, 'PROTICdbO:0000313', 'MassChroQml file', 'PROTICdbO', 0, 0);
-- The software names are the children of PROTICdbO:0000075 (the mzXML handler matches a
-- dataProcessing software name against them), with their stored paths.
INSERT INTO go_general.term2term (id, term1_id, term2_id, relationship_type_id, complete) VALUES
  (1, 106, 126, 1, 0),
  (2, 106, 137, 1, 0);
INSERT INTO go_general.graph_path (id, term1_id, term2_id, distance) VALUES
  (1, 106, 126, 1),
  (2, 106, 137, 1);

-- Databases (go_general.db): the names the code asks for (the Mascot DB header, the annotation
-- workflows, the prefix of a term accession). url_syntax is a prefix: the key or the accession is
-- appended to it.
INSERT INTO go_general.db (id, name, fullname, generic_url, url_syntax) VALUES
  (1, 'GO', 'Gene Ontology', 'http://geneontology.org/', 'http://amigo.geneontology.org/amigo/term/'),
  (2, 'MS', 'PSI-MS controlled vocabulary', 'https://www.psidev.info/', 'https://www.ebi.ac.uk/ols4/ontologies/ms/terms?obo_id='),
  (3, 'MOD', 'PSI-MOD protein modification ontology', 'https://www.psidev.info/', 'https://www.ebi.ac.uk/ols4/ontologies/mod/terms?obo_id='),
  (4, 'PMID', 'PubMed', 'https://pubmed.ncbi.nlm.nih.gov/', 'https://pubmed.ncbi.nlm.nih.gov/'),
  (5, 'DOI', 'Digital Object Identifier', 'https://www.doi.org/', 'https://doi.org/'),
  (6, 'UniParc', 'UniProt Archive', 'https://www.uniprot.org/', 'https://www.uniprot.org/uniparc/'),
  (7, 'InterPro', 'InterPro', 'https://www.ebi.ac.uk/interpro/', 'https://www.ebi.ac.uk/interpro/entry/InterPro/'),
  (8, 'Swiss-Prot', 'UniProtKB/Swiss-Prot', 'https://www.uniprot.org/', 'https://www.uniprot.org/uniprot/'),
  (9, 'TrEMBL', 'UniProtKB/TrEMBL', 'https://www.uniprot.org/', 'https://www.uniprot.org/uniprot/'),
  (10, 'NCBI_GP', 'NCBI GenPept', 'https://www.ncbi.nlm.nih.gov/', 'https://www.ncbi.nlm.nih.gov/protein/'),
  (11, 'NCBI_gi', 'NCBI gi number', 'https://www.ncbi.nlm.nih.gov/', 'https://www.ncbi.nlm.nih.gov/protein/'),
  (12, 'DiffMono', 'monoisotopic mass difference', NULL, NULL);

-- The monoisotopic mass difference of each modification term, read by ServerOboTerm.getDiffMono.
INSERT INTO go_general.dbxref (id, xref_dbname, xref_key) VALUES
  (1, 'DiffMono', '57.021464'),
  (2, 'DiffMono', '15.994915');
INSERT INTO go_general.term_dbxref (term_id, dbxref_id, is_for_definition) VALUES
  (30, 1, 0),
  (31, 2, 0);

-- People: the public user (public_user_login in proticport.properties; GUEST) and one
-- administrator (DBA). Passwords are compared as stored; the public one goes back to the client,
-- which sends it with every later request.
INSERT INTO com_person (person_id, name, last_name, login, password, mail, is_private, administrator) VALUES
  (1, 'public', 'public', 'public', 'public', NULL, false, false),
  (2, 'admin', 'administrator', 'admin', 'admin', 'admin@localhost', false, true);
INSERT INTO protic_status (person_id, user_status, is_private, is_obsolet) VALUES
  (1, 'GUEST', false, false),
  (2, 'DBA', false, false);

-- The spot subnetwork type of manual matchings (SqlController).
INSERT INTO protic_spot_subnetwork_types (spot_subnetwork_type_id, spot_subnetwork_type_term_id) VALUES
  (1, 117);

-- The software the loaders look up by type, name and version (mzXML dataProcessing, MascotVer).
INSERT INTO protic_software (software_id, software_type_term_id, term_id, version) VALUES
  (1, 119, 137, '4.3.1'),
  (2, 120, 126, '2.2.04');

SELECT setval('hibernate_sequence', 1000);
