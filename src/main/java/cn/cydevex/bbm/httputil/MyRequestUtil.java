/*
 * Wraps the app's server calls. Each public method packs its arguments into an OkHttp form body
 * and stores it in formBody. It then hands that body to sendRequest, along with a request-type
 * constant, a path under the api base and a flag for whether callback.sendReq() fires first.
 * sendRequest posts on the shared static client with device and token headers. On reply it copies
 * code, message and token from the JSON into DataHandle, then MyParseUtil.parse picks onReqSuc or
 * onReqFail. The two upload methods post multipart bodies on a fresh client without those headers,
 * and every reply arrives on an OkHttp worker thread rather than the caller's.
 */
package cn.cydevex.bbm.httputil;

import android.util.Log;

import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.listener.ResponseCallback;
import cn.cydevex.bbm.util.DeviceInfoUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.mlibrary.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * Callers reach the instance methods through getIns(); sendRequest is static and can be called
 * directly with any prebuilt RequestBody.
 */
public class MyRequestUtil {
    /**
     * Holds only the most recent body built. Each method passes it to sendRequest at once, and the
     * built Request keeps its own reference to it. A later call overwriting the field therefore
     * does not change a request already enqueued.
     */
    RequestBody formBody;
    /**
     * Shared by every sendRequest call and set once in the static block below; the two upload
     * methods build their own clients instead.
     */
    private static OkHttpClient httpClient = null;
    /**
     * Content type attached to every multipart part in both upload methods.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Lazily created instance returned by getIns.
     */
    private static MyRequestUtil ins ;

    /**
     * Creates the instance on the first call and returns that same object afterwards. The static
     * client does not depend on it, because the static block runs when the class loads.
     */
    public static MyRequestUtil getIns() {
        if (ins == null)
            ins = new MyRequestUtil();
        return ins;
    }

