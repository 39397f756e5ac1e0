/*
 * Keeps one shared, lazily created instance that holds many bean objects plus session values:
 * token, a fallback token, code, msg, imei, a network flag, a selected date, a task page type and
 * push-notification routing fields. One caller stores an object through a setter, and any later
 * caller of getIns() reads that same reference through the matching getter, so this is shared
 * mutable state for the whole process with no expiry. Each accessor is a plain field read or write
 * except getToken, which falls back to tokentmp, and ClearPushData, which blanks three push
 * strings. Fields start null unless their declaration gives a default.
 */
package cn.cydevex.bbm.data;

import cn.cydevex.bbm.bean.CategoryHugeBean;
import cn.cydevex.bbm.bean.CategorySmallBean;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.bean.DataListBean;
import cn.cydevex.bbm.bean.GroupListMyBean;
import cn.cydevex.bbm.bean.LocationListBean;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.bean.NoticeListBean;
import cn.cydevex.bbm.bean.RankListBean;
import cn.cydevex.bbm.bean.RankListTypeBean;
import cn.cydevex.bbm.bean.RankingDetailBean;
import cn.cydevex.bbm.bean.TimeWallListBean;
import cn.cydevex.bbm.bean.UploadFileBean;
import cn.cydevex.bbm.bean.UserDetailBean;
import cn.cydevex.bbm.bean.UserInfoBean;
import cn.cydevex.bbm.bean.car.AccidentListBean;
import cn.cydevex.bbm.bean.car.CarAnnualListBean;
import cn.cydevex.bbm.bean.car.CarBespeakListBean;
import cn.cydevex.bbm.bean.car.CarDetailBean;
import cn.cydevex.bbm.bean.car.CarInsuranceDetailBean;
import cn.cydevex.bbm.bean.car.CarInsuranceListBean;
import cn.cydevex.bbm.bean.car.CarListBean;
import cn.cydevex.bbm.bean.car.CarMaintainDetailBean;
import cn.cydevex.bbm.bean.car.CarMaintainListBean;
import cn.cydevex.bbm.bean.car.CarUseListBean;
import cn.cydevex.bbm.bean.car.CarWashListBean;
import cn.cydevex.bbm.bean.circle.Bubble;
import cn.cydevex.bbm.bean.common.CompanyListBean;
import cn.cydevex.bbm.bean.common.DepartmentListBean;
import cn.cydevex.bbm.bean.common.JobListBean;
import cn.cydevex.bbm.bean.contacts.ColleagueListBean;
import cn.cydevex.bbm.bean.contacts.ContactsListBean;
import cn.cydevex.bbm.bean.contacts.LinkmanDetailBean;
import cn.cydevex.bbm.bean.contacts.ListAdoptorUpBean;
import cn.cydevex.bbm.bean.daily.CommentListBean;
import cn.cydevex.bbm.bean.daily.DailyCreateResultBean;
import cn.cydevex.bbm.bean.daily.DailyDetailBean;
import cn.cydevex.bbm.bean.daily.DailyScoreBadgeBean;
import cn.cydevex.bbm.bean.daily.DailyScoreListBean;
import cn.cydevex.bbm.bean.daily.ScoreStandardBean;
import cn.cydevex.bbm.bean.daily.SupportCommResultBean;
import cn.cydevex.bbm.bean.daily.ZanListBean;
import cn.cydevex.bbm.bean.data.DataTypeListBean;
import cn.cydevex.bbm.bean.leave.ApplyDetailBean;
import cn.cydevex.bbm.bean.leave.ApplyListBean;
import cn.cydevex.bbm.bean.leave.ApplyTypeListBean;
import cn.cydevex.bbm.bean.leave.LeaveDetailBean;
import cn.cydevex.bbm.bean.leave.TimeListByBean;
import cn.cydevex.bbm.bean.leave.TimelistTypeBean;
import cn.cydevex.bbm.bean.reimburse.BusinessListBean;
import cn.cydevex.bbm.bean.reimburse.KindLargeListBean;
import cn.cydevex.bbm.bean.reimburse.KindSmallListBean;
import cn.cydevex.bbm.bean.reimburse.ReimStandardListBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseCateBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseCateListBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseListBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseTypeBean;
import cn.cydevex.bbm.bean.reimburse.ReimbursetypeListBean;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.mlibrary.sort.SortModel;

import java.util.List;

