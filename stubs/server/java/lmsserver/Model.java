// Stand-in for the Moodle site's data (users, courses, groups, grades, messages): the records the server keeps.
package lmsserver;

import com.google.gson.JsonObject;
import java.util.*;

/** Records loaded from the seed (field names as in seed.json) plus the state the server adds at run time. */
public final class Model {
    private Model() {}

    public static final class User {
        public int id;
        public String username, password, firstname, lastname, email, phone1, city = "";
        /** Seed: the user has a profile picture (a generated one until the user uploads a new one). */
        public boolean picture;
        /** Seed: counts as recently active when the server starts. */
        public boolean online;
        /** Course-module ids this user has completed. */
        public Set<Integer> completed = new HashSet<>();
        public transient long lastaccess;
        public transient int picturerev = 1;
        /** Uploaded picture by size name (f1, f2, f3) as PNG; null while the generated one is used. */
        public transient Map<String, byte[]> uploaded;

        public String fullname() { return firstname + " " + lastname; }
        public int contextid() { return 1000 + id; }
    }

    public static final class Course {
        public int id;
        public String shortname, fullname, image;
        public List<Integer> students = new ArrayList<>(), teachers = new ArrayList<>();
        public List<Section> sections = new ArrayList<>();
        public List<Group> groups = new ArrayList<>();
        public List<GradeItem> gradeitems = new ArrayList<>();
        /** userid -> (grade item id -> raw grade). */
        public Map<String, Map<String, Double>> grades = new HashMap<>();

        public int contextid() { return 2000 + id; }
        public boolean enrolled(int uid) { return students.contains(uid) || teachers.contains(uid); }
    }

    public static final class Section {
        public int id, number;
        public String name, summary = "";
        public List<Module> modules = new ArrayList<>();
    }

    public static final class Module {
        public int id;
        public String modname, name, description;
        /** 0 none, 1 manual, 2 automatic (on view). */
        public int completion;
        public List<FileRef> contents = new ArrayList<>();
        public transient Course course;
        public transient Section section;

        public int contextid() { return 3000 + id; }
    }

    public static final class FileRef { public String filename, mimetype; }

    public static final class Group {
        public int id;
        public String name, description = "";
        public List<Integer> members = new ArrayList<>();
    }

    public static final class GradeItem {
        public int id;
        public String itemname, itemtype = "mod";
    }

    public static final class Conversation {
        public int id, type;
        public String name = "";
        public Integer course, group;
        public List<Integer> members = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
    }

    public static final class Message {
        public int id, from;
        public String text;
        /** Seed: seconds before the server start that the message was sent. */
        public long ago;
        /** Seed: the other members have not read it yet. */
        public boolean unread;
        public long timecreated;
        public Set<Integer> readby = new HashSet<>(), deletedfor = new HashSet<>();
    }

    /** The whole seed file. */
    public static final class Seed {
        public String sitename = "Lingo";
        public List<User> users = new ArrayList<>();
        public List<Course> courses = new ArrayList<>();
        public List<Conversation> conversations = new ArrayList<>();
        public JsonObject update = new JsonObject();
    }
}
