// Stand-in for Moodle's login/token.php and the site's auth/smsotp/token.php plug-in (codes go to the log, not by SMS).
package lmsserver;

import java.util.*;

/** Password and SMS-code logins, sign-up by SMS code and phone capture. Answers are JSON objects with HTTP 200. */
final class Otp {
    static final long LIFETIME = 300;   // seconds a code stays valid
    static final int MAX_SENDS = 3, MAX_ATTEMPTS = 5;
    static final String SERVICE = "web_app";

    /** One code sent: for a login (txid), a sign-up (keyed by phone) or a phone capture (txid). */
    static final class Tx {
        String id, kind, phone, code;
        int userid, sends = 1, attempts;
        long expires;
    }

    private final Server s;
    private final Map<String, Tx> txs = new HashMap<>();
    private final Map<String, Tx> signups = new HashMap<>();

    Otp(Server s) { this.s = s; }

    static long now() { return System.currentTimeMillis() / 1000; }

    /** 09xxxxxxxxx from Iranian forms (+98 9.., 0098 9.., 98 9.., 9.., Persian or Arabic digits), or null. */
    static String normPhone(String in) {
        if (in == null) return null;
        StringBuilder b = new StringBuilder();
        for (char c : in.trim().toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') b.append((char) ('0' + c - '\u06F0'));
            else if (c >= '\u0660' && c <= '\u0669') b.append((char) ('0' + c - '\u0660'));
            else if (Character.isDigit(c) || c == '+') b.append(c);
            else if (c != ' ' && c != '-' && c != '(' && c != ')') return null;
        }
        String p = b.toString();
        if (p.startsWith("+98")) p = "0" + p.substring(3);
        else if (p.startsWith("0098")) p = "0" + p.substring(4);
        else if (p.startsWith("98") && p.length() == 12) p = "0" + p.substring(2);
        else if (p.startsWith("9") && p.length() == 10) p = "0" + p;
        return p.matches("09\\d{9}") ? p : null;
    }

    private Tx newCode(String kind, String phone, int userid) {
        Tx t = new Tx();
        t.id = Server.hex(12);
        t.kind = kind; t.phone = phone; t.userid = userid;
        text(t);
        return t;
    }

    /** "Sends" a new code: written to the log and kept for tests. */
    private void text(Tx t) {
        t.code = String.valueOf(1000 + Server.RND.nextInt(9000));
        t.expires = now() + LIFETIME;
        t.attempts = 0;
        s.lastCodes.put(t.phone, t.code);
        // The wording the app's SMS reader looks for first ("your verification code: NNNN").
        String msg = t.phone + ": \u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0634\u0645\u0627: " + t.code + " - " + s.db.sitename;
        s.smsLog.add(msg);
        s.log("SMS to " + msg);
    }

    /** Checks a code; null when right, otherwise the error code. A used or failed-out transaction is dropped. */
    private String check(Tx t, String code) {
        if (t == null || now() > t.expires) return "expired";
        if (++t.attempts > MAX_ATTEMPTS) return "too_many_attempts";
        return t.code.equals(code == null ? "" : code.trim()) ? null : "invalid_code";
    }

    private static Map<String, Object> err(String code, String message) {
        return Server.map("status", "error", "error", code, "errorcode", code, "message", message);
    }

    /** For answers whose "error" the app shows as it is: a sentence, with the code in errorcode. */
    private static Map<String, Object> say(String text, String code) {
        return Server.map("status", "error", "error", text, "errorcode", code, "message", text);
    }

    // ---- login/token.php ----

    Map<String, Object> token(Server.Req q) {
        if (!SERVICE.equals(q.get("service")))
            return Server.map("error", "Web service is not available (it doesn't exist or might be disabled)",
                    "errorcode", "servicenotavailable");
        String username = q.get("username") == null ? "" : q.get("username").trim().toLowerCase(Locale.ROOT);
        Model.User u = s.user(username);
        // Only the stored plain password is compared here. Moodle's token.php logs in through
        // authenticate_user_login, which also refuses suspended accounts and applies the site's
        // lockout rules.
        if (u == null || !u.password.equals(q.get("password")))
            return Server.map("error", "Invalid login, please try again", "errorcode", "invalidlogin");
        String t = s.issueToken(u.id);
        u.lastaccess = System.currentTimeMillis();
        // privatetoken is sent whatever the request's scheme. Moodle's token.php sends it only
        // over HTTPS and never to site administrators, and otherwise leaves it null.
        return Server.map("token", t, "privatetoken", s.privateTokens.get(t));
    }

    // ---- auth/smsotp/token.php ----

    Map<String, Object> sms(Server.Req q) {
        String action = q.get("action") == null ? "" : q.get("action");
        switch (action) {
            case "start": return start(q);
            case "verify": return verify(q);
            case "resend": return resend(q);
            case "register_start": return registerStart(q);
            case "register_verify": return registerVerify(q);
            case "capture_start": return captureStart(q);
            case "capture_verify": return captureVerify(q);
            default: return err("invalid_action", "Unknown action.");
        }
    }

    private Map<String, Object> start(Server.Req q) {
        String phone = normPhone(q.get("identifier"));
        if (phone == null) return err("invalid_mobile", "Mobile number is not valid.");
        Model.User u = s.userByPhone(phone);
        if (u == null) return err("not_registered", "No account is registered with this mobile number.");
        Tx t = newCode("login", phone, u.id);
        txs.put(t.id, t);
        return Server.map("status", "ok", "txid", t.id, "identifier", phone, "lifetime", LIFETIME);
    }