/**
 * The class has only the implicit public constructor, so code that calls new DataHandle() gets a
 * separate instance whose fields no caller of getIns() ever sees.
 */
public class DataHandle {
    /**
     * Set by the first getIns() call and never reset anywhere in this class, so every stored bean
     * stays reachable while the class is loaded.
     */
    private static DataHandle ins;

    /**
     * Private, unlike most bean fields below, so only getLoginBean and setLoginBean reach it; the
     * same holds for userInfoBean, uploadFileBean and categoryHugeBean.
     */
    private LoginBean loginBean;
    private UserInfoBean userInfoBean;
    private UploadFileBean uploadFileBean;
    private CategoryHugeBean categoryHugeBean;
    /**
     * Fields without an access modifier are package-private, so other classes in
     * cn.cydevex.bbm.data can change them directly without going through the setters.
     */
    ContactsListBean contactsListBean;
    CategorySmallBean categorySmallBean;
    CompanyListBean companyListBean;
    DepartmentListBean departmentListBean;
    JobListBean jobListBean;
    LinkmanDetailBean linkmanDetailBean;
    DailyListBean dailyListBean;
    TimelistTypeBean timelistTypeBean;
    TimeListByBean timeListByBean;
    LeaveDetailBean leaveDetailBean;
    ColleagueListBean colleagueListBean;
    TimeWallListBean timeWallListBean;
    /**
     * Starts false, so isNetworkConnect() reports no connection until a caller passes true to
     * setNetworkConnect; nothing in this class updates it on its own.
     */
    private boolean isNetworkConnect = false;
    String locationId;
    DataListBean dataListBean;
    NoticeListBean noticeListBean;
    CarListBean carListBean;
    LocationListBean locationListBean;
    UserDetailBean userdetailBean;
    /**
     * Primary token; getToken overwrites it with tokentmp whenever it is empty, so this field can
     * change during what looks like a read.
     */
    private String token;
    /**
     * Fallback token that getToken copies into token; reading it through getTokentmp never
     * triggers that copy.
     */
    private String tokentmp;
    /**
     * code and msg are stored exactly as given to setCode and setMsg and start null; the class
     * never derives one from the other.
     */
    private String code;
    private String msg;
    /**
     * Plain stored string; nothing in this class reads it from the device or fills it in.
     */
    private String imei;
    CarDetailBean carDetailBean;
    CarUseListBean carUseListBean;
    CarBespeakListBean carBespeakListBean;
    CarWashListBean carWashListBean;
    CarMaintainListBean carMaintainListBean;
    AccidentListBean accidentListBean;
    DailyDetailBean dailyDetailBean;
    ZanListBean zanListBean;
    CommentListBean commentListBean;
    SupportCommResultBean supportCommResultBean;
    GroupListMyBean groupListMyBean;
    ReimburseListBean reimburseListBean;
    BusinessListBean businessListBean;
    ReimburseCateListBean reimburseCateListBean;
    ReimbursetypeListBean reimbursetypeListBean;
    KindLargeListBean kindLargeListBean;
    KindSmallListBean kindSmallListBean;
    ReimStandardListBean reimStandardListBean;
    DailyScoreListBean dailyScoreListBean;
    RankingDetailBean rankingDetailBean;
    RankListBean rankListBean;
    CarInsuranceDetailBean carInsuranceDetailBean;
    CarMaintainDetailBean carMaintainDetailBean;
    CarInsuranceListBean carInsuranceListBean;
    CarAnnualListBean carAnnualListBean;
    /**
     * Held as a plain string like locationId, with no parsing or format check; null until
     * setLocationTime runs.
     */
    String locationTime;
    ApplyListBean applyListBean;
    ApplyTypeListBean applyTypeListBean;
    ApplyDetailBean applyDetailBean;
    ReimburseCateBean reimburseCateBean;
    ReimburseTypeBean reimburseTypeBean;
    ScoreStandardBean scoreStandardBean;
    DailyScoreBadgeBean dailyScoreBadgeBean;
    ListAdoptorUpBean listAdoptorUpBean;
    DataTypeListBean dataTypeListBean;
    RankListTypeBean rankListTypeBean;
    DailyCreateResultBean dailyCreateResultBean;
    /**
     * Holds the very list passed to setSelectColleagues, so later changes made to that list by any
     * holder are seen by every caller of getSelectColleagues.
     */
    List<SortModel> selectColleagues;
    /**
     * Private and null until setCurrentSelectDate runs; no date format is enforced on the string.
     */
    private String currentSelectDate;
    /**
     * Defaults to "1", so getTaskPageType returns a non-null value before any setter call;
     * setTaskPageType accepts any value, null included.
     */
    String TaskPageType = "1";
    // 推送点击标识
    boolean PushNeedLogin;
    /**
     * The three push strings start as "" and ClearPushData sets them back to "", so they are
     * non-null unless a setter stores null.
     */
    String PushType = "";
    String PushTypeID = "";
    String PushTypePage = "";
    /**
     * Null until setBubble is called; getBubble returns that same object.
     */
    Bubble bubble;

