/*
 * Fixes the build version and build date as public string constants.
 */
package anat;

public class BuildTime {
    public static final String BUILD_VERSION = "20150323";
    public static final String BUILD_DATE = "March 23 2015";
}
