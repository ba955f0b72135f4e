// Stand-in for Moodle's webservice/rest/server.php: the web-service functions this app calls, on the server's state.
package lmsserver;

import java.util.*;
import java.util.function.Predicate;

/** The REST functions (moodlewsrestformat=json). Errors answer as Moodle does: an exception object with HTTP 200. */
final class Rest {
    /** A Moodle exception answer. */
    static final class WsException extends RuntimeException {
        final String exception, errorcode;
        WsException(String exception, String errorcode, String message) {
            super(message);
            this.exception = exception;
            this.errorcode = errorcode;
        }
    }

    static final List<String> FUNCTIONS = List.of("core_webservice_get_site_info", "core_enrol_get_users_courses",
            "core_course_get_contents", "core_group_get_course_user_groups", "gradereport_user_get_grade_items",
            "auth_userkey_request_login_url", "core_message_get_conversations", "core_message_get_conversation",
            "core_message_get_conversation_members", "core_message_get_conversation_messages",
            "core_message_get_conversation_between_users", "core_message_send_messages_to_conversation",
            "core_message_send_instant_messages", "core_message_delete_message", "core_message_mark_message_read",
            "core_message_get_messages", "core_user_get_users_by_field", "core_user_search_identity",
            "core_user_get_users", "core_user_update_users", "core_files_get_unused_draft_itemid",
            "core_files_upload", "core_user_update_picture");

    private final Server s;
    private Server.Req q;
    private Model.User me;

    Rest(Server s) { this.s = s; }

    Object call(Server.Req req) {
        q = req;
        try {
            me = s.tokenUser(q.get("wstoken") == null ? "" : q.get("wstoken"));
            if (me == null) throw new WsException("moodle_exception", "invalidtoken", "Invalid token - token not found");
            me.lastaccess = System.currentTimeMillis();
            String fn = q.get("wsfunction") == null ? "" : q.get("wsfunction");
            if (!FUNCTIONS.contains(fn))
                throw new WsException("dml_missing_record_exception", "invalidrecord",
                        "Can't find data record in database table external_functions.");
            return dispatch(fn);
        } catch (WsException e) {
            return Server.map("exception", e.exception, "errorcode", e.errorcode, "message", e.getMessage());
        }
    }

    private Object dispatch(String fn) {
        switch (fn) {
            case "core_webservice_get_site_info": return siteInfo();
            case "core_enrol_get_users_courses": return usersCourses();
            case "core_course_get_contents": return courseContents();
            case "core_group_get_course_user_groups": return userGroups();
            case "gradereport_user_get_grade_items": return gradeItems();
            case "auth_userkey_request_login_url": return loginUrl();
            case "core_message_get_conversations": return conversations();
            case "core_message_get_conversation": self("userid");
                return conversation(myConversation(reqInt("conversationid")), optInt("messagelimit", 100), optInt("newestmessagesfirst", 1) == 1);
            case "core_message_get_conversation_members": return members();
            case "core_message_get_conversation_messages": return conversationMessages();
            case "core_message_get_conversation_between_users": return between();
            case "core_message_send_messages_to_conversation": return sendToConversation();
            case "core_message_send_instant_messages": return sendInstant();
            case "core_message_delete_message": return deleteMessage();
            case "core_message_mark_message_read": return markRead();
            case "core_message_get_messages": return getMessages();
            case "core_user_get_users_by_field": return usersByField();
            case "core_user_search_identity": return searchIdentity();
            case "core_user_get_users": return getUsers();
            case "core_user_update_users": return updateUsers();
            case "core_files_get_unused_draft_itemid": return draftItemId();
            case "core_files_upload": return upload();
            default: return updatePicture();
        }
    }

    // ---- parameters ----