    /**
     * single instance
     *
     * @return
     */
    public static DataHandle getIns() {
        // Lazy creation: the first call builds the instance and stores it in ins, and each later
        // call skips this branch and returns the same object.
        if (ins == null) {
            ins = new DataHandle();
        }
        return ins;
    }

    public String getTaskPageType() {
        return TaskPageType;
    }

    public void setTaskPageType(String taskPageType) {
        TaskPageType = taskPageType;
    }

    public String getCurrentSelectDate() {
        return currentSelectDate;
    }

    public void setCurrentSelectDate(String currentSelectDate) {
        this.currentSelectDate = currentSelectDate;
    }

    public List<SortModel> getSelectColleagues() {
        return selectColleagues;
    }

    /**
     * Stores the reference itself; passing null makes getSelectColleagues return null for every
     * caller.
     */
    public void setSelectColleagues(List<SortModel> selectColleagues) {
        this.selectColleagues = selectColleagues;
    }

    /**
     * The getter and setter pairs from here on are plain field access with no validation: each
     * getter returns null until its setter has run, and a later setter call replaces the stored
     * reference for every reader.
     */
    public DailyCreateResultBean getDailyCreateResultBean() {
        return dailyCreateResultBean;
    }

    public void setDailyCreateResultBean(DailyCreateResultBean dailyCreateResultBean) {
        this.dailyCreateResultBean = dailyCreateResultBean;
    }

    public RankListTypeBean getRankListTypeBean() {
        return rankListTypeBean;
    }

    public void setRankListTypeBean(RankListTypeBean rankListTypeBean) {
        this.rankListTypeBean = rankListTypeBean;
    }

    public DataTypeListBean getDataTypeListBean() {
        return dataTypeListBean;
    }

    public void setDataTypeListBean(DataTypeListBean dataTypeListBean) {
        this.dataTypeListBean = dataTypeListBean;
    }

    public ListAdoptorUpBean getListAdoptorUpBean() {
        return listAdoptorUpBean;
    }

    public void setListAdoptorUpBean(ListAdoptorUpBean listAdoptorUpBean) {
        this.listAdoptorUpBean = listAdoptorUpBean;
    }

    public DailyScoreBadgeBean getDailyScoreBadgeBean() {
        return dailyScoreBadgeBean;
    }

    public void setDailyScoreBadgeBean(DailyScoreBadgeBean dailyScoreBadgeBean) {
        this.dailyScoreBadgeBean = dailyScoreBadgeBean;
    }

    public ApplyDetailBean getApplyDetailBean() {
        return applyDetailBean;
    }

    public void setApplyDetailBean(ApplyDetailBean applyDetailBean) {
        this.applyDetailBean = applyDetailBean;
    }

    public ReimburseCateBean getReimburseCateBean() {
        return reimburseCateBean;
    }

    public void setReimburseCateBean(ReimburseCateBean reimburseCateBean) {
        this.reimburseCateBean = reimburseCateBean;
    }

    public ReimburseTypeBean getReimburseTypeBean() {
        return reimburseTypeBean;
    }

    public void setReimburseTypeBean(ReimburseTypeBean reimburseTypeBean) {
        this.reimburseTypeBean = reimburseTypeBean;
    }

    public ScoreStandardBean getScoreStandardBean() {
        return scoreStandardBean;
    }

    public void setScoreStandardBean(ScoreStandardBean scoreStandardBean) {
        this.scoreStandardBean = scoreStandardBean;
    }

    public ApplyListBean getApplyListBean() {
        return applyListBean;
    }

