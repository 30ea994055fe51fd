// Stand-in for the app's passport (UrlStrs.DOMAIN_lOGIN, /sso/...: log-in and registration) and for the API's client
// login with its ticket.
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password login in three steps. aPadPre_test1.php (username) hands out pck and code, encrypted for the device
 * with key index 3. aPadLogin_test1.php (pck, dc) reads the credentials from dc, encrypted with index
 * code[0..4] % 32, checks password and secret and hands out a one-time ticket, encrypted the same way.
 * coop-mobile-loginClient.php (ticket) answers the user's encpass. Errors are "[-code]" texts: -200 unknown
 * user, -208 wrong password, -211 an unknown pck or an unreadable dc. The cipher is the app's (MyEncrypt):
 * AES/CBC with the IV before the cipher text, Base64, the key the first 16 bytes of SHA-256("uuid:index");
 * the device is the one whose uuid last asked for a visitor id.
 * <p>
 * Registration, the same way: aPadPreReg.php (username; -201 when taken) hands out pck and code, aPadReg.php (pck,
 * dc) reads username, password, mobile ("86-..."), mcode (the SMS code auth-getAuthCode.php sent to mobile, taken
 * once; -209 else) and secret from dc, makes the account (ApiServer.register) and hands out its ticket. The SMS
 * log-in (auth-smsLogin.php, ApiServer) hands out tickets too (ticket).
 */
class PassportApi {

    private static final class Pending {
        final ApiServer.User user;
        final String code;

        Pending(ApiServer.User user, String code) {
            this.user = user;
            this.code = code;
        }
    }

    private final Map<String, ApiServer.User> users;
    private final ApiServer server;
    private final Map<String, String> smsCodes;
    private final Map<String, Pending> pending = new HashMap<>();
    /** pck to the username and code of a registration under way. */
    private final Map<String, String[]> registrations = new HashMap<>();
    private final Map<String, ApiServer.User> tickets = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String deviceUuid = "";

    PassportApi(Map<String, ApiServer.User> users, ApiServer server, Map<String, String> smsCodes) {
        this.users = users;
        this.server = server;
        this.smsCodes = smsCodes;
    }

    /** A one-time ticket that coop-mobile-loginClient.php takes for user's encpass. */
    synchronized String ticket(ApiServer.User user) {
        String ticket = token();
        tickets.put(ticket, user);
        return ticket;
    }

    synchronized void setDevice(String uuid) {
        deviceUuid = uuid;
    }

    synchronized String answerSso(String path, Map<String, String> p) throws Exception {
        if (path.endsWith("/aPadPre_test1.php")) {
            ApiServer.User user = byUsername(p.get("username"));
            if (user == null) {
                return "[-200]";
            }
            String pck = token();
            String code = String.valueOf(1000 + random.nextInt(9000)) + random.nextInt(10000);
            pending.put(pck, new Pending(user, code));
            return encrypt(new JSONObject().put("pck", pck).put("code", code).put("vc", 0).toString(), 3);
        }
        if (path.endsWith("/aPadLogin_test1.php")) {
            Pending login = pending.remove(p.get("pck"));
            if (login == null) {
                return "[-211]";
            }
            int index = Integer.parseInt(login.code.substring(0, 4)) % 32;
            String data = decrypt(p.get("dc"), index);
            if (data == null) {
                return "[-211]";
            }
            JSONObject dc = new JSONObject(data);
            ApiServer.User user = login.user;
            String secret = sha256Hex(user.username + "|" + deviceUuid + "|" + user.password + "|" + login.code);
            if (!user.username.equals(dc.optString("username")) || !user.password.equals(dc.optString("password"))
                    || !secret.equals(dc.optString("secret"))) {
                return "[-208]";
            }
            return encrypt(new JSONObject().put("ticket", ticket(user)).toString(), index);
        }
        if (path.endsWith("/aPadPreReg.php")) {
            String username = p.get("username");
            if (username == null || username.isEmpty() || byUsername(username) != null) {
                return "[-201]";
            }
            String pck = token();
            String code = String.valueOf(1000 + random.nextInt(9000)) + random.nextInt(10000);
            registrations.put(pck, new String[] {username, code});
            return encrypt(new JSONObject().put("pck", pck).put("code", code).toString(), 3);
        }
        if (path.endsWith("/aPadReg.php")) {
            String[] registration = registrations.remove(p.get("pck"));
            if (registration == null) {
                return "[-211]";
            }
            int index = Integer.parseInt(registration[1].substring(0, 4)) % 32;
            String data = decrypt(p.get("dc"), index);
            if (data == null) {
                return "[-211]";
            }
            JSONObject dc = new JSONObject(data);
            String username = dc.optString("username");
            String password = dc.optString("password");
            String mobile = dc.optString("mobile");
            String secret = sha256Hex(username + "|" + deviceUuid + "|" + password + "|" + registration[1]);
            if (!registration[0].equals(username) || password.isEmpty() || !secret.equals(dc.optString("secret"))) {
                return "[-208]";
            }
            if (byUsername(username) != null) {
                return "[-201]";
            }
            if (dc.optString("mcode").isEmpty() || !dc.optString("mcode").equals(smsCodes.get(mobile))) {
                return "[-209]";
            }
            smsCodes.remove(mobile);
            ApiServer.User user = server.register(username, password, mobile.substring(mobile.indexOf('-') + 1));
            return encrypt(new JSONObject().put("ticket", ticket(user)).toString(), index);
        }
        return "[-404]";
    }

    /** coop-mobile-loginClient.php, or null for another script. */
    synchronized JSONObject answerScript(String padapi, Map<String, String> p) throws JSONException {
        if (!"coop-mobile-loginClient.php".equals(padapi)) {
            return null;
        }
        ApiServer.User user = tickets.remove(p.get("ticket"));
        if (user == null) {
            return new JSONObject().put("flag", "101").put("content", "登录票据无效");
        }
        return ok(new JSONObject().put("encpass", user.encpass).put("op", ""));
    }

    private ApiServer.User byUsername(String username) {
        for (ApiServer.User user : users.values()) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    private String token() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String encrypt(String text, int index) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(index), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private String decrypt(String text, int index) {
        try {
            byte[] in = Base64.getDecoder().decode(text.trim());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(index), new IvParameterSpec(Arrays.copyOf(in, 16)));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private SecretKeySpec key(int index) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((deviceUuid + ":" + index).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    private static String sha256Hex(String value) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
