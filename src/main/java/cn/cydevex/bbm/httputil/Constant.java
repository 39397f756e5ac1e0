/*
 * Holds the app's shared constants and one URL helper. Most values are static final ints that tag
 * screen refresh messages, home tabs, worker-detail sections and HTTP request kinds, so code can
 * pass a single int and branch on it. CODE holds strings to compare with equals, HTTP_URL holds
 * base URLs built from each other at compile time, and PATH is computed from the external storage
 * directory when the class is first initialized. server() is the only logic: it rewrites a full
 * URL onto a base taken from a system property.
 */
package cn.cydevex.bbm.httputil;

import android.os.Environment;

public class Constant {
    //常量-------------------------------------------------------------------
    public static final int PAGESIZE = 15;//分页
    public static final int PAGESIZELARGE = 30;//分页
    public static final int CLICK_TIME = 60;
    /**
     * Distinct int tags for refresh and network-state messages; if two shared a value, a switch on
     * both as case labels would not compile.
     */
    public interface VIEW_REFRESH {
        public static final int MSG_SEND_REQUEST = 10;
        public static final int MSG_REQ_ERROR = 15;
        public static final int MSG_REQ_FAIL = 11;
        public static final int MSG_REQ_TIMEOUT = 12;
        public static final int NETWORK_STOP = 13;
        public static final int NETWORK_START = 14;
        public static final int REFRESH = 16;
        public static final int LOCATIONSINGED = 17;
        public static final int REFRESHBADGE = 161;
        public static final int REFRESH_CURRENT = 162;


    }
    /**
     * Consecutive values 1001–1006, one per home tab, outside the ranges of the other groups.
     */
    public interface ChangeHomeTabTo {
        public static final int DAILY = 1001;
        public static final int PLAN = 1002;
        public static final int RANKS = 1003;
        public static final int TIMELINE = 1004;
        public static final int WORK = 1005;
        public static final int MINE = 1006;
    }
    // HTTP回调
    public interface HTTP_TYPE {
        /**
         * Request-kind tags, all distinct, mostly running 10001–10091 with 10084 unused;
         * declaration order does not always follow value order, so find the next free value by
         * scanning the numbers, not the last line.
         */
        public static final int EXITLOGIN = 10001;
        public static final int LOGIN = 10002;
        public static final int LOGOUT = 10003;
        public static final int UPDATEPASSWORD = 10004;
        public static final int USERINFOREAD = 10005;
        public static final int UPDATEUSERINFOREAD = 10006;
        public static final int UPLOADIMG = 10007;
        public static final int CATEGORYHUGE = 10008;
        public static final int LINKMANLIST = 10009;
        public static final int COMPANYLIST = 10010;
        public static final int DEPARTMENTLIST = 10011;
        public static final int JOBLIST = 10012;

        public static final int CUSTOMERADD = 10013;
        public static final int LINKMANDETAIL = 10014;
        public static final int LINKMANUPDATE = 10015;
        public static final int ADDTOMINE = 10016;
        public static final int LINKMANDROP = 10017;

        public static final int DAILYLIST = 10018;
        public static final int LEAVECREATE = 10019;
        public static final int LEAVETYPELIST = 10020;
        public static final int LEAVELIST = 10021;
        public static final int LEAVEDETAIL = 10022;
        public static final int LEAVEADOPT = 10023;
        public static final int LEAVEDROP = 10024;

        public static final int USERLIST = 10025;
        public static final int TIMEWALLCREATE = 10026;
        public static final int TIMEWALLLIST = 10027;
        public static final int DATALIST = 10028;
        public static final int NOTICELIST = 10029;
        public static final int CARLIST = 10030;
        public static final int CATEGORYSMALL = 10031;
        public static final int LOCATIONLIST = 10032;
        public static final int USERDETAIL = 10033;
        public static final int DAILYCREATY = 10034;
        public static final int LOCATIONCREATE = 10035;
        public static final int CARDETAIL = 10036;
        public static final int CARUSELIST = 10037;
        /**
         * Declared before CARBESPEAKLIST yet holds the higher value, 10039 against 10038.
         */
        public static final int CARBESPEAKAPPLY = 10039;
        public static final int CARBESPEAKLIST = 10038;
        public static final int CARSTARTAPPLY = 10040;
        public static final int CARFINISHAPPLY = 10041;
        public static final int CATDOCLEAN = 10042;
        public static final int CARWASHLIST = 10043;
        public static final int CARMAINTAINLIST = 10044;
        public static final int CARACCIDENTLIST = 10045;
        public static final int CARACCCREATE = 10046;

        public static final int DAILYDROP = 10047;
        public static final int DAILYDETAIL = 10048;
        public static final int DAILYUPDATE = 10049;

        public static final int ZANLIST = 10050;
        public static final int DIANZAN = 10051;//劳动点赞
        public static final int COMMENTSUPPORT = 10052;//劳动评论点赞
        public static final int COMMENT = 10053;
        public static final int COMMENTLIST = 10054;//劳动评论列表
        public static final int GROUPLISTMY = 10055;//我的动态页

