/*
 * Shared string constants for sync JSON: key names of the response envelope (code, message,
 * payload, status, results and their count), key names inside a table entry (data, row count,
 * name, primary key), and the text values a response code can take. As interface fields they are
 * implicitly public static final, so any implementing class can use them unqualified. Changing a
 * value changes what is written and matched on the wire, not just a local name.
 */
package com.galmelor.poslib.sync;

public interface JSONConstants {

    public static final String KEY_RESPONSE_CODE = "code";
    public static final String KEY_RESPONSE_MESSAGE = "message";
    public static final String KEY_RESPONSE_PAYLOAD = "payload";
    public static final String KEY_RESPONSE_TABLES_SUMMARY = "tablesSummary";
    public static final String KEY_RESPONSE_SERVER_TIME = "administration_time";
    public static final String KEY_RESPONSE_STATUS = "status";

    public static final String KEY_RESPONSE_RESULTS = "results";

    public static final String KEY_RESPONSE_NUMBER_OF_RESULTS = "total_results";

    public static final String KEY_TABLE_DATA = "data";

    public static final String KEY_TABLE_NUMBER_OF_ROWS = "num_of_rows";

    public static final String KEY_TABLE_NAME = "table_name";

    public static final String KEY_PRIMARY_KEY = "primary_key";

    public static final String RESPONSE_CODE_SUCCESS = "success";

    public static final String RESPONSE_CODE_MISSING_TABLES = "missing_tables";

    public static final String RESPONSE_CODE_MISSING_ATTRIBUTE_ONLY = "missing_only_attr";

    public static final String RESPONSE_CODE_MISSING_ATTRIBUTE_LAST_ORDER_COLUMN = "missing_last_order_column_attr";

    public static final String RESPONSE_CODE_TABLE_NOT_ALLOWED = "table_not_allowed";

    public static final String KEY_RESPONSE_CODE_OK = "ok";

    public static final String KEY_ATTRIBUTES = "attributes";

    public static final String KEY_KEY = "key";

    public static final String KEY_ROW = "row";

}
