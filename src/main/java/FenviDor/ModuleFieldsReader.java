/*
 * Builds the column list of a SuiteCRM module for a record set by calling the REST
 * get_module_fields method and turning each returned field into a column description. loadColumns
 * resolves the module name and fills the per-module label overrides and hidden-field lists.
 * setUpQuery then sends the request, and each returned field node comes back through addField,
 * which names, types and links it as a FieldInfo. writeColumns sorts the collected FieldInfo
 * objects and commits their properties to the record set, applying the relate-field references and
 * link-field relationship names that addField gathered once every field has been read. Request
 * errors go through handleFetchError, which retries at most once with a different argument name
 * before rethrowing.
 */
package FenviDor;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Acts as its own listener: setUpQuery passes this object to the record set's execute call, and
 * addField handles the field nodes from the response. Per-load state (columns, usedColumnNames,
 * idReferences, relationshipNames) is kept in instance fields between addField and writeColumns.
 */
public class ModuleFieldsReader extends SuiteCrmRestQuery
   implements ResultListener, FieldListener {
  /**
   * Set in loadColumns; it runs the request, gives access to the module context and connection,
   * and receives every column property written by writeColumns.
   */
  private RecordSet recordSet;
  /**
   * Read from the "usedisplaynames" setting with a fallback of true. When true, column names come
   * from labels, and related module names in references are replaced by their exposed names. When
   * false, raw field names and module keys are used.
   */
  private boolean useDisplayNames = true;

  /*
   * Column names already used in this table, so that duplicates can be made unique.
   */
  private final HashSet<String> usedColumnNames = new HashSet<String>();
  /**
   * Filled by addField in the order the response delivers fields, then sorted and emitted by
   * writeColumns.
   */
  private Vector<FieldInfo> columns = new Vector<FieldInfo>();

  /*
   * References of "_id" columns, taken from the relate fields that point to them.
   */
  private Hashtable<String, String> idReferences = new Hashtable<String, String>();

  public String login() {
    return "";
  }

  /**
   * Keyed by the moduleName taken from the table metadata. loadColumns copies the entry for the
   * current module into hiddenFields, which addField hands to each FieldInfo through
   * applyModuleRules.
   */
  private Hashtable<String, String> hiddenFieldsByModule = new Hashtable<String, String>();

  /**
   * Hidden fields per module, as a "|"-separated list that also starts and ends with "|".
   */
  private void initHiddenFields() {
    // Keys must match moduleName exactly, since Hashtable lookups are case-sensitive. Wrapping
    // every name in pipes lets a whole name be found as "|name|" without hitting a longer one:
    // "|email|" occurs in the Accounts list but is not part of "|email1|". Keep both the leading
    // and the trailing pipe when editing an entry.
    hiddenFieldsByModule.put("Accounts", "|assigned_user_name|billing_address_street_2|billing_address_street_3|"
       + "billing_address_street_4|campaign_name|created_by_name|email|email1|email_addresses_non_primary|"
       + "email_opt_out|invalid_email|jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|"
       + "jjwg_maps_lng_c|modified_by_name|parent_name|shipping_address_street_2|shipping_address_street_3|"
       + "shipping_address_street_4|");
    hiddenFieldsByModule.put("ACLRoles", "|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("AM_ProjectTemplates", "|assigned_user_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("Alerts", "|assigned_user_name|created_by_name|modified_by_name|");

    hiddenFieldsByModule.put("AOBH_BusinessHours", "|created_by_name|modified_by_name|");
    
    hiddenFieldsByModule.put("AOD_Index", "|assigned_user_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("AOD_IndexEvent", "|assigned_user_name|created_by_name|modified_by_name|");

    hiddenFieldsByModule.put("AOP_Case_Events", "|assigned_user_name|case_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("AOP_Case_Updates", "|assigned_user_name|case_name|contact_name|created_by_name|modified_by_name|");

    hiddenFieldsByModule.put("AOR_Conditions", "|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("AOR_Fields", "|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("AOR_Reports",
       "|assigned_user_name|condition_lines|created_by_name|field_lines|modified_by_name|");
    hiddenFieldsByModule.put("AOR_Charts", "|aor_report_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("AOR_Scheduled_Reports", "|aor_report_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("AOS_Contracts", "|assigned_user_name|contact|contract_account|"
       + "created_by_name|line_items|modified_by_name|opportunity|");
    hiddenFieldsByModule.put("AOS_Invoices", "|assigned_user_name|billing_account|billing_contact|"
       + "created_by_name|line_items|modified_by_name|");
    hiddenFieldsByModule.put("AOS_Line_Item_Groups", "|assigned_user_name|created_by_name|modified_by_name|parent_name|");
    hiddenFieldsByModule.put("AOS_Product_Categories", "|assigned_user_name|created_by_name|modified_by_name|parent_category_name|");
    hiddenFieldsByModule.put("AOS_Products", "|aos_product_category_name|assigned_user_name|contact|" 
       + "created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("AOS_Products_Quotes", "|assigned_user_name|created_by_name|group_name|"
       + "modified_by_name|parent_name|");
    hiddenFieldsByModule.put("AOS_Quotes", "|assigned_user_name|billing_account|billing_contact|"
       + "created_by_name|line_items|modified_by_name|opportunity|");
    hiddenFieldsByModule.put("AOW_Actions", "|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("AOW_Conditions", "|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("AOW_Processed", "|aow_workflow|created_by_name|modified_by_name|parent_name|");
    hiddenFieldsByModule
       .put("AOW_WorkFlow", "|action_lines|assigned_user_name|condition_lines|created_by_name|modified_by_name|");

    hiddenFieldsByModule
       .put("Bugs", "|assigned_user_name|created_by_name|fixed_in_release_name|modified_by_name|release_name|");

    hiddenFieldsByModule
       .put("Calls", "|accept_status|assigned_user_name|contact_id|contact_name|created_by_name"
          + "|email_reminder_checked|modified_by_name|parent_name|reminder_checked|reminders"
          + "|reschedule_count|reschedule_history|");
    hiddenFieldsByModule.put("Calls_Reschedule", "|assigned_user_name|call_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule
       .put("CampaignLog", "|campaign_content|campaign_name|campaign_name1|campaign_objective|marketing_name|recipient_email|recipient_name||");
    hiddenFieldsByModule
       .put("Campaigns", "|assigned_user_name|created_by_name|description|modified_by_name|");
    hiddenFieldsByModule.put("Cases", "|account_name|account_name1|aop_case_updates_threaded|assigned_user_name|"
       + "case_attachments_display|case_update_form|contact_created_by_name|created_by_name|internal|"
       + "jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|"
       + "suggestion_box|update_text|");
    hiddenFieldsByModule.put("Contacts", "|accept_status_id|accept_status_name|account_id|account_name|"
       + "alt_address_street_2|alt_address_street_3|assigned_user_name|c_accept_status_fields|campaign_name"
       + "|created_by_name|e_accept_status_fields|e_invite_status_fields|email|email1|email2|"
       + "email_addresses_non_primary|email_and_name1|email_opt_out|event_accept_status|event_invite_id|"
       + "event_status_id|event_status_name|full_name|invalid_email|jjwg_maps_address_c|jjwg_maps_geocode_status_c|"
       + "jjwg_maps_lat_c|jjwg_maps_lng_c|joomla_account_access|m_accept_status_fields|modified_by_name|name|"
       + "opportunity_role|opportunity_role_fields|opportunity_role_id|primary_address_street_2|primary_address_street_3|"
       + "report_to_name|sync_contact|");
    hiddenFieldsByModule.put("Currencies", "|created_by_name|hide|unhide|");
    hiddenFieldsByModule.put("DocumentRevisions", "|created_by_name|document_name|latest_revision|latest_revision_id||");
    hiddenFieldsByModule.put("Documents", "|assigned_user_name|contract_name|contract_status|created_by_name" 
       + "|filename|last_rev_create_date|last_rev_created_name|last_rev_mime_type|latest_revision|"
       + "latest_revision_id|latest_revision_name|linked_id|modified_by_name|name|related_doc_name|"
       + "related_doc_rev_number|revision|selected_revision_filename|selected_revision_id"
       + "|selected_revision_name|status|");
    hiddenFieldsByModule.put("EAPM", "|assigned_user_name|created_by_name|modified_by_name|note|");
    hiddenFieldsByModule
       .put("Emails", "|assigned_user_name|bcc_addrs_names|cc_addrs_names|created_by_name|description" 
       + "|description_html|from_addr_name|modified_by_name|parent_name|raw_source|reply_to_addr|to_addrs_names|");
    hiddenFieldsByModule.put("EmailTemplates", "|assigned_user_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("FP_Event_Locations", "|assigned_user_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("FP_events", "|assigned_user_name|created_by_name|duration|" 
       + "fp_event_locations_fp_events_1_name|link|link_declined|modified_by_name|");
    hiddenFieldsByModule.put("InboundEmail", "|created_by_name|modified_by_name||");
    hiddenFieldsByModule.put("jjwg_Address_Cache", "|assigned_user_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("jjwg_Areas", "|assigned_user_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("jjwg_Maps", "|assigned_user_name|created_by_name|modified_by_name|parent_name|");
    hiddenFieldsByModule.put("jjwg_Markers", "|assigned_user_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("Leads", "|accept_status_id|accept_status_name|alt_address_street_2|alt_address_street_3|assigned_user_name|"
       + "c_accept_status_fields|campaign_name|created_by_name|e_accept_status_fields|e_invite_status_fields|email|email1|email2|"
       + "email_addresses_non_primary|email_opt_out|event_accept_status|event_invite_id|event_status_id|event_status_name|full_name|"
       + "invalid_email|jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|m_accept_status_fields|"
       + "modified_by_name|name|primary_address_street_2|primary_address_street_3|report_to_name|webtolead_email1|"
       + "webtolead_email2|webtolead_email_opt_out|webtolead_invalid_email|");
    hiddenFieldsByModule.put("Meetings", "|accept_status|assigned_user_name|contact_id|contact_name" 
       + "|created_by_name|direction|duration|email_reminder_checked|jjwg_maps_address_c|"
       + "jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|parent_name|"
       + "reminder_checked|reminders|");
    hiddenFieldsByModule.put("Notes", "|acase_id|account_id|assigned_user_name|contact_email" 
       + "|contact_name|contact_phone|created_by_name|lead_id|modified_by_name|opportunity_id|parent_name|");
    hiddenFieldsByModule.put("OAuthKeys", "|assigned_user_name|created_by_name|modified_by_name||");
    hiddenFieldsByModule.put("OAuthTokens", "|assigned_user_name|consumer_name|");
    hiddenFieldsByModule.put("Employees", "|accept_status_id|accept_status_name|c_accept_status_fields" 
       + "|created_by_name|email1|email_link_type|full_name|m_accept_status_fields|modified_by_name|" 
       + "name|reports_to_name|securitygroup_noninher_fields|securitygroup_noninherit_id|securitygroup_noninheritable|securitygroup_primary_group|" 
       + "UserType|");
    hiddenFieldsByModule.put("Opportunities", "|account_name|assigned_user_name|campaign_name" 
       + "|created_by_name|currency_name|currency_symbol|jjwg_maps_address_c" 
       + "|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|");
    hiddenFieldsByModule
       .put("OutboundEmailAccounts", "|assigned_user_name|created_by_name|email_provider_chooser|" 
          + "modified_by_name|password_change|sent_test_email_btn|");
    hiddenFieldsByModule.put("Project", "|am_projecttemplates_project_1_name|assigned_user_name|created_by_name|" 
       + "jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|" 
       + "total_actual_effort|total_estimated_effort|");
    hiddenFieldsByModule.put("ProspectLists", "|assigned_user_name|created_by_name" 
       + "|entry_count|marketing_id|marketing_name|modified_by_name|");
    hiddenFieldsByModule.put("Prospects", "|alt_address_street_2|alt_address_street_3|assigned_user_name" 
       + "|created_by_name|e_accept_status_fields|e_invite_status_fields|email|email1|email2|"
       + "email_addresses_non_primary|email_opt_out|event_accept_status|event_invite_id|event_status_id|"
       + "event_status_name|full_name|invalid_email|jjwg_maps_address_c|jjwg_maps_geocode_status_c"
       + "|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|name|primary_address_street_2" 
       + "|primary_address_street_3|");
    hiddenFieldsByModule.put("Releases", "|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("Roles", "|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("SavedSearch", "|assigned_user_name|");
    hiddenFieldsByModule.put("Schedulers", "|adv_interval|created_by_name|job_function|job_url|modified_by_name|");
    hiddenFieldsByModule.put("SecurityGroups",
       "|assigned_user_name|created_by_name|modified_by_name|securitygroup_noninher_fields|securitygroup_noninherit_id|securitygroup_noninheritable|securitygroup_primary_group|");
    hiddenFieldsByModule.put("Spots", "|assigned_user_name|configurationGUI|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("SugarFeed", "|assigned_user_name|created_by_name|modified_by_name|");
    hiddenFieldsByModule.put("Tasks", "|assigned_user_name|contact_email|contact_name|contact_phone" 
       + "|created_by_name|modified_by_name|parent_name|time_due|");
    hiddenFieldsByModule.put("TemplateSectionLine", "|created_by_name|modified_by_name|");
  }

  /**
   * Maps module name to a table of field name to label; addField consults it only when
   * useDisplayNames is on, matching field names exactly.
   */
  private Hashtable<String, Hashtable<String, String>> labelOverrides =
     new Hashtable<String, Hashtable<String, String>>();

  /**
   * Column labels per module that replace the labels returned by the API.
   */
  private void initLabelOverrides() {

    // The same map object is registered under each module listed right after it. Any later put on
    // h therefore changes the labels of all of them, not only of the module named last.
    Hashtable<String, String> h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    labelOverrides.put("AOS_Quotes", h);
    labelOverrides.put("Accounts", h);
    labelOverrides.put("ACLRoles", h);
    labelOverrides.put("Roles", h);
    labelOverrides.put("AOBH_BusinessHours", h);

    // These five labels are added to the map already shared by AOS_Quotes, Accounts, ACLRoles,
    // Roles and AOBH_BusinessHours. For example, Accounts also relabels shipping_tax_amt as
    // "Shipping Tax Amount".
    h.put("record_module", "Record Module");
    h.put("mail_smtptype", "Mail Send Smtp Type");
    h.put("subtotal_tax_amount_usdollar", "Subtotal Tax Amount");
    h.put("reminder_checked", "Reminder Checked");
    h.put("shipping_tax_amt", "Shipping Tax Amount");

    // AOP_Case_Events gets a map of its own with only case_name. The second new map below is
    // shared by AOP_Case_Updates and by every module registered through Alerts.
    h = new Hashtable<String, String>();
    h.put("case_name", "Case Name");
    labelOverrides.put("AOP_Case_Events", h);
    h = new Hashtable<String, String>();
    h.put("case_name", "Case Name");
    labelOverrides.put("AOP_Case_Updates", h);

    // Calls_Reschedule is registered here but replaced by its own map near the end of the method,
    // so this sharing does not reach it.
    labelOverrides.put("Calls_Reschedule", h);
    labelOverrides.put("EAPM", h);
    labelOverrides.put("Events", h);
    labelOverrides.put("AOD_IndexEvent", h);
    labelOverrides.put("AOD_Index", h);
    labelOverrides.put("AOK_Knowledge_Base_Categories", h);
    labelOverrides.put("AOS_Line_Item_Groups", h);
    labelOverrides.put("AOS_Products_Quotes", h);
    labelOverrides.put("FP_Event_Locations", h);
    labelOverrides.put("jjwg_Address_Cache", h);
    labelOverrides.put("jjwg_Areas", h);
    labelOverrides.put("jjwg_Markers", h);
    labelOverrides.put("jjwg_Maps", h);
    labelOverrides.put("Meetings", h);
    labelOverrides.put("Notes", h);
    labelOverrides.put("OAuthKeys", h);
    labelOverrides.put("Opportunities", h);
    labelOverrides.put("OutboundEmailAccounts", h);

    labelOverrides.put("AOW_Processed", h);
    labelOverrides.put("AOS_Product_Categories", h);
    labelOverrides.put("AOS_Products", h);

    labelOverrides.put("AM_ProjectTemplates", h);
    labelOverrides.put("Project", h);

    labelOverrides.put("AOR_Charts", h);
    labelOverrides.put("AOR_Conditions", h);
    labelOverrides.put("AOR_Reports", h);
    labelOverrides.put("AOR_Fields", h);
    // ACLRoles already holds the first shared map, so putIfAbsent leaves that entry unchanged.
    labelOverrides.putIfAbsent("ACLRoles", h);
    labelOverrides.put("AOR_Scheduled_Reports", h);
    // This Schedulers entry is overwritten further down by a dedicated map, so only the later
    // labels take effect.
    labelOverrides.put("Schedulers", h);
    labelOverrides.put("SecurityGroups", h);

    labelOverrides.put("Spots", h);
    labelOverrides.put("ProspectLists", h);
    labelOverrides.put("Tasks", h);
    labelOverrides.put("TemplateSectionLine", h);
    labelOverrides.put("AOW_WorkFlow", h);
    labelOverrides.put("AOW_Conditions", h);
    labelOverrides.put("FP_events", h);
    labelOverrides.put("AOW_Actions", h);
    // Prospects is likewise overwritten later by its own map.
    labelOverrides.put("Prospects", h);

    // These puts happen after the registrations above. As a result, target_module, type and
    // url_redirect are relabelled for every module sharing this map, such as Meetings, Tasks or
    // Opportunities, not just for Alerts.
    h.put("target_module", "Target Module");
    h.put("type", "Type");
    h.put("url_redirect", "Url Redirect");
    labelOverrides.put("Alerts", h);

    // From here on, each new map is shared only by the modules registered directly after it.
    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    h.put("id", "Id");
    h.put("assigned_user_id", "Assigned User Id");
    h.put("assigned_user_name", "Assigned User Name");
    h.put("description", "Description");
    h.put("contents", "Contents");
    labelOverrides.put("Currencies", h);
    labelOverrides.put("SavedSearch", h);
    labelOverrides.put("InboundEmail", h);

    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    h.put("description", "Description");
    h.put("related_module", "Related Module");
    h.put("related_id", "Related Id");
    h.put("link_url", "Link Url");
    h.put("link_type", "Link Type");
    labelOverrides.put("SugarFeed", h);

    h = new Hashtable<String, String>();
    h.put("assigned_user_id", "Assigned User Id");
    h.put("assigned_user_name", "Assigned User Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    h.put("full_name", "Fullname");
    h.put("accept_status_id", "Accept StatusId");
    h.put("created_by_name", "Created By Name");
    h.put("created_by", "Created By");
    h.put("accept_status_name", "Accept StatusName");
    h.put("m_accept_status_fields", "Accept StatusM");
    h.put("c_accept_status_fields", "Accept StatusC");
    h.put("securitygroup_noninher_fields", "Security Group");
    labelOverrides.put("Employees", h);
    labelOverrides.put("Releases", h);

    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    h.put("assigned_user_id", "Assigned User Id");
    h.put("assigned_user_name", "Assigned User Name");
    h.put("fixed_in_release", "Fixed In Release Id");
    h.put("fixed_in_release_name", "Fixed In Release Name");
    h.put("found_in_release", "Found In Release Id");
    h.put("release_name", "Release Name");
    h.put("content", "Content");
    labelOverrides.put("Bugs", h);
    labelOverrides.put("Cases", h);
    labelOverrides.put("Campaigns", h);
    labelOverrides.put("EmailTemplates", h);

    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");

    h.put("reminder_checked", "Reminder Checked");
    h.put("reminders", "Reminders");
    h.put("name", "Name");
    h.put("subject", "Subject");

    labelOverrides.put("Calls", h);
    labelOverrides.put("Emails", h);

    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    h.put("content", "Content");
    h.put("email_and_name1", "Email");
    h.put("full_name", "Fullname");
    h.put("accept_status_id", "Accept StatusId");
    h.put("accept_status_name", "Accept StatusName");
    h.put("m_accept_status_fields", "Accept StatusM");
    h.put("c_accept_status_fields", "Accept StatusC");
    h.put("opportunity_role_fields", "Opportunity Role Fields");

    labelOverrides.put("Contacts", h);

    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    h.put("shipping_tax_amt", "Shipping Tax Amount");
    h.put("subtotal_tax_amount_usdollar", "Subtotal Tax Amount");
    labelOverrides.put("AOS_Contracts", h);
    labelOverrides.put("AOS_Invoices", h);

    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    h.put("job_function", "Job Function");
    h.put("date_time_end", "Date Time End");
    h.put("date_time_start", "Date Time Start");
    h.put("id", "Id");
    // Replaces the shared map Schedulers was given earlier; case_name and the Alerts labels no
    // longer apply to it.
    labelOverrides.put("Schedulers", h);

    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("latest_revision_id", "Last Revision Id");
    labelOverrides.put("DocumentRevisions", h);

    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    
    h.put("status_id", "StatusId");
    h.put("document_name", "Document Name");
    h.put("name", "Name");
    h.put("latest_revision_id", "Latest Revision Id");
    h.put("latest_revision", "Latest Revision");
    h.put("document_revision_id", "Document Revision Id");
    labelOverrides.put("Documents", h);

    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    h.put("full_name", "Fullname");
    h.put("securitygroup_noninher_fields", "Security Group");
    h.put("total_amount_usdollar", "Total Amount");
    h.put("webtolead_invalid_email", "Lead Invalid Email");
    h.put("accept_status_id", "Accept StatusId");
    h.put("accept_status_name", "Accept StatusName");
    h.put("m_accept_status_fields", "Accept StatusM");
    h.put("c_accept_status_fields", "Accept StatusC");
    h.put("event_status_id", "Event StatusId");
    labelOverrides.put("Leads", h);

    h = new Hashtable<String, String>();
    h.put("created_by", "Created By Id");
    h.put("created_by_name", "Created By Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    h.put("full_name", "Full Name");
    h.put("assigned_user_id", "Assigned User Id");
    h.put("assigned_user_name", "Assigned User Name");
    // Replaces the earlier shared map for Prospects.
    labelOverrides.put("Prospects", h);

    h = new Hashtable<String, String>();
    h.put("full_name", "Full Name");
    h.put("name", "Name");
    h.put("modified_user_id", "Modified By Id");
    h.put("modified_by_name", "Modified By Name");
    h.put("accept_status_id", "Accept StatusId");
    h.put("accept_status_name", "Accept StatusName");
    h.put("m_accept_status_fields", "Accept StatusM");
    h.put("c_accept_status_fields", "Accept StatusC");
    h.put("created_by_name", "Created By Name");
    h.put("date_entered", "Date Created");
    h.put("securitygroup_noninher_fields", "Security Group");
    labelOverrides.put("Users", h);

    h = new Hashtable<String, String>();
    h.put("call_id", "Call Id");
    // Replaces the shared map for Calls_Reschedule, so it keeps only the call_id label.
    labelOverrides.put("Calls_Reschedule", h);

    // Copies the first shared map before adding "open". Only AOBH_BusinessHours gets the Open
    // label, while Accounts, ACLRoles, Roles and AOS_Quotes keep the map without it.
    h = new Hashtable<String, String>(labelOverrides.get("AOBH_BusinessHours"));
    h.put("open", "Open");
    labelOverrides.put("AOBH_BusinessHours", h);
  }

  /**
   * The order of steps matters. moduleName must be known before the override and hidden-field
   * tables are read. Both tables must be filled before setUpQuery, because addField reads them
   * while the response is processed. writeColumns runs last, since references and relationship
   * names gathered across all fields are applied only there.
   */
  @Override
  public void loadColumns(RecordSet rs) throws ODataException {
    initialize(rs, false);
    this.recordSet = rs;

    String tableName = rs.getProperty("tablename");
    // Excluded modules return before any request is sent, so no columns are committed for them.
    if (isExcludedModule(tableName))
      return;

    useDisplayNames = SettingsUtil.toBoolean(config.get("usedisplaynames"), true);

    TableInfo metadata = PropertyParser.findTable(rs, tableName, true);
    // moduleName, an inherited field, is both the value of the request's module argument and the
    // key into labelOverrides and hiddenFieldsByModule.
    moduleName = metadata.getProperty("moduleName");

    initLabelOverrides();
    initHiddenFields();

    // hiddenFields is replaced only when the module has an entry in the table.
    if (hiddenFieldsByModule.containsKey(moduleName)) {
      hiddenFields = hiddenFieldsByModule.get(moduleName);
    }

    setUpQuery();
    writeColumns();
  }

  /**
   * Pipe-delimited hidden names for the current module, passed to each FieldInfo in addField.
   */
  private String hiddenFields = "";
  /**
   * The argument name used by the latest request; handleFetchError reads it to decide whether a
   * 500 error earns a retry.
   */
  private String moduleArgName;

  /**
   * Assembles the form body for get_module_fields, points the response parsing at the field lists
   * and runs the request. Failures are handed to handleFetchError, which may call this method
   * again.
   */
  private void setUpQuery() throws ODataException {
    // Starts from a fresh copy of requestBuilder on each call, so a retry does not append a second
    // method field to the body.
    StringBuilder req = new StringBuilder(requestBuilder.toString());
    JsonField f = new JsonField("method", "get_module_fields", false, false, false, false, false);
    // The body is the method field, an "&" separator, then the rest data built from params.
    req.append(f.toString()).append("&");

    String argName = resolveArgName();
    moduleArgName = argName;

    JsonField modField = new JsonField(argName, moduleName, true, false, false, true, false);
    // The module argument is pushed last onto the inherited params list. handleFetchError removes
    // exactly this last entry before retrying, so the resent request carries a single module
    // argument.
    params.add(modField);

    req.append(createRestDataParam().toString());

    config.set("postdata", req.toString());
    config.set("url", baseUrl);
    // Indexes 0 and 1 register two repeat paths, so nodes under both module_fields and link_fields
    // reach addField. Link fields are told apart there by their relationship attribute.
    config.setIndexedProperty("repeatElementXpath", "/json/module_fields/*", 0);
    config.setIndexedProperty("repeatElementXpath", "/json/link_fields/*", 1);

    // Names the node property that addField reads as "OptionsAggregate" to collect option values.
    config.set("optionsAggregatePath", "OptionsAggregate");

    try {
      // Passes this object as the listener, which is how addField receives the field nodes.
      recordSet.execute(new ApiResponseHandler(), config, this, null);
    } catch (ODataException e) {
      handleFetchError(e);
    }
  }

  /**
   * Returns the argument name stored in the module context, or "module" when none is stored. The
   * stored value outlives this call: after a successful fallback, later loads sharing the context
   * start with "module_name".
   */
  private String resolveArgName() throws ODataException {
    ModuleContext ctx = PropertyParser.getContext(recordSet);
    String stored = (String) PropertyParser.getProperty(ctx, "GET_MODULE_FIELDS_ARG_NAME");
    return SettingsUtil.coalesce(stored, "module");
  }

  /**
   * Builds the map from module key to exposed name at most once per module context. When the
   * cached map is missing or empty, it is rebuilt from the connection's available modules, keying
   * each entry by the item's "Id" value and mapping it to the item's name. It is then stored back
   * under the same context property.
   */
  private Hashtable<String, String> getExposedNames() throws ODataException {
    ModuleContext ctx = PropertyParser.getContext(recordSet);
    Hashtable<String, String> h = (Hashtable<String, String>) PropertyParser.getProperty(ctx, "SUITECRM_MODULEKEY_TO_EXPOSEDNAME");
    if (h != null && !h.isEmpty())
      return h;
    h = new Hashtable<String, String>();
    ProviderConnection connection = (ProviderConnection) recordSet.getAttribute("connection");
    EntryList modules = connection.getAvailableModules(connection.getSessionId(), connection.getServiceUrl(), null, true);
    int c = modules.size();
    for (int j = 0; j < c; j++) {
      EntryItem item = modules.get(j);
      h.put(item.getValue("Id"), item.getName());
    }
    PropertyParser.setProperty(ctx, "SUITECRM_MODULEKEY_TO_EXPOSEDNAME", h);
    return h;
  }

  /**
   * Turns a module key into its exposed name. For example, if an available-module item has Id K
   * and name N, then "K" resolves to "N". Blank input, unknown keys and a disabled useDisplayNames
   * setting all return the input unchanged.
   */
  private String resolveModuleName(String oldName) throws ODataException {
    if (!useDisplayNames || SettingsUtil.isBlank(oldName)) {
      return oldName;
    }
    Hashtable<String, String> h = getExposedNames();
    if (h == null) {
      return oldName;
    }
    String exposedName = h.get(oldName);
    return SettingsUtil.isBlank(exposedName) ? oldName : exposedName;
  }

  private void setModuleArgName(String s) throws ODataException {
    ModuleContext ctx = PropertyParser.getContext(recordSet);
    PropertyParser.setProperty(ctx, "GET_MODULE_FIELDS_ARG_NAME", s);
  }

  private void clearModuleArgName() throws ODataException {
    ModuleContext ctx = PropertyParser.getContext(recordSet);
    PropertyParser.removeProperty(ctx, "GET_MODULE_FIELDS_ARG_NAME");
  }

  /**
   * Traced case: a 500 while using "module" drops the module parameter, stores "module_name" and
   * resends. If that retry also fails, this method runs again with moduleArgName "module_name",
   * clears the stored name and falls through to rethrow. So there is at most one retry per load.
   */
  private void handleFetchError(ODataException error) throws ODataException {
    String ec = ErrorUtil.getErrorCode(error);
    if (SettingsUtil.equalsIgnoreCase(ec, "500")) {
      // Removes the module argument pushed by setUpQuery, so the retry does not send it twice.
      params.remove(params.size() - 1);

      if (SettingsUtil.equalsIgnoreCase(moduleArgName, "module")) {
        // Retry with the alternative argument name
        setModuleArgName("module_name");
        setUpQuery();
        return;
      } else {
        // Clearing the stored name makes the next load start again with "module".
        clearModuleArgName();
      }
    }
    // Reached by any error that was not retried, including a 500 under "module_name". A 403 code
    // or an "Access Denied" message becomes a SuiteCrmException marked not recoverable; anything
    // else is rethrown as is.
    if (SettingsUtil.equalsIgnoreCase(ec, "403")
        || SettingsUtil.containsIgnoreCase(SettingsUtil.getErrorMessage(error), "Access Denied")) {
      SuiteCrmException newE = ErrorUtil.toSuiteCrmException(error);
      newE.setRecoverable(false);
      throw newE;
    }
    throw error;
  }

  /**
   * Maps a normalized link-field name to its relationship name. writeColumns matches it against
   * each column's normalized id_name.
   */
  Hashtable<String, String> relationshipNames = new Hashtable<String, String>();

  /**
   * Called once per field node from the response. Link fields are consumed without creating a
   * column. Every other field yields a FieldInfo with its name, type, size, reference and options,
   * appended to columns.
   */
  @Override
  public void addField(ConfigNode node) throws ODataException {
    String origName = node.get("name");
    String label = node.get("label");
    String relationshipName = node.get("relationship");
    String idName = node.get("id_name");
    // Any node carrying a relationship attribute returns without a column, even when that
    // attribute is blank. Only nodes with a blank id_name and a non-blank relationship are
    // recorded.
    if (relationshipName != null) {
      if (SettingsUtil.isBlank(idName) && !SettingsUtil.isBlank(relationshipName)) {
        // Link field without an id field: remember its relationship
        relationshipNames.put(SettingsUtil.normalizeKey(origName), relationshipName);
      }
      return; // link fields are not columns
    }

    String newName;
    if (useDisplayNames) {
      // A matching override replaces the API label before the colon trimming and blank check
      // below.
      if (labelOverrides.containsKey(moduleName)) {
        Hashtable<String, String> h = labelOverrides.get(moduleName);
        if (h.containsKey(origName)) {
          label = h.get(origName);
        }
      }
      // Strips one trailing colon after trimming, e.g. " Name: " becomes "Name".
      if (label != null && label.trim().endsWith(":")) {
        String trimmed = label.trim();
        label = trimmed.substring(0, trimmed.length() - 1);
      }
      if (SettingsUtil.isBlank(label)) {
        label = origName; // use the field name if the label is missing
      }
      // Labels can repeat across fields, so the name is made unique against usedColumnNames.
      newName = SettingsUtil.makeUnique(usedColumnNames, label, true);
    } else {
      newName = origName;
    }

    FieldInfo info = new FieldInfo();
    // A field named id in any letter case always becomes the column "ID", whatever its label. The
    // "[Module].ID" references written below rely on that name.
    info.columnName = SettingsUtil.equalsIgnoreCase(origName, "id") ? "ID" : newName;
    info.trueName = origName;
    info.idName = idName;
    String type = info.apiType = node.get("type");
    String relatedModule = node.get("related_module");
    if (SettingsUtil.equalsIgnoreCase(type, "relate") && !SettingsUtil.isBlank(relatedModule)) {
      // The related module is bracketed after resolving it to its exposed name, giving references
      // such as "[Accounts].ID" when display names resolve to that name.
      relatedModule = "[" + resolveModuleName(relatedModule) + "]";
      // A relate field pointing to a separate "_id" field gives that field the reference
      if (SettingsUtil.equalsIgnoreCase(idName, origName) || !SettingsUtil.endsWith(idName, "_id", false)) {
        // The relate field carries its own id, or its id_name lacks the "_id" ending, so the
        // reference stays on this column.
        info.references = relatedModule + ".ID";
      } else {
        // Example: relate field account_name with id_name account_id stores account_id to
        // "[Accounts].ID". writeColumns then gives that reference to the account_id column,
        // whether it arrived before or after this field.
        idReferences.put(idName, relatedModule + ".ID");
      }
    }
    info.dataType = toDataType(type);
    String len = node.get("len");
    // Blank lengths and the literal "id" are ignored. A length such as "26,6" keeps only the part
    // before the comma, "26".
    if (!SettingsUtil.isBlank(len) && !SettingsUtil.equalsIgnoreCase("id", len)) {
      if (len.contains(",")) {
        len = len.substring(0, len.indexOf(","));
      }
      info.size = len;
    }

    // Applies the module's hidden-field list and field-specific rules to this column.
    info.applyModuleRules(moduleName, origName, hiddenFields);
    // Fields whose name ends in "_c" are flagged as custom.
    info.isCustom = SettingsUtil.endsWith(info.trueName, "_c", true);

    // Option values are collected for all but boolean and datetime fields
    boolean specialOptions = SettingsUtil.equalsIgnoreCase(info.dataType, "boolean")
       || SettingsUtil.equalsIgnoreCase(info.dataType, "datetime");
    String optionsStr = node.get("OptionsAggregate");
    // Options are read only for types other than boolean and datetime. Date fields, for example,
    // still collect options.
    if (!specialOptions && !SettingsUtil.isBlank(optionsStr)) {
      JsonPathReader r = new JsonPathReader();
      r.setLenient(true);
      r.setSource(optionsStr);
      r.setPath("/json");
      // The loop bound is re-read at the reader's current path on each pass. The path must
      // therefore be back at /json before the next iteration, which the reset after reading each
      // value ensures.
      for (int opt = 0; opt < r.getChildCount(); opt++) {
        String optName = r.getChildName(opt);
        optName = SettingsUtil.cleanKey(optName);
        if (SettingsUtil.isBlank(optName)) {
          continue;
        }
        try {
          // A name containing "/" would split into steps in the "/json/..." form, so the "$." form
          // is used for it instead.
          if (optName.contains("/")) {
            r.setPath("$." + optName + ".value");
          } else {
            r.setPath("/json/" + optName + "/value");
          }
        } catch (Exception e) {
          // Options whose path cannot be resolved are skipped
          continue;
        }
        String value = SettingsUtil.normalizeValue(r.getValue(), true);
        r.setPath("/json");

        if (!SettingsUtil.isBlank(value)) {
          // Each non-blank option is stored under "other:option_" plus its cleaned name, e.g.
          // option A becomes the property "other:option_A".
          info.options.put("other:option_" + optName, value);
        }
      }
    }

    columns.add(info);
  }

  /**
   * Maps the API type case-insensitively onto a column data type. Float becomes double, currency
   * becomes decimal, int becomes integer, datetime and datetimecombo become datetime, date stays
   * date and bool becomes boolean. Blank and unmatched types such as enum or relate fall back to
   * string.
   */
  private String toDataType(String type) throws ODataException {
    if (SettingsUtil.isBlank(type)) {
      return "string";
    } else if (SettingsUtil.equalsIgnoreCase(type, "float")) {
      return "double";
    } else if (SettingsUtil.equalsIgnoreCase(type, "currency")) {
      return "decimal";
    } else if (SettingsUtil.equalsIgnoreCase(type, "int")) {
      return "integer";
    } else if (SettingsUtil.equalsIgnoreCase(type, "datetime") || SettingsUtil.equalsIgnoreCase(type, "datetimecombo")) {
      return "datetime";
    } else if (SettingsUtil.equalsIgnoreCase(type, "date")) {
      return "date";
    } else if (SettingsUtil.equalsIgnoreCase(type, "bool")) {
      return "boolean";
    } else {
      return "string";
    }
  }

  private void writeColumns() throws ODataException {
    // Columns are committed in FieldComparator order, not in the order the response delivered
    // them.
    Collections.sort(columns, new FieldComparator());

    for (FieldInfo column : columns) {
      recordSet.setColumnProperty("ColumnName", column.columnName);
      recordSet.setColumnProperty("other:truename", column.trueName);
      if (SettingsUtil.equalsIgnoreCase("string", column.dataType) || SettingsUtil.equalsIgnoreCase("boolean", column.dataType) ||
          SettingsUtil.equalsIgnoreCase("date", column.dataType) || SettingsUtil.equalsIgnoreCase("datetime", column.dataType)) {
        // Text, boolean and date-like types get ColumnSize straight from size, with no blank
        // check, unlike the numeric branch below.
        recordSet.setColumnProperty("ColumnSize", column.size);
      } else {
        if (!SettingsUtil.isBlank(column.size)) {
          // Numeric columns use the length as precision and always a scale of 6. A length of
          // "26,6" gives precision 26 and scale 6, since addField already dropped the part after
          // the comma.
          recordSet.setColumnProperty("NumericPrecision", column.size);
          recordSet.setColumnProperty("NumericScale", SettingsUtil.intToString(6));
        }
      }
      if (column.isKey()) {
        recordSet.setColumnProperty("IsKey", "true");
      }

      // A column whose id_name matches a recorded link field gets that relationship name. Its
      // operations are narrowed to SELECT, which makes it read-only below.
      String key = SettingsUtil.normalizeKey(column.idName);
      if (relationshipNames.containsKey(key)) {
        recordSet.setColumnProperty("other:relationshipName", relationshipNames.get(key));
        column.supportedOperations = "SELECT";
      }

      recordSet.setColumnProperty("DataTypeName", column.dataType);

      // A reference on the column itself takes precedence over one stored in idReferences by a
      // separate relate field.
      if (!SettingsUtil.isBlank(column.references)) {
        recordSet.setColumnProperty("References", column.references);
      } else if (idReferences.containsKey(column.trueName)) {
        recordSet.setColumnProperty("References", idReferences.get(column.trueName));
      }
      String supported = column.supportedOperations;
      // Read-only unless the operation list mentions INSERT or UPDATE; for example, "SELECT" alone
      // gives true.
      if (!supported.contains("INSERT") && !supported.contains("UPDATE")) {
        recordSet.setColumnProperty("IsReadOnly", "true");
      } else {
        recordSet.setColumnProperty("IsReadOnly", "false");
      }
      recordSet.setColumnProperty("other:supportedoperations", supported);
      recordSet.setColumnProperty("other:isCustomField", column.isCustom + "");
      // String concatenation writes a null apiType as the text "null".
      recordSet.setColumnProperty("other:apiType", column.apiType + "");

      // Copies every collected "other:option_" entry as a column property.
      Enumeration<String> opts = column.options.keys();
      while (opts.hasMoreElements()) {
        String k = opts.nextElement();
        recordSet.setColumnProperty(k, column.options.get(k).toString());
      }

      // Only the Date_Modified field, matched in any letter case, is marked as the time-check
      // column that can also be ordered by.
      if (SettingsUtil.equalsIgnoreCase(column.trueName, "Date_Modified")) {
        recordSet.setColumnProperty("other:IsTimeCheckColumn", "true");
        recordSet.setColumnProperty("other:CanOrderTimeCheckColumn", "true");
      } else {
        recordSet.setColumnProperty("other:IsTimeCheckColumn", "false");
        recordSet.setColumnProperty("other:CanOrderTimeCheckColumn", "false");
      }
      // Closes the column whose properties were set above. Each column sets ColumnName,
      // DataTypeName, IsReadOnly and the time-check flags before this call.
      recordSet.commitColumn();
    }
  }
}
