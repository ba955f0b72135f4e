// Stand-in for Moodle's pluginfile.php / theme images and the pages the app's WebView opens (auth_userkey login, modules).
package lmsserver;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

/** Images (generated PNGs, uploaded pictures) and the HTML pages behind a session cookie. */
final class Web {
    static final Map<String, Integer> SIZES = Map.of("f1", 100, "f2", 35, "f3", 512);
    private final Server s;
    private final Map<String, byte[]> cache = new HashMap<>();

    Web(Server s) { this.s = s; }

    // ---- images ----

    /** A PNG on the colour c: a person in the colour person (avatar), or with person null a banner with shapes from seed. */
    static byte[] draw(int w, int h, Color c, Color person, int seed) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (person != null) {
            g.setColor(c);
            g.fillRect(0, 0, w, h);
            g.setColor(person);
            g.fillOval(w * 32 / 100, h * 18 / 100, w * 36 / 100, h * 36 / 100);
            g.fillOval(w * 16 / 100, h * 58 / 100, w * 68 / 100, h * 70 / 100);
        } else {
            g.setPaint(new GradientPaint(0, 0, c, w, h, c.darker().darker()));
            g.fillRect(0, 0, w, h);
            Random r = new Random(seed);
            for (int i = 0; i < 6; i++) {
                g.setColor(new Color(255, 255, 255, 40 + r.nextInt(60)));
                int d = h / 4 + r.nextInt(h / 2 + 1);
                g.fillOval(r.nextInt(w), r.nextInt(h), d, d);
            }
        }
        g.dispose();
        return encode(img);
    }

    static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            return b.toByteArray();
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** An uploaded image cropped square and scaled to Moodle's f1/f2/f3 sizes, or null when it is no image. */
    static Map<String, byte[]> pictureSizes(byte[] data) {
        BufferedImage src;
        try { src = ImageIO.read(new ByteArrayInputStream(data)); } catch (IOException e) { return null; }
        if (src == null) return null;
        int side = Math.min(src.getWidth(), src.getHeight());
        int x = (src.getWidth() - side) / 2, y = (src.getHeight() - side) / 2;
        Map<String, byte[]> out = new HashMap<>();
        for (Map.Entry<String, Integer> e : SIZES.entrySet()) {
            int n = e.getValue();
            BufferedImage dst = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = dst.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, n, n);
            g.drawImage(src, 0, 0, n, n, x, y, x + side, y + side, null);
            g.dispose();
            out.put(e.getKey(), encode(dst));
        }
        return out;
    }

    /** Drawn once per key in the colour of seed, with a white person (avatar) or as a banner. */
    private byte[] cached(String key, int w, int h, int seed, boolean avatar) {
        return cache.computeIfAbsent(key, k -> draw(w, h, Color.getHSBColor((seed * 0.137f) % 1f, 0.55f, 0.85f),
                avatar ? new Color(255, 255, 255, 210) : null, seed));
    }

    /** The bytes of a module's file (intro image or content file), drawn once. */
    byte[] moduleFile(Model.Module m, String area, String name) {
        return cached("mod/" + m.id + "/" + area + "/" + name, 480, 270, m.id * 31 + name.hashCode() % 97, false);
    }

    private static Server.Resp png(byte[] b) {
        Server.Resp r = Server.Resp.bytes("image/png", b);
        r.headers.add(new String[]{"Cache-Control", "no-cache"});
        return r;
    }

    private static Server.Resp fileNotFound() {
        return Server.Resp.text(404, "text/html; charset=utf-8", "<p>Sorry, the requested file could not be found</p>");
    }

    /** pluginfile.php/&lt;context&gt;/&lt;component&gt;/&lt;area&gt;/...; the webservice one needs token=. */
    Server.Resp pluginfile(Server.Req q, boolean ws) {
        Model.User viewer;
        if (ws) {
            viewer = s.tokenUser(q.get("token") == null ? "" : q.get("token"));
            if (viewer == null)
                return Server.Resp.text(403, "application/json", "{\"error\":\"Invalid token - token not found\",\"errorcode\":\"invalidtoken\"}");
        } else viewer = sessionUser(q);
        String rest = q.path.substring(q.path.indexOf("pluginfile.php/") + 15);
        String[] seg = rest.split("/");
        if (seg.length < 4) return fileNotFound();
        int ctx;
        try { ctx = Integer.parseInt(seg[0]); } catch (NumberFormatException e) { return fileNotFound(); }
        String comp = seg[1], area = seg[2], file = Server.dec(seg[seg.length - 1]);
        for (Model.User u : s.db.users)
            if (u.contextid() == ctx && comp.equals("user") && area.equals("icon")) {
                String size = SIZES.containsKey(file) ? file : "f1";
                if (u.uploaded != null) return png(u.uploaded.get(size));
                if (!u.picture) return fileNotFound();
                return png(cached("user/" + u.id + "/" + size, SIZES.get(size), SIZES.get(size), u.id, true));
            }
        for (Model.Course c : s.db.courses) {
            if (c.contextid() != ctx) continue;
            if (comp.equals("course") && area.equals("overviewfiles") && file.equals(c.image))
                return png(cached("course/" + c.id, 600, 340, c.id * 7, false));
            if (comp.equals("group") && area.equals("icon"))
                for (Model.Group g : c.groups)
                    if (seg[3].equals(String.valueOf(g.id))) {
                        String size = SIZES.containsKey(file) ? file : "f1";
                        return png(cached("group/" + g.id + "/" + size, SIZES.get(size), SIZES.get(size), g.id * 13, true));
                    }
            return fileNotFound();
        }
        Model.Module m = ctx > 3000 ? s.moduleById(ctx - 3000) : null;
        if (m == null || !comp.equals("mod_" + m.modname)) return fileNotFound();
        if (viewer == null) return Server.Resp.redirect(q.base + "login/index.php");
        if (!m.course.enrolled(viewer.id)) return fileNotFound();
        boolean known = area.equals("intro") ? m.description != null && m.description.contains("@@PLUGINFILE@@/" + file)
                : area.equals("content") && m.contents.stream().anyMatch(f -> f.filename.equals(file));
        return known ? png(moduleFile(m, area, file)) : fileNotFound();
    }

    /** theme/image.php/.../u/f1 (f2, f3): the default user picture. */
    Server.Resp themeImage(Server.Req q) {
        String[] seg = q.path.split("/");
        if (!seg[seg.length - 2].equals("u")) return Server.Resp.notFound();
        int n = SIZES.getOrDefault(seg[seg.length - 1], 100);
        return png(cache.computeIfAbsent("theme/u/" + n, k -> draw(n, n, new Color(0xEE, 0xEE, 0xEE), new Color(0xB0, 0xB0, 0xB0), 0)));
    }

    // ---- pages ----

    private Model.User sessionUser(Server.Req q) {
        Integer id = s.sessions.get(q.cookie("MoodleSession"));
        return id == null ? null : s.userById(id);
    }

    private static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Server.Resp html(String title, String body) {
        return Server.Resp.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + " | "
                + esc(s.db.sitename) + "</title></head><body><div id=\"page\"><h2>" + esc(title) + "</h2>" + body
                + "</div></body></html>");
    }

    private Server.Resp login(Server.Req q, Model.User u, String to) {
        String sid = Server.hex(16);
        s.sessions.put(sid, u.id);
        Server.Resp r = Server.Resp.redirect(to);
        r.headers.add(new String[]{"Set-Cookie", "MoodleSession=" + sid + "; Path=/; Secure; HttpOnly"});
        return r;
    }

    Server.Resp page(Server.Req q) {
        String p = q.path;
        if (p.equals("/auth/userkey/login.php")) {
            long[] k = s.userKeys.remove(q.get("key") == null ? "" : q.get("key"));
            if (k == null || System.currentTimeMillis() > k[1])
                return html("Error", "<p class=\"errormessage\">Incorrect key</p>");
            String want = q.get("wantsurl");
            return login(q, s.userById((int) k[0]), want != null && want.startsWith(q.base) ? want : q.base + "my/");
        }
        if (p.equals("/login/index.php")) {
            if (q.method.equals("POST")) {
                // The password is matched by plain string equality against the stored value,
                // whereas Moodle stores password hashes and checks the submitted password against
                // the hash.
                Model.User u = s.user(q.get("username") == null ? "" : q.get("username").trim().toLowerCase(Locale.ROOT));
                if (u != null && u.password.equals(q.get("password"))) return login(q, u, q.base + "my/");
            }
            return html("Log in", (q.method.equals("POST") ? "<p class=\"error\">Invalid login, please try again</p>" : "")
                    + "<form method=\"post\" action=\"" + q.base + "login/index.php\"><input name=\"username\" placeholder=\"Username\">"
                    + "<input name=\"password\" type=\"password\" placeholder=\"Password\"><button type=\"submit\">Log in</button></form>");
        }
        if (!(p.equals("/") || p.startsWith("/my/") || p.startsWith("/course/") || p.startsWith("/mod/") || p.startsWith("/user/")))
            return Server.Resp.notFound();
        Model.User u = sessionUser(q);
        if (u == null) return Server.Resp.redirect(q.base + "login/index.php");
        if (p.equals("/") || p.startsWith("/my/")) {
            StringBuilder b = new StringBuilder("<ul>");
            for (Model.Course c : s.db.courses)
                if (c.enrolled(u.id)) b.append("<li><a href=\"").append(q.base).append("course/view.php?id=").append(c.id)
                        .append("\">").append(esc(c.fullname)).append("</a></li>");
            return html("Dashboard", "<p>" + esc(u.fullname()) + "</p>" + b + "</ul>");
        }
        if (p.startsWith("/user/")) {
            Model.User x = s.userById(num(q.get("id")));
            return x == null ? Server.Resp.notFound() : html(x.fullname(), "<p>" + esc(x.city) + "</p>");
        }
        if (p.startsWith("/course/")) {
            Model.Course c = null;
            Model.Section only = null;
            if (p.equals("/course/section.php")) {
                for (Model.Course x : s.db.courses) for (Model.Section sec : x.sections)
                    if (sec.id == num(q.get("id"))) { c = x; only = sec; }
            } else {
                c = s.courseById(num(q.get("id")));
                if (c != null && q.get("section") != null && num(q.get("section")) < c.sections.size())
                    only = c.sections.get(Math.max(0, num(q.get("section"))));
            }
            if (c == null) return Server.Resp.notFound();
            if (!c.enrolled(u.id)) return html("Error", "<p>You cannot enrol yourself in this course.</p>");
            StringBuilder b = new StringBuilder();
            for (Model.Section sec : c.sections) {
                if (only != null && only != sec) continue;
                b.append("<h3>").append(esc(sec.name)).append("</h3><ul>");
                for (Model.Module m : sec.modules)
                    b.append("<li>").append(m.modname.equals("label") ? esc(m.name) : "<a href=\"" + q.base + "mod/" + m.modname
                            + "/view.php?id=" + m.id + "\">" + esc(m.name) + "</a>").append("</li>");
                b.append("</ul>");
            }
            return html(c.fullname, b.toString());
        }
        Model.Module m = s.moduleById(num(q.get("id")));
        if (m == null || !p.equals("/mod/" + m.modname + "/view.php")) return Server.Resp.notFound();
        if (!m.course.enrolled(u.id)) return html("Error", "<p>You cannot enrol yourself in this course.</p>");
        // Any module with completion 2 is marked complete on a view by an enrolled student. In
        // Moodle, automatic completion (value 2) marks an activity complete on viewing only when
        // that activity's "require view" condition is also set.
        if (m.completion == 2 && m.course.students.contains(u.id) && u.completed.add(m.id))
            s.log("user " + u.id + " completed module " + m.id + " by viewing it");
        StringBuilder b = new StringBuilder();
        if (m.description != null)
            b.append("<div class=\"activity-description\">").append(m.description.replace("@@PLUGINFILE@@",
                    q.base + "pluginfile.php/" + m.contextid() + "/mod_" + m.modname + "/intro")).append("</div>");
        for (Model.FileRef f : m.contents)
            b.append("<p><a href=\"").append(q.base).append("pluginfile.php/").append(m.contextid()).append("/mod_")
                    .append(m.modname).append("/content/0/").append(f.filename).append("\">").append(esc(f.filename)).append("</a></p>");
        return html(m.name, "<p>" + esc(m.course.fullname) + " / " + esc(m.section.name) + "</p>" + b);
    }

    private static int num(String v) {
        try { return v == null ? -1 : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return -1; }
    }
}
