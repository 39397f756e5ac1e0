/*
 * Declares the Retrofit contract for the app's backend. Each method maps one relative POST path to
 * an RxJava Observable that parses the response body into a bean. Arguments travel in the URL
 * query string through @Query, except login and password change, which send a form-encoded body.
 * The interface holds no state and needs no call order of its own. Retrofit generates the
 * implementation, and each request is sent only when its Observable is subscribed.
 */
package cn.cydevex.bbm.httputil;

import cn.cydevex.bbm.adapter.task.TaskStepListBean;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.bean.GroupListMyBean;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.bean.NoticeListBean;
import cn.cydevex.bbm.bean.RankListBean;
import cn.cydevex.bbm.bean.RankListTypeBean;
import cn.cydevex.bbm.bean.RankingDetailBean;
import cn.cydevex.bbm.bean.TimeWallListBean;
import cn.cydevex.bbm.bean.UserDetailBean;
import cn.cydevex.bbm.bean.UserDptListBean;
import cn.cydevex.bbm.bean.car.AccidentListBean;
import cn.cydevex.bbm.bean.car.CarAddressListBean;
import cn.cydevex.bbm.bean.car.CarBespeakListBean;
import cn.cydevex.bbm.bean.car.CarDetailBean;
import cn.cydevex.bbm.bean.car.CarLicenseListBean;
import cn.cydevex.bbm.bean.car.CarListBean;
import cn.cydevex.bbm.bean.car.CarMaintainListBean;
import cn.cydevex.bbm.bean.car.CarUseListBean;
import cn.cydevex.bbm.bean.car.CarViolateBean;
import cn.cydevex.bbm.bean.car.CarWashListBean;
import cn.cydevex.bbm.bean.circle.CircleTagBean;
import cn.cydevex.bbm.bean.common.CompanyListBean;
import cn.cydevex.bbm.bean.common.SunDetailBean;
import cn.cydevex.bbm.bean.contacts.ColleagueListBean;
import cn.cydevex.bbm.bean.contacts.ContactsListBean;
import cn.cydevex.bbm.bean.daily.DailyDetailBean;
import cn.cydevex.bbm.bean.daily.GroupListBobbleBean;
import cn.cydevex.bbm.bean.daily.TodayDurationBean;
import cn.cydevex.bbm.bean.data.DailyDurationBean;
import cn.cydevex.bbm.bean.info.MsgListBean;
import cn.cydevex.bbm.bean.info.MsgTypeBean;
import cn.cydevex.bbm.bean.info.TagStatisBean;
import cn.cydevex.bbm.bean.reimburse.BusinessListBean;
import cn.cydevex.bbm.bean.reimburse.CashFundDetailBean;
import cn.cydevex.bbm.bean.reimburse.CashStandbyBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseDetailBean;
import cn.cydevex.bbm.bean.reimburse.TickReimDetailBean;
import cn.cydevex.bbm.bean.reimburse.TicketReimListBean;
import cn.cydevex.bbm.bean.set.PushStateBean;
import cn.cydevex.bbm.bean.task.CalendarHintDateBean;
import cn.cydevex.bbm.bean.task.CompanyExisitListBean;
import cn.cydevex.bbm.bean.task.TaskCreateResultBean;
import cn.cydevex.bbm.bean.task.TaskDatesBean;
import cn.cydevex.bbm.bean.task.TaskDetailBean;
import cn.cydevex.bbm.bean.task.TaskDynamicBean;
import cn.cydevex.bbm.bean.task.TaskExeDetailBean;
import cn.cydevex.bbm.bean.task.TaskExecutorListBean;
import cn.cydevex.bbm.bean.task.TaskListBean;
import cn.cydevex.bbm.bean.task.TaskPeriodBean;
import cn.cydevex.bbm.bean.task.TaskTypeBean;
import cn.cydevex.bbm.bean.task.TaskUnreadBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path is relative, so it resolves against the base URL the Retrofit instance was built
 * with; a leading slash would replace the base URL's own path segments instead of appending to
 * them. Each returned Observable is cold: nothing is sent at creation, and each new subscription
 * sends the request again.
 */
public interface ApiService {

    //公共接口
    @POST("verificationCode")
    Observable<LoginBean> getPSDcode(@Query("mobile") String mobile, @Query("type") String type);

