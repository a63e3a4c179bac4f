/*
 * Routes each SOAP call by the local name of the Body's first element and never reads the
 * SOAPAction header, whereas an ASMX service by default routes on SOAPAction, so a request whose
 * header and body disagree is handled by its body here.
 */
package server;

/*
 * Stand-in for the app's .NET SOAP web service (WebService.asmx, namespace http://tempuri.org/), the back end of
 * the 随手拍 app: users and login, the region tree, waste categories, configuration, events (SJ) with their photo
 * attachments and ratings. JDK only. It listens on 127.0.0.1, takes SOAP 1.1 POSTs on /WebService.asmx (ksoap2
 * calls and the filled asset templates alike), dispatches on the Body's first element and answers in .NET
 * document/literal style (<MResponse><MResult>...</MResult></MResponse>); errors are SOAP 1.1 Faults with HTTP 500.
 * Photos are served over GET on /files/<id>/<name>. Data lives in memory, loaded at start from seed.txt.
 * Run: java stubs/server/SoapServer.java [port]   (from the project root; default port from config.xml)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoapServer {
    static final String OK = "操作成功"; // the app's R.string.opsuccess
    static final String[] USER = f("ID,CName,LoginName,LoginPW,Role,AddDateTime,Tel,SSQY,SSQY_ID,DW");
    static final String[] V_USER = f("ID,CName,Tel,Role,SSQY,SSQY_ID,SSQYXX,QXMC");
    static final String[] REGION = f("ID,QYMC,F_ID,PX");
    static final String[] CATEGORY = f("ID,FLMC,SortX");
    static final String[] RATING = f("ID,SJ_ID,PJFS,YJ");
    static final String[] EVENT = f("ID,SSQY,JLMC,SJ_BM,MS,SJZT,SBSJ,WCSJ,SBDZ,SB_X,SB_Y,CLDZ,CL_X,CL_Y,SFPJ,PDCS,"
            + "SBR_ID,PJR_ID,CLR_ID,CLFK,PJFS,PJYJ,QY_SJID,QY_SJJID,QY_XJID,QY_XZID,QY_SJMC,QY_SJJMC,QY_XJMC,QYXZMC,"
            + "SBR_MC,SBR_TEL,PJR_MC,PJR_TEL,PJR_SSDW,CLR_MC,CLR_TEL,CLR_SSDW,SSQY_XX,SJ_FLMC,SJ_FLID,CM_SQM");
    /** Stored columns per table (the joined event names are derived at query time). */
    static final Map<String, String[]> SCHEMA = new HashMap<>();
    static {
        SCHEMA.put("QY", REGION);
        SCHEMA.put("YHXX", USER);
        SCHEMA.put("FJ_FL", CATEGORY);
        SCHEMA.put("CONFIG", f("PZMC,PZZ"));
        SCHEMA.put("SJ", f("ID,SSQY,JLMC,SJ_BM,MS,SJZT,SBSJ,WCSJ,SBDZ,SB_X,SB_Y,CLDZ,CL_X,CL_Y,SFPJ,PDCS,SBR_ID,PJR_ID,"
                + "CLR_ID,CLFK,PJFS,PJYJ,QY_SJID,QY_SJJID,QY_XJID,QY_XZID,SJ_FLID,CM_SQM"));
        SCHEMA.put("SJ_FJ", f("ID,SJ_ID,TPLX,MC"));
        SCHEMA.put("PJ", RATING);
    }
    static final String DONE = "已完成", BUSY = "处理中", NEW = "待确认";
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final Map<String, List<Map<String, String>>> db = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>(); // SJ_FJ ID -> photo bytes
    private HttpServer http;
    private int port;

    private static String[] f(String csv) { return csv.split(","); }

    /** Starts on 127.0.0.1:port (0 = any free port) with fresh data from seedFile. */
    public static SoapServer start(int port, Path seedFile) {
        SoapServer s = new SoapServer();
        try {
            s.load(seedFile);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        s.port = s.http.getAddress().getPort();
        return s;
    }

    public void stop() { http.stop(0); }

    /** The live rows of a stored table (QY, YHXX, FJ_FL, CONFIG, SJ, SJ_FJ, PJ), or the derived views V_SJ / V_YHXX. */
    public synchronized List<Map<String, String>> rows(String table) {
        if (table.equals("V_SJ")) return events();
        if (table.equals("V_YHXX")) return vusers();
        return t(table);
    }

    public static void main(String[] args) throws IOException {
        int port;
        if (args.length > 0) port = Integer.parseInt(args[0]);
        else {
            String cfg = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"service_url\"[^>]*>([^<]*)<").matcher(cfg);
            if (!m.find()) throw new IllegalStateException("service_url not found in config.xml");
            port = URI.create(m.group(1).trim()).getPort();
        }
        SoapServer s = start(port, Paths.get("stubs/server/seed.txt"));
        System.out.println("SOAP stand-in listening on http://127.0.0.1:" + s.port + "/WebService.asmx");
    }

    // ---------------------------------------------------------------- seed data

    private void load(Path seed) throws IOException {
        for (String table : SCHEMA.keySet()) db.put(table, new ArrayList<>());
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|");
            Map<String, String> row = blank(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                row.put(parts[i].substring(0, eq), date(parts[i].substring(eq + 1)));
            }
            t(parts[0]).add(row);
            Path photo = seed.resolveSibling(row.getOrDefault("MC", ""));
            if (parts[0].equals("SJ_FJ") && Files.isRegularFile(photo)) files.put(row.get("ID"), Files.readAllBytes(photo));
        }
    }

    private static final Pattern REL = Pattern.compile("(TODAY|YESTERDAY|-(\\d+)d)( (\\d\\d:\\d\\d))?");

    /** TODAY / YESTERDAY / -Nd [HH:mm] -> timestamp; -Nd stays inside the current year. Other values unchanged. */
    private static String date(String v) {
        Matcher m = REL.matcher(v);
        if (!m.matches()) return v;
        LocalDate today = LocalDate.now(), d = today;
        if (m.group(1).equals("YESTERDAY")) d = today.minusDays(1);
        else if (m.group(2) != null) {
            d = today.minusDays(Long.parseLong(m.group(2)));
            if (d.getYear() < today.getYear()) d = today.withDayOfYear(1);
        }
        return d + "T" + (m.group(4) == null ? "09:00" : m.group(4)) + ":00";
    }

    private Map<String, String> blank(String table) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String k : SCHEMA.get(table)) row.put(k, "");
        return row;
    }

    private List<Map<String, String>> t(String table) {
        List<Map<String, String>> l = db.get(table);
        if (l == null) throw new IllegalArgumentException("no table " + table);
        return l;
    }

    private Map<String, String> one(String table, String field, String value) {
        for (Map<String, String> r : t(table)) if (r.get(field).equals(value)) return r;
        return null;
    }

    private Map<String, String> insert(String table, String... kv) {
        int max = 0;
        for (Map<String, String> r : t(table)) max = Math.max(max, Integer.parseInt(r.get("ID")));
        Map<String, String> row = blank(table);
        row.put("ID", String.valueOf(max + 1));
        set(row, kv);
        t(table).add(row);
        return row;
    }

    private static void set(Map<String, String> row, String... kv) {
        for (int i = 0; i < kv.length; i += 2) row.put(kv[i], kv[i + 1]);
    }

    /** Rows whose field equals the value, for each (field, value) pair; an empty value means no filter. */
    private static List<Map<String, String>> where(List<Map<String, String>> rows, String... kv) {
        return rows.stream().filter(r -> {
            for (int i = 0; i < kv.length; i += 2) if (!kv[i + 1].isEmpty() && !kv[i + 1].equals(r.get(kv[i]))) return false;
            return true;
        }).collect(Collectors.toList());
    }

    private static List<Map<String, String>> where(List<Map<String, String>> rows, Predicate<Map<String, String>> p) {
        return rows.stream().filter(p).collect(Collectors.toList());
    }

    private static String now() { return LocalDateTime.now().format(TS); }

    // ---------------------------------------------------------------- derived views

    private String name(String qyid) {
        Map<String, String> q = one("QY", "ID", qyid);
        return q == null ? "" : q.get("QYMC");
    }

    /** Region rows from the province down to qyid. */
    private List<Map<String, String>> path(String qyid) {
        List<Map<String, String>> p = new ArrayList<>();
        for (Map<String, String> q = one("QY", "ID", qyid); q != null && p.size() < 10; q = one("QY", "ID", q.get("F_ID")))
            p.add(0, q);
        return p;
    }

    private String user(String id, String field) {
        Map<String, String> u = one("YHXX", "ID", id);
        return u == null ? "" : u.get(field);
    }

    /** Event rows with all 42 fields, newest report first. */
    private List<Map<String, String>> events() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : t("SJ")) {
            Map<String, String> r = new LinkedHashMap<>();
            for (String k : EVENT) r.put(k, e.getOrDefault(k, ""));
            set(r, "QY_SJMC", name(e.get("QY_SJID")), "QY_SJJMC", name(e.get("QY_SJJID")),
                    "QY_XJMC", name(e.get("QY_XJID")), "QYXZMC", name(e.get("QY_XZID")));
            set(r, "SBR_MC", user(e.get("SBR_ID"), "CName"), "SBR_TEL", user(e.get("SBR_ID"), "Tel"),
                    "PJR_MC", user(e.get("PJR_ID"), "CName"), "PJR_TEL", user(e.get("PJR_ID"), "Tel"),
                    "PJR_SSDW", user(e.get("PJR_ID"), "DW"), "CLR_MC", user(e.get("CLR_ID"), "CName"),
                    "CLR_TEL", user(e.get("CLR_ID"), "Tel"), "CLR_SSDW", user(e.get("CLR_ID"), "DW"));
            List<String> names = new ArrayList<>();
            for (String k : f("QY_SJMC,QY_SJJMC,QY_XJMC,QYXZMC")) if (!r.get(k).isEmpty()) names.add(r.get(k));
            r.put("SSQY_XX", String.join("-", names));
            Map<String, String> cat = one("FJ_FL", "ID", e.get("SJ_FLID"));
            r.put("SJ_FLMC", cat == null ? "" : cat.get("FLMC"));
            out.add(r);
        }
        out.sort(Comparator.comparing((Map<String, String> r) -> r.get("SBSJ")).reversed());
        return out;
    }

    /** V_YHXX: users with their "-"-joined region path (SSQYXX) and district name (QXMC). */
    private List<Map<String, String>> vusers() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> u : t("YHXX")) {
            Map<String, String> r = new LinkedHashMap<>();
            for (String k : V_USER) r.put(k, u.getOrDefault(k, ""));
            List<Map<String, String>> p = path(u.get("SSQY_ID"));
            r.put("SSQYXX", p.stream().map(q -> q.get("QYMC")).collect(Collectors.joining("-")));
            r.put("QXMC", p.size() >= 3 ? p.get(2).get("QYMC") : "");
            out.add(r);
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "text/xml; charset=utf-8";
        int code = 200;
        byte[] out;
        try {
            if (path.startsWith("/files/") && ex.getRequestMethod().equals("GET")) {
                String[] seg = path.split("/");
                synchronized (this) { out = seg.length > 2 ? files.get(seg[2]) : null; }
                if (out == null) { code = 404; out = "not found".getBytes(StandardCharsets.UTF_8); type = "text/plain"; }
                else type = contentType(path);
            } else if (path.equals("/WebService.asmx") && ex.getRequestMethod().equals("POST")) {
                String xml;
                try {
                    xml = soap(read(ex.getRequestBody()));
                } catch (Exception e) {
                    code = 500;
                    xml = fault(e.getMessage() != null ? e.getMessage() : e.toString());
                }
                out = xml.getBytes(StandardCharsets.UTF_8);
            } else {
                // A GET of /WebService.asmx, with or without ?WSDL, ends here with a plain-text
                // 404, whereas an ASMX service answers such a GET with its help page or its WSDL.
                code = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } finally {
            ex.close();
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static final String ENV = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
            + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>";

    private static String fault(String msg) {
        return ENV + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(msg)
                + "</faultstring><detail/></soap:Fault></soap:Body></soap:Envelope>";
    }

    private String soap(byte[] body) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Element env = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element op = null;
        for (Element c : children(env)) if (c.getLocalName().equals("Body")) op = children(c).isEmpty() ? null : children(c).get(0);
        if (op == null) throw new IllegalArgumentException("请求中没有 SOAP Body 操作");
        String m = op.getLocalName(), result;
        synchronized (this) { result = call(m, op); }
        return ENV + "<" + m + "Response xmlns=\"http://tempuri.org/\">"
                + (result.isEmpty() ? "<" + m + "Result/>" : "<" + m + "Result>" + result + "</" + m + "Result>")
                + "</" + m + "Response></soap:Body></soap:Envelope>";
    }

    private static List<Element> children(Node n) {
        List<Element> l = new ArrayList<>();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
        return l;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String obj(Map<String, String> row, String[] fields) {
        StringBuilder b = new StringBuilder();
        for (String k : fields) {
            String v = row.getOrDefault(k, "");
            b.append(v.isEmpty() ? "<" + k + "/>" : "<" + k + ">" + esc(v) + "</" + k + ">");
        }
        return b.toString();
    }

    private static String list(String rowName, List<Map<String, String>> rows, String[] fields) {
        StringBuilder b = new StringBuilder();
        for (Map<String, String> r : rows) b.append('<').append(rowName).append('>').append(obj(r, fields)).append("</").append(rowName).append('>');
        return b.toString();
    }

    // ---------------------------------------------------------------- operations

    /** Runs one operation; returns the inner XML of the *Result element ("" = empty result). */
    private String call(String m, Element op) {
        Map<String, String> p = new HashMap<>();
        for (Element c : children(op)) {
            boolean nil = "true".equals(c.getAttributeNS("http://www.w3.org/1999/XMLSchema-instance", "null"))
                    || "true".equals(c.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
            p.put(c.getLocalName(), nil ? "" : c.getTextContent());
        }
        Function<String, String> a = k -> p.getOrDefault(k, ""); // missing parameters read as ""
        switch (m) {
            // ---- users
            case "YHXX_GetObject": {
                Map<String, String> u = one("YHXX", "LoginName", a.apply("loginName"));
                boolean ok = u != null && !u.get("LoginPW").equals("---") && u.get("LoginPW").equals(a.apply("loginPWD"));
                return ok ? obj(u, USER) : "";
            }
            case "YHXX_GetObjectForQYID":
                return list("YHXX", where(t("YHXX"), "SSQY_ID", a.apply("qyid"), "Role", a.apply("role")), USER);
            case "YHXXGetList":
                return list("YHXX", where(t("YHXX"), "Role", a.apply("roleid")), USER);
            case "V_YHXX_GetList":
                return list("V_YHXX", where(vusers(), r -> r.get("SSQYXX").contains(a.apply("qymcs"))
                        && r.get("CName").contains(a.apply("yhm"))), V_USER);
            case "YHXX_Add": {
                if (one("YHXX", "LoginName", a.apply("loginName")) != null) return "用户名已存在";
                insert("YHXX", "LoginName", a.apply("loginName"), "LoginPW", a.apply("loginPw"), "CName", a.apply("cname"),
                        "Tel", a.apply("tel"), "Role", a.apply("role"), "AddDateTime", now(), "SSQY", a.apply("ssqymc"),
                        "SSQY_ID", a.apply("ssqyid"), "DW", a.apply("dw"));
                return OK;
            }
            case "YHXX_Update": {
                Map<String, String> u = one("YHXX", "ID", a.apply("id"));
                if (u == null) return "用户不存在";
                set(u, "LoginPW", a.apply("loginPw"), "CName", a.apply("cname"), "Tel", a.apply("tel"), "Role", a.apply("role"),
                        "SSQY_ID", a.apply("ssqyid"), "SSQY", a.apply("ssqymc"), "DW", a.apply("dw"));
                return OK;
            }
            case "YHXX_Delete":
                return t("YHXX").removeIf(u -> u.get("ID").equals(a.apply("id"))) ? OK : "用户不存在";
            case "YHXX_PasswordRetrieval": {
                Map<String, String> u = one("YHXX", "LoginName", a.apply("loginName"));
                if (u == null || !u.get("Tel").equals(a.apply("tel"))) return "用户名与手机号不匹配";
                if (u.get("LoginPW").equals("---")) return "该账号已注销";
                u.put("LoginPW", a.apply("newPwd"));
                return "200";
            }
            // ---- configuration
            case "SysConfigGetJBDH": return config("JBDH");
            case "SysConfigGet": return config(a.apply("pzmc"));
            // ---- regions and categories
            case "QY_GetListForF_ID": {
                List<Map<String, String>> l = where(t("QY"), "F_ID", a.apply("f_id"));
                l.sort(Comparator.comparingInt(r -> num(r.get("PX"))));
                return list("QY", l, REGION);
            }
            case "QY_GetObject": {
                Map<String, String> q = one("QY", "ID", a.apply("id"));
                return q == null ? "" : obj(q, REGION);
            }
            case "QY_Add": {
                List<Map<String, String>> sib = where(t("QY"), "F_ID", a.apply("f_id"));
                if (!where(sib, "QYMC", a.apply("qymc")).isEmpty()) return "该名称已存在";
                int px = 0;
                for (Map<String, String> r : sib) px = Math.max(px, num(r.get("PX")));
                insert("QY", "QYMC", a.apply("qymc"), "F_ID", a.apply("f_id"), "PX", String.valueOf(px + 1));
                return OK;
            }
            case "QY_Update": {
                Map<String, String> q = one("QY", "ID", a.apply("id"));
                if (q == null) return "区域不存在";
                set(q, "QYMC", a.apply("qymc"), "F_ID", a.apply("f_id"), "PX", a.apply("px"));
                for (Map<String, String> u : where(t("YHXX"), "SSQY_ID", q.get("ID"))) u.put("SSQY", q.get("QYMC"));
                return OK;
            }
            case "QY_Delete":
                return t("QY").removeIf(q -> q.get("ID").equals(a.apply("id"))) ? OK : "区域不存在";
            case "FJ_FL_GetListAll": {
                List<Map<String, String>> l = new ArrayList<>(t("FJ_FL"));
                l.sort(Comparator.comparingInt(r -> num(r.get("SortX"))));
                return list("FJ_FL", l, CATEGORY);
            }
            case "GetQuYu": // districts (地区); there is no water-area (水域) data
                if (a.apply("QuYuType").equals("水域")) return "";
                return list("QuYu", level(3, "QuYuName"), f("ID,QuYuName"));
            case "GetRoads":
                return list("Road", level(4, "RoadName"), f("ID,RoadName"));
            // ---- attachments and ratings
            case "SJ_FJ_GetListForSJID": {
                List<Map<String, String>> l = new ArrayList<>();
                for (Map<String, String> r : where(t("SJ_FJ"), "SJ_ID", a.apply("sjID"), "TPLX", a.apply("tplx"))) {
                    Map<String, String> u = new HashMap<>();
                    u.put("URL", "http://127.0.0.1:" + port + "/files/" + r.get("ID") + "/" + enc(r.get("MC")));
                    l.add(u);
                }
                return list("SJ_FJ", l, f("URL"));
            }
            case "PJ_GetObjectForSJID": {
                Map<String, String> r = one("PJ", "SJ_ID", a.apply("sjid"));
                return r == null ? "" : obj(r, RATING);
            }
            // ---- event lists
            case "V_SJ_GetListForSBR":
                return list("V_SJ", where(events(), "SBR_ID", a.apply("sbrID"), "SJZT", a.apply("zt")), EVENT);
            case "V_SJ_GetListForCLR":
                return list("V_SJ", where(events(), "CLR_ID", a.apply("clrid"), "SJZT", a.apply("zt")), EVENT);
            case "V_SJ_GetListForSSQYID":
            case "V_SJ_GetListForPJFS": {
                List<Map<String, String>> l = where(events(), "QY_SJID", a.apply("qy_sjid"), "QY_SJJID", a.apply("sjjid"),
                        "QY_XJID", a.apply("xjid"), "QY_XZID", a.apply("jdid"), "SJZT", a.apply("zt"), "PJFS", a.apply("pjfs"));
                return list("V_SJ", where(l, r -> r.get("MS").contains(a.apply("ms"))), EVENT);
            }
            case "V_SJ_GetList":
            case "V_SJ_GetListForWCSJ": {
                List<Map<String, String>> l = where(events(), "SBR_ID", a.apply("sbrID"), "PJR_ID", a.apply("pjrID"),
                        "CLR_ID", a.apply("clrID"), "SJZT", a.apply("sjzt"), "QY_SJID", a.apply("ssqy_sjid"),
                        "QY_SJJID", a.apply("ssqy_sjjID"), "QY_XJID", a.apply("ssqy_xjid"), "QY_XZID", a.apply("ssqyxzID"));
                String field = m.equals("V_SJ_GetList") ? "SBSJ" : "WCSJ";
                return list("V_SJ", where(l, r -> inRange(r.get(field), a.apply("kssj"), a.apply("jssj"))), EVENT);
            }
            case "GetXUNJIANCount": {
                String uid = a.apply("userid"), st = a.apply("SH_State"), fl = a.apply("XunJianFenLei");
                List<Map<String, String>> l = where(events(), r -> (uid.isEmpty() || uid.equals(r.get("SBR_ID")) || uid.equals(r.get("CLR_ID")))
                        && inRange(r.get("SBSJ"), a.apply("DateS"), a.apply("DateE"))
                        && (st.isEmpty() || (st.equals("未完成") ? !r.get("SJZT").equals(DONE) : r.get("SJZT").equals(st)))
                        && (!(fl.equals(NEW) || fl.equals(BUSY) || fl.equals(DONE)) || r.get("SJZT").equals(fl))
                        && (!fl.equals("未评价") || (r.get("SJZT").equals(DONE) && !r.get("SFPJ").equals("1")))
                        && (!fl.matches("[1-5]") || r.get("PJFS").equals(fl))
                        && r.get("SJ_BM").contains(a.apply("SJBH")) && r.get("SSQY_XX").contains(a.apply("QuYuName")));
                return String.valueOf(l.size());
            }
            // ---- event life cycle (asset templates)
            case "SJ_Add": {
                if (one("SJ", "SJ_BM", a.apply("sjbm")) != null) return "事件编号已存在";
                String xj = a.apply("qy_xjid"), xz = a.apply("qy_xzid");
                Map<String, String> e = insert("SJ", "SJ_BM", a.apply("sjbm"), "MS", a.apply("ms"), "SJZT", NEW, "SBSJ", now(),
                        "SBDZ", a.apply("sbdz"), "SB_X", a.apply("sb_x"), "SB_Y", a.apply("sb_y"), "SBR_ID", a.apply("sbrid"),
                        "QY_SJID", a.apply("qy_sjid"), "QY_SJJID", a.apply("qy_sjjid"), "QY_XJID", xj, "QY_XZID", xz,
                        "SJ_FLID", a.apply("sj_flid"), "CM_SQM", a.apply("cm_sqm"),
                        "SSQY", a.apply("ssqy").isEmpty() ? name(xj) : a.apply("ssqy"),
                        "JLMC", a.apply("jlmc").isEmpty() ? name(xz) : a.apply("jlmc"));
                addFiles(op, e.get("ID"), "上报");
                return OK;
            }
            case "SJ_Assign": {
                Map<String, String> e = one("SJ", "SJ_BM", a.apply("sjbm"));
                if (e == null) return "事件不存在";
                if (e.get("SJZT").equals(DONE)) return "事件已完成";
                if (one("YHXX", "ID", a.apply("clrid")) == null) return "处理人员不存在";
                set(e, "SJZT", BUSY, "CLR_ID", a.apply("clrid"));
                if (!a.apply("qy_xzid").isEmpty()) set(e, "QY_XZID", a.apply("qy_xzid"), "JLMC", name(a.apply("qy_xzid")));
                return OK;
            }
            case "SJ_Handle": {
                Map<String, String> e = one("SJ", "SJ_BM", a.apply("sjbm"));
                if (e == null) return "事件不存在";
                if (!e.get("SJZT").equals(BUSY)) return "事件不在处理中";
                set(e, "SJZT", DONE, "WCSJ", now(), "CLR_ID", a.apply("clrid"), "CLDZ", a.apply("cldz"),
                        "CL_X", a.apply("cl_x"), "CL_Y", a.apply("cl_y"), "CLFK", a.apply("clfk"));
                addFiles(op, e.get("ID"), "处理完成");
                return OK;
            }
            case "PJ_Add": {
                Map<String, String> e = one("SJ", "ID", a.apply("sjid"));
                if (e == null) return "事件不存在";
                if (one("PJ", "SJ_ID", e.get("ID")) != null) return "该事件已评价";
                String fs = score(a.apply("pjfs"));
                if (fs == null) return "评分无效";
                insert("PJ", "SJ_ID", e.get("ID"), "PJFS", fs, "YJ", a.apply("yj"));
                set(e, "SFPJ", "1", "PJFS", fs, "PJYJ", a.apply("yj"), "PJR_ID", e.get("SBR_ID"));
                return OK;
            }
            case "PJ_Update": { // keyed on the event ID: the app may leave the rating ID unfilled
                Map<String, String> r = one("PJ", "SJ_ID", a.apply("sjid")), e = one("SJ", "ID", a.apply("sjid"));
                if (r == null || e == null) return "该事件尚未评价";
                String fs = score(a.apply("pjfs"));
                if (fs == null) return "评分无效";
                set(r, "PJFS", fs, "YJ", a.apply("yj"));
                set(e, "SFPJ", "1", "PJFS", fs, "PJYJ", a.apply("yj"));
                return OK;
            }
            case "PJ_Delete": {
                Map<String, String> r = one("PJ", "ID", a.apply("id"));
                if (r == null) return "评价不存在";
                t("PJ").remove(r);
                Map<String, String> e = one("SJ", "ID", r.get("SJ_ID"));
                if (e != null) set(e, "SFPJ", "", "PJFS", "", "PJYJ", "", "PJR_ID", "");
                return OK;
            }
            default:
                throw new IllegalArgumentException("未知的操作: " + m);
        }
    }

    private String config(String name) {
        Map<String, String> c = one("CONFIG", "PZMC", name);
        return c == null ? "" : esc(c.get("PZZ"));
    }

    /** Regions at depth n of the tree (1 = province, 3 = district, 4 = street) as (ID, nameField) rows. */
    private List<Map<String, String>> level(int n, String nameField) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> q : t("QY")) {
            if (path(q.get("ID")).size() != n) continue;
            Map<String, String> r = new HashMap<>();
            set(r, "ID", q.get("ID"), nameField, q.get("QYMC"));
            l.add(r);
        }
        return l;
    }

    /** Stores each <FileInfo><Blob>base64</Blob><MC>name</MC></FileInfo> of the request as an attachment. */
    private void addFiles(Element op, String sjid, String tplx) {
        NodeList infos = op.getElementsByTagNameNS("*", "FileInfo");
        for (int i = 0; i < infos.getLength(); i++) {
            String blob = "", mc = "";
            for (Element c : children(infos.item(i))) {
                if (c.getLocalName().equals("Blob")) blob = c.getTextContent().replaceAll("\\s", "");
                if (c.getLocalName().equals("MC")) mc = c.getTextContent().trim();
            }
            Map<String, String> r = insert("SJ_FJ", "SJ_ID", sjid, "TPLX", tplx);
            r.put("MC", mc.isEmpty() ? r.get("ID") + ".jpg" : mc);
            files.put(r.get("ID"), Base64.getMimeDecoder().decode(blob));
        }
    }

    /** Rating text "1".."5" (also "4.0") -> integer text, or null. */
    private static String score(String s) {
        try {
            int v = Math.round(Float.parseFloat(s));
            return v >= 1 && v <= 5 ? String.valueOf(v) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean inRange(String v, String from, String to) {
        if (from.isEmpty() && to.isEmpty()) return true;
        v = v.replace(' ', 'T');
        return !v.isEmpty() && (from.isEmpty() || v.compareTo(from.replace(' ', 'T')) >= 0)
                && (to.isEmpty() || v.compareTo(to.replace(' ', 'T')) <= 0);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
