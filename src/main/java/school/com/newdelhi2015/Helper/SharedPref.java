/*
 * Wraps one private SharedPreferences file named "MY_APP" with setter and getter pairs, each bound
 * to one string or long key. Every setter opens an editor, writes one value and calls apply().
 * Later reads see the value at once, while the disk write finishes in the background. Getters
 * return a fixed default when a key was never written: mostly "", but "0" or "16px" for some.
 * ClearePreference and Clear_digtionrystatus overwrite chosen keys with empty or zero values
 * instead of removing them, so a getter cannot tell a reset key from one that was never set.
 */
package school.com.newdelhi2015.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    /**
     * Obtained once in the constructor. Android returns the same preferences object for the same
     * file name within a process, so separate SharedPref instances read and write one shared
     * store.
     */
    SharedPreferences sharedPref;
    Context context;
    /**
     * Needs a non-null Context, because getSharedPreferences is called on it at once. MODE_PRIVATE
     * keeps the file readable only by this app.
     */
    public SharedPref(Context context) {
        sharedPref = context.getSharedPreferences("MY_APP",Context.MODE_PRIVATE);
    }

    /**
     * Writes the "Name" key, which neither clear method touches, so it survives both resets.
     */
    public void setName(String value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Name", value);
        editor.apply();
    }

    /**
     * Stores the id under "USER_ID". ClearePreference later writes "" back into the same key.
     */
    public void setUsertId(String value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("USER_ID", value);
        editor.apply();
    }

    /**
     * Returns "" both before the first setUsertId call and after ClearePreference, so an empty
     * result is the only sign that no id is stored.
     */
    public String getUserId() {
        return sharedPref.getString("USER_ID", "");
    }

    /**
     * Stores a free-form string under "Gmailstatus"; this class gives its values no meaning.
     */
    public void setGmailstatus(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Gmailstatus",value);
        editor.apply();
    }
    public  String getGmailstatus(){
        return sharedPref.getString("Gmailstatus","");
    }

    /**
     * Writes "" rather than removing the key. getGmailstatus returns "" in both cases, so callers
     * see the two states as the same.
     */
    public void Clear_gmailstatus() {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Gmailstatus","");
        editor.apply();
    }

    /**
     * Stores the country under "USER_COUNTRY". ClearePreference does not touch this key, so it
     * outlives a reset of USER_ID.
     */
    public void setUsertCountry(String value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("USER_COUNTRY", value);
        editor.apply();
    }

    public String getUserCountry() {
        return sharedPref.getString("USER_COUNTRY", "");
    }

    /**
     * Stored as a long under "DOWNLOAD_REFERENCE". Reading this key with getString would throw
     * ClassCastException, because the stored type is long.
     */
    public void setdownloadReference(long value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("DOWNLOAD_REFERENCE", value);
        editor.apply();
    }

    /**
     * Falls back to 0 when the key is unset, and ClearePreference also writes 0, so 0 means no
     * reference is stored.
     */
    public long getdownloadReference() {
        return sharedPref.getLong("DOWNLOAD_REFERENCE", 0);
    }

    /**
     * ClearePreference overwrites this key with "", unlike the first and temp publication keys
     * below.
     */
    public void setSelectedPublication(String value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("SELECTED_PUBLICATION", value);
        editor.apply();
    }


    public String getSelectedPublication() {
        return sharedPref.getString("SELECTED_PUBLICATION", "");
    }


    /**
     * Uses a separate "First_publication" key that no method here clears.
     */
    public void setselected_firstpublication(String value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("First_publication", value);
        editor.apply();
    }
    public String getselected_firstpublication() {
        return sharedPref.getString("First_publication", "");
    }

    public void setselected_temppublication(String value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("temp_publication", value);
        editor.apply();
    }
    /**
     * The getter name has an extra t, yet it reads the same "temp_publication" key the setter
     * writes.
     */
    public String getselected_temptpublication() {
        return sharedPref.getString("temp_publication", "");
    }


    /**
     * The size is stored as text that includes its unit, for example "16px", not as a number.
     */
    public void setFontSize(String value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("FONT_SIZE", value);
        editor.apply();
    }

    /**
     * Defaults to "16px" when unset. No reset method touches FONT_SIZE, so a chosen size survives
     * both clears.
     */
    public String getFontSize() {
        return sharedPref.getString("FONT_SIZE", "16px");
    }

    /**
     * Resets exactly three keys through one editor and one apply(), so they change together:
     * USER_ID to "", DOWNLOAD_REFERENCE to 0 and SELECTED_PUBLICATION to "". Every other key, such
     * as Fullname or Bookid, keeps its value.
     */
    public void ClearePreference(){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("USER_ID", "");
        editor.putLong("DOWNLOAD_REFERENCE", 0);
        editor.putString("SELECTED_PUBLICATION", "");
        editor.apply();
    }


 /**
  * Clear_digtionrystatus empties the "Dictionary" key; keep the spelling in step with that method
  * if it changes.
  */
 public void setdictionarystatus(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Dictionary",value);
        editor.apply();
   }
    public  String getdictionrystatus(){
        return  sharedPref.getString("Dictionary","");
}

    /**
     * Stored under "language", which Clear_digtionrystatus also empties.
     */
    public void setlanguage(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("language",value);
        editor.apply();
    }
    public  String getlanguage(){
        return sharedPref.getString("language","");
    }

    /**
     * Uses the key "prefered" as spelled here; Clear_digtionrystatus writes the same spelling.
     */
    public void setpreferedstatus(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("prefered",value);
        editor.apply();
    }
    public  String getpreferedstatus(){
        return sharedPref.getString("prefered","");
    }

    /**
     * Clear_digtionrystatus empties this key, but not the matching Arabicstatus key below.
     */
    public void set_hindistatus(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Hindistatus",value);
        editor.apply();
    }
    public  String get_hindistatus(){
        return sharedPref.getString("Hindistatus","");
    }

    /**
     * Uses the key "Arabicstatus", which neither clear method resets.
     */
    public void set_arabicstatus(String value){
        SharedPreferences.Editor editor1 = sharedPref.edit();
        editor1.putString("Arabicstatus",value);
        editor1.apply();
    }
    public  String get_arabicstatus(){
        return sharedPref.getString("Arabicstatus","");
    }

    /**
     * The key "Dictiona" is distinct from "Dictionary", so Clear_digtionrystatus leaves this value
     * in place.
     */
    public void setdownload_dict(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Dictiona",value);
        editor.apply();
    }
    public  String get_download_dict(){
        return  sharedPref.getString("Dictiona","");
    }


    /**
     * Progress is stored as a string, so callers must parse it to do arithmetic.
     */
    public void setdownload_progress(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("progress",value);
        editor.apply();
    }
    /**
     * Defaults to "0" instead of "", so Integer.parseInt on an unset key yields 0 rather than
     * throwing.
     */
    public  String get_download_progress(){
        return  sharedPref.getString("progress","0");
    }


    //Download status
    public void setdownload_status(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("downloadstatus",value);
        editor.apply();
    }
    /**
     * Also defaults to "0" when nothing has been stored.
     */
    public  String get_downloadstatus(){
        return  sharedPref.getString("downloadstatus","0");
    }

    /**
     * Stored under "exit"; the getter returns "" until a value is written.
     */
    public void setappexit(String value){
        SharedPreferences.Editor editor1 = sharedPref.edit();
        editor1.putString("exit",value);
        editor1.apply();
    }
    public  String getappexit(){
        return sharedPref.getString("exit","");
    }

    /**
     * Keeps the book id as a string under "Bookid"; neither reset clears it.
     */
    public void setbook_id(String value){
        SharedPreferences.Editor editor1 = sharedPref.edit();
        editor1.putString("Bookid",value);
        editor1.apply();
    }
    public  String getbook_id(){
        return sharedPref.getString("Bookid","");
    }

    /**
     * Stored under "LoginType", which both clear methods leave untouched.
     */
    public void setLoginType(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LoginType",value);
        editor.apply();
    }
    public  String getLoginType(){
        return sharedPref.getString("LoginType","");
    }

    /**
     * Saves the given text unchanged under "CoverImage".
     */
    public void setcover_image(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("CoverImage",value);
        editor.apply();
    }
    public String getcover_image(){
        return sharedPref.getString("CoverImage","");
    }

    /**
     * Prints the value to standard output before saving it under "HomeClose".
     */
    public void setinstruction_home(String value) {
        System.out.println("checked---val--"+value);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("HomeClose", value);
        editor.apply();
    }

    /**
     * The instruction getters default to "0", so a screen that has never stored a flag reads "0"
     * rather than "".
     */
    public String getinstruction_home() {
        return sharedPref.getString("HomeClose", "0");
    }

    /**
     * Follows the same pattern as setinstruction_home, with the key "ReadingClose" and the same
     * console print.
     */
    public void setinstruction_Reading(String value) {
        System.out.println("checked---val--"+value);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("ReadingClose", value);
        editor.apply();
    }
    public String getinstruction_Reading() {
        return sharedPref.getString("ReadingClose", "0");
    }
    /**
     * Uses the key "LibraryClose" and also prints the value first.
     */
    public void setinstruction_Library(String value) {
        System.out.println("checked---val--"+value);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LibraryClose", value);
        editor.apply();
    }
    public String getinstruction_Library() {
        return sharedPref.getString("LibraryClose", "0");
    }

    /**
     * Unlike the three setters above, this one writes "WordListClose" without printing.
     */
    public void setinstruction_wordlist(String value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("WordListClose", value);
        editor.apply();
    }

    public String getinstruction_wordlist() {
        return sharedPref.getString("WordListClose", "0");
    }

   /**
    * The "Instruction" key is separate from the per-screen flags above, so setting one leaves the
    * others unchanged.
    */
   public void setinstruction(String value) {
       SharedPreferences.Editor editor = sharedPref.edit();
       editor.putString("Instruction", value);
       editor.apply();
   }

    public String getinstruction() {
        return sharedPref.getString("Instruction", "0");
    }



    /**
     * "className" and the "classNameLib" key below are independent, so writing one leaves the
     * other as it was.
     */
    public void set_classname(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("className",value);
        editor.apply();
    }
    public  String get_classname(){
        return sharedPref.getString("className","");
    }

    public void set_classname_lib(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("classNameLib",value);
        editor.apply();
    }
    public String get_classname_lib(){
        return sharedPref.getString("classNameLib","");
    }

    public void set_class_sectionname(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("class_sectionname",value);
        editor.apply();
    }
    public  String get_class_sectionname(){
        return sharedPref.getString("class_sectionname","");
    }

    public void set_category(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("category",value);
        editor.apply();
    }
    public  String get_category(){
        return sharedPref.getString("category","");
    }

    public void set_schoolname(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("schoolname",value);
        editor.apply();
    }
    public  String get_schoolname(){
        return sharedPref.getString("schoolname","");
    }

    /**
     * "groupname" and "groupnameshow" are separate keys, and each setter fills only its own.
     */
    public void set_groupname(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("groupname",value);
        editor.apply();
    }

   public  String get_groupname(){
        return sharedPref.getString("groupname","");
    }

    public void set_showhead_groupname(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("groupnameshow",value);
        editor.apply();
    }
    public String get_showhead_groupname(){
        return sharedPref.getString("groupnameshow","");
    }


    /**
     * Admin flags are plain strings under "groupadmin" and "superadmin"; this class never checks
     * or compares them.
     */
    public void set_groupadmin(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("groupadmin",value);
        editor.apply();
    }
    public  String get_groupadmin(){
        return sharedPref.getString("groupadmin","");
    }

    public void set_superadmin(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("superadmin",value);
        editor.apply();
    }
    public  String get_superadmin(){
        return sharedPref.getString("superadmin","");
    }

    /**
     * The getter is spelled get_groupId, but both methods use the key "groupId".
     */
    public void set_groupid(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("groupId",value);
        editor.apply();
    }
    public  String get_groupId(){
        return sharedPref.getString("groupId","");
    }

    /**
     * The value goes under the key "subjctname", spelled that way in both methods.
     */
    public void set_titlename(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("subjctname",value);
        editor.apply();
    }
    public  String get_titlename(){
        return sharedPref.getString("subjctname","");
    }

    /**
     * Uses the key "Status" with a capital S. It differs from the "status" key of
     * set_Newemailstatus, so the two never overwrite each other.
     */
    public void set_purchageStatus(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Status",value);
        editor.apply();
    }

    /**
     * Trial day counts are stored as strings and default to "", so parsing them needs a check for
     * the empty case.
     */
    public void set_Totaltrailday(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("TotalTrailDay",value);
        editor.apply();
    }
    public  String get_Totaltrailday(){
        return sharedPref.getString("TotalTrailDay","");
    }

    public void set_DiffTrailday(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("DiffTrail",value);
        editor.apply();
    }
    public  String get_DiffTrailday(){
        return sharedPref.getString("DiffTrail","");
    }

    /**
     * Keeps the price as text under "AppPrice", exactly as given.
     */
    public void set_appprice(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("AppPrice",value);
        editor.apply();
    }
    public  String get_appprice(){
        return sharedPref.getString("AppPrice","");
    }

    /**
     * Reads the capital-S "Status" key written by set_purchageStatus; Clear_digtionrystatus resets
     * it to "".
     */
    public  String get_purchageStatus(){
        return sharedPref.getString("Status","");
    }

    /**
     * Dates are plain strings in whatever format the caller passed, because nothing here parses
     * them.
     */
    public void set_currdate(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("currdate",value);
        editor.apply();
    }
    public  String get_currdate(){
        return sharedPref.getString("currdate","");
    }

    public void set_olddate(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("olddate",value);
        editor.apply();
    } public  String get_olddate(){
        // Returns "" until set_olddate has run.
        return sharedPref.getString("olddate","");
    }

    /**
     * "olddatelib" is kept apart from "olddate", so the two dates change independently.
     */
    public void set_olddateLib(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("olddatelib",value);
        editor.apply();
    } public  String get_olddateLib(){
        return sharedPref.getString("olddatelib","");
    }

    /**
     * Stored under the key "Emailid", which Clear_digtionrystatus resets to "".
     */
    public void set_fbemailid(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Emailid",value);
        editor.apply();
    }
    public  String get_fbemailid(){
        return sharedPref.getString("Emailid","");
    }

    /**
     * Stored under the key "Fullname". Clear_digtionrystatus resets it, but ClearePreference does
     * not.
     */
    public void set_fullname(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Fullname",value);
        editor.apply();
    }
    public  String get_fullname(){
        return sharedPref.getString("Fullname","");
    }

    /**
     * Uses lowercase "status". SharedPreferences keys are case-sensitive, so this key does not
     * collide with the purchase "Status" key.
     */
    public void set_Newemailstatus(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("status",value);
        editor.apply();
    }
    public  String get_Newemailstatus(){
        return sharedPref.getString("status","");
    }



    /**
     * Stores the string under "FCMT"; the getter returns "" when nothing is saved.
     */
    public void set_fcmtoken(String value)
    {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("FCMT",value);
        editor.apply();
    }
    public  String get_fcmtoken(){
        return sharedPref.getString("FCMT","");
    }


    /**
     * Uses a separate "Token" key, independent of "FCMT".
     */
    public void set_register_token(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Token",value);
        editor.apply();
    }
    public  String get_register_token(){
        return sharedPref.getString("Token","");
    }


    /**
     * Stored under "Book", a different key from "Bookid" and "BookName".
     */
    public void set_booknotification(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Book",value);
        editor.apply();
    }
    public  String get_booknotification() {
        return sharedPref.getString("Book", "");
    }


    //Book Name
    public void set_bookname(String value){
        // The name goes under "BookName", which neither clear method resets.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("BookName",value);
        editor.apply();
    }
    public String get_bookname() {
        return sharedPref.getString("BookName", "");
    }


    /**
     * Uses the key "BookStatus"; the getter below is spelled get_booksstatus but reads the same
     * key.
     */
    public void set_bookstatus(String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("BookStatus",value);
        editor.apply();
    }
    public String get_booksstatus() {
        return sharedPref.getString("BookStatus", "");
    }



    //Clear the dictionary, language, purchase and account preferences
    public void Clear_digtionrystatus(){
        // All eight writes share this editor and one apply(), so they take effect together. Both
        // "Status" and "status" are emptied here, while USER_ID, "Dictiona", "Arabicstatus" and
        // FONT_SIZE keep their values.
        SharedPreferences.Editor editor  = sharedPref.edit();
        editor.putString("Dictionary","");
        editor.putString("language","");
        editor.putString("Hindistatus","");
        editor.putString("prefered","");
        editor.putString("Status","");
        editor.putString("Emailid","");
        editor.putString("Fullname","");
        editor.putString("status","");
        editor.apply();
    }

}