    @POST("tag/list")
    Observable<CircleTagBean> getCircleTagBean(@Query("upperId") String upperId, @Query("type") String type);


    //登录
    @FormUrlEncoded
    @POST("login")
    Observable<LoginBean> getLogin(@Field("username") String userName, @Field("password") String password);

    /**
     * Only the code is sent, so nothing in this call ties it to the mobile number passed to
     * getPSDcode.
     */
    @POST("verificationCode/login")
    Observable<LoginBean> codeLogin(@Query("code") String code);

    @FormUrlEncoded
    @POST("user2/modifyPassword")
    Observable<BaseBackBean> changePsd(@Field("newPassword") String newPassword, @Field("confirmPassword") String confirmPassword);

    //排行榜
    @POST("ranking/list")
    Observable<RankListBean> getRankList(@Query("type") String type, @Query("date") String date,
                                         @Query("userDepartmentId") String userDepartmentId, @Query("period") String period);

    /**
     * Unlike getRankList, this call sends no type, date, department or period, so every call
     * produces an identical request.
     */
    @POST("ranking/listType")
    Observable<RankListTypeBean> getRankListType();

    /**
     * Sends only date and userDepartmentId, without the type and period that getRankList adds; a
     * null department is left out of the query.
     */
    @POST("ranking/detail")
    Observable<RankingDetailBean> GetRankDetail(@Query("date") String date,
                                                @Query("userDepartmentId") String userDepartmentId);

    //报销接口
    @POST("reim/create")
    Observable<BaseBackBean> reimCreate(@Query("type") String type,
                                        @Query("businessId") String businessId,
                                        @Query("reimCate2Id") String reimCate2Id,
                                        @Query("reimCate3Id") String reimCate3Id,
                                        @Query("linkmanId") String linkmanId,
                                        @Query("sum") String sum,
                                        @Query("lodging") String lodging,
                                        @Query("traffic") String traffic,
                                        @Query("subsidy") String subsidy,
                                        @Query("date[]") String dates,
                                        @Query("account") String account,
                                        @Query("adoptorId[]") String adoptorIds,
                                        @Query("remark") String remark);

    /**
     * Takes the same thirteen values as reimCreate, in the same order, with id in front. Every
     * argument is a String, so swapping two adjacent arguments still compiles and sends values
     * under the wrong keys. date[] and adoptorId[] are single Strings, so each yields exactly one
     * query entry; Retrofit would only repeat the key for an array or Iterable.
     */
    @POST("reim/modify")
    Observable<BaseBackBean> ReimModify(@Query("id") String id,
                                        @Query("type") String type,
                                        @Query("businessId") String businessId,
                                        @Query("reimCate2Id") String reimCate2Id,
                                        @Query("reimCate3Id") String reimCate3Id,
                                        @Query("linkmanId") String linkmanId,
                                        @Query("sum") String sum,
                                        @Query("lodging") String lodging,
                                        @Query("traffic") String traffic,
                                        @Query("subsidy") String subsidy,
                                        @Query("date[]") String dates,
                                        @Query("account") String account,
                                        @Query("adoptorId[]") String adoptorIds,
                                        @Query("remark") String remark);

    /**
     * A null name is omitted entirely rather than sent as an empty value.
     */
    @POST("business/list")
    Observable<BusinessListBean> BussinessList(@Query("name") String name);

    /**
     * Parses into the same BusinessListBean type as BussinessList despite the different path.
     * businessId and upperId are each dropped when null.
     */
    @POST("reimCate/list")
    Observable<BusinessListBean> ReimCateList(@Query("businessId") String businessId,
                                              @Query("upperId") String upperId);