    private static WsException invalid(String why) {
        return new WsException("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected (" + why + ")");
    }
    private static WsException noPermission(String what) {
        return new WsException("required_capability_exception", "nopermissions",
                "Sorry, but you do not currently have permissions to do that (" + what + ").");
    }
    private String req(String k) {
        String v = q.get(k);
        if (v == null) throw invalid("Missing required key in single structure: " + k);
        return v;
    }
    private int reqInt(String k) { return toInt(k, req(k)); }
    private int optInt(String k, int def) { return q.get(k) == null || q.get(k).isEmpty() ? def : toInt(k, q.get(k)); }
    private static int toInt(String k, String v) {
        try { return Integer.parseInt(v.trim()); }
        catch (NumberFormatException e) { throw invalid(k + " => Invalid parameter value detected: the value is \"" + v + "\", the server was expecting \"int\" type"); }
    }
    /** A required user-id parameter that must be the token's user (Moodle refuses other users here). */
    private void self(String k) {
        int v = reqInt(k);
        if (v != me.id) throw new WsException("moodle_exception", "nopermissions", "You do not have permission to perform this action");
    }
    /** Indexed structures: prefix[0][field], prefix[1][field], ... as maps. */
    private List<Map<String, String>> list(String prefix) {
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 0; ; i++) {
            String head = prefix + "[" + i + "]";
            Map<String, String> m = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : q.p.entrySet())
                if (e.getKey().startsWith(head + "[")) m.put(e.getKey().substring(head.length() + 1, e.getKey().length() - 1), e.getValue());
                else if (e.getKey().equals(head)) m.put("", e.getValue());
            if (m.isEmpty()) return out;
            out.add(m);
        }
    }

    // ---- site, courses, groups, grades ----

    private String base() { return q.base; }

    String picture(Model.User u, String size) {
        if (u.uploaded != null || u.picture)
            return base() + "pluginfile.php/" + u.contextid() + "/user/icon/boost/" + size + "?rev=" + u.picturerev;
        return base() + "theme/image.php/boost/core/1700000000/u/" + size;
    }

    private Object siteInfo() {
        List<Object> fns = new ArrayList<>();
        for (String f : FUNCTIONS) fns.add(Server.map("name", f, "version", "2022112800"));
        return Server.map("sitename", s.db.sitename, "username", me.username, "firstname", me.firstname,
                "lastname", me.lastname, "fullname", me.fullname(), "lang", me.lang, "userid", me.id,
                "siteurl", base().substring(0, base().length() - 1), "userpictureurl", picture(me, "f1"),
                "functions", fns, "downloadfiles", 1, "uploadfiles", 1, "release", "4.1.2 (Build: 20230313)",
                "version", "2022112802", "mobilecssurl", "", "usercanmanageownfiles", true, "userquota", 0,
                "usermaxuploadfilesize", -1, "userhomepage", 1, "siteid", 1, "theme", "boost");
    }

    private Model.Course course(String k) {
        Model.Course c = s.courseById(reqInt(k));
        if (c == null) throw new WsException("dml_missing_record_exception", "invalidrecord", "Can't find data record in database table course.");
        if (!c.enrolled(me.id))
            throw new WsException("require_login_exception", "requireloginerror", "Course or activity not accessible. (Not enrolled)");
        return c;
    }

    /** Completion of the user's tracked modules in percent, or null when nothing is tracked. */
    private static Double progress(Model.Course c, Model.User u) {
        int tracked = 0, done = 0;
        for (Model.Section sec : c.sections)
            for (Model.Module m : sec.modules)
                if (m.completion > 0) { tracked++; if (u.completed.contains(m.id)) done++; }
        return tracked == 0 || !c.students.contains(u.id) ? null : done * 100.0 / tracked;
    }

    private Object usersCourses() {
        int uid = reqInt("userid");
        Model.User u = s.userById(uid);
        if (u == null) throw invalid("userid => invalid user");
        if (uid != me.id) throw noPermission("View user profiles");
        List<Object> out = new ArrayList<>();
        for (Model.Course c : s.db.courses) {
            if (!c.enrolled(uid)) continue;
            Double p = progress(c, u);
            out.add(Server.map("id", c.id, "shortname", c.shortname, "fullname", c.fullname, "displayname", c.fullname,
                    "enrolledusercount", c.students.size() + c.teachers.size(), "idnumber", "", "visible", 1,
                    "summary", c.summary, "summaryformat", 1, "format", "weeks", "showgrades", true, "lang", "",
                    "enablecompletion", true, "category", 1, "progress", p, "completed", p != null && p >= 100,
                    "startdate", s.startTime - 30 * 86400, "enddate", 0, "lastaccess", s.startTime, "isfavourite", false,
                    "hidden", false, "overviewfiles", List.of(),
                    "courseimage", c.image == null ? "" : base() + "pluginfile.php/" + c.contextid() + "/course/overviewfiles/" + c.image));
        }
        return out;
    }

    /** Moodle's @@PLUGINFILE@@ links in a module's intro, for web services. */
    private String intro(Model.Module m) {
        return m.description.replace("@@PLUGINFILE@@", base() + "webservice/pluginfile.php/" + m.contextid() + "/mod_" + m.modname + "/intro");
    }

    private Object courseContents() {
        Model.Course c = course("courseid");
        boolean student = c.students.contains(me.id);
        List<Object> out = new ArrayList<>();
        for (Model.Section sec : c.sections) {
            List<Object> mods = new ArrayList<>();
            for (Model.Module m : sec.modules) {
                Map<String, Object> j = Server.map("id", m.id);
                if (!m.modname.equals("label")) j.put("url", base() + "mod/" + m.modname + "/view.php?id=" + m.id);
                j.putAll(Server.map("name", m.name, "instance", m.id, "contextid", m.contextid()));
                if (m.description != null) j.put("description", intro(m));
                j.putAll(Server.map("visible", 1, "uservisible", true, "visibleoncoursepage", 1,
                        "modicon", base() + "theme/image.php/boost/" + m.modname + "/1700000000/monologo",
                        "modname", m.modname, "modplural", m.modname + "s", "indent", 0, "onclick", "", "afterlink", null,
                        "customdata", "\"\"", "noviewlink", m.modname.equals("label"), "completion", m.completion));
                if (m.completion > 0) {
                    boolean done = me.completed.contains(m.id);
                    j.put("completiondata", Server.map("state", done ? 1 : 0, "timecompleted", done ? s.startTime : 0,
                            "overrideby", null, "valueused", false, "hascompletion", true, "isautomatic", m.completion == 2,
                            "istrackeduser", student, "uservisible", true, "details", List.of()));
                }
                if (!m.contents.isEmpty()) {
                    List<Object> files = new ArrayList<>();
                    for (Model.FileRef f : m.contents)
                        files.add(Server.map("type", "file", "filename", f.filename, "filepath", "/",
                                "filesize", s.web.moduleFile(m, "content", f.filename).length,
                                "fileurl", base() + "webservice/pluginfile.php/" + m.contextid() + "/mod_" + m.modname + "/content/0/" + f.filename + "?forcedownload=1",
                                "timecreated", s.startTime, "timemodified", s.startTime, "sortorder", 1,
                                "mimetype", f.mimetype, "isexternalfile", false, "userid", null, "author", "", "license", "unknown"));
                    j.put("contents", files);
                }
                mods.add(j);
            }
            out.add(Server.map("id", sec.id, "name", sec.name, "visible", 1, "summary", sec.summary, "summaryformat", 1,
                    "section", sec.number, "hiddenbynumsections", 0, "uservisible", true, "modules", mods));
        }
        return out;
    }

    private Object userGroups() {
        Model.Course c = course("courseid");
        int uid = optInt("userid", 0) == 0 ? me.id : optInt("userid", 0);
        if (uid != me.id && !c.teachers.contains(me.id)) throw noPermission("Access all groups");
        List<Object> gs = new ArrayList<>();
        for (Model.Group g : c.groups)
            if (g.members.contains(uid))
                gs.add(Server.map("id", g.id, "name", g.name, "description", g.description, "descriptionformat", 1,
                        "idnumber", "", "courseid", c.id));
        return Server.map("groups", gs, "warnings", List.of());
    }

    private static String fmt(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    private Object gradeItems() {
        Model.Course c = course("courseid");
        int uid = optInt("userid", 0);
        List<Integer> users = new ArrayList<>();
        if (uid == 0) { if (c.teachers.contains(me.id)) users.addAll(c.students); else users.add(me.id); }
        else if (uid == me.id || c.teachers.contains(me.id) && c.students.contains(uid)) users.add(uid);
        else throw noPermission("View the user report");
        List<Object> out = new ArrayList<>();
        for (int id : users) {
            Model.User u = s.userById(id);
            Map<String, Double> g = c.grades.getOrDefault(String.valueOf(id), Map.of());
            List<Object> items = new ArrayList<>();
            double sum = 0, max = 0;
            boolean any = false;
            for (Model.GradeItem gi : c.gradeitems) {
                Double raw = g.get(String.valueOf(gi.id));
                max += gi.grademax;
                if (raw != null) { sum += raw; any = true; }
                items.add(item(gi.id, gi.itemname, gi.itemtype, gi.itemmodule, gi.cmid, raw, gi.grademax));
            }
            items.add(item(9000 + c.id, "Course total", "course", null, null, any ? sum : null, max));
            out.add(Server.map("courseid", c.id, "courseidnumber", "", "userid", id, "userfullname", u.fullname(),
                    "useridnumber", "", "maxdepth", 2, "gradeitems", items));
        }
        return Server.map("usergrades", out, "warnings", List.of());
    }

    private static Map<String, Object> item(int id, String name, String type, String module, Integer cmid, Double raw, double max) {
        return Server.map("id", id, "itemname", name, "itemtype", type, "itemmodule", module, "iteminstance", id,
                "itemnumber", 0, "idnumber", "", "categoryid", null, "outcomeid", null, "scaleid", null, "locked", false,
                "cmid", cmid, "weightraw", 0, "weightformatted", "", "graderaw", raw,
                "gradedatesubmitted", null, "gradedategraded", null, "gradehiddenbydate", false, "gradeneedsupdate", false,
                "gradeishidden", false, "gradeislocked", false, "gradeisoverridden", false,
                "gradeformatted", raw == null ? "-" : fmt(raw), "grademin", 0, "grademax", max,
                "rangeformatted", "0.00&ndash;" + fmt(max),
                "percentageformatted", raw == null ? "-" : fmt(max == 0 ? 0 : raw * 100 / max) + " %",
                "feedback", "", "feedbackformat", 0);
    }

    private Object loginUrl() {
        Map<String, String> spec = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : q.p.entrySet())
            if (e.getKey().startsWith("user[")) spec.put(e.getKey().substring(5, e.getKey().length() - 1), e.getValue());
        if (spec.isEmpty()) throw invalid("Missing required key in single structure: user");
        Model.User target = null;
        for (Model.User x : s.db.users)
            if (x.username.equals(spec.get("username")) || String.valueOf(x.id).equals(spec.get("id"))
                    || x.email != null && x.email.equalsIgnoreCase(spec.getOrDefault("email", ""))) target = x;
        if (target == null) throw new WsException("invalid_parameter_exception", "invalidparameter", "User is not exist");
        if (target.id != me.id) throw new WsException("webservice_access_exception", "accessexception", "Access control exception");
        String key = Server.hex(20);
        s.userKeys.put(key, new long[]{target.id, System.currentTimeMillis() + 60_000});
        return Server.map("loginurl", base() + "auth/userkey/login.php?key=" + key, "warnings", List.of());
    }

    // ---- messaging ----

    private Model.Conversation myConversation(int id) {
        Model.Conversation c = s.conversationById(id);
        if (c == null || !c.members.contains(me.id))
            throw new WsException("moodle_exception", "errorconversationdoesnotexist", "Conversation does not exist");
        return c;
    }

    private boolean visible(Model.Message m) { return !m.deletedfor.contains(me.id); }

    private int unread(Model.Conversation c) {
        int n = 0;
        for (Model.Message m : c.messages) if (visible(m) && !m.readby.contains(me.id)) n++;
        return n;
    }

    /** Moodle formats plain text (textformat 2) and Moodle format (0) to HTML; HTML (1) is kept. */
    static String formatText(String text, int format) {
        if (format == 1 || format == 4) return text;
        String t = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#039;");
        return t.replace("\r\n", "\n").replace("\n", "<br />");
    }

    Map<String, Object> member(Model.User u) {
        return Server.map("id", u.id, "fullname", u.fullname(), "profileurl", base() + "user/profile.php?id=" + u.id,
                "profileimageurl", picture(u, "f1"), "profileimageurlsmall", picture(u, "f2"),
                "isonline", System.currentTimeMillis() - u.lastaccess < 300_000, "showonlinestatus", true,
                "isblocked", false, "iscontact", false, "isdeleted", false, "canmessageevenifblocked", false,
                "canmessage", true, "requirescontact", false, "contactrequests", List.of());
    }

    private static Map<String, Object> message(Model.Message m) {
        return Server.map("id", m.id, "useridfrom", m.from, "text", m.text, "timecreated", m.timecreated);
    }

    private List<Model.Message> visibleMessages(Model.Conversation c) {
        List<Model.Message> l = new ArrayList<>();
        for (Model.Message m : c.messages) if (visible(m)) l.add(m);
        return l;
    }

    private static <T> List<T> page(List<T> l, int from, int num) {
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(Math.max(0, from), num <= 0 ? l.size() : Math.min(l.size(), from + num)));
    }

    private Map<String, Object> conversation(Model.Conversation c, int messageLimit, boolean newestFirst) {
        List<Object> ms = new ArrayList<>();
        for (int id : c.members) if (id != me.id) ms.add(member(s.userById(id)));
        List<Model.Message> msgs = visibleMessages(c);
        Collections.reverse(msgs);                       // newest first, then limit
        msgs = page(msgs, optInt("messageoffset", 0), messageLimit);
        if (!newestFirst) Collections.reverse(msgs);
        List<Object> mj = new ArrayList<>();
        for (Model.Message m : msgs) mj.add(message(m));
        Model.Course course = c.course == null ? null : s.courseById(c.course);
        int u = unread(c);
        return Server.map("id", c.id, "name", c.type == 2 ? c.name : "", "subname", course == null ? null : course.fullname,
                "imageurl", c.type == 2 && course != null && c.group != null
                        ? base() + "pluginfile.php/" + course.contextid() + "/group/icon/" + c.group + "/f1" : "",
                "type", c.type, "membercount", c.members.size(), "ismuted", false, "isfavourite", false,
                "isread", u == 0, "unreadcount", u, "members", ms, "messages", mj, "candeletemessagesforallusers", false);
    }

    private static long lastTime(Model.Conversation c) {
        return c.messages.isEmpty() ? 0 : c.messages.get(c.messages.size() - 1).timecreated;
    }

    private Object conversations() {
        self("userid");
        int type = optInt("type", 0);
        List<Model.Conversation> l = new ArrayList<>();
        for (Model.Conversation c : s.db.conversations)
            if (c.members.contains(me.id) && (type == 0 || c.type == type) && (c.type == 2 || !visibleMessages(c).isEmpty())) l.add(c);
        l.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        List<Object> out = new ArrayList<>();
        for (Model.Conversation c : page(l, optInt("limitfrom", 0), optInt("limitnum", 0))) out.add(conversation(c, 1, true));
        return Server.map("conversations", out);
    }

    private Object members() {
        self("userid");
        Model.Conversation c = myConversation(reqInt("conversationid"));
        List<Object> out = new ArrayList<>();
        for (int id : page(c.members, optInt("limitfrom", 0), optInt("limitnum", 0))) out.add(member(s.userById(id)));
        return out;
    }

    private Object conversationMessages() {
        self("currentuserid");
        Model.Conversation c = myConversation(reqInt("convid"));
        List<Model.Message> msgs = visibleMessages(c);
        int timefrom = optInt("timefrom", 0);
        msgs.removeIf(m -> m.timecreated < timefrom);
        if (optInt("newest", 0) == 1) Collections.reverse(msgs);
        msgs = page(msgs, optInt("limitfrom", 0), optInt("limitnum", 0));
        Set<Integer> senders = new LinkedHashSet<>();
        List<Object> mj = new ArrayList<>();
        for (Model.Message m : msgs) { senders.add(m.from); mj.add(message(m)); }
        List<Object> mem = new ArrayList<>();
        for (int id : senders) mem.add(member(s.userById(id)));
        return Server.map("id", c.id, "members", mem, "messages", mj);
    }

    private Model.Conversation privateWith(int other) {
        for (Model.Conversation c : s.db.conversations)
            if (c.type == 1 && c.members.contains(me.id) && c.members.contains(other) && c.members.size() == 2) return c;
        return null;
    }

    private Object between() {
        self("userid");
        int other = reqInt("otheruserid");
        Model.Conversation c = s.userById(other) == null ? null : privateWith(other);
        if (c == null) throw new WsException("moodle_exception", "errorconversationdoesnotexist", "Conversation does not exist");
        return conversation(c, optInt("messagelimit", 100), optInt("newestmessagesfirst", 1) == 1);
    }

    private Model.Message post(Model.Conversation c, String text, int format) { return s.addMessage(c, me.id, text, format); }

    private Object sendToConversation() {
        Model.Conversation c = myConversation(reqInt("conversationid"));
        List<Map<String, String>> in = list("messages");
        if (in.isEmpty()) throw invalid("Missing required key in single structure: messages");
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : in) {
            if (m.get("text") == null) throw invalid("Missing required key in single structure: text");
            out.add(message(post(c, m.get("text"), toInt("textformat", m.getOrDefault("textformat", "0")))));
        }
        return out;
    }

    private Object sendInstant() {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : list("messages")) {
            int to = toInt("touserid", m.getOrDefault("touserid", "0"));
            String client = m.get("clientmsgid");
            if (s.userById(to) == null || to == me.id || m.get("text") == null) {
                out.add(Server.map("msgid", -1, "clientmsgid", client, "errormessage", "Message was not sent."));
                continue;
            }
            Model.Conversation c = privateWith(to);
            if (c == null) {
                c = new Model.Conversation();
                c.id = s.nextConversationId++;
                c.type = 1;
                c.members.addAll(List.of(me.id, to));
                s.db.conversations.add(c);
            }
            Model.Message msg = post(c, m.get("text"), toInt("textformat", m.getOrDefault("textformat", "0")));
            out.add(Server.map("msgid", msg.id, "clientmsgid", client, "errormessage", null, "text", msg.text,
                    "timecreated", msg.timecreated, "conversationid", c.id, "useridfrom", me.id,
                    "candeletemessagesforallusers", false));
        }
        return out;
    }

    private Model.Message findMessage(int id, Predicate<Model.Message> ok, String error) {
        for (Model.Conversation c : s.db.conversations)
            if (c.members.contains(me.id))
                for (Model.Message m : c.messages) if (m.id == id && ok.test(m)) return m;
        throw new WsException("invalid_parameter_exception", "invalidparameter", error);
    }

    private Object deleteMessage() {
        self("userid");
        Model.Message m = findMessage(reqInt("messageid"), this::visible, "Invalid parameter value detected (messageid)");
        m.deletedfor.add(me.id);
        return Server.map("status", true, "warnings", List.of());
    }

    private Object markRead() {
        Model.Message m = findMessage(reqInt("messageid"), x -> x.from != me.id,
                "Invalid messageid, the message doesn't exist or it's not sent to the user");
        m.readby.add(me.id);
        return Server.map("messageid", m.id, "warnings", List.of());
    }

    /** Messages to the user in private conversations (read=1 read ones, 0 unread, 2 both, as Moodle's default 1). */
    private Object getMessages() {
        self("useridto");
        int from = optInt("useridfrom", 0), read = optInt("read", 1);
        List<Model.Message> l = new ArrayList<>();
        for (Model.Conversation c : s.db.conversations)
            if (c.type == 1 && c.members.contains(me.id))
                for (Model.Message m : c.messages)
                    if (m.from != me.id && (from == 0 || m.from == from) && visible(m)
                            && (read == 2 || m.readby.contains(me.id) == (read == 1))) l.add(m);
        l.sort(Comparator.comparingLong(m -> m.timecreated));
        if (optInt("newestfirst", 1) == 1) Collections.reverse(l);
        List<Object> out = new ArrayList<>();
        for (Model.Message m : page(l, optInt("limitfrom", 0), optInt("limitnum", 0))) {
            Model.User u = s.userById(m.from);
            String plain = m.text.replace("<br />", "\n").replaceAll("<[^>]+>", "").replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&#039;", "'").replace("&amp;", "&");
            out.add(Server.map("id", m.id, "useridfrom", m.from, "useridto", me.id, "subject", "New message from " + u.fullname(),
                    "text", m.text, "fullmessage", plain, "fullmessageformat", 2, "fullmessagehtml", "", "smallmessage", plain,
                    "notification", 0, "contexturl", null, "contexturlname", null, "timecreated", m.timecreated,
                    "timeread", m.readby.contains(me.id) ? m.timecreated : 0, "usertofullname", me.fullname(),
                    "userfromfullname", u.fullname(), "component", "moodle", "eventtype", "instantmessage", "customdata", null));
        }
        return Server.map("messages", out, "warnings", List.of());
    }

    // ---- users ----

    Map<String, Object> userJson(Model.User u) {
        Map<String, Object> m = Server.map("id", u.id);
        if (u.id == me.id) m.put("username", u.username);
        m.putAll(Server.map("firstname", u.firstname, "lastname", u.lastname, "fullname", u.fullname()));
        if (u.id == me.id) {
            if (u.email != null && !u.email.isEmpty()) m.put("email", u.email);
            if (u.phone1 != null && !u.phone1.isEmpty()) m.put("phone1", u.phone1);
            m.putAll(Server.map("auth", "manual", "suspended", false, "confirmed", true, "lang", u.lang, "theme", "",
                    "timezone", "99", "mailformat", 1, "city", u.city, "country", u.country,
                    "firstaccess", s.startTime - 90 * 86400, "lastaccess", u.lastaccess / 1000));
        }
        m.putAll(Server.map("description", "", "descriptionformat", 1,
                "profileimageurlsmall", picture(u, "f2"), "profileimageurl", picture(u, "f1")));
        return m;
    }

    private Object usersByField() {
        String field = req("field");
        if (!List.of("id", "idnumber", "username", "email").contains(field)) throw invalid("field => invalid field " + field);
        Set<String> values = new HashSet<>();
        for (Map<String, String> v : list("values")) values.add(v.get("").trim().toLowerCase(Locale.ROOT));
        List<Object> out = new ArrayList<>();
        for (Model.User u : s.db.users) {
            String v = field.equals("id") ? String.valueOf(u.id) : field.equals("username") ? u.username
                    : field.equals("email") ? u.email : "";
            if (v != null && values.contains(v.toLowerCase(Locale.ROOT))) out.add(userJson(u));
        }
        return out;
    }

    private Object searchIdentity() {
        String query = req("query").trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Model.User u : s.db.users)
            if (!query.isEmpty() && (u.fullname().toLowerCase(Locale.ROOT).contains(query) || u.username.contains(query)))
                out.add(Server.map("id", u.id, "fullname", u.fullname(), "extrafields", List.of()));
        return Server.map("list", page(out, 0, 100), "maxusersperpage", 100, "overflow", out.size() > 100);
    }

    /** SQL LIKE with % wildcards, case-insensitive. */
    private static boolean like(String value, String pattern) {
        if (value == null) return false;
        String re = ("\\Q" + pattern.toLowerCase(Locale.ROOT) + "\\E").replace("%", "\\E.*\\Q");
        return value.toLowerCase(Locale.ROOT).matches(re);
    }

    private Object getUsers() {
        List<Object> warnings = new ArrayList<>();
        List<Predicate<Model.User>> tests = new ArrayList<>();
        for (Map<String, String> c : list("criteria")) {
            String key = c.getOrDefault("key", ""), val = c.getOrDefault("value", "");
            switch (key) {
                case "id": tests.add(u -> String.valueOf(u.id).equals(val)); break;
                case "username": tests.add(u -> u.username.equals(val.toLowerCase(Locale.ROOT))); break;
                case "firstname": tests.add(u -> like(u.firstname, val)); break;
                case "lastname": tests.add(u -> like(u.lastname, val)); break;
                case "email": tests.add(u -> like(u.email, val)); break;
                case "idnumber": tests.add(u -> val.isEmpty()); break;
                case "auth": tests.add(u -> val.equals("manual")); break;
                default: warnings.add(Server.map("item", key, "warningcode", "invalidfieldparameter",
                        "message", "The search key '" + key + "' is not supported, look at the web service documentation"));
            }
        }
        List<Object> users = new ArrayList<>();
        if (!tests.isEmpty())
            for (Model.User u : s.db.users) if (tests.stream().allMatch(t -> t.test(u))) users.add(userJson(u));
        return Server.map("users", users, "warnings", warnings);
    }

    private Object updateUsers() {
        List<Map<String, String>> in = list("users");
        if (in.isEmpty()) throw invalid("Missing required key in single structure: users");
        List<Object> warnings = new ArrayList<>();
        for (Map<String, String> f : in) {
            int id = toInt("id", Optional.ofNullable(f.get("id")).orElseThrow(() -> invalid("Missing required key in single structure: id")));
            Model.User u = s.userById(id);
            if (u == null) throw invalid("id => invalid user");
            if (id != me.id) throw noPermission("Update user profiles");
            String username = f.get("username") == null ? null : f.get("username").trim().toLowerCase(Locale.ROOT);
            Model.User other = username == null ? null : s.user(username);
            String warn = null;
            if (other != null && other.id != id) warn = "usernameexists";
            else if (f.get("email") != null && s.db.users.stream().anyMatch(x -> x.id != id && f.get("email").trim().equalsIgnoreCase(x.email)))
                warn = "useremailduplicate";
            else if (f.get("password") != null && !Otp.passwordOk(f.get("password"))) warn = "invalidpassword";
            if (warn != null) {
                warnings.add(Server.map("item", "user", "itemid", id, "warningcode", warn, "message", "The user " + id + " was not updated (" + warn + ")"));
                continue;
            }
            if (username != null) u.username = username;
            if (f.get("firstname") != null) u.firstname = f.get("firstname").trim();
            if (f.get("lastname") != null) u.lastname = f.get("lastname").trim();
            if (f.get("email") != null) u.email = f.get("email").trim();
            if (f.get("phone1") != null) u.phone1 = f.get("phone1").trim();
            if (f.get("password") != null) u.password = f.get("password");
            if (f.get("lang") != null) u.lang = f.get("lang");
            if (f.get("city") != null) u.city = f.get("city");
            if (f.get("country") != null) u.country = f.get("country");
            s.log("user " + id + " updated: " + f.keySet());
        }
        return Server.map("warnings", warnings);
    }

    // ---- files and picture ----

    private Object draftItemId() {
        int item = 100000000 + Server.RND.nextInt(900000000);
        s.drafts.put(me.id + ":" + item, new LinkedHashMap<>());
        return Server.map("component", "user", "contextid", me.contextid(), "userid", me.id, "filearea", "draft",
                "itemid", item, "warnings", List.of());
    }

    private Object upload() {
        String area = req("filearea"), component = req("component"), filename = req("filename"), content = req("filecontent");
        int item = reqInt("itemid");
        if (!component.equals("user") || !area.equals("draft")) throw invalid("filearea => only user draft areas are supported");
        if (item == 0) item = 100000000 + Server.RND.nextInt(900000000);
        byte[] bytes;
        try { bytes = Base64.getMimeDecoder().decode(content.replace(' ', '+')); }   // a "+" sent unencoded arrives as a space
        catch (IllegalArgumentException e) { throw invalid("filecontent => not base64"); }
        s.drafts.computeIfAbsent(me.id + ":" + item, k -> new LinkedHashMap<>()).put(filename, bytes);
        String path = q.get("filepath") == null ? "/" : q.get("filepath");
        s.log("draft " + item + " of user " + me.id + ": " + filename + " (" + bytes.length + " bytes)");
        return Server.map("contextid", me.contextid(), "component", component, "filearea", area, "itemid", item,
                "filepath", path, "filename", filename,
                "url", base() + "draftfile.php/" + me.contextid() + "/user/draft/" + item + path + filename);
    }

    private Object updatePicture() {
        int uid = optInt("userid", 0);
        if (uid != 0 && uid != me.id) throw noPermission("Update user profiles");
        if (optInt("delete", 0) == 1 || "true".equals(q.get("delete"))) {
            me.uploaded = null;
            me.picture = false;
            me.picturerev++;
            return Server.map("success", true, "profileimageurl", picture(me, "f1"), "warnings", List.of());
        }
        Map<String, byte[]> draft = s.drafts.get(me.id + ":" + reqInt("draftitemid"));
        if (draft == null || draft.isEmpty()) throw new WsException("moodle_exception", "invalidfiletype", "Draft area is empty");
        Map<String, byte[]> sizes = null;
        for (byte[] b : draft.values()) if (sizes == null) sizes = Web.pictureSizes(b);
        if (sizes == null) throw new WsException("moodle_exception", "invalidfiletype", "Invalid image file");
        me.uploaded = sizes;
        me.picture = true;
        me.picturerev++;
        s.drafts.remove(me.id + ":" + reqInt("draftitemid"));
        s.log("user " + me.id + " picture updated");
        return Server.map("success", true, "profileimageurl", picture(me, "f1"), "warnings", List.of());
    }
}
