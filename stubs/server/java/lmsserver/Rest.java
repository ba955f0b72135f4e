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
            return dispatch(q.get("wsfunction") == null ? "" : q.get("wsfunction"));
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
                return conversation(myConversation(reqInt("conversationid")), optInt("messagelimit", 100));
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
            case "core_user_update_picture": return updatePicture();
            // Every function missing from this switch answers invalidrecord here, including many
            // that Moodle itself defines; Moodle gives that answer only for names it does not
            // know.
            default: throw new WsException("dml_missing_record_exception", "invalidrecord",
                    "Can't find data record in database table external_functions.");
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
        // Only these six fields are returned, while Moodle's site info also carries the site name,
        // site URL, release, version and the list of functions the token may call, among others.
        return Server.map("username", me.username, "firstname", me.firstname, "lastname", me.lastname,
                "fullname", me.fullname(), "userid", me.id, "userpictureurl", picture(me, "f1"));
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
        self("userid");
        List<Object> out = new ArrayList<>();
        for (Model.Course c : s.db.courses) {
            if (!c.enrolled(me.id)) continue;
            out.add(Server.map("id", c.id, "shortname", c.shortname, "fullname", c.fullname, "progress", progress(c, me),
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
        List<Object> out = new ArrayList<>();
        for (Model.Section sec : c.sections) {
            List<Object> mods = new ArrayList<>();
            for (Model.Module m : sec.modules) {
                Map<String, Object> j = Server.map("id", m.id);
                if (!m.modname.equals("label")) j.put("url", base() + "mod/" + m.modname + "/view.php?id=" + m.id);
                j.putAll(Server.map("name", m.name, "instance", m.id, "contextid", m.contextid()));
                if (m.description != null) j.put("description", intro(m));
                // Visibility, user visibility and indent are fixed here, while Moodle reports each
                // module's real settings. The plural name is the module name plus "s", while
                // Moodle gives a translated plural such as "Quizzes" for quiz.
                j.putAll(Server.map("visible", 1, "uservisible", true, "visibleoncoursepage", 1,
                        "modname", m.modname, "modplural", m.modname + "s", "indent", 0, "onclick", "", "afterlink", null,
                        "customdata", "\"\"", "noviewlink", m.modname.equals("label"), "completion", m.completion));
                if (m.completion > 0) j.put("completiondata", Server.map("state", me.completed.contains(m.id) ? 1 : 0));
                if (!m.contents.isEmpty()) {
                    List<Object> files = new ArrayList<>();
                    for (Model.FileRef f : m.contents)
                        files.add(Server.map("type", "file", "filename", f.filename, "filepath", "/",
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
        List<Object> gs = new ArrayList<>();
        for (Model.Group g : c.groups)
            if (g.members.contains(me.id))
                gs.add(Server.map("id", g.id, "name", g.name, "description", g.description, "descriptionformat", 1,
                        "idnumber", "", "courseid", c.id));
        return Server.map("groups", gs, "warnings", List.of());
    }

    private static String fmt(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    private Object gradeItems() {
        Model.Course c = course("courseid");
        self("userid");
        Map<String, Double> g = c.grades.getOrDefault(String.valueOf(me.id), Map.of());
        List<Object> items = new ArrayList<>();
        double sum = 0;
        boolean any = false;
        for (Model.GradeItem gi : c.gradeitems) {
            Double raw = g.get(String.valueOf(gi.id));
            if (raw != null) { sum += raw; any = true; }
            items.add(item(gi.itemname, gi.itemtype, raw));
        }
        items.add(item("Course total", "course", any ? sum : null));
        return Server.map("usergrades", List.of(Server.map("gradeitems", items)));
    }

    private static Map<String, Object> item(String name, String type, Double raw) {
        return Server.map("itemname", name, "itemtype", type, "gradeformatted", raw == null ? "-" : fmt(raw));
    }

    private Object loginUrl() {
        Model.User target = s.user(q.get("user[username]"));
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

    /** Moodle formats plain text (textformat 2, the app's) to HTML. */
    static String formatText(String text) {
        String t = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#039;");
        return t.replace("\r\n", "\n").replace("\n", "<br />");
    }

    Map<String, Object> member(Model.User u) {
        return Server.map("id", u.id, "fullname", u.fullname(),
                "profileimageurl", picture(u, "f1"), "profileimageurlsmall", picture(u, "f2"),
                "isonline", System.currentTimeMillis() - u.lastaccess < 300_000, "showonlinestatus", true);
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

    private Map<String, Object> conversation(Model.Conversation c, int messageLimit) {
        List<Object> ms = new ArrayList<>();
        for (int id : c.members) if (id != me.id) ms.add(member(s.userById(id)));
        List<Model.Message> msgs = visibleMessages(c);
        // Messages always come newest first here, because newestmessagesfirst is ignored. Moodle's
        // function takes that parameter and orders the messages by it.
        Collections.reverse(msgs);                       // newest first, then limit
        msgs = page(msgs, optInt("messageoffset", 0), messageLimit);
        List<Object> mj = new ArrayList<>();
        for (Model.Message m : msgs) mj.add(message(m));
        Model.Course course = c.course == null ? null : s.courseById(c.course);
        return Server.map("id", c.id, "name", c.type == 2 ? c.name : "",
                "imageurl", c.type == 2 && course != null && c.group != null
                        ? base() + "pluginfile.php/" + course.contextid() + "/group/icon/" + c.group + "/f1" : "",
                "type", c.type, "membercount", c.members.size(), "unreadcount", unread(c), "members", ms, "messages", mj);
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
        for (Model.Conversation c : page(l, optInt("limitfrom", 0), optInt("limitnum", 0))) out.add(conversation(c, 1));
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
        if (optInt("newest", 0) == 1) Collections.reverse(msgs); // newest first, then limit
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
        Model.Conversation c = privateWith(other);
        if (c == null) throw new WsException("moodle_exception", "errorconversationdoesnotexist", "Conversation does not exist");
        return conversation(c, optInt("messagelimit", 100));
    }

    private Model.Message post(Model.Conversation c, String text) { return s.addMessage(c, me.id, text); }

    private Object sendToConversation() {
        Model.Conversation c = myConversation(reqInt("conversationid"));
        List<Map<String, String>> in = list("messages");
        if (in.isEmpty()) throw invalid("Missing required key in single structure: messages");
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : in) {
            if (m.get("text") == null) throw invalid("Missing required key in single structure: text");
            // Each message's textformat is ignored and the text is always formatted as plain text,
            // while Moodle reads the textformat sent with each message.
            out.add(message(post(c, m.get("text"))));
        }
        return out;
    }

    private Object sendInstant() {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : list("messages")) {
            // Any textformat sent with the message is ignored here, so the text is always treated
            // as plain text; Moodle reads the format from each message.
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
            Model.Message msg = post(c, m.get("text"));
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
        // The optional timeread parameter of Moodle's function is ignored; the read mark carries
        // no time.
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
            out.add(Server.map("id", m.id, "useridfrom", m.from, "useridto", me.id, "subject", "New message from " + u.fullname(),
                    "text", m.text, "notification", 0, "contexturl", null, "contexturlname", null, "timecreated", m.timecreated,
                    "timeread", m.readby.contains(me.id) ? m.timecreated : 0, "usertofullname", me.fullname(),
                    "userfromfullname", u.fullname(), "component", "moodle", "eventtype", "instantmessage", "customdata", null));
        }
        return Server.map("messages", out, "warnings", List.of());
    }

    // ---- users ----

    Map<String, Object> userJson(Model.User u) {
        Map<String, Object> m = Server.map("id", u.id, "fullname", u.fullname());
        if (u.id == me.id) {
            if (u.email != null && !u.email.isEmpty()) m.put("email", u.email);
            if (u.phone1 != null && !u.phone1.isEmpty()) m.put("phone1", u.phone1);
        }
        m.putAll(Server.map("profileimageurlsmall", picture(u, "f2"), "profileimageurl", picture(u, "f1")));
        return m;
    }

    private Object usersByField() {
        String field = req("field");
        // Only the field id is accepted, while Moodle also looks users up by idnumber, username
        // and email.
        if (!field.equals("id")) throw invalid("field => invalid field " + field);
        Set<String> values = new HashSet<>();
        for (Map<String, String> v : list("values")) values.add(v.get("").trim());
        List<Object> out = new ArrayList<>();
        for (Model.User u : s.db.users) if (values.contains(String.valueOf(u.id))) out.add(userJson(u));
        return out;
    }

    private Object searchIdentity() {
        String query = req("query").trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Model.User u : s.db.users)
            if (!query.isEmpty() && (u.fullname().toLowerCase(Locale.ROOT).contains(query) || u.username.contains(query)))
                out.add(Server.map("id", u.id, "fullname", u.fullname()));
        return Server.map("list", page(out, 0, 100));
    }

    /** The app's fallback sends only the key "search", which Moodle does not support: a warning each, no users. */
    private Object getUsers() {
        List<Object> warnings = new ArrayList<>();
        for (Map<String, String> c : list("criteria")) {
            String key = c.getOrDefault("key", "");
            // Every criterion gets a warning, even keys that Moodle supports, such as id, username
            // or email, so no users are ever returned.
            warnings.add(Server.map("item", key, "warningcode", "invalidfieldparameter",
                    "message", "The search key '" + key + "' is not supported, look at the web service documentation"));
        }
        return Server.map("users", List.of(), "warnings", warnings);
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
            else if (s.emailTaken(f.get("email"), id)) warn = "useremailduplicate";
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
        byte[] bytes;
        try { bytes = Base64.getDecoder().decode(content); }
        catch (IllegalArgumentException e) { throw invalid("filecontent => not base64"); }
        s.drafts.computeIfAbsent(me.id + ":" + item, k -> new LinkedHashMap<>()).put(filename, bytes);
        String path = q.get("filepath") == null ? "/" : q.get("filepath");
        s.log("draft " + item + " of user " + me.id + ": " + filename + " (" + bytes.length + " bytes)");
        return Server.map("contextid", me.contextid(), "component", component, "filearea", area, "itemid", item,
                "filepath", path, "filename", filename,
                "url", base() + "draftfile.php/" + me.contextid() + "/user/draft/" + item + path + filename);
    }

    private Object updatePicture() {
        // Moodle's delete parameter, which removes the picture, is ignored here: a picture is only
        // ever replaced.
        int uid = optInt("userid", 0);
        if (uid != 0 && uid != me.id) throw noPermission("Update user profiles");
        Map<String, byte[]> draft = s.drafts.get(me.id + ":" + reqInt("draftitemid"));
        if (draft == null || draft.isEmpty()) throw new WsException("moodle_exception", "invalidfiletype", "Draft area is empty");
        Map<String, byte[]> sizes = null;
        for (byte[] b : draft.values()) if (sizes == null) sizes = Web.pictureSizes(b);
        if (sizes == null) throw new WsException("moodle_exception", "invalidfiletype", "Invalid image file");
        me.uploaded = sizes;
        me.picturerev++;
        s.drafts.remove(me.id + ":" + reqInt("draftitemid"));
        s.log("user " + me.id + " picture updated");
        return Server.map("success", true, "profileimageurl", picture(me, "f1"), "warnings", List.of());
    }
}
