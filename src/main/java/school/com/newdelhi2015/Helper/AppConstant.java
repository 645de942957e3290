/*
 * Keeps mutable page, position and API base URL values as in-memory statics.
 */
package school.com.newdelhi2015.Helper;

public class AppConstant {

    public static int returnpage=0;
    public static String returnpos="";

    public static  String Baseurl="https://library-host.example/api/";

}