    /**
     * Posts every path in the list as one multipart request, each as a "file[]" part, so the
     * server receives them as a single array; two paths give two parts under the same name. The
     * reply is reported under UPLOADIMG. An empty list makes MultipartBody.Builder.build() throw
     * IllegalStateException before anything is sent, since OkHttp requires at least one part.
     */
    public void  UploadImage(List<String> path, final ResponseCallback callback){
        // A new client per upload, so the 15 second connect timeout, the logging interceptor and
        // the headers added in sendRequest do not apply here.
        OkHttpClient client = new OkHttpClient();
        // Dereferences path, so a null list throws here before any request is built.
        LogUtil.i("===UploadImage==path="+path.size());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String url : path) {
            // Each path becomes a File part named "image.jpg". The file's bytes are read only when
            // OkHttp writes the body, not at this point.
            builder.addFormDataPart("file[]","image.jpg", RequestBody.create(MEDIA_TYPE_PNG, new File(url)));
        }
        MultipartBody requestBody = builder.build();
        String reqUrl = Constant.server("https://api.example/api/upload");
        Request request = new Request.Builder().url(reqUrl).post(requestBody).build();
        // enqueue returns at once. The two callbacks below run later on an OkHttp worker thread,
        // not on the thread that called UploadImage.
        client.newCall(request).enqueue(new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellations land here; only the Call is passed
                // on, and the IOException is dropped.
                callback.onFailure(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into memory as text. The HTTP status code is not consulted,
                // so an error status that carries a body still goes through the parsing below.
                String resp = response.body().string();
                // An empty reply skips both DataHandle and MyParseUtil and is reported as a
                // failure straight away.
                if (StringUtil.isStringEmpty( resp )) {
                    callback.onReqFail(Constant.HTTP_TYPE.UPLOADIMG);
                } else {
                    try {
                        // The fields are copied into the shared DataHandle before parsing.
                        // optString yields "" for a missing key, so a reply without "token" sets
                        // the stored token to "".
                        JSONObject jsonObj = new JSONObject( resp );
                        DataHandle.getIns().setCode(jsonObj.optString("code"));
                        DataHandle.getIns().setMsg(jsonObj.optString("message"));
                        DataHandle.getIns().setToken(jsonObj.optString("token"));
                    } catch (Exception e) {
                        // A body that is not a JSON object is only logged. MyParseUtil.parse still
                        // receives the raw text and alone decides the outcome.
                        LogUtil.log("=parse=e="+e.getMessage());
                    }
                    // The callback gets only the request type, never the body, so whatever the
                    // reply carries has to be reached through what parse and DataHandle keep.
                    if (MyParseUtil.parse(Constant.HTTP_TYPE.UPLOADIMG, resp)) {
                        callback.onReqSuc(Constant.HTTP_TYPE.UPLOADIMG);
                    }else{
                        callback.onReqFail(Constant.HTTP_TYPE.UPLOADIMG);
                    }
                }

            }
        });
    }

    /**
     * Same flow as UploadImage but takes File objects directly. The reply is also reported under
     * UPLOADIMG, so a callback cannot tell the two uploads apart by request type.
     */
    public void  UploadFile(List<File> path, final ResponseCallback callback){
        OkHttpClient client = new OkHttpClient();
        LogUtil.i("===UploadFile==path="+path.size());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File url : path) {
            builder.addFormDataPart("file[]","image.jpg", RequestBody.create(MEDIA_TYPE_PNG, url));
        }
        MultipartBody requestBody = builder.build();
        String reqUrl = Constant.server("https://api.example/api/upload");
        Request request = new Request.Builder().url(reqUrl).post(requestBody).build();
        client.newCall(request).enqueue(new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // From here the reply handling mirrors UploadImage step for step.
                String resp = response.body().string();
                if (StringUtil.isStringEmpty( resp )) {
                    callback.onReqFail(Constant.HTTP_TYPE.UPLOADIMG);
                } else {
                    try {
                        JSONObject jsonObj = new JSONObject( resp );
                        DataHandle.getIns().setCode(jsonObj.optString("code"));
                        DataHandle.getIns().setMsg(jsonObj.optString("message"));
                        DataHandle.getIns().setToken(jsonObj.optString("token"));
                    } catch (Exception e) {
                        LogUtil.log("=parse=e="+e.getMessage());
                    }
                    if (MyParseUtil.parse(Constant.HTTP_TYPE.UPLOADIMG, resp)) {
                        callback.onReqSuc(Constant.HTTP_TYPE.UPLOADIMG);
                    }else{
                        callback.onReqFail(Constant.HTTP_TYPE.UPLOADIMG);
                    }
                }

            }
        });
    }

    /**
     * Runs once when the class loads, before getIns or sendRequest can be reached, so httpClient
     * is already set when the first request is sent.
     */
    static
    {
        if (httpClient == null) {
            // The interceptor hands each formatted log line to HttpLogger below.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
            // Bodies and headers carry passwords and session tokens, so only request lines are logged
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // As a network interceptor it sees requests as they go onto the wire, including
            // headers OkHttp adds itself. Only the connect timeout is set here; read and write
            // timeouts keep OkHttp's defaults.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .addNetworkInterceptor(interceptor)
                    .build();
        }
    }

    /**
     * Routes OkHttp's log lines to Logcat at debug level under the tag "==bbm=http==".
     */
    public static class HttpLogger implements HttpLoggingInterceptor.Logger{
        @Override
        public void log(String s) {
            Log.d("==bbm=http==", s);
        }
    }


    /**
     * requestWhat is echoed back in every callback so one listener can serve many request kinds,
     * and it also selects the parser in MyParseUtil. With needLoading true, callback.sendReq()
     * runs synchronously on the caller's thread before the request is even built; with false the
     * call starts silently.
     */
    public static void sendRequest(RequestBody requestBody, final int requestWhat, final String strUrl,boolean needLoading, final ResponseCallback callback) {
        if (needLoading) {
            callback.sendReq();
        }
        String url = Constant.server("https://api.example/api/" + strUrl);
        // Every request carries device type "0", the device id, the app's version name and the
        // token. The token goes both as a "token" header and as the JSESSIONID cookie value, and
        // is read from UserInfoKeeper each time this method runs.
        Request request = new Request.Builder().url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("device-type", "0")
                .addHeader("device-code", DeviceInfoUtil.getDeviceId())
                .addHeader("app-version", AppUtils.getAppVersionName(AppApplication.getIns()) )
                .addHeader("token", UserInfoKeeper.getToken())
                .addHeader("cookie", "JSESSIONID="+UserInfoKeeper.getToken())
                .post( requestBody)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                // Only the Call reaches the listener; the cause of the failure is not passed on.
                callback.onFailure(call);
            }

            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                // An empty body fails without touching DataHandle or MyParseUtil.
                if (StringUtil.isStringEmpty( resp )) {
                    callback.onReqFail(requestWhat);
                } else {
                    try {
                        JSONObject jsonObj = new JSONObject( resp );
                        DataHandle.getIns().setCode(jsonObj.optString("code"));
                        DataHandle.getIns().setMsg(jsonObj.optString("message"));
                        // Every non-empty reply overwrites code, message and token in DataHandle.
                        // When calls overlap, the values left there come from whichever reply was
                        // handled last.
                        DataHandle.getIns().setToken(jsonObj.optString("token"));
                    } catch (Exception e) {
                        LogUtil.log("=parse=e="+e.getMessage());
                    }
                    // The same requestWhat that chose the parser is what the listener receives,
                    // whether parse succeeds or not.
                    if (MyParseUtil.parse(requestWhat, resp)) {
                        callback.onReqSuc(requestWhat);
                    }else{
                        callback.onReqFail(requestWhat);
                    }
                }
            }
        });
    }

    /**
     * Shows loading. Username and password travel as plain form fields, and the headers still
     * carry whatever token UserInfoKeeper holds before the login completes.
     */
    public void Login(String username, String password, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("username", username)
                .add("password", password)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LOGIN, "login",true,callback);
    }

    /**
     * Posts an empty form, so the session to end is identified only through the token header and
     * cookie added in sendRequest.
     */
    public void Logout( final ResponseCallback callback) {
        formBody = new FormBody.Builder().build();
        sendRequest(formBody, Constant.HTTP_TYPE.LOGOUT, "logout",true ,callback);
    }

    /**
     * All three passwords are sent exactly as given; nothing here checks that newpwd and conpwd
     * match.
     */
    public void UpdatePwd(String oldpwd, String newpwd, String conpwd,  final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("oldPassword", oldpwd)
                .add("newPassword", newpwd)
                .add("confirmPassword", conpwd)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.UPDATEPASSWORD, "user/updatePassword",true,callback);
    }

    /**
     * Empty form; which user comes back depends on the token sent in the headers.
     */
    public void UserInfo(final ResponseCallback callback) {
        formBody = new FormBody.Builder().build();
        sendRequest(formBody, Constant.HTTP_TYPE.USERINFOREAD, "user/my",true ,callback);
    }

    /**
     * photo is sent as a string field; no file is attached by this call.
     */
    public void UpdateUserInfo(String name,String mobile,String photo,final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("name", name)
                .add("mobile", mobile)
                .add("photo", photo)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.UPDATEUSERINFOREAD, "user/updateMy",true,callback);
    }

    /**
     * Runs without the loading callback, so the listener gets no sendReq() for it.
     */
    public void CateHugeList(String groupId,final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("groupId", groupId)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CATEGORYHUGE, "categoryHuge/list",false,callback);
    }

    /**
     * Page numbers go as decimal strings; for example, pageNumber 2 is sent as "2". Pages hold 30
     * entries here. A null name is sent as an empty pageTab, but key has no such guard.
     */
    public void LinkManList(int pageNumber, String name, String key,final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "30")
                .add("pageTab", name==null?"": name)
                .add("searchParam", key)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LINKMANLIST, "linkman/list",false,callback);
    }

    /**
     * Same endpoint, request type and fields as LinkManList, but asks for up to 1000 entries per
     * page. Both report LINKMANLIST, so the callback cannot tell which of the two produced a
     * reply.
     */
    public void LinkManListALL(int pageNumber, String name, String key,final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "1000")
                .add("pageTab", name==null?"": name)
                .add("searchParam", key)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LINKMANLIST, "linkman/list",false,callback);
    }
    /**
     * Pages of 100 users with the loading callback, unlike most paged lists here, which ask for 15
     * and load silently.
     */
    public void UserList(int pageNumber, String key,final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "100")
                .add("searchParam", key)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.USERLIST, "user/list",true,callback);
    }

    public void CompanyList(int pageNumber, String key,final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("searchParam", key)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.COMPANYLIST, "company/list",false,callback);
    }

    public void DepartmentList(int pageNumber, String key, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("searchParam", key)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DEPARTMENTLIST, "department/list",false,callback);
    }

    public void JobList(int pageNumber, String key, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("searchParam", key)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.JOBLIST, "post/list",false,callback);
    }

    /**
     * Creates a contact at linkman/create but reports under CUSTOMERADD. Unlike CustomerUpdate it
     * sends no gender field; cardid goes out as "idcard" and birth as "birthday".
     */
    public void CustomerAdd(String name, String mobile, String tel, String email, String cardid, String birth,
                            String addr, String remark,String companyid,String companyName,String departmentId, String postId,final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("name", name)
                .add("mobile", mobile)
                .add("tel", tel)
                .add("email", email)
                .add("idcard", cardid)
                .add("birthday", birth)
                .add("address", addr)
                .add("remark", remark)
                .add("companyId", companyid)
                .add("companyName", companyName)
                .add("departmentId", departmentId)
                .add("postId", postId)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CUSTOMERADD, "linkman/create",false,callback);
    }

    /**
     * Sends id, gender and every field that CustomerAdd sends, reported as LINKMANUPDATE with the
     * loading callback.
     */
    public void CustomerUpdate( String id, String name, String gender, String mobile, String tel, String email,
                                String cardid, String birth, String addr, String remark,String companyid,String companyName, String departmentId, String postId,  final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .add("name", name)
                .add("gender", gender)
                .add("mobile", mobile)
                .add("tel", tel)
                .add("email", email)
                .add("idcard", cardid)
                .add("birthday", birth)
                .add("address", addr)
                .add("remark", remark)
                .add("companyId", companyid)
                .add("companyName", companyName)
                .add("departmentId", departmentId)
                .add("postId", postId)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LINKMANUPDATE, "linkman/update",true,callback);
    }

   public void LinkmanDetail(String id, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LINKMANDETAIL, "linkman/detail",true,callback);
    }

    public void AddToMineLinkMan(String id, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.ADDTOMINE, "linkman/addToMy",true,callback);
    }

    public void LinkManDrop( String id, final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LINKMANDROP, "linkman/drop",true,callback);
    }
    /**
     * Same single-id shape as LinkManDrop, posted to daily/drop under DAILYDROP.
     */
    public void DailyDrop( String id, final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DAILYDROP, "daily/drop",true,callback);
    }
    /**
     * Parameter names differ from the keys: creatorId is sent as searchLinkmanId, my as
     * searchUserId, type as categoryLargeId, level as searchScore and name as desc. sd and ed go
     * out unchanged as searchStart and searchEnd.
     */
    public void DailyList( int pageNumber, String creatorId, String sd, String ed, String type, String tab, String level,String my,String name,final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("searchLinkmanId", creatorId)
                .add("searchStart", sd)
                .add("searchEnd", ed)
                .add("categoryLargeId", type)
                .add("pageTab", tab)
                .add("searchScore", level)
                .add("searchUserId", my)
                .add("desc", name)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DAILYLIST, "daily/list",false,callback);
    }

    /**
     * Like DailyList but adds groupId and supportable (from suppport). Only type is turned from
     * null into ""; the other strings are added as given.
     */
    public void DailyOpenList( int pageNumber, String linkmanId, String sd, String ed, String type, String tab, String level,String userId,String groupId,String suppport, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("searchLinkmanId", linkmanId)
                .add("searchStart", sd)
                .add("searchEnd", ed)
                .add("categoryLargeId", type==null?"":type)
                .add("pageTab", tab)
                .add("searchScore", level)
                .add("searchUserId", userId)
                .add("groupId", groupId)
                .add("supportable", suppport)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DAILYOPENLIST, "daily/listOpen",false,callback);
    }
    public void DailyDetail( String id, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DAILYDETAIL, "daily/detail",true,callback);
    }
    public void LeaveTypeList(final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LEAVETYPELIST, "leaveType/list",false,callback);
    }
    /**
     * stime and adopt each become one entry of the array fields "date[]" and "adoptorId[]", so a
     * single date and a single approver go with each request.
     */
    public void LeaveCreate( String typeId, String stime, String day, String hour, String desc, String adopt, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("leaveTypeId", typeId)
                .add("date[]", stime)
                .add("day", day)
                .add("hour", hour)
                .add("content", desc)
                .add("adoptorId[]", adopt)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LEAVECREATE, "leave/create"  ,true,callback);
    }
    /**
     * tab is sent as pageTab, with 15 entries per page.
     */
    public void  LeaveList( int pageNumber, String tab, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("pageTab", tab)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LEAVELIST, "leave/list",false,callback);
    }
    public void LeaveDetail( String id, final ResponseCallback callback   ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LEAVEDETAIL, "leave/detail",true,callback);
    }
    public void LeaveDrop(String id, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LEAVEDROP, "leave/drop",true,callback);
    }
    public void LeaveAdopt( String id, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LEAVEADOPT, "leave/adopt",true,callback);
    }

    /**
     * id is sent as belongerId and photo as a single "img[]" entry, reported as TIMEWALLCREATE
     * with the loading callback.
     */
    public void TimeWallCreate( String id, String dailyId, String desc, String photo,String date, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("belongerId", id)
                .add("dailyId", dailyId)
                .add("desc", desc)
                .add("img[]", photo)
                .add("date", date)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.TIMEWALLCREATE, "timeWall/create"  ,true,callback);
    }
    /**
     * belongId filters the page through the belongerId key, the same key TimeWallCreate writes.
     */
    public void  TimeWallList( int pageNumber, String belongId, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("belongerId",belongId)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.TIMEWALLLIST, "timeWall/list",false,callback);
    }

    /**
     * extra is sent as pageTab and key as searchParam, alongside dataTypeId.
     */
    public void DataList( int pageNumber, String dataTypeId, String extra, String key, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("dataTypeId", dataTypeId)
                .add("pageTab", extra)
                .add("searchParam", key)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DATALIST, "data/list",false,callback);
    }
    public void NoticeList( int pageNumber, String key, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("searchParam", key)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.NOTICELIST, "notice/list",false,callback);
    }
    public void CarList( int id, String key, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARLIST, "car/list",false,callback);
    }
    public void CategorySmallList(int id,String extra,String categoryLargeId, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("categoryLargeId", categoryLargeId)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CATEGORYSMALL, "categorySmall/list",false,callback);
    }
    /**
     * Coordinates and address go into the form as strings, so their formatting is fixed by the
     * caller; no loading callback.
     */
    public void LocationCreate(String longi, String lati, String addr, String type, final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .add("longi", longi)
                .add("lati", lati)
                .add("address", addr)
                .add("type", type)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LOCATIONCREATE, "location/create",false,callback);
    }

    /**
     * The "my" field is fixed at "1" on every call; tye is sent as type.
     */
    public void LocationList(int pageNumber,String tye, String key, final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("my", "1")
                .add("type", tye)
                .add("pageLimit", "15")
                .add("searchParam", key)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LOCATIONLIST, "location/list",false,callback);
    }

    public void UserDetail(String id, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.USERDETAIL, "user/detail",true,callback);
    }

    /**
     * dailytcate is sent as categorySmallId, customerid as linkmanId, dailyGap as duration and
     * dailyContent as desc. expence goes as amount, and uploadImage as a single "img[]" entry.
     */
    public void DailyCreate(String dailytcate, String customerid, String companyid, String locationid, String dailyTime, String dailyGap,
                            String score, String dailyContent, String uploadImage,String expence, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("categorySmallId", dailytcate)
                .add("linkmanId", customerid)
                .add("companyId", companyid)
                .add("locationId", locationid)
                .add("date", dailyTime)
                .add("duration", dailyGap)
                .add("score", score)
                .add("img[]", uploadImage)
                .add("desc", dailyContent)
                .add("amount",expence)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DAILYCREATY, "daily/create",true,callback);
    }

    public void CarDetail(String id, final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARDETAIL, "car/detail",true,callback);
    }

    /**
     * sd is sent as date, my as creatorId and tab as current, with 15 entries per page.
     */
    public void CarUseListList( int pageNumber, String sd, String my, String carid,  String tab, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("date", sd)
                .add("creatorId", my)
                .add("carId", carid)
                .add("current", tab)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARUSELIST, "carUse/list",false,callback);
    }

    public void CarBespeakListList( String carid, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("carId", carid)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARBESPEAKLIST, "carBespeak/list",false,callback);
    }
    /**
     * The order of fields in the form does not matter to the keys: stime becomes startTime, etime
     * becomes endTime and desc becomes reason.
     */
    public void CarBespeakApply( String carid, String stime, String etime, String desc, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("endTime", etime)
                .add("startTime", stime)
                .add("reason", desc)
                .add("carId", carid)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARBESPEAKAPPLY, "carBespeak/create"  ,true,callback);
    }

    /**
     * setime is sent as endExpectTime; unlike CarBespeakApply, no start time is part of the form.
     */
    public void CarStartApply(String carid, String setime, String content, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("endExpectTime", setime)
                .add("reason", content)
                .add("carId", carid)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARSTARTAPPLY, "carUse/create",true,callback);
    }
    /**
     * do_id is sent as userId and len as kilometre, reported as CARFINISHAPPLY.
     */
    public void CarEndApply( String carid, String do_id, String len, String addr, String remark, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("userId", do_id)
                .add("kilometre", len)
                .add("address", addr)
                .add("carId", carid)
                .add("remark", remark)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARFINISHAPPLY, "carUse/end",true,callback);
    }

    /**
     * Posted to carWash/create and reported under the CATDOCLEAN constant.
     */
    public void CarDoClean( String carid, String date, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("date", date)
                .add("carId", carid)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CATDOCLEAN, "carWash/create",true,callback);
    }
    public void CarWashList(int pageNumber, String date, String my, String carid, final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .add("date", date)
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("creatorId", my)
                .add("carId", carid)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARWASHLIST, "carWash/list",false,callback);
    }
    public void CarMaintainList(int pageNumber, String date, String my, String carid, final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .add("date", date)
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("creatorId", my)
                .add("carId", carid)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARMAINTAINLIST, "carMaintain/list",false,callback);
    }
    /**
     * Same fields as CarWashList and CarMaintainList, except that my is sent as userId rather than
     * creatorId.
     */
    public void CarAccidentList(int pageNumber, String date, String my, String carid, final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .add("date", date)
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("userId", my)
                .add("carId", carid)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARACCIDENTLIST, "carAccident/list",false,callback);
    }

    /**
     * reason is sent as desc and img as a single "photo[]" entry.
     */
    public void CarAccCreate( String carid, String date, String reason, String img, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("carId", carid)
                .add("desc", reason)
                .add("photo[]", img)
                .add("date", date)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARACCCREATE, "carAccident/create"  ,true,callback);
    }

    /**
     * Same key mapping as DailyCreate plus id; here the type argument supplies categorySmallId.
     */
    public void DailyUpdate(String id, String type, String customerid, String companyid,String locationid, String dailyTime, String dailyGap,
                            String score, String dailyContent,String uploadImage,String expence, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .add("categorySmallId", type)
                .add("linkmanId", customerid)
                .add("companyId", companyid)
                .add("locationId", locationid)
                .add("date", dailyTime)
                .add("duration", dailyGap)
                .add("score", score)
                .add("desc", dailyContent)
                .add("img[]", uploadImage)
                .add("amount",expence)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DAILYUPDATE, "daily/update",true,callback);
    }

    /**
     * This and DianZan post the same relationId and relationType pair, to thumbsup/list and
     * thumbsup/create respectively.
     */
    public void ZanList(String id, String relat, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("relationId", id)
                .add("relationType", relat)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.ZANLIST, "thumbsup/list",false,callback);
    }

    public void DailyScoreList(String id, final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .add("dailyId", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DAILYSCORELIST, "dailyScore/list",false,callback);
    }
    public void DianZan( String relationId, String relationType, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("relationId", relationId)
                .add("relationType", relationType)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DIANZAN, "thumbsup/create",false,callback);
    }

    /**
     * type is sent as the support field of a new daily score entry.
     */
    public void SupportComment( String dailyId, String content, String type,  final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("dailyId", dailyId)
                .add("content", content)
                .add("support", type)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.COMMENTSUPPORT, "dailyScore/create",false,callback);
    }

    public void Comment( String relationId, String commentId, String relationType, String content, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("relationId", relationId)
                .add("commentId", commentId)
                .add("relationType", relationType)
                .add("content", content)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.COMMENT, "comment/create",true,callback);
    }
    /**
     * Sends the same three identifiers as Comment but without content.
     */
    public void CommentDrop( String relationId, String commentId, String relationType, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("relationId", relationId)
                .add("commentId", commentId)
                .add("relationType", relationType)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.COMMENTDROP, "comment/drop",true,callback);
    }

    public void CommentList(String relationId, String relationType, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("relationId", relationId)
                .add("relationType", relationType)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.COMMENTLIST, "comment/list",false,callback);
    }

    public void GroupListMy(final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.GROUPLISTMY, "group/listMy",true,callback);
    }
    /**
     * key1 is sent as searchId, key2 as searchUserId, key3 as searchLinkmanId, key7 as
     * linkmanName, key8 as companyId and parent as my. type1 and type2 go as the cate and type
     * filters, key9 as pageType, and dateS and dateE bound the date range. Unlike most list calls
     * here, it shows loading.
     */
    public void ReimburseList( int pageNumber, String key1, String key2, String key3,String key7, String key8,String parent,String type1,   String type2, String dateS, String dateE, String key9, String tab, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("searchId", key1)
                .add("searchDateStart", dateS)
                .add("searchDateEnd", dateE)
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("pageType", key9)
                .add("pageTab", tab)
                .add("searchUserId", key2)
                .add("searchLinkmanId", key3)
                .add("linkmanName", key7)
                .add("companyId", key8)
                .add("my", parent)
                .add("searchReimburseCateId", type1)
                .add("searchReimburseTypeId", type2)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.REIMBURSELIST, "reimburse/listMobile",true,callback);
    }
    public void BusinessList(final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.BUSINESSLIST, "business/list",false,callback);
    }

    /**
     * This and ReimburseCate post the same empty form to reimburseCate/list. They differ only in
     * request type, REIMBURSECATELIST versus REIMBURSECATE, and in whether sendReq() fires, so
     * their replies reach the listener as different types.
     */
    public void ReimburseCateList(final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.REIMBURSECATELIST, "reimburseCate/list",false,callback);
    }

    /**
     * Paired with ReimburseType in the same way: same endpoint and reimburseCateId key, but a
     * different request type and loading flag.
     */
    public void ReimburseTypeList( String typeid,  final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("reimburseCateId", typeid)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.REIMBURSETYPELIST, "reimburseType/list",false,callback);
    }
    /**
     * parentId is sent as businessId.
     */
    public void KindLargeList(String parentId,final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("businessId", parentId)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.KINDLARGELIST, "kindLarge/list",false,callback);
    }
    /**
     * parentId is sent as kindLargeId.
     */
    public void KindSmallList(String parentId, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("kindLargeId", parentId)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.KINDSMALLLIST, "kindSmall/list",false,callback);
    }

    /**
     * The REIMSTANDLIST type is served from the reimSubsidy/list path.
     */
    public void ReimStandList(final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.REIMSTANDLIST, "reimSubsidy/list",false,callback);
    }

    /**
     * key1 to key11 map in order to businessId, reimburseTypeId, kindSmallId, linkmanId, a single
     * "date[]" entry, total, standard, traffic, hotel, account and remark.
     */
    public void ReimburseCreate( String key1, String key2, String key3, String key4, String key5, String key6,
                                 String key7,String key8,String key9,String key10,String key11, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("businessId", key1)
                .add("reimburseTypeId", key2)
                .add("kindSmallId", key3)
                .add("linkmanId", key4)
                .add("date[]", key5)
                .add("total", key6)
                .add("standard", key7)
                .add("traffic", key8)
                .add("hotel", key9)
                .add("account", key10)
                .add("remark", key11)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.REIMBURSECREATE, "reimburse/create"  ,true,callback);
    }

    /**
     * Same mapping as ReimburseCreate, with id added first.
     */
    public void ReimburseUpdate(String id, String key1, String key2, String key3, String key4, String key5, String key6,
                                String key7,String key8,String key9,String key10,String key11, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .add("businessId", key1)
                .add("reimburseTypeId", key2)
                .add("kindSmallId", key3)
                .add("linkmanId", key4)
                .add("date[]", key5)
                .add("total", key6)
                .add("standard", key7)
                .add("traffic", key8)
                .add("hotel", key9)
                .add("account", key10)
                .add("remark", key11)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.REIMBURSEUPDATE, "reimburse/update"  ,true,callback);
    }
    public void ReimburseDrop(String id,  final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.REIMBURSEDROP, "reimburse/drop",true,callback);
    }
    /**
     * agree is sent as adopt, type as adoptType and desc as opinion.
     */
    public void ReimburseAdopt( String id, String agree, String type, String desc, final ResponseCallback callback ){
        formBody = new FormBody.Builder()
                .add("id", id)
                .add("adopt", agree)
                .add("adoptType", type)
                .add("opinion", desc)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.REIMBURSEADOPT, "reimburse/adopt",true,callback);
    }
    public void RankingDetail(final ResponseCallback callback  ) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.RANKINGDETAIL    , "ranking/detail",false,callback);
    }
    /**
     * id is sent as the ranking type.
     */
    public void Rankinglist( String id, final ResponseCallback callback  ) {
        formBody = new FormBody.Builder()
                .add("type", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.RANKINGLIST    , "ranking/list",true,callback);
    }
    public void TimeWallDrop( String id, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.TIMEWALLDROP  , "timeWall/drop",true,callback);
    }
    public void CarInsuranceList(  String carid, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("carId", carid)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARINSURANCELIST    , "carInsurance/list",false,callback);
    }
    public void CarAnnualList( String carid, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("carId", carid)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARANNUALLIST    , "carAnnual/list",false,callback);
    }

    public void CarInsuranceDetail( String id, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARINSURANCEDETAIL    , "carInsurance/detail",true,callback);
    }
    public void CarMaintainDetail( String id, final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARMAINTAINDETAIL    , "carMaintain/detail",true,callback);
    }
    public void RankingListType(final ResponseCallback callback  ) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.RANKINGLISTTYPE  , "ranking/listType",false,callback);
    }
    public void DailyScoreBadge(final ResponseCallback callback  ) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DAILYSCOREBADGE  , "dailyScore/badge",false,callback);
    }

    public void ApplyTypeList(final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.APPLYTYPELIST, "applyType/list",false,callback);
    }

    /**
     * Arguments do not follow key order. key1 is applyTypeId, key2 desc, key3 a single
     * "adoptorId[]" entry, key4 linkmanId, key5 account and key6 money.
     */
    public void ApplyCreate( String key1, String key2, String key3, String key4, String key5, String key6,
                             final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("applyTypeId", key1)
                .add("desc", key2)
                .add("linkmanId", key4)
                .add("account", key5)
                .add("money", key6)
                .add("adoptorId[]", key3)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.APPLYCREATE, "apply/create"  ,true,callback);
    }

    /**
     * Same mapping as ApplyCreate, plus id.
     */
    public void ApplyUpdate(String id, String key1, String key2, String key3, String key4, String key5, String key6,
                             final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("applyTypeId", key1)
                .add("id", id)
                .add("desc", key2)
                .add("linkmanId", key4)
                .add("account", key5)
                .add("money", key6)
                .add("adoptorId[]", key3)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.APPLYUPDATE, "apply/update"  ,true,callback);
    }
    /**
     * idd is sent as searchId, my as searchCreatorId, linkman as searchLinkmanId and type as
     * searchApplyTypeId; start and end bound the search.
     */
    public void ApplyList( int pageNumber, String tab, String idd,
                           String start, String end, String my, String linkman, String type,
                          final ResponseCallback callback) {
        formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("pageTab", tab)
                .add("searchId", idd)
                .add("searchStart", start)
                .add("searchEnd", end)
                .add("searchCreatorId", my)
                .add("searchLinkmanId", linkman)
                .add("searchApplyTypeId", type)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.APPLYLIST, "apply/list"  ,false,callback);
    }

    /**
     * applyId is the single "applyId[]" entry sent alongside id.
     */
    public void ApplyDrop( String id, String applyId, final ResponseCallback callback  ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .add("applyId[]", applyId)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.APPLYDROP  , "apply/drop",true,callback);
    }

    public void ApplyDetail( String id,  final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.APPLYDETAIL    , "apply/detail",false,callback);
    }

    /**
     * Same two fields as ApplyDrop, posted to apply/adopt under APPLYADOPT.
     */
    public void ApplyAdopt(String id, String applyId, final ResponseCallback callback  ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .add("applyId[]", applyId)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.APPLYADOPT  , "apply/adopt",true,callback);
    }


    public void ScoreStandard( final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.SCORESTANDARD, "dailyScoreStandard/getStandardByGroup",true,callback);
    }

    /*
    获取报销类别接口
     */
    public void ReimburseCate( final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.REIMBURSECATE, "reimburseCate/list",true,callback);
    }

    /*
    报销子类别接口
     */

    public void ReimburseType(String cateId, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("reimburseCateId", cateId)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.REIMBURSETYPE, "reimburseType/list",true,callback);
    }

    /*
    审核者列表
     */
    public void ListAdoptorUp( int pageNumber, String key, String type, final ResponseCallback callback ) {
        // type is sent as given next to the paging fields, 15 per page, without the loading
        // callback.
        formBody = new FormBody.Builder()
                .add("searchParam", key)
                .add("pageNumber", pageNumber+"")
                .add("pageLimit", "15")
                .add("type", type)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.LISTADOPTORUP, "user/listAdoptorUp",false,callback);
    }
    public void DataTypeList(  final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.DATATYPELIST, "dataType/list",true,callback);
    }
    /**
     * Cancels a car booking through carBespeak/drop, reported as CARBESPEAKDROP.
     */
    public void CancelOrder(String id, final ResponseCallback callback ) {
        formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        sendRequest(formBody, Constant.HTTP_TYPE.CARBESPEAKDROP, "carBespeak/drop",true,callback);
    }

    /**
     * Each string in types becomes one "type[]" entry, in order, so Bubble(cb, "a", "b") sends
     * type[]=a&type[]=b. With no types the form is empty. The callback comes first because the
     * varargs parameter must be last.
     */
    public void Bubble(ResponseCallback callback, String ...types) {

        FormBody.Builder builder = new FormBody.Builder();
        // An explicit null array for types throws here, before any request is built.
        for(String type: types){
            builder.add("type[]",type);
        }
        formBody = builder.build();

        sendRequest(formBody, Constant.HTTP_TYPE.BUBBLE, "bubble",true,callback);
    }
}
