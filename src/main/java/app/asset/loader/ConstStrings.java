package app.asset.loader;

// keys under which the report server's reply is kept
public class ConstStrings {
    public static final String KEY_REPORT_URL = "report_url";
    public static final String KEY_PID = "pid";
    public static final String KEY_PNAME = "pname";
}
