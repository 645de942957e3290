/*
 * Routes each named call to a handler that reads its parameters from a string map and answers from
 * lists of string maps read once from the seed file. Handlers change this state in place, so
 * accounts, posts, likes, comments and uploads made by one call are seen by later ones. New
 * accounts, posts, appointments and RTI requests take ids from one counter set above the highest
 * seeded id, so no new id repeats a seeded or earlier one. The non-private methods are
 * synchronized; besides call, they let callers replace the menu flags, copy an account, count
 * calls and fetch an upload.
 */
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

/**
 * The calls of the app's server (/api/ApiNewDelhi2015/<Name>), answered from in-memory state that
 * starts as stubs/seed.json. Answers use the envelope {"Status":bool,"Response":...} with the keys
 * of the app's Responce.Response.
 */
final class StubApi {

    static final String HEADSHOT = "http://203.0.113.10:906/Readers/uploads/No-headshot.png";
    static final String UPLOADS = "http://reports.example/uploads/";
    /** Account keys a profile shows and an update may change (keys of Responce.Response). */
    static final List<String> PROFILE = Arrays.asList("Name", "MobileNo", "Country", "DateOfBirth", "Address",
            "State", "Booth", "Constituency", "Assembly", "Gender", "PinCode", "Citizenship", "Image");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonArray states;
    private final String home;
    private final String whyMe;
    private final List<String> flags;
    private final List<Map<String, String>> accounts, news, fellows, aboutUs, wall, reports, complaints,
            appointments, rti, comments;
    /** Category lists by kind: news, education, democracy, complaint, report. */
    private final Map<String, List<Map<String, String>>> categories = new HashMap<>();
    /** Likeable entries by kind: education, democracy, blog. */
    private final Map<String, List<Map<String, String>>> entries = new HashMap<>();
    /** kind|entry id|user id of every like. */
    private final Set<String> likes = new HashSet<>();
    private final List<byte[]> uploads = new ArrayList<>();
    /** The name of every call made, in order. */
    private final List<String> called = new ArrayList<>();
    private int nextId = 1;

