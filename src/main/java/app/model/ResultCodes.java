/*
 * String constants for deeplink keys and values, plus result codes. STATUS_ZERO and VALUE_ZERO
 * share the value "0", so a comparison cannot tell them apart.
 */
package app.model;

public class ResultCodes {
    //deeplink
    public static final String CODE = "code";
    public static final String DEEPLINK_TYPE = "deeplink_type";
    public static final String DEEPLINK_VALUE = "deeplink_value";

    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_THREE = "3";
    public static final String VALUE_ZERO = "0";

    public static final String RESULT_CODE_CANCEL = "result_code_cancel";
    public static final String STATUS_ZERO = "0";
    public static final String RESULT_CODE_FAIL = "result_code_fail";

    public static final String VALUE_301 = "301";
    public static final String VALUE_101 = "101";
}