    /**
     * pageNumber and pageLimit are primitive ints, so they are always sent; page 2 with 20 rows
     * gives pageNumber=2&pageLimit=20. Every other filter is a String that is dropped when null,
     * so one method covers any mix of filters. Passing only type leaves just three keys in the
     * query.
     */
    @POST("reim/list")
    Observable<TicketReimListBean> ReimList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                            @Query("type") String type,
                                            @Query("pageTab") String pageTab,
                                            @Query("id") String id,
                                            @Query("state") String state,
                                            @Query("linkmanName") String linkmanName,
                                            @Query("companyId") String companyId,
                                            @Query("businessId") String businessId,
                                            @Query("reimCate1Id") String reimCate1Id,
                                            @Query("reimCate2Id") String reimCate2Id,
                                            @Query("reimCate3Id") String reimCate3Id,
                                            @Query("valid") String valid,
                                            @Query("creatorId") String creatorId,
                                            @Query("createStart") String createStart,
                                            @Query("createEnd") String createEnd);

    /**
     * Uses the same paging rule as ReimList. sumMin and sumMax are Strings, so the range reaches
     * the server exactly as the caller formats it, with no numeric parsing or ordering check here.
     */
    @POST("fund/list")
    Observable<CashStandbyBean> FundList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                         @Query("pageTab") String pageTab,
                                         @Query("id") String id,
                                         @Query("state") String state,
                                         @Query("valid") String valid,
                                         @Query("creatorId") String creatorId,
                                         @Query("adoptorId1") String adoptorId1,
                                         @Query("adoptorId2") String adoptorId2,
                                         @Query("payorId") String payorId,
                                         @Query("sumMin") String sumMin,
                                         @Query("sumMax") String sumMax,
                                         @Query("createStart") String createStart,
                                         @Query("createEnd") String createEnd);


    /**
     * Reads reim/detail into TickReimDetailBean, while getReimburseDetail reads reimburse/detail
     * into a different bean. Both take only an id, but they are separate endpoints with separate
     * response types.
     */
    @POST("reim/detail")
    Observable<TickReimDetailBean> ReimDetail(@Query("id") String id);

    /**
     * The path is reimburse, not reim, so this id goes to a different endpoint from ReimDetail and
     * ReimList.
     */
    @POST("reimburse/detail")
    Observable<ReimburseDetailBean> getReimburseDetail(@Query("id") String id);

    /**
     * The fund counterpart of ReimDetail, parsed into CashFundDetailBean.
     */
    @POST("fund/detail")
    Observable<CashFundDetailBean> FundDetail(@Query("id") String id);

    /**
     * Besides id and remark, it resends date[], type, businessId, reimCate2Id, linkmanId and
     * subsidy, so these values travel with the adopt1 call. date[] again yields one query entry,
     * and any null value is left out.
     */
    @POST("reim/adopt1")
    Observable<BaseBackBean> ReimAdopt1(@Query("id") String id,
                                        @Query("date[]") String date,
                                        @Query("type") String type,
                                        @Query("businessId") String businessId,
                                        @Query("reimCate2Id") String reimCate2Id,
                                        @Query("linkmanId") String linkmanId,
                                        @Query("subsidy") String subsidy,
                                        @Query("remark") String remark);

    /**
     * The fund counterpart of ReimAdopt1 carries only id and remark, so no other field of the
     * entry is sent with it.
     */
    @POST("fund/adopt1")
    Observable<BaseBackBean> FundAdopt1(@Query("id") String id,
                                        @Query("remark") String remark);

    /**
     * dropReason travels in the query string, so Retrofit percent-encodes its spaces and non-ASCII
     * text; a null reason omits the key.
     */
    @POST("reim/drop")
    Observable<BaseBackBean> ReimDrop(@Query("id") String id,
                                      @Query("dropReason") String dropReason);

    /**
     * Takes the same two parameters as ReimDrop, sent to the fund path.
     */
    @POST("fund/drop")
    Observable<BaseBackBean> FundDrop(@Query("id") String id,
                                      @Query("dropReason") String dropReason);

    /**
     * The order here is sum, account, remark, adoptorId, while FundModify uses id, account,
     * remark, sum, adoptorId. Since all of these are Strings, the compiler will not catch
     * arguments placed in one method's order when calling the other.
     */
    @POST("fund/create")
    Observable<BaseBackBean> FundCreate(@Query("sum") String sum,
                                        @Query("account") String account,
                                        @Query("remark") String remark,
                                        @Query("adoptorId[]") String adoptorId);

    /**
     * sum sits fourth here but first in FundCreate. adoptorId[] is a single String and gives one
     * query entry.
     */
    @POST("fund/modify")
    Observable<BaseBackBean> FundModify(@Query("id") String id,
                                        @Query("account") String account,
                                        @Query("remark") String remark,
                                        @Query("sum") String sum,
                                        @Query("adoptorId[]") String adoptorId);

    //时间墙相关
    @POST("message/list")
    Observable<MsgListBean> MsgList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                    @Query("messageTypeId") String messageTypeId);

    /**
     * messageTypeId uses the same key as the MsgList filter; either id is omitted if null.
     */
    @POST("message/read")
    Observable<BaseBackBean> ReadMsg(@Query("messageId") String messageId,
                                     @Query("messageTypeId") String messageTypeId);

    /**
     * Takes no arguments, so the request never varies.
     */
    @POST("group/listMy")
    Observable<GroupListMyBean> GroupListMy();

    /**
     * score is a String, so the server receives the caller's own formatting of it.
     */
    @POST("group/listWithBubble")
    Observable<GroupListBobbleBean> GroupListBubble(@Query("score") String score);

    /**
     * Sends only the id of the entry.
     */
    @POST("timeWall/drop")
    Observable<BaseBackBean> TimaWallDrop(@Query("id") String id);

    /**
     * Posts to the same timeWall/list path as TimeWallList, adding date bounds and tags[]. With
     * dateMin, dateMax and tags all null, it sends exactly the query TimeWallList would for the
     * same page and belongerId.
     */
    @POST("timeWall/list")
    Observable<TimeWallListBean> GetTimeWallList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                                 @Query("belongerId") String belongerId,
                                                 @Query("dateMin") String dateMin,
                                                 @Query("dateMax") String dateMax,
                                                 @Query("tags[]") String tags);

    /**
     * Sends the same request as GetTimeWallList called with null dateMin, dateMax and tags.
     */
    @POST("timeWall/list")
    Observable<TimeWallListBean> TimeWallList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                              @Query("belongerId") String belongerId);

    /**
     * pageTab and searchParam are dropped when null. Retrofit percent-encodes searchParam, so
     * spaces and non-ASCII search text are escaped automatically.
     */
    @POST("linkman/list")
    Observable<ContactsListBean> LinkManList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                             @Query("pageTab") String pageTab,
                                             @Query("searchParam") String searchParam);

    /**
     * Unlike LinkManList, this call sends no paging keys, only the department filter.
     */
    @POST("user/list")
    Observable<ColleagueListBean> UserList(@Query("userDepartmentId") String userDepartmentId);

    /**
     * Parses a timeWall/detail response into SunDetailBean.
     */
    @POST("timeWall/detail")
    Observable<SunDetailBean> getSunDetail(@Query("id") String id);

    /**
     * Sends only the relationId and relationType pair, with no content.
     */
    @POST("thumbsup/create")
    Observable<BaseBackBean> Dianzan(@Query("relationId") String relationId,
                                     @Query("relationType") String relationType);

    /**
     * Sends commentId along with the same relationId and relationType pair that Comment and
     * Dianzan use.
     */
    @POST("comment/drop")
    Observable<BaseBackBean> CommentDrop(@Query("relationId") String relationId,
                                         @Query("commentId") String commentId,
                                         @Query("relationType") String relationType);

    /**
     * content travels in the query string, so Retrofit percent-encodes it. commentId is left out
     * when null.
     */
    @POST("comment/create")
    Observable<BaseBackBean> Comment(@Query("relationId") String relationId,
                                     @Query("commentId") String commentId,
                                     @Query("relationType") String relationType,
                                     @Query("content") String content);

    /**
     * open is a String, so the caller chooses its text form. Each request carries one pushTypeId
     * and open pair.
     */
    @POST("pushSwitch/switch")
    Observable<BaseBackBean> PushSet(@Query("pushTypeId") String pushTypeId,
                                     @Query("open") String open);

    /**
     * Takes no arguments and returns PushStateBean for the pushSwitch group.
     */
    @POST("pushSwitch/list")
    Observable<PushStateBean> PushState();

    /**
     * Takes no arguments, so every call sends the same request.
     */
    @POST("userDepartment/listSimple")
    Observable<UserDptListBean> UsrDptList();

    /**
     * Sends only the user id.
     */
    @POST("user/detail")
    Observable<UserDetailBean> UserDetail(@Query("id") String id);


    //车相关接口
    @POST("car/list")
    Observable<CarListBean> CarList();

    /**
     * Takes no arguments.
     */
    @POST("carAddress/list")
    Observable<CarAddressListBean> CarAddressList();

    /**
     * Sends only the car id.
     */
    @POST("car/detail")
    Observable<CarDetailBean> CarDetail(@Query("id") String id);

    /**
     * Paging is always sent, while name is dropped when null.
     */
    @POST("carLicense/list")
    Observable<CarLicenseListBean> CarLincense(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                               @Query("name") String name);

    /**
     * Filters by carId alone and sends no paging keys, unlike the other car lists.
     */
    @POST("carBespeak/list")
    Observable<CarBespeakListBean> CarOrderList(@Query("carId") String carId);

    /**
     * Paging is always sent, and date, creatorId and carId are each dropped when null.
     * CarMaintainList uses the same three filters, while CarAccidentList adds userId and
     * CarUseList adds current.
     */
    @POST("carWash/list")
    Observable<CarWashListBean> CarCleanList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                             @Query("date") String date,
                                             @Query("creatorId") String creatorId,
                                             @Query("carId") String carId);

    /**
     * Uses the CarCleanList filters plus userId, and each null is dropped.
     */
    @POST("carAccident/list")
    Observable<AccidentListBean> CarAccidentList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                                 @Query("date") String date,
                                                 @Query("creatorId") String creatorId,
                                                 @Query("carId") String carId,
                                                 @Query("userId") String userId);

    /**
     * current is a String, so its text form is whatever the caller passes.
     */
    @POST("carUse/list")
    Observable<CarUseListBean> CarUseList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                          @Query("date") String date,
                                          @Query("creatorId") String creatorId,
                                          @Query("carId") String carId,
                                          @Query("current") String current);

    /**
     * Uses the same filter keys as CarCleanList, sent to the carMaintain path.
     */
    @POST("carMaintain/list")
    Observable<CarMaintainListBean> CarMaintainList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                                    @Query("date") String date,
                                                    @Query("creatorId") String creatorId,
                                                    @Query("carId") String carId);

    /**
     * Has the largest car filter set: eight optional Strings after paging. It filters on a
     * dateStart/dateEnd range instead of the single date used by the other car lists.
     */
    @POST("carViolate/list")
    Observable<CarViolateBean> CarViolate(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                          @Query("carId") String carId,
                                          @Query("violatorId") String violatorId,
                                          @Query("creatorId") String creatorId,
                                          @Query("adoptorId") String adoptorId,
                                          @Query("status") String status,
                                          @Query("dateStart") String dateStart,
                                          @Query("dateEnd") String dateEnd,
                                          @Query("reason") String reason);

    /**
     * Sends the same date and carId keys that CarCleanList accepts as filters.
     */
    @POST("carWash/create")
    Observable<BaseBackBean> CarDoClean(@Query("date") String date,
                                        @Query("carId") String carId);

    /**
     * Sends only the id.
     */
    @POST("carViolate/deal")
    Observable<BaseBackBean> CarViolateDeal(@Query("id") String id);


    //任务相关接口

    @POST("taskType/list")
    Observable<TaskTypeBean> TaskTypeList(@Query("userDepartmentId") String userDepartmentId);

    /**
     * Takes no arguments; the key taskPeriodId also appears as a parameter of TaskList2 and
     * CreateTask.
     */
    @POST("taskPeriod/list")
    Observable<TaskPeriodBean> TaskPeriodList();

    /**
     * Sends no paging or search keys, while CompanyList pages and accepts searchParam.
     */
    @POST("company/listExistInTask")
    Observable<CompanyExisitListBean> CompanyExistList();

    /**
     * Paging is always sent, and searchParam is dropped when null and percent-encoded otherwise.
     */
    @POST("company/list")
    Observable<CompanyListBean> CompanyList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                            @Query("searchParam") String searchParam);

    /**
     * Two int paging values are always present, followed by eleven optional String filters. Each
     * null filter is omitted, so passing pageNumber 1, pageLimit 10 and only pageTab produces a
     * three-key query.
     */
    @POST("task/list")
    Observable<TaskListBean> TaskList2(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                       @Query("pageType") String pageType,
                                       @Query("pageTab") String pageTab,
                                       @Query("creatorId") String creatorId,
                                       @Query("adoptorId") String adoptorId,
                                       @Query("executorId") String executorId,
                                       @Query("start") String start,
                                       @Query("end") String end,
                                       @Query("userDepartmentId") String userDepartmentId,
                                       @Query("taskTypeId") String taskTypeId,
                                       @Query("taskPeriodId") String taskPeriodId,
                                       @Query("companyId") String companyId);

    /**
     * valid and done are Strings, so flag values reach the server in whatever text the caller
     * supplies; null filters are omitted.
     */
    @POST("taskExecutor/list")
    Observable<TaskExecutorListBean> TaskExecutorList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                                      @Query("pageTab") String pageTab,
                                                      @Query("taskId") String taskId,
                                                      @Query("executorId") String executorId,
                                                      @Query("valid") String valid,
                                                      @Query("date") String date,
                                                      @Query("start") String start,
                                                      @Query("end") String end,
                                                      @Query("userDepartmentId") String userDepartmentId,
                                                      @Query("taskTypeId") String taskTypeId,
                                                      @Query("done") String done);

    /**
     * Reads taskHistory/list for a single taskId.
     */
    @POST("taskHistory/list")
    Observable<TaskDynamicBean> TaskDynamic(@Query("taskId") String taskId);

    /**
     * TaskStepList and TaskStepDateList share the taskPhase/list path. Retrofit drops a null key,
     * so calling this with a null executorId sends the same request as TaskStepDateList.
     */
    @POST("taskPhase/list")
    Observable<TaskStepListBean> TaskStepList(@Query("taskId") String taskId,
                                              @Query("executorId") String executorId);

    /**
     * Sends only taskId to the same taskPhase/list path.
     */
    @POST("taskPhase/list")
    Observable<TaskStepListBean> TaskStepDateList(@Query("taskId") String taskId);

    /**
     * Takes the same taskId and executorId pair that ExecutorDrop sends.
     */
    @POST("taskExecutor/detail")
    Observable<TaskExeDetailBean> TaskExeDetail(@Query("taskId") String taskId,
                                                @Query("executorId") String executorId);

    /**
     * Sends only the task id.
     */
    @POST("task/detail")
    Observable<TaskDetailBean> TaskDetail(@Query("id") String id);

    /**
     * Sends adopt, dropReason and calculateType together; dropReason is omitted when null.
     */
    @POST("task/adopt")
    Observable<BaseBackBean> TaskAdopt(@Query("id") String id,
                                       @Query("adopt") String adopt,
                                       @Query("dropReason") String dropReason,
                                       @Query("calculateType") String calculateType);

    /**
     * Shares dropReason and calculateType with TaskAdopt but sends no adopt value.
     */
    @POST("task/drop")
    Observable<BaseBackBean> TaskDrop(@Query("id") String id,
                                      @Query("dropReason") String dropReason,
                                      @Query("calculateType") String calculateType);

    /**
     * Identifies the target by the taskId and executorId pair rather than a single id.
     */
    @POST("taskExecutor/drop")
    Observable<BaseBackBean> ExecutorDrop(@Query("taskId") String taskId,
                                          @Query("executorId") String executorId);

    /**
     * The only create call in this interface whose result is not BaseBackBean. executorId[] is a
     * single String, giving one query entry. title and desc go in the query string and are
     * percent-encoded.
     */
    @POST("task/create")
    Observable<TaskCreateResultBean> CreateTask(@Query("executorId[]") String executorId,
                                                @Query("adoptorId") String adoptorId,
                                                @Query("companyId") String companyId,
                                                @Query("taskPeriodId") String taskPeriodId,
                                                @Query("taskTypeId") String taskTypeId,
                                                @Query("start") String start,
                                                @Query("end") String end,
                                                @Query("title") String title,
                                                @Query("desc") String desc);

    /**
     * Takes no arguments.
     */
    @POST("task/unreadCount")
    Observable<TaskUnreadBean> TaskUnread();

    /**
     * Sends only id and desc; no other task field is sent here.
     */
    @POST("task/modify")
    Observable<BaseBackBean> TaskModify(@Query("id") String id,
                                        @Query("desc") String desc);

    /**
     * Takes no arguments.
     */
    @POST("task/dates")
    Observable<TaskDatesBean> TaskDates();

    /**
     * Sends only the task id.
     */
    @POST("task/finish")
    Observable<BaseBackBean> TaskFinisk(@Query("id") String id);

    /**
     * type, level and date are each dropped when null.
     */
    @POST("tag/statis")
    Observable<TagStatisBean> TagStatis(@Query("type") String type,
                                        @Query("level") String level,
                                        @Query("date") String date);

    /**
     * Sets end and target. StepModify later sends only target, so no call in this interface
     * changes end after creation.
     */
    @POST("taskPhase/create")
    Observable<BaseBackBean> StepCreate(@Query("taskId") String taskId,
                                        @Query("end") String end,
                                        @Query("target") String target);

    /**
     * Sends only the phase id.
     */
    @POST("taskPhase/drop")
    Observable<BaseBackBean> DropStep(@Query("id") String id);

    /**
     * Sends only id and target.
     */
    @POST("taskPhase/modify")
    Observable<BaseBackBean> StepModify(@Query("id") String id,
                                        @Query("target") String target);

    /**
     * All five filters are Strings and each null is omitted; month is sent as the caller formats
     * it.
     */
    @POST("daily/statisDuration")
    Observable<DailyDurationBean> DailyDuration(@Query("month") String month,
                                                @Query("type") String type,
                                                @Query("userId") String userId,
                                                @Query("userDepartmentId") String userDepartmentId,
                                                @Query("groupId") String groupId);

    /**
     * Paging is always sent, and every search filter is dropped when null.
     */
    @POST("daily/list")
    Observable<DailyListBean> DailyList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                        @Query("searchLinkmanId") String searchLinkmanId,
                                        @Query("searchStart") String searchStart,
                                        @Query("searchEnd") String searchEnd,
                                        @Query("categoryLargeId") String categoryLargeId,
                                        @Query("pageTab") String pageTab,
                                        @Query("searchScore") String searchScore,
                                        @Query("searchUserId") String searchUserId);

    /**
     * Uses startDate and end as its keys, not the searchStart and searchEnd keys of DailyList, so
     * values must go under these names.
     */
    @POST("daily/listRelateTask")
    Observable<DailyListBean> DailyRelateTaskList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                                  @Query("startDate") String startDate,
                                                  @Query("end") String end,
                                                  @Query("linkmanName") String linkmanName,
                                                  @Query("score") String score,
                                                  @Query("taskPhaseId") String taskPhaseId);

    /**
     * Takes the DailyList filters plus groupId and supportable, with groupId coming right after
     * paging.
     */
    @POST("daily/listOpen")
    Observable<DailyListBean> DailyOpenList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                            @Query("groupId") String groupId,
                                            @Query("searchLinkmanId") String searchLinkmanId,
                                            @Query("searchStart") String searchStart,
                                            @Query("searchEnd") String searchEnd,
                                            @Query("categoryLargeId") String categoryLargeId,
                                            @Query("pageTab") String pageTab,
                                            @Query("searchScore") String searchScore,
                                            @Query("searchUserId") String searchUserId,
                                            @Query("supportable") String supportable);

    /**
     * Sends only the daily id.
     */
    @POST("daily/detail")
    Observable<DailyDetailBean> DailyDetail(@Query("id") String id);

    /**
     * Takes dailyId[] first and taskPhaseId second, while UnRelateDaily takes them in the opposite
     * order. Because both are Strings, swapping them compiles but sends each id under the wrong
     * key.
     */
    @POST("taskPhase/relateDaily")
    Observable<BaseBackBean> RelateDailyTask(@Query("dailyId[]") String dailyId,
                                             @Query("taskPhaseId") String taskPhaseId);

    /**
     * Takes taskPhaseId first, the reverse of RelateDailyTask. dailyId[] is a single String and
     * gives one query entry.
     */
    @POST("taskPhase/unrelateDaily")
    Observable<BaseBackBean> UnRelateDaily(@Query("taskPhaseId") String taskPhaseId,
                                           @Query("dailyId[]") String dailyId);

    /**
     * Sends only date, as the caller formats it.
     */
    @POST("daily/getDuration")
    Observable<TodayDurationBean> TodayDuration(@Query("date") String date);

    /**
     * Paging is always sent, and searchParam is dropped when null.
     */
    @POST("notice/list")
    Observable<NoticeListBean> NoticeList(@Query("pageNumber") int pageNumber, @Query("pageLimit") int pageLimit,
                                          @Query("searchParam") String searchParam);

    /**
     * Takes no arguments.
     */
    @POST("messageType/list")
    Observable<MsgTypeBean> getMsgType();

    /**
     * Takes no arguments and returns CalendarHintDateBean.
     */
    @POST("taskPhase/listEndDateInTheFutrue")
    Observable<CalendarHintDateBean> CalendarHintDate();

}