    private Map<String, Object> verify(Server.Req q) {
        if (!SERVICE.equals(q.get("service"))) return err("servicenotavailable", "Web service is not available.");
        Tx t = txs.get(q.get("txid"));
        if (t != null && !t.kind.equals("login")) t = null;
        String e = check(t, q.get("code"));
        if (e != null) {
            if (!e.equals("invalid_code") && t != null) txs.remove(t.id);
            return verifyError(e);
        }
        txs.remove(t.id);
        Model.User u = s.userById(t.userid);
        String tok = s.issueToken(u.id);
        u.lastaccess = System.currentTimeMillis();
        return Server.map("status", "ok", "userid", u.id, "username", u.username,
                "wstoken", Server.map("token", tok, "privatetoken", s.privateTokens.get(tok)));
    }

    private static Map<String, Object> verifyError(String code) {
        return say(code.equals("too_many_attempts") ? "Too many wrong codes. Please request a new code."
                : "The code is invalid or expired.", code);
    }

    private Map<String, Object> resend(Server.Req q) {
        Tx t = txs.get(q.get("txid"));
        if (t == null || !t.kind.equals("login") || now() > t.expires + LIFETIME) return err("expired", "Code has expired.");
        if (!t.phone.equals(normPhone(q.get("identifier")))) return err("invalid_mobile", "Mobile number is not valid.");
        if (t.sends >= MAX_SENDS) return err("ratelimited", "Too many resend attempts.");
        t.sends++;
        text(t);
        return Server.map("status", "ok", "sends", t.sends, "lifetime", LIFETIME);
    }

    private Map<String, Object> registerStart(Server.Req q) {
        String phone = normPhone(q.get("mobile"));
        if (phone == null) return err("invalid_mobile", "Mobile number is not valid.");
        if (s.userByPhone(phone) != null) return err("already_registered", "This mobile number is already registered.");
        if (s.emailTaken(q.get("email"), 0)) return err("email_exists", "This email address is already registered.");
        Tx old = signups.get(phone);
        if (old != null && old.sends >= MAX_SENDS && now() <= old.expires)
            return err("ratelimited", "Too many signup codes. Please try again later.");
        Tx t = newCode("register", phone, 0);
        if (old != null && now() <= old.expires) t.sends = old.sends + 1;
        signups.put(phone, t);
        return Server.map("status", "ok", "identifier", phone, "lifetime", LIFETIME);
    }

    static boolean passwordOk(String p) {
        return p != null && p.length() >= 8 && p.matches(".*[a-z].*") && p.matches(".*[A-Z].*")
                && p.matches(".*[0-9].*") && p.matches(".*[^A-Za-z0-9].*");
    }

    private Map<String, Object> registerVerify(Server.Req q) {
        String phone = normPhone(q.get("mobile"));
        Tx t = phone == null ? null : signups.get(phone);
        String e = check(t, q.get("code"));
        if (e != null) {
            if (!e.equals("invalid_code") && t != null) signups.remove(phone);
            return verifyError(e);
        }
        String first = trim(q.get("firstname")), last = trim(q.get("lastname")), email = trim(q.get("email"));
        String password = q.get("password");
        if (first.isEmpty() || last.isEmpty()) return say("Please enter your first and last name.", "missing_names");
        if (!passwordOk(password))
            return say("The password must have at least 8 characters, with upper and lower case letters, a digit and a symbol.", "invalid_password");
        if (s.emailTaken(email, 0)) return err("email_exists", "This email address is already registered.");
        if (s.userByPhone(phone) != null) return say("This mobile number is already registered.", "already_registered");
        signups.remove(phone);
        Model.User u = new Model.User();
        u.id = s.nextUserId++;
        u.username = phone;
        u.password = password;
        u.firstname = first;
        u.lastname = last;
        u.email = email;
        u.phone1 = phone;
        s.db.users.add(u);
        s.log("registered user " + u.id + " " + u.username);
        return Server.map("status", "ok", "username", u.username, "userid", u.id);
    }

    private static String trim(String v) { return v == null ? "" : v.trim(); }

    private Map<String, Object> captureStart(Server.Req q) {
        Model.User u = s.user(trim(q.get("identifier")).toLowerCase(Locale.ROOT));
        if (u == null) return say("User not found.", "invaliduser");
        String phone = normPhone(q.get("mobile"));
        if (phone == null) return say("Mobile number is not valid.", "invalid_mobile");
        Model.User owner = s.userByPhone(phone);
        if (owner != null && owner.id != u.id) return Server.map("status", "ok", "reason", "duplicate");
        Tx t = newCode("capture", phone, u.id);
        txs.put(t.id, t);
        return Server.map("status", "ok", "txid", t.id, "lifetime", LIFETIME);
    }

    private Map<String, Object> captureVerify(Server.Req q) {
        Tx t = txs.get(q.get("txid"));
        if (t != null && !t.kind.equals("capture")) t = null;
        String e = check(t, q.get("code"));
        if (e != null) {
            if (!e.equals("invalid_code") && t != null) txs.remove(t.id);
            return say("The code is incorrect or has expired.", e);
        }
        txs.remove(t.id);
        Model.User u = s.userById(t.userid);
        Model.User owner = s.userByPhone(t.phone);
        if (owner != null && owner.id != u.id) return Server.map("status", "ok", "reason", "duplicate");
        u.phone1 = t.phone;
        s.log("user " + u.id + " phone set to " + t.phone);
        return Server.map("status", "ok", "phone", t.phone, "userid", u.id);
    }
}
