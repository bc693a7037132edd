// Stand-in for the mall's server (not part of the app): the state the server keeps between
// requests. Accounts by mobile, sessions by the GEIPSID cookie, the SMS codes it "sent" and the
// WeChat identities bound to accounts. Everything the app changes lives per account, so a later
// job adds one field (a list or a map) to Account and the routes that read and write it.
package mallserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MallState {

    /** One customer account. Fields are public so tests can read and seed them directly. */
    public static class Account {
        public int userid;
        public String mobile;
        public String password;          // null until set (code log-in and WeChat binding set none)
        public String nickname = "";
        public String realName = "";
        public String headImg = "";
        public String birthday = "";
        public String sex = "";          // "" unknown, "1" male, "2" female (as UserInfoEditActivity reads it)
        public String companyNo = "";    // the store picked when completing the profile
        public boolean vip;
        public boolean profileComplete;  // "new user" until reg_success has been done
        public String registrationId = "";
        public String unionId;           // WeChat identity bound to this account, or null
        /** Cart lines: goods id + spec id -> quantity (insertion order kept). */
        public Map<String, CartLine> cart = new LinkedHashMap<>();
        public int uploads;              // number of head images uploaded (names the next image)
        /** Ids of the coupons this account fetched (catalogue "coupons"), in order. */
        public List<String> coupons = new ArrayList<>();
        /** Goods ids moved to favourites (from the cart), in order, each once. */
        public List<String> favourites = new ArrayList<>();
        public List<String> followedGoods = new ArrayList<>();   // goods ids, in follow order
        public List<String> followedBrands = new ArrayList<>();  // brand ids, in follow order
        public CartLine buyNow;          // the goods of the last "buy now", waiting for checkout
        public boolean walletOpen;       // "share to earn" needs an opened wallet
        /** Shipping addresses, in order: AddressBean keys (id, name, mobile, shen, shi, qu, lu, ...). */
        public List<Map<String, String>> addresses = new ArrayList<>();
        public int addressSeq;           // names the next address id
        public int idCardUploads;        // names the next ID-card image
        /** Order id -> state ("1" to pay, "2" to ship, "3" to receive, "4" to comment, "5" done,
         *  "0" cancelled); null until first read, then the catalogue's orders; deleted ones leave. */
        public Map<String, String> orders;
        /** Ids of the messages read (their category's unread flag cleared). */
        public List<String> readMessages = new ArrayList<>();
        /** Message category id -> subscription status "1"/"0" (missing: "1"). */
        public Map<String, String> subscribes = new LinkedHashMap<>();
    }

    public static class CartLine {
        public String goodsId;
        public String specId;
        public int qty;
        public boolean selected = true;  // ticked in the cart (new lines are)
        public CartLine(String goodsId, String specId, int qty) {
            this.goodsId = goodsId;
            this.specId = specId;
            this.qty = qty;
        }
    }

    /** A session: carried by the GEIPSID cookie. */
    public static class Session {
        public String id;
        public Account account;          // null while logged out
        public String pendingUnionId;    // WeChat log-in waiting for a phone to be bound
        public String companyNo;         // the store of the last home page asked for (its goods floor pages follow it)
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();   // by mobile
    public final Map<String, Session> sessions = new LinkedHashMap<>();   // by cookie value
    public final Map<String, String> smsCodes = new LinkedHashMap<>();    // mobile -> last code sent
    public final Map<String, String> wechat = new LinkedHashMap<>();      // unionid -> mobile
    public final List<String> smsLog = new ArrayList<>();                 // "mobile:code", in order
    /** Live streams pushed through get_push_stream: stream name -> anchor nickname (null for a guest). */
    public final Map<String, String> livePushed = new LinkedHashMap<>();
    /** SEI messages (JSON of SeiDataBean + userid) per stream name, in order. */
    public final Map<String, List<String>> liveSei = new LinkedHashMap<>();
    /** Like count per stream name. */
    public final Map<String, Integer> liveZan = new LinkedHashMap<>();
    /** Live anchors (zhubo_id) each account follows, by userid, in follow order. */
    public final Map<Integer, List<String>> liveFollows = new LinkedHashMap<>();

    private int nextUserId = 10001;
    private final Random random = new Random(20201118L);

    public synchronized Account account(String mobile) {
        return mobile == null ? null : accounts.get(mobile);
    }

    /** Creates an account (or returns the existing one). */
    public synchronized Account createAccount(String mobile) {
        Account a = accounts.get(mobile);
        if (a == null) {
            a = new Account();
            a.userid = nextUserId++;
            a.mobile = mobile;
            accounts.put(mobile, a);
        }
        return a;
    }

    /** Makes a new 6-digit code for the mobile, remembers it and prints it as an SMS would arrive. */
    public synchronized String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        smsLog.add(mobile + ":" + code);
        System.out.println("[mall-server] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** True if code is the last one sent to mobile; a matching code is used up. */
    public synchronized boolean useSms(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || code == null || !sent.equals(code.trim())) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized Session newSession() {
        Session s = new Session();
        s.id = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Integer.toHexString(sessions.size());
        sessions.put(s.id, s);
        return s;
    }

    public synchronized Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    public synchronized void clear() {
        accounts.clear();
        sessions.clear();
        smsCodes.clear();
        wechat.clear();
        smsLog.clear();
        livePushed.clear();
        liveSei.clear();
        liveZan.clear();
        liveFollows.clear();
        nextUserId = 10001;
    }
}