    StubApi(File seedFile) throws IOException {
        JsonObject seed;
        try (Reader r = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        states = seed.getAsJsonArray("states");
        home = seed.get("home").getAsString();
        whyMe = seed.get("whyMe").getAsString();
        flags = gson.fromJson(seed.get("menuFlags"), new TypeToken<List<String>>() { }.getType());
        for (String kind : Arrays.asList("news", "education", "democracy", "complaint", "report")) {
            categories.put(kind, rows(seed, kind + "Categories"));
        }
        for (String kind : Arrays.asList("education", "democracy", "blog")) {
            entries.put(kind, rows(seed, kind));
        }
        accounts = rows(seed, "accounts");
        news = rows(seed, "news");
        fellows = rows(seed, "fellows");
        aboutUs = rows(seed, "aboutUs");
        wall = rows(seed, "wall");
        reports = rows(seed, "reports");
        complaints = rows(seed, "complaints");
        appointments = rows(seed, "appointments");
        rti = rows(seed, "rti");
        comments = rows(seed, "comments");
        for (Map<String, String> like : rows(seed, "likes")) {
            likes.add(like.get("Kind") + "|" + like.get("ContentId") + "|" + like.get("UserId"));
        }
        // new ids follow the highest seeded one
        for (List<Map<String, String>> list : Arrays.asList(accounts, wall, reports, complaints, appointments, rti)) {
            for (Map<String, String> r : list) {
                nextId = Math.max(nextId, Integer.parseInt(r.get(list == accounts ? "UserId" : "AutoId")) + 1);
            }
        }
    }

    private List<Map<String, String>> rows(JsonObject seed, String key) {
        List<Map<String, String>> list = seed.has(key)
                ? gson.fromJson(seed.get(key), new TypeToken<List<LinkedHashMap<String, String>>>() { }.getType())
                : null;
        return list == null ? new ArrayList<>() : list;
    }

    /** The answer of one call as JSON, or null when the call is unknown. */
    synchronized String call(String name, Map<String, String> p) {
        called.add(name);
        switch (name) {
            // places
            case "GetStateList": return ok(places(p, 0));
            case "GetConstituencyList": return ok(places(p, 1));
            case "GetAssemblyList": return ok(places(p, 2));
            case "GetBoothList": return ok(places(p, 3));
            // accounts
            case "UserLogin": return login(p);
            case "ExternalLogin": return externalLogin(p);
            case "UserRegistration": return register(p);
            case "ResendMail": return ok(accountByEmail(p.get("EmailId")) != null);
            case "ForgotPassword": return ok(accountByEmail(p.get("Email")) != null ? "SUCCESS" : "unregistered");
            case "SaveFcmToken": return setOnAccount(p, "Token", p.get("Token"));
            case "SaveUserInfo": return saveUserInfo(p);
            case "GetMyProfile": return profile(p);
            case "UpdateMyProfile": return updateProfile(p);
            case "GetPartnerStatus": return partnerStatus(p);
            case "UpdateisPartnerStatus": return setOnAccount(p, "IsPartnerStatus", p.get("Status"));
            case "GetFellowSociocrate": return ok(fellows());
            case "ValuesToAppsGoodBooks": return ok(String.join("%", flags));
            // pages
            case "GetHomeContent": return ok(one("HtmlContent", home));
            case "GetWhyMe": return ok(one("WhyMe", whyMe));
            case "GetAboutUs": return ok(aboutUs);
            // news
            case "GetNewsCategory": return ok(categories.get("news"));
            case "GetAllNews": return ok(withCategoryName(news, "news", "CategoryId"));
            // likeable entries and their comments
            case "GetPoliticalEducationCategory": return ok(categories.get("education"));
            case "GetAllPoliticalEducation": return ok(entryList("education", p.get("UserId")));
            case "InsertLikeCommentPoliticalEducation": return like("education", p);
            case "GetCommentPoliticalEducation": return ok(commentList("education", p.get("ConceptId")));
            case "SaveCommentPoliticalEducation": return saveComment("education", p);
            case "GetIndianDemocracyCategory": return ok(categories.get("democracy"));
            case "GetAllIndianDemocracy": return ok(entryList("democracy", p.get("UserId")));
            case "InsertLikeCommentIndianDemocracy": return like("democracy", p);
            case "GetCommentIndianDemocracy": return ok(commentList("democracy", p.get("ConceptId")));
            case "SaveCommentIndiaDemocracy": return saveComment("democracy", p);
            case "GetAllActivity": return ok(entryList("blog", p.get("UserId")));
            case "InsertlikeCommentActivity": return like("blog", p);
            case "GetCommentActivity": return ok(commentList("blog", p.get("ConceptId")));
            case "SaveCommentActivity": return saveComment("blog", p);
            // people's wall
            case "GetConfessionDetails": return ok(posts(wall, null));
            case "InsertConfessionDetails": return added(add(wall, row("UserId", p.get("Userid"), "Comments",
                    p.get("Comments"), "Anonymous", p.get("anonymousStatus"))));
            case "DeletePeopleWall": return delete(wall, p);
            // citizen's voice
            case "GetPeopleReportCategory": return ok(categories.get("report"));
            case "GetPeopleReport": return ok(posts(reports, "report"));
            case "InsertPeopleReport": return added(add(reports, row("UserId", p.get("Userid"), "Comments",
                    p.get("Comments"), "Anonymous", p.get("anonymousStatus"), "Image", photo(p, p.get("Image")),
                    "VideoUrl", p.get("VideoUrl"), "CategoryId", p.get("CitizenCategoryId"))));
            case "DeletePeopleReport": return delete(reports, p);
            // grievances
            case "GetComplaintCategory": return ok(categories.get("complaint"));
            case "GetComplaintDetails": return ok(posts(complaints, "complaint"));
            case "InsertComplaint": return added(add(complaints, row("UserId", p.get("UserId"), "Comment",
                    p.get("Comment"), "ImagePath", photo(p, null), "Latitude", p.get("Latitude"),
                    "Longitude", p.get("Longitude"), "Address", p.get("Address"), "CategoryId", p.get("CategoryId"))));
            case "DeleteGrievance": return delete(complaints, p);
            // appointments and RTI requests
            case "SaveAppointment": return saved(add(appointments, row("UserId", p.get("UserId"),
                    "ReasonForAppointment", p.get("ReasonForAppointment"), "AppointmentDate",
                    p.get("AppointmentDate"), "AppointmentTime", p.get("AppointmentTime"),
                    "Approval", "Pending", "Message", "Awaiting approval")));
            case "GetAppointment": return ok(ofUser(appointments, p.get("UserId")));
            case "SaveRti": return saved(add(rti, row("UserId", p.get("UserId"), "Subject", p.get("Subject"),
                    "Message", p.get("Message"), "Status", "Pending", "Remark", "Under review")));
            case "GetRti": return ok(ofUser(rti, p.get("UserId")));
            default: return null;
        }
    }

    synchronized void setMenuFlags(List<String> newFlags) {
        flags.clear();
        flags.addAll(newFlags);
    }

    synchronized Map<String, String> accountCopy(String email) {
        Map<String, String> a = accountByEmail(email);
        return a == null ? null : new LinkedHashMap<>(a);
    }

    synchronized int count(String name) {
        return Collections.frequency(called, name);
    }

    /** A stored upload for /uploads/<n>.jpg, or null. */
    synchronized byte[] upload(String path) {
        String n = path.replaceAll("^/uploads/(\\d+)\\..*$", "$1");
        return n.matches("\\d+") && Integer.parseInt(n) < uploads.size() ? uploads.get(Integer.parseInt(n)) : null;
    }

    // ---- envelope ----

    private String ok(Object response) {
        return envelope(true, response);
    }

    private String fail(Object response) {
        return envelope(false, response);
    }

    private String envelope(boolean status, Object response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", status);
        m.put("Response", response);
        return gson.toJson(m);
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static List<Map<String, String>> one(String key, String value) {
        return Collections.singletonList(row(key, value));
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    // ---- places ----

    /** Level 0 states, 1 Lok Sabha constituencies, 2 assembly constituencies, 3 polling areas. */
    private List<Map<String, String>> places(Map<String, String> p, int level) {
        String[] path = {p.get("State"), p.get("Constituency"), p.get("Assembly")};
        String[] nameKey = {"State", "Constituency", "Assembly", "Booth"};
        String[] childKey = {"Constituencies", "Assemblies", "Booths"};
        String[] answerKey = {"States", "Constituency", "Assemblies", "Booths"};
        JsonArray nodes = states;
        for (int i = 0; i < level; i++) {
            JsonArray next = new JsonArray();
            for (JsonElement e : nodes) {
                if (e.getAsJsonObject().get(nameKey[i]).getAsString().equals(path[i])) {
                    next = e.getAsJsonObject().getAsJsonArray(childKey[i]);
                }
            }
            nodes = next;
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : nodes) {
            String name = e.isJsonObject() ? e.getAsJsonObject().get(nameKey[level]).getAsString() : e.getAsString();
            list.add(row(answerKey[level], name));
        }
        return list;
    }

    // ---- accounts ----

    private Map<String, String> account(String id) {
        for (Map<String, String> a : accounts) {
            if (a.get("UserId").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private Map<String, String> accountByEmail(String email) {
        for (Map<String, String> a : accounts) {
            if (a.get("EmailId").equalsIgnoreCase(email == null ? "" : email.trim())) {
                return a;
            }
        }
        return null;
    }

    private String name(String userId) {
        Map<String, String> a = account(userId);
        return a == null ? "" : a.get("Name");
    }

    private String login(Map<String, String> p) {
        Map<String, String> a = accountByEmail(p.get("EmailId"));
        if (a == null) {
            return ok(row("Status", "unregistered"));
        }
        if ("true".equals(a.get("Blocked"))) {
            return ok(row("Status", "USER_BLOCKED"));
        }
        if (!a.get("Password").equals(p.get("Password"))) {
            return ok(row("Status", "invalid"));
        }
        return ok(loginAnswer(a));
    }

    private Map<String, String> loginAnswer(Map<String, String> a) {
        boolean complete = !empty(a.get("MobileNo")) && !empty(a.get("DateOfBirth"));
        return row("Status", "SUCCESS", "Userid", a.get("UserId"), "Country", a.get("Country"),
                "GroupName", a.get("Name"), "Category", "Citizen", "SchoolName", a.get("SchoolName"),
                "GroupId", a.get("UserId"), "NewEmailId", complete ? "No" : "Yes");
    }

    private String externalLogin(Map<String, String> p) {
        Map<String, String> a = accountByEmail(p.get("EmailId"));
        if (a == null) {
            a = add(accounts, row("EmailId", p.get("EmailId"), "Password", "", "Name", p.get("Name")));
        }
        return ok(loginAnswer(a));
    }

    private String register(Map<String, String> p) {
        if (accountByEmail(p.get("EmailId")) != null) {
            return ok("DUPLICATEUSERNAME");
        }
        Map<String, String> a = row("EmailId", p.get("EmailId").trim(), "Password", p.get("Password"));
        for (String key : PROFILE) {
            a.put(key, p.get(key));
        }
        add(accounts, a);
        return ok("SUCCESS");
    }

    private String saveUserInfo(Map<String, String> p) {
        Map<String, String> a = account(p.get("UserId"));
        if (a == null) {
            return fail("FAILED");
        }
        if (!empty(p.get("EmailId")) && accountByEmail(p.get("EmailId")) == null) {
            a.put("EmailId", p.get("EmailId").trim());
        }
        a.put("MobileNo", p.get("MobileNo"));
        a.put("DateOfBirth", p.get("DateOfBirth"));
        a.put("SchoolName", p.get("SchoolName"));
        a.put("ClassName", p.get("ClassName"));
        return ok("SUCCESS," + p.get("ClassName"));
    }

    private String setOnAccount(Map<String, String> p, String key, String value) {
        Map<String, String> a = account(p.get("UserId"));
        if (a == null) {
            return fail("FAILED");
        }
        a.put(key, value);
        return ok("SUCCESS");
    }

    private String profile(Map<String, String> p) {
        Map<String, String> a = account(p.get("UserId"));
        if (a == null) {
            return fail(Collections.emptyList());
        }
        Map<String, String> m = row("UserId", a.get("UserId"), "EmailId", a.get("EmailId"));
        for (String key : PROFILE) {
            m.put(key, a.get(key));
        }
        if (empty(m.get("Image"))) {
            m.put("Image", HEADSHOT);
        }
        m.put("isPartner", partner(a));
        return ok(Collections.singletonList(m));
    }

    private String updateProfile(Map<String, String> p) {
        Map<String, String> a = account(p.get("UserId"));
        if (a == null) {
            return fail("FAILED");
        }
        for (String key : PROFILE) {
            if (p.containsKey(key)) {
                a.put(key, p.get(key));
            }
        }
        return ok("SUCCESS");
    }

    private static String partner(Map<String, String> a) {
        return "Yes".equals(a.get("IsPartnerStatus")) ? "Yes" : "No";
    }

    private String partnerStatus(Map<String, String> p) {
        Map<String, String> a = account(p.get("UserId"));
        return a == null ? fail(Collections.emptyList()) : ok(one("IsPartnerStatus", partner(a)));
    }

    /** The seeded fellows, then every account that has joined as a partner. */
    private List<Map<String, String>> fellows() {
        List<Map<String, String>> list = new ArrayList<>(fellows);
        for (Map<String, String> a : accounts) {
            if (partner(a).equals("Yes")) {
                list.add(row("Name", a.get("Name"), "Email", a.get("EmailId"), "State", a.get("State"),
                        "LokSabhaConstituency", a.get("Constituency"), "AssemblyConstituency", a.get("Assembly"),
                        "Image", empty(a.get("Image")) ? HEADSHOT : a.get("Image")));
            }
        }
        return list;
    }

    // ---- entries, likes, comments ----

    private List<Map<String, String>> withCategoryName(List<Map<String, String>> list, String kind, String idKey) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : list) {
            Map<String, String> m = new LinkedHashMap<>(r);
            for (Map<String, String> c : categories.get(kind)) {
                if (c.get("CategoryId").equals(r.get(idKey))) {
                    m.put("CategoryName", c.get("CategoryName"));
                }
            }
            out.add(m);
        }
        return out;
    }

    private List<Map<String, String>> entryList(String kind, String userId) {
        List<Map<String, String>> list = categories.containsKey(kind)
                ? withCategoryName(entries.get(kind), kind, "CategoryId") : copy(entries.get(kind));
        for (Map<String, String> m : list) {
            String id = m.get("ContentId");
            int count = 0;
            for (String like : likes) {
                count += like.startsWith(kind + "|" + id + "|") ? 1 : 0;
            }
            m.put("Like", String.valueOf(count));
            m.put("Status", likes.contains(kind + "|" + id + "|" + userId) ? "1" : "0");
            m.put("Comment", String.valueOf(commentList(kind, id).size()));
        }
        return list;
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : list) {
            out.add(new LinkedHashMap<>(r));
        }
        return out;
    }

    private String like(String kind, Map<String, String> p) {
        String key = kind + "|" + p.get("CategoryId") + "|" + p.get("UserId");
        if (account(p.get("UserId")) == null) {
            return fail("FAILED");
        }
        if ("unlike".equalsIgnoreCase(p.get("Type"))) {
            likes.remove(key);
        } else {
            likes.add(key);
        }
        return ok("SUCCESS");
    }

    private List<Map<String, String>> commentList(String kind, String conceptId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : comments) {
            if (c.get("Kind").equals(kind) && c.get("ConceptId").equals(conceptId)) {
                list.add(row("UserId", c.get("UserId"), "UserName", name(c.get("UserId")),
                        "Createddate", c.get("Createddate"), "Comment", c.get("Comment")));
            }
        }
        return list;
    }

    private String saveComment(String kind, Map<String, String> p) {
        comments.add(row("Kind", kind, "ConceptId", p.get("ConceptId"), "UserId", p.get("UserId"),
                "Comment", p.get("Comment"), "Createddate", today()));
        return ok("SUCCESS");
    }

    // ---- posts: wall, reports, complaints ----

    /** Appends a row with a new id (posts also get today's date). */
    private Map<String, String> add(List<Map<String, String>> list, Map<String, String> r) {
        r.put(list == accounts ? "UserId" : "AutoId", String.valueOf(nextId++));
        if (list == wall || list == reports || list == complaints) {
            r.put("Date", today());
        }
        list.add(r);
        return r;
    }

    private String added(Map<String, String> r) {
        return ok("SUCCESS");
    }

    private String saved(Map<String, String> r) {
        return ok(Collections.emptyList());
    }

    /** Newest first, with the poster's name (or Anonymous) and the category name. */
    private List<Map<String, String>> posts(List<Map<String, String>> list, String kind) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : list) {
            Map<String, String> m = new LinkedHashMap<>(r);
            m.remove("Anonymous");
            m.put("Name", "Yes".equalsIgnoreCase(r.get("Anonymous")) ? "Anonymous" : name(r.get("UserId")));
            if (empty(m.get("Image"))) {
                m.remove("Image");
            }
            if ("complaint".equals(kind)) {
                // Complaingps reads Userid and CategoryID
                m.put("Userid", m.remove("UserId"));
                m.put("CategoryID", m.remove("CategoryId"));
            }
            out.add(0, m);
        }
        if (kind == null) {
            return out;
        }
        return withCategoryName(out, kind, "complaint".equals(kind) ? "CategoryID" : "CategoryId");
    }

    private List<Map<String, String>> ofUser(List<Map<String, String>> list, String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : list) {
            if (r.get("UserId").equals(userId)) {
                out.add(0, r);
            }
        }
        return out;
    }

    /** Only the poster deletes a post. */
    private String delete(List<Map<String, String>> list, Map<String, String> p) {
        for (Map<String, String> r : list) {
            if (r.get("AutoId").equals(p.get("AutoId"))) {
                if (!r.get("UserId").equals(p.get("UserId"))) {
                    return fail("You can delete only your input");
                }
                list.remove(r);
                return ok("SUCCESS");
            }
        }
        return fail("FAILED");
    }

    /** Stores the base64 photo of "ImageData" and gives its address; else the given address. */
    private String photo(Map<String, String> p, String otherwise) {
        String data = p.get("ImageData");
        if (empty(data)) {
            return otherwise;
        }
        uploads.add(Base64.getMimeDecoder().decode(data));
        return UPLOADS + (uploads.size() - 1) + ".jpg";
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
