// Stand-in for the app's backend: the freight platform's HTTP API (index.php?s=/Driver/...) and its image
// host. State lives in memory, seeded from seed.json beside this class; uploads go to a temp folder and are
// served back under uploadfile/. A plain socket server (JDK only): the JDK's HttpServer rejects the
// "//index.php" request target the app sends for postChat before any handler sees it.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StubServer {
    private static final int PAGE = 10;
    private static final Object LOCK = new Object();
    private static final Random RND = new Random();
    private static boolean started;
    private static boolean verbose;

    private static Map<String, Object> config;
    private static List<Map<String, Object>> areas, carType, carLength, owners, drivers, routes, orders, transports,
            evaluations, adverts, services, posts, messages;
    private static final Set<String> pictures = new HashSet<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Path> uploads = new HashMap<>();
    private static Path uploadDir;
    private static int seq;

    /** A business error: its code and the reason shown to the user. */
    private static final class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private StubServer() {
    }

    /** Loads the seed data and serves on 127.0.0.1:80 in this JVM (daemon threads). Later calls do nothing. */
    public static synchronized void start() {
        if (started) return;
        reset();
        try {
            listen(80, true);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on 127.0.0.1:80", e);
        }
        started = true;
    }

    /** Reloads the seed data and forgets every upload and verification code. */
    public static void reset() {
        synchronized (LOCK) {
            Map<String, Object> seed = seed();
            config = map(seed.get("config"));
            areas = maps(seed, "areas");
            carType = maps(seed, "carType");
            carLength = maps(seed, "carLength");
            owners = maps(seed, "owners");
            drivers = maps(seed, "drivers");
            routes = maps(seed, "routes");
            orders = maps(seed, "orders");
            transports = maps(seed, "transports");
            evaluations = maps(seed, "evaluations");
            adverts = maps(seed, "adverts");
            services = maps(seed, "services");
            posts = maps(seed, "posts");
            messages = maps(seed, "messages");
            codes.clear();
            for (Path p : uploads.values()) p.toFile().delete();
            uploads.clear();
        }
    }

    /** Runs the server alone: {@code java -cp stubs/server/target/classes stubserver.StubServer [port]}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        verbose = true;
        reset();
        listen(port, false);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    // ---------------------------------------------------------------- HTTP

    private static void listen(int port, boolean daemon) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = ss.accept();
                    Thread w = new Thread(() -> serve(s), "stub-server-conn");
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-server");
        t.setDaemon(daemon);
        t.start();
    }

    private static void serve(Socket s) {
        try (Socket sock = s; InputStream in = sock.getInputStream(); OutputStream out = sock.getOutputStream()) {
            String[] start = line(in).split(" ");
            if (start.length < 2) return;
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int c = h.indexOf(':');
                if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect")))
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            byte[] body = body(in, headers);
            String target = start[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            String rel = path.replaceFirst("^/+", "");
            if (verbose) System.out.println(start[0] + " " + target);
            if (rel.equals("index.php")) {
                Map<String, String> params = new HashMap<>();
                Map<String, Upload> files = new HashMap<>();
                if (q >= 0) form(target.substring(q + 1), params);
                String type = headers.getOrDefault("content-type", "");
                if (type.startsWith("multipart/form-data")) multipart(body, type, params, files);
                else form(new String(body, StandardCharsets.UTF_8), params);
                byte[] json = api(params, files).getBytes(StandardCharsets.UTF_8);
                respond(out, "application/json; charset=utf-8", json, 200);
                return;
            }
            byte[] file = file(rel);
            if (file == null) respond(out, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), 404);
            else respond(out, isJpeg(file) ? "image/jpeg" : "image/png", file, 200);
        } catch (IOException | RuntimeException e) {
            if (verbose) e.printStackTrace();
        }
    }

    private static boolean isJpeg(byte[] b) {
        return b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') if (c != '\r') b.write(c);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) copy(in, b, n);
            for (String t = line(in); !t.isEmpty(); t = line(in)) { /* trailers */ }
        } else if (headers.containsKey("content-length")) {
            copy(in, b, Integer.parseInt(headers.get("content-length")));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream b, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(n, buf.length));
            if (r < 0) throw new IOException("body cut short");
            b.write(buf, 0, r);
            n -= r;
        }
    }

    private static void respond(OutputStream out, String type, byte[] body, int status) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), "UTF-8");
            params.put(k, e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, Upload> files) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int from = at + delim.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') break;
            from += 2;
            int next = indexOf(body, delim, from);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) files.put(name.group(1), new Upload(file.group(1), content));
                else params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** An uploaded file, or for a picture the seed names a small generated PNG; null for any other path. */
    private static byte[] file(String rel) throws IOException {
        Path p;
        boolean seeded;
        synchronized (LOCK) {
            p = uploads.get(rel);
            seeded = pictures.contains(rel);
        }
        if (p != null) return Files.readAllBytes(p);
        if (!seeded) return null;
        int h = rel.hashCode();
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 238, 242));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.getHSBColor((h & 0xff) / 255f, 0.6f, 0.75f));
        g.fillOval(16, 16, 64, 64);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- envelope and dispatch

    private static String api(Map<String, String> p, Map<String, Upload> files) {
        Map<String, Object> msg = new LinkedHashMap<>();
        Map<String, Object> r = new LinkedHashMap<>();
        String route = p.getOrDefault("s", "").replaceFirst("^/+", "");
        int code = 200;
        Object data;
        String text = "操作成功";
        try {
            synchronized (LOCK) {
                data = route(route, p, files);
            }
        } catch (Err e) {
            code = e.code;
            text = e.getMessage();
            data = new ArrayList<>();
        } catch (RuntimeException e) {
            code = 500;
            text = "服务器错误：" + e;
            data = new ArrayList<>();
            if (verbose) e.printStackTrace();
        }
        msg.put("str", text);
        msg.put("dialog", "");
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        r.put("timestamp", System.currentTimeMillis() / 1000);
        return Json.write(r);
    }

    private static Object route(String route, Map<String, String> p, Map<String, Upload> files) {
        switch (route) {
            case "Driver/Login/login": return login(p);
            case "Driver/Login/sendVaild": return sendVaild(p);
            case "Driver/Login/register": return register(p);
            case "Driver/Login/findPwd": return findPwd(p);
            case "Driver/Login/updateIsIos": user(p); return none();
            case "Driver/Login/loginout": return loginout(p);
            case "Driver/My/updateMyPwd": return updateMyPwd(p);
            case "Driver/My/getMessageList": return messageList(p);
            case "Driver/My/getMessageInfo": return messageInfo(p);
            case "Driver/My/getMyBasicInfo": return basicInfo(user(p));
            case "Driver/My/getCardInfo": return cardInfo(user(p));
            case "Driver/My/postCardInfo": return postCardInfo(p);
            case "Driver/My/upCarPic": return upCarPic(p);
            case "Driver/My/getIsCard": return obj("is_card", s(user(p), "is_card"));
            case "Driver/My/postAsk": return postAsk(p);
            case "Driver/My/getMyInfo": return myInfo(user(p));
            case "Driver/My/upimage": return obj("url", save(files));
            case "Driver/My/upMyAvatar": return upMyAvatar(p, files);
            case "Driver/Chat/openChat": return openChat(p);
            case "Driver/Chat/postChat": return postChat(p);
            case "Driver/Cash/getMyAllCash": return obj("mycash", s(user(p), "money"));
            case "Driver/Cash/getAllPrice": user(p); return obj("car_Order_Price", s(config, "car_Order_Price"));
            case "Driver/Pay/postPayCash": return postPayCash(p);
            case "Driver/Areaservice/addAreaservice": return savePost(p, null);
            case "Driver/Areaservice/editAreaservice": return savePost(p, ownPost(p));
            case "Driver/Areaservice/getAreaserviceInfo": return postInfo(post(p.get("areaservice_id")));
            case "Driver/Areaservice/delAreaservice": posts.remove(ownPost(p)); return none();
            case "Driver/Areaservice/getAreaserviceList": return postList(p);
            case "Driver/Service/addService": return addService(p);
            case "Driver/Service/getServiceList": return serviceList(p);
            case "Driver/Route/addRoute": return addRoute(p);
            case "Driver/Route/getRouteList": return routeList(user(p));
            case "Driver/Route/updatePush": return updatePush(p);
            case "Driver/Route/delRoute": routes.remove(ownRoute(p)); return none();
            case "Driver/Route/getRouteAllCarOrderList": return routeOrders(p);
            case "Driver/Type/CarTypeList": return obj("carType", idNames(carType), "carLength", idNames(carLength));
            case "Driver/Type/getAreaList": return areaList(p);
            case "Driver/Transport/getMyIsRed": return isRed(user(p));
            case "Driver/Transport/getAllCarOrderList": return hall(p);
            case "Driver/Transport/getTransportList": return transportList(p);
            case "Driver/Transport/getCarOrderInfo": user(p); return orderDetail(order(p.get("order_id")));
            case "Driver/Transport/getCarOrderInfo1": return orderInfo1(p);
            case "Driver/Transport/getCargoUserInfo": user(p); return cargoUser(p);
            case "Driver/Transport/postMyTransport": return postMyTransport(p);
            case "Driver/Transport/getProtocolInfo": return protocolInfo(p);
            case "Driver/Transport/postProtocol": return postProtocol(p);
            case "Driver/Transport/postSureProtocol": return move(p, "1", "2", "driver");
            case "Driver/Transport/delCargoProtocol": return delProtocol(p);
            case "Driver/Transport/postCarOrderStatus": return move(p, "2", "7", "owner");
            case "Driver/Transport/updateCarOrderStatus": return move(p, "7", "3", "driver");
            case "Driver/Transport/postCarOrderEvaluate": return evaluate(p);
            case "Driver/Transport/postCarOrderCancel": return cancel(p);
            case "Driver/Transport/sureCarOrderCancel": return move(p, "5", "6", "driver");
            default: throw new Err(404, "接口不存在：" + route);
        }
    }

    // ---------------------------------------------------------------- accounts

    private static Object login(Map<String, String> p) {
        Map<String, Object> u = find(drivers, "user_tel", p.get("user_tel"));
        if (u == null || !s(u, "password").equals(p.get("password"))) throw new Err(400, "手机号或密码错误");
        if (s(u, "user_token").isEmpty()) u.put("user_token", UUID.randomUUID().toString().replace("-", ""));
        return loginData(u);
    }

    private static Map<String, Object> loginData(Map<String, Object> u) {
        return pick(u, "user_token", "avatar", "rong_token", "rong_UserId");
    }

    private static Object sendVaild(Map<String, String> p) {
        String tel = p.getOrDefault("user_tel", "");
        if (!tel.matches("1\\d{10}")) throw new Err(400, "请输入正确的手机号");
        String code = String.valueOf(100000 + RND.nextInt(900000));
        codes.put(tel, code);
        return obj("code", code);
    }

    private static String checkedTel(Map<String, String> p) {
        String tel = p.getOrDefault("user_tel", "");
        if (!codes.containsKey(tel)) throw new Err(400, "请先获取验证码");
        if (!codes.get(tel).equals(p.get("code"))) throw new Err(400, "验证码不正确");
        String pw = p.getOrDefault("password", "");
        if (pw.isEmpty() || !pw.equals(p.get("password1"))) throw new Err(400, "两次输入的密码不一致");
        return tel;
    }

    private static Object register(Map<String, String> p) {
        String tel = checkedTel(p);
        if (find(drivers, "user_tel", tel) != null) throw new Err(400, "该手机号已注册");
        String id = nextId(drivers, owners, "user_id");
        Map<String, Object> u = obj("user_id", id, "user_tel", tel, "password", p.get("password"),
                "user_token", UUID.randomUUID().toString().replace("-", ""), "rong_UserId", "driver" + id,
                "rong_token", "rongtoken-driver" + id, "avatar", "", "is_push", "1", "is_card", "3");
        for (String k : new String[]{"card_name", "card_num", "driver_license_just", "driver_license_back",
                "run_license_just", "run_license_back", "car_number", "remark"}) u.put(k, "");
        u.put("car_type", new ArrayList<>());
        u.put("car_pic", new ArrayList<>());
        u.put("money", "0.00");
        u.put("route_all", s(config, "route_all"));
        drivers.add(u);
        codes.remove(tel);
        return loginData(u);
    }

    private static Object findPwd(Map<String, String> p) {
        String tel = checkedTel(p);
        Map<String, Object> u = find(drivers, "user_tel", tel);
        if (u == null) throw new Err(400, "该手机号未注册");
        u.put("password", p.get("password"));
        codes.remove(tel);
        return none();
    }

    private static Object loginout(Map<String, String> p) {
        Map<String, Object> u = find(drivers, "user_token", p.get("user_token"));
        if (u != null && !p.getOrDefault("user_token", "").isEmpty()) u.put("user_token", "");
        return none();
    }

    private static Object updateMyPwd(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (!s(u, "password").equals(p.get("oldpwd"))) throw new Err(400, "原密码错误");
        String pw = p.getOrDefault("newpwd", "");
        if (pw.isEmpty() || !pw.equals(p.get("newpwd1"))) throw new Err(400, "两次输入的密码不一致");
        u.put("password", pw);
        return none();
    }

    private static Map<String, Object> user(Map<String, String> p) {
        String token = p.getOrDefault("user_token", "");
        Map<String, Object> u = token.isEmpty() ? null : find(drivers, "user_token", token);
        if (u == null) throw new Err(401, "登录已失效，请重新登录");
        return u;
    }

    private static Map<String, Object> anyUser(String key, String value) {
        Map<String, Object> u = find(drivers, key, value);
        return u != null ? u : find(owners, key, value);
    }

    private static String name(Map<String, Object> u) {
        if (u.containsKey("name")) return s(u, "name");
        return s(u, "card_name").isEmpty() ? s(u, "user_tel") : s(u, "card_name");
    }

    // ---------------------------------------------------------------- profile, verification, money

    private static Object basicInfo(Map<String, Object> u) {
        Map<String, Object> r = pick(u, "avatar", "card_name", "user_tel", "car_number", "run_license_just",
                "run_license_back", "driver_license_just", "driver_license_back");
        r.put("car_type", carNames(strs(u.get("car_type"))));
        r.put("car_pic", strs(u.get("car_pic")));
        return r;
    }

    private static Object cardInfo(Map<String, Object> u) {
        return obj("card_name", s(u, "card_name"), "card_num", s(u, "card_num"), "is_pass", s(u, "is_card"));
    }

    private static Object postCardInfo(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (p.getOrDefault("card_name", "").trim().isEmpty() || p.getOrDefault("card_num", "").trim().isEmpty())
            throw new Err(400, "请填写姓名和身份证号");
        for (String k : new String[]{"card_name", "card_num", "driver_license_just", "driver_license_back",
                "run_license_just", "run_license_back", "car_number"})
            u.put(k, p.getOrDefault(k, ""));
        u.put("car_type", ids(p.get("car_type")));
        u.put("is_card", "0");
        return none();
    }

    private static Object upCarPic(Map<String, String> p) {
        Map<String, Object> u = user(p);
        u.put("car_pic", ids(p.get("pic_list")));
        return basicInfo(u);
    }

    private static Object postAsk(Map<String, String> p) {
        user(p);
        if (p.getOrDefault("ask_content", "").trim().isEmpty()) throw new Err(400, "请填写内容");
        return none();
    }

    private static Object myInfo(Map<String, Object> u) {
        int trade = 0, all = 0;
        for (Map<String, Object> t : transports) {
            if (!s(t, "user_id").equals(s(u, "user_id"))) continue;
            all++;
            if (s(t, "type").equals("3") || s(t, "type").equals("4")) trade++;
        }
        return obj("trade", String.valueOf(trade), "carOrder", String.valueOf(all), "money", s(u, "money"));
    }

    private static String save(Map<String, Upload> files) {
        Upload f = files.get("image");
        if (f == null || f.bytes.length == 0) throw new Err(400, "请选择图片");
        try {
            if (uploadDir == null) uploadDir = Files.createTempDirectory("stubserver-uploads");
            String ext = f.filename.matches(".*\\.[A-Za-z0-9]{1,5}") ? f.filename.substring(f.filename.lastIndexOf('.'))
                    : ".jpg";
            String name = ++seq + "_" + Long.toHexString(System.nanoTime()) + ext.toLowerCase();
            Path target = uploadDir.resolve(name);
            Files.write(target, f.bytes);
            String rel = "uploadfile/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + name;
            uploads.put(rel, target);
            return rel;
        } catch (IOException e) {
            throw new Err(500, "保存文件失败");
        }
    }

    private static Object upMyAvatar(Map<String, String> p, Map<String, Upload> files) {
        Map<String, Object> u = user(p);
        u.put("avatar", save(files));
        return obj("avatar", s(u, "avatar"));
    }

    /** Billing: returns the WeChat order fields of a recharge, which nothing records or ever credits. */
    private static Object postPayCash(Map<String, String> p) {
        user(p);
        if (!"2".equals(p.get("pay_type"))) throw new Err(400, "暂不支持该支付方式");
        BigDecimal cash;
        try {
            cash = new BigDecimal(p.getOrDefault("paycash", ""));
        } catch (NumberFormatException e) {
            cash = BigDecimal.ZERO;
        }
        if (cash.signum() <= 0) throw new Err(400, "请选择充值金额");
        String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ++seq;
        Map<String, Object> o = obj("appid", s(config, "wx_appid"), "partnerid", s(config, "wx_partnerid"),
                "prepayid", prepay, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        // The app sends the fixed package value itself; the sign covers it.
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"})
            sb.append(k).append('=').append(k.equals("package") ? "Sign=WXPay" : o.get(k)).append('&');
        o.put("sign", md5(sb + "key=" + s(config, "wx_key")));
        return obj("orderstring", o);
    }

    private static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- messages and chat

    private static Object messageList(Map<String, String> p) {
        String uid = s(user(p), "user_id");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : messages) if (s(m, "to_user").equals(uid)) mine.add(m);
        mine.sort((a, b) -> s(b, "createtime").compareTo(s(a, "createtime")));
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> m : page(mine, p)) {
            m.put("read", "1");
            r.add(pick(m, "id", "type", "title", "content", "createtime", "avatar", "userId"));
        }
        return r;
    }

    private static Object messageInfo(Map<String, String> p) {
        String uid = s(user(p), "user_id");
        Map<String, Object> m = find(messages, "id", p.get("id"));
        if (m == null || !s(m, "to_user").equals(uid)) throw new Err(404, "消息不存在");
        m.put("read", "1");
        return obj("message_title", s(m, "title"), "message_content", s(m, "content"));
    }

    private static Object isRed(Map<String, Object> u) {
        for (Map<String, Object> m : messages)
            if (s(m, "to_user").equals(s(u, "user_id")) && s(m, "read").equals("0")) return obj("is_red", "1");
        return obj("is_red", "0");
    }

    private static Map<String, Object> chatter(String rongId) {
        Map<String, Object> u = rongId == null || rongId.isEmpty() ? null : anyUser("rong_UserId", rongId);
        if (u == null) throw new Err(400, "聊天用户不存在");
        return u;
    }

    private static Object openChat(Map<String, String> p) {
        Map<String, Object> from = chatter(p.get("fromUserId"));
        for (Map<String, Object> m : messages)
            if (s(m, "to_user").equals(s(from, "user_id")) && s(m, "userId").equals(p.get("toUserId")))
                m.put("read", "1");
        return none();
    }

    private static Object postChat(Map<String, String> p) {
        Map<String, Object> from = chatter(p.get("fromUserId"));
        Map<String, Object> to = chatter(p.get("toUserId"));
        String content = p.getOrDefault("content", "");
        Map<String, Object> m = null;
        for (Map<String, Object> x : messages)
            if (s(x, "to_user").equals(s(to, "user_id")) && !s(x, "type").equals("1")
                    && s(x, "userId").equals(s(from, "rong_UserId"))) m = x;
        if (m == null) {
            m = obj("id", nextId(messages, null, "id"), "to_user", s(to, "user_id"), "type", "2",
                    "userId", s(from, "rong_UserId"));
            messages.add(m);
        }
        m.put("title", name(from));
        m.put("avatar", s(from, "avatar"));
        m.put("content", content);
        m.put("createtime", now());
        m.put("read", "0");
        return none();
    }

    // ---------------------------------------------------------------- lookups

    private static Object areaList(Map<String, String> p) {
        String pid = p.getOrDefault("pid", "0").isEmpty() ? "0" : p.get("pid");
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> a : areas) if (s(a, "pid").equals(pid)) r.add(pick(a, "id", "name"));
        return r;
    }

    private static List<Object> idNames(List<Map<String, Object>> l) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> x : l) r.add(pick(x, "id", "name"));
        return r;
    }

    private static List<String> carNames(List<String> ids) {
        List<String> r = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> c = find(carType, "id", id);
            if (c == null) c = find(carLength, "id", id);
            if (c != null) r.add(s(c, "name"));
        }
        return r;
    }

    private static Map<String, Object> area(String id) {
        return find(areas, "id", id);
    }

    /** The display name: the names from the top level down, a repeated name once. */
    private static String areaName(String id) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> a = area(id); a != null; a = area(s(a, "pid")))
            if (!names.contains(s(a, "name"))) names.add(0, s(a, "name"));
        return String.join("", names);
    }

    /** Whether area {@code id} is {@code root} or lies below it. */
    private static boolean within(String id, String root) {
        for (Map<String, Object> a = area(id); a != null; a = area(s(a, "pid"))) if (s(a, "id").equals(root)) return true;
        return false;
    }

    private static boolean withinAny(String id, List<String> roots) {
        for (String r : roots) if (within(id, r)) return true;
        return false;
    }

    private static List<String> areaIds(String json) {
        List<String> l = ids(json);
        for (String id : l) if (area(id) == null) throw new Err(400, "地区不存在");
        return l;
    }

    // ---------------------------------------------------------------- routes and the cargo hall

    private static Object addRoute(Map<String, String> p) {
        Map<String, Object> u = user(p);
        List<String> begin = areaIds(p.get("beginaddress")), end = areaIds(p.get("endaddress"));
        if (begin.isEmpty() || end.isEmpty()) throw new Err(400, "请选择出发地和目的地");
        if (myRoutes(u).size() >= Integer.parseInt(s(u, "route_all"))) throw new Err(400, "线路数量已达上限");
        routes.add(obj("route_id", nextId(routes, null, "route_id"), "user_id", s(u, "user_id"), "begin", begin,
                "end", end, "car_type", ids(p.get("car_type"))));
        return none();
    }

    private static List<Map<String, Object>> myRoutes(Map<String, Object> u) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : routes) if (s(x, "user_id").equals(s(u, "user_id"))) r.add(x);
        return r;
    }

    private static Object routeList(Map<String, Object> u) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> r : myRoutes(u)) {
            List<String> b = new ArrayList<>(), e = new ArrayList<>();
            for (String id : strs(r.get("begin"))) b.add(areaName(id));
            for (String id : strs(r.get("end"))) e.add(areaName(id));
            l.add(obj("route_id", s(r, "route_id"), "beginaddress", String.join(" ", b), "endaddress",
                    String.join(" ", e), "sum", String.valueOf(routeMatches(r, new ArrayList<>()).size())));
        }
        return obj("is_push", s(u, "is_push"), "route_sum", String.valueOf(l.size()), "route_all", s(u, "route_all"),
                "routeList", l);
    }

    private static Object updatePush(Map<String, String> p) {
        Map<String, Object> u = user(p);
        String v = p.getOrDefault("is_push", "");
        if (!v.equals("0") && !v.equals("1")) throw new Err(400, "参数错误");
        u.put("is_push", v);
        return none();
    }

    private static Map<String, Object> ownRoute(Map<String, String> p) {
        Map<String, Object> r = find(routes, "route_id", p.get("route_id"));
        if (r == null || !s(r, "user_id").equals(s(user(p), "user_id"))) throw new Err(404, "线路不存在");
        return r;
    }

    private static List<Map<String, Object>> openOrders() {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> o : orders) if (transport(s(o, "order_id")) == null) r.add(o);
        r.sort((a, b) -> s(b, "createtime").compareTo(s(a, "createtime")));
        return r;
    }

    private static boolean carMatch(Map<String, Object> o, List<String> want) {
        return strs(o.get("car_type")).containsAll(want);
    }

    private static List<Map<String, Object>> routeMatches(Map<String, Object> r, List<String> car) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : openOrders())
            if (withinAny(s(o, "begin"), strs(r.get("begin"))) && withinAny(s(o, "end"), strs(r.get("end")))
                    && carMatch(o, strs(r.get("car_type"))) && carMatch(o, car)) l.add(o);
        return l;
    }

    private static Object routeOrders(Map<String, String> p) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> o : page(routeMatches(ownRoute(p), ids(p.get("car_type"))), p)) l.add(cargoItem(o));
        return l;
    }

    private static Object hall(Map<String, String> p) {
        user(p);
        String b = p.getOrDefault("beginaddress", ""), e = p.getOrDefault("endaddress", "");
        List<String> car = ids(p.get("car_type"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : openOrders())
            if ((b.isEmpty() || within(s(o, "begin"), b)) && (e.isEmpty() || within(s(o, "end"), e)) && carMatch(o, car))
                l.add(o);
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> o : page(l, p)) r.add(cargoItem(o));
        if (!r.isEmpty() && pageNo(p) == 0)
            for (Map<String, Object> a : adverts) {
                Map<String, Object> item = obj("type", "1", "adv_id", s(a, "adv_id"), "adv_image", s(a, "adv_image"),
                        "order_id", "", "beginaddress", "", "endaddress", "", "createtime", "", "worksum", "0");
                item.put("goods_type", new ArrayList<>());
                item.put("user_info", obj("name", "", "avatar", "", "user_tel", ""));
                r.add(1, item);
            }
        return r;
    }

    private static Map<String, Object> cargoItem(Map<String, Object> o) {
        Map<String, Object> owner = owner(o);
        Map<String, Object> r = obj("type", "0", "order_id", s(o, "order_id"), "beginaddress", areaName(s(o, "begin")),
                "endaddress", areaName(s(o, "end")), "createtime", s(o, "createtime"), "worksum",
                cooperation(owner), "adv_id", "", "adv_image", "");
        r.put("goods_type", strs(o.get("goods_type")));
        r.put("user_info", pick(owner, "name", "avatar", "user_tel"));
        return r;
    }

    // ---------------------------------------------------------------- orders, owners, transports

    private static Map<String, Object> order(String id) {
        Map<String, Object> o = find(orders, "order_id", id);
        if (o == null) throw new Err(404, "货源不存在");
        return o;
    }

    private static Map<String, Object> owner(Map<String, Object> o) {
        return find(owners, "user_id", s(o, "user_id"));
    }

    private static Map<String, Object> transport(String orderId) {
        return find(transports, "order_id", orderId);
    }

    private static String cooperation(Map<String, Object> owner) {
        int n = 0;
        for (Map<String, Object> t : transports)
            if ((s(t, "type").equals("3") || s(t, "type").equals("4"))
                    && s(find(orders, "order_id", s(t, "order_id")), "user_id").equals(s(owner, "user_id"))) n++;
        return String.valueOf(n);
    }

    /** The owner's fields {@code keys}, "cooperation" being the count of the owner's finished transports. */
    private static Map<String, Object> ownerInfo(Map<String, Object> w, String... keys) {
        Map<String, Object> r = pick(w, keys);
        if (r.containsKey("cooperation")) r.put("cooperation", cooperation(w));
        return r;
    }

    private static Object orderDetail(Map<String, Object> o) {
        Map<String, Object> r = pick(o, "distance", "goods_name", "loading_data", "unloading_data", "remark",
                "loading_address", "unloading_address", "loading_code", "unloading_code");
        r.put("beginaddress", areaName(s(o, "begin")));
        r.put("endaddress", areaName(s(o, "end")));
        r.put("car_type", carNames(strs(o.get("car_type"))));
        r.put("goods_type", strs(o.get("goods_type")));
        r.put("pic_list", strs(o.get("pic_list")));
        r.put("user_info", ownerInfo(owner(o), "user_id", "name", "avatar", "user_tel", "rong_UserId", "is_bao",
                "company", "cooperation"));
        return r;
    }

    private static Object cargoUser(Map<String, String> p) {
        Map<String, Object> w = find(owners, "user_id", p.get("user_id"));
        if (w == null) throw new Err(404, "货主不存在");
        List<Object> cargo = new ArrayList<>(), evals = new ArrayList<>();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : orders) if (s(o, "user_id").equals(s(w, "user_id"))) mine.add(o);
        mine.sort((a, b) -> s(b, "createtime").compareTo(s(a, "createtime")));
        for (Map<String, Object> o : mine) {
            Map<String, Object> t = transport(s(o, "order_id"));
            boolean done = t != null && (s(t, "type").equals("3") || s(t, "type").equals("4"));
            Map<String, Object> c = obj("beginaddress", areaName(s(o, "begin")), "endaddress", areaName(s(o, "end")),
                    "time", s(o, "createtime"), "order_status", done ? "1" : "0");
            c.put("goods_type", strs(o.get("goods_type")));
            cargo.add(c);
        }
        for (int i = evaluations.size() - 1; i >= 0; i--) {
            Map<String, Object> e = evaluations.get(i);
            if (!s(e, "to_user").equals(s(w, "user_id"))) continue;
            Map<String, Object> from = anyUser("user_id", s(e, "from_user"));
            evals.add(obj("avatar", s(from, "avatar"), "card_name", from == null ? "" : name(from),
                    "createtime", s(e, "createtime"), "evaluate_content", s(e, "evaluate_content"), "sum", s(e, "sum")));
        }
        Map<String, Object> r = pick(w, "avatar", "card_name", "user_tel", "company_address", "createtime", "is_bao");
        r.put("company_name", s(w, "company"));
        r.put("cargoListCount", String.valueOf(mine.size()));
        r.put("count", cooperation(w));
        r.put("cargoList", cargo);
        r.put("evaluateList", obj("list", evals));
        return r;
    }

    private static Object postMyTransport(Map<String, String> p) {
        Map<String, Object> u = user(p);
        Map<String, Object> o = order(p.get("order_id"));
        if (!s(u, "is_card").equals("1")) throw new Err(400, "请先完成实名认证");
        Map<String, Object> t = transport(s(o, "order_id"));
        if (t != null) throw new Err(400, s(t, "user_id").equals(s(u, "user_id")) ? "您已接过该订单" : "该货源已被接走");
        BigDecimal money = new BigDecimal(s(u, "money")), price = new BigDecimal(s(config, "car_Order_Price"));
        if (money.compareTo(price) < 0) throw new Err(400, "余额不足，请先充值");
        u.put("money", money.subtract(price).setScale(2, RoundingMode.HALF_UP).toString());
        transports.add(obj("order_id", s(o, "order_id"), "user_id", s(u, "user_id"), "type", "0", "actor", "driver",
                "protocol", "0", "deposit_cost", "", "order_price", "", "createtime", now()));
        return none();
    }

    private static Map<String, Object> myTransport(Map<String, String> p) {
        Map<String, Object> t = transport(p.get("order_id"));
        if (t == null || !s(t, "user_id").equals(s(user(p), "user_id"))) throw new Err(404, "运输单不存在");
        return t;
    }

    private static Object transportList(Map<String, String> p) {
        Map<String, Object> u = user(p);
        String group = p.getOrDefault("type", "0");
        String states = group.equals("1") ? "34" : group.equals("2") ? "6" : "01257";
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : transports)
            if (s(t, "user_id").equals(s(u, "user_id")) && states.contains(s(t, "type"))) l.add(t);
        l.sort((a, b) -> s(b, "createtime").compareTo(s(a, "createtime")));
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> t : page(l, p)) {
            Map<String, Object> o = order(s(t, "order_id"));
            Map<String, Object> item = obj("order_id", s(o, "order_id"), "beginaddress", areaName(s(o, "begin")),
                    "endaddress", areaName(s(o, "end")), "createtime", s(t, "createtime"), "type", s(t, "type"),
                    "is_click", isClick(t, u), "is_look_protocol", s(t, "protocol"));
            item.put("goods_type", strs(o.get("goods_type")));
            item.put("user_info", pick(owner(o), "name", "avatar", "rong_UserId", "user_tel"));
            r.add(item);
        }
        return r;
    }

    private static String isClick(Map<String, Object> t, Map<String, Object> viewer) {
        return s(t, "actor").equals("driver") && s(t, "user_id").equals(s(viewer, "user_id")) ? "1" : "0";
    }

    private static Object orderInfo1(Map<String, String> p) {
        Map<String, Object> t = myTransport(p);
        Map<String, Object> o = order(s(t, "order_id"));
        Map<String, Object> r = pick(o, "order_number", "remark");
        r.put("createtime", s(t, "createtime"));
        r.put("beginaddress", areaName(s(o, "begin")));
        r.put("endaddress", areaName(s(o, "end")));
        r.put("car_type", carNames(strs(o.get("car_type"))));
        r.put("car_number", s(user(p), "car_number"));
        r.put("user_info", ownerInfo(owner(o), "user_id", "name", "avatar", "user_tel", "rong_UserId", "cooperation"));
        return r;
    }

    private static Object protocolInfo(Map<String, String> p) {
        Map<String, Object> u = user(p);
        Map<String, Object> t = myTransport(p);
        Map<String, Object> o = order(s(t, "order_id"));
        Map<String, Object> r = pick(o, "order_number", "loading_data", "unloading_data", "remark",
                "loading_address", "unloading_address");
        r.put("beginaddress", areaName(s(o, "begin")));
        r.put("endaddress", areaName(s(o, "end")));
        List<Object> cars = new ArrayList<>(), goods = new ArrayList<>();
        for (String c : carNames(strs(o.get("car_type")))) cars.add(obj("name", c));
        for (String g : strs(o.get("goods_type"))) goods.add(obj("name", g));
        r.put("car_type", cars);
        r.put("goods_type", goods);
        r.put("deposit_cost", s(t, "deposit_cost"));
        r.put("order_price", s(t, "order_price"));
        Map<String, Object> d = obj("avatar", s(u, "avatar"), "name", name(u), "user_tel", s(u, "user_tel"),
                "car_number", s(u, "car_number"), "remark", s(u, "remark"));
        d.put("car_type", carNames(strs(u.get("car_type"))));
        r.put("car_user_info", d);
        return r;
    }

    private static Map<String, Object> actable(Map<String, String> p, String from) {
        Map<String, Object> t = myTransport(p);
        if (!from.contains(s(t, "type"))) throw new Err(400, "运输单当前状态不能进行此操作");
        if (!s(t, "actor").equals("driver")) throw new Err(400, "请等待对方确认");
        return t;
    }

    /** A transport move from one of the states in {@code from} to {@code to}; {@code actor} acts next. */
    private static Object move(Map<String, String> p, String from, String to, String actor) {
        Map<String, Object> t = actable(p, from);
        t.put("type", to);
        t.put("actor", actor);
        return none();
    }

    private static Object postProtocol(Map<String, String> p) {
        Map<String, Object> t = actable(p, "0");
        String dep = p.getOrDefault("deposit_cost", ""), price = p.getOrDefault("order_price", "");
        if (!dep.matches("\\d+(\\.\\d{1,2})?") || !price.matches("\\d+(\\.\\d{1,2})?"))
            throw new Err(400, "请输入正确的金额");
        if (new BigDecimal(dep).compareTo(new BigDecimal(price)) > 0) throw new Err(400, "定金不能高于运费总价");
        t.put("protocol", "1");
        t.put("deposit_cost", dep);
        t.put("order_price", price);
        t.put("type", "1");
        t.put("actor", "owner");
        return none();
    }

    private static Object delProtocol(Map<String, String> p) {
        Map<String, Object> t = myTransport(p);
        if (!s(t, "type").equals("1")) throw new Err(400, "运输单当前状态不能进行此操作");
        t.put("protocol", "0");
        t.put("deposit_cost", "");
        t.put("order_price", "");
        t.put("type", "0");
        t.put("actor", "driver");
        return none();
    }

    private static Object evaluate(Map<String, String> p) {
        Map<String, Object> t = actable(p, "3");
        String text = p.getOrDefault("evaluate_content", "").trim(), sum = p.getOrDefault("sum", "");
        if (text.isEmpty()) throw new Err(400, "请填写评价内容");
        if (!sum.matches("[0-5]")) throw new Err(400, "评分应为0到5");
        evaluations.add(obj("from_user", s(t, "user_id"), "to_user", s(order(s(t, "order_id")), "user_id"),
                "evaluate_content", text, "sum", sum, "createtime", now()));
        t.put("type", "4");
        return none();
    }

    private static Object cancel(Map<String, String> p) {
        Map<String, Object> t = myTransport(p);
        if (s(t, "type").equals("5")) throw new Err(400, "已申请取消，请等待对方确认");
        if (!"0127".contains(s(t, "type"))) throw new Err(400, "运输单当前状态不能取消");
        t.put("type", "5");
        t.put("actor", "owner");
        return none();
    }

    // ---------------------------------------------------------------- nearby services

    private static Object addService(Map<String, String> p) {
        user(p);
        String type = p.getOrDefault("service_type", "");
        if (!type.matches("[0-3]")) throw new Err(400, "请选择服务类型");
        if (p.getOrDefault("service_name", "").trim().isEmpty()) throw new Err(400, "请填写名称");
        String area = p.getOrDefault("service_area", "");
        if (!area.isEmpty() && area(area) == null) throw new Err(400, "地区不存在");
        Map<String, Object> sv = obj("service_area", area, "service_type", type, "service_lat", "0", "service_lon", "0",
                "approved", "0");
        for (String k : new String[]{"service_name", "service_address", "service_work", "service_tel", "service_image"})
            sv.put(k, p.getOrDefault(k, ""));
        services.add(sv);
        return none();
    }

    private static Object serviceList(Map<String, String> p) {
        user(p);
        double lat = num(p.get("lat")), lon = num(p.get("lon"));
        String area = p.getOrDefault("service_area", ""), type = p.getOrDefault("service_type", "");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> sv : services)
            if (s(sv, "approved").equals("1") && (area.isEmpty() || within(s(sv, "service_area"), area))
                    && (type.isEmpty() || s(sv, "service_type").equals(type))) {
                Map<String, Object> r = pick(sv, "service_name", "service_image", "service_tel", "service_address",
                        "service_work", "service_lat", "service_lon");
                r.put("distance", String.format("%.1f",
                        km(lat, lon, num(s(sv, "service_lat")), num(s(sv, "service_lon")))));
                l.add(r);
            }
        l.sort((a, b) -> Double.compare(num(s(a, "distance")), num(s(b, "distance"))));
        return page(l, p);
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- community posts

    private static Map<String, Object> post(String id) {
        Map<String, Object> x = find(posts, "areaservice_id", id);
        if (x == null) throw new Err(404, "信息不存在");
        return x;
    }

    private static Map<String, Object> ownPost(Map<String, String> p) {
        Map<String, Object> x = post(p.get("areaservice_id"));
        if (!s(x, "user_id").equals(s(user(p), "user_id"))) throw new Err(403, "只能修改自己发布的信息");
        return x;
    }

    private static Object savePost(Map<String, String> p, Map<String, Object> x) {
        Map<String, Object> u = user(p);
        String type = p.getOrDefault("areaservice_type", "");
        if (!type.matches("[0-3]")) throw new Err(400, "请选择类别");
        String area = p.getOrDefault("areaservice_area", "");
        if (!area.isEmpty() && area(area) == null) throw new Err(400, "地区不存在");
        List<Object> table = new ArrayList<>();
        String tableText = p.getOrDefault("areaservice_table", "");
        try {
            if (!tableText.trim().isEmpty()) table = new ArrayList<>((List<?>) Json.parse(tableText));
        } catch (RuntimeException e) {
            throw new Err(400, "价格表格式错误");
        }
        List<String> img = ids(p.get("areaservice_img"));
        while (img.size() < 3) img.add("");
        if (x == null) {
            x = obj("areaservice_id", nextId(posts, null, "areaservice_id"), "user_id", s(u, "user_id"),
                    "createtime", now());
            posts.add(x);
        }
        for (String k : new String[]{"areaservice_company", "areaservice_company_address", "areaservice_tel",
                "areaservice_work", "areaservice_content", "areaservice_one_img"}) x.put(k, p.getOrDefault(k, ""));
        x.put("areaservice_area", area);
        x.put("areaservice_type", type);
        x.put("areaservice_table", table);
        x.put("areaservice_img", img);
        x.put("updatetime", now());
        return none();
    }

    private static Object postInfo(Map<String, Object> x) {
        Map<String, Object> r = new LinkedHashMap<>(x);
        r.keySet().removeAll(Arrays.asList("user_id", "createtime", "updatetime"));
        r.put("areaservice_area", areaName(s(x, "areaservice_area")));
        r.put("old_areaservice_area", s(x, "areaservice_area"));
        return r;
    }

    private static Object postList(Map<String, String> p) {
        Map<String, Object> u = user(p);
        String area = p.getOrDefault("address", ""), type = p.getOrDefault("areaservice_type", "");
        List<Object> r = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Map<String, Object> x = posts.get(i);
            boolean mine = s(x, "user_id").equals(s(u, "user_id"));
            if (!area.isEmpty() && !within(s(x, "areaservice_area"), area)) continue;
            if (type.equals("100") ? !mine : !type.isEmpty() && !s(x, "areaservice_type").equals(type)) continue;
            Map<String, Object> item = pick(x, "areaservice_id", "areaservice_type", "areaservice_company",
                    "areaservice_work", "areaservice_tel", "areaservice_content", "areaservice_one_img", "createtime",
                    "updatetime");
            Map<String, Object> by = anyUser("user_id", s(x, "user_id"));
            item.put("user_name", by == null ? "" : name(by));
            item.put("is_edit", mine ? "1" : "0");
            r.add(item);
        }
        return r;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> seed() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            Matcher m = Pattern.compile("\\{(today|ymd|min)([+-]\\d+)?\\}").matcher(new String(b.toByteArray(),
                    StandardCharsets.UTF_8));
            StringBuffer text = new StringBuffer();
            while (m.find()) {
                Calendar c = Calendar.getInstance();
                int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2).replace("+", ""));
                c.add(m.group(1).equals("min") ? Calendar.MINUTE : Calendar.DAY_OF_MONTH, n);
                m.appendReplacement(text, new SimpleDateFormat(m.group(1).equals("ymd") ? "yyyyMMdd"
                        : m.group(1).equals("min") ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(c.getTime()));
            }
            m.appendTail(text);
            Matcher pic = Pattern.compile("\"([^\"]+\\.(?:png|jpe?g|gif|webp))\"").matcher(text);
            while (pic.find()) pictures.add(pic.group(1));
            return map(Json.parse(text.toString()));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Map<String, Object> seed, String key) {
        return new ArrayList<>((List<Map<String, Object>>) seed.get(key));
    }

    private static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v.toString();
    }

    private static List<String> strs(Object o) {
        List<String> r = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<?>) o) r.add(x == null ? "" : x.toString());
        return r;
    }

    /** A form value holding a JSON array of strings ("" means none). */
    private static List<String> ids(String json) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<>();
        try {
            Object o = Json.parse(json);
            if (o instanceof List) return strs(o);
        } catch (RuntimeException e) {
            // fall through
        }
        throw new Err(400, "参数格式错误");
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String k, String v) {
        if (v == null) return null;
        for (Map<String, Object> m : l) if (v.equals(s(m, k))) return m;
        return null;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> pick(Map<String, Object> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, s(src, k));
        return m;
    }

    private static List<Object> none() {
        return new ArrayList<>();
    }

    private static String nextId(List<Map<String, Object>> a, List<Map<String, Object>> b, String key) {
        long max = 0;
        for (List<Map<String, Object>> l : Arrays.asList(a, b == null ? new ArrayList<Map<String, Object>>() : b))
            for (Map<String, Object> m : l) max = Math.max(max, (long) num(s(m, key)));
        return String.valueOf(max + 1);
    }

    private static int pageNo(Map<String, String> p) {
        return Math.max(0, (int) num(p.get("page")));
    }

    private static <T> List<T> page(List<T> l, Map<String, String> p) {
        int from = Math.min(l.size(), pageNo(p) * PAGE);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
