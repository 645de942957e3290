/*
 * Holds mutable static state for the whole process: base URLs for the API, downloads and images,
 * user and section values, page counters, flags and cached response lists. These values live only
 * in memory, so they return to these defaults each time the process starts. They are not persisted
 * like the values in SharedPref.
 */
package school.com.newdelhi2015.Helper;

import java.util.ArrayList;

import school.com.newdelhi2015.Responce.Response;

public class AppConstants {
    public static String USER_ID = "";

    public static String USER_COUNTRY = "";
    public static String sectionid = "";

      /**
       * All three base URLs end in "/", so a relative path can be appended directly.
       */
      public static  String API_ENDPOINT = "https://library-host.example/api/";

    public static  String DOWNLOAD_ENDPOINT = "https://cdn.library-host.example/Content/bookdata/";

    public static String IMAGE_ENDPOINT = "https://library-host.example/Content/Images/";


    public static String LearningOutCome="";

    public static Boolean IS_APP_FOREGROUND = false;
    public static Integer CURRENTSECTION = 0;
    public static Integer PREVIOUS = 0;
    public static Integer NEXT = 0;
    /**
     * Null until some caller assigns it, because it has no initializer. The three Response lists
     * below behave the same way.
     */
    public static ArrayList<Integer> LOCALBOOKS;
    public static Integer DATABASE_VERSION = 4;
    public static Boolean IS_IN_DOWNLOAD = false;

    public static String DOWNLOAD_BOOK_ID = "";
    public static String ORDERNUMBER= "";
    public static int BACKSTATE=0;
    public static Boolean IS_RECEIVER_REGISTER = false;

    public static String LibraryPage="";
    public static String libraryload="";

    public static int returnpage=0;
    public static String chapterid="";
    public static String full_namelearning="";

    public static  ArrayList<Response> arrayList;
    public static ArrayList<Response> arrayListcomplain;
    public static ArrayList<Response> arrayListabout;
}