    public void setApplyListBean(ApplyListBean applyListBean) {
        this.applyListBean = applyListBean;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public ApplyTypeListBean getApplyTypeListBean() {
        return applyTypeListBean;
    }

    public void setApplyTypeListBean(ApplyTypeListBean applyTypeListBean) {
        this.applyTypeListBean = applyTypeListBean;
    }

    /**
     * Writes only locationTime; locationId is not touched here, so updating one leaves the other
     * as it was.
     */
    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public CarAnnualListBean getCarAnnualListBean() {
        return carAnnualListBean;
    }

    public void setCarAnnualListBean(CarAnnualListBean carAnnualListBean) {
        this.carAnnualListBean = carAnnualListBean;
    }

    public CarInsuranceListBean getCarInsuranceListBean() {
        return carInsuranceListBean;
    }

    public void setCarInsuranceListBean(CarInsuranceListBean carInsuranceListBean) {
        this.carInsuranceListBean = carInsuranceListBean;
    }

    public CarMaintainDetailBean getCarMaintainDetailBean() {
        return carMaintainDetailBean;
    }

    public void setCarMaintainDetailBean(CarMaintainDetailBean carMaintainDetailBean) {
        this.carMaintainDetailBean = carMaintainDetailBean;
    }

    public CarInsuranceDetailBean getCarInsuranceDetailBean() {
        return carInsuranceDetailBean;
    }

    public void setCarInsuranceDetailBean(CarInsuranceDetailBean carInsuranceDetailBean) {
        this.carInsuranceDetailBean = carInsuranceDetailBean;
    }

    public RankListBean getRankListBean() {
        return rankListBean;
    }

    public void setRankListBean(RankListBean rankListBean) {
        this.rankListBean = rankListBean;
    }

    public RankingDetailBean getRankingDetailBean() {
        return rankingDetailBean;
    }

    public void setRankingDetailBean(RankingDetailBean rankingDetailBean) {
        this.rankingDetailBean = rankingDetailBean;
    }

    public DailyScoreListBean getDailyScoreListBean() {
        return dailyScoreListBean;
    }

    public void setDailyScoreListBean(DailyScoreListBean dailyScoreListBean) {
        this.dailyScoreListBean = dailyScoreListBean;
    }

    public ReimStandardListBean getReimStandardListBean() {
        return reimStandardListBean;
    }

    public void setReimStandardListBean(ReimStandardListBean reimStandardListBean) {
        this.reimStandardListBean = reimStandardListBean;
    }

    public KindSmallListBean getKindSmallListBean() {
        return kindSmallListBean;
    }

    public void setKindSmallListBean(KindSmallListBean kindSmallListBean) {
        this.kindSmallListBean = kindSmallListBean;
    }

    public KindLargeListBean getKindLargeListBean() {
        return kindLargeListBean;
    }

    public void setKindLargeListBean(KindLargeListBean kindLargeListBean) {
        this.kindLargeListBean = kindLargeListBean;
    }

    public ReimbursetypeListBean getReimbursetypeListBean() {
        return reimbursetypeListBean;
    }

    public void setReimbursetypeListBean(ReimbursetypeListBean reimbursetypeListBean) {
        this.reimbursetypeListBean = reimbursetypeListBean;
    }

    public ReimburseCateListBean getReimburseCateListBean() {
        return reimburseCateListBean;
    }

    public void setReimburseCateListBean(ReimburseCateListBean reimburseCateListBean) {
        this.reimburseCateListBean = reimburseCateListBean;
    }

    public BusinessListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(BusinessListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public ReimburseListBean getReimburseListBean() {
        return reimburseListBean;
    }

    public void setReimburseListBean(ReimburseListBean reimburseListBean) {
        this.reimburseListBean = reimburseListBean;
    }

    public GroupListMyBean getGroupListMyBean() {
        return groupListMyBean;
    }

    public void setGroupListMyBean(GroupListMyBean groupListMyBean) {
        this.groupListMyBean = groupListMyBean;
    }

    public SupportCommResultBean getSupportCommResultBean() {
        return supportCommResultBean;
    }

    public void setSupportCommResultBean(SupportCommResultBean supportCommResultBean) {
        this.supportCommResultBean = supportCommResultBean;
    }

    public CommentListBean getCommentListBean() {
        return commentListBean;
    }

    public void setCommentListBean(CommentListBean commentListBean) {
        this.commentListBean = commentListBean;
    }

    public ZanListBean getZanListBean() {
        return zanListBean;
    }

    public void setZanListBean(ZanListBean zanListBean) {
        this.zanListBean = zanListBean;
    }

    public DailyDetailBean getDailyDetailBean() {
        return dailyDetailBean;
    }

    public void setDailyDetailBean(DailyDetailBean dailyDetailBean) {
        this.dailyDetailBean = dailyDetailBean;
    }

    public AccidentListBean getAccidentListBean() {
        return accidentListBean;
    }

    public void setAccidentListBean(AccidentListBean accidentListBean) {
        this.accidentListBean = accidentListBean;
    }

    public CarMaintainListBean getCarMaintainListBean() {
        return carMaintainListBean;
    }

    public void setCarMaintainListBean(CarMaintainListBean carMaintainListBean) {
        this.carMaintainListBean = carMaintainListBean;
    }

    public CarWashListBean getCarWashListBean() {
        return carWashListBean;
    }

    public void setCarWashListBean(CarWashListBean carWashListBean) {
        this.carWashListBean = carWashListBean;
    }

    public CarBespeakListBean getCarBespeakListBean() {
        return carBespeakListBean;
    }

    public void setCarBespeakListBean(CarBespeakListBean carBespeakListBean) {
        this.carBespeakListBean = carBespeakListBean;
    }

    public CarUseListBean getCarUseListBean() {
        return carUseListBean;
    }

    public void setCarUseListBean(CarUseListBean carUseListBean) {
        this.carUseListBean = carUseListBean;
    }

    public CarDetailBean getCarDetailBean() {
        return carDetailBean;
    }

    public void setCarDetailBean(CarDetailBean carDetailBean) {
        this.carDetailBean = carDetailBean;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public UserDetailBean getUserdetailBean() {
        return userdetailBean;
    }

    public void setUserdetailBean(UserDetailBean userdetailBean) {
        this.userdetailBean = userdetailBean;
    }

    public LocationListBean getLocationListBean() {
        return locationListBean;
    }

    public void setLocationListBean(LocationListBean locationListBean) {
        this.locationListBean = locationListBean;
    }

    /**
     * categorySmallBean is package-private while categoryHugeBean is private, so only the small
     * one can also be assigned directly by other classes in the package.
     */
    public CategorySmallBean getCategorySmallBean() {
        return categorySmallBean;
    }

    public void setCategorySmallBean(CategorySmallBean categorySmallBean) {
        this.categorySmallBean = categorySmallBean;
    }

    public CarListBean getCarListBean() {
        return carListBean;
    }

    public void setCarListBean(CarListBean carListBean) {
        this.carListBean = carListBean;
    }

    public NoticeListBean getNoticeListBean() {
        return noticeListBean;
    }

    public void setNoticeListBean(NoticeListBean noticeListBean) {
        this.noticeListBean = noticeListBean;
    }

    public DataListBean getDataListBean() {
        return dataListBean;
    }

    public void setDataListBean(DataListBean dataListBean) {
        this.dataListBean = dataListBean;
    }

    public TimeWallListBean getTimeWallListBean() {
        return timeWallListBean;
    }

    public void setTimeWallListBean(TimeWallListBean timeWallListBean) {
        this.timeWallListBean = timeWallListBean;
    }

    public ColleagueListBean getColleagueListBean() {
        return colleagueListBean;
    }

    public void setColleagueListBean(ColleagueListBean colleagueListBean) {
        this.colleagueListBean = colleagueListBean;
    }

    public LeaveDetailBean getLeaveDetailBean() {
        return leaveDetailBean;
    }

    public void setLeaveDetailBean(LeaveDetailBean leaveDetailBean) {
        this.leaveDetailBean = leaveDetailBean;
    }

    public TimeListByBean getTimeListByBean() {
        return timeListByBean;
    }

    public void setTimeListByBean(TimeListByBean timeListByBean) {
        this.timeListByBean = timeListByBean;
    }

    public TimelistTypeBean getTimelistTypeBean() {
        return timelistTypeBean;
    }

    public void setTimelistTypeBean(TimelistTypeBean timelistTypeBean) {
        this.timelistTypeBean = timelistTypeBean;
    }

    public DailyListBean getDailyListBean() {
        return dailyListBean;
    }

    public void setDailyListBean(DailyListBean dailyListBean) {
        this.dailyListBean = dailyListBean;
    }

    public LinkmanDetailBean getLinkmanDetailBean() {
        return linkmanDetailBean;
    }

    public void setLinkmanDetailBean(LinkmanDetailBean linkmanDetailBean) {
        this.linkmanDetailBean = linkmanDetailBean;
    }

    public JobListBean getJobListBean() {
        return jobListBean;
    }

    public void setJobListBean(JobListBean jobListBean) {
        this.jobListBean = jobListBean;
    }

    public DepartmentListBean getDepartmentListBean() {
        return departmentListBean;
    }

    public void setDepartmentListBean(DepartmentListBean departmentListBean) {
        this.departmentListBean = departmentListBean;
    }

    public CompanyListBean getCompanyListBean() {
        return companyListBean;
    }

    public void setCompanyListBean(CompanyListBean companyListBean) {
        this.companyListBean = companyListBean;
    }

    public ContactsListBean getContactsListBean() {
        return contactsListBean;
    }

    public void setContactsListBean(ContactsListBean contactsListBean) {
        this.contactsListBean = contactsListBean;
    }

    public CategoryHugeBean getCategoryHugeBean() {
        return categoryHugeBean;
    }

    public void setCategoryHugeBean(CategoryHugeBean categoryHugeBean) {
        this.categoryHugeBean = categoryHugeBean;
    }

    public UploadFileBean getUploadFileBean() {
        return uploadFileBean;
    }

    public void setUploadFileBean(UploadFileBean uploadFileBean) {
        this.uploadFileBean = uploadFileBean;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    /**
     * Replaces only the stored login object; token, tokentmp and the other session strings are
     * separate fields and are not filled from it.
     */
    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    public String getToken() {
        // When StringUtil.isStringEmpty reports token empty, tokentmp is copied into token and
        // that value is returned, so the fallback is written back, not just returned. Example:
        // token null, tokentmp "abc" gives "abc" and token now holds "abc"; a later
        // setTokentmp("xyz") does not change what getToken returns, because token is no longer
        // empty. If tokentmp is empty too, token takes that empty value and the check runs again
        // on the next call.
        if (StringUtil.isStringEmpty(token)){
            token =tokentmp;
        }
        return token;
    }

    public void setToken(String token) {
        // Storing an empty value here lets the next getToken call fall back to tokentmp again.
        this.token = token;
    }

    public String getTokentmp() {
        // Returns tokentmp as stored, whether or not getToken has already copied it into token.
        return tokentmp;
    }

    public void setTokentmp(String tokentmp) {
        // Only affects getToken while token is still empty; once getToken has copied a value,
        // later changes here are not seen through getToken.
        this.tokentmp = tokentmp;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Returns whatever setMsg stored last, or null before its first call.
     */
    public String getMsg() {
        return msg;
    }

    public boolean isNetworkConnect() {
        return isNetworkConnect;
    }

    public void setNetworkConnect(boolean networkConnect) {
        // With one shared instance, this change is seen by every reader of isNetworkConnect.
        isNetworkConnect = networkConnect;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Blanks PushTypePage, PushType and PushTypeID through their setters, while PushNeedLogin
     * keeps its current value.
     */
    public void ClearPushData() {
        setPushTypePage("");
        setPushType("");
        setPushTypeID("");
    }

    public String getPushTypePage() {
        return PushTypePage;
    }

    public void setPushTypePage(String pushTypePage) {
        // Accepts any value, null included; a later ClearPushData replaces it with "".
        PushTypePage = pushTypePage;
    }

    public boolean isPushNeedLogin() {
        // Read on its own; a PushType cleared to "" says nothing about this flag, which only
        // setPushNeedLogin changes.
        return PushNeedLogin;
    }

    public void setPushNeedLogin(boolean pushNeedLogin) {
        PushNeedLogin = pushNeedLogin;
    }

    public String getPushType() {
        return PushType;
    }

    public void setPushType(String pushType) {
        PushType = pushType;
    }

    public String getPushTypeID() {
        return PushTypeID;
    }

    public void setPushTypeID(String pushTypeID) {
        // Like the other push strings, stored as given and reset to "" only by ClearPushData.
        PushTypeID = pushTypeID;
    }

    public Bubble getBubble() {
        return bubble;
    }

    public void setBubble(Bubble bubble) {
        // Replaces the stored Bubble for every reader, and passing null makes getBubble return
        // null.
        this.bubble = bubble;
    }

    public void clear() {
    }
}