        public static final int REIMBURSELIST = 10056;
        public static final int BUSINESSLIST = 10057;//business列表
        public static final int REIMBURSECATELIST = 10058;
        public static final int REIMBURSETYPELIST = 10059;
        public static final int KINDLARGELIST = 10060;//业务大类
        public static final int KINDSMALLLIST = 10061;

        public static final int REIMBURSEDROP = 10062;
        /**
         * REIMBURSEADOPT (10064) and REIMBURSECREATE (10063) are likewise declared out of numeric
         * order.
         */
        public static final int REIMBURSEADOPT = 10064;
        public static final int REIMBURSECREATE = 10063;
        public static final int REIMSTANDLIST = 10065;
        /**
         * These two six-digit values sit outside the 10001–10091 run, so a range check on that run
         * would miss them.
         */
        public static final int DAILYOPENLIST= 100181;
        public static final int REIMBURSEUPDATE= 100631;

        public static final int DAILYSCORELIST = 10066;//日报评分列表
        public static final int RANKINGDETAIL = 10067;//排行
        public static final int RANKINGLIST = 10068;//排行
        public static final int TIMEWALLDROP = 10069;

        public static final int CARINSURANCEDETAIL = 10070;//车保险详情
        public static final int CARMAINTAINDETAIL = 10071;
        public static final int CARINSURANCELIST = 10072;
        public static final int CARANNUALLIST = 10073;//车年检列表
        public static final int RANKINGLISTTYPE = 10074;//排行
        public static final int DAILYSCOREBADGE = 10075;

        public static final int APPLYTYPELIST = 10076;
        public static final int APPLYCREATE = 10077;//创建申请
        public static final int APPLYLIST = 10078;//申请列表
        public static final int APPLYDROP = 10079;//申请作废
        public static final int APPLYDETAIL = 10080;//申请详情
        public static final int APPLYUPDATE = 10081;
        public static final int APPLYADOPT = 10082;
        //评分
        public static final int SCORESTANDARD = 10083;//评分项目


        /**
         * REIMBURSECATE (10085) is declared after REIMBURSETYPE (10086), reversing value order.
         */
        public static final int REIMBURSETYPE= 10086;//业务（报表审批）
        public static final int REIMBURSECATE= 10085;//业务大分类（报表审批）
        public static final int LISTADOPTORUP= 10087;//列表审批
        public static final int DATATYPELIST= 10088;//资料类别列表
        public static final int COMMENTDROP= 10089;//资料评论删除
        public static final int CARBESPEAKDROP= 10090;//车预定作废
        public static final int BUBBLE= 10091;//气泡

    }
    /**
     * Server codes here are strings, so a check must use equals: the int 1 or the string " 1" does
     * not match SUCCESS.
     */
    public interface CODE{
        public static final String SUCCESS="1";
        public static final String AUTOLOGIN="autologin_";
    }


    //资源-------------------------------------------------------------------
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String PACKEGNAME="com.compass.bbm";
    //默认共享文件目录
    public static final String PATH = Environment.getExternalStorageDirectory() + "/bbm";
    public static final int WORKERDETAIL_INFO = 61;//员工详情信息
    public static final int WORKERDETAIL_DAILY = 62;//员工详情日报
    public static final int WORKERDETAIL_TASK = 63;//员工详情任务
    public static final int WORKERDETAIL_LINE = 64;//员工详情工作轨迹
    public static final int DRAWER_OPENMINE = 65;

    /**
     * With the system property bbm.server set (e.g. http://127.0.0.1:8080), url's scheme://host[:port]
     * is replaced by it and the path kept; without it url is returned unchanged.
     */
    public static String server(String url) {
        // An unset or empty property leaves url untouched; in that case a null url is returned as
        // null.
        String s = System.getProperty("bbm.server");
        return s == null || s.isEmpty() ? url : s.replaceAll("/+$", "") + url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
    }

    /**
     * Every field here is a compile-time constant, so classes reading INTERFACE or INTERFACE_W
     * hold the inlined value and must be recompiled after HTTPHEAD or HTTPHEAD_W changes.
     */
    public interface HTTP_URL {
        public static final String XIEYI="https://www.vendor.example/html/agreement.html";
        public static final String HTTPHEAD_W= "https://api.service.example/";
        public static final String HTTPHEAD_L="http://192.168.199.63:8001/";
        public static final String HTTPHEAD= "https://api.service.example/";
        /**
         * Built as HTTPHEAD followed by "api/", so the base keeps its trailing slash and the
         * result ends in one too.
         */
        public static final String INTERFACE=HTTPHEAD+"api/";
        public static final String INTERFACE_W=HTTPHEAD_W+"api/";
        public static final String INTERFACE_L=HTTPHEAD_L+"api/";
        public static final String IMG="http://static.vendor.example/";
        public static final String UPLOADINTERFACE="https://test.vendor.example/api";
        /**
         * A constant false, so any branch on it is fixed at compile time.
         */
        public static final boolean isLocal=false;
    }



}
