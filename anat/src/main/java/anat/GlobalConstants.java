package anat;

// Constants like URLs and default values are contained here.
public class GlobalConstants {
    // Minimum possible confidence value
    public static final double MIN_CONFIDENCE = 0.0;

    // Maximum possible confidence value
    public static final double MAX_CONFIDENCE = 1.0;

    // If the user clicks Reset we display this value in the confidence table cell 
    public static final String DEFAULT_VALUE_CONFIDENCE = "";

    // When the plugin is first loaded we'd like to display this value as confidence for all edges, by default
    public static final double INITAL_DEFAULT_CONFIDENCE = 0.5;

    // local ANAT server
    private static String SERVER_URL_LOCAL =
            "http://localhost:8080/AnatWeb/AnatServer?wsdl";

    // remote ANAT server
    private static String SERVER_URL_REMOTE =
            "http://server.example/AnatWeb/AnatServer?wsdl";

    /**
     * Public and mutable, so callers can point it at the local server. getANATReportURL derives
     * its URLs from whatever value it holds. The system property anat.server.url overrides the
     * default.
     */
    public static String SERVER_URL = System.getProperty("anat.server.url", SERVER_URL_REMOTE);


    // zero confidence value
    public static final double ZERO_VALUE_CONFIDENCE = 0.0;

    // value that is used when an edge doesn't have a confidence attribute at all
    public static final String NO_CONFIDENCE_VALUE = null;

    // User name for the 'Class Manager' interface credentials
    private static String USER = "user1";

    // Returns the URL of the HTML report page with the given name on the server
    public static String getANATReportURL(String fileName) {
        // SERVER_URL must end with "AnatServer?wsdl". For example,
        // "<base>/AnatWeb/AnatServer?wsdl" with "r1" gives "<base>/AnatWeb/temp/reports/r1.html".
        // A shorter URL throws StringIndexOutOfBoundsException.
        return SERVER_URL.substring(0, SERVER_URL.length() - "AnatServer?wsdl".length())
                + "temp/reports/" + fileName + ".html";
    }
}
